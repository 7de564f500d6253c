/*
 * Lists the stored payment methods as rows of a label and a button, and records the user's choice
 * in Mi.JobBook. Ready creates one shared click listener, then calls AddOption for each index
 * below PayMethodsTotal. Each button's id is its index plus 1000, and the listener passes that id
 * to Command. Command turns ids in 1000..1099 back into an index, stores it as PayIndex with the
 * method's type as PayBy, and pops the screen. Fixed buttons choose Cash or ChipPin with PayIndex
 * 0 or open ScrPayAdd, and Refresh hides sections that the company settings disable.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrBookPayment extends Scr {

	@Override
	public String ScrName()
	{
		return "Payment";
	}	
	
    @Override
    public int layout() {
        return R.layout.bookpayment;
    }	

	View.OnClickListener CL;

	// --------------------------------------------------------------------------------------
	// Event Subs


  
	  public void Ready()
	  {
	    // CL is built before any AddOption call because every row's button is given it.
	    CL = GetSelectListener();
	    
	    for (int i=0;i<Mi.PayMethodsTotal;i++)
	    {
	    	AddOption(i);
	    }
	    
	  }
	  
	  
	  private View.OnClickListener GetSelectListener()
	  {
	    return new View.OnClickListener() {
	      @Override
	      public void onClick(View v)
	      {
	        int id = v.getId();
	     
	        // Routes the generated buttons through the same Command used by the layout's own
	        // buttons.
	        Command(id);
	      }
	    };
	  }
	  
	  
	  /**
	   * The first digit 4 gives the Visa icon and 5 the Mastercard icon; anything else, or an
	   * empty or null number, gives the generic card icon.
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
	     
	      private void AddOption(int PMindex)
		  {
		    // For example, method index 2 gets id 1002, which Command maps back to 2.
		    int id = PMindex+1000;
		    
		    //see if it's supported
		    ClsPayMethod mypm;
		    mypm = Mi.GetPaymentMethod(PMindex);
		    PayTypes paycalced = mypm.Type;
		    
		    // Deleted and NotSet methods get no row, so their ids never reach Command.
		    if (paycalced==PayTypes.Deleted) return;	//skip deleted payments
		    if (paycalced==PayTypes.NotSet) return;	//skip unset payments
		    
		    String mytext;
		    int icon;
		    
		    if (paycalced==PayTypes.Account) {
		    	icon = R.drawable.ic_accounticon;
		    	mytext = mypm.ViewName;
		    }
		    else
		    {
		    	// Every type other than Account takes this branch.
		    	GetCardIcon(mypm.Data2);
		    	icon = R.drawable.ic_cardvisa;	//card options always use the Visa icon
		    	mytext = mypm.ViewName;
		    }
		    	
		    	
		    LinearLayout LLList = Mi.findViewById(R.id.LLPayOpts);
		    
		    //Create Linear Layout for button & text.
		    
		      LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		      // The row uses the default horizontal orientation: the label takes weight 1 to fill
		      // the width, and the image button sits after it with a 50dp minimum size.
		      LinearLayout LLl = new LinearLayout(Mi);
		      LLl.setLayoutParams(param);
		      LLl.setPadding(0,0,0,dp(10));
		      LLl.setMinimumHeight(dp(50));
	           LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		      param1.weight = 1.0f;
		      TextView PayLabel;
		      PayLabel = new TextView(Mi);

		      PayLabel.setText(mytext); //set the text
		      
		      PayLabel.setTextSize(10);

	          PayLabel.setTextColor(Mi.getResources().getColor(R.color.General_Text));

		      
		      
		      PayLabel.setPadding(0,0,0,0);
		      PayLabel.setLayoutParams(param1);
		      PayLabel.setHeight(dp(50));
		      PayLabel.setGravity(Gravity.CENTER_VERTICAL);
		 
		      LinearLayout.LayoutParams paramB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		   
		    //Create Button
		    ImageButton b;
		    b = new ImageButton(Mi);
		    b.setLayoutParams(paramB);
		    b.setBackgroundResource(R.drawable.button);
		    b.setImageResource(icon);	    
		    
		    b.setMinimumHeight(dp(50));
		    b.setMinimumWidth(dp(50));
		    b.setId(id);
		    b.setClickable(true);
		
		    b.setOnClickListener(CL);
		    
		      LLl.addView(PayLabel);
		      LLl.addView(b);
		      
		      LLList.addView(LLl);
		 
		  }
  
    
    
    
     // --------------------------------------------------------------------------------------
    // GUI subs
    
    @Override
	public void Refresh()
    {
    	//Check to see if we can add more payments
    	if (!Mi.Comp.EnableChipPin) hide(R.id.LLPayChipPin);
    	// The add-payment section is hidden only when both Stripe payments and accounts are
    	// disabled.
    	if ((!Mi.Comp.EnableStripePay) && (!Mi.Comp.EnableAccounts)) hide(R.id.LLPayAddPay);
    	
    }

    // --------------------------------------------------------------------------------------
    @Override
    public void Command(int mIndex)
    {
    	
		
	    // Only ids 1000..1099 count as method rows, so only indices 0..99 can be chosen this way;
	    // for example, id 1003 selects PayIndex 3.
	    if ((mIndex > 999) &&  (mIndex < 1100) )
	    {
	    	mIndex -= 1000; // Subtract from the first offset index.
	    	
	    	Mi.JobBook.PayIndex = mIndex;
		    ClsPayMethod mypm;
		    mypm = Mi.GetPaymentMethod(Mi.JobBook.PayIndex);

	        Log.e("Easybook", "Pay" + mypm.Type);
		    
		    Mi.JobBook.PayBy = mypm.Type;
	    	// After a method is chosen, PopScreen returns to the previous screen.
	    	Mi.main.PopScreen();
	    	
	    }  	
	  	
      	// Cash and chip-and-pin are not stored methods, so PayIndex goes back to 0, which makes
      	// the booking summary use PayBy.
      	if (mIndex==R.id.CmdPCash)
      	{
      		Mi.JobBook.PayBy = PayTypes.Cash;
      		Mi.JobBook.PayIndex = 0;
        	Mi.main.PopScreen();
      	}
      	
      	if (mIndex==R.id.CmdPChipPin)
      	{
      		Mi.JobBook.PayBy = PayTypes.ChipPin;
      		Mi.JobBook.PayIndex = 0;
        	Mi.main.PopScreen();
      	}
      	
      	if (mIndex==R.id.CmdPAdd)
      	{
      		PushScreen(new ScrPayAdd());
      		
      		
      	}
    	
    	
    }
  
}
