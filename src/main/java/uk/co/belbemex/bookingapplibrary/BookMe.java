/*
 * Runs the app as one activity. onCreate builds the shared state the screens read through its
 * public fields: company, user, storage, jobs, address lists and payment methods. It then starts
 * the server link and GPS, and hands the display to a screen controller that begins with the
 * splash screen. Layout clicks, action-bar items, permission results and location changes are
 * passed on to the controller, the dialler, the server link or GPS. Status strings for the booking
 * and the live job come in through SetStatus, which opens a completion screen when a job reaches
 * an end state.
 */
package uk.co.belbemex.bookingapplibrary;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.stripe.android.Stripe;
import com.stripe.android.exception.CardException;
import com.stripe.android.model.Card;

// The app's only activity: holds what the screens share and hands the host's events on to them
public class BookMe extends AppCompatActivity implements InfGps2 {
    /**
     * Request code that onRequestPermissionsResult matches to start GPS; if it equalled
     * ClsDialNumber.MY_ACCESS_DIALING, one grant would trigger both handlers.
     */
    static final int MY_ACCESS_LOCATION = 996;

    public ClsScreenController main;
    public ClsServerCtrl Server;
    public ClsCompany Comp;
    public ClsUserInfo User;
    public ClsGps2 GPS;
    public ClsJob JobBook;
    public ClsJob JobLive;
    public ClsAddress Best;
    public ClsTList PuAddrList;
    public ClsTList DestList;
    public int AddMode;
    public boolean AddrNeedHouse;
    public String CurrentArea = "";
    public boolean GoodConnection;
    public String DeviceID;
    public String DeviceVersion;
    public boolean EnableMenu;
    public boolean EnableTel;
    public boolean HasLocationPerm;
    public boolean HasSerResult;
    public String[] SerResult;
    public boolean RxJobInfo;
    public String JobList;
    public int JobListCount;
    public String MyETA = "";
    public ClsCarData[] CarData;
    public int CarDataCnt;
    public ClsPayMethod PayMeth;
    /**
     * PayMethodsTotal counts the used slots of this array, including slot 0.
     */
    public ClsPayMethod[] PayMethods = new ClsPayMethod[100];
    public int PayMethodsTotal;
    public ClsLoyaltyCard LoyaltyCard;
    public ClsStoredValues Storage;
    public ClsDialNumber PhoneDialer;
    /**
     * Message of the last failed card confirmation, read back through GetLastError after one of
     * the two failure updates.
     */
    private String LastError = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceID = ClsDeviceID.id(this);
        DeviceVersion = ClsDeviceID.version(this);
        Comp = new ClsCompany(this);
        User = new ClsUserInfo(this);
        Storage = new ClsStoredValues(this, "Storage");
        PhoneDialer = new ClsDialNumber(this);
        LoyaltyCard = new ClsLoyaltyCard();
        JobBook = new ClsJob();
        JobLive = new ClsJob();
        Best = new ClsAddress();
        PuAddrList = new ClsTList();
        DestList = new ClsTList();
        PayMeth = new ClsPayMethod();
        // Storage is created above because the stored methods are read from it here.
        LoadPayments();
        Server = new ClsServerCtrl(this);
        GPS = new ClsGps2(this);
        // With this activity as listener, each location change reaches the server link created
        // just before.
        GPS.registerListener(this);

        // If fine location is already granted, GPS starts at once; otherwise both location
        // permissions are requested and GPS waits for the answer.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationGranted();
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_ACCESS_LOCATION);
        }

        // The controller is created last, so the first screen finds all the shared state already
        // built.
        main = new ClsScreenController(this);
        main.EnableActionBar(getSupportActionBar());
        main.SetNewScreen(new ScrSplash());
    }

    @Override
    protected void onDestroy() {
        main.StopTimer();
        Server.ShutDown();
        GPS.Stop();
        super.onDestroy();
    }

    private void LocationGranted() {
        HasLocationPerm = true;
        GPS.Start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; for the location request that is fine location, the
        // first permission asked for.
        boolean Granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == MY_ACCESS_LOCATION && Granted) LocationGranted();
        if (requestCode == ClsDialNumber.MY_ACCESS_DIALING && Granted) PhoneDialer.SecurityPassed();
    }

    @Override
    public void LocationChanged(boolean GpsFix) {
        Server.RequestLocation();
    }

    // layouts' android:onClick
    public void Cmd(View v) {
        main.Cmd(v);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionmenu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.miCall).setVisible(EnableTel);
        menu.findItem(R.id.miMenu).setVisible(EnableMenu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up is first passed to the controller as a command, then the controller goes back one
        // screen.
        if (id == android.R.id.home) {
            main.Command(id);
            main.NavUP();
        } else if (id == R.id.miCall) {
            PhoneDialer.Dial(Comp.PhoneNumber);
        } else if (id == R.id.miMenu) {
            main.SetNewScreen(new ScrJobList());
        } else return super.onOptionsItemSelected(item);
        return true;
    }

    public int VAL(String Text) {
        return Func.VAL(Text);
    }

    // booking results and live job updates; an end state closes the job
    public void SetStatus(String Stat) {
        // Both jobs take the string, but only the live job's parsed state decides whether the
        // screen changes.
        JobBook.SetStatus(Stat);
        JBStat State = JobLive.SetStatus(Stat);
        // COMP, NoSh, Can and Rej end a job, and the completion screen is told which one it was;
        // in the tests CL leads to "Complete" and NS to "Driver has left".
        if (State == JBStat.COMP || State == JBStat.NoSh || State == JBStat.Can || State == JBStat.Rej)
            main.SetNewScreen(new ScrJobComplete(State));
    }

    public void UpdateCarPos(String Nth, String Est) {
        // A missing or non-numeric coordinate throws in parseDouble, and the car position is then
        // left as it was.
        try {
            JobLive.SetCar(Double.parseDouble(Nth), Double.parseDouble(Est));
        } catch (Exception E) { /* no position sent */ }
    }

    // ---------------- stored payment methods: slot 0 is "none", stored ones from 1 ----------------
    private void LoadPayments() {
        // At least 1, so slot 0 counts even when nothing is stored; a stored count of 3 loads Pay1
        // and Pay2.
        PayMethodsTotal = Math.max(1, Storage.LoadIntValue("PayCount"));
        PayMethods[0] = new ClsPayMethod();
        // Deleted methods are loaded too, because removal only marks them, so indices stay the
        // same across runs.
        for (int i = 1; i < PayMethodsTotal; i++) PayMethods[i] = new ClsPayMethod(Storage.LoadValue("Pay" + i));
    }

    private void SavePayment(int Index) {
        // The count is saved with each slot, so the next load reads every slot up to the newest.
        Storage.SaveValue("Pay" + Index, PayMethods[Index].AsString());
        Storage.SaveValue("PayCount", PayMethodsTotal);
    }

    public ClsPayMethod GetPaymentMethod(int Index) {
        return PayMethods[Index];
    }

    public int AddNewPayment(ClsPayMethod Method) {
        // Takes the next free slot and raises the total: with slot 0 and Pay1 in use, the new
        // method goes to index 2 and PayCount becomes 3.
        int Index = PayMethodsTotal++;
        // The stored object is built anew from the string form, so later changes to the caller's
        // object do not reach it.
        PayMethods[Index] = new ClsPayMethod(Method.AsString());
        SavePayment(Index);
        return Index;
    }

    public void RemovePayement(int Index) {
        // The slot is marked rather than removed, so indices held elsewhere, such as a job's
        // PayIndex, still point at the same method.
        PayMethods[Index].Type = PayTypes.Deleted;
        SavePayment(Index);
    }

    // SCA path: confirm the server's setup intent for the card; the payment method's id goes on to the server
    public void ValidateCard(Card Crd, String ClientSecret, Stripe stripe, String UserId) {
        try {
            // The Stripe call returns synchronously, and its result becomes the token; the
            // controller then hears of the outcome through one of three update codes.
            PayMeth.Token = stripe.confirmSetupIntent(Crd, ClientSecret);
            main.UpdateData(ClsServerCtrl.SC_SETUPINTENTCONFIRMED);
        } catch (CardException E) {
            LastError = E.getMessage();
            main.UpdateData(ClsServerCtrl.SC_SETUPINTENTCONFIRMFAIL);
        } catch (Exception E) {
            LastError = E.getMessage();
            main.UpdateData(ClsServerCtrl.SC_SETUPINTENTCONFIRMERROR);
        }
    }

    public String GetLastError() {
        return LastError;
    }
}
