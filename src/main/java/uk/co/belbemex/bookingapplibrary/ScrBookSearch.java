/*
 * Searches addresses for either the booking's pick-up or its destination, as chosen by the
 * constructor flag. Ready hooks a TextWatcher that calls Mi.Server.SearchAddr once the entry has
 * three or more characters. Results come back through Update, which reads Mi.SerResult and builds
 * one clickable label for each record. Each record is split on U+001F into address, zone number,
 * zone, AID and a fifth field. Choosing a record copies it into Mi.JobBook.PickUp or Dest, then
 * either goes up or, for an "RS" pick-up, moves on to house-number entry.
 */
package uk.co.belbemex.bookingapplibrary;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class ScrBookSearch extends Scr {

  private String AddrZone;
  private String Address;
  private String AddrAID;
  private String AddrZoneNum;

  public String ScrName() {
    return mySearchType;
  }

  @Override
  public int layout() {
    return R.layout.booksearch;
  }

  View.OnClickListener CL;
  private boolean IsPickup;
  private boolean IsSelected;

  private String mySearchType;

  /**
   * The flag sets both the target address and the title that ScrName returns.
   */
  public ScrBookSearch(Boolean PickupSearch) {
    super();

    IsPickup = PickupSearch;
    if (IsPickup) {
      mySearchType = "Pick Up Address";
    }
    else {
      mySearchType = "Destination Address";
    }
  }

  // --------------------------------------------------------------------------------------
  // GUIEvent Subs

  public void Ready() {
    Mi.main.ActBar.setSubtitle("Address Search");

    IsSelected = false;
    CL = GetSelectAddrListener();

    //Start search listener
    GetSearchS();

    // Focus on Text Entry.

    setFocus(R.id.TxtEdAddress);
  }

  @Override
  public void Command(int id) {
    if (id == R.id.CmdSLocal) {
      Mi.main.ActBar.setSubtitle("Local Places");
      ScrBookSelect sel = new ScrBookSelect(IsPickup);
      // The ScrBookSelect takes this screen's ParentScreen and replaces this screen rather than
      // stacking on it; DisplayMode 0 is used for local places and 1 for recent places.
      sel.ParentScreen = this.ParentScreen;
      sel.DisplayMode = 0;
      setScreen(sel);
    }

    if (id == R.id.CmdSRecent) {
      Mi.main.ActBar.setSubtitle("Recent Places");
      ScrBookSelect sel = new ScrBookSelect(IsPickup);
      sel.ParentScreen = this.ParentScreen;
      sel.DisplayMode = 1;
      setScreen(sel);

    }

    if (id == R.id.CmdSSearch) {
      Mi.main.ActBar.setSubtitle("Address Search");

    }

  }

  // --------------------------------------------------------------------------------------
  // Server Event Subs
  @Override
  public void Update(int UpdateCode) {
    //Summary

    TextView myText = Mi.findViewById(R.id.tvSearch);
    if (Mi.HasSerResult) {
      // More than 20 results show "20+ Matches" and fewer show the count, for example "7 Matches";
      // with no result flag the text is "No Matches".
      if (Mi.SerResult.length > 20) {
        myText.setText("20+ Matches");
      }
      else {
        myText.setText(Mi.SerResult.length + " Matches");
      }
    }
    else {
      myText.setText("No Matches");
    }

    TableRow.LayoutParams Rowparam = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
    LinearLayout LLList = Mi.findViewById(R.id.LLSelAddr);

    // Old labels are cleared before each rebuild, so only the latest result set is shown.
    if (LLList.getChildCount() > 0) {
      LLList.removeAllViews();
    }
    // A record with fewer than three fields throws, and the catch stops any further labels.
    try {
      for (int i = 0;i < Mi.SerResult.length;i++) {
        String[] Parts = Mi.SerResult[i].split("\u001F");

        TextView AddrLabel;
        AddrLabel = new TextView(Mi);
        AddrLabel.setGravity(Gravity.CENTER);
        AddrLabel.setTextSize(22);
        // Each label shows the address and zone, and its id is its index in SerResult, which the
        // click listener uses to reread the record.
        AddrLabel.setText(Parts[0] + ", " + Parts[2]);
        AddrLabel.setLayoutParams(Rowparam);
        AddrLabel.setPadding(0,0,0,5);
        AddrLabel.setClickable(true);
        AddrLabel.setOnClickListener(CL);
        AddrLabel.setId(i);

        LLList.addView(AddrLabel);
      }
    }
    catch (Exception e) {

    }

  }

  private View.OnClickListener GetSelectAddrListener() {
    return new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int id = v.getId();

        // The record is reread at click time, so SerResult must still hold the list the labels
        // were built from.
        String[] Parts = Mi.SerResult[id].split("\u001F");

        Address = Parts[0];

        AddrAID = Parts[3];
        AddrZone = Parts[2];
        AddrZoneNum = Parts[1];

        IsSelected = true;
        CopyAddrToBook();

        // An "RS" fifth field on a pick-up result replaces this screen with ScrBookHouseNum; any
        // other result goes up with NavUP.
        if (Parts[4].contentEquals("RS") && (IsPickup))
        {
          setScreen(new ScrBookHouseNum("", ""));
        }
        else Mi.main.NavUP();
      }
    };
  }


  private void GetSearchS() {


    //Hookup Java Event
    final TextWatcher TB = new TextWatcher() {

      public void afterTextChanged(Editable s)
      {
        String newsearch = getEditText(R.id.TxtEdAddress);

        // Fewer than three characters only prompts for more and sends no search; for example "ab"
        // shows "Type More", while "abc" and every later edit each send a search.
        if (newsearch.length() < 3) {
          setText(R.id.tvSearch,"Type More");
        }
        else {
          Mi.Server.SearchAddr(newsearch);
        }
      }
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }
      public void onTextChanged(CharSequence s, int start, int before,int count) {

      }

    };
    EditText myEd = Mi.findViewById(R.id.TxtEdAddress);
    myEd.addTextChangedListener(TB);

  }

  // --------------------------------------------------------------------------------------
  // Other Subs
  private void CopyAddrToBook() {
    ClsAddress Addr;


    // Nothing is copied until a result has been clicked.
    if (IsSelected == false) return;

    // A new ClsAddress replaces the booking's whole address, so fields not set here keep
    // ClsAddress's defaults.
    Addr = new ClsAddress();
    Addr.Address = Address;
    Addr.AID = AddrAID;
    Addr.Zone = AddrZone;
    Addr.ZoneNum = AddrZoneNum;

    if (IsPickup) {
      Mi.JobBook.PickUp = Addr;
    }
    else {
      Mi.JobBook.Dest = Addr;
    }
  }

}
