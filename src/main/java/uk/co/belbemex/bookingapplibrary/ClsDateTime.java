/*
 * Holds one booking date and time as short strings (dd/MM/yy and HH:mm), fills them from text,
 * from the clock or from Android pickers, and turns them back into picker values and labels.
 * DaysDiff and MinutesDiff compare the stored values with a snapshot of now that GetNow takes once
 * and caches. As a side effect they set IsToday, PastDate, IsAboutNow and PastTime, so those flags
 * are only meaningful after the matching difference method has run. SetNow retakes the snapshot.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ClsDateTime {
    /**
     * The date pattern is fixed to English, while the time pattern here and the day names in
     * GetDayOfWeek use the device default locale.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH );
    SimpleDateFormat stf = new SimpleDateFormat("HH:mm");

    public boolean HasTime;
    public boolean HasDate;
    public boolean IsToday;
    public boolean IsAboutNow;
    public boolean PastDate;
    public boolean PastTime;
    public String ShortDate;
    public String ShortTime;
    /**
     * Once true, every later call that needs now reuses the same CurrentDate and CurrentTime; only
     * SetNow takes a fresh reading.
     */
    private boolean HasCurrent = false;
    private String CurrentTime;
    private String CurrentDate;

    private void GetNow()
    {
        Calendar c = Calendar.getInstance();
        CurrentDate = sdf.format(c.getTime());
        CurrentTime = stf.format(c.getTime());
        HasCurrent = true;
    }

    /**
     * Labels by the hour of ShortTime alone: hours 21 to 23 give Tonight, 0 to 5 give Early Hours,
     * and any other hour or an unparsable time gives Today, e.g. 22:15 gives Tonight.
     */
    public String TimeDayText()
    {
        String reply = "Today";
        Date dt;
        try {
            dt = stf.parse(ShortTime);
        } catch (ParseException e) { return reply; }

        Calendar nowt = Calendar.getInstance();
        nowt.setTime(dt);
        int ht = nowt.get(Calendar.HOUR_OF_DAY);
        Log.e("Easybook","hour=" + ht);
        if (ht > 20) reply = "Tonight";
        if (ht < 6) reply = "Early Hours";

        return reply;
    }

    public int MinutesDiff()
    {
        // Difference in Minutes
        // If Time Not Set Return Zero
        if (!HasCurrent) GetNow();
        Date CurrentTd;
        Date ShortTd;
        try {
            ShortTd = stf.parse(ShortTime);
            CurrentTd = stf.parse(CurrentTime);
        } catch (ParseException e) {e.printStackTrace(); return 0;}
        // Both strings parse onto the same base day, so the result is a same-day offset: ShortTime
        // 10:30 against now 10:00 gives 30, 09:50 gives -10, and 00:30 against 23:50 gives -1400
        // rather than 40.
        long diff = ShortTd.getTime() - CurrentTd.getTime();
        int Diffp = (int) TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS);
        PastTime = (Diffp < 0);
        // About now spans 4 minutes ago up to 14 minutes ahead.
        IsAboutNow = ((Diffp > -5) && (Diffp < 15));
        return Diffp;
    }

    public int DaysDiff()
    {
        // Difference in Days
        // If Date Not Set Return Zero
        if (!HasCurrent) GetNow();
        Date CurrentTd;
        Date ShortTd;
        try {
            ShortTd = sdf.parse(ShortDate);
            CurrentTd = sdf.parse(CurrentDate);
        } catch (ParseException e) {e.printStackTrace(); return 0;}
        long diff = ShortTd.getTime() - CurrentTd.getTime();
        int Diffp = (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1)); // a clock change makes a day 23 or 25 hours
        PastDate = (Diffp < 0);
        IsToday = false;
        if (Diffp==0) IsToday = true;
        return Diffp;
    }

    public String DaysDiffText()
    {
        // Bands: 0 gives Today, 1 Tomorrow, 2 to 6 the full weekday name, 7 to 12 Next plus the
        // short name, and any past date or 13 or more days ahead gives the short name followed by
        // ShortDate.
        int DiffDays = DaysDiff();
        if (DiffDays == 0) return "Today";
        if (DiffDays == 1) return "Tomorrow";
        if ((DiffDays>0) && (DiffDays<7)) return (GetDayOfWeek(true));
        if ((DiffDays>6) && (DiffDays<13)) return ("Next " + GetDayOfWeek(false));
        return (GetDayOfWeek(false) + " " + ShortDate);
    }

    public String GetDayOfWeek(boolean FullName)
    {
        SimpleDateFormat dayFormat;
        if (FullName) dayFormat = new SimpleDateFormat("EEEE");
        else dayFormat = new SimpleDateFormat("EE");

        Date ShortTd = null;
        try {
            ShortTd = sdf.parse(ShortDate);
        } catch (ParseException e) {e.printStackTrace();}

        return (dayFormat.format(ShortTd));
    }

    public void SetDate(String NewDate)
    {
        // An empty string means today, taken from the cached snapshot; any other text is stored as
        // given without checking its format.
        if ("".equals(NewDate))
        {
            if (!HasCurrent) GetNow();
            ShortDate = CurrentDate;
        }
        else ShortDate = NewDate;
        HasDate = true;
    }

    public void SetTime(String NewTime)
    {
        if ("".equals(NewTime))
        {
            if (!HasCurrent) GetNow();
            ShortTime = CurrentTime;
        }
        else ShortTime = NewTime;
        HasTime = true;
    }

    public void SetNow()
    {
        // Refreshes the snapshot first so the stored date and time match this call rather than an
        // earlier cached reading.
        GetNow();

        SetDate(CurrentDate);
        SetTime(CurrentTime);
    }

    public void SetTimeOnPicker (TimePicker Tp)
    {
        Date ShortTd = null;
        try {
            ShortTd = stf.parse(ShortTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Tp.setCurrentHour(ShortTd.getHours());
        Tp.setCurrentMinute(ShortTd.getMinutes());
    }

    public void SetDateOnPicker (DatePicker Dp)
    {
        Date ShortTd;
        try {
            ShortTd = sdf.parse(ShortDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(ShortTd);
        int ParamDate = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, which is also what DatePicker.updateDate expects, so no
        // adjustment is needed.
        int ParamMonth = calendar.get(Calendar.MONTH);
        int ParamYear = calendar.get(Calendar.YEAR);

        Dp.updateDate(ParamYear,ParamMonth, ParamDate);
    }

    public String SetTimeFromPicker(TimePicker Tp)
    {
        int hour = Tp.getCurrentHour();
        int min = Tp.getCurrentMinute();
        String hstring = "", mstring = "";
        // Zero-pads to match HH:mm, e.g. hour 7 and minute 5 give 07:05.
        if (hour<10) hstring = "0";
        if (min<10)  mstring = "0";

        SetTime(hstring + hour + ":" + mstring +min);
        return (ShortTime);
    }

    public String SetDateFromPicker(DatePicker Dp)
    {
        int dayofMonth = Dp.getDayOfMonth();
        int Month = Dp.getMonth();
        // DatePicker months are 0-based, while the stored text uses 1 to 12.
        Month++;
        // Subtracting 2000 leaves the two-digit year used by the dd/MM/yy text.
        int Year = Dp.getYear()-2000;
        String ReturnStr = "";
        // e.g. day 3 with month index 0 builds 03/01/ followed by the year digits.
        if (dayofMonth<10) ReturnStr+="0";
        ReturnStr += dayofMonth + "/";
        if (Month<10) ReturnStr+="0";
        ReturnStr +=  Month + "/" + Year;
        SetDate(ReturnStr);
        return ReturnStr;
    }
}
