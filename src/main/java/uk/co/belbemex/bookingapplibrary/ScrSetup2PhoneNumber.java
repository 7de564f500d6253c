/*
 * Collects the user's mobile number and drives the server through connect, device registration and
 * PIN request before opening PIN entry. Ready fills the edit field from the stored user. Pressing
 * Enter checks and saves the number, then ReqPin chooses the next server step from the connection
 * state. Update reacts to each server code by calling ReqPin again until the PIN is sent, and
 * setTimer(1) then leads to Timer, which opens ScrSetup3PinEntry.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrSetup2PhoneNumber extends Scr{

    @Override
    public String ScrName(){return "Enter Mobile Number";}

    @Override
    public int layout(){return R.layout.setup2phonenumber;}


    @Override
    public void Ready(){
        super.Ready();

        setText(R.id.edSuPhoneNumber, Mi.User.PhoneNumber);
        setKeyListener(R.id.edSuPhoneNumber);
        setFocus(R.id.edSuPhoneNumber);

    }//ScrSetup2PhoneNumber


    @Override
    public void Update(int Code){

        // Connecting or registering completes only one step, so each success runs ReqPin again,
        // and ReqPin picks the step that follows.
        if (Code==ClsServerCtrl.SC_REGISTERED) ReqPin();
        if (Code==ClsServerCtrl.SC_CONNECTED) ReqPin();
        if (Code==ClsServerCtrl.SC_PINSENT) setTimer(1);

    }//Update


    @Override
    public void Command(int Cmd){

        // This screen treats -2 as the Enter key.
        if (Cmd==-2) {//enter

               if (CheckMobile())  {
                   setText(R.id.lblEnterMobile, "Thank You");
                   ReqPin();
               }
        }//enter
    }

    private boolean CheckMobile() {
        String Num = getText(R.id.edSuPhoneNumber);
        // Length is the only check: an 8-character entry shows the message and is not saved, while
        // any 9 or more characters are stored and saved locally.
        if (Num.length()<9){
            setText(R.id.lblEnterMobile, "Number is too short");
            return false;
        } else {
            Mi.User.PhoneNumber = Num;
            Mi.User.SaveLocal();
            return true;
        }
    }


    @Override
    public  void Timer(){
        setScreen(new ScrSetup3PinEntry());
    }


    /**
     * Makes one server request per call: connect when not connected, register when there is no
     * user ID, otherwise request the PIN. The server's answer comes back through Update.
     */
    private void ReqPin(){
        show(R.id.LLRequestingPin);

        if (Mi.Server.IsConnected){
            if (Mi.Server.NoUserID) {
                 setText(R.id.lblRequestingPin, "Registering Device");
                  Mi.Server.RegisterDevice();
            }else{
                  setText(R.id.lblRequestingPin, "Requesting PIN");
                  Mi.Server.ReqIdPin();
            }
        }else {
            setText(R.id.lblRequestingPin, "Connecting");
            Mi.Server.Connect();

        }

    }//void



}//Screen
