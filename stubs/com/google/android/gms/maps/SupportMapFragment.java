// Stand-in for Google Maps (play-services-maps), which draws only through Google Play services on a device.
// It keeps what the app draws (markers, camera) so that a run can read it; nothing is rendered.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    // the map is handed over on the main thread, as the real one does once it is ready
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Any thread may call this; the real one needs main.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
