/*
 * Shows the live job's status banner, reference, info bar, pickup and destination addresses, and
 * cancel button. Refresh fills all of these, Update just calls Refresh, and Command opens the
 * cancel screen.
 */
package uk.co.belbemex.bookingapplibrary;

@SuppressWarnings("ConstantConditions")
public class ScrViewJob extends Scr {


    @Override
    public String ScrName() {
        return "View Job";
    }
    @Override
    public int layout() {
        return R.layout.viewjob;
    }


    @Override
    public void Update(int UpdateCode) {

        Refresh();
    }



    @Override
    public void Command(int resID) {
        if (resID==R.id.CmdJvCancel) PushScreen(new ScrJobCancel());
    }

//******************************************************************************************************
// Update
//******************************************************************************************************

    @Override
    public void Refresh() {


        setText(R.id.tvbannertext, Mi.JobLive.StatText());

        // Job Reference
        if (Mi.JobLive.JID!=0) {
            show(R.id.tvJvRef);
            setText(R.id.tvJvRef, "Reference: "+Mi.JobLive.JID);
        }
        if (!Mi.JobLive.InfoBar.contentEquals("")){
            show(R.id.tvInfoBar);
            setText(R.id.tvInfoBar, Mi.JobLive.InfoBar);
        } else hide(R.id.tvInfoBar);

        // Remove Extra Data from Address
        String Sep = Character.toString((char) 31);

        String PickUp = Mi.JobLive.PickUp.Address;
        if (PickUp.contains(Sep)){
            String[] v = PickUp.split(Sep);
            PickUp = v[0];
        }

        String Dest = Mi.JobLive.Dest.Address;
        if (Dest.contains(Sep)){
            String[] v = Dest.split(Sep);
            Dest = v[0];
        }

        setText(R.id.tvJvAddr,  PickUp);
        setText(R.id.tvJvDest, Dest);

        // Cancel
        if (Mi.JobLive.CanCancel) show(R.id.CmdJvCancel);else hide(R.id.CmdJvCancel);


    }

}
