// Stand-in for Google Maps (play-services-maps), which draws only through Google Play services on a device.
// It keeps what the app draws (markers, camera) so that a run can read it; nothing is rendered.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
