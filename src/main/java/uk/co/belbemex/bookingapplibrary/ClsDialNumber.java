/*
 * Places a phone call to a given number, asking for the CALL_PHONE permission first; when it must
 * ask, the call waits until the host activity's permission callback calls SecurityPassed(), which
 * dials the stored number.
 */
package uk.co.belbemex.bookingapplibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

public class ClsDialNumber {
    /**
     * Request code the host activity's permission callback must match before calling
     * SecurityPassed().
     */
    static final int MY_ACCESS_DIALING = 997;
    private Activity Mi;
    private String NumberDialed;
    public boolean SecurityLocked;


    public ClsDialNumber(Activity activity)
    {
        this.Mi = activity;
    }

    public void Dial(String xnum)
    {
        NumberDialed = xnum;
        if (CheckSecurity()) doDial();
    }

    /**
     * Does not recheck the permission; a refusal surfaces in doDial() as a SecurityException.
     */
    public void SecurityPassed()
    {
        doDial();
    }

    private boolean CheckSecurity()
    {
        if (Mi.checkSelfPermission(Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            Mi.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, ClsDialNumber.MY_ACCESS_DIALING);
            return false;
        }
        return true;
    }

    private void doDial()
    {
        Intent phoneIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + NumberDialed));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try  {
            Mi.startActivity(phoneIntent);
        } catch (SecurityException Ex2) {
            // Left true for callers to read; nothing here resets it.
            SecurityLocked = true;
            Toast toast = Toast.makeText(Mi,"No Phone Access", Toast.LENGTH_LONG);
            toast.show();
        }

    }
}
