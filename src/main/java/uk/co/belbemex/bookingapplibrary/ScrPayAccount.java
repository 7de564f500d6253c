/*
 * Adds an account payment method. On OK, Command copies the account number and password into
 * Mi.PayMeth, and CheckAcc sends them to the server along with the user ID. The reply arrives
 * through Update. Acceptance stores the method, selects it for the current booking and starts a
 * 1000 ms timer; Timer then clears the back stack and pops this screen.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;

public class ScrPayAccount extends Scr {
    public String ScrName() {
        return "Add Account";
    }
    public int layout() {
        return R.layout.payaccount;
    }

    public void Ready() {
        super.Ready();
        setKeyListener(R.id.tbAccountNum);
        setFocus(R.id.tbAccountNum);
    }

    public void Command(int id) {
        if (id == R.id.CmdAccOK) {

            Mi.PayMeth.ViewName = getText(R.id.tbAccountNum);
            // The account number fills both ViewName and ACCName, so the stored method is listed
            // under the number itself.
            Mi.PayMeth.ACCName = getText(R.id.tbAccountNum);
            Mi.PayMeth.Password = getText(R.id.tbAccPassword);
            Mi.PayMeth.Type = PayTypes.Account;
            CheckAcc(Mi.PayMeth.ACCName, Mi.PayMeth.Password);
        }
    }
    public void Update(int Code) {
        if (Code == ClsServerCtrl.SC_PAYACCACCEPT) {
            setText(R.id.lblCheckingAcc, "Account OK");
            setText(R.id.lblCheckingAccName, Mi.PayMeth.ViewName);

            // AddNewPayment returns the index of the stored method, which becomes the booking's
            // PayIndex.
            int newPayMethod = Mi.AddNewPayment(Mi.PayMeth);
            Mi.JobBook.PayBy = Mi.PayMeth.Type;
            Mi.JobBook.PayIndex = newPayMethod;
            setmSTimer(1000);
            HideKb(R.id.tbAccPassword);
        }
        if (Code == ClsServerCtrl.SC_PAYACCWRONG)
        {
            setText(R.id.lblCheckingAcc, "Account Or Password Incorrect");
        }
    }
    public void Timer(){
        Log.e("Easybook","TimerBack ####");
        Mi.main.ClearBackStack(2);
        Mi.main.PopScreen();
    }
    public void CheckAcc(String AccNo,String Passw)
    {
        // Without a user ID nothing is sent and the label is not changed, so no accept or reject
        // code can follow.
        if(Mi.Server.NoUserID ) return;
        ClsUniPack OutPack = new ClsUniPack();
        OutPack.PackHeader("App","Acc");
        OutPack.PackHeader("ID", Mi.Server.UserID);
        OutPack.PackHeader("AccN",AccNo);
        OutPack.PackHeader("Pass",Passw);

        Mi.Server.SendPacket(OutPack);
        setText(R.id.lblCheckingAcc, "Checking Account "+AccNo);
    }
}
