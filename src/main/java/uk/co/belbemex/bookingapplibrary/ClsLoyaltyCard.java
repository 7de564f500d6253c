/*
 * Holds a loyalty card's details and turns a card-type setting string into flags. An empty string
 * leaves the card inactive. Any other string marks it active, and the markers "#S", "#D4" and
 * "#D6" switch on string, 4-digit and 6-digit codes.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;

@SuppressWarnings("unused")
public class ClsLoyaltyCard {
    //Fixed Detail
    public  boolean _active, _valid;
    public String _type, _reason, _expiry, _usage;
    //Settings
    public boolean _string, _d4, _d6;

    public ClsLoyaltyCard(){
        reset();
    }

    //------------------------------------------------------
    void reset(){
        _type = "";
        _expiry = "";
        _usage = "";
        _reason = "";
        _valid = false;
        _active = false;
        _string = false;
        _d4 = false;
        _d6 = false;
    }

    //------------------------------------------------------
    public void SetLoyaltySettings(String CardType){
        Log.e("Easybook", "**SetLoyaltySettings :" + CardType);
        // Upper-casing first makes the markers case-insensitive, so "#d4" also sets _d4; a null
        // CardType throws here.
        CardType = CardType.toUpperCase();

        // Resetting before the empty check means flags left by an earlier card never carry over,
        // even when the new type is blank.
        reset();
        if (CardType.equals("")) return;

        _active = true;
        _string = CardType.contains("#S");
        _d4 = CardType.contains("#D4");
        _d6 = CardType.contains("#D6");

        if (_string) Log.e("Easybook", "Strings Codes Allowed :");
        if (_d4) Log.e("Easybook", "4 digit Codes Allowed :");
        if (_d6) Log.e("Easybook", "6 digit Codes Allowed :");
    }
}
