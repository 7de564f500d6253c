/*
 * Edits the booking's loyalty code and shows the server's verdict on it. Ready sets up the edit
 * box to suit the card's format, fills in the stored code, starts a server check on it and
 * attaches a watcher. The watcher rechecks whenever enough characters are typed. Results come back
 * through Update, which shows the type, expiry and usage for a valid code, or the reason
 * otherwise. Leaving the screen copies the text back into Mi.JobBook, and the home and -2 commands
 * also save it in storage.
 */
package uk.co.belbemex.bookingapplibrary;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class ScrLoyaltyCode extends Scr {

	@Override public String ScrName() { return "Set Loyalty Code"; }
	@Override public int layout(){return R.layout.bookloyaltycode;}
	
	//make numbers only unless the code is a string; limit digits for D4 or D6
	@Override public void Ready(){
		if(Mi.LoyaltyCard._string){makeEditText(R.id.tbLoyaltyCode);makeEditTextAllCaps(R.id.tbLoyaltyCode);}
        else {
			makeEditNumbersOnly(R.id.tbLoyaltyCode);
			if(Mi.LoyaltyCard._d4){makeEditLimitedDigits(R.id.tbLoyaltyCode,4);}
			if(Mi.LoyaltyCard._d6){makeEditLimitedDigits(R.id.tbLoyaltyCode,6);}
		}
        setText(R.id.tbLoyaltyCode,Mi.JobBook.LoyaltyCode);
		setKeyListener(R.id.tbLoyaltyCode);
		setText(R.id.tvComment,"Enter Code");
		//check the existing loyalty code
		Mi.Server.CheckLoyalty(Mi.JobBook.LoyaltyCode);
        // Attaches the watcher only after the stored code has been put in the box.
        GetLoyalty();
	}

    @Override public void Update(int UpdateCode){
        // Only SC_LOYALTYCODEVALID counts as success; every other update code takes the failure
        // branch and shows the reason.
        if(UpdateCode==ClsServerCtrl.SC_LOYALTYCODEVALID)
        {/*Check Loyalty*/
            setText(R.id.tvComment2, Mi.LoyaltyCard._type);
            setText(R.id.tvComment3, Mi.LoyaltyCard._expiry);
            setText(R.id.tvComment4, Mi.LoyaltyCard._usage);
            show(R.id.llJOList0);
            // TextUtils.isEmpty is also true for null, so a missing expiry or usage hides its row.
            if(TextUtils.isEmpty(Mi.LoyaltyCard._expiry)){hide(R.id.llJOList1);}else{show(R.id.llJOList1);}
            if(TextUtils.isEmpty(Mi.LoyaltyCard._usage)){hide(R.id.llJOList2);}else{show(R.id.llJOList2);}
        }else{
            setText(R.id.tvComment2, Mi.LoyaltyCard._reason);
            setText(R.id.tvComment3, "");setText(R.id.tvComment4, "");
            show(R.id.llJOList0);
            hide(R.id.llJOList1);hide(R.id.llJOList2);
        }
    }



    @Override public boolean Returning(){
        // A failed read is swallowed, which leaves the previous code in the booking.
        try{Mi.JobBook.LoyaltyCode=""+getText(R.id.tbLoyaltyCode);}catch (Exception e){}
        return false;
    }
	
	@Override public void Command(int cmd) {
		if (cmd == android.R.id.home) {
			try{Mi.JobBook.LoyaltyCode=""+getText(R.id.tbLoyaltyCode);}catch (Exception e){}
			Mi.Storage.SaveValue("LoyaltyCode",Mi.JobBook.LoyaltyCode);//Not cleared so better to store
			HideKb(R.id.tbLoyaltyCode);
		}
		if(cmd==-2){
			// Does the same as the home branch: copies, stores and hides the keyboard.
			try{Mi.JobBook.LoyaltyCode=""+getText(R.id.tbLoyaltyCode);}catch (Exception e){}
			Mi.Storage.SaveValue("LoyaltyCode",Mi.JobBook.LoyaltyCode);
			HideKb(R.id.tbLoyaltyCode);
		}
	}

	private void GetLoyalty(){
		TextWatcher TWatch=new TextWatcher(){
		    @Override public void afterTextChanged(Editable s) {
		    	    String TypedText=getEditText(R.id.tbLoyaltyCode);
		    	  // At least 1 character is needed for text codes, 4 for D4 digit codes (checked
		    	  // first) and 6 for D6. For example, a D6 card with "1234" shows "Type More" and
		    	  // sends nothing, while "123456" starts a server check.
		    	  int Needed=1;
		    	  if(!Mi.LoyaltyCard._string){
		    		  if(Mi.LoyaltyCard._d4){Needed=4;}
		    		  else if(Mi.LoyaltyCard._d6){Needed=6;}
		    	    }
		    	  if(TypedText.length()<Needed){
		    		  setText(R.id.tvComment,"Type More");   
		    	  }else{
		    		  setText(R.id.tvComment,"Enter Code");
		    		  // Each change that reaches the length sends a new server check.
		    		  Mi.Server.CheckLoyalty(TypedText);
		    	  }
		      }
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count){}
		};
		EditText Ed=Mi.findViewById(R.id.tbLoyaltyCode);
	      Ed.addTextChangedListener(TWatch);
		}

    @Override public void Refresh(){}

    @Override public void Timer(){}
}
