/*
 * Lists the stored payment methods with delete buttons and offers to add a card or an account.
 * Ready hides the add-card and add-account rows when the company disables them, then builds one
 * row per stored method. Each delete button's id is 1000 plus its method index, and the shared
 * click listener passes that id back into Command. Command then removes the method and pops the
 * screen.
 */
package uk.co.belbemex.bookingapplibrary;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ScrPayAdd extends  Scr{
    public String ScrName() {
        return "Add Payment";
    }
    public int layout() {
        return R.layout.payadd;
    }
    /**
     * A single listener is shared by every delete button; Ready creates it before building any
     * row.
     */
    View.OnClickListener CL;

    public void Command(int id) {
        if (id == R.id.CmdAddCard)
            PushScreen(new ScrPayCard());
        if (id == R.id.CmdAddAccount)
            PushScreen(new ScrPayAccount());
        // Ids from 1000 to 1099 belong to delete buttons, so a click on id 1003 removes method
        // index 3 and then pops this screen.
        if((id > 999) && (id < 1100)) {
            Mi.RemovePayement(id-1000);
            Mi.main.PopScreen();
        }
    }

    public void Ready() {
        if(! Mi.Comp.EnableStripePay )hide(R.id.LLPayAddCard);
        if(! Mi.Comp.EnableAccounts )hide(R.id.LLPayAddAcc);

        CL = GetSelectListener();
        // Loops over every slot up to PayMethodsTotal. AddOption skips slots typed Deleted or
        // NotSet, so those indexes get no row, but the remaining ids still match their stored
        // index.
        for(int x = 0 ; x < Mi.PayMethodsTotal ; x++)
        {
            AddOption(x);
        }
    }

    private View.OnClickListener GetSelectListener(){ return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                ScrPayAdd.this.Command(id);
            }
        }; }

    private void AddOption(int Index)
    {
        // The id comes from the slot index rather than the row position, so gaps from skipped
        // slots do not shift later ids.
        int Listener = 1000+Index;
        ClsPayMethod T = Mi.GetPaymentMethod(Index);
        if( T.Type == PayTypes.Deleted) return;
        if( T.Type == PayTypes.NotSet) return;

        String ItemName = "DEL "+T.ViewName;
        int ButDrawable = R.drawable.ic_cardremove;

        // Accounts get the account-remove icon; every other type keeps the card-remove icon.
        if( T.Type == PayTypes.Account)
            ButDrawable = R.drawable.ic_accountremove;

        LinearLayout MainLay = Mi.findViewById(R.id.LLPayOpts);
        LinearLayout.LayoutParams LC = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout Lay = new LinearLayout(Mi);
        Lay.setLayoutParams(LC);

        // The 10 dp bottom padding separates the rows; below, the label takes weight 1 so it fills
        // the width left of the 50 dp button.
        Lay.setPadding(0,0,0,dp(10));
        LinearLayout.LayoutParams LT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        LT.weight = 1;
        TextView tvmeth = new TextView(Mi);
        tvmeth.setText(ItemName);
        tvmeth.setTextSize(10);
        tvmeth.setLayoutParams(LT);
        tvmeth.setTextColor(Mi.getResources().getColor(R.color.General_Text));
        tvmeth.setHeight(dp(50));
        tvmeth.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams LIB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageButton butrmpay = new ImageButton(Mi);
        butrmpay.setLayoutParams(LIB);
        butrmpay.setBackgroundResource(R.drawable.button);
        butrmpay.setImageResource(ButDrawable);

        butrmpay.setMinimumHeight(dp(50));
        butrmpay.setMinimumWidth(dp(50));

        butrmpay.setId(Listener);
        butrmpay.setClickable(true);
        butrmpay.setOnClickListener(CL);

        Lay.addView(tvmeth);
        Lay.addView(butrmpay);

        MainLay.addView(Lay);


    }


}
