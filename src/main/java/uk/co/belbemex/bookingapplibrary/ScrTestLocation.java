/*
 * Displays live location status: Ready starts a timer, and each Timer call bumps Counter and
 * repaints the provider, GPS state, position and satellite count.
 */
package uk.co.belbemex.bookingapplibrary;

public class ScrTestLocation extends Scr {

    /**
     * Counts Timer calls and is shown as "Time" beside the provider.
     */
    private int Counter;


    @Override
    public String ScrName(){return "Location Test";}

   @Override
   public int layout(){return R.layout.testlocation;}


   @Override
   public void Ready(){
       setTimer(1);
    }


    @Override
    public void Refresh(){

        setText(R.id.tvLocProvider, Mi.GPS.Provider+" Time:"+Counter);
        setText(R.id.tvLocGPSState, Mi.GPS.SigText(Mi.GPS.GPSStatus));
        setText(R.id.tvLocGPSPos, Mi.GPS.Latitude+","+Mi.GPS.Longitude);
        setText(R.id.tvLocSats, Mi.GPS.UsedSatellites+" Sats");

    }


    @Override
    public void Timer(){
        Counter++;
        Refresh();
        }



     }//Screen
