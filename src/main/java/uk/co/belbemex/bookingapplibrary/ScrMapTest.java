/*
 * Shows a map with two markers. Ready finds the map fragment and asks for the map asynchronously,
 * passing this screen as the callback. onMapReady then places a person pin at Mi.GPS's position
 * and a car pin just east of it, and centres the camera on the person at zoom 15.
 */
package uk.co.belbemex.bookingapplibrary;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ScrMapTest extends Scr implements OnMapReadyCallback {
    /**
     * Stays null until onMapReady delivers the map.
     */
    private GoogleMap mMap;

    public String ScrName() {
        return "Map Test";
    }

    public int layout() {
        return R.layout.testmap;
    }

    public void Ready() {
        SupportMapFragment mapFragment = (SupportMapFragment) Mi.getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

    }

    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        ClsGps2 GPS = Mi.GPS;

        LatLng me = new LatLng(GPS.LatitudeF,GPS.LongitudeF);
        mMap.addMarker(new MarkerOptions().position(me).title("I'm Here").icon(BitmapDescriptorFactory.fromResource(R.drawable.pinman)));

        // Same latitude as the person pin, but 0.002 degrees of longitude further east.
        LatLng you = new LatLng(GPS.LatitudeF,GPS.LongitudeF+.002f);
        mMap.addMarker(new MarkerOptions().position(you).title("Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.pincar)));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(me, 15));

    }
}
