/*
 * Message screen built from a ClsUniPack. The constructor reads the mode, heading, banner and
 * body; Refresh writes them to the layout and labels the close button by mode; Command and
 * MenuOveride act on the same mode. In mode 0, close continues to ScrJobList; any higher mode
 * finishes the activity.
 */
package uk.co.belbemex.bookingapplibrary;

import android.view.View;
import android.widget.Button;

public class ScrMessage extends Scr {

    public String ScrName() {
        return "Message";
    }

    public int layout() {
        return R.layout.message;
    }

    /**
     * Parsed from the "MsgMode" field with Func.VAL. Values other than 0, 1 or 2 leave the close
     * button's text unchanged in Refresh.
     */
    private int MsgMode;
    // 0 status
    // 1 Alert Title Exit
    // 2 No Phone + Exit

    private String MessageHead;
    private String MessageBanner;
    private String MessageBody;

    public void Refresh()
    {
        setText(R.id.tvbannertext,MessageBanner);
        setText(R.id.tvMsgHead,MessageHead);
        setText(R.id.tvMsgBody,MessageBody);

        switch(MsgMode)
        {
            case 0:
                ((Button) Mi.findViewById(R.id.butClose)).setText("Continue");
                break;
            case 1:
                ((Button) Mi.findViewById(R.id.butClose)).setText("Close");
                break;
            case 2:
                ((Button) Mi.findViewById(R.id.butClose)).setText("Close");
                Mi.findViewById(R.id.butCall).setVisibility(View.GONE);
        }
    }
    public void Command(int id) {
        if( (id == R.id.butClose) && (MsgMode > 0))
        {
            Mi.finish();
        }
        if( (id == R.id.butClose) && (MsgMode == 0))
        {
            Mi.main.SetNewScreen(new ScrJobList());
        }
        // The call button is hidden only in mode 2, so in modes 0 and 1 it dials the company's
        // phone number.
        if(id == R.id.butCall )
        {
            Mi.PhoneDialer.Dial(Mi.Comp.PhoneNumber);
        }
    }

    /**
     * Mode 2 matches both tests, so it clears EnableTel and EnableMenu; mode 1 clears only
     * EnableMenu, and mode 0 changes neither.
     */
    public void MenuOveride() {
        // if Message mode no phone
        if(MsgMode == 2 )Mi.EnableTel = false;
        if(MsgMode > 0 )Mi.EnableMenu = false;
    }

    public ScrMessage(ClsUniPack InPack) {
        MsgMode = Func.VAL(InPack.SeekData("MsgMode"));
        MessageHead = InPack.SeekData("Head");
        MessageBanner = InPack.SeekData("Title");
        MessageBody = InPack.SeekData("Msg");
    }

}
