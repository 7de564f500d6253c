/*
 * Shows a tracking map with the user's GPS position and, when the live job allows it, the car's
 * position, plus the job's status banner. Ready asks the map fragment for its map asynchronously,
 * requests the car location from the server and sets a timer of 15. Each Timer call requests the
 * car location again. Update redraws the markers and refreshes the banner. onMapReady stores the
 * map that UpdateMap needs, and Finish removes the map fragment before the base clean-up.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

@SuppressWarnings("ConstantConditions")
public class ScrTrakMap extends Scr implements OnMapReadyCallback {


    /**
     * Null until onMapReady supplies the map, so any UpdateMap call made before then draws
     * nothing.
     */
    private GoogleMap mMap;

    @Override
    public String ScrName() {
        return "Tracking Map";
    }
    @Override
    public int layout() {
        return R.layout.trakmap;
    }




    //******************************************************************************************************
    // Init and clean up
    //******************************************************************************************************


    @Override
    public void Ready() {
        SupportMapFragment fragment = (SupportMapFragment) Mi.getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through this screen's onMapReady, not as a return value.
        fragment.getMapAsync(this);

        Mi.Server.RequestCarLoc();
        // Each tick of this timer runs Timer, which requests the car location again so the car
        // marker keeps moving.
        setTimer(15);

    }

    @Override
    public void Finish() {

        try {
            SupportMapFragment fragment = (SupportMapFragment) Mi.getSupportFragmentManager().findFragmentById(R.id.map);
            if (fragment != null) {
                // The fragment is removed when the screen closes; any exception is logged and
                // ignored so that super.Finish still runs.
                Mi.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }

        } catch (Exception ignored) {
            Log.e("Easybook", "Error Removing Map");
        }

        super.Finish();

    }

    //******************************************************************************************************
    // Events
    //******************************************************************************************************


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        UpdateMap();
    }

    //******************************************************************************************************
    // Update Map
    //******************************************************************************************************


    private void UpdateMap() {
        if (mMap == null) return; // map not ready yet

        ClsGps2 gps = Mi.GPS;
        // Clearing first keeps the map to the current pins only; without it, markers from earlier
        // updates would pile up.
        mMap.clear();
        LatLng here = new LatLng(gps.LatitudeF, gps.LongitudeF);

        mMap.addMarker(new MarkerOptions().position(here).title("I'm Here").icon(BitmapDescriptorFactory.fromResource(R.drawable.pinman)));

        if (Mi.JobLive.ShowCarOnMap){
            mMap.addMarker(new MarkerOptions().position(Mi.JobLive.CarLocPoint).title("Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.pincar)));
            // Zoom 15 centred on the car when it is shown, otherwise the camera centres on the
            // user's own position.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Mi.JobLive.CarLocPoint, 15));
        }else {
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
        }


    }

    @Override
    public void Command(int resID) {

        if (resID==R.id.CmdTrakShowInfo) setScreen(new ScrTrakInfo());

    }

    //******************************************************************************************************
    // Update and Timer
    //******************************************************************************************************

    @Override
    public void Update(int UpdateCode) {

        // UpdateCode is ignored, so every update redraws the map and refreshes the banner text.
        UpdateMap();
        Refresh();

    }
    @Override
    public void Timer() {
        Mi.Server.RequestCarLoc();
    }



    @Override
    public void Refresh() {


        setText(R.id.tvCarDet, Mi.JobLive.Car);
        ImageView icon = Mi.findViewById(R.id.bannericon);
        setText(R.id.tvbannertext, Mi.JobLive.StatText());

        // The icon changes only for these three statuses; for any other status it keeps its
        // current image.
        if (Mi.JobLive.IsStatus(JBStat.ARIV)) icon.setImageResource(R.drawable.iconarrive);
        if (Mi.JobLive.IsStatus(JBStat.OR)) icon.setImageResource(R.drawable.iconor);
        if (Mi.JobLive.IsStatus(JBStat.POB)) icon.setImageResource(R.drawable.iconpob);


    }



}
