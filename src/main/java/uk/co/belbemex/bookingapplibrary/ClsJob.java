/*
 * Holds the state of one customer booking: pick-up and destination addresses, booking options, the
 * assigned car with its map point, and a status taken from short text codes. SetStatus is the
 * single place that turns a code into StatNum, StatHold and the CanCancel, JobInProgress and
 * JobBooked flags, which IsStatus, getStatNum and StatText then read back. ClearJob resets the
 * booking fields and ClearComp resets the status and car. The constructor runs both, so StatRX has
 * a value before any IsStatus call.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;

import com.google.android.gms.maps.model.LatLng;

public class ClsJob {
    //----------------------------------------------------------------------------------
    //A JOB ITEM BOOKING AND THE COMPANY LOCATION DETAILS
    public boolean JobInProgress;
    public boolean JobBooked;
    public boolean CanCancel;
    public boolean ShowDestOnMap;
    public boolean ShowCarOnMap;
    public int JID;
    public String InfoBar;
    public int InfoBarCol;
    //Booking
    public ClsAddress PickUp;
    public ClsAddress Dest;
    public String PickUpTime;
    public String PickUpDate;
    public int NumPPL;
    public String Comment;
    public String Opts;
    public String LoyaltyCode;
    public PayTypes PayBy;
    public int PayIndex;

    LatLng CarLocPoint;
    LatLng DestLocPoint;

    //Car
    public String Car;
    public int CarNum;
    private String StatRX;
    private JBStat StatNum;
    private String StatHold;
    //----------------------------------------------------------------------------------
    //CONSTRUCTOR
    public ClsJob() {
        // ClearComp has to run here because it calls SetStatus, which gives StatRX its first
        // value; without it IsStatus(String) would call contentEquals on null.
        ClearJob();
        ClearComp();
    }
    //----------------------------------------------------------------------------------
    public void ClearJob() {
        JobInProgress = false;
        JobBooked = false; //JOB IS BOOKED IN SYSTEM
        CanCancel = false; //Can We Cancel The Job
        JID = 0;
        //STATUS BAR INFO
        InfoBar = "";
        //START BOOKING SETTINGS
        PickUp = new ClsAddress();
        Dest = new ClsAddress();
        PickUpTime = "";
        PickUpDate = "";
        NumPPL = 4;
        Comment = "";
        Opts = "";
        PayBy = PayTypes.Cash;
        PayIndex = 0;
    }
    //----------------------------------------------------------------------------------
    public void ClearComp() {
        // SetStatus("AD") sets JobBooked and CanCancel to true; JobBooked is forced back to false
        // on the next line, while CanCancel stays true.
        SetStatus("AD");
        JobBooked = false; //JOB IS BOOKED IN SYSTEM
        JID = 0;
        //CLEAR INFO TEXT
        InfoBar = "";
        //CLEAR CAR
        Car = "Not Found";
        CarNum = 0;
        // SetCar always turns ShowCarOnMap on, so the false assignment below must stay after this
        // call.
        SetCar(5340.0, -255.2f);
        ShowCarOnMap = false;
    }

    /**
     * Used by the "WC" status; unlike ClearComp it leaves CarLocPoint as it was.
     */
    public void ClearCar() {
        Car = "";
        CarNum = 0;
        ShowCarOnMap = false;
    }

    //----------------------------------------------------------------------------------
    public boolean IsStatus(String Stat) {
        return StatRX.contentEquals(Stat);
    }

    /**
     * Compares the enum value only, so every code mapped to the same JBStat matches here.
     */
    public boolean IsStatus(JBStat Stat){ //Number Version of Status
        return Stat == StatNum;
    }
    //----------------------------------------------------------------------------------
    public JBStat getStatNum(){ return StatNum;}
    //----------------------------------------------------------------------------------
    @SuppressWarnings("UnusedReturnValue")
    public JBStat SetStatus(String StatNo) {
        StatRX = StatNo;
        StatHold = "Unknown";
        CanCancel = false;
        JobInProgress = false;
        //***** BOOKING ******
        if (StatNo.contentEquals("SJB")) {
            StatHold = "Sending To Server";
            StatNum = JBStat.BkSvrAck;
        }
        if (StatNo.contentEquals("SACK")) {
            StatHold = "Sending Booking";
            StatNum = JBStat.BkSvrAck;
        }
        if (StatNo.contentEquals("ACK")) {
            StatHold = "Waiting For Operator";
            StatNum = JBStat.BkSvrAck;
        }
        if (StatNo.contentEquals("JACK")) {
            StatHold = "Operator Checking Booking";
            StatNum = JBStat.BkChk;
        }
        if (StatNo.contentEquals("FU")) {
            StatHold = "Not Due Yet";
            StatNum = JBStat.PrBk;
            CanCancel = true;
            JobBooked = true;
        }
        if (StatNo.contentEquals("OK")) {
            StatHold = "Job Booked";
            StatNum = JBStat.AwDi;
            CanCancel = true;
            JobBooked = true;//JOB IS BOOKED IN SYSTEM
        }
        if (StatNo.contentEquals("REJ")) {
            StatHold = "Booking Rejected";
            StatNum = JBStat.Rej;
        }

        //***** COMMON ******
        if (StatNo.contentEquals("AD")) {
            StatHold = "Awaiting Dispatch";
            StatNum = JBStat.AwDi;
            CanCancel = true;
            JobBooked = true;//JOB IS BOOKED IN SYSTEM
        }
        if (StatNo.contentEquals("OR")) {
            StatHold = "On Route To Pick Up";
            StatNum = JBStat.OR;
            CanCancel = true;
            JobBooked = true;//JOB IS BOOKED IN SYSTEM
            JobInProgress = true;
        }
        if (StatNo.contentEquals("POB")) {
            StatHold = "Picked Up Customer";
            StatNum = JBStat.POB;
            JobBooked = true; //JOB IS BOOKED IN SYSTEM
            JobInProgress = true;
        }
        if (StatNo.contentEquals("NS")) {
            StatNum = JBStat.NoSh;
            StatHold = "Could Not Find Customer";
        }
        if (StatNo.contentEquals("CN")) {
            StatNum = JBStat.Can;
            StatHold = "Job Canceled";
        }
        if (StatNo.contentEquals("AR")) {
            StatNum = JBStat.ARIV;
            StatHold = "Arriving At Pick Up";
            CanCancel = true;
            JobInProgress = true;
        }
        if (StatNo.contentEquals("CL")) {
            StatNum = JBStat.COMP;
            StatHold = "Completed Job";
        }
        if (StatNo.contentEquals("WC")) {
            StatNum = JBStat.WrongC;
            StatHold = "Changing Car";
            CanCancel = true;
            // Also drops the car name and hides the car on the map until a new car is set.
            ClearCar();
        }
        Log.e("Easybook", "STATUS CHANGE = " + StatNo + " = " + StatHold);

        return StatNum;
    }
    //----------------------------------------------------------------------------------
    public String StatText() {
        return StatHold;
    }
    //----------------------------------------------------------------------------------
    public void SetCar(double lat, double lng) {
        ShowCarOnMap = true;
        Log.e("Easybook", "SET CAR " + CarNum + " LOCATION " + lat + "," + lng);
        CarLocPoint = new LatLng(lat, lng);
    }

}
