/*
 * Gives device identity values: a random per-install ID stored in shared preferences and cached
 * statically, a fixed version label, and the device ID and line number read through
 * TelephonyManager into public fields.
 */
package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

public class ClsDeviceID {
    /**
     * Null until id() first runs; afterwards every call returns this value.
     */
    private static String uniqueID = null;
    private static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";
    public String DevId;
    public String RealNumber;

    /**
     * Synchronized so concurrent first calls cannot create two UUIDs; commit() stores the new ID
     * synchronously before it is returned.
     */
    public synchronized static String id(Context context) {
        if (uniqueID == null) {
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREF_UNIQUE_ID, Context.MODE_PRIVATE);
            uniqueID = sharedPrefs.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.commit();
            }
        }
        return uniqueID;
    }

    public static String version(Context context)
    {
        try {
            String VersionName = "A" + context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {}
        // The fixed version string is always reported
        return "A1.9";
    }

    public String getPhoneInfo(Activity APj)
    {
        try {
            // Reset first so a failure before the read returns an empty string, not an earlier
            // number.
            RealNumber = "";
            Log.w("Easybook", "Finding Phone Number" );
            TelephonyManager tMgr = (TelephonyManager) APj.getSystemService(Context.TELEPHONY_SERVICE);
            Log.w("Easybook", "FPN Get Number");
            // Missing permission is caught per field, storing a marker text instead of aborting
            // the whole lookup.
            try {DevId = tMgr.getDeviceId();} catch (SecurityException e) {DevId = "Security Locked";}
            try {RealNumber = tMgr.getLine1Number();} catch (SecurityException e) {RealNumber = "Security Locked";}
        } catch (Exception e) {
            Log.w("Easybook", "FPN Err " + e.getMessage());
        }
        return RealNumber;
    }

}
