/*
 * Shows the pickup point and nearby cars on a map with an ETA line, and leads into booking. Ready
 * asks for the map asynchronously, copies Mi.Best into the booking pickup, resets the car count
 * and requests car data, and starts a timer whose Timer call repeats that request. Update, called
 * with new data, redraws the ETA and the map. The safeToDraw flag holds off drawing until
 * onMapReady supplies the map, so an earlier Update only sets the ETA text.
 */
package uk.co.belbemex.bookingapplibrary;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ScrQuickBook extends Scr  implements OnMapReadyCallback {

    /**
     * Set only in onMapReady and read only once safeToDraw is true.
     */
    private GoogleMap mMap;
    private boolean safeToDraw;

    @Override
    public String ScrName(){return "Where are you?";}

    @Override
    public int layout(){return R.layout.quickscreen;}



    @Override
    public  void Update(int UpdateCode){

        SetETA();
        UpdateMap();

    }//Update

    @Override
    public void Ready(){

        // Cleared before the map is requested, so UpdateMap returns early until onMapReady runs.
        safeToDraw = false;
        SupportMapFragment mapFragment = (SupportMapFragment)Mi.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        Mi.JobBook.PickUp = Mi.Best;

        setText(R.id.tvAddr1, Mi.JobBook.PickUp.Address);
        setText(R.id.tvAddr2, Mi.JobBook.PickUp.Zone);

        // With the count at zero, no car markers are drawn until new car data arrives.
        Mi.CarDataCnt =0;

        Mi.MyETA = "Checking ETA";

        Mi.Server.RequestAvailableData2();
        SetETA();
        // Starts the periodic refresh that Timer carries out.
        setTimer(15);

    }//ScrReady


    @Override
    public void Timer() {
        Mi.Server.RequestAvailableData2();

    }


    @Override
    public void Finish() {
        SupportMapFragment fragment = (SupportMapFragment) Mi.getSupportFragmentManager().findFragmentById(R.id.map);
        // Skips removal when no fragment is registered under R.id.map.
        if (fragment != null) {
            Mi.getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        super.Finish();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        safeToDraw = true;
        UpdateMap();
    }


    private void UpdateMap() {
        if (!safeToDraw) return;


        // Drops the previous markers, so each redraw shows only the current position and cars.
        mMap.clear();
        LatLng latLng = new LatLng(Mi.GPS.LatitudeF, Mi.GPS.LongitudeF);
        mMap.addMarker(new MarkerOptions().position(latLng)
                .title("I'm Here").icon(BitmapDescriptorFactory.fromResource(R.drawable.pinman)));

        if (Mi.CarDataCnt>0){
            for (int cnt = 1; cnt<Mi.CarDataCnt;cnt++) {
                ClsCarData newcar = Mi.CarData[cnt];

                LatLng latLng2 = new LatLng(newcar.Lat, newcar.Lon);
                // Busy cars get a different pin from free ones.
                if (Mi.CarData[cnt].Busy) {
                 mMap.addMarker(new MarkerOptions().position(latLng2)
                        .title("Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.pinbusysm)));
                }else{
                 mMap.addMarker(new MarkerOptions().position(latLng2)
                        .title("Car").icon(BitmapDescriptorFactory.fromResource(R.drawable.pincarsm)));
                }//newcar
            }//for cnt
        }//MapDataCount

        // Centres on the user's position at zoom 13 on every redraw.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13));
    }

    @Override
    public void Command(int Cmd){

        if (Cmd==R.id.CmdGotoBook) {
            ScrBookSelect scr1 = new ScrBookSelect(true);
            scr1.ParentScreen = new ScrBookMain();

            setScreen(scr1);
        }//book

        if (Cmd==R.id.CmdQuickBook){
            // When the pickup needs a house number, that screen is shown first with the pickup
            // address and zone, and ScrBookMain as its parent; otherwise it goes straight to
            // ScrBookMain.
            if (Mi.AddrNeedHouse){
                ScrBookHouseNum scr1 = new ScrBookHouseNum(Mi.JobBook.PickUp.Address, Mi.JobBook.PickUp.Zone);
                scr1.ParentScreen = new ScrBookMain();
                setScreen(scr1);
            }else{
                setScreen(new ScrBookMain());
            }
        }

    }//Command



    public void SetETA(){
        setText(R.id.tvETATime, Mi.MyETA);
    }

}
