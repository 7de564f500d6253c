/*
 * Checks a four-character PIN with the server and shows status messages that count down on timer
 * ticks. StatusTimer is shared by Command, Update and Timer: while it is above 5, input is
 * ignored, and Timer counts it down to restore the prompts. A correct PIN sets it past 200, so the
 * countdown reaches 200 and opens ScrSplash.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrSetup3PinEntry extends Scr{
    /**
     * Countdown in timer ticks: 6 shows a short message, 60 is the lockout and 206 is the success
     * hand-over.
     */
    private int StatusTimer;
    private int Attempts;



    @Override
    public String ScrName(){return "PIN Entry";}

    @Override
    public int layout(){return R.layout.setup3pinentry;}

    @Override
    public void Ready(){

        setKeyListener(R.id.edPinNumber);
        setFocus(R.id.edPinNumber);
        StatusTimer =0;
        Attempts = 0;

        setmSTimer(500);

    }//Ready



    @Override
    public void Command(int Cmd){

        // Ignores buttons while a message, lockout or success countdown is running.
        if (StatusTimer>5) return;

        if (Cmd==R.id.CmdResend) setScreen(new ScrSetup1Name());

        if ((Cmd==R.id.CmdUnlock) || (Cmd==-2)) {
            TestPin(getText(R.id.edPinNumber));
        }//enter

    }//Command

    private void TestPin(String PIN) {


        // A wrong length never reaches the server and counts no attempt. With StatusTimer at 6,
        // input is blocked for one tick, and the message stays until the count reaches 0.
        if (PIN.length()!=4){
            setText(R.id.lblCkPin, "Invalid PIN");
            StatusTimer = 6;
            return;
        }

        Attempts++;
        setText(R.id.lblCkPin, "Checking PIN");
        Mi.Server.ChkIdPin(PIN);
    }

    @Override
    public  void Update(int UpdateCode){

              if (UpdateCode == ClsServerCtrl.SC_PINOK){
                  // From 206 the count reaches 200 six ticks later, and Timer then opens
                  // ScrSplash; input stays blocked throughout.
                  StatusTimer = 200 + 6;
                  setText(R.id.lblCkPin, "Mobile Number Verified");
                  Mi.User.UserVerified = true;
             }

              if (UpdateCode == ClsServerCtrl.SC_PINBAD){
                  // Attempts rises on every server check and is never reset, so the fourth wrong
                  // PIN and every later one start the lockout. Input stays blocked for 55 ticks,
                  // "Try Again" shows at 10 and "Enter PIN" at 0.
                  if (Attempts>3){
                      StatusTimer = 60;
                      setText(R.id.lblCkPin, "Too many attempts, Please Wait");
                  }else{
                      StatusTimer = 6;
                      setText(R.id.lblCkPin, "Incorrect PIN");
                  }
           }
    }


    @Override
    public  void Timer(){

          // After reaching 0 the count drops to -1 and stops, so the timer goes idle until a new
          // value is set.
          if (StatusTimer<0) return;
          StatusTimer--;

        if (StatusTimer==0) setText(R.id.lblCkPin, "Enter PIN");
        if (StatusTimer==10) setText(R.id.lblCkPin, "Try Again");
        if (StatusTimer==200) setScreen(new ScrSplash());

    }//PinRequestedVerified


}//Screen
