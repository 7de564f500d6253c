/*
 * Map screen that shows a car marker at the company position, with sample car and picked-up banner
 * text. Ready requests the map asynchronously; onMapReady stores it, and UpdateMap clears it, adds
 * the marker and centres the camera. Finish removes the map fragment, logging instead of failing
 * if that throws, and any command returns to ScrSplash.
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

public class ScrTest4 extends Scr  implements OnMapReadyCallback {

    private GoogleMap mMap;


    @Override
    public String ScrName(){return "Tracking Map";}

    @Override
    public int layout(){return R.layout.trakmap;}


    @Override
    public void Ready(){

        SupportMapFragment mapFragment = (SupportMapFragment) Mi.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Map work has to wait for onMapReady, so UpdateMap is not called from here.
        mapFragment.getMapAsync(this);

       setText(R.id.tvCarDet,"Black BMW Series 6");

       ImageView IV = Mi.findViewById(R.id.bannericon);
       setText(R.id.tvbannertext,"Picked Up Customer");
       IV.setImageResource(R.drawable.iconpob);
    }//ScrReady

    @Override
    public void Finish() {
        // The removal sits inside a try, so if the fragment transaction throws, super.Finish still
        // runs.
        try {
            SupportMapFragment fragment = (SupportMapFragment) Mi.getSupportFragmentManager().findFragmentById(R.id.map);
            if (fragment != null) Mi.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        } catch (Exception E){  Log.e("Easybook" , "Error Removing Map");}
        super.Finish();
    }


    @Override
    public void Command(int Cmd){
        setScreen(new ScrSplash());
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        UpdateMap();
    }


    /**
     * Needs mMap set by onMapReady. Clearing first means repeated calls leave one marker instead
     * of stacking them.
     */
    private void UpdateMap(){

        mMap.clear();

        // The car marker is placed at the company's parsed latitude and longitude; text that is
        // not a number throws NumberFormatException.
        double X =  Double.parseDouble(Mi.Comp.Lat);
        double Y =  Double.parseDouble(Mi.Comp.Lon);
        LatLng Co = new LatLng(X,Y);
        mMap.addMarker(new MarkerOptions().position(Co)
                .title("Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.pincar)));



        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Co,15));

    }









}//Screen
