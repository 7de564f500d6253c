/*
 * Runs a back stack of Scr screens for one Activity, with each screen linked to the one below it
 * through its ParentScreen field. Push, pop and set all go through SetNewScreen, which finishes
 * the old screen, stops any timer, loads the new layout and title, then calls MenuOveride, Ready
 * and Refresh in that order. Button presses, key presses and timer ticks are passed on to
 * whichever screen is current. EnableActionBar must be called before any navigation, because
 * ActBar is used without a null check.
 */
package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.Timer;
import java.util.TimerTask;

public class ClsScreenController {
    public String CurScreenName;
    Activity Mi;  //THE MAIN ACTIVITY
    private Scr CurScr;
    private boolean TimerRun;
    private int TimerSetup;
    private Timer myTimer;
    //------------------------------------------------------
    ActionBar ActBar;

    public ClsScreenController(Activity Mi1) {
        Mi = Mi1;
    }
    //------------------------------------------------------

    public void EnableActionBar(ActionBar AcBar) { ActBar = AcBar; }

    //------------------------------------------------------
    public void NavUP() { //User Hit ActionBar
        PopScreen();
    }


    //------------------------------------------------------
    public void ClearBackStack(int Items) { //Move Up backstack X but dont call finish
        // Removes screens just above the current one by skipping over its parent, one per
        // recursive call; with A under B under C and C current, Items 1 makes A the parent of C.
        // Once no parent is left, the remaining calls change nothing.
        Scr BK = CurScr.ParentScreen;
        if (BK != null) CurScr.ParentScreen = BK.ParentScreen;
        if (Items > 1) ClearBackStack(Items - 1);
    }

    //------------------------------------------------------
    public void PopScreen() {
        //Can Be Over Riden By Screen
        if (!CurScr.Returning()) {
            Scr BK = CurScr.ParentScreen;
            // The up button stays hidden unless the screen we return to still has its own parent;
            // the true set at 103 is always replaced at 105.
            boolean PEnab = false;

            if (BK != null) {
                SetNewScreen(BK);
                PEnab = (BK.ParentScreen != null);  //Dont Have UP If At Start
                ActBar.setDisplayHomeAsUpEnabled(true); //VIS UP BUTTON
            }
            ActBar.setDisplayHomeAsUpEnabled(PEnab);
        }
    }

    //------------------------------------------------------
    public void PushNewScreen(Scr New) {//Calls New Screen And Activated It
        // The link is set before activation so the new screen already knows its parent during
        // Ready and Refresh.
        New.ParentScreen = CurScr;
        SetNewScreen(New);
        ActBar.setDisplayHomeAsUpEnabled(true); //VIS UP BUTTON
    }

    //------------------------------------------------------
    public void SetNewScreen(Scr New) {
        if (CurScr != null) CurScr.Finish();
        New.SetMi(Mi, this);

        // Stopping here keeps ticks from the old screen's timer from reaching the new CurScr.
        if (TimerRun) StopTimer();

        CurScr = New;
        CurScreenName = New.ScrName();

        Mi.setContentView(New.layout()); //setup the layout
        ActBar.setTitle(CurScreenName);
        ActBar.setSubtitle("");

        // MenuOveride runs before invalidateOptionsMenu, so the rebuilt menu reflects the new
        // screen.
        CurScr.MenuOveride();
        Mi.invalidateOptionsMenu();

        Log.w("ME", "#### New Screen " + CurScreenName + " ####");

        CurScr.Ready();
        CurScr.Refresh();
    }

    //------------------------------------------------------
    void UpdateData(final int Item) { //Something Else Has New Data
        CurScr.Update(Item);
    }

    //------------------------------------------------------
    public void Cmd(View v) {
        int id = v.getId();
        Log.i("Easybook", "Button Pressed " + id);
        CurScr.Command(id);
    }

    public void Command(int Cmd) {
        CurScr.Command(Cmd);
    }

    public void KeyListen(final int Rid) {
        TextView InputField = Mi.findViewById(Rid);
        InputField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, final int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Enter and D-pad centre send Command(-2) and then KeyPress(-2) and consume
                    // the event; other keys return false so the field still handles them.
                    if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        // Perform action on Enter key press
                        CurScr.Command(-2);
                        CurScr.KeyPress(-2, Rid);
                        return true;
                    } else { //Any Other Key
                        CurScr.KeyPress(keyCode, Rid);
                        return false;
                    }
                }
                return false;
            }
        });
    }

    //------------------------------------------------------
    public void StartTimer(int MSI) {
        // Cancels any earlier timer, ignoring failures such as a null myTimer, so only one timer
        // runs at a time.
        QStopTimer();
        Log.e("Easybook", "#### Start Timer #### INT=" + MSI);
        TimerRun = true;
        myTimer = new Timer();
        // The first tick comes after MSI ms and then repeats every MSI ms; 500 fires at 0.5 s, 1
        // s, 1.5 s and so on.
        myTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerMethod();
            }
        }, MSI, MSI);
    }

    //------------------------------------------------------
    private void QStopTimer() {
        try {
            Log.e("Easybook", "#### QStop TICK ####");
            myTimer.cancel();
        } catch (Exception XE) {
        }
        TimerRun = false;
        myTimer = null;
    }

    //------------------------------------------------------
    public void StopTimer() {
        try {
            Log.e("Easybook", "#### Stop TICK ####");
            myTimer.cancel();
        } catch (Exception XE) {
            // This is reached, for example, when no timer was ever started and myTimer is null.
            Log.e("Easybook", "####  Failed Stop TICK ####");
        }
        TimerRun = false;
        myTimer = null;
    }

    //------------------------------------------------------
    private void TimerMethod() {
        // TimerTask runs on the Timer's background thread, so the tick is posted to the UI thread
        // before CurScr.Timer can touch views.
        Mi.runOnUiThread(Timer_Tick);
    }

    //------------------------------------------------------
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            CurScr.Timer();
        }
    };

}
