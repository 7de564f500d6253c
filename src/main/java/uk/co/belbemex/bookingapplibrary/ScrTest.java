/*
 * Test menu that fills the booking job with a sample pickup, destination, car, status and job
 * number on each refresh, and offers buttons that jump to other screens. Two buttons set the
 * user's verified flag before opening ScrSplash, so they choose its setup path or its data-loading
 * path.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrTest extends Scr {

    @Override
    public String ScrName(){return "TestScreen";}

    @Override
    public int layout(){return R.layout.testmenu;}


   @Override
   public void Refresh(){
       super.Refresh();
       setText(R.id.tvTestID, "Version=" +ClsDeviceID.version(Mi) );

       // These writes change the shared booking job, so any screen that later reads Mi.JobBook
       // sees the sample values.
       Mi.JobBook.PickUp.Address = "Sample Cabs";
       Mi.JobBook.PickUp.Zone = "Woolston";
       Mi.JobBook.PickUp.ZoneNum = "20";
       Mi.JobBook.PickUp.AID = "1234";
       Mi.JobBook.Dest.Address = "Town";
       Mi.JobBook.SetStatus("OR");
       Mi.JobBook.CarNum=1;
       Mi.JobBook.Car = "Black Ford Escort";
       Mi.JobBook.JID = 123456;
   }


   @Override
   public void Command(int Cmd){
       if (Cmd==R.id.CmdTest1) {Mi.User.UserVerified=false; setScreen(new ScrSplash());}
       if (Cmd==R.id.CmdTest2) {Mi.User.UserVerified=true;  setScreen(new ScrSplash());}
       if (Cmd==R.id.CmdTest3) setScreen(new ScrTrakInfo());
       if (Cmd==R.id.CmdTest5) setScreen(new ScrBookMain());
       if (Cmd==R.id.CmdTest4) {
           setScreen(new ScrJobList());
       }
   }




   }//Screen
