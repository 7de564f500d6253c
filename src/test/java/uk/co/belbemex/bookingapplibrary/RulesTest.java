/*
 * Unit checks for the rules the booking screens rely on. They cover date and time wording,
 * #-separated setting strings, payment method serialisation and company payment flags, loyalty
 * flags, job status changes, and how ClsGps2 picks between GPS and network fixes. Each test builds
 * its objects directly under Robolectric, with no activity. The location test drives
 * ShadowLocationManager and idles the main looper, so listener callbacks arrive in the order the
 * fixes are simulated.
 */
package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

// the rules under the screens, one part a test
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Formats a date offset from today as dd/MM/yy with English names, the form SetDate is given
     * in these tests; day(1) is tomorrow.
     */
    private static String day(int fromToday) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH).format(c.getTime());
    }

    @Test
    public void dateAndTimeRules() {
        ClsDateTime now = new ClsDateTime();
        // Empty time and date set the object to the present, so every difference is zero and it
        // counts as about now and today.
        now.SetTime("");
        now.SetDate("");
        assertEquals(0, now.MinutesDiff());
        assertTrue(now.IsAboutNow);
        assertFalse(now.PastTime);
        assertEquals(0, now.DaysDiff());
        assertTrue(now.IsToday);
        assertEquals("Today", now.DaysDiffText());

        ClsDateTime later = new ClsDateTime();
        // An evening time reads Tonight, the small hours Early Hours and midday Today; only these
        // three points are checked, not the boundaries between them.
        later.SetTime("22:30");
        assertEquals("Tonight", later.TimeDayText());
        later.SetTime("04:00");
        assertEquals("Early Hours", later.TimeDayText());
        later.SetTime("12:00");
        assertEquals("Today", later.TimeDayText());

        // The wording depends on distance: one day is Tomorrow, three days the weekday name, eight
        // days "Next" plus the weekday, and twenty days the weekday plus the date itself.
        later.SetDate(day(1));
        assertEquals("Tomorrow", later.DaysDiffText());
        assertFalse(later.IsToday);
        later.SetDate(day(3));
        assertEquals(later.GetDayOfWeek(true), later.DaysDiffText());
        later.SetDate(day(8));
        assertEquals("Next " + later.GetDayOfWeek(false), later.DaysDiffText());
        later.SetDate(day(20));
        assertEquals(later.GetDayOfWeek(false) + " " + day(20), later.DaysDiffText());
        // Yesterday gives a day difference of -1 and marks the date as past.
        later.SetDate(day(-1));
        assertEquals(-1, later.DaysDiff());
        assertTrue(later.PastDate);
    }

    @Test
    public void settingStringRules() {
        // Entries split on #: a bare name is a flag, and name=value also counts as enabled. Names
        // match whole, so Ac is not Acc. A flag's value is empty, and numeric values parse as int
        // or float.
        ClsSettingString set = new ClsSettingString("#Acc#CP#Key=pk_test_1#MaxP=8#Rate=2.5");
        assertTrue(set.Valid);
        assertTrue(set.isEnabled("Acc"));
        assertTrue(set.isEnabled("Key"));
        assertFalse(set.isEnabled("Ac"));
        assertFalse(set.isEnabled("SCA"));
        assertEquals("pk_test_1", set.GetSetting("Key"));
        assertEquals("", set.GetSetting("Acc"));
        assertEquals(8, set.GetInt("MaxP"));
        assertEquals(2.5f, set.GetFloat("Rate"), 0.001);
        // An empty string is not Valid.
        assertFalse(new ClsSettingString("").Valid);
    }

    @Test
    public void paymentMethodStringFormAndSettings() {
        ClsPayMethod account = new ClsPayMethod();
        account.Type = PayTypes.Account;
        account.ViewName = "ACME";
        account.ACCName = "ACME";
        account.Password = "1234";
        // AsString round-trips an account, keeping its type, account name and password.
        ClsPayMethod back = new ClsPayMethod(account.AsString());
        assertEquals(PayTypes.Account, back.Type);
        assertEquals("ACME", back.ACCName);
        assertEquals("1234", back.Password);
        // The form starts with a type code and a comma. Code 6 reads back as Deleted with its name
        // kept, and an unknown code 99 reads as NotSet.
        assertEquals(PayTypes.Deleted, new ClsPayMethod("6,Card XXXX 4242").Type);
        assertEquals("Card XXXX 4242", new ClsPayMethod("6,Card XXXX 4242").ViewName);
        assertEquals(PayTypes.NotSet, new ClsPayMethod("99,x").Type);

        ClsCompany comp = new ClsCompany(RuntimeEnvironment.getApplication());
        // Card, SCA and Key turn on payments, Stripe, SCA and the public key, while accounts and
        // Chip & Pin stay off. An empty string turns them off and clears the key.
        comp.SetPaymentSettings("#Card#SCA#Key=pk_test_9#");
        assertTrue(comp.EnablePayments && comp.EnableStripePay && comp.StripeSCA);
        assertFalse(comp.EnableAccounts || comp.EnableChipPin);
        assertEquals("pk_test_9", comp.StripePubKey);
        comp.SetPaymentSettings("");
        assertFalse(comp.EnablePayments || comp.EnableStripePay);
        assertEquals("", comp.StripePubKey);
    }

    @Test
    public void loyaltySettings() {
        ClsLoyaltyCard card = new ClsLoyaltyCard();
        // Lower-case s and d6 set the string and d6 flags and make the card active; an empty
        // string clears these and also an earlier _valid.
        card.SetLoyaltySettings("#s#d6");
        assertTrue(card._active && card._string && card._d6);
        assertFalse(card._d4);
        card._valid = true;
        card.SetLoyaltySettings("");
        assertFalse(card._active || card._valid || card._string);
    }

    @Test
    public void jobStatusRules() {
        ClsJob job = new ClsJob();
        // A fresh job is awaiting dispatch and can be cancelled, but it is not yet booked.
        assertEquals("Awaiting Dispatch", job.StatText());
        assertTrue(job.CanCancel);
        assertFalse(job.JobBooked);
        // SetStatus maps the server code to JBStat and updates the flags. OR is in progress and
        // can be cancelled; POB is in progress but cannot; JACK is BkChk; FU is PrBk and can be
        // cancelled again.
        assertEquals(JBStat.OR, job.SetStatus("OR"));
        assertTrue(job.CanCancel && job.JobInProgress);
        assertEquals(JBStat.POB, job.SetStatus("POB"));
        assertFalse(job.CanCancel);
        assertTrue(job.JobInProgress);
        assertEquals(JBStat.BkChk, job.SetStatus("JACK"));
        assertTrue(job.IsStatus(JBStat.BkChk) && job.IsStatus("JACK"));
        assertEquals(JBStat.PrBk, job.SetStatus("FU"));
        assertTrue(job.CanCancel);
        job.Car = "Black Ford Mondeo";
        // WC clears the car and hides it from the map. CL completes the job, ending both progress
        // and cancelling, and an unknown code shows Unknown.
        assertEquals(JBStat.WrongC, job.SetStatus("WC"));
        assertEquals("", job.Car);
        assertFalse(job.ShowCarOnMap);
        assertEquals(JBStat.COMP, job.SetStatus("CL"));
        assertFalse(job.CanCancel || job.JobInProgress);
        job.SetStatus("XX");
        assertEquals("Unknown", job.StatText());
        // SetCar puts the car back on the map at the given point.
        job.SetCar(54.1, -1.2);
        assertTrue(job.ShowCarOnMap);
        assertEquals(-1.2, job.CarLocPoint.longitude, 1e-9);
    }

    /**
     * Stamps each fix with the current elapsed-realtime clock, so a fix made after
     * ShadowSystemClock is advanced is newer. Each fix also gets a satellites extra of 9.
     */
    static Location fix(String provider, double lat, double lon) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 9);
        l.setExtras(extras);
        return l;
    }

    @Test
    public void theNewestFixIsUsedAndGpsWinsWhileItIsOn() {
        LocationManager lm = RuntimeEnvironment.getApplication()
                .getSystemService(LocationManager.class);
        ShadowLocationManager shadow = Shadows.shadowOf(lm);
        // Only the network provider is switched on here; GPS keeps the shadow's starting state,
        // which the assertions below expect to be enabled.
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        ClsGps2 gps = new ClsGps2(lm);
        List<Boolean> calls = new ArrayList<>();
        gps.registerListener(calls::add);
        // With two last-known fixes, Start reports provider Last and takes the newer by time (2000
        // beats 1000), so the latitude is the network's, formatted to four places as 54.6500.
        Location older = fix(LocationManager.GPS_PROVIDER, 54.60, -1.20);
        older.setTime(1000);
        Location newer = fix(LocationManager.NETWORK_PROVIDER, 54.65, -1.20);
        newer.setTime(2000);
        shadow.simulateLocation(older);
        shadow.simulateLocation(newer);
        gps.Start();
        assertTrue(gps.NETEnabled && gps.GPSEnabled);
        assertEquals("Last", gps.Provider);
        assertEquals("54.6500", gps.Latitude);

        // A live network fix becomes the position with provider NET, and its satellites extra is
        // not counted, leaving SatCount at 0.
        shadow.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 54.68, -1.21));
        ShadowLooper.idleMainLooper();
        assertEquals("NET", gps.Provider);
        assertEquals("54.6800", gps.Latitude);
        assertEquals(0, gps.SatCount);
        // A GPS fix takes over, counts its 9 satellites and marks the signal Locked.
        shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 54.69, -1.22));
        ShadowLooper.idleMainLooper();
        assertEquals("GPS", gps.Provider);
        assertEquals(9, gps.SatCount);
        assertEquals(ClsGps2.SigState.Locked, gps.GPSStatus);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6)); // network fixes come 5 s apart
        // While GPS is on, a later network fix only updates NETLatitude, and the position stays on
        // the GPS fix. By now the listener has been called twice, first with false and then with
        // true.
        shadow.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 54.70, -1.23));
        ShadowLooper.idleMainLooper();
        assertEquals("GPS", gps.Provider);
        assertEquals("54.6900", gps.Latitude);
        assertEquals("54.7000", gps.NETLatitude);
        assertEquals(Arrays.asList(false, true), calls);

        // a GPS fix without extras, then GPS turned off: network fixes are used again
        Location bare = fix(LocationManager.GPS_PROVIDER, 54.695, -1.22);
        // Even without extras, the GPS fix is still taken as the position.
        bare.setExtras(null);
        shadow.simulateLocation(bare);
        ShadowLooper.idleMainLooper();
        assertEquals("54.6950", gps.Latitude);
        // Once GPS is off, the next network fix becomes the position again with provider NET.
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        shadow.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 54.71, -1.23));
        ShadowLooper.idleMainLooper();
        assertEquals("NET", gps.Provider);
        assertEquals("54.7100", gps.Latitude);
    }
}
