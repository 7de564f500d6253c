/*
 * Checks the booked-jobs list, viewing and cancelling a job, live tracking and the screens shown
 * when a job ends. withJobs puts jobs for the app's user straight into the dispatch server and
 * starts a fresh activity. The tests then move those jobs on with server.allocate and
 * server.setStatus and wait for the screens to follow. Lines in the job list are reached by
 * numeric view ids and child positions through line.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import dispatch.DispatchServer;

public class JobsTest extends AppTest {

    // a verified user whose jobs the server already holds, restarted so that the app reads them
    void withJobs(String... stats) {
        // The first launch registers the user with the server, which serverJob needs before it can
        // attach jobs.
        launchVerified("Erin", "07700900401");
        waitForScreen("Where are you?");
        for (int i = 0; i < stats.length; i++) {
            // Ids run 6001, 6002 and on, in the order the states are given.
            DispatchServer.Job job = serverJob(6001 + i, stats[i]);
            // FU jobs get a time and date, which the list shows as "date at time" instead of ASAP.
            if (stats[i].equals("FU")) {
                job.time = "10:30";
                job.date = "24/12/26";
            }
        }
        // The first activity is torn down before the second launch replaces controller, which
        // closeApp then tears down.
        controller.pause().stop().destroy();
        launch();
    }

    /**
     * Every index but the last picks a nested ViewGroup and the last picks a TextView; line(1, 0,
     * 1) is the second text in the first child of view 1.
     */
    String line(int box, int... path) {
        ViewGroup v = app.findViewById(box);
        for (int i = 0; i < path.length - 1; i++) v = (ViewGroup) v.getChildAt(path[i]);
        return ((TextView) v.getChildAt(path[path.length - 1])).getText().toString();
    }

    @Test
    public void bookedJobsAreListedAndOpen() {
        withJobs("AD", "FU");
        waitForScreen("Booked Jobs");
        // Job lines get view ids 1, 2 and so on in list order, so click(2) opens job 6002.
        waitFor("2 jobs", () -> ((LinearLayout) app.findViewById(R.id.LLJobList)).getChildCount() == 2);
        assertEquals("2 Bookings", text(R.id.tvbannertext));
        assertEquals("ASAP", line(1, 0, 0));
        assertEquals("Awaiting Dispatch", line(1, 0, 1));
        assertEquals("Pickup: Church Street", line(1, 1));
        assertEquals("Destination: York Road", line(1, 2));
        assertEquals("24/12/26 at 10:30", line(2, 0, 0));
        assertEquals("Future Booking", line(2, 0, 1));

        // Lets pending replies land first, so that none redraws the list while the click is made.
        settle(500);
        click(2);
        assertEquals("View Job", screen());
        assertEquals("Not Due Yet", text(R.id.tvbannertext));
        assertEquals("Reference: 6002", text(R.id.tvJvRef));
        assertEquals("Church Street", text(R.id.tvJvAddr));
        up();
        click(R.id.CmdBookNew);
        assertEquals("Where are you?", screen());

        // With the server's jobs cleared, the list shows "No Bookings"; a new job appears once
        // GetStatus asks again.
        synchronized (server) {
            server.jobs.clear();
        }
        app.main.SetNewScreen(new ScrJobList());
        waitFor("no jobs", () -> text(R.id.tvbannertext).equals("No Bookings"));
        serverJob(6003, "AD");
        app.Server.GetStatus();
        waitFor("1 job", () -> text(R.id.tvbannertext).equals("1 Booking"));
    }

    @Test
    public void viewAJobAndCancelIt() {
        withJobs("AD");
        waitForScreen("Booked Jobs");
        waitFor("the job", () -> app.findViewById(1) != null);
        settle(500);
        click(1);
        assertTrue(shown(R.id.CmdJvCancel));
        click(R.id.CmdJvCancel);
        assertEquals("Job Cancel", screen());
        assertEquals("Reference: 6001", text(R.id.tvJcJobRef));
        assertTrue(shown(R.id.CmdCancelConfirm));
        app.findViewById(R.id.CmdCancelConfirm).performClick(); // shown before the server's answer comes in
        assertEquals("Cancelling Job", text(R.id.tvJCantext));
        waitForScreen("Cancelled");
        assertEquals("Your booking has been cancelled", text(R.id.tvCPRapup));
        // The server records CN for the cancelled job.
        assertEquals("CN", server.jobs.get(6001).stat);
    }

    @Test
    public void trackingFollowsTheCarAndTellsTheDriverOnce() {
        withJobs("AD");
        // Allocating job 6001 to car 3 switches the app to the tracking screen.
        server.allocate(6001, 3);
        waitForScreen("Tracking");
        waitFor("on route", () -> text(R.id.tvbannertext).equals("On Route To Pick Up"));
        assertEquals("White Toyota Prius NU70 GHI", text(R.id.tvCarDet));
        assertEquals("Reference: 6001", text(R.id.tvHeadSubBar));
        assertEquals("Cancel", text(R.id.CmdTrakOnWay));
        assertEquals(R.drawable.iconor, icon(R.id.bannericon));

        server.setStatus(6001, "AR", 54.6862, -1.2125);
        waitFor("arrived", () -> text(R.id.tvbannertext).equals("Arriving At Pick Up"));
        assertEquals("I'm on the way", text(R.id.CmdTrakOnWay));
        assertEquals(R.drawable.iconarrive, icon(R.id.bannericon));
        // Two taps send only one Cmd=Here request; the first also changes the button's background.
        click(R.id.CmdTrakOnWay);
        click(R.id.CmdTrakOnWay);
        assertEquals(R.drawable.buttong, shadowOf(app.findViewById(R.id.CmdTrakOnWay).getBackground()).getCreatedFromResId());
        waitFor("the driver told", () -> server.jobs.get(6001).info.equals("Driver told you are on the way"));
        assertEquals(1, server.received.stream().filter(p -> p.contains("Cmd=Here")).count());

        server.setStatus(6001, "POB", 54.6870, -1.2110);
        waitFor("picked up", () -> text(R.id.tvbannertext).equals("Picked Up Customer"));
        assertFalse(shown(R.id.CmdTrakOnWay));
        assertEquals(R.drawable.iconpob, icon(R.id.bannericon));

        app.findViewById(R.id.CmdTrakShowMap).performClick();
        // A car update sent before the map is ready must not stop the car from being drawn once
        // the map loads.
        app.main.UpdateData(ClsServerCtrl.SC_CARPOSUPDATE); // the car's position before the map is ready
        idle();
        assertEquals("Tracking Map", screen());
        GoogleMap[] map = {map()};
        waitFor("the car", () -> map[0].markers.size() == 2);
        assertEquals(R.drawable.pinman, map[0].markers.get(0).icon.resourceId);
        assertEquals(R.drawable.pincar, map[0].markers.get(1).icon.resourceId);
        assertEquals(54.6870, map[0].markers.get(1).position.latitude, 1e-9);
        synchronized (server) {
            server.jobs.get(6001).carLat = 54.6900;
        }
        // Only the server's table changes, so the new position appears after the screen's timer
        // asks again, and the camera follows the car.
        waitFor("the timer's refresh", () -> map[0].markers.get(1).position.latitude == 54.6900);
        assertEquals(54.6900, map[0].camera.target.latitude, 1e-9);
        click(R.id.CmdTrakShowInfo);
        assertEquals("Tracking", screen());
    }

    @Test
    public void theEndOfAJobClosesIt() {
        withJobs("AD", "AD");
        server.allocate(6001, 1);
        waitForScreen("Tracking");
        // CL and NS carry no car position, so NaN is passed.
        server.setStatus(6001, "CL", Double.NaN, Double.NaN);
        waitForScreen("Complete");
        assertEquals("Reference: 6001", text(R.id.tvCPJobRef));
        assertEquals("A23 Taxis Hartlepool", text(R.id.tvCPCompName));
        // Once the first job is closed, the second job's allocation and NS status open "Driver has
        // left".
        server.allocate(6002, 2);
        server.setStatus(6002, "NS", Double.NaN, Double.NaN);
        waitForScreen("Driver has left");
        assertEquals("Reference: 6002", text(R.id.tvCPJobRef));
    }
}
