/*
 * Splash screen that sends the user either into first-time setup or, when the user is verified,
 * through loading settings, status and availability before choosing the main screen. Ready picks
 * the path by setting SetupStage. Timer acts on the current stage on each tick and advances it.
 * Update starts the verified path once the server reports a connection, and Nextscreen picks the
 * destination from the job info received.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrSplash extends Scr{

    /**
     * Stage of the Timer sequence: 0 to 2 run the welcome path and 20 to 23 the data load. Timer
     * increments it after reading it.
     */
    private int SetupStage;

    @Override
    public String ScrName(){return Mi.Comp.Name;}

    @Override
    public int layout(){return R.layout.splash;}


    @Override
    public  void Update(int UpdateCode){
        if (UpdateCode==ClsServerCtrl.SC_CONNECTED) {
            setText(R.id.tvSplash, "Getting Data");
            // Only a verified user starts the timed load; for anyone else a connect report just
            // changes the text.
            if (Mi.User.UserVerified) {
                SetupStage = 20;
                setmSTimer(1000);
                Mi.Server.GetAvail();
            }
        }
    }//Update



      @Override
      public  void Ready(){
          super.Ready();

          setText(R.id.tvSplashID, "Vers " + Mi.DeviceVersion + " " + aLibVersion.GetVersion());
          setText(R.id.tvSplash,Mi.Comp.Name);
          SetupStage = 0;

          if (Mi.User.UserVerified){
              SetupStage = 20;
              if (Mi.Server.IsConnected) {
                  // Already connected, so the connected handling runs now instead of waiting for
                  // the server's report.
                  Update(ClsServerCtrl.SC_CONNECTED);
              } else{
                  Mi.Server.Connect();
                  setText(R.id.tvSplash,"Connecting");
              }
          }else{
              SetupStage = 0;
              // Calls Timer once at once so "Welcome" shows without waiting for the first tick.
              Timer();
              setmSTimer(1500);
          }

      }//Ready




      @Override
      public void Timer(){

          // The case runs on the old value while SetupStage already holds the next one, so a case
          // that assigns SetupStage overrides the advance.
          switch (SetupStage++) {
              case 0:
                  setText(R.id.tvSplash, "Welcome");
                  // Without location permission the stage goes back to 0, so the screen shows
                  // "Welcome" again until permission is granted.
                  if (!Mi.HasLocationPerm) SetupStage = 0;
                  break;

              case 1:
                  setText(R.id.tvSplash, "Lets Get You Setup");
                  if (!Mi.HasLocationPerm) SetupStage = 0;
                  break;

              case 2:  setScreen(new ScrSetup1Name());
                  break;

              case 11: setScreen(new ScrSetup3PinEntry());
                  break;

              case 10: setText(R.id.tvSplash, "Ready For Your Pin");
                  break;

              // Falls into case 21, so both requests go out on one tick. SetupStage becomes 21, so
              // the next tick sends GetStatus again.
              case 20: setText(R.id.tvSplash, "Updating"); Mi.Server.GetSettings();
                  // falls through

              case 21: setText(R.id.tvSplash, "Checking Jobs"); Mi.Server.GetStatus();
                  break;

              case 22: setText(R.id.tvSplash, "Ready");
                    break;

              case 23: Nextscreen();
                  break;

              // Any stage without its own case, such as 3 or 12, goes to setup.
              default: setScreen(new ScrSetup1Name());
                  break;

        }//SetupStage
    }


    private void Nextscreen(){

        // If the job has a JID it opens tracking; otherwise it opens the job list when jobs exist,
        // or clears the live job and opens quick booking. Without job info, SetupStage goes back
        // to 20, so the next tick requests settings and status again until the info arrives.
        if (Mi.RxJobInfo) {
            if (Mi.JobLive.JID>0){
                setScreen(new ScrTrakInfo());
            } else{
                if (Mi.JobListCount>0) {
                     setScreen(new ScrJobList());
                }else{
                    Mi.JobLive.ClearJob();
                    setScreen(new ScrQuickBook());
                }

            }
        } else {
            SetupStage = 20;
        }

    }//Nextscreen



}//Screen
