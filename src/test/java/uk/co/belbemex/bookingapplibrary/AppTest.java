/*
 * Provides the harness the test classes share. Before each test a DispatchServer is started on its
 * fixed port, or the one already listening there is used, and after each test the activity is
 * paused, stopped and destroyed and the server stopped. Tests build the activity with launch or
 * launchVerified, add jobs with serverJob, feed locations with moveTo, and drive the UI with
 * click, enter, tapLine and up. Server replies arrive on other threads, so waitFor polls a
 * condition while advancing the main Robolectric looper and fails after 30 seconds.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import dispatch.DispatchServer;

// Runs BookMe in Robolectric against the dispatch server stand-in on this machine
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    DispatchServer server;
    ActivityController<BookMe> controller;
    BookMe app;

    @Before
    public void startServer() throws Exception {
        server = new DispatchServer();
        try {
            // A BindException means the port is already taken, and the test goes on with the
            // server already holding it.
            server.start(DispatchServer.PORT);
        } catch (java.net.BindException e) {
            System.out.println("Using the dispatch server that is already running on this machine");
        }
    }

    @After
    public void closeApp() throws Exception {
        // controller is null when a test never launched the app.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    BookMe launch() {
        // Granting both location permissions before setup makes BookMe start GPS at once instead
        // of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup takes the activity through create, start and resume, so onCreate has built the
        // screen controller by the time this returns.
        controller = Robolectric.buildActivity(BookMe.class).setup();
        app = controller.get();
        return app;
    }

    // a user who has been through setup before: what ClsUserInfo stored then
    BookMe launchVerified(String name, String phone) {
        Context c = RuntimeEnvironment.getApplication();
        // commit writes these synchronously before launch. With them present the app skips the
        // setup screens: the tests reach "Where are you?" here and "Setup Name" after a plain
        // launch.
        c.getSharedPreferences("userinfo", 0).edit().putString("Cname", name).putString("Cnum", phone).commit();
        c.getSharedPreferences("PinValid", 0).edit().putBoolean("Val", true).putString("Pin", "0000").commit();
        launch();
        // The first location update makes the app send its first location request to the server.
        moveTo(54.6861, -1.2121);
        return app;
    }

    // a job of this app's user, put straight into the dispatch server
    DispatchServer.Job serverJob(int jid, String stat) {
        DispatchServer.Job job = new DispatchServer.Job();
        job.jid = jid;
        // Looks up the user record the server keeps under the app's DeviceID, so the app must
        // already have been in contact with the server.
        job.user = server.users.get(app.DeviceID);
        job.pickup = "Church Street";
        job.dest = "York Road";
        job.time = "";
        job.date = "";
        job.stat = stat;
        // Locks on the server object, as the tests do whenever they change the server's maps.
        synchronized (server) {
            server.jobs.put(jid, job);
        }
        return job;
    }

    // verified user at Church Street, a road: "Book" asks for the house number first
    void toBooking() {
        launchVerified("Carol", "07700900201");
        waitForScreen("Where are you?");
        click(R.id.CmdQuickBook);
        assertEquals("House Number Required", screen());
        enter(R.id.EdHouseNum, "12");
        click(R.id.CmdHouseOK);
        assertEquals("New Booking", screen());
    }

    void moveTo(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        android.os.Bundle extras = new android.os.Bundle();
        // The satellite count travels in the extras; the location test screen later shows it as "7
        // Sats".
        extras.putInt("satellites", 7);
        l.setExtras(extras);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(20);
        l.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
    }

    void waitFor(String what, BooleanSupplier done) {
        // Allows 30 seconds of wall time. Each turn runs 10 ms of looper time and then sleeps 10
        // ms, so replies from other threads can land.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what + ", on screen " + screen());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    // lets the replies still on their way arrive (each screen may ask the server again)
    void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition only turns true once the time has passed, so the looper keeps running for
        // the whole period.
        waitFor("replies", () -> System.currentTimeMillis() > end);
    }

    void waitForScreen(String name) {
        waitFor("screen " + name, () -> name.equals(screen()));
    }

    String screen() {
        return app.main.CurScreenName;
    }

    String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    void click(int id) {
        app.findViewById(id).performClick();
        idle();
    }

    void enter(int id, String value) {
        EditText ed = app.findViewById(id);
        ed.setText(value);
        // Enter is sent after the text so that the screen acts on the typed value, as when a user
        // finishes the field.
        ed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    boolean shown(int id) {
        return app.findViewById(id).getVisibility() == View.VISIBLE;
    }

    // taps the line of a list (LinearLayout) whose text starts with the given text
    void tapLine(int list, String start) {
        android.view.ViewGroup group = app.findViewById(list);
        // Only direct TextView children are checked, and the first line whose text starts with the
        // prefix is the one tapped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) {
                v.performClick();
                idle();
                return;
            }
        }
        fail("no line " + start);
    }

    void up() {
        shadowOf(app).clickMenuItem(android.R.id.home);
        idle();
    }

    GoogleMap map() {
        SupportMapFragment fragment = (SupportMapFragment) app.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] got = new GoogleMap[1];
        // The callback runs on the main looper, so idling fills got[0] before it is returned.
        fragment.getMapAsync(m -> got[0] = m);
        idle();
        return got[0];
    }

    int icon(int id) {
        // Gives the drawable resource the image was made from, so icons can be compared with
        // R.drawable values.
        return shadowOf(((ImageView) app.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
