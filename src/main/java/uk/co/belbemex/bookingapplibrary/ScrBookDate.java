/*
 * Lets the user pick a pick-up date and writes a valid choice back into Mi.JobBook.PickUpDate.
 * Ready builds PTD from the booking's stored time and date, starts the picker on today's date,
 * then moves it to PTD's date while mIgnoreEvent is raised. User changes go through the listener
 * into CheckValid, which recomputes PTD's differences and either tints the picker red with a toast
 * or clears the tint and calls UpdateValues.
 */
package uk.co.belbemex.bookingapplibrary;

import android.widget.DatePicker;
import android.widget.Toast;

import java.util.Calendar;

public class ScrBookDate extends Scr  {

    private static final int TIME_PICKER_INTERVAL=5;
	
    private boolean mIgnoreEvent = false;
    
    private ClsDateTime PTD;

    @Override
    public String ScrName() {
        return "Change Date";
    }
    
  
	@Override
	public void Ready()
	{
		PTD = new ClsDateTime();
		PTD.SetTime(Mi.JobBook.PickUpTime);	

		PTD.SetDate(Mi.JobBook.PickUpDate);
		
		PTD.DaysDiff();
		PTD.MinutesDiff();
		
		
		// When the stored date is today but its time has already gone, PTD is moved with SetNow
		// before it is shown on the picker.
		if ((PTD.IsToday) && (PTD.PastTime)) {
			PTD.SetNow();
		}
		
		//Get the date time picker
        DatePicker myDatePic = Mi.findViewById(R.id.datePicker1);
        Calendar calendar = Calendar.getInstance();
          myDatePic.init(calendar.get(Calendar.YEAR),
	                  calendar.get(Calendar.MONTH),
	                  calendar.get(Calendar.DATE),
	                  mDateChangedListener);		
		
        
        mIgnoreEvent = true;
        PTD.SetDateOnPicker(myDatePic);	
        mIgnoreEvent = false;
	
	}    
    
	
  private DatePicker.OnDateChangedListener mDateChangedListener =
          new DatePicker.OnDateChangedListener() {

          public void onDateChanged(DatePicker view, int year, int month, int day) {
              // Skips the change events raised while Ready sets the picker from PTD.
              if (mIgnoreEvent) {
                  return;
              }
               
              DatePicker myDatePic = Mi.findViewById(R.id.datePicker1);
              PTD.SetDateFromPicker(myDatePic);
              CheckValid();
              
          }
      };    	
	
	
	  private boolean CheckValid()
	  {  
	    PTD.MinutesDiff();
	    PTD.DaysDiff();
	    
	    
		DatePicker myDatePic = Mi.findViewById(R.id.datePicker1);
		
        // A past date leaves the booking untouched and returns false; any other date clears the
        // tint, saves the date and returns true.
        if (PTD.PastDate) {
        	myDatePic.setBackgroundColor(0xcfff0000);
            Toast.makeText(Mi, "Invalid Date", Toast.LENGTH_SHORT).show();
        }
        else {
        	myDatePic.setBackgroundColor(0x00000000);
        	UpdateValues();
        	return true;	        	
        }
		



       return false;
	  
	}

	  
	  private void UpdateValues()
	  {

		// Today is stored as an empty PickUpDate; any other day is stored as PTD's ShortDate.
		if (PTD.IsToday) {
			Mi.JobBook.PickUpDate = "";
		}
		else {
			Mi.JobBook.PickUpDate = PTD.ShortDate;
		}

		
		
		
	}


 	@Override
 	public boolean Returning()
 	{
 		return false;
 	}
    	

    @Override
    public int layout() {
        return R.layout.bookdate;
    }    
}
