/*
 * Links the app to a booking server and moves data between app state and text packets. Requests
 * are built as header/value pairs in a ClsUniPack and sent with SendPacket. Incoming packets
 * arrive through the listener registered in Connect and are routed by header, then by body, into
 * HostReply or EasybookReply. Those handlers write results into the shared BookMe object Mi, then
 * call Mi.main.UpdateData with an SC_ code so the screen can refresh. Connect must run first: on
 * "Connected" the device registers, and the server's Host/Id reply sets UserID and clears
 * NoUserID, which most request methods check before sending.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;

public class ClsServerCtrl extends ClsPacketClient { 

    /**
     * Codes passed to Mi.main.UpdateData to say what changed; the handlers also pass 0 as a
     * general refresh.
     */
    public final static int SC_CONNECTED = 100;
    public final static int SC_DISCONNECT = 101;
    public final static int SC_REGISTERED = 111;
    public final static int SC_PINSENT = 112;
    public final static int SC_PINOK = 113;
    public final static int SC_PINBAD = 114;

    public final static int SC_BOOKINGUPDATE = 120;
    public final static int SC_JOBUPDATE = 140;
    public final static int SC_CARPOSUPDATE = 150;
    public final static int SC_SEARCHRESULT = 160;
    public final static int SC_AVAILDATA = 161;
    public final static int SC_DATAUPDATED = 162;

    public final static int SC_PAYACCACCEPT = 181;
    public final static int SC_PAYACCWRONG = 182;

    public final static int SC_LOYALTYCODEVALID = 190;
    public final static int SC_LOYALTYCODEINVALID = 191;

    public final static int SC_SETUPINTENTVALID = 200;
    public final static int SC_SETUPINTENTINVALID = 201;

    public final static int SC_SETUPINTENTCONFIRMED = 300;
    public final static int SC_SETUPINTENTCONFIRMFAIL = 301;
    public final static int SC_SETUPINTENTCONFIRMERROR = 302;

	/**
	 * Server-assigned id from the Host/Id reply, empty until then; NoUserID stays true until that
	 * id gives Mi.VAL above 0, and every method guarded by it drops its request silently.
	 */
	public String UserID;
    public boolean NoUserID;

    /**
     * Host comes from the system property with a fallback, while the port is fixed.
     */
    final String DM_SVRIP = System.getProperty("easybook.server", "appsvr.example");
    final int DM_SVRPort = 11601;

    private BookMe Mi;

    /**
     * Registered in Connect; PacketArrival runs once per received packet and StatusUpdate on each
     * connection status change.
     */
    ClsPacketClient.InfPacketClient PackClientListener = new InfPacketClient() {
        @Override
        public void PacketArrival(ClsUniPack pack) {
            String header = pack.Header;
            String body = pack.Body;
             
			Log.e("Easybook", "PACKET ARRIVE : " + header);	
			
			// Screen messages, ShutDown, Host and APPR packets return at once; the later checks
			// are separate ifs on distinct header strings, so at most one of them acts.
			if (header.contentEquals("DispMsg")) {	
                Mi.main.SetNewScreen(new ScrMessage(pack));				
				return; 
			}  
			  
			// ShutDown is accepted but nothing is done with it.
			if (header.contentEquals("ShutDown")) {
				return; 
			}
			if (header.contentEquals("Host")) {
				HostReply(body, pack);
				return;
			}

			if (header.contentEquals("APPR")) {
				EasybookReply(body, pack);
				return;
			}
						
			// CheckID triggers a fresh registration and CheckLoc a fresh location report, though
			// RequestLocation sends nothing until a user id exists.
			if (header.contentEquals("CheckID")) RegisterDevice();
            if (header.contentEquals("CheckLoc")) RequestLocation();

            if (header.contentEquals("DestLst")) {
                // The destination list is replaced whole, then the screen is told the data
                // changed.
                Mi.DestList = new ClsTList(pack,"POP",2);
                Mi.main.UpdateData(SC_DATAUPDATED);
            }
			
			
			if (header.contentEquals("Street")) {
			 
   				   // The pickup list is always replaced, but Mi.Best is refilled from entry 1 only
   				   // while AddMode is below 10. It reads part 0 as address, 2 as zone, 1 as zone
   				   // number and 3 as AID, and forces AddMode to 1. An AddMode of 10 or more keeps
   				   // the current best address.
   				   Mi.PuAddrList = new ClsTList(pack,"altlst",2);
   				   if (Mi.AddMode<10) {
					  Mi.AddMode = 1; 
					  Mi.Best.Address = Mi.PuAddrList.GetPart(1,0);
					  Mi.Best.Zone = Mi.PuAddrList.GetPart(1,2);
					  Mi.Best.ZoneNum = Mi.PuAddrList.GetPart(1,1);
					  Mi.Best.AID = Mi.PuAddrList.GetPart(1,3);
					  
					  // AddrNeedHouse is reset first and becomes true only when entry 1's tag
					  // starts with "R" and Mi.VAL of the address is 0. An empty or missing tag
					  // makes substring throw, which is caught and leaves the flag false.
					  int Val = Mi.VAL(Mi.Best.Address);
					  Mi.AddrNeedHouse = false;
					  try {
						   String sa = Mi.PuAddrList.Tag(1).substring(0,1);
						   if (sa.contentEquals("R")&&Val==0) Mi.AddrNeedHouse=true; 
					  } catch (Exception e) { }
					  
				   }
				   
				   // The current area is updated whatever AddMode is.
				   Mi.CurrentArea = pack.SeekData("Area");
				   
   				   
				   Mi.main.UpdateData(SC_DATAUPDATED);             
			}  
			
			
			
        }

        @Override
        public void StatusUpdate(String connectionStatus) {
            Log.w("Easybook", "Connection = " + connectionStatus);
            if (connectionStatus.contentEquals("Connected")){
                Mi.GoodConnection = true;
                RegisterDevice();
                Mi.main.UpdateData(SC_CONNECTED);
            }
        }
    };

    /**
     * Starts with an empty id and NoUserID true, so guarded requests are dropped until the server
     * assigns an id.
     */
    public ClsServerCtrl(BookMe mi) {
        Mi = mi;
		UserID = "";
        NoUserID = true;
    }

	/**
	 * NoUserID is reset so each new connection needs a fresh id, and the listener is registered
	 * before the connection is opened.
	 */
	public void Connect() {
        NoUserID = true;
        registerListener(PackClientListener);
		Connect(DM_SVRIP, DM_SVRPort, true);
	}
  

	/**
	 * Action is the packet body. For "Id", UserID is stored whatever it is, but only a value above
	 * 0 clears NoUserID and reports SC_REGISTERED. For example, Uid "0" leaves NoUserID true, so
	 * the following RequestLocation and CurStat send nothing, though GoodConnection and
	 * UpdateData(0) still happen.
	 */
	private void HostReply(String Action, ClsUniPack pack) {
		Log.e("Easybook", "PACKET HOST : " + Action);

        if (Action.contentEquals("Id")) {
            UserID = pack.SeekData("Uid");
            if (Mi.VAL(UserID)>0) {
                NoUserID = false;
                Mi.main.UpdateData(SC_REGISTERED);
            }

            Log.e("Easybook", "New ID "+UserID+" ***** "+Mi.VAL(UserID)+"  "+NoUserID);

            Mi.GoodConnection = true;
            RequestLocation();

            Mi.main.UpdateData(0);
            CurStat("SCR:" + Mi.main.CurScreenName);
        }

        // A Pin of exactly "OK" unlocks the user PIN with the returned PinNo; any other value
        // reports SC_PINBAD.
        if (Action.contentEquals("CkPin")) {
			if (pack.SeekData("Pin").contentEquals("OK")) {
				Mi.User.UnlockPin(pack.SeekData("PinNo"));
                Mi.main.UpdateData(SC_PINOK);
			} else Mi.main.UpdateData(SC_PINBAD);

		}

    }

    /**
     * Sends no matter what NoUserID holds, which it must, because this session request is what
     * leads to the Host/Id reply that sets the id.
     */
    public void RegisterDevice() {
        Log.w("Server","Registering " + Mi.Comp.ID +" "+Mi.Comp.AppId);

		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("AppSes","New");
		pack.PackHeader("DevID",Mi.DeviceID);
		pack.PackHeader("AppID",Mi.Comp.AppId);
        pack.PackHeader("Ver",Mi.DeviceVersion);
		pack.PackHeader("CpID",""+Mi.Comp.ID);
		pack.PackHeader("Pnum", Mi.User.PhoneNumber);
		pack.PackHeader("CName", Mi.User.Name);
		SendPacket(pack);
	}
 

	/**
	 * Reports SC_PINSENT as soon as the packet is sent, without waiting for a reply, and always
	 * returns true.
	 */
	public boolean ReqIdPin() { 

		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("AppSes","ReqIDPin"); 
		pack.PackHeader("ID",UserID);  
		pack.PackHeader("Pnum", Mi.User.PhoneNumber); 
		pack.PackHeader("CpID",""+Mi.Comp.ID);
		SendPacket(pack);
        Mi.main.UpdateData(SC_PINSENT);

        return true;
	}
	
	/**
	 * The result comes back as a Host packet with body CkPin and is handled in HostReply.
	 */
	public void ChkIdPin(String Pin) {
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("AppSes","ChkIDPin");  
		pack.PackHeader("ID",UserID);   
		pack.PackHeader("Pin",Pin);
		SendPacket(pack); 
	}


	/**
	 * Action is the body of an APPR packet. The early branches test Action and the later ones test
	 * pack.Body, which hold the same value. A body matching no branch is only logged.
	 */
	private void EasybookReply(String Action, ClsUniPack pack) {
		Log.e("Easybook","PACKET APPR : "+Action);    
		if (Action.contentEquals("DispMsg")) {
            Mi.main.SetNewScreen(new ScrMessage(pack));
            return;
        }


		// The client secret is stored as the payment method token, and the log records only that
		// it arrived, not its value.
		if (Action.contentEquals("SetupIntent")) {
            String ClientSecret = pack.SeekData("ClientSecret");
			Log.e("ClientSecret:", "received");
			Mi.PayMeth.Token = ClientSecret ;
			Mi.main.UpdateData(SC_SETUPINTENTVALID);
			return;
		}
		
		// The live job is marked booked and its info bar always refreshed. Car, destination,
		// pickup and status are copied only when JID is above 0, so a JID of 0 keeps the earlier
		// values. The raw Jlist string is stored both as text and, through Mi.VAL, as the job
		// count.
		if (Action.contentEquals("Stat")) {

			Mi.JobLive.JobBooked = true;
			Mi.JobLive.JID = Mi.VAL(pack.SeekData("Jid"));
			Mi.JobLive.InfoBar = pack.SeekData("Nfo");
			Mi.JobLive.InfoBarCol = Mi.VAL(pack.SeekData("NfoC"));

			if (Mi.JobLive.JID > 0) {
				Mi.JobLive.Car = pack.SeekData("Car");
				Mi.JobLive.CarNum = Mi.VAL(pack.SeekData("CarN"));
				Mi.JobLive.Dest.Address = pack.SeekData("JDest");
				Mi.JobLive.PickUp.Address = pack.SeekData("JPick");
				Mi.JobLive.SetStatus(pack.SeekData("JStat"));
			}
			String Raw = pack.SeekData("Jlist");
            Mi.JobList = Raw; 
            Mi.JobListCount = Mi.VAL(Raw); 
			Mi.RxJobInfo = true;

			Log.e("Easybook","STATUS "+Mi.VAL(Raw)+" Jobs *********************************");
			      
			Mi.main.UpdateData(0);
			Mi.main.UpdateData(SC_JOBUPDATE);
			 
			return;
		} 
		
		// Only a Stat of exactly "Pass" counts as accepted.
		if (Action.contentEquals("AccResult")) {

			if (pack.SeekData("Stat").contentEquals("Pass")) Mi.main.UpdateData(SC_PAYACCACCEPT);
            else Mi.main.UpdateData(SC_PAYACCWRONG);

			return;
		}

		// A card reply reuses the account result codes; on "OK" the payment method becomes a card
		// whose token is the returned CustID.
		if (Action.contentEquals("CardResult")) {
            if (pack.SeekData("Stat").contentEquals("OK")) {
                Mi.PayMeth.ViewName = pack.SeekData("FName");
                Mi.PayMeth.Type = PayTypes.Card;
                Mi.PayMeth.Token = pack.SeekData("CustID");
                Mi.main.UpdateData(SC_PAYACCACCEPT);
            } else Mi.main.UpdateData(SC_PAYACCWRONG);
            return;
        }


        // Valid must be exactly "True". When it is not, the Type field is stored as the reason,
        // and the old type, expiry and usage are left in place.
        if (Action.contentEquals("LCard")) {

            if (pack.SeekData("Valid").contentEquals("True")) {
                Mi.LoyaltyCard._valid = true;
                Mi.LoyaltyCard._type = pack.SeekData("Type");
                Mi.LoyaltyCard._expiry = pack.SeekData("Exp");
                Mi.LoyaltyCard._usage = pack.SeekData("Usage");

                Mi.main.UpdateData(SC_LOYALTYCODEVALID);
                Log.e("Easybook", "** Valid card ");

            }   else {
                Mi.LoyaltyCard._valid=false;
                Mi.LoyaltyCard._reason = pack.SeekData("Type");
                Mi.main.UpdateData(SC_LOYALTYCODEINVALID);
                Log.e("Easybook", "** Card not valid ");
            }
            return;
        }
		
		
		// SC_AVAILDATA is sent before the availability text and colour are set below. With CFree
		// "3" and an empty AvailMsg, the text becomes "Free Cars 3" and AvailCol is unchanged; a
		// non-empty message replaces the text and sets the colour.
		if (Action.contentEquals("Setting")) {
			Mi.Comp.OptionList = pack.SeekData("OptList");
			Mi.Comp.MaxPPL = Mi.VAL(pack.SeekData("MaxP"));
        	Mi.Comp.SetPaymentSettings(pack.SeekData("PayOpt"));
			Mi.LoyaltyCard.SetLoyaltySettings(pack.SeekData("LOpt"));
			Mi.main.UpdateData(SC_AVAILDATA);

			Mi.Comp.Availibilty = "Free Cars "+pack.SeekData("CFree");
			String Msg = pack.SeekData("AvailMsg");
			if (!Msg.contentEquals("")) {
				Mi.Comp.Availibilty = Msg;
				Mi.Comp.AvailCol = Mi.VAL(pack.SeekData("AvailC"));
			}
			return;
		}
		
		
		// The array is sized to the block count, but filling starts at index 1, so index 0 stays
		// null. A count of 4 fills CarData[1] to CarData[3], and a count of 1 or less fills
		// nothing.
		if (Action.contentEquals("AV2")) {
			Mi.MyETA = pack.SeekData("ETA");

            int BlCt = pack.GetBlock("CarD");
            Mi.CarDataCnt = BlCt;
            Mi.CarData = new ClsCarData[BlCt];

            for(int pf=1;pf<BlCt;pf++) {
                String BlockData = pack.GetBlockData(pf);
                Mi.CarData[pf] = new ClsCarData(BlockData);
            }

			Mi.main.UpdateData(SC_AVAILDATA);
			return;
		}
		

		// Updates the same company fields as Setting, minus loyalty settings, and notifies only
		// after all of them are set.
		if (Action.contentEquals("Avail")) {
			Mi.Comp.RxAvailInfo = true;

			Mi.Comp.Availibilty = "Free Cars "+pack.SeekData("CFree");
			String Msg = pack.SeekData("AvailMsg");
			if (!Msg.contentEquals("")) {
				Mi.Comp.Availibilty = Msg;
				Mi.Comp.AvailCol = Mi.VAL(pack.SeekData("AvailC"));
			}
            Mi.Comp.OptionList = pack.SeekData("OptList");
            Mi.Comp.MaxPPL = Mi.VAL(pack.SeekData("MaxP"));
			Mi.Comp.SetPaymentSettings(pack.SeekData("PayOpt"));

			Mi.main.UpdateData(SC_AVAILDATA);
			return;
		}
		
		
		
		// With Jid 0 the status starts as "FU" and is replaced by REJ, ACK, SACK or JACK when Stat
		// matches one of them. With a non-zero Jid, Stat is copied as it is, JobBooked is set only
		// on "OK", and the JID is kept. In both cases the info bar is then overwritten with RejM.
		if (Action.contentEquals("JBRst")) { 
				String Raw = pack.SeekData("Jlist");
                Mi.JobListCount = Mi.VAL(Raw);
			    Mi.JobList = Raw;
			
		
			int Jid = Mi.VAL(pack.SeekData("Jid"));
            String Stat = pack.SeekData("JbStat");

				  if (Jid==0) {
                      Mi.SetStatus("FU");
                      Log.e("Easybook", "STATUS = " + Stat + "  *********************************");
                      if (Stat.contentEquals("REJ")){
                          Mi.SetStatus("REJ");
						  Mi.JobBook.InfoBar = pack.SeekData("RejM");
                      }
                      if (Stat.contentEquals("ACK")) Mi.SetStatus("ACK");
					  if (Stat.contentEquals("SACK")) Mi.SetStatus("SACK");
				      if (Stat.contentEquals("JACK")) Mi.SetStatus("JACK");
				  } else {
                      Log.e("Easybook", "BOOKED JOB STATUS CHANGE : "+Stat);
                      Mi.SetStatus(Stat);
                      if (Stat.contentEquals("OK")) Mi.JobBook.JobBooked = true;
                      Mi.JobBook.JID = Jid;
				}
			
			Mi.JobBook.InfoBar  = pack.SeekData("RejM");
			Mi.JobBook.InfoBarCol = Mi.VAL(pack.SeekData("NfoC")); 
			Mi.main.UpdateData(SC_BOOKINGUPDATE);
			return;
		} 
		
		if (pack.Body.contentEquals("SMS")) {
            Mi.main.UpdateData(SC_PINSENT);
			return;
		}
		
		if (pack.Body.contentEquals("JBCloc")) { 
			Mi.UpdateCarPos(pack.SeekData("Nth"),pack.SeekData("Est"));

			Mi.main.UpdateData(SC_CARPOSUPDATE);
			return;
		}
		
		
		if (pack.Body.contentEquals("SerData")) {
			int MatchCount = pack.GetBlock("MatchLst") - 1; // the block count is one more than its items

            // When GetBlock returns 4, MatchCount is 3 and SerResult[0..2] take block data 1..3. A
            // return of 1 or less clears HasSerResult and leaves the old SerResult array as it
            // was.
            Mi.HasSerResult = false;
            if (MatchCount>0) {
                Mi.HasSerResult = true;
                Mi.SerResult = new String[MatchCount];
                for(int pf=0;pf<MatchCount;pf++) {
                    Mi.SerResult[pf] = pack.GetBlockData(pf+1);
                }
            }

            Mi.main.UpdateData(SC_SEARCHRESULT);
			return;
		}
		
		
		
		// Unlike Stat, this always copies the car fields and moves the car position, takes its
		// status from "Stat", and leaves JobBooked alone.
		if (pack.Body.contentEquals("JBupd")) {
			Log.e("Easybook","Result "+pack.Body);
			Mi.JobLive.JID = Mi.VAL(pack.SeekData("Jid"));
			Mi.JobLive.InfoBar = pack.SeekData("Nfo");
			Mi.JobLive.InfoBarCol = Mi.VAL(pack.SeekData("NfoC"));
			
			Mi.JobLive.Car = pack.SeekData("Car");
			Mi.JobLive.CarNum = Mi.VAL(pack.SeekData("CarN"));
			Mi.UpdateCarPos(pack.SeekData("Nth"),pack.SeekData("Est"));
									
			Log.e("Easybook","Update Job>"+Mi.JobLive.StatText());
			Log.e("Easybook","locate "+pack.SeekData("Nth")+","+pack.SeekData("Est"));
			Mi.SetStatus(pack.SeekData("Stat")); 
			
			Mi.main.UpdateData(SC_JOBUPDATE);
			return;
		} 
		 
		Log.e("Easybook","******* PACKET UNPROCCESSED **** "+pack.Header+"."+pack.Body);
		
	}


    /**
     * The reply comes back as APPR/LCard; nothing is sent before a user id exists.
     */
    public void CheckLoyalty(String Code) {
        if (NoUserID) {
            return;
        };

        ClsUniPack pack = new ClsUniPack();
        pack.PackHeader("App","LCard");
        pack.PackHeader("ID",UserID);
        pack.PackHeader("CardNo",Code);

        SendPacket(pack);
        Log.e("Easybook","** CheckLoyalty : "+Code+"**");
    }


    /**
     * The server answers with APPR/SetupIntent, whose ClientSecret becomes the payment token.
     */
    public void ReqSetupIntent() {
        if (NoUserID) {
            return;
        };

        ClsUniPack pack = new ClsUniPack();
        pack.PackHeader("App","SCli");
        pack.PackHeader("ID",UserID);
        pack.PackHeader("Req","SetupIntent");
        SendPacket(pack);

        Log.e("Easybook","** setupintent : ");
    }

    /**
     * Unlike the other guarded requests, a missing id is logged here; results come back as
     * SerData.
     */
    public void SearchAddr(String Addr) {
		if (NoUserID) {
			Log.e("Easybook","Search NO ID "+UserID+"."+Addr);
			return;
		}
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","AddSer");
		pack.PackHeader("Addr",Addr);
		pack.PackHeader("ID",UserID);
		 
		SendPacket(pack);
	}
	
	public void GetStatus() {
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","Stat");
		pack.PackHeader("Stat","Get2");
		pack.PackHeader("ID",UserID);
		pack.PackHeader("Pnum", Mi.User.PhoneNumber);
		SendPacket(pack);
		
		Log.e("Easybook","*****  Get Status *******");
	}

    /**
     * Coordinates are sent as text built by string concatenation of the current GPS values.
     */
    public void GetAvail() {
        if (NoUserID) return;

        ClsUniPack pack = new ClsUniPack();
        pack.PackHeader("App","Avail");
        pack.PackHeader("ID",UserID);
        pack.PackHeader("Avail","Get");
        pack.PackHeader("Lat",""+Mi.GPS.Latitude);
        pack.PackHeader("Lon",""+Mi.GPS.Longitude);
        SendPacket(pack);

        Log.e("Easybook","*****  Get Avail *******");
    }


	
	public void GetSettings() {
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","GSetting");
		pack.PackHeader("ID",UserID);
		SendPacket(pack);
		 
		Log.e("Easybook","*****  STAT Settings *******");
	}


	/**
	 * Called after the Host/Id reply and on CheckLoc; it sends provider, accuracy and coordinates.
	 */
	public void RequestLocation() {
		if (NoUserID) return;
		 
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","Loc");
		pack.PackHeader("ID",UserID);
		pack.PackHeader("Loc",Mi.GPS.Provider);
		pack.PackHeader("LocAc",""+Mi.GPS.Accuracy);
		pack.PackHeader("Lat",""+Mi.GPS.Latitude);
		pack.PackHeader("Lon",""+Mi.GPS.Longitude);
		
		SendPacket(pack);  
	}

	private void RequestCompList() {
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","Comps");
		pack.PackHeader("ID",UserID);
		pack.PackHeader("Loc",Mi.GPS.Provider);
		pack.PackHeader("LocAc",""+Mi.GPS.Accuracy);
		pack.PackHeader("Lat",""+Mi.GPS.Latitude);
		pack.PackHeader("Lon",""+Mi.GPS.Longitude);
		
		SendPacket(pack);
	}
	
	public void RequestAvailableData2() {
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","Avil2");
		pack.PackHeader("ID",UserID);
		pack.PackHeader("Loc",Mi.GPS.Provider);
		pack.PackHeader("LocAc",""+Mi.GPS.Accuracy);
		pack.PackHeader("Lat",""+Mi.GPS.Latitude);
		pack.PackHeader("Lon",""+Mi.GPS.Longitude);
		
		SendPacket(pack);
	}
	

	 
	
	/**
	 * Targets the car number and job id last stored in JobLive by the Stat or JBupd handlers.
	 */
	public void RequestCarLoc() { 
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","CarLoc");
		pack.PackHeader("ID",UserID);
		pack.PackHeader("Car",""+Mi.JobLive.CarNum);
		pack.PackHeader("Jid",""+Mi.JobLive.JID);
		SendPacket(pack);
	}
	
	 
	public void Instruction(String Command) {
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","Command");
		pack.PackHeader("ID",UserID);
		pack.PackHeader("Cmd",Command);  
		pack.PackHeader("Car",""+Mi.JobLive.CarNum);
		pack.PackHeader("Jid",""+Mi.JobLive.JID);
		SendPacket(pack);
	} 

	
	  
	/**
	 * After registration this reports the current screen as "SCR:" plus its name.
	 */
	public void CurStat(String Val) {
		if (NoUserID) return;
		
		ClsUniPack pack = new ClsUniPack();
		pack.PackHeader("App","Noti");
		pack.PackHeader("ID",UserID);
	    pack.PackHeader("Nofi",Val);
		SendPacket(pack);
	}
	 
 

 
	/**
	 * Not guarded by NoUserID, so it sends even while UserID is still empty.
	 */
	public void BookJob() {
		ClsUniPack pack = new ClsUniPack (); 
		pack.PackHeader("App","Book");
		pack.PackHeader("CName",Mi.User.Name);
		pack.PackHeader("Addr",Mi.JobBook.PickUp.Address);
		pack.PackHeader("PZone",Mi.JobBook.PickUp.ZoneNum);
		pack.PackHeader("PAid",Mi.JobBook.PickUp.AID);
		pack.PackHeader("Dest",Mi.JobBook.Dest.Address);
		pack.PackHeader("DZone",Mi.JobBook.Dest.ZoneNum);
		pack.PackHeader("DAid",Mi.JobBook.Dest.AID);
		pack.PackHeader("Pnum", Mi.User.PhoneNumber);
		 

		pack.PackHeader("PPL",""+Mi.JobBook.NumPPL);
		pack.PackHeader("Com",Mi.JobBook.Comment);
		
		pack.PackHeader("Time",Mi.JobBook.PickUpTime);
		pack.PackHeader("Date",Mi.JobBook.PickUpDate);

		pack.PackHeader("Opts",Mi.JobBook.Opts);

        PayTypes UsePay = Mi.JobBook.PayBy;
        // A PayIndex above 0 replaces PayBy with the stored method's type. Account and Card then
        // read PayMethods[PayIndex] even when PayIndex is 0. ChipPin sends only the marker, and
        // any other type adds no Pay header.
        if (Mi.JobBook.PayIndex>0) UsePay = Mi.GetPaymentMethod(Mi.JobBook.PayIndex).Type;
		switch (UsePay) {
			case Account :
				pack.PackHeader("Pay","Acc");
				pack.PackHeader("Acc",Mi.PayMethods[Mi.JobBook.PayIndex].ACCName);
				pack.PackHeader("Pwd",Mi.PayMethods[Mi.JobBook.PayIndex].Password);
				break;
            case Card :
                pack.PackHeader("Pay","Crd");
                pack.PackHeader("Tok",Mi.PayMethods[Mi.JobBook.PayIndex].Token);
                break;
			case ChipPin :
				pack.PackHeader("Pay","CP");
				break; 
			default :
				break;
		}

		// The loyalty code is sent only when the card feature is active and the last LCard check
		// returned valid.
		if ((Mi.LoyaltyCard._active)&&(Mi.LoyaltyCard._valid)) {
            Log.e("Easybook", "LCard : "+Mi.JobBook.LoyaltyCode);
            pack.PackHeader("LCard", "" + Mi.JobBook.LoyaltyCode);
        }

		pack.PackHeader("Pref",""+Mi.Comp.ID);
		pack.PackHeader("AppID",Mi.Comp.AppId);
		pack.PackHeader("Loc",Mi.GPS.Provider);
		pack.PackHeader("LocAc",""+Mi.GPS.Accuracy);
		pack.PackHeader("Lat",""+Mi.GPS.Latitude);
		pack.PackHeader("Lon",""+Mi.GPS.Longitude);
		
		pack.PackHeader("ID",UserID); 
		SendPacket(pack);
		
		
	}
	 
 
	
}
