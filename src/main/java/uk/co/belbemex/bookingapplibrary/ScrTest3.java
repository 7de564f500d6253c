/*
 * Shows the tracking layout with fixed sample text for the arrived state: header, reference,
 * banner, car details and button labels. Views are looked up on Mi directly, and any command moves
 * to ScrTest4.
 */
package uk.co.belbemex.bookingapplibrary;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ScrTest3 extends Scr {

    @Override
    public String ScrName(){return "Trak Info";}

    @Override
    public int layout(){return R.layout.trakinfo;}


      @Override
      public void Ready(){

          ImageView IV = Mi.findViewById(R.id.bannericon);
          TextView Con;

          Con =Mi.findViewById(R.id.tvHeadBar);
          Con.setText(Mi.Comp.Name+"");

          Con =Mi.findViewById(R.id.tvHeadSubBar);
          Con.setText("REF:12345" );

          Con = Mi.findViewById(R.id.tvbannertext);
          Con.setText("Car Is On The Way");

          Con = Mi.findViewById(R.id.tvCarDet);
          Con.setText("Black BMW Series 6");


          Button butC1 = Mi.findViewById(R.id.CmdTrakOnWay);
          Button butC2 = Mi.findViewById(R.id.CmdTrakShowMap);

          // Makes the first button visible, as ScrTrakInfo does for the arrived state.
          show(R.id.CmdTrakOnWay);
          butC1.setText("I'm On The Way");
          butC2.setText("Cant See You Show Map");
          IV.setImageResource(R.drawable.iconarrive);

      }


      @Override
       public void Command(int Cmd){

          // The command code is ignored; every press leads to ScrTest4.
          setScreen(new ScrTest4());
      }



}//Screen
