package uk.co.belbemex.bookingapplibrary;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ScrJobList extends Scr {


	View.OnClickListener CL;
	
	@Override public String ScrName() {return "Booked Jobs";}
	@Override public int layout(){return R.layout.listjobs;}

	@Override public void Command(int id) {
        if(id==R.id.CmdBookNew)
		{
		setScreen(new ScrQuickBook());
    	}
	}
	
	@Override public void Ready(){
        // The list is built from whatever Mi.JobList holds now; a later Update redraws it.
        Mi.Server.GetStatus();
        // Must be set before LoadList, because each card is given CL when it is built.
        CL=GetSelectListener();
        LoadList();
	}

    @Override public void Update(int UpdateCode){
        LoadList();
    }

    private void LoadList(){
        if(Mi.JobList==null){
            setText(R.id.tvbannertext,"No Bookings");
        }else{
            // Example: "JOBLIST\nAD,12,10:30,High St,Station,x" splits into 2 parts, giving one
            // card and "1 Booking". A header-only text gives "No Bookings". Java's split drops
            // trailing empty parts, so a final newline adds no empty job.
            String[] JobsToList=Mi.JobList.split(Character.toString('\n'));//CrLf not used for joblist
            LinearLayout LLList=Mi.findViewById(R.id.LLJobList);
            // Removing the old cards keeps a rebuild from duplicating them.
            if (LLList.getChildCount() > 0) { LLList.removeAllViews(); }
            for(int t=1;t<JobsToList.length;t++){AddLine(JobsToList[t],t);}//t=0 is 'JOBLIST'
            int JobCount=JobsToList.length-1;
            switch(JobCount){
                case 0: setText(R.id.tvbannertext,"No Bookings"); break;
                case 1: setText(R.id.tvbannertext,"1 Booking"); break;
                default: setText(R.id.tvbannertext,(JobsToList.length-1)+" Bookings");break;
            }
        }
    }

    /**
     * Maps a status code to display text; any code not listed shows the unknown string.
     */
    private String GetJobStatus(String JobStatus) {
        if (JobStatus.contentEquals("FU")) return ("Future Booking");
        if (JobStatus.contentEquals("AD")) return App.getString(R.string.awaiting_dispatch);
        if (JobStatus.contentEquals("ALC")) return App.getString(R.string.in_progress);
        if (JobStatus.contentEquals("CN")) return App.getString(R.string.cancelled);
        if (JobStatus.contentEquals("NS")) return App.getString(R.string.no_customer);
        if (JobStatus.contentEquals("CL")) return App.getString(R.string.complete);
        return App.getString(R.string.unknown);
    }
		
	// Job line fields: status, job number, time, pickup, destination, info
	private void AddLine(String JobIn,int ID){
			// Destination and info are optional and default to "Unknown" and "". A line with fewer
			// than four fields throws at the call below, because fields 0, 2 and 3 are read
			// without a guard.
			String[] ToList=JobIn.split(Character.toString(','));
			String Destination="Unknown";
			try{ Destination=ToList[4];		 }catch (Exception e) {}
			String InfoBar="";try{ InfoBar=ToList[5];		 }catch (Exception e) {}
		// Reorders the fields as pickup=3, destination, time=2, status=0, with the info field
		// passed as InfoDate.
		AddLine(ToList[3],Destination,ToList[2],ToList[0],ID,InfoBar);
	}
		
	  private void AddLine(String PU,String DEST,String Time,String JobStat,int ID,String InfoDate){
	    TableRow.LayoutParams TR_LP_WW = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
	    TableRow.LayoutParams LLContParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
	    LinearLayout LL=Mi.findViewById(R.id.LLJobList);
	      // Character 31 (the ASCII unit separator) divides address text; only the part before the
	      // first one is shown.
	      String VertSep=Character.toString(((char)31));
	      if(PU.contains(VertSep)) PU=PU.split(VertSep)[0];
	      if(DEST.contains(VertSep)) DEST=DEST.split(VertSep)[0];
	    try {
	      LinearLayout.LayoutParams LP_WWM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	      LP_WWM.setMargins(0,0,0,20); //gap between each reservation box
	      LinearLayout LLCont = new LinearLayout(Mi); LLCont.setLayoutParams(LP_WWM);
	      LLCont.setBackgroundColor(Mi.getResources().getColor(R.color.Banner));
	      LLCont.setOrientation(LinearLayout.VERTICAL);
	      LinearLayout.LayoutParams LLContParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	      LinearLayout LLCont2 = new LinearLayout(Mi); LLCont2.setLayoutParams(LLContParam2);
	      LLCont2.setBackgroundColor(Mi.getResources().getColor(R.color.colorAccent));
	      LLCont2.setOrientation(LinearLayout.HORIZONTAL);
	      TextView Bline1 = new TextView(Mi); Bline1.setGravity(Gravity.LEFT);Bline1.setTextSize(16);
	      Bline1.setTextColor(Color.WHITE);
	      // Future bookings ("FU") put the info field before the time, so info "Fri" with time
	      // "10:30" reads "Fri at 10:30".
	      if(JobStat.equals("FU")) {Bline1.setText(InfoDate+" at "+Time);}else{Bline1.setText(Time);}Bline1.setLayoutParams(LLContParam);
	      Bline1.setPadding(20,15,20,15);//padding around Time
	      TextView Bline2 = new TextView(Mi); Bline2.setGravity(Gravity.RIGHT);Bline2.setTextSize(16);
	      Bline2.setTextColor(Color.WHITE);  Bline2.setText(GetJobStatus(JobStat));Bline2.setLayoutParams(TR_LP_WW);
	      Bline2.setPadding(20,15,20,15);//padding around status
	      LLCont2.addView(Bline1); LLCont2.addView(Bline2);LLCont.addView(LLCont2);
	      TextView AddrLabel1 = new TextView(Mi);  
	      AddrLabel1.setGravity(Gravity.LEFT);
	      AddrLabel1.setTextSize(18);
	      AddrLabel1.setTextColor(Color.BLACK);
	      AddrLabel1.setText("Pickup: "+PU);
	      AddrLabel1.setLayoutParams(TR_LP_WW);
	      AddrLabel1.setPadding(20, 20, 20, 0); //padding around Pickup Label
	      LLCont.addView(AddrLabel1);
	      TextView AddrLabel = new TextView(Mi);  
	      AddrLabel.setGravity(Gravity.LEFT);
	      AddrLabel.setTextSize(18);
	      AddrLabel.setText("Destination: "+DEST);AddrLabel.setLayoutParams(TR_LP_WW);
	      AddrLabel.setPadding(20, 5, 20, 20); //padding around Dropoff Label
	      LLCont.addView(AddrLabel);
	      // The card's id is its line index in Mi.JobList, and the listener uses it to find the
	      // job again; if building fails, the card is silently left out.
	      LLCont.setId(ID);
	      LLCont.setClickable(true); LLCont.setOnClickListener(CL);
	      LL.addView(LLCont);
	    } 
	    catch (Exception e) {}
	  }
	  
	  private View.OnClickListener GetSelectListener() {
	    return new View.OnClickListener() {
	      public void onClick(View v)
	      {
	        int theID=v.getId();
	        String SelItem = Mi.JobList;
	        String[] ToList=SelItem.split(Character.toString('\n'));
	        Log.i("Easybook","JOB SELECT - " +ToList[theID]);
	        String[] ToList2=ToList[theID].split(Character.toString(','));
	        String Destination="Unknown";try{ Destination=ToList2[4]; }catch (Exception e) {}
	        // The live job is cleared before the tapped line's fields are copied in.
	        Mi.JobLive.ClearJob();
            Mi.JobLive.JID=Mi.VAL(ToList2[1]);
	        Mi.JobLive.PickUp.Address=ToList2[3];
	        Mi.JobLive.Dest.Address=Destination;
	        Mi.JobLive.PickUpTime=ToList2[2];
	        Mi.JobLive.SetStatus(ToList2[0]);
	        // An "ALC" job opens the tracking screen with setScreen; any other status pushes the
	        // job view with PushScreen.
	        if(ToList2[0].contentEquals("ALC")){
	          setScreen(new ScrTrakInfo());
	        }else{
	          PushScreen(new ScrViewJob());
	        }
	      }
	    };
	  }
}
