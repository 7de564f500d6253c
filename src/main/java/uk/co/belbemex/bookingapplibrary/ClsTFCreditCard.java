/*
 * Text watcher that groups typed card digits in fours by keeping a space at every fifth position
 * and removing spaces anywhere else.
 */
package uk.co.belbemex.bookingapplibrary;

import android.text.Editable;
import android.text.TextWatcher;

public class ClsTFCreditCard implements TextWatcher {

    private static final char space = ' ';

    @Override
    public void afterTextChanged(Editable s) {

        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);

            // Positions 4, 9, 14 and so on must hold a space; an insert or delete shifts the later
            // text, which the loop checks as it moves on.
            if ((i + 1) % 5 == 0 && i > 0) {
                if (space != c) {
                    s.insert(i, " "); // insert the space character here
                }
            } else {
                if (space == c) {
                    s.delete(i, i + 1);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
