/*
 * Map screen that shows the company position with a marker and makes Mi.Best the booking pickup.
 * Ready asks the map fragment for its map asynchronously, and onMapReady later places the marker
 * and centres the camera. Finish removes the map fragment before the base class finishes. Any
 * command opens ScrTest2.
 */
package uk.co.belbemex.bookingapplibrary;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ScrTest1 extends Scr  implements OnMapReadyCallback {

    private GoogleMap mMap;


    @Override
    public String ScrName(){return "Where are you";}

    @Override
    public int layout(){return R.layout.quickscreen;}


    @Override
    public void Ready(){

        SupportMapFragment mapFragment = (SupportMapFragment)Mi.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady, so no marker or camera work can be done here.
        mapFragment.getMapAsync(this);

        // This assigns a reference, so the pickup and Mi.Best become the same object and a change
        // to one shows in the other.
        Mi.JobBook.PickUp = Mi.Best;

        setText(R.id.tvAddr1, Mi.Comp.Addr);
        setText(R.id.tvAddr2, Mi.Comp.Town);
        setText(R.id.tvETATime, "ETA 2 Mins");
    }//ScrReady


    @Override
    public void Finish() {
        SupportMapFragment fragment = (SupportMapFragment) Mi.getSupportFragmentManager().findFragmentById(R.id.map);
        if (fragment != null) {
            // Removing the fragment on leaving means a later lookup of R.id.map no longer finds
            // this one.
            Mi.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        super.Finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

// Mark the company location and centre the camera on it.

        double X =  Double.parseDouble(Mi.Comp.Lat);
        // Latitude and longitude are held as text and parsed here; a value that is not a number
        // throws NumberFormatException.
        double Y =  Double.parseDouble(Mi.Comp.Lon);

        LatLng Co = new LatLng(X,Y);
        mMap.addMarker(new MarkerOptions().position(Co)
                .title("I'm Here").icon(BitmapDescriptorFactory.fromResource(R.drawable.pinman)));

        // Zoom level 15 on the Google Maps scale, centred on the marker.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Co,15));

    }


    @Override
    public void Command(int Cmd){

            // The command code is ignored; every press opens the same screen.
            setScreen(new ScrTest2());

    }//Command





}//Screen
