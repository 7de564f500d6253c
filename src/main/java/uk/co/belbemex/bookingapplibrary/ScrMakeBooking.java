/*
 * Screen shown while a booking is being sent. Refresh fills the status, reference, info line and
 * both addresses from Mi.JobBook, and Update simply calls Refresh again. Command blocks every
 * button while the booking status is BkSvrAck or BkChk and shows a wait message instead; otherwise
 * exit or cancel move on to other screens. Timer always returns to ScrJobList.
 */
package uk.co.belbemex.bookingapplibrary;

import android.view.View;
import android.widget.TextView;

public class ScrMakeBooking extends Scr {
    public String ScrName() { return "Sending Booking"; }
    public int layout() { return R.layout.makebooking; }

    public void Ready() {

    }
    public void Timer() {
        setScreen(new ScrJobList());
    }
    /**
     * The two status checks run before the button ids are tested, so while either status holds,
     * neither exit nor cancel can run.
     */
    public void Command(int id) {
        if(Mi.JobBook.IsStatus(JBStat.BkSvrAck))
        {
            TextView waitmsg = Mi.findViewById(R.id.tvWaitMsg);
            waitmsg.setVisibility(View.VISIBLE);
            waitmsg.setText("Waiting for someone to check your Booking.");
            return;
        }
        if(Mi.JobBook.IsStatus(JBStat.BkChk))
        {
            TextView waitmsg = Mi.findViewById(R.id.tvWaitMsg);
            waitmsg.setVisibility(View.VISIBLE);
            waitmsg.setText("Someone is checking your Booking");
            return;
        }

        if(id == R.id.butExit)
        {
            setScreen(new ScrJobList());
        }
        if(id == R.id.CmdJvCancel)
        {
                // Cancel goes ahead only when CanCancel is set. The booking's JID is copied into
                // JobLive before ScrJobCancel opens, and that screen's ParentScreen is set to a
                // fresh ScrJobList.
                if(Mi.JobBook.CanCancel) {
                    Mi.JobLive.InfoBar = "";
                    Mi.JobBook.InfoBar = "";
                    Mi.JobLive.JID = Mi.JobBook.JID;

                    ScrJobCancel tscr = new ScrJobCancel();
                    tscr.ParentScreen = new ScrJobList();
                     setScreen(tscr);
                }
        }


    }

    public void Refresh()
    {
        setText(R.id.tvBCStatus,Mi.JobBook.StatText());
        if(Mi.JobBook.JID != 0) {
            show(R.id.tvBCJID);
            setText(R.id.tvBCJID, "Reference: " + Mi.JobBook.JID);
        }
        // A non-empty InfoBar is shown with a question appended, so "Late" becomes "Late, is this
        // OK?"; an empty one hides tvBCInfo.
        if(!Mi.JobBook.InfoBar.contentEquals(""))
        {
            show(R.id.tvBCInfo);
            setText(R.id.tvBCInfo, Mi.JobBook.InfoBar+", is this OK?");
        }else {
            hide(R.id.tvBCInfo);
        }
        setText(R.id.tvAddr1,Mi.JobBook.PickUp.Address);
        setText(R.id.tvCfDest,Mi.JobBook.Dest.Address);

        // This sets the text whatever JID holds, so JID 0 gives "Reference: 0", although show is
        // only called for a non-zero JID.
        setText(R.id.tvBCJID, "Reference: " + Mi.JobBook.JID);
    }
    public void Update(int Code) {
    Refresh();

    }
}
