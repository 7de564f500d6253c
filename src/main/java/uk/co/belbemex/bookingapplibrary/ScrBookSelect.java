/*
 * Lists stored addresses as tappable labels in LLSelAddr: the PuAddrList entries when DisplayMode
 * is 0 and the DestList entries when it is 1. The Local and Recent commands switch between the two
 * lists, and any Update redraws the current one. Tapping a label loads that entry's address, zone
 * number, zone and AID into the fields and copies them into the booking's pickup or destination.
 * It then opens the house number screen or navigates up. The shared listener CL is built in Ready,
 * and every label created afterwards is given it.
 */
package uk.co.belbemex.bookingapplibrary;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ScrBookSelect extends Scr {
	
	
	
	/**
	 * Built once in Ready; AddLine attaches this field, so labels added before Ready would have no
	 * listener.
	 */
	View.OnClickListener CL;
	
	/**
	 * 0 reads PuAddrList and 1 reads DestList, both for drawing and for reading back a tapped
	 * entry; it starts at 0 unless set before Ready.
	 */
	public int DisplayMode;
	private int EdMode;
	private String SelHouseNum;
	private String Address;
	private String AddrAID;
	private String SelRoad;
	private String AddrZone;
	private String AddrZoneNum;
	/**
	 * ShowSuggestions sets this to an empty string; a tap on the label with id -1 copies it into
	 * TxtEdRoad.
	 */
	private String TypedText;
	private boolean IsPickup;
	private String mySearchType;
	private int TmpMode;
	
	@Override public String ScrName() {return mySearchType;}
	@Override public int layout(){return R.layout.bookselect;}
	
	public ScrBookSelect(Boolean Pickup){
		IsPickup=Pickup;
		if(IsPickup) { mySearchType="Pick Up Address";} else {mySearchType="Destination Address";}
	}
	
	@Override public void Ready(){
		Mi.main.ActBar.setSubtitle("Local Places");
		EdMode=1;
		// The address fields start from the booking's current pickup address on both the pickup
		// and the destination screen.
		Address=Mi.JobBook.PickUp.Address; AddrAID=Mi.JobBook.PickUp.AID;
		AddrZone=Mi.JobBook.PickUp.Zone; AddrZoneNum=Mi.JobBook.PickUp.ZoneNum;
		SetAddress();
		TmpMode=Mi.AddMode;
		// Created before ShowSuggestions because AddLine attaches CL to each label it adds.
		CL=GetSelectAddrListener();
		ShowSuggestions(CL, DisplayMode);
	}
	
	@Override public void Command(int cmd) {
		if(cmd==R.id.CmdSLocal){
			DisplayMode=0;
			Mi.main.ActBar.setSubtitle("Local Places");
			ShowSuggestions(CL, DisplayMode);
		}
	
		if(cmd==R.id.CmdSRecent){    
			DisplayMode=1;
			Mi.main.ActBar.setSubtitle("Recent Places");
			ShowSuggestions(CL, DisplayMode);
		}

		if(cmd==R.id.CmdSSearch){
			Mi.main.ActBar.setSubtitle("Address Search");
			Scr Show=new ScrBookSearch(IsPickup);
			// The search screen gets this screen's ParentScreen as its own parent.
			Show.ParentScreen=ParentScreen;
			setScreen(Show);
		}
	}

    /**
     * Every update code is treated the same way: the current list is redrawn.
     */
    @Override public void Update(int UpdateCode){
        ShowSuggestions(CL, DisplayMode);
    }

	private void SetAddress(){
		EdMode=0;
	}

	  private void ShowFrame(int FrameID) {
	    LinearLayout L=Mi.findViewById(FrameID); L.setVisibility(View.VISIBLE);
	  }

	  private void HideFrame(int FrameID) {
	    LinearLayout L=Mi.findViewById(FrameID); L.setVisibility(View.GONE);
	  }
	
	/**
	 * Builds a new ClsAddress from the four fields and replaces the whole PickUp or Dest object
	 * rather than editing the existing one.
	 */
	private void CopyAddrToBook(){
		ClsAddress Addr=new ClsAddress();
		Addr.Address=Address;
		Addr.AID=AddrAID;
		Addr.Zone=AddrZone;
		Addr.ZoneNum=AddrZoneNum;
		if(IsPickup){//Pickup
			Mi.JobBook.PickUp=Addr;
		}else{//Destination
			Mi.JobBook.Dest=Addr;
		}
	}
	
	/**
	 * Part 0 is the address, 1 the zone number, 2 the zone and 3 the AID. The parameter hides the
	 * field of the same name.
	 */
	private void GetAddrData(int ID,int DisplayMode){
		if(DisplayMode==1){
			Address=Mi.DestList.GetPart(ID,0);
			AddrZoneNum=Mi.DestList.GetPart(ID,1);
			AddrZone=Mi.DestList.GetPart(ID,2);
			AddrAID=Mi.DestList.GetPart(ID,3);
		}else{
			Address=Mi.PuAddrList.GetPart(ID,0);
			AddrZoneNum=Mi.PuAddrList.GetPart(ID,1);
			AddrZone=Mi.PuAddrList.GetPart(ID,2);
			AddrAID=Mi.PuAddrList.GetPart(ID,3);
		}
	}

	  private void ShowSuggestions(View.OnClickListener ClkList, int DisplayMode) {
	    TableRow.LayoutParams TR_LP_WW = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
	    LinearLayout LLAdd=Mi.findViewById(R.id.LLSelAddr);
		  // Clearing first keeps a redraw from stacking a second copy of the list under the first.
		  if (LLAdd.getChildCount() > 0) { LLAdd.removeAllViews(); }
	    String CurrentTypeED = "";
	    String NewText = "";
	    TypedText=NewText;
	    if(!CurrentTypeED.contentEquals(NewText)){
	      TextView AddrLabel = new TextView(Mi);
	      AddrLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	      AddrLabel.setTextSize(24);
	      AddrLabel.setText(TypedText); AddrLabel.setLayoutParams(TR_LP_WW);
	      AddrLabel.setClickable(true); AddrLabel.setOnClickListener(ClkList); AddrLabel.setId(-1);
	      LLAdd.addView(AddrLabel);
	    }
        if(Mi.PuAddrList!=null) {
            if (DisplayMode == 0) {
                // Entry 0 is skipped, and each label's id is its list index. For example, a Size
                // of 4 gives labels with ids 1, 2 and 3, which the listener uses to read the entry
                // back.
                for (int t = 1; t < Mi.PuAddrList.Size; t++) {
                    String SuggestedAddress = Mi.PuAddrList.GetPart(t, 0);
                    AddLine(SuggestedAddress, t);
                }
            }
            if (DisplayMode == 1) {
                for (int t = 1; t < Mi.DestList.Size; t++) {
                    String SuggestedAddress = Mi.DestList.GetPart(t, 0);
                    AddLine(SuggestedAddress, t);
                }
            }
        }
	  }
	  
	  /**
	   * A failure while building the label is swallowed, so that entry is simply not shown.
	   */
	  private void AddLine(String SuggestedAddress,int id){
	    try {
	      LinearLayout LL=Mi.findViewById(R.id.LLSelAddr);
	      TableRow.LayoutParams TR_LP_WW = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
	      TextView AddrLabel = new TextView(Mi);
	      AddrLabel.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
	      AddrLabel.setTextSize(24);
	      AddrLabel.setText(SuggestedAddress); AddrLabel.setLayoutParams(TR_LP_WW);
	      AddrLabel.setPadding(0, 0, 0, 5); //padding around label
	      AddrLabel.setClickable(true); AddrLabel.setOnClickListener(CL);AddrLabel.setId(id);
	      LL.addView(AddrLabel);
	    } catch (Exception e) {}
	  }
	  
	  private View.OnClickListener GetSelectAddrListener() {
	    return new View.OnClickListener() {
	      public void onClick(View v) {
	        TextView EditRoad = Mi.findViewById(R.id.TxtEdRoad);
	        int theID = v.getId();
	        // Id -1 is reserved for the typed-text label; list labels always have ids of 1 or
	        // more.
	        if (theID == -1) {
	          EditRoad.setText(TypedText);
	        } else {
	            GetAddrData(theID,DisplayMode);
	          int Val=Mi.VAL(Address);
	          // An entry whose tag starts with "R", and whose address gives 0 from Mi.VAL, is a
	          // general road group. The address is copied first and then the house number screen
	          // opens. Any other entry is copied and the screen navigates straight up.
	          if(((DisplayMode==1 ? Mi.DestList : Mi.PuAddrList).Tag(theID).substring(0,1).contentEquals("R"))&&Val==0){//Manually key in house number cos its a general group
	            CopyAddrToBook();//And Pass info through to Booker
              setScreen(new ScrBookHouseNum("",""));
	          }else{//No general
	            CopyAddrToBook();
	            Mi.main.NavUP();
	            TmpMode =11;
	          }
	            }
	          }
	        };
	      }
	}
