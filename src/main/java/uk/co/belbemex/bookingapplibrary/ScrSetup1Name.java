/*
 * First setup step: shows the stored user name for editing and, on enter, checks it before moving
 * on to the phone number step.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrSetup1Name extends Scr{


    @Override
    public String ScrName(){return "Setup Name";}

    @Override
    public int layout(){return R.layout.setup1name;}


    @Override
    public void Ready(){
        super.Ready();

        setText(R.id.edSuName, Mi.User.Name);
        setKeyListener(R.id.edSuName);

       setFocus(R.id.edSuName);

    }//ScrSetup1Name

  @Override
  public void Command(int Cmd) {

      if (Cmd == -2) {//enter

          String Name = getText(R.id.edSuName);

          // The exact name "tttt" opens the test screen without storing a name.
          if (Name.contentEquals("tttt")) {
              setScreen(new ScrTest1());
              return;
          }

                   // Names under three characters are refused: "Al" shows the too-short message,
                   // while an empty entry overwrites it with the must-enter message. Only a valid
                   // name is stored in Mi.User.Name.
                   if (Name.length()<3){
                       setText(R.id.lblEnterName, "Name is too short");
                       if (Name.length()== 0) setText(R.id.lblEnterName, "You must enter your name");
                       setFocus(R.id.edSuName);
                   } else{
                       Mi.User.Name = Name;
                       setScreen(new ScrSetup2PhoneNumber());
                   }

      }//enter
    }

}//screen
