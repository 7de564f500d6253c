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
    public void Update(int utype) {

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
        char cSep = (char)31;
        String Sep = Character.toString(cSep);

        String PUip = Mi.JobLive.PickUp.Address;
        if (PUip.contains(Sep)){
            String[] v = PUip.split(Sep);
            PUip = v[0];
        }

        String DEst = Mi.JobLive.Dest.Address;
        if (DEst.contains(Sep)){
            String[] v = DEst.split(Sep);
            DEst = v[0];
        }

        setText(R.id.tvJvAddr,  PUip);
        setText(R.id.tvJvDest, DEst);

        // Cancel
        if (Mi.JobLive.CanCancel) show(R.id.CmdJvCancel);else hide(R.id.CmdJvCancel);


    }

}
