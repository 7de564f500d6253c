/*
 * Tracks device location from the network and GPS providers through LocationManager. It publishes
 * the chosen fix in the public fields, alongside per-provider copies and status values. Start
 * registers both listeners and seeds the public fields from the freshest cached fix. Each listener
 * stores its own fix only when the value rounded to four decimals changes, then copies it into the
 * shared fields and notifies the registered InfGps2. The private Prov value records the source in
 * use: after a GPS fix, network fixes stop overriding it until GPS is disabled or Stop runs.
 */
package uk.co.belbemex.bookingapplibrary;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

public class ClsGps2  {
    // USE THESE FOR LOCATION DATA
    public String  Latitude;
    public String  Longitude;
    public double  LatitudeF;
    public double  LongitudeF;
    /**
     * Same position as LatitudeF and LongitudeF, held as a Maps LatLng.
     */
    public LatLng  GPoint;
    public float   Accuracy;
    public float   Speed;
    public float   Bearing;
    public String  Provider;
    public String  GPSLatitude;
    public String  GPSLongitude;
    public double  GPSLatitudeF;
    public double  GPSLongitudeF;
    public float   GPSSpeed;
    public float   GPSBearing;
    public float   GPSAccurate;
    /**
     * Satellites used by the current GPS fix; zero while the public fields come from the network
     * or from a cached fix.
     */
    public int     SatCount;
    public int     Satellites = -1;
    /**
     * Stays -1 until a GPS fix arrives, then takes the satellites extra of each fix, or 0 when the
     * fix carries no extras.
     */
    public int     UsedSatellites = -1;
    public SigState GPSStatus;
    public SigState NETStatus;
    public boolean GPSEnabled;
    public boolean NETEnabled;

    public String  NETLatitude;
    public String  NETLongitude;
    public double  NETLatitudeF;
    public double  NETLongitudeF;
    public float   NETSpeed;
    public float   NETBearing;
    public float   NETAccurate;

    final LocationManager locationManager;
    private InfGps2 mListener = null;

    private LatLng GPSGPoint;
    private LatLng NETGPoint;
    /**
     * 0 when no live fix is in use (at start, after Stop, or after GPS is disabled), 1 when the
     * public fields hold a network fix, 2 when they hold a GPS fix.
     */
    private int Prov;

    public enum SigState{
        NoDevice, SecurityLocked, Disabled, Unknown, Ready, NoSats, NoLock, Locked
    }

    /**
     * Takes a LocationManager directly; the other constructor looks one up from a Context.
     */
    ClsGps2(LocationManager LM)
    {
        locationManager = LM;
        ClearData();
    }

    ClsGps2(Context Context)
    {
        locationManager = (LocationManager) Context.getSystemService(Context.LOCATION_SERVICE);
        ClearData();
    }

    /**
     * Emptying the per-provider text fields makes the first fix from any source compare as
     * changed; the per-provider numeric values are not reset here.
     */
    private void ClearData()
    {
        Latitude = "";
        Longitude = "";
        LatitudeF = 0;
        LongitudeF = 0;
        GPSStatus = SigState.Unknown;
        NETStatus = SigState.Unknown;
        NETLongitude = "";
        NETLatitude = "";
        GPSLongitude = "";
        GPSLatitude = "";
        Provider = "Non";
        Prov = 0;
        Accuracy = 0;
        SatCount = 0; // Set after GPS fix
    }

    /**
     * NoLock shows as Searching, and NoSats has no case of its own, so it falls to Unknown.
     */
    public String SigText (SigState Value)
    {
        String Status;
        switch (Value)
        {
            case Disabled: Status = "Disabled";break;
            case Locked: Status = "Locked";break;
            case NoDevice: Status = "No Device";break;
            case Ready: Status = "Ready";break;
            case Unknown: Status = "Unknown";break;
            case SecurityLocked: Status = "Security Locked";break;
            case NoLock: Status = "Searching";break;
            default: Status = "Unknown";break;
        }
        return Status;
    }

    public void registerListener( InfGps2 L )
    {
        mListener = L;
    }

     public void Start()
     {
         Log.i("ClsGPS", "STARTING GPS2");
         // Network fixes are requested at most every 5000 ms with no minimum distance, while GPS
         // uses 0 for both. A SecurityException from a missing location permission marks that
         // provider SecurityLocked instead of failing Start.
         if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
         {
             NETEnabled = true;
             try {
                 locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 0, locationListenerN);
             } catch (SecurityException E) {NETEnabled = false; NETStatus = SigState.SecurityLocked;}
         }
         else {
             NETEnabled = false;
             NETStatus = SigState.Disabled;
             Log.e("ClsGPS", "No NET Location");
         }
         if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
         {
             GPSEnabled = true;
             try {
                 locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerG);
             } catch (SecurityException E) {GPSEnabled = false; GPSStatus = SigState.SecurityLocked;}
         }
         else {
             GPSEnabled = false;
             GPSStatus = SigState.Disabled;
             Log.e("ClsGPS", "No GPS");
         }
         // Passing false includes disabled providers, so a cached fix can seed the fields even
         // when both providers are off.
         getLastKnownLoaction(false);
     }

     /**
      * Walks every provider's cached fix and writes any fix at least as recent as the newest seen
      * so far into the public fields, labelled Last. It compares against NETLatitude and
      * NETLongitude, which stay empty until a network fix arrives, so the first cached fix always
      * passes. Prov is left unchanged and the listener is not notified.
      */
     private void getLastKnownLoaction(boolean enabledProvidersOnly)
     {
          Location location = null;
          long lastLocationTime = 0;
          for (String provider : locationManager.getProviders(enabledProvidersOnly))
          {
              try{ location = locationManager.getLastKnownLocation(provider); } catch(SecurityException Error) {}
              if (location != null)
                  if ((location.getTime() >= lastLocationTime) || (lastLocationTime==0))
                  {
                      lastLocationTime = location.getTime();
                      final double fLat, fLong;
                      fLat = location.getLatitude();
                      fLong = location.getLongitude();
                      String xlat = String.format("%.4f", fLat);
                      String xlong = String.format("%.4f", fLong);
                      NETGPoint = new LatLng(fLat, fLong);
                      if ((!xlat.contentEquals(NETLatitude)) || (!xlong.contentEquals(NETLongitude)))
                      {
                          Log.e("ClsGPS", "Better Last Prov=" + provider + " Lat=" + xlat);
                          Latitude = xlat;
                          Longitude = xlong;
                          LatitudeF = fLat;
                          LongitudeF = fLong;
                          NETAccurate = location.getAccuracy();
                          GPoint = NETGPoint;
                          Bearing = 0;
                          Speed = 0;
                          Accuracy =  location.getAccuracy();
                          SatCount = 0; // Set after GPS fix
                          Provider = "Last";
                      }
                  }
          }
     }

    /**
     * Only statuses and Prov reset; the last coordinates stay in the public fields, so after a
     * restart network fixes can replace an earlier GPS fix.
     */
    public void Stop()
    {
        Log.i("ClsGPS", "STOPPING GPS2");
        locationManager.removeUpdates(locationListenerN);
        locationManager.removeUpdates(locationListenerG);
        GPSStatus = SigState.Unknown;
        NETStatus = SigState.Unknown;
        Prov = 0;
    }

    /**
     * mListener is used without a check, so registerListener must be called before Start; the flag
     * tells whether the public fix came from GPS (true) or the network (false).
     */
    private void Update()
    {
        Log.i("ClsGPS","Location Update");
        // Update The Objects registered on the mListener (Interface)
        if (Prov==2) mListener.LocationChanged(true); else mListener.LocationChanged(false);
    }

    /**
     * SatCount is zeroed because a network fix carries no satellite count.
     */
    private void SetNetLoc()
    {
        GPoint = NETGPoint;
        Latitude = NETLatitude;
        Longitude = NETLongitude;
        LatitudeF = NETLatitudeF;
        LongitudeF = NETLongitudeF;
        Bearing = NETBearing;
        Speed = NETSpeed;
        Accuracy = NETAccurate;
        SatCount = 0; // Set after GPS fix
        Provider = "NET";
        Prov = 1;
        Update();
    }

    /**
     * Setting Prov to 2 blocks network fixes from overwriting the public fields from now on.
     */
    private void SetGpsLoc()
    {
        GPoint = GPSGPoint;
        Latitude = GPSLatitude;
        Longitude = GPSLongitude;
        LatitudeF = GPSLatitudeF;
        LongitudeF = GPSLongitudeF;
        Bearing = GPSBearing;
        Speed = GPSSpeed;
        Accuracy = GPSAccurate;
        SatCount = UsedSatellites;
        Provider = "GPS";
        Prov = 2;
        Update();
    }


            /**
             * NETGPoint is refreshed on every callback, but the other network fields, the status
             * and the public copy change only when the four-decimal text changes. e.g. 10.12341
             * followed by 10.12344 both format as 10.1234, so the second fix is ignored.
             */
            LocationListener locationListenerN = new LocationListener() {
        public void onLocationChanged(Location location) {
            final double Lat;
            final double Longs;
            String xlat;
            String xlong;
            Lat = location.getLatitude();
            Longs = location.getLongitude();
            xlat = String.format("%.4f", Lat);
            xlong = String.format("%.4f", Longs);
            NETGPoint = new LatLng(Lat, Longs);
            if ((!xlat.contentEquals(NETLatitude)) || (!xlong.contentEquals(NETLongitude)))
            {
                NETLatitude = xlat;
                NETLongitude = xlong;
                NETLatitudeF = Lat;
                NETLongitudeF = Longs;
                NETBearing =  location.getBearing();
                NETSpeed = location.getSpeed();
                NETAccurate = location.getAccuracy();
                if (Prov!=2) SetNetLoc(); // Only when no GPS fix is in use
                NETStatus = SigState.Locked;
            }
        }

        public void onProviderDisabled(String provider) {
            NETEnabled = false;
            NETStatus = SigState.Disabled;
            Log.i("ClsGPS","NET DISABLED !! " + provider);
        }

        public void onProviderEnabled(String provider) {
            NETEnabled = true;
            NETStatus = SigState.Ready;

            Log.i("ClsGPS","NET ENABLED " + provider);
        }

        // Out of service and temporary loss both map to NoLock; for the network provider,
        // availability maps straight to Locked.
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    // The provider is out of service, and will not be available for an extended period of time.
                    Log.i("ClsGPS", "NET Out Of Service");
                    NETStatus = SigState.NoLock;
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    // The provider is currently temporarily unavailable, but is expected to be back shortly.
                    Log.i("ClsGPS", "NET Unavailable " + provider);
                    NETStatus = SigState.NoLock;
                    break;
                case LocationProvider.AVAILABLE:
                    // The provider is currently available.
                    NETStatus = SigState.Locked;
                    Log.i("ClsGPS","NET Available " + provider);
            }
        }
    };  // End NET Listener


            /**
             * Unlike the network listener, every changed GPS fix is pushed to the public fields
             * and the InfGps2 listener, whatever Prov holds.
             */
            LocationListener locationListenerG = new LocationListener() {

        public void onLocationChanged(Location location) {
            // Read before the change check, so the count follows every fix even when the position
            // text is unchanged; SatCount only picks it up through SetGpsLoc.
            UsedSatellites = location.getExtras() == null ? 0 : location.getExtras().getInt("satellites");
            final double Lat;
            final double Longs;
            String xlat;
            String xlong;
            Lat = location.getLatitude();
            Longs = location.getLongitude();
            xlat = String.format("%.4f", Lat);
            xlong = String.format("%.4f", Longs);
            GPSGPoint = new LatLng(Lat, Longs);
            if ((!xlat.contentEquals(GPSLatitude)) || (!xlong.contentEquals(GPSLongitude)))
            {
                GPSLatitude = xlat;
                GPSLongitude = xlong;
                GPSLatitudeF = Lat;
                GPSLongitudeF = Longs;
                GPSBearing =  location.getBearing();
                GPSSpeed = location.getSpeed();
                GPSAccurate = location.getAccuracy();
                SetGpsLoc(); // Always use GPS Location
                GPSStatus = SigState.Locked;
            }
        }

        public void onProviderDisabled(String provider) {
            GPSEnabled = false;
            GPSStatus = SigState.Disabled;
            Prov = 0; // network fixes are used again
            Log.e("ClsGPS","GPS DISABLED !! " + provider);
        }

        public void onProviderEnabled(String provider) {
            GPSEnabled = true;
            GPSStatus = SigState.Ready;
            Log.i("ClsGPS","GPS ENABLED " + provider);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                    // The provider is out of service, and will not be available for an extended period of time.
                    Log.i("ClsGPS", "GPS Out Of Service");
                    GPSStatus = SigState.NoLock;
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    // The provider is currently temporarily unavailable, but is expected to be back shortly.
                    Log.i("ClsGPS","GPS Unavailable " + provider);
                    GPSStatus = SigState.NoLock;
                    break;
                case LocationProvider.AVAILABLE:
                    // The provider is currently available.
                    Log.i("ClsGPS","GPS Available " + provider);
                    // For GPS, availability only means Ready; GPSStatus becomes Locked once a
                    // changed fix reaches onLocationChanged.
                    GPSStatus = SigState.Ready;
            }
        }
    };  // End GPS Listener

    /**
     * Maps a LocationProvider status code to display text; any other value gives BAD STATE.
     */
    private String GetStatus(int Stat){
        String Text;
        switch (Stat){
            case LocationProvider.OUT_OF_SERVICE: Text="Out Of Service";break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE: Text="Unavailable";break;
            case LocationProvider.AVAILABLE: Text="Available";break;
            default: Text = "BAD STATE";
        }
        return Text;
    }


} // End Class
