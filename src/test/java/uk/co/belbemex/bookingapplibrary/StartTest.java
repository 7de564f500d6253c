/*
 * Checks the cold start of BookMe for a new user: the splash title and version, the fine-location
 * request, and that setup waits for the permission result.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTest {

    // a new user: the splash screen stays on "Welcome" until location is allowed, then goes on to setup
    @Test
    public void startShowsTheSplashScreenUntilLocationIsAllowed() {
        // Builds the activity directly, so its state can be checked before any permission is
        // granted.
        controller = Robolectric.buildActivity(BookMe.class).setup();
        app = controller.get();
        assertEquals("A23 Taxis Hartlepool", screen());
        assertEquals("A23 Taxis Hartlepool", app.getSupportActionBar().getTitle().toString());
        assertEquals("Vers A1.9 Lib 310", text(R.id.tvSplashID));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        settle(2000); // past the first splash tick
        assertEquals("Welcome", text(R.id.tvSplash));
        assertFalse(app.HasLocationPerm);
        // Delivers the grant as the system would, with BookMe's request code; HasLocationPerm then
        // turns true and setup follows.
        app.onRequestPermissionsResult(BookMe.MY_ACCESS_LOCATION, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(app.HasLocationPerm);
        waitForScreen("Setup Name");
    }
}
