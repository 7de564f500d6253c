/*
 * Parses numbers leniently. VAL and VALF parse the text that NumberAtFront takes from the front of
 * the string, and give 0 whenever that parse fails.
 */
package uk.co.belbemex.bookingapplibrary;

public class Func {

    // BASIC style VAL: skips leading blanks, reads the number at the front, 0 when there is none
    public static int VAL(String Text) {
        try {
            // Null, an empty front or an int overflow such as "99999999999" all throw and give 0.
            return Integer.parseInt(NumberAtFront(Text, false));
        } catch (Exception E) {
            return 0;
        }
    }

    public static float VALF(String Text) {
        try {
            return Float.parseFloat(NumberAtFront(Text, true));
        } catch (Exception E) {
            return 0;
        }
    }

    private static String NumberAtFront(String Text, boolean AllowPoint) {
        if (Text == null) return "";
        String T = Text.trim();
        // A lone "-" is kept and then fails to parse, giving 0.
        int i = (T.startsWith("-") || T.startsWith("+")) ? 1 : 0;
        while (i < T.length() && (Character.isDigit(T.charAt(i)) || (AllowPoint && T.charAt(i) == '.'))) i++;
        return T.substring(0, i);
    }
}
