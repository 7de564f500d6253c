/*
 * Registers a payment card through Stripe. Progress is held in TokenState, which Timer, Update and
 * the token worker all advance. Pressing register sets state 8 and starts a 500 ms timer. On the
 * next tick, the SCA path validates the card through Mi.ValidateCard on the UI thread; otherwise a
 * background thread creates a Stripe card token. State 2 sends the token to the server. Acceptance
 * saves the card and sets state 4, which Timer turns into a short countdown before the screen
 * pops, while state -1 shows TokenError and stops the timer.
 */
package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.stripe.android.Stripe;
import com.stripe.android.exception.StripeException;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

public class ScrPayCard extends Scr {
    public String ScrName() {
        return "Add Card";
    }
    public int layout() {
        return R.layout.paycard;
    }
    /**
     * State values: 0 is idle; 8 means register was pressed; 1 means validation or tokenising is
     * under way; 2 means a token or confirmation is ready to send; 3 means waiting for the server;
     * 4 means a setup intent is ready or the card was accepted; 10 to 14 count down to closing; -1
     * means failure.
     */
    public int TokenState;

    private String cardNumber;
    private int cardExpMonth;
    private int cardExpYear;
    private String cardCVC;
    private String PostCode;
    private String TokenError;
    private  Token MyToken;
    private String setupIntentClientSecret;

    public Stripe stripeSCA;

    public void Ready() {
        super.Ready();

        // The secret is cleared on each Ready. In SCA mode a Stripe client is built with the
        // company's public key and a setup intent is requested; its arrival is reported to Update
        // as SC_SETUPINTENTVALID.
        setupIntentClientSecret = "";
        if (Mi.Comp.StripeSCA) {
            stripeSCA = new Stripe(Mi.getApplicationContext(), Mi.Comp.StripePubKey);
            Mi.Server.ReqSetupIntent();
        }
        EditText Tx;
        Tx = Mi.findViewById(R.id.edCardNumber);
        // Formatters are attached to the card number and expiry fields as the user types.
        Tx.addTextChangedListener(new ClsTFCreditCard());
        Tx = Mi.findViewById(R.id.edExpDate);
        Tx.addTextChangedListener(new ClsTFShortDate());

        setKeyListener(R.id.edCardNumber);
        setKeyListener(R.id.edCVC);
        setKeyListener(R.id.edPostcode);
        setKeyListener(R.id.edExpDate);

    }

    /**
     * Hides the soft keyboard. If the focused view is an EditText with a window token, the
     * keyboard is hidden from that view; otherwise the window is set to always-hidden. It then
     * hides the keyboard from each of the four card fields, so the activity's layout must contain
     * all of them.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View Ed;

        View view = activity.getCurrentFocus();
        if (view == null || view.getWindowToken() == null || !(EditText.class.isAssignableFrom(view.getClass()))) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        Ed = activity.findViewById(R.id.edCardNumber);
        imm.hideSoftInputFromWindow(Ed.getWindowToken(), 0);
        Ed = activity.findViewById(R.id.edCVC);
        imm.hideSoftInputFromWindow(Ed.getWindowToken(), 0);
        Ed = activity.findViewById(R.id.edPostcode);
        imm.hideSoftInputFromWindow(Ed.getWindowToken(), 0);
        Ed = activity.findViewById(R.id.edExpDate);
        imm.hideSoftInputFromWindow(Ed.getWindowToken(), 0);
    }

    public void Command(int id) {
        if (id == R.id.CmdRegCard) {
            // Register is accepted only from state 0 or below, which includes -1 so a failed
            // attempt can be retried, or from state 4; presses at any other state are ignored.
            if( (TokenState < 1) || (TokenState == 4) ) {
                TokenState = 8;
                hideKeyboard(Mi);
                setText(R.id.lblGetToken, "Registering Card");
                setmSTimer(500);
            }
        }
    }
    public void KeyPress(int key,int VID)
    {

        Log.e("Easybook","TokenState =  "+TokenState);
        // A key code of -2 runs validation and shows an error icon for each failing part. Any
        // other key hides the icon of the field being edited and clears the error text.
        if( key == -2 ) {
            Log.e("Easybook","KeyPress validate card ");
            Card C = CheckCard();
            if (C == null) return;
            if(!C.validateNumber()) show(R.id.imgErrCardNumber);
            if(!C.validateCVC()) show(R.id.imgErrCVC);
            if(!C.validateExpiryDate()) show(R.id.imgErrExpDate);
            return;
        }
        Log.e("Easybook","KeyPress Clear warning ");
        if( (VID == R.id.edCardNumber) ) hide(R.id.imgErrCardNumber);
        if( (VID == R.id.edCVC) ) hide(R.id.imgErrCVC);
        if( (VID == R.id.edExpDate) ) hide(R.id.imgErrExpDate);

        TokenError="";
        setText(R.id.lblGetToken,"");
    }

    private Card CheckCard()
    {
        cardNumber = getText(R.id.edCardNumber);
        cardCVC = getText(R.id.edCVC);
        PostCode = getText(R.id.edPostcode);

        String ExpDate = getText(R.id.edExpDate);
        // The expiry is parsed only when it is exactly five characters long; the year is read from
        // index 3, so "08/27" gives "27". A different length keeps the month and year parsed
        // earlier.
        if(ExpDate.length() == 5)
        {
            cardExpMonth = Func.VAL(ExpDate);
            cardExpYear = Func.VAL(ExpDate.substring(3));
        }
        return Card.create(cardNumber, cardExpMonth, cardExpYear, cardCVC);
    }
    public void Timer()
    {
        if(TokenState == -1 )
        {
            setText(R.id.lblGetToken,"Failed:"+ TokenError );
            Mi.main.StopTimer();
        }
        // This check runs before the state-4 check, so the tick that sets 10 does not count. Later
        // ticks raise it to 11, 12, 13 and 14; the tick that finds 14 shows DONE, stops the timer
        // and pops the screen.
        if(TokenState > 9 )
        {
            if(TokenState > 13 ) {
                setText(R.id.lblGetToken, "DONE");
                Mi.main.StopTimer();
                Mi.main.ClearBackStack(2);
                Mi.main.PopScreen();
            }
            TokenState ++;
        }

        // Moving to state 1 before dispatching stops later ticks from starting the work again.
        // Both paths end by setting state 2 or -1.
        if(TokenState == 8 )
        {
            TokenState = 1;
                if (Mi.Comp.StripeSCA) {
                    App.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ValidateCard();
                        }
                    });
                }else{
                    ThreadMakeTok();
                }
            Log.e("Easybook","tokstate "+ TokenState);
        }
        // Setting state 3 right after sending makes the packet go once; the result then arrives
        // through Update.
        if(TokenState == 2 )
        {
            setText(R.id.lblGetToken,"Creating Account" );
            ReqCustomerID();
            TokenState = 3;
        }
        if(TokenState == 4 )
        {
            setText(R.id.lblGetToken,"Registered OK" );
            Log.e("Easybook", "TOK  REGOK 4 ");
            TokenState = 10;
        }


    }
    private void ReqCustomerID()
    {
        Log.e("Easybook","ReqCustomerID ");
        cardNumber = getText(R.id.edCardNumber);
        ClsUniPack OutPack = new ClsUniPack();
        OutPack.PackHeader("App", "MCard");
        OutPack.PackHeader("ID", Mi.Server.UserID);
        OutPack.PackHeader("Token", Mi.PayMeth.Token);

        Mi.Server.SendPacket(OutPack);
        setText(R.id.lblGetToken,"Registering Card "+Mi.PayMeth.ViewName);
        // The label is built from ViewName before it is overwritten with a placeholder; SaveCard
        // sets the real name once the server accepts the card.
        Mi.PayMeth.ViewName = "XXXX ????";
    }

    private void SaveCard(String Token) {
        Log.e("Easybook","SAVE CARD >>>");
        // substring(15) needs at least 15 characters. A formatted number such as "1234 5678 9012
        // 3456" yields "3456" here and "1234" for Data2.
        Mi.PayMeth.ViewName="Card XXXX "+cardNumber.substring(15);
        Mi.PayMeth.Type = PayTypes.Card;
        Mi.PayMeth.Token=Token;
        Mi.PayMeth.Data = getText(R.id.edExpDate);
        Mi.PayMeth.Data2 = cardNumber.substring(0,4);
        int newPayMethod = Mi.AddNewPayment(Mi.PayMeth);

// Use the new method for the current booking
        Mi.JobBook.PayBy = Mi.PayMeth.Type;
        Mi.JobBook.PayIndex = newPayMethod;
    }
    private void SaveSingleCard(String Token) {
        Mi.PayMeth.ViewName="Card XXXX "+cardNumber.substring(15);
        Mi.PayMeth.Type = PayTypes.SingleCard;
        Mi.PayMeth.Token=Token;

        int newPayMethod = Mi.AddNewPayment(Mi.PayMeth);

// Use the new method for the current booking
        Mi.JobBook.PayBy = Mi.PayMeth.Type;
        Mi.JobBook.PayIndex = newPayMethod;
    }
    private boolean CheckCardData() {
        Card C = CheckCard();
        if (C == null) {
            Log.e("Easybook","CheckCardData Fail : CheckCard Null");
            return false;
        }
        if (!C.validateCard()) {
            if(!C.validateNumber())show(R.id.imgErrCardNumber);
            if(!C.validateCVC()) show(R.id.imgErrCVC);
            if(!C.validateExpiryDate()) show(R.id.imgErrExpDate);
            Log.e("Easybook","CheckCardData Fail : validateCard false");
            return false;
        }
        return true;
    }
    /**
     * CheckCardData re-reads the fields; on failure, state -1 and a message are left for Timer to
     * display. On success the card is rebuilt and passed, with the setup intent secret, the Stripe
     * client and the user ID, to Mi.ValidateCard. The outcome comes back as Update codes:
     * confirmed sets state 2, while fail or error sets -1.
     */
    private boolean ValidateCard() {
        if (!CheckCardData()) {
            TokenState = -1;
            TokenError = "Check Card Details";
            return false;
        }
        Card Crd = Card.create(cardNumber, cardExpMonth, cardExpYear, cardCVC);

        Log.e("Easybook","Validate : cardnumber:XXXX "+Crd.getLast4());
        Log.e("Easybook","Validate : cardExpMonth:"+cardExpMonth);
        Log.e("Easybook","Validate : cardExpYear:"+cardExpYear);
        Log.e("Easybook","Validate : cardCVC:***");

        Log.e("Easybook","Validate : CARD.cardnumber:"+Crd.getLast4());
        Log.e("Easybook","Validate : CARD.cardExpMonth:"+Crd.getExpMonth());
        Log.e("Easybook","Validate : CARD.cardExpYear:"+Crd.getExpYear());
        Log.e("Easybook","Validate : CARD.cardCVC:***");

        Mi.ValidateCard(Crd,setupIntentClientSecret,stripeSCA,Mi.Server.UserID);
        return true;
    }
    private void ThreadMakeTok() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e("Easybook", "TOK  Thread ");
                MakeToken();
            }
        }).start();
    }
    /**
     * Runs on the worker thread from ThreadMakeTok, because createCardTokenSynchronous blocks
     * until Stripe answers.
     */
    private void MakeToken() {
        Card C = CheckCard();
        if (C == null) return;
        if (!C.validateCard()){
            if(!C.validateNumber())show(R.id.imgErrCardNumber);
            if(!C.validateCVC()) show(R.id.imgErrCVC);
            if(!C.validateExpiryDate()) show(R.id.imgErrExpDate);
            TokenState = -1;
            TokenError = "Check Card Details";
            return;
        }
        Token TOK;
        TokenState = 1;
        setText(R.id.lblGetToken, "Encrypting Card XXXX "+C.getLast4());
        Stripe St = new Stripe(Mi, Mi.Comp.StripePubKey);

        Log.e("Easybook", "TOK  TRY ");
        try {
            // On success the token id is stored in Mi.PayMeth.Token and the state becomes 2. Any
            // exception sets -1, and TokenError keeps whatever value it held before.
            TOK = St.createCardTokenSynchronous(C);
                Mi.PayMeth.Token = TOK.getId();
                TokenState = 2;
                Log.e("Easybook", "TOK  OK- xxxxxx");

        } catch (StripeException S) {
            Log.e("Easybook", "TOK  SEXC2 "+ S.toString());
            TokenState = -1;
        }catch(Exception e){
            Log.e("Easybook", "TOK  EXc");
            TokenState = -1;
        }
        Log.e("Easybook", "TOK  Run ");

    }

    public void Update(int Code) {
        // Code 300 token Okay
        // Code 301 Encription fail
        if (Code == ClsServerCtrl.SC_SETUPINTENTCONFIRMED) {
            TokenState = 2;
            TokenError = "Okay";
        }
        if (Code == ClsServerCtrl.SC_SETUPINTENTCONFIRMFAIL) {
            TokenState = -1;
            TokenError = Mi.GetLastError();
        }
        if (Code == ClsServerCtrl.SC_SETUPINTENTCONFIRMERROR) {
            TokenState = -1;
            TokenError = Mi.GetLastError();
        }

        // The setup intent secret is read from Mi.PayMeth.Token, and state 4 lets Command start
        // registration.
        if (Code == ClsServerCtrl.SC_SETUPINTENTVALID) {
            TokenState = 4;

            setupIntentClientSecret = Mi.PayMeth.Token;
            Log.e("Easybook", "TOK  SetupIntent Valid ");
        }
        // The server accepted the token. SaveCard stores the card and selects it for the current
        // booking, and state 4 leads Timer to show "Registered OK" and begin the countdown.
        if (Code == ClsServerCtrl.SC_PAYACCACCEPT) {
            SaveCard(Mi.PayMeth.Token);
            TokenState = 4;
            Log.e("Easybook", "TOK  PayAccept ");
        }
        if (Code == ClsServerCtrl.SC_PAYACCWRONG)
        {
            setText(R.id.lblGetToken,"Failed to Register");
            TokenState = -1;
        }
    }

}
