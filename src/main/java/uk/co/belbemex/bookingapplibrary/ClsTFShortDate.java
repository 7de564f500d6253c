/*
 * Text watcher that shapes entry into a two-part short date such as 12/25. A slash is kept only at
 * index 2 and removed anywhere else, and typing the second character appends one.
 */
package uk.co.belbemex.bookingapplibrary;

import android.text.Editable;
import android.text.TextWatcher;

public class ClsTFShortDate implements TextWatcher {


    private static final char slash = '/';
    private static final char space = ' ';
    private int PrevSize;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

        // The length before the edit lets afterTextChanged tell a deletion from an addition.
        PrevSize = s.length();

    }

    @Override
    public void afterTextChanged(Editable s) {

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            if (i == 2)
            {
                if (slash != c) {
                    s.insert(i, "/"); // insert the separator here
                }
            } else {
                if (slash == c) {
                    s.delete(i, i + 1);
                }
            }
        }

        // After a deletion, return here so that backspacing over the slash to length 2 does not
        // add it straight back.
        if (PrevSize > s.length()) return;

        if (s.length() == 2) s.append(slash);


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
