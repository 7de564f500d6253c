/*
 * Exposes a fixed library version label through a static accessor for callers.
 */
package uk.co.belbemex.bookingapplibrary;

@SuppressWarnings({"FieldCanBeLocal", "CanBeFinal"})
public class aLibVersion {

    final static String LibVersion =        "Lib 310";

    public static String GetVersion(){
        return LibVersion;
    }



}
