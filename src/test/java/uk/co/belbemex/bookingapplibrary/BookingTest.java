/*
 * Covers the booking flow, from "Where are you?" to a confirmed or rejected job, with the real
 * activity talking to the local dispatch server. Tests start from launchVerified or toBooking.
 * They change what the server holds (jobs, car allocations, a user's recent destinations) and wait
 * for the app to pick up the change on its timer or its next request. Map checks count markers by
 * the icon they were made with. Effects on the server side are checked through its job table and
 * its list of received requests.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import dispatch.DispatchServer;

public class BookingTest extends AppTest {

    /**
     * Counts the markers made from the given drawable, so free and busy cars can be counted
     * separately.
     */
    int pins(GoogleMap map, int icon) {
        int n = 0;
        for (MarkerOptions m : map.markers) if (m.icon.resourceId == icon) n++;
        return n;
    }

    @Test
    public void whereAreYouShowsAddressEtaAndCarsRefreshedOnTheTimer() {
        launchVerified("Carol", "07700900201");
        waitForScreen("Where are you?");
        // The ETA text is only set once the server's reply arrives, hence the wait.
        waitFor("ETA", () -> text(R.id.tvETATime).startsWith("ETA"));
        assertEquals("ETA 2 Mins", text(R.id.tvETATime));
        assertEquals("Church Street", text(R.id.tvAddr1));
        assertEquals("Town Centre", text(R.id.tvAddr2));
        GoogleMap map = map();
        assertEquals("I'm Here", map.markers.get(0).title);
        assertEquals(R.drawable.pinman, map.markers.get(0).icon.resourceId);
        assertEquals(54.6861, map.markers.get(0).position.latitude, 1e-9);
        // The server's car data gives four free cars; once one is allocated to job 4100 it turns
        // busy, leaving three.
        assertEquals(4, pins(map, R.drawable.pincarsm));
        assertEquals(54.6861, map.camera.target.latitude, 1e-9);

        // Allocating this job to car 1 marks that car busy in the data the timer refreshes.
        serverJob(4100, "AD");
        server.allocate(4100, 1);
        waitFor("the busy car", () -> pins(map, R.drawable.pinbusysm) == 1);
        assertEquals(3, pins(map, R.drawable.pincarsm));

        click(R.id.CmdQuickBook);
        assertEquals("House Number Required", screen());
        assertEquals("Church Street", text(R.id.TxtEdRoad));
        // A house number of 0 is refused and the screen stays; 12 is accepted and put before the
        // road name.
        enter(R.id.EdHouseNum, "0");
        click(R.id.CmdHouseOK);
        assertEquals("House Number Required", screen());
        enter(R.id.EdHouseNum, "12");
        click(R.id.CmdHouseOK);
        assertEquals("New Booking", screen());
        assertEquals("12 Church Street", text(R.id.tvAddr1));
    }

    @Test
    public void pickUpAndDestinationFromLocalRecentAndSearch() {
        toBooking();
        DispatchServer.User user = server.users.get(app.DeviceID);
        synchronized (server) {
            // Two recent destinations are added; with the one already there, DestList reaches 3.
            user.dests.add("Teesside Airport\u001F9\u001FOut Of Town\u001F1007");
            user.dests.add("Hartlepool Marina\u001F2\u001FMarina\u001F1004");
        }
        // A new location makes the app ask the server again, and that reply brings the added
        // destinations.
        moveTo(54.6821, -1.2161);
        waitFor("recent places", () -> app.DestList.Size == 3);

        click(R.id.CmdBAddr);
        assertEquals("Pick Up Address", screen());
        // A named place sets the pick-up at once, while a road such as York Road first asks for a
        // house number.
        tapLine(R.id.LLSelAddr, "Hartlepool Railway Station");
        assertEquals("New Booking", screen());
        assertEquals("Hartlepool Railway Station", text(R.id.tvAddr1));
        click(R.id.CmdBAddr);
        tapLine(R.id.LLSelAddr, "York Road");
        assertEquals("House Number Required", screen());
        enter(R.id.EdHouseNum, "7");
        click(R.id.CmdHouseOK);
        assertEquals("7 York Road", text(R.id.tvAddr1));

        click(R.id.CmdBDest);
        assertEquals("Destination Address", screen());
        // "ma" is too short to search, while "xyz" is searched and finds nothing.
        enter(R.id.TxtEdAddress, "ma");
        assertEquals("Type More", text(R.id.tvSearch));
        enter(R.id.TxtEdAddress, "xyz");
        waitFor("no matches", () -> text(R.id.tvSearch).equals("No Matches"));
        enter(R.id.TxtEdAddress, "road");
        // "road" matches two of the server's addresses, and Stockton Road is picked as the
        // destination.
        waitFor("matches", () -> text(R.id.tvSearch).equals("2 Matches"));
        tapLine(R.id.LLSelAddr, "Stockton Road");
        assertEquals("New Booking", screen());
        assertEquals("Stockton Road", text(R.id.tvCfDest));
        assertEquals("7 York Road", text(R.id.tvAddr1));

        for (String recent : new String[]{"Hartlepool Marina", "Teesside Airport"}) { // the last one too
            click(R.id.CmdBDest);
            // CmdSRecent switches the destination list to recent places; tapping one sets the
            // destination and returns to New Booking.
            click(R.id.CmdSRecent);
            assertEquals("Destination Address", screen());
            tapLine(R.id.LLSelAddr, recent);
            assertEquals("New Booking", screen());
            assertEquals(recent, text(R.id.tvCfDest));
        }
    }

    @Test
    public void summaryFollowsTheCompanySettingsAndForcedDestination() {
        toBooking();
        assertEquals("Destination Not Set", text(R.id.tvCfDest));
        assertEquals(" ASAP", text(R.id.tvCfTime));
        assertEquals("", text(R.id.tvCfDate));
        assertEquals("For 1 to 4 People", text(R.id.tvCfPass));
        assertTrue(shown(R.id.LLPayHide));
        assertEquals("Cash", text(R.id.tvCfpay));
        assertTrue(shown(R.id.LLLoyaltyHide));

        // Empty payment and loyalty settings hide those rows, and ForceDest makes Confirm send the
        // user to destination entry while none is set.
        app.Comp.SetPaymentSettings("");
        app.LoyaltyCard.SetLoyaltySettings("");
        app.Comp.ForceDest = true;
        click(R.id.CmdBOpts);
        // Three decreases from the default of 4 bring the count to 1, shown as "For 1 Person".
        click(R.id.butJOsub);
        click(R.id.butJOsub);
        click(R.id.butJOsub);
        up();
        assertEquals("For 1 Person", text(R.id.tvCfPass));
        assertFalse(shown(R.id.LLPayHide));
        assertFalse(shown(R.id.LLLoyaltyHide));
        click(R.id.CmdBConfirm);
        assertEquals("Destination Address", screen());
        // No booking request reaches the server while a forced destination is missing.
        assertTrue(server.received.stream().noneMatch(p -> p.startsWith("App=Book")));
    }

    @Test
    public void changeTimeInFiveMinuteStepsAndDate() {
        toBooking();
        click(R.id.CmdBTime);
        assertEquals("Change Time", screen());
        TimePicker time = app.findViewById(R.id.timePicker1);
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -30);
        // If 30 minutes ago falls on the previous day, the picker gets 00:00 instead, which is
        // still earlier than now.
        if (past.get(Calendar.DAY_OF_YEAR) != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) past.set(0, 0, 0, 0, 0);
        time.setHour(past.get(Calendar.HOUR_OF_DAY));
        // The minutes are rounded down to a multiple of 5 to match the picker; the app refuses the
        // past time and keeps PickUpTime empty.
        time.setMinute(past.get(Calendar.MINUTE) / 5 * 5);
        assertEquals("Past Time", ShadowToast.getTextOfLatestToast());
        assertEquals("", app.JobBook.PickUpTime);

        click(R.id.CmdChangeDate);
        assertEquals("Change Date", screen());
        DatePicker date = app.findViewById(R.id.datePicker1);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        // Yesterday is refused; two days later is tomorrow, stored as day, month+1 and year minus
        // 2000, each as two digits.
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals("Invalid Date", ShadowToast.getTextOfLatestToast());
        assertEquals("", app.JobBook.PickUpDate);
        day.add(Calendar.DATE, 2);
        date.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(String.format("%02d/%02d/%02d", day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH) + 1,
                day.get(Calendar.YEAR) - 2000), app.JobBook.PickUpDate);
        // Going up from Change Date returns to Change Time.
        up();

        assertEquals("Change Time", screen());
        time = app.findViewById(R.id.timePicker1);
        time.setHour(10);
        // 6 is moved to 10 and 9 back to 5, so the picker only holds multiples of 5 and 10:05 is
        // kept.
        time.setMinute(6);
        assertEquals(10, time.getMinute());
        time.setMinute(9);
        assertEquals(5, time.getMinute());
        assertEquals("10:05", app.JobBook.PickUpTime);
        // With tomorrow's date set, the time screen reads "Pick Up Tomorrow".
        assertEquals("Pick Up Tomorrow", text(R.id.tvTimeCurDate));
        up();
        assertEquals(" at 10:05", text(R.id.tvCfTime));
        assertEquals("Tomorrow", text(R.id.tvCfDate));
    }

    @Test
    public void optionsWithinTheCompanyLimitsAreKept() {
        toBooking();
        click(R.id.CmdBOpts);
        assertEquals("Options", screen());
        // Five increases from the default of 4 reach 8.
        for (int i = 0; i < 5; i++) click(R.id.butJOadd);
        assertEquals("8 People", text(R.id.tvJOnumppl));
        // The company's extra options appear as check boxes with ids 100 and 101, and 101 carries
        // the "Baby Seat" label.
        assertEquals("Baby Seat", ((CheckBox) app.findViewById(101)).getText().toString());
        ((CheckBox) app.findViewById(R.id.cbJOWandR)).setChecked(true);
        ((CheckBox) app.findViewById(101)).setChecked(true);
        enter(R.id.tbComment, "Ring the bell");
        up();
        // Each checked option adds a code starting with "*": the fixed box first, then box 101.
        assertEquals("*Wr*Bs", app.JobBook.Opts);
        assertEquals("Ring the bell", app.JobBook.Comment);
        assertEquals("For 8 People", text(R.id.tvCfPass));
        click(R.id.CmdBOpts);
        assertTrue(((CheckBox) app.findViewById(101)).isChecked());
        // Reopening Options ticks only the boxes that were checked before.
        assertFalse(((CheckBox) app.findViewById(100)).isChecked());
        assertFalse(((CheckBox) app.findViewById(R.id.cbJOLowfloor)).isChecked());
    }

    @Test
    public void confirmSendsTheBookingAndShowsTheReference() {
        toBooking();
        click(R.id.CmdBDest);
        enter(R.id.TxtEdAddress, "marina");
        waitFor("matches", () -> text(R.id.tvSearch).equals("1 Matches"));
        tapLine(R.id.LLSelAddr, "Hartlepool Marina");
        click(R.id.CmdBConfirm);
        assertEquals("Sending Booking", screen());
        // JID is set when the server's reply arrives, so the test waits for a positive value.
        waitFor("booked", () -> app.JobBook.JID > 0);
        assertEquals("Job Booked", text(R.id.tvBCStatus));
        assertEquals("Reference: " + app.JobBook.JID, text(R.id.tvBCJID));
        DispatchServer.Job job = server.jobs.get(app.JobBook.JID);
        assertEquals("12 Church Street", job.pickup);
        assertEquals("Hartlepool Marina", job.dest);
        assertEquals("4", job.people);
        assertEquals("AD", job.stat);
        // The booking goes out as one "|"-separated line of key=value pairs, carrying the zone and
        // address ids of the chosen places.
        assertTrue(server.received.stream().anyMatch(p -> p.startsWith("App=Book|CName=Carol|Addr=12 Church Street|PZone=1|PAid=2001|Dest=Hartlepool Marina|DZone=2|DAid=1004")));
    }

    @Test
    public void aRejectedBookingSaysWhy() {
        toBooking();
        ClsPayMethod account = new ClsPayMethod();
        account.Type = PayTypes.Account;
        account.ACCName = "ACME";
        account.Password = "old";
        // An account payment that the server does not recognise makes it reject the booking and
        // give that reason.
        app.JobBook.PayIndex = app.AddNewPayment(account);
        click(R.id.CmdBConfirm);
        waitForScreen("Sorry...");
        waitFor("reason", () -> text(R.id.tvCPRapup2).equals("Account not recognised"));
        assertEquals("Your booking has been rejected", text(R.id.tvCPRapup));
    }
}
