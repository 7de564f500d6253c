/*
 * Edits the booking's extras: passenger count, comment and option flags. LoadOpts ticks two fixed
 * checkboxes and adds one checkbox for each entry of Mi.Comp.OptionList, ticking each one whose
 * "*"+code marker appears in Mi.JobBook.Opts. SaveOpts, run from Returning, rebuilds Opts from the
 * ticked boxes using the same codes and order. Added checkboxes get id 100 plus their list
 * position, and SaveOpts finds them again by that id, so both passes must see the same OptionList.
 */
package uk.co.belbemex.bookingapplibrary;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableRow;

public class ScrBookOptions extends Scr {
	

	
	@Override
	public String ScrName()
	{
		return "Options";
	}	
	
    @Override
    public int layout() {
        return R.layout.bookoptions;
    }	


	// --------------------------------------------------------------------------------------
	// Event subs

	  public void Ready()
	  {
	  
	    LoadOpts();
	    setText(R.id.tbComment,Mi.JobBook.Comment);
	    setKeyListener(R.id.tbComment);
	  }
	
	  private void LoadOpts()
	  {	    
	    // A company MaxPPL of zero hides the passenger-count label and controls.
	    if (Mi.Comp.MaxPPL==0)
	    {
	    	hide(R.id.LblNumPassenger);
	    	LinearLayout myLL = Mi.findViewById(R.id.LLNumPassenger);
	    	myLL.setVisibility(View.GONE);
	    	
	    }
	    
	    SetOption(R.id.cbJOWandR,GetOptFlag("Wr"));
	    SetOption(R.id.cbJOLowfloor,GetOptFlag("Lf"));

	    
    
	
	    
	    try
	    {
	      // Entries are separated by "#", and each starts with a two-character code followed by
	      // its label. For example, a first entry "XyLabel" gives code "Xy" and a checkbox "Label"
	      // with id 100. An entry shorter than two characters throws, and the catch ends the loop.
	      String[] ListSplit = Mi.Comp.OptionList.split("#");
	      for (int i = 0;i < ListSplit.length;i++) {

	        String ioption = ListSplit[i];
	        AddOption(ioption.substring(2),i+100,GetOptFlag(ioption.substring(0,2)));
	      }
	    }
	    catch (Exception e)
	    {
	    	
	    }

	    
 
	
	  }
	  
	  private void SaveOpts()
	  {
	    String NewOpts="";
	    
	    //Get W&R Opt   
	    NewOpts+= GetCkBoxOpt(R.id.cbJOWandR,"Wr");
	    NewOpts+= GetCkBoxOpt(R.id.cbJOLowfloor,"Lf");
	    
	    
	    try
	    {
	      String[] ListSplit = Mi.Comp.OptionList.split("#");
	      for (int i = 0;i < ListSplit.length;i++) {

	        String ioption = ListSplit[i];
	            NewOpts+= GetCkBoxOpt(i+100,ioption.substring(0,2));

	      }
	    }
	    catch (Exception e)
	    {
	    	
	    }
	    
	    
	    
	    Mi.JobBook.Opts = NewOpts; // Set Options
	    	  
	  }

	  /**
	   * True when Opts contains "*" plus the code, for example "Wr" in "*Lf*Wr"; a null Opts
	   * throws and gives false.
	   */
	  private boolean GetOptFlag(String Encode)
	  {
		String Findstr = "*" + Encode;  
		try 
		{
		  if (Mi.JobBook.Opts.contains(Findstr)) return true;
		}
		catch (Exception e) { return false; }
	   
	    return false;
	  }
	  
	
	  /**
	   * Tests the character at 1-based position num for "1"; for example, num 3 in "0010" is true.
	   * An out-of-range position or a null Opts gives false.
	   */
	  private boolean GetOptFlag(int num)
	  {
		try 
		{
		  if (Mi.JobBook.Opts.substring(num-1, num).contentEquals("1")) return true;
		}
		catch (Exception e) { return false; }
	   
	    return false;
	    
	  }
  
       
    // --------------------------------------------------------------------------------------
    // GUI subs
    
    @Override
    public void Refresh() 
    {
    	if (Mi.JobBook.NumPPL == 1)
    		setText(R.id.tvJOnumppl, "1 Person");
    	else
    		if (Mi.JobBook.NumPPL == 4)
        		setText(R.id.tvJOnumppl, "1 to 4 People");
    		else
    			setText(R.id.tvJOnumppl, Mi.JobBook.NumPPL + " People");
    	
    	
	}  
  
  
  
  /**
   * A ticked box gives "*" plus its code and an unticked box gives "", so the saved Opts is the
   * ticked markers joined, for example "*Wr*Lf".
   */
  private String GetCkBoxOpt(int chkbox, String ListName)
  {

    CheckBox myCK = Mi.findViewById(chkbox);
      if (myCK.isChecked()) {
        return "*" + ListName;
      }
      else return "";
  }
  
  
  private void SetOption(int chkbox, boolean val)
  {

    CheckBox myCK = Mi.findViewById(chkbox);
    myCK.setChecked(val);
  }
  
  
  /**
   * Builds the checkbox at runtime inside llJOList; the id it gets is how SaveOpts finds it later.
   */
  private void AddOption(String prompt, int id, boolean Ticked)
  {

      TableRow.LayoutParams Rowparam = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
      LinearLayout LLList = Mi.findViewById(R.id.llJOList);

      
      CheckBox myCK;
      myCK = new CheckBox(Mi);
      myCK.setTextSize(24);
      myCK.setText(prompt);
      myCK.setLayoutParams(Rowparam);
      myCK.setClickable(true);
      myCK.setChecked(Ticked);
      myCK.setId(id);
      
      myCK.setTextColor(Mi.getResources().getColor(R.color.General_Text));
      
      

 
      
      LLList.addView(myCK);
  }

  // --------------------------------------------------------------------------------------
  public boolean Returning()
  {
	try
	{    
	  // The comment is read back before the options are saved; prefixing "" turns the text into a
	  // String.
	  Mi.JobBook.Comment = "" + getText(R.id.tbComment);
	}
	catch (Exception e)
	{
		
	}
      
    
    SaveOpts();
    return false;
  }
  
  // --------------------------------------------------------------------------------------
  @Override
  public void Timer()
  {
    

  }  
  
  @Override
  public void Command(int CmdBut)
  {
  
	// Command code -2 stores the comment text and hides the keyboard.
	if (CmdBut == -2)
	{

	try
	{    
	  Mi.JobBook.Comment = "" + getText(R.id.tbComment);
	}
	catch (Exception e)
	{
		
	}
	
		HideKb(R.id.tbComment);
	}
	
	
	if (CmdBut == R.id.butJOadd)
	{
	// Adding stops at MaxPPL and subtracting stops at 1, and each press redraws the count label.
	if (Mi.JobBook.NumPPL < Mi.Comp.MaxPPL) Mi.JobBook.NumPPL ++;
	  Refresh();
	}
	
	if (CmdBut == R.id.butJOsub)
	{
	if (Mi.JobBook.NumPPL >1) Mi.JobBook.NumPPL --;
	Refresh();
	}
	

  
  }  
}
