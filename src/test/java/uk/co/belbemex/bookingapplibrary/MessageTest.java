/*
 * Checks server messages, calling the company, action-bar navigation, and the walk-through and
 * test screens. Messages are sent to the user id the app received from the server. Menu state is
 * read from the toolbar after pending replies have settled. Dialling is followed through
 * Robolectric's record of started activities and requested permissions.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MessageTest extends AppTest {

    int uid() {
        // The user id the server gave the app, as a number, which server.message needs to reach
        // it.
        return Func.VAL(app.Server.UserID);
    }

    Menu menu() {
        // Waits for replies first, because a message's screen decides which menu items show.
        settle(500);
        return ((Toolbar) app.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void serverMessagesInTheirThreeModes() {
        launchVerified("Fred", "07700900501");
        waitForScreen("Where are you?");
        // Mode 0 opens Message with a Continue button and leaves the menu on; Continue goes on to
        // Booked Jobs.
        server.message(uid(), false, 0, "Notice", "Busy Tonight", "Cars are busy until 10pm");
        waitForScreen("Message");
        assertEquals("Notice", text(R.id.tvbannertext));
        assertEquals("Busy Tonight", text(R.id.tvMsgHead));
        assertEquals("Cars are busy until 10pm", text(R.id.tvMsgBody));
        assertEquals("Continue", text(R.id.butClose));
        assertTrue(menu().findItem(R.id.miMenu).isVisible());
        click(R.id.butClose);
        assertEquals("Booked Jobs", screen());

        // The true flag with mode 2 gives a Close button and hides the call button and both menu
        // items.
        server.message(uid(), true, 2, "Closed", "Sorry", "We are closed today");
        waitForScreen("Message");
        assertEquals("Close", text(R.id.butClose));
        assertFalse(shown(R.id.butCall));
        assertFalse(menu().findItem(R.id.miMenu).isVisible());
        assertFalse(menu().findItem(R.id.miCall).isVisible());

        // Mode 1 shows the call button but hides the menu, and its close button finishes the
        // activity.
        server.message(uid(), false, 1, "Update", "New App", "Please update the app");
        waitFor("mode 1", () -> text(R.id.tvbannertext).equals("Update"));
        assertTrue(shown(R.id.butCall));
        assertFalse(menu().findItem(R.id.miMenu).isVisible());
        click(R.id.butClose);
        assertTrue(app.isFinishing());
    }

    @Test
    public void callTheCompanyOnceThePermissionIsThere() {
        launchVerified("Gina", "07700900601");
        waitForScreen("Where are you?");
        server.message(uid(), false, 0, "Notice", "Call us", "");
        waitForScreen("Message");
        click(R.id.butCall);
        // Without the permission, the dialler first requests CALL_PHONE, which Robolectric records
        // as a permission-request activity.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is passed back by hand with the dialling request code, and BookMe forwards it
        // to the dialler, which then places the call.
        app.onRequestPermissionsResult(ClsDialNumber.MY_ACCESS_DIALING, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01632960123", call.getData().toString());

        // With the permission held, the call menu item dials straight away.
        shadowOf(app).clickMenuItem(R.id.miCall);
        assertEquals("tel:01632960123", shadowOf(app).getNextStartedActivity().getData().toString());
    }

    boolean upShown() {
        // The up arrow shows on Change Time and Change Date but not on New Booking.
        return (app.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void actionBarUpAndMenu() {
        toBooking();
        assertFalse(upShown());
        click(R.id.CmdBTime);
        click(R.id.CmdChangeDate);
        assertEquals("Change Date", screen());
        assertTrue(upShown());
        up();
        assertEquals("Change Time", screen());
        assertTrue(upShown());
        up();
        assertEquals("New Booking", screen());
        assertFalse(upShown());
        shadowOf(app).clickMenuItem(R.id.miMenu);
        assertEquals("Booked Jobs", screen());
    }

    @Test
    public void theTtttWalk() {
        launch();
        waitForScreen("Setup Name");
        // The name tttt opens a walk-through with fixed data, whose first screen is named without
        // the "?".
        enter(R.id.edSuName, "tttt");
        assertEquals("Where are you", screen());
        assertEquals("1 Church Street", text(R.id.tvAddr1));
        assertEquals("Hartlepool", text(R.id.tvAddr2));
        assertEquals("ETA 2 Mins", text(R.id.tvETATime));
        assertEquals(54.6863, map().camera.target.latitude, 1e-9);
        click(R.id.CmdGotoBook);
        assertEquals("New Booking", screen());
        assertEquals("For 1 to 4 People", text(R.id.tvCfPass));
        // Each button moves straight on: Confirm opens the tracking info, the on-the-way button
        // opens the map, and the info button opens the last screen.
        click(R.id.CmdBConfirm);
        assertEquals("Trak Info", screen());
        assertEquals("Black BMW Series 6", text(R.id.tvCarDet));
        click(R.id.CmdTrakOnWay);
        assertEquals("Tracking Map", screen());
        assertEquals("Picked Up Customer", text(R.id.tvbannertext));
        assertEquals(-1.2129, map().markers.get(0).position.longitude, 1e-9);
        click(R.id.CmdTrakShowInfo);
        assertEquals("A23 Taxis Hartlepool", screen());
    }

    @Test
    public void screensFromOtherVersionsOpenWhenACallerSetsThem() {
        launchVerified("Hal", "07700900701");
        waitForScreen("Where are you?");
        // ScrTest's buttons open other screens with sample data, so each button is reached from a
        // fresh ScrTest.
        app.main.SetNewScreen(new ScrTest());
        assertEquals("TestScreen", screen());
        assertEquals("Version=A1.9", text(R.id.tvTestID));
        click(R.id.CmdTest3);
        assertEquals("Tracking", screen());
        app.main.SetNewScreen(new ScrTest());
        click(R.id.CmdTest5);
        assertEquals("New Booking", screen());
        assertEquals("Sample Cabs", text(R.id.tvAddr1));
        app.main.SetNewScreen(new ScrTest());
        click(R.id.CmdTest4);
        assertEquals("Booked Jobs", screen());

        app.main.SetNewScreen(new ScrMapTest());
        GoogleMap map = map();
        assertEquals(2, map.markers.size());
        // ScrMapTest draws two markers 0.002 degrees of longitude apart.
        assertEquals(map.markers.get(0).position.longitude + 0.002, map.markers.get(1).position.longitude, 1e-6);

        app.main.SetNewScreen(new ScrTestLocation());
        // The location screen shows the position to four decimals, the lock state, and the
        // satellite count from moveTo's extras.
        moveTo(54.6900, -1.2000);
        waitFor("a tick", () -> text(R.id.tvLocGPSPos).equals("54.6900,-1.2000"));
        assertTrue(text(R.id.tvLocProvider).startsWith("GPS Time:"));
        assertEquals("Locked", text(R.id.tvLocGPSState));
        assertEquals("7 Sats", text(R.id.tvLocSats));
    }
}
