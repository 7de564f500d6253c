package uk.co.belbemex.bookingapplibrary;

public class ScrJobCancel extends Scr {

	@Override public String ScrName() {return "Job Cancel";}
	@Override public int layout(){return R.layout.jobcancel;}

    @Override public void Update(int UpdateCode){
        Refresh();
    }

    /**
     * Any command other than confirm just navigates up.
     */
    @Override public void Command(int cmd){
		if(cmd==R.id.CmdCancelConfirm){
			setText(R.id.tvJCantext,"Cancelling Job");
			// The server reply comes back through Update, which calls Refresh.
			Mi.Server.Instruction("Can");//Handle server result by Update implement
		}else{
			Mi.main.NavUP(); //Go Back, safest assumption this screen should only show if can be cancelled or server changed status
		}
	}
	
	@Override public void Refresh(){
		setText(R.id.tvbannertext,Mi.JobLive.StatText());
		if(Mi.JobLive.JID!=0){
			show(R.id.tvJcJobRef);
			setText(R.id.tvJcJobRef,"Reference: "+Mi.JobLive.JID);
		}
		if(!Mi.JobLive.InfoBar.contentEquals("")){show(R.id.tvInfoBar);setText(R.id.tvInfoBar,Mi.JobLive.InfoBar);}else hide(R.id.tvInfoBar);
		setText(R.id.tvJcAddr,Mi.JobLive.PickUp.Address);
		// Refresh leaves the screen as soon as the live job reports CanCancel false, including
		// after a server status change.
		if(Mi.JobLive.CanCancel){show(R.id.CmdCancelConfirm);}
		else{Mi.main.NavUP();}//Kickback up the stack
	}
}
