package uk.co.belbemex.bookingapplibrary;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class ClsStoredValues {

    private String PrefName;
    private Activity Mi;

    public ClsStoredValues(Activity ma, String PrefName) {
        Mi = ma;
        this.PrefName = PrefName;
    }

    public int LoadIntValue(String Data) {
        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        int R;
        R = settings.getInt(Data, 0);
        return R;
    }

    public String LoadValue(String Data) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        String R = settings.getString(Data, "");
        return R;

    }

    public boolean LoadBoolValue(String Data) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        boolean R = settings.getBoolean(Data, false);
        return R;

    }

    public void SaveValue(String Data, int Value) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        ;
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Data, Value);
        editor.commit();

    }

    public void SaveValue(String Data, boolean Value) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        ;
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(Data, Value);
        editor.commit();

    }

    public void SaveValue(String Data, String Value) {

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        ;
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Data, Value);
        editor.commit();

    }

}
