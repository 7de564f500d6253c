// Stand-in for Google Maps (play-services-maps), which draws only through Google Play services on a device.
// It keeps what the app draws (markers, camera) so that a run can read it; nothing is rendered.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public final List<MarkerOptions> markers = new ArrayList<>();
    public CameraUpdate camera;

    public void clear() {
        markers.clear();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
