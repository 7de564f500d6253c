/*
 * Final-status screen for a finished job. The constructor maps the JBStat value to a title and,
 * for some states, a wrap-up message. Refresh then shows either the job reference or that message
 * with the booking's info bar, and any Update simply refreshes.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrJobComplete extends Scr {

	/**
	 * Set only for Can and Rej; COMP and NoSh leave it false, so Refresh shows the job reference
	 * for them.
	 */
	boolean NoRef;
	String WrapText;
	String MyName="Not Set Yet";
	
	public ScrJobComplete(JBStat State){
		if(State==JBStat.COMP) MyName="Complete";//Completed Job
		if(State==JBStat.NoSh){ 
			MyName="Driver has left";
			WrapText="Driver could not find you, please rebook if you still require a car";
		}
		if(State==JBStat.Can){ //Customer Cancelled Job
            MyName="Cancelled";
            NoRef=true;
			WrapText="Your booking has been cancelled";
		}
		if(State==JBStat.Rej){ //Company Rejected
            MyName="Sorry...";
            NoRef=true;
			WrapText="Your booking has been rejected";
		}
	}
	
	@Override public String ScrName() {return MyName;}
	@Override public int layout(){return R.layout.jobcomplete;}

    @Override public void Update(int UpdateCode){
        Refresh();
    }

    @Override public void Refresh(){
        setText(R.id.tvCPCompName,Mi.Comp.Name);
        // This branch also hides the reference, header bar and company name, so only the message
        // lines remain.
        if(NoRef){
            setText(R.id.tvCPRapup,WrapText);
            setText(R.id.tvCPRapup2,Mi.JobBook.InfoBar);
            hide(R.id.tvCPJobRef);
            hide(R.id.tvHeadBar);
            hide(R.id.tvCPCompName);
        }
        else{
            setText(R.id.tvCPJobRef,"Reference: "+Mi.JobLive.JID);
            show(R.id.tvCPJobRef);
        }
    }
	
	@Override public void Ready(){
	}
	
}
