/*
 * Fills the booking summary layout with the company address and fixed placeholder values; any
 * command, whatever its code, moves on to ScrTest3.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrTest2 extends Scr {

    @Override
    public String ScrName(){return "New Booking";}

    @Override
    public int layout(){return R.layout.bookmain;}


   @Override
   public void Ready(){
       setText(R.id.tvAddr1, Mi.Comp.Addr );
       setText(R.id.tvAddr2, Mi.Comp.Town );
       setText(R.id.tvCfDest, "Destination Not Set");

           setText(R.id.tvCfTime, " ASAP");
           setText(R.id.tvCfDate,"");
           setText(R.id.tvCfPass, "For 1 to 4 People");


   }//Ready

   @Override
   public void Command(int Cmd){
       setScreen(new ScrTest3());

   }

   }//Screen
