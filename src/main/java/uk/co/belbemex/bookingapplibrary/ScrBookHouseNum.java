/*
 * Asks for a house number on the pickup road: Refresh shows the shared booking's pickup road and
 * area, and Command puts the entered number in front of that pickup address, then opens the main
 * booking screen.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrBookHouseNum extends Scr {
    private String myAreaName;
    private String myRoadName;


    @Override
    public String ScrName() {
        return "House Number Required";
    }

    @Override
    public int layout() {
        return R.layout.bookhousenum;
    }

	public ScrBookHouseNum(String RoadName, String AreaName) {
	     myRoadName = RoadName;
	     myAreaName = AreaName;		
	}

	
	 // --------------------------------------------------------------------------------------
	 // GUI Subs
	 
     @Override
     public void Refresh() 
     {

       setText(R.id.TxtEdRoad, Mi.JobBook.PickUp.Address);
       setText(R.id.TxtEdArea, Mi.JobBook.PickUp.Zone);      
      
     }  


	 
     @Override
	 public void Command(int CmdBut)
	 {


	    String myNum = " " + getText(R.id.EdHouseNum);
	    
	    // A number that evaluates to zero leaves the address unchanged and keeps this screen open.
	    if (Mi.VAL(myNum) == 0) return;
	    
        HideKb(R.id.EdHouseNum);
	    
	    // The address keeps its old text after the number's value and a space.
	    Mi.JobBook.PickUp.Address = Mi.VAL(myNum) + " " + Mi.JobBook.PickUp.Address;
	    setScreen(new ScrBookMain());

	  }


   }
