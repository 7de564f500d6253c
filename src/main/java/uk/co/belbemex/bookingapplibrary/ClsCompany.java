/*
 * Holds the taxi company's details. The constructor fills the fixed ones from the app's string
 * resources, and a later SetPaymentSettings call sets the payment flags from a setting string.
 */
package uk.co.belbemex.bookingapplibrary;

import android.content.Context;

public class ClsCompany {
    // the taxi company: fixed details from the app's strings, the rest from the server
    public String ID, AppId, Name, PhoneNumber, Addr, Town, Lat, Lon;
    public boolean ForceDest;

    public String OptionList = "";
    public int MaxPPL;
    public String Availibilty = "";
    public int AvailCol;
    public boolean RxAvailInfo;

    public boolean EnablePayments, EnableAccounts, EnableStripePay, EnableChipPin, StripeSCA;
    public String StripePubKey = "";

    /**
     * The Context must resolve every resource read here. ForceDest is the only flag set at this
     * point; the payment flags stay false until SetPaymentSettings runs.
     */
    public ClsCompany(Context C) {
        ID = C.getString(R.string.CompID);
        AppId = C.getString(R.string.App_ID);
        Name = C.getString(R.string.CompName);
        PhoneNumber = C.getString(R.string.CompNumber);
        Addr = C.getString(R.string.CompAddr);
        Town = C.getString(R.string.CompTown);
        // The position is kept as the resource text, not parsed into numbers.
        Lat = C.getString(R.string.CompLocN);
        Lon = C.getString(R.string.CompLocE);
        ForceDest = new ClsSettingString(C.getString(R.string.Set)).isEnabled("ForceDest");
    }

    // PayOpt: #Acc# accounts, #Card# stripe cards, #CP# chip & pin, #SCA# setup intents, #Key=publishable key#
    public void SetPaymentSettings(String PayOpt) {
        ClsSettingString S = new ClsSettingString(PayOpt);
        EnableAccounts = S.isEnabled("Acc");
        EnableStripePay = S.isEnabled("Card");
        EnableChipPin = S.isEnabled("CP");
        StripeSCA = S.isEnabled("SCA");
        StripePubKey = S.GetSetting("Key");
        // Only accounts, cards or chip and pin turn payments on, so a string carrying just SCA or
        // a key leaves EnablePayments false.
        EnablePayments = EnableAccounts || EnableStripePay || EnableChipPin;
    }
}
