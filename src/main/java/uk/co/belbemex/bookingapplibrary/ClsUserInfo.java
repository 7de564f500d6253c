/*
 * Holds the user's name and phone number, stored in the "userinfo" preferences file, and a PIN
 * unlock flag stored in the "PinValid" file. The constructor loads the name and number and marks
 * the data valid only when both are non-empty, then reads the PIN flag. PinStatus starts at pNull,
 * moves to pDataValid when the data is valid, and becomes pValid when the flag is set. Because
 * CheckPin runs last, a user with both ends at pValid.
 */
package uk.co.belbemex.bookingapplibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ClsUserInfo {
    public String Name;
    public String PhoneNumber;
    public String DevId;
    public String PinNumber;
    public boolean DataValid;
    public boolean UserVerified;
    BookMe Mi;
    public EnumPinStatus PinStatus;

    public ClsUserInfo(BookMe ma) {
        Mi = ma;
        PinStatus = EnumPinStatus.pNull;
        LoadLocal();
        CheckPin();
        DevId = "";
    }

    public void SaveLocal() {
        Log.e("Easybook", "SAVEING LOCAL SETTINGS");

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Cnum", PhoneNumber);
        editor.putString("Cname", Name);

        // Re-checking afterwards updates DataValid for the values just saved.
        editor.commit();

        VerifyData();

    }

    private boolean LoadLocal() {
        SharedPreferences settings;
        DataValid = false;
        try {
            Log.w("Easybook", "LOADING LOCAL SETTINGS");

            settings = Mi.getApplicationContext().getSharedPreferences(
                    "userinfo", Context.MODE_PRIVATE);
        } catch (Exception ex) {
            // If the preferences cannot be opened, DataValid stays false and Name and PhoneNumber
            // stay null.
            return false;
        }

        try {
            PhoneNumber = settings.getString("Cnum", "");
        } catch (Exception ex) {
            PhoneNumber = "";
        }
        try {

            Name = settings.getString("Cname", "");
        } catch (Exception ex) {
            Name = "";
        }

        return VerifyData();
    }

    private boolean VerifyData() {
        DataValid = false;
        // Either field empty leaves PinStatus unchanged and DataValid false.
        if (PhoneNumber.contentEquals("")) return false;
        if (Name.contentEquals("")) return false;

        PinStatus = EnumPinStatus.pDataValid;

        DataValid = true;
        return true;
    }

    public void UnlockPin(String PN) {
        PinNumber = PN;
        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences("PinValid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("Pin", PN);
        // CheckPin reads this Val flag, not the stored PIN, to decide whether the user is
        // verified.
        editor.putBoolean("Val", true);
        editor.commit();
        PinStatus = EnumPinStatus.pValid;
    }

    public boolean CheckPin()
    {
        boolean R = false;

        SharedPreferences settings = Mi.getApplicationContext()
                .getSharedPreferences("PinValid", Context.MODE_PRIVATE);
        try {
            R = settings.getBoolean("Val", false);
        } catch (Exception ex) {
            Log.e("Easybook", "CheckPin Write Failed");
        }
        // A false flag leaves PinStatus as it was.
        if (R) PinStatus = EnumPinStatus.pValid;

        UserVerified = R;
        return R;
    }
}
