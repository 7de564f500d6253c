// Stand-in for Google Maps (play-services-maps), which draws only through Google Play services on a device.
// It keeps what the app draws (markers, camera) so that a run can read it; nothing is rendered.
package com.google.android.gms.maps.model;

public class MarkerOptions {
    public LatLng position;
    public String title;
    public BitmapDescriptor icon;

    /**
     * A null position is kept here; Google Maps throws.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }
}
