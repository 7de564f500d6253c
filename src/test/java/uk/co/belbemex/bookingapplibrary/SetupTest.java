/*
 * Walks the first-run setup against the server: name, mobile number, PIN request and PIN check. It
 * then shows that a restart skips setup, and that a returning user with a job lands on the job
 * list, or on tracking once the job is allocated. The server's pins map gives the PIN issued for a
 * number, and its users and jobs maps hold what the app sent.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import dispatch.DispatchServer;

public class SetupTest extends AppTest {

    /**
     * Checks the name and number rules on the way: two letters are too short, an empty name is
     * refused, and a seven-digit number is too short.
     */
    private void nameAndNumber(String phone) {
        waitForScreen("Setup Name");
        enter(R.id.edSuName, "Al");
        assertEquals("Name is too short", text(R.id.lblEnterName));
        enter(R.id.edSuName, "");
        assertEquals("You must enter your name", text(R.id.lblEnterName));
        enter(R.id.edSuName, "Alice");
        assertEquals("Enter Mobile Number", screen());
        enter(R.id.edSuPhoneNumber, "0770090");
        assertEquals("Number is too short", text(R.id.lblEnterMobile));
        enter(R.id.edSuPhoneNumber, phone);
        waitForScreen("PIN Entry");
    }

    @Test
    public void firstRunVerifiesTheMobileNumberThenARestartGoesStraightIn() {
        String phone = "07700900123";
        launch();
        nameAndNumber(phone);
        // Resend goes back to the name screen, so the walk is repeated; the PIN is read only after
        // this second request.
        click(R.id.CmdResend);
        nameAndNumber(phone);
        String pin = server.pins.get(phone);

        enter(R.id.edPinNumber, "12");
        assertEquals("Invalid PIN", text(R.id.lblCkPin));
        waitFor("Enter PIN", () -> text(R.id.lblCkPin).equals("Enter PIN"));
        // Picks a PIN that always differs from the real one, giving Incorrect PIN rather than the
        // Invalid PIN that the short 12 gave.
        enter(R.id.edPinNumber, pin.equals("0000") ? "1111" : "0000");
        waitFor("Incorrect PIN", () -> text(R.id.lblCkPin).equals("Incorrect PIN"));
        waitFor("Enter PIN", () -> text(R.id.lblCkPin).equals("Enter PIN"));
        enter(R.id.edPinNumber, pin);
        waitFor("verified", () -> text(R.id.lblCkPin).equals("Mobile Number Verified"));
        waitForScreen("A23 Taxis Hartlepool");

        controller.pause().stop().destroy();
        launch();
        // After a restart the user stays verified and goes through Getting Data to the pickup
        // screen; the server holds the name and number under the device id.
        assertTrue(app.User.UserVerified);
        waitFor("Getting Data", () -> "Getting Data".equals(text(R.id.tvSplash)));
        waitForScreen("Where are you?");
        DispatchServer.User user = server.users.get(app.DeviceID);
        assertEquals("Alice", user.name);
        assertEquals(phone, user.phone);
    }

    @Test
    public void aNumberEnteredTwiceWhileTheServerIsDownGetsItsPinOnceItIsUp() throws Exception {
        server.stop();
        launch();
        waitForScreen("Setup Name");
        enter(R.id.edSuName, "Dave");
        enter(R.id.edSuPhoneNumber, "07700900789");
        // The number is entered twice while the server is down. The test expects Connecting, and
        // then the PIN screen once the server starts, with no further input.
        enter(R.id.edSuPhoneNumber, "07700900789");
        assertEquals("Connecting", text(R.id.lblRequestingPin));
        server.start(DispatchServer.PORT);
        waitForScreen("PIN Entry");
    }

    @Test
    public void returningUserGoesToTheJobListOrTracking() {
        launchVerified("Bob", "07700900456");
        waitForScreen("Where are you?");
        DispatchServer.Job job = serverJob(4001, "AD");

        controller.pause().stop().destroy();
        launch();
        waitForScreen("Booked Jobs");
        controller.pause().stop().destroy();
        // With a job on the server the app opens Booked Jobs; once the server allocates the job, a
        // restart opens Tracking on that job instead.
        server.allocate(job.jid, 2);
        launch();
        waitForScreen("Tracking");
        assertEquals(job.jid, app.JobLive.JID);
    }
}
