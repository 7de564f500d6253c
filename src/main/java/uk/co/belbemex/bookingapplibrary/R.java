package uk.co.belbemex.bookingapplibrary;

public final class R {
    private R() {
    }

    public static final class color {
        public static int Bann_Edge = 0x7f050000;
        public static int Bann_G1 = 0x7f050001;
        public static int Bann_G2 = 0x7f050002;
        public static int Bann_Text = 0x7f050003;
        public static int Banner = 0x7f050004;
        public static int ButDown_G1 = 0x7f050005;
        public static int ButDown_G2 = 0x7f050006;
        public static int ButGray_G1 = 0x7f050007;
        public static int ButGray_G2 = 0x7f050008;
        public static int ButTextCol = 0x7f050009;
        public static int But_Edge = 0x7f05000a;
        public static int But_G1 = 0x7f05000b;
        public static int But_G2 = 0x7f05000c;
        public static int General_Text = 0x7f05000d;
        public static int TextBlue = 0x7f05000e;
        public static int TextCyan = 0x7f05000f;
        public static int TextGreen = 0x7f050010;
        public static int TextMagenta = 0x7f050011;
        public static int TextRed = 0x7f050012;
        public static int TextYellow = 0x7f050013;
        public static int colorAccent = 0x7f050044;
        public static int colorPrimary = 0x7f050045;
        public static int colorPrimaryDark = 0x7f050046;

        private color() {
        }
    }

    public static final class drawable {
        public static int backdrop = 0x7f070057;
        public static int backdrop2 = 0x7f070058;
        public static int banlower = 0x7f070059;
        public static int banner = 0x7f07005a;
        public static int button = 0x7f070063;
        public static int buttong = 0x7f070064;
        public static int ic_accountadd = 0x7f070080;
        public static int ic_accounticon = 0x7f070081;
        public static int ic_accountremove = 0x7f070082;
        public static int ic_addaccount = 0x7f070083;
        public static int ic_addcard = 0x7f070084;
        public static int ic_calenderwhite = 0x7f070086;
        public static int ic_call = 0x7f070087;
        public static int ic_card = 0x7f07008e;
        public static int ic_cardmastercard = 0x7f07008f;
        public static int ic_cardremove = 0x7f070090;
        public static int ic_cardvisa = 0x7f070091;
        public static int ic_cash = 0x7f070092;
        public static int ic_change = 0x7f070093;
        public static int ic_chipandpin = 0x7f070094;
        public static int ic_clockwhite = 0x7f070096;
        public static int ic_destination = 0x7f070097;
        public static int ic_entercode = 0x7f070098;
        public static int ic_from = 0x7f070099;
        public static int ic_local = 0x7f07009c;
        public static int ic_menu = 0x7f07009d;
        public static int ic_menu_white = 0x7f07009e;
        public static int ic_minusbuton = 0x7f07009f;
        public static int ic_options = 0x7f0700a4;
        public static int ic_phone_white = 0x7f0700a5;
        public static int ic_plusbutton = 0x7f0700a6;
        public static int ic_recent = 0x7f0700a7;
        public static int ic_searchaddr = 0x7f0700a8;
        public static int ic_wallet = 0x7f0700a9;
        public static int iconarrive = 0x7f0700aa;
        public static int iconcomp = 0x7f0700ab;
        public static int iconcrderr = 0x7f0700ac;
        public static int iconor = 0x7f0700ad;
        public static int iconpob = 0x7f0700ae;
        public static int iconprob = 0x7f0700af;
        public static int lnbreak = 0x7f0700b0;
        public static int menu = 0x7f0700bb;
        public static int menuphone = 0x7f0700bc;
        public static int pinbusysm = 0x7f0700d4;
        public static int pincar = 0x7f0700d5;
        public static int pincarsm = 0x7f0700d6;
        public static int pinfin = 0x7f0700d7;
        public static int pinman = 0x7f0700d8;
        public static int pinpob = 0x7f0700d9;

        private drawable() {
        }
    }

    public static final class id {
        public static int CmdAccOK = 0x7f080004;
        public static int CmdAddAccount = 0x7f080005;
        public static int CmdAddCard = 0x7f080006;
        public static int CmdBAddr = 0x7f080007;
        public static int CmdBConfirm = 0x7f080008;
        public static int CmdBDest = 0x7f080009;
        public static int CmdBOpts = 0x7f08000a;
        public static int CmdBPay = 0x7f08000b;
        public static int CmdBTime = 0x7f08000c;
        public static int CmdBookNew = 0x7f08000d;
        public static int CmdCancelConfirm = 0x7f08000e;
        public static int CmdChangeDate = 0x7f08000f;
        public static int CmdGotoBook = 0x7f080010;
        public static int CmdHouseOK = 0x7f080011;
        public static int CmdJvCancel = 0x7f080012;
        public static int CmdLoyalty = 0x7f080013;
        public static int CmdPAdd = 0x7f080014;
        public static int CmdPCash = 0x7f080015;
        public static int CmdPChipPin = 0x7f080016;
        public static int CmdQuickBook = 0x7f080017;
        public static int CmdRegCard = 0x7f080018;
        public static int CmdResend = 0x7f080019;
        public static int CmdSLocal = 0x7f08001a;
        public static int CmdSRecent = 0x7f08001b;
        public static int CmdSSearch = 0x7f08001c;
        public static int CmdTest1 = 0x7f08001d;
        public static int CmdTest2 = 0x7f08001e;
        public static int CmdTest3 = 0x7f08001f;
        public static int CmdTest4 = 0x7f080020;
        public static int CmdTest5 = 0x7f080021;
        public static int CmdTrakOnWay = 0x7f080022;
        public static int CmdTrakShowInfo = 0x7f080023;
        public static int CmdTrakShowMap = 0x7f080024;
        public static int CmdUnlock = 0x7f080025;
        public static int EdHouseNum = 0x7f080026;
        public static int LLCfOptions = 0x7f080028;
        public static int LLEdAddr = 0x7f080029;
        public static int LLEdHouseNum = 0x7f08002a;
        public static int LLJobList = 0x7f08002b;
        public static int LLLoyaltyHide = 0x7f08002c;
        public static int LLNumPassenger = 0x7f08002d;
        public static int LLPayAddAcc = 0x7f08002e;
        public static int LLPayAddCard = 0x7f08002f;
        public static int LLPayAddPay = 0x7f080030;
        public static int LLPayChipPin = 0x7f080031;
        public static int LLPayHide = 0x7f080032;
        public static int LLPayOpts = 0x7f080033;
        public static int LLRequestingPin = 0x7f080034;
        public static int LLSelAddr = 0x7f080035;
        public static int LblCf = 0x7f080036;
        public static int LblCf2 = 0x7f080037;
        public static int LblNumPassenger = 0x7f080038;
        public static int LblPayType = 0x7f080039;
        public static int LblStat = 0x7f08003a;
        public static int MapHold = 0x7f08003c;
        public static int TxtEdAddress = 0x7f080045;
        public static int TxtEdArea = 0x7f080046;
        public static int TxtEdRoad = 0x7f080047;
        public static int bannericon = 0x7f0800a0;
        public static int butCall = 0x7f0800b1;
        public static int butClose = 0x7f0800b2;
        public static int butExit = 0x7f0800b3;
        public static int butJOadd = 0x7f0800b4;
        public static int butJOsub = 0x7f0800b5;
        public static int cbJOLowfloor = 0x7f0800cb;
        public static int cbJOWandR = 0x7f0800cc;
        public static int datePicker1 = 0x7f080105;
        public static int edCVC = 0x7f080127;
        public static int edCardNumber = 0x7f080128;
        public static int edExpDate = 0x7f080129;
        public static int edPinNumber = 0x7f08012a;
        public static int edPostcode = 0x7f08012b;
        public static int edSuName = 0x7f08012c;
        public static int edSuPhoneNumber = 0x7f08012d;
        public static int imageView = 0x7f08017c;
        public static int imageView1 = 0x7f08017d;
        public static int imageView11 = 0x7f08017e;
        public static int imageView12 = 0x7f08017f;
        public static int imageView17 = 0x7f080180;
        public static int imageView18 = 0x7f080181;
        public static int imageView2 = 0x7f080182;
        public static int imageView3 = 0x7f080183;
        public static int imageView4 = 0x7f080184;
        public static int imageView5 = 0x7f080185;
        public static int imageView6 = 0x7f080186;
        public static int imageView7 = 0x7f080187;
        public static int imgErrCVC = 0x7f080188;
        public static int imgErrCardNumber = 0x7f080189;
        public static int imgErrExpDate = 0x7f08018a;
        public static int ivCardIcon = 0x7f080193;
        public static int lbRec = 0x7f08019b;
        public static int lbRecemt = 0x7f08019c;
        public static int lbSearch = 0x7f08019d;
        public static int lbl = 0x7f08019e;
        public static int lblCf = 0x7f08019f;
        public static int lblCf2 = 0x7f0801a0;
        public static int lblCf3 = 0x7f0801a1;
        public static int lblCf4 = 0x7f0801a2;
        public static int lblCheckingAcc = 0x7f0801a3;
        public static int lblCheckingAccName = 0x7f0801a4;
        public static int lblCkPin = 0x7f0801a5;
        public static int lblEnterMobile = 0x7f0801a6;
        public static int lblEnterName = 0x7f0801a7;
        public static int lblGetToken = 0x7f0801a8;
        public static int lblLf5 = 0x7f0801a9;
        public static int lblLong = 0x7f0801aa;
        public static int lblRequestingPin = 0x7f0801ab;
        public static int llJOList = 0x7f0801b4;
        public static int llJOList0 = 0x7f0801b5;
        public static int llJOList1 = 0x7f0801b6;
        public static int llJOList2 = 0x7f0801b7;
        public static int map = 0x7f0801bb;
        public static int miCall = 0x7f0801d4;
        public static int miMenu = 0x7f0801d5;
        public static int mixxx = 0x7f0801d8;
        public static int progressBar = 0x7f08021f;
        public static int scrollwin = 0x7f08023e;
        public static int switch1 = 0x7f080281;
        public static int tbAccPassword = 0x7f080290;
        public static int tbAccountNum = 0x7f080291;
        public static int tbComment = 0x7f080292;
        public static int tbLoyaltyCode = 0x7f080293;
        public static int textView = 0x7f0802a1;
        public static int textView10 = 0x7f0802a2;
        public static int textView11 = 0x7f0802a3;
        public static int textView2 = 0x7f0802a4;
        public static int textView3 = 0x7f0802a5;
        public static int textView4 = 0x7f0802a6;
        public static int textView5 = 0x7f0802a7;
        public static int textView6 = 0x7f0802a8;
        public static int textView7 = 0x7f0802a9;
        public static int textView8 = 0x7f0802aa;
        public static int textView9 = 0x7f0802ab;
        public static int timePicker1 = 0x7f0802ba;
        public static int tvAccAccount = 0x7f0802d7;
        public static int tvAccPassword = 0x7f0802d8;
        public static int tvAccountNum = 0x7f0802d9;
        public static int tvAddr1 = 0x7f0802da;
        public static int tvAddr2 = 0x7f0802db;
        public static int tvBCInfo = 0x7f0802dc;
        public static int tvBCJID = 0x7f0802dd;
        public static int tvBCStatus = 0x7f0802de;
        public static int tvCPCompName = 0x7f0802df;
        public static int tvCPJobRef = 0x7f0802e0;
        public static int tvCPRapup = 0x7f0802e1;
        public static int tvCPRapup2 = 0x7f0802e2;
        public static int tvCarDet = 0x7f0802e3;
        public static int tvCfCompPref = 0x7f0802e4;
        public static int tvCfDate = 0x7f0802e5;
        public static int tvCfDest = 0x7f0802e6;
        public static int tvCfPass = 0x7f0802e7;
        public static int tvCfTime = 0x7f0802e8;
        public static int tvCfloyalty = 0x7f0802e9;
        public static int tvCfpay = 0x7f0802ea;
        public static int tvComment = 0x7f0802eb;
        public static int tvComment2 = 0x7f0802ec;
        public static int tvComment3 = 0x7f0802ed;
        public static int tvComment4 = 0x7f0802ee;
        public static int tvComment42 = 0x7f0802ef;
        public static int tvComment5 = 0x7f0802f0;
        public static int tvComment6 = 0x7f0802f1;
        public static int tvETATime = 0x7f0802f2;
        public static int tvHeadBar = 0x7f0802f3;
        public static int tvHeadSubBar = 0x7f0802f4;
        public static int tvInfoBar = 0x7f0802f5;
        public static int tvJCantext = 0x7f0802f6;
        public static int tvJOnumppl = 0x7f0802f7;
        public static int tvJcAddr = 0x7f0802f8;
        public static int tvJcJobRef = 0x7f0802f9;
        public static int tvJvAddr = 0x7f0802fa;
        public static int tvJvDest = 0x7f0802fb;
        public static int tvJvRef = 0x7f0802fc;
        public static int tvLocGPSPos = 0x7f0802fd;
        public static int tvLocGPSState = 0x7f0802fe;
        public static int tvLocProvider = 0x7f0802ff;
        public static int tvLocSats = 0x7f080300;
        public static int tvMsgBody = 0x7f080301;
        public static int tvMsgHead = 0x7f080302;
        public static int tvPayAdd = 0x7f080303;
        public static int tvPayAddCard = 0x7f080304;
        public static int tvPayC = 0x7f080305;
        public static int tvPayChipPin = 0x7f080306;
        public static int tvPayRemove = 0x7f080307;
        public static int tvSearch = 0x7f080308;
        public static int tvSplash = 0x7f080309;
        public static int tvSplashID = 0x7f08030a;
        public static int tvSu2PNumLabel = 0x7f08030b;
        public static int tvSuNameLabel = 0x7f08030c;
        public static int tvTestID = 0x7f08030d;
        public static int tvTestMenu = 0x7f08030e;
        public static int tvTimeCurDate = 0x7f08030f;
        public static int tvWaitMsg = 0x7f080310;
        public static int tvbannertext = 0x7f080311;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_book_me = 0x7f0b001c;
        public static int bookdate = 0x7f0b0025;
        public static int bookhousenum = 0x7f0b0026;
        public static int bookloyaltycode = 0x7f0b0027;
        public static int bookmain = 0x7f0b0028;
        public static int bookoptions = 0x7f0b0029;
        public static int bookpayment = 0x7f0b002a;
        public static int booksearch = 0x7f0b002b;
        public static int bookselect = 0x7f0b002c;
        public static int booktime = 0x7f0b002d;
        public static int jobcancel = 0x7f0b004c;
        public static int jobcomplete = 0x7f0b004d;
        public static int listjobs = 0x7f0b0051;
        public static int makebooking = 0x7f0b0052;
        public static int message = 0x7f0b0063;
        public static int payaccount = 0x7f0b0086;
        public static int payadd = 0x7f0b0087;
        public static int paycard = 0x7f0b0088;
        public static int quickscreen = 0x7f0b008d;
        public static int setup1name = 0x7f0b0091;
        public static int setup2phonenumber = 0x7f0b0092;
        public static int setup3pinentry = 0x7f0b0093;
        public static int splash = 0x7f0b0098;
        public static int testlocation = 0x7f0b00b6;
        public static int testmap = 0x7f0b00b7;
        public static int testmenu = 0x7f0b00b8;
        public static int trakinfo = 0x7f0b00be;
        public static int trakmap = 0x7f0b00bf;
        public static int viewjob = 0x7f0b00c0;

        private layout() {
        }
    }

    public static final class menu {
        public static int actionmenu = 0x7f0c0000;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int backdrop = 0x7f0d0000;
        public static int ic_launcher = 0x7f0d0001;
        public static int ic_launcher_round = 0x7f0d0002;
        public static int logo = 0x7f0d0003;

        private mipmap() {
        }
    }

    public static final class string {
        public static int App_ID = 0x7f0f0000;
        public static int CompAddr = 0x7f0f0001;
        public static int CompID = 0x7f0f0002;
        public static int CompLocE = 0x7f0f0003;
        public static int CompLocN = 0x7f0f0004;
        public static int CompName = 0x7f0f0005;
        public static int CompNumber = 0x7f0f0006;
        public static int CompTown = 0x7f0f0007;
        public static int Email = 0x7f0f0008;
        public static int GMkey = 0x7f0f0009;
        public static int Set = 0x7f0f000a;
        public static int Web = 0x7f0f000b;
        public static int _1234_1234_1234_1234 = 0x7f0f000c;
        public static int _1_to_4 = 0x7f0f000d;
        public static int account_name_or_number = 0x7f0f0030;
        public static int account_password = 0x7f0f0031;
        public static int add_account = 0x7f0f0032;
        public static int add_ccard = 0x7f0f0034;
        public static int address_must_have_a_house_number = 0x7f0f0056;
        public static int address_or_postcode = 0x7f0f0058;
        public static int any_problems_or_queries_about_this_journey = 0x7f0f0064;
        public static int app_Vers = 0x7f0f0065;
        public static int app_name = 0x7f0f0066;
        public static int area = 0x7f0f0068;
        public static int awaiting_dispatch = 0x7f0f0069;
        public static int book_from_here = 0x7f0f0076;
        public static int book_new_job = 0x7f0f0077;
        public static int booked_jobs = 0x7f0f0078;
        public static int booked_with = 0x7f0f0079;
        public static int call = 0x7f0f007c;
        public static int call_us = 0x7f0f0084;
        public static int can_t_see_you_show_map = 0x7f0f0085;
        public static int cancel = 0x7f0f0086;
        public static int cancel_booking = 0x7f0f0087;
        public static int cancel_job = 0x7f0f0088;
        public static int cancelled = 0x7f0f0089;
        public static int car_information = 0x7f0f008a;
        public static int car_status = 0x7f0f008b;
        public static int car_with_low_floor = 0x7f0f008c;
        public static int card_number = 0x7f0f008e;
        public static int cardetail = 0x7f0f0090;
        public static int change = 0x7f0f0091;
        public static int change_date = 0x7f0f0092;
        public static int change_payment_options = 0x7f0f0093;
        public static int close = 0x7f0f0099;
        public static int comments = 0x7f0f009c;
        public static int company_name = 0x7f0f00af;
        public static int complete = 0x7f0f00b0;
        public static int cvc = 0x7f0f00b1;
        public static int data_not_loaded = 0x7f0f00b6;
        public static int destination = 0x7f0f00bb;
        public static int destination_not_set = 0x7f0f00bc;
        public static int device_id = 0x7f0f00bd;
        public static int do_you_wish_to_cancel_this_booking = 0x7f0f00be;
        public static int enter_pin = 0x7f0f00c0;
        public static int eta_to_here_20_mins = 0x7f0f00c2;
        public static int exp_date = 0x7f0f00c3;
        public static int from = 0x7f0f00ca;
        public static int i_m_on_my_way = 0x7f0f00cd;
        public static int in_car_chip_and_pin = 0x7f0f00cf;
        public static int in_progress = 0x7f0f00d0;
        public static int information = 0x7f0f00d3;
        public static int job_ref = 0x7f0f00db;
        public static int job_status = 0x7f0f00dc;
        public static int link_to_account = 0x7f0f00dd;
        public static int local = 0x7f0f00de;
        public static int menu = 0x7f0f0127;
        public static int message_header = 0x7f0f0128;
        public static int mobile_number = 0x7f0f0129;
        public static int month_year = 0x7f0f012a;
        public static int name = 0x7f0f014e;
        public static int no = 0x7f0f0150;
        public static int no_customer = 0x7f0f0151;
        public static int not_due_yet = 0x7f0f0153;
        public static int number_of_passengers = 0x7f0f0155;
        public static int ok = 0x7f0f0156;
        public static int other_options = 0x7f0f0157;
        public static int pay_cash = 0x7f0f015d;
        public static int pick_area = 0x7f0f0161;
        public static int pick_up_addr = 0x7f0f0162;
        public static int pin = 0x7f0f0163;
        public static int please_call_us_quoting_the_reference_below = 0x7f0f0164;
        public static int please_enter_the_pin_sent_to_you_via_sms = 0x7f0f0165;
        public static int please_enter_your_mobile_number = 0x7f0f0166;
        public static int please_enter_your_name = 0x7f0f0167;
        public static int postcode_card_is_registered_at = 0x7f0f0168;
        public static int recent = 0x7f0f016c;
        public static int reference = 0x7f0f016d;
        public static int register_card = 0x7f0f016e;
        public static int remove_payment_options = 0x7f0f016f;
        public static int requesting_pin = 0x7f0f0171;
        public static int resend = 0x7f0f0172;
        public static int resend_pin = 0x7f0f0173;
        public static int road_name = 0x7f0f0174;
        public static int search = 0x7f0f0175;
        public static int select_payment_method = 0x7f0f0178;
        public static int start = 0x7f0f017a;
        public static int thank_you_for_using = 0x7f0f01a1;
        public static int this_is_a_message = 0x7f0f01a2;
        public static int title_activity_book_me = 0x7f0f01a3;
        public static int today = 0x7f0f01a9;
        public static int unknown = 0x7f0f01ac;
        public static int unlock = 0x7f0f01ad;
        public static int view_details = 0x7f0f01ae;
        public static int wait_and_return = 0x7f0f01af;
        public static int wait_msg = 0x7f0f01b0;
        public static int waiting = 0x7f0f01b1;
        public static int waiting_on_server = 0x7f0f01b2;
        public static int yes = 0x7f0f01b4;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 0x7f100009;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f120000;
        public static int data_extraction_rules = 0x7f120001;

        private xml() {
        }
    }
}
