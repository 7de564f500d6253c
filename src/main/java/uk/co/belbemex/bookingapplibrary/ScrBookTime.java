/*
 * Edits the booking's pickup time with a TimePicker that moves in 5-minute steps, using PTD as the
 * working value. Ready loads PTD from Mi.JobBook, moves a past time on today to now, puts it on
 * the picker and validates it. Each picker change is snapped, copied into PTD and checked;
 * UpdateValues then writes the time and date back to the booking, or shows a toast if the time is
 * invalid. CheckValid, which Refresh also runs, tints the picker and sets the pickup label.
 */
package uk.co.belbemex.bookingapplibrary;

import android.widget.TimePicker;
import android.widget.Toast;

/*
 * Ready makes the date/time object and initialises the Picker.
 * On every change the TimePicker Listener runs to update PTD and PTD Display.
 */


public class ScrBookTime extends Scr {

    private static final int TIME_PICKER_INTERVAL = 5;
    /**
     * Set while the listener moves the picker itself, so the change events those calls raise
     * return at once.
     */
    private boolean mIgnoreEvent = false;
    private ClsDateTime PTD;

    private TimePicker.OnTimeChangedListener mTimeChangedListener=new TimePicker.OnTimeChangedListener() {
        @Override public void onTimeChanged(TimePicker view, int newHour, int newMinute) {
            int CurMin=newMinute;
            if (mIgnoreEvent) return;
            // Example: minute 23 has remainder 3 and drops to 20. Minute 21 drops to 20 but equals
            // 20+1, so it moves up to 25, following a one-step move upward. Minute 56 goes to 55
            // and then to 60, which wraps to 0 and moves the hour on; hour 23 becomes 0 through
            // %24.
            int Remainder=newMinute%TIME_PICKER_INTERVAL;
            if(Remainder!=0) { //Snap to a 5 minute step
                newMinute-=Remainder;
                if(CurMin==newMinute+1)newMinute+=TIME_PICKER_INTERVAL;
                mIgnoreEvent = true;
                if(newMinute==60){newMinute=0;view.setCurrentHour((newHour+1)%24);} //on to the next hour
                view.setCurrentMinute(newMinute);
                mIgnoreEvent = false;
            }
            // Runs after any snapping, so the picker already holds the 5-minute value.
            PTD.SetTimeFromPicker(view);
            UpdateValues();
        }
    };
    
    @Override public boolean Returning(){return false;}

    @Override public String ScrName() {return "Change Time"; }
    @Override public int layout(){return R.layout.booktime;}

    @Override public void Ready(){
        PTD = new ClsDateTime();
        //Load Datetime
        PTD.SetTime(Mi.JobBook.PickUpTime);PTD.SetDate(Mi.JobBook.PickUpDate);
        PTD.DaysDiff(); PTD.MinutesDiff(); //Tests left PTD populated
        if(PTD.IsToday&&PTD.PastTime) PTD.SetNow();//Only allow setting of current time
        //Set Picker Object
        TimePicker timePicker1=Mi.findViewById(R.id.timePicker1);
        timePicker1.setOnTimeChangedListener(mTimeChangedListener);
        PTD.SetTimeOnPicker(timePicker1);

        CheckValid();
    }

    @Override public void Refresh(){
        CheckValid();
    }


    /**
     * Recomputes the minute and day differences before reading the flags. Only a past time on
     * today is invalid; other days pass whatever the time. The label shows ASAP near now on today,
     * the time text later today, or the day difference on another day.
     */
    private boolean CheckValid() {//PTD updated and registers if past times
        PTD.MinutesDiff();
        PTD.DaysDiff();
        TimePicker timePicker1 = Mi.findViewById(R.id.timePicker1);
        boolean Valid=true;
        if (PTD.PastTime && PTD.IsToday) {
            timePicker1.setBackgroundColor(0xCFFF0000);
            Valid = false;
        } else {
            timePicker1.setBackgroundColor(0x00000000);
            Valid = true;
        }
        if(PTD.IsToday){
            if(PTD.IsAboutNow){ setText(R.id.tvTimeCurDate,"Pick Up ASAP"); }
            else{ setText(R.id.tvTimeCurDate,"Pick Up " + PTD.TimeDayText());}
        }else{
            setText(R.id.tvTimeCurDate,"Pick Up " + PTD.DaysDiffText());
        }
        return Valid;
    }

    /**
     * On today the date is stored as "", and the time as "" when it is about now (ASAP), otherwise
     * as the short time. For another day both the short time and the short date are stored.
     */
    private void UpdateValues(){
        if(CheckValid()){
            if(PTD.IsToday){
                if(PTD.IsAboutNow||PTD.PastTime){
                    Mi.JobBook.PickUpTime="";//ASAP
                }
                else{
                    Mi.JobBook.PickUpTime=PTD.ShortTime;
                }
                Mi.JobBook.PickUpDate="";
            }else{
                Mi.JobBook.PickUpTime=PTD.ShortTime;
                Mi.JobBook.PickUpDate=PTD.ShortDate;
            }
        }else{//Error display which one
            // Both toasts can appear if both flags are set.
            if(PTD.PastTime) Toast.makeText(Mi, "Past Time", Toast.LENGTH_SHORT).show();
            if(PTD.PastDate) Toast.makeText(Mi, "Past Date", Toast.LENGTH_SHORT).show();
        }
    }

    @Override public void Command(int id){
        if(id==R.id.CmdChangeDate) PushScreen(new ScrBookDate());
    }

}
