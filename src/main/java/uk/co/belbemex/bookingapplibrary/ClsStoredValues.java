/*
 * Reads and writes int, boolean and string entries in one private SharedPreferences file whose
 * name is fixed at construction, reached through the activity's application context. Each call
 * opens the preferences afresh. Loads return 0, "" or false for an absent key, and each save
 * commits its single entry synchronously before it returns.
 */
package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ClsStoredValues {

    private String PrefName;
    private Activity Mi;

    /**
     * The activity and file name given here serve every later load and save on this instance.
     */
    public ClsStoredValues(Activity ma, String PrefName) {
        Mi = ma;
        this.PrefName = PrefName;
    }

    public int LoadIntValue(String Data) {
        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        // A missing key yields 0, so a stored 0 and an absent key cannot be told apart.
        return settings.getInt(Data, 0);
    }

    public String LoadValue(String Data) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        return settings.getString(Data, "");

    }

    public boolean LoadBoolValue(String Data) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        return settings.getBoolean(Data, false);

    }

    public void SaveValue(String Data, int Value) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Data, Value);
        // commit() writes on the calling thread, and its success flag is not passed back to the
        // caller.
        editor.commit();

    }

    public void SaveValue(String Data, boolean Value) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Data, Value);
        editor.commit();

    }

    public void SaveValue(String Data, String Value) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Data, Value);
        editor.commit();

    }

}
