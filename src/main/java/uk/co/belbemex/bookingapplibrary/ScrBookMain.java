/*
 * Shows the booking's current details and routes to the screens that edit them. Ready parses the
 * booking's pick-up time and date into PTD and works out their offsets from now. PTD is set only
 * there, so Refresh reads the differences computed when the screen became ready. Refresh fills the
 * views for addresses, loyalty code, ASAP or timed pick-up, passenger count and payment method
 * from Mi.JobBook. Command pushes a sub-screen for most buttons, and for confirm it sends the job
 * through Mi.Server.BookJob and replaces this screen with ScrMakeBooking.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrBookMain extends Scr {
    
   private ClsDateTime PTD;



  // --------------------------------------------------------------------------------------
  // Event Subs
  
  @Override
  public String ScrName()
  {
      return "New Booking";
  }

   @Override
   public int layout() {
       return R.layout.bookmain;
   }  
  
  @Override
  public void Ready()
  {
	    PTD = new ClsDateTime();
	    PTD.SetTime(Mi.JobBook.PickUpTime);	
	      
	    PTD.SetDate(Mi.JobBook.PickUpDate);			
	
	    PTD.MinutesDiff();  // Compute difference between set date / time and now	
		PTD.DaysDiff();     
  }
  
  
  
  
  // --------------------------------------------------------------------------------------
  // GUI Subs
  
  

  
  @Override
  public void Command(int id)
  {
    
    if (id == R.id.CmdBAddr) {
      PushScreen(new ScrBookSelect(true));
    }
    
    if (id == R.id.CmdBDest) {
      PushScreen(new ScrBookSearch(false));
    }
    
    if (id == R.id.CmdBTime) {
      PushScreen(new ScrBookTime());
    }
    
    if (id == R.id.CmdBOpts) {
      PushScreen(new ScrBookOptions());
    }
    
    if (id == R.id.CmdBPay)
    {
    	PushScreen(new ScrBookPayment());
    }
    
    if (id == R.id.CmdLoyalty)
    {
    	PushScreen(new ScrLoyaltyCode());
    }
    
    
    
    if (id == R.id.CmdBConfirm) 
    {
    	// When the company forces a destination and none is set, confirming opens the destination
    	// search instead of booking.
    	if ((Mi.Comp.ForceDest) && ("".equals(Mi.JobBook.Dest.Address))) //if force and no dest set
    	{
    		PushScreen(new ScrBookSearch(false));
    		return;
    	}
    	
    	
    	// JobBooked is cleared before the server call; the status is then set and this screen is
    	// replaced rather than pushed.
    	Mi.JobBook.JobBooked = false;
    	Mi.Server.BookJob();    	    	
    	Mi.JobBook.SetStatus("SJB");
    	setScreen(new ScrMakeBooking());
    }    
      

  }
  
  /**
   * Picks an icon from the first digit of the card number: 4 gives the Visa icon, 5 the Mastercard
   * icon and anything else the generic card icon. An empty or null number throws inside the try
   * and also falls back to the generic icon.
   */
  private int GetCardIcon(String CardNum)
  {

	  int cardicon = R.drawable.ic_card;
	  
	  try
	  {

	      char myChar = CardNum.charAt(0); 
	      if (myChar=='4') cardicon = R.drawable.ic_cardvisa;
	      if (myChar=='5') cardicon = R.drawable.ic_cardmastercard;
	  }
	  catch (Exception e)
	  {
		  
	  }
	 return cardicon;
  }
  
  
  @Override
  public void Refresh() 
  {
	  // Every view update runs inside one try, so an exception stops the remaining updates for
	  // this call.
	  try
	  {
	  
	      setText(R.id.tvAddr1, Mi.JobBook.PickUp.Address);
	      setText(R.id.tvAddr2, Mi.JobBook.PickUp.Zone);
	      
	      if (Mi.JobBook.Dest.Address.contentEquals(""))
	    	  setText(R.id.tvCfDest, "Destination Not Set");
	      else
	    	  setText(R.id.tvCfDest, Mi.JobBook.Dest.Address);

  	      // With an active loyalty card, the saved code is reloaded from storage into the booking
  	      // on each refresh and sent to the server for checking.
  	      if (Mi.LoyaltyCard._active)
  	      {
  	    	  show(R.id.LLLoyaltyHide);
  	    	  Mi.JobBook.LoyaltyCode = Mi.Storage.LoadValue("LoyaltyCode");
  	    	  setText(R.id.tvCfloyalty,Mi.JobBook.LoyaltyCode);
  	    	  Mi.Server.CheckLoyalty(Mi.JobBook.LoyaltyCode);
  	      	  
  	      }   	      
  	      else hide(R.id.LLLoyaltyHide);
	      
	      //Setup date / ASAP
	      if (PTD.IsToday) {
	          // A pick-up today that is about now or already past shows ASAP with no date; a later
	          // time today shows the time with TimeDayText; any other day shows the time with
	          // DaysDiffText.
	          if ((PTD.IsAboutNow) || (PTD.PastTime)) {
	              setText(R.id.tvCfTime, " ASAP");
	              setText(R.id.tvCfDate, "");
	          }			
	          else {
	              setText(R.id.tvCfTime, " at " + Mi.JobBook.PickUpTime);
	              setText(R.id.tvCfDate, "" + PTD.TimeDayText());
	          }			
	      }
	      else {
	          setText(R.id.tvCfTime, " at " + Mi.JobBook.PickUpTime);
	          setText(R.id.tvCfDate, "" + PTD.DaysDiffText());
	      }	
	      
	      //For people.
	      switch (Mi.JobBook.NumPPL) {
	          // Counts 1 and 4 have fixed wording; any other count is spelled out, for example 3
	          // gives "For 3 People".
	          case 1:         	
	        	  setText(R.id.tvCfPass, "For 1 Person");
	              break;
	          case 4:
	        	  setText(R.id.tvCfPass, "For 1 to 4 People");
	              break;
	          default:       	
	        	  setText(R.id.tvCfPass,"For " + Mi.JobBook.NumPPL + " People");
	              break;
	      }
	      
	      
	      //Paymentmethod
	      if (Mi.Comp.EnablePayments)
	      {
	    	  
	    	  show(R.id.LLPayHide);
	    	  
	    	  PayTypes paycalced = Mi.JobBook.PayBy;
	    	  
	    	  // A positive PayIndex takes the type from the stored payment method, overriding
	    	  // PayBy; an index of 0 keeps PayBy.
	    	  if (Mi.JobBook.PayIndex> 0)
	    	  {
	          	  paycalced = Mi.GetPaymentMethod(Mi.JobBook.PayIndex).Type;
	          }
	    	
		      switch (paycalced)
		      {
		      case Account :
		    	  setText(R.id.tvCfpay, "Account " + Mi.PayMethods[Mi.JobBook.PayIndex].ViewName);
		          hide(R.id.ivCardIcon);
		    	  break;
		      case Card :
		    	  setText(R.id.tvCfpay, "Card " + Mi.PayMethods[Mi.JobBook.PayIndex].ViewName);		    	  
		          // The card icon is chosen from Data2 of the selected method.
		          setIcon(R.id.ivCardIcon, GetCardIcon(Mi.PayMethods[Mi.JobBook.PayIndex].Data2));
		          show(R.id.ivCardIcon);
		    	  
		    	  break;
		      case ChipPin :
		    	  setText(R.id.tvCfpay, "Chip & Pin");
		          hide(R.id.ivCardIcon);
		    	  break;
		      // Any other type, including NotSet or Deleted, shows Cash.
		      default :
		    	  setText(R.id.tvCfpay, "Cash");
		          hide(R.id.ivCardIcon);
		    	  
		      }	    	  
	      }
	      else   	  hide(R.id.LLPayHide);
	    	      
	      
	  }
	  catch (Exception e)
	  {
		  
	  }
  

}
}
