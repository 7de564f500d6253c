/*
 * Names the Unlock screen and points it at the message layout resource.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrUnlock extends Scr {


    @Override
    public String ScrName() {
        return "Unlock";
    }

    @Override
    public int layout() {
        return R.layout.message;
    }

}
