/*
 * Base class for the app's screens: SetMi binds a screen to the host activity (as BookMe) and the
 * screen controller, and the empty hook methods are for subclasses to override. The helpers look
 * up views on the host activity to set text and icons, read input, apply input filters and types,
 * toggle visibility and manage the soft keyboard. Most lookups log failures instead of throwing.
 * Screen changes and timers are handed to the controller Sc. SetMi must run before any helper,
 * because every helper goes through Mi or Sc.
 */
package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

// ==============================================================================================
// %%%%%%%%%%%%% Parent class for screens  %%%%%%%%%%%%%%%%%%%%%%%%%
// ==============================================================================================
public class Scr implements InfScreens {
    /**
     * App and Mi refer to the same activity, and Mi is the BookMe-typed view of it that the
     * helpers use.
     */
    protected Activity App;
    public ClsScreenController Sc;
    public BookMe Mi;
    public Scr ParentScreen;

    /**
     * This default name ends up in the status posted by SetMi, giving "SCR:Null" for a screen that
     * does not override it.
     */
    public String ScrName() { return "Null"; }

    // allow screens to trap keys
    public void KeyPress(int keyCode, int PressType) {
    }

    public boolean Returning() {return false;}

    // ============= Menu Resources Overiding Functions ================================
    public void MenuOveride() {
        // By default both the menu and telephone flags are turned on for a screen; a subclass
        // overrides this to change either.
        Mi.EnableMenu = true;
        Mi.EnableTel = true;
    }

    // ============= OVERRIDES ================================
    public void Ready() {   }
    /**
     * The cast throws if the activity is not a BookMe. ScrName is called virtually, so the status
     * carries the subclass's own name.
     */
    public void SetMi(Activity Ap, ClsScreenController Scc) {
        App = Ap;
        Mi = (BookMe)Ap;
        Sc = Scc;
        Mi.Server.CurStat("SCR:"+ScrName()); // post or update the status info
    }
    /**
     * The default of 0 means no layout id.
     */
    public int layout() {return 0;}     // the layout id of the screen
    public void StatusChange(int Stat) {}
    public void Refresh() {}
    public void Finish() {}
    public void Timer() {}
    public void Update(int UpdateCode) {}
    public void Command(int Item) {}

    // handy shortcuts
    protected void setText(int Res, String Txt) {
        // A missing id or a view of the wrong type is only logged, so a bad id leaves the screen
        // unchanged.
        try {
            ((TextView) Mi.findViewById(Res)).setText(Txt);
        } catch (Exception E) { Log.e("Easybook", "ERROR setText "+E.toString()); }
    }
    protected void setIcon(int ResImg, int IconRes) {
        try {
            ((ImageView) Mi.findViewById(ResImg)).setImageResource(IconRes);
        } catch (Exception E) { Log.e("Easybook", "ERROR setImage "+E.toString()); }
    }
    /**
     * Returns "" when the lookup fails, which callers cannot tell apart from an empty field.
     */
    protected String getEditText(int Res) {
        String S = "";
        try {
            S = ((EditText) Mi.findViewById(Res)).getText().toString();
        } catch (Exception E) { Log.e("Easybook", "ERROR getText "+E.toString()); }
        return S;
    }
    /**
     * setFilters replaces any existing filters. Calling this and then makeEditLimitedDigits keeps
     * only the length limit.
     */
    protected void makeEditTextAllCaps(int Res) {
        try {
            ((EditText) Mi.findViewById(Res)).setFilters(new InputFilter[] {new InputFilter.AllCaps() });
        } catch (Exception E) { Log.e("Easybook", "ERROR makeEditTextAllCaps "+E.toString()); }
    }
    protected void makeEditLimitedDigits(int Res, int NumDigits) {
        try {
            ((EditText) Mi.findViewById(Res)).setFilters(new InputFilter[] {new InputFilter.LengthFilter(NumDigits) });
        } catch (Exception E) { Log.e("Easybook", "ERROR makeEditLimitedDigits "+E.toString()); }
    }
    protected void makeEditNumbersOnly(int Res) {
        try {
            ((EditText) Mi.findViewById(Res)).setInputType(InputType.TYPE_CLASS_NUMBER);
        } catch (Exception E) { Log.e("Easybook", "ERROR makeEditNumbersOnly "+E.toString()); }
    }
    protected void makeEditText(int Res) {
        try {
            ((EditText) Mi.findViewById(Res)).setInputType(InputType.TYPE_CLASS_TEXT);
        } catch (Exception E) { Log.e("Easybook", "ERROR makeEditText "+E.toString()); }
    }
    protected String getText(int Res) {
        String S = "";
        try {
            S = ((TextView) Mi.findViewById(Res)).getText().toString();
        } catch (Exception E) { Log.e("Easybook", "ERROR getText "+E.toString()); }
        return S;
    }
    protected void setKeyListener(int Res) {
        Sc.KeyListen(Res);
    }
    protected void setFocus(int Res) {
        // This has no try block, so a missing id (findViewById returns null) or a non-EditText
        // view throws. The keyboard opens only if focus is granted.
        EditText Ed = Mi.findViewById(Res);
        if (Ed.requestFocus()) { // open the virtual keypad

            Mi.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) Mi.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(Ed, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    /**
     * This is unguarded, so a missing id throws a NullPointerException.
     */
    protected void hide(int Res) {
        Mi.findViewById(Res).setVisibility(View.GONE);
    }
    protected void show(int Res) {
        Mi.findViewById(Res).setVisibility(View.VISIBLE);
    }
    /**
     * Seconds are converted to milliseconds, so 5 becomes 5000.
     */
    protected void setTimer(int Seconds){ Sc.StartTimer(Seconds * 1000); }
    protected void setmSTimer(int mSTimer){ Sc.StartTimer(mSTimer); }
    protected void setScreen(Scr Scrn) {
        Sc.SetNewScreen(Scrn);
    }
    protected void PushScreen(Scr Scrn) { Sc.PushNewScreen(Scrn);}

    protected void HideKb(int Res) {
        // hide the keyboard
        try {
            InputMethodManager imm = (InputMethodManager)Mi.getSystemService(Context.INPUT_METHOD_SERVICE);
            TextView v = Mi.findViewById(Res);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception E) {
            // Failure is logged and the keyboard stays as it was.
            Log.e("Easybook", "*** NO HIDE KB ****"); }
    }

    protected int dp(int X) {
        // converts sizes or positions from dp instead of pixels
        final float scale = Mi.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, with density
        // 1.5 and X=3: 4.5+0.5=5.0, which gives 5.
        return (int)(X * scale + 0.5f);
    }
}
