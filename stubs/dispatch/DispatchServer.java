// Stand-in for the taxi company's dispatch server, which can't be had here. It listens on TCP 11601 of this
// machine, speaks the app's packets (SOH tag STX data ETX ..., EOT) and keeps users, PINs, bookings and jobs in
// memory, with a small address list, fleet, accounts and loyalty codes as its data. The PIN "SMS" is printed on
// its console. The console (stdin) plays dispatcher and driver; tests call the same methods in-process.
package dispatch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each connection gets a Client thread that cuts its input at EOT, decodes the tag/data pairs in
 * order and passes them to handle. handle runs under the server's lock, logs the packet to
 * received and answers according to the value of the first tag. An AppSes New packet must come
 * first, because it gives the device a Uid; any other packet whose ID matches no user is logged
 * but not answered. A user's replies and pushes go to the connection that last sent that user's
 * ID. allocate, setStatus and message are called from the console loop or from tests; they take
 * the same lock and push their updates to that connection.
 */
public class DispatchServer {
    public static final int PORT = 11601;
    static final char SOH = 1, STX = 2, ETX = 3, EOT = 4, BLOCK = 7, PART = 31;
    static final Charset CP1252 = Charset.forName("Cp1252");

    // ref (R.. = a road that needs a house number), address, zone number, zone, address id, lat, lon
    static final String[][] ADDRESSES = {
        {"PL", "Hartlepool Railway Station", "1", "Town Centre", "1001", "54.6866", "-1.2130"},
        {"PL", "Middleton Grange Shopping Centre", "1", "Town Centre", "1002", "54.6849", "-1.2150"},
        {"PL", "University Hospital Of Hartlepool", "3", "Rift House", "1003", "54.6740", "-1.2290"},
        {"PL", "Hartlepool Marina", "2", "Marina", "1004", "54.6890", "-1.2040"},
        {"PL", "Headland Lighthouse", "4", "Headland", "1005", "54.6960", "-1.1780"},
        {"PL", "Seaton Carew Bus Station", "5", "Seaton Carew", "1006", "54.6590", "-1.1980"},
        {"PL", "Teesside Airport", "9", "Out Of Town", "1007", "54.5090", "-1.4290"},
        {"RD", "Church Street", "1", "Town Centre", "2001", "54.6860", "-1.2120"},
        {"RD", "York Road", "1", "Town Centre", "2002", "54.6820", "-1.2160"},
        {"RD", "Stockton Road", "3", "Rift House", "2003", "54.6700", "-1.2250"},
        {"RD", "Seaton Lane", "5", "Seaton Carew", "2004", "54.6600", "-1.2000"},
    };
    // car number, description, lat, lon
    static final String[][] FLEET = {
        {"1", "Silver Skoda Octavia NU19 ABC", "54.6880", "-1.2100"},
        {"2", "Black Ford Mondeo NU68 DEF", "54.6800", "-1.2200"},
        {"3", "White Toyota Prius NU70 GHI", "54.6700", "-1.2050"},
        {"4", "Grey Vauxhall Insignia NU17 JKL", "54.6950", "-1.1900"},
    };
    // account, password
    static final String[][] ACCOUNTS = {{"ACME", "1234"}, {"HBC", "council"}};
    // code, type, expiry, usage; an expiry of "EXPIRED" refuses the code
    static final String[][] LOYALTY = {
        {"1234", "10% Off", "31/12/27", "5 Uses Left"}, {"654321", "Free Ride", "", ""},
        {"ABC123", "Staff Rate", "30/06/27", ""}, {"9999", "10% Off", "EXPIRED", ""}};

    // the company's settings, sent with GSetting and Avail
    public String optList = "PtPet Friendly#BsBaby Seat";
    public int maxPeople = 8;
    public String payOpt = "#Acc#Card#CP#SCA#Key=pk_test_a23taxis#";
    public String loyaltyOpt = "#D4";
    public String availMsg = "";

    public static class User {
        public int uid;
        public String devId, phone = "", name = "";
        public final List<String> dests = new ArrayList<>(); // Address PART ZoneNum PART Zone PART AID, newest first
        Client client;
    }

    public static class Job {
        public int jid, car, pay;
        public User user;
        public String pickup, dest, time, date, stat, info = "", opts, comment, people, loyalty, payBy = "";
        public double carLat, carLon;

        boolean live() { return stat.equals("OR") || stat.equals("AR") || stat.equals("POB"); }

        boolean ended() { return stat.equals("CL") || stat.equals("NS") || stat.equals("CN") || stat.equals("REJ"); }
    }

    public final Map<String, User> users = new HashMap<>();        // by device id
    public final Map<String, String> pins = new HashMap<>();       // by phone number
    public final Map<Integer, Job> jobs = new LinkedHashMap<>();
    public final List<String> received = new CopyOnWriteArrayList<>();        // every packet, as "tag=data|tag=data..."
    private final Random random = new Random();
    private int nextUid = 100, nextJid = 5000;
    private ServerSocket listener;

    // ------------------------------------------------------------------ network
    public void start(int port) throws IOException {
        listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!listener.isClosed()) {
                try {
                    new Client(listener.accept()).start();
                } catch (IOException e) { /* closed */ }
            }
        }, "dispatch-accept");
        t.setDaemon(true);
        t.start();
        System.out.println("Dispatch server listening on " + listener.getLocalSocketAddress());
    }

    public void stop() throws IOException {
        if (listener != null) listener.close();
    }

    class Client extends Thread {
        final Socket socket;
        final OutputStream out;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            setDaemon(true);
        }

        @Override
        public void run() {
            StringBuilder buffer = new StringBuilder();
            byte[] bytes = new byte[4096];
            try (InputStream in = socket.getInputStream()) {
                for (int n; (n = in.read(bytes)) != -1; ) {
                    buffer.append(new String(bytes, 0, n, CP1252));
                    for (int end; (end = buffer.indexOf("" + EOT)) >= 0; ) {
                        Map<String, String> pack = decode(buffer.substring(0, end));
                        buffer.delete(0, end + 1);
                        if (!pack.isEmpty()) handle(this, pack);
                    }
                }
            } catch (IOException e) { /* client gone */ }
        }

        synchronized void send(Pack p) {
            try {
                out.write(p.toBytes());
                out.flush();
            } catch (IOException e) { /* client gone */ }
        }
    }

    static Map<String, String> decode(String raw) {
        Map<String, String> pack = new LinkedHashMap<>();
        for (int at = raw.indexOf(SOH); at >= 0; at = raw.indexOf(SOH, at + 1)) {
            int stx = raw.indexOf(STX, at), etx = raw.indexOf(ETX, stx + 1);
            if (stx < 0 || etx < 0) break;
            pack.putIfAbsent(raw.substring(at + 1, stx), raw.substring(stx + 1, etx));
            at = etx;
        }
        return pack;
    }

    public static class Pack {
        final StringBuilder raw = new StringBuilder();

        public Pack add(String tag, Object data) {
            raw.append(SOH).append(tag).append(STX).append(data).append(ETX);
            return this;
        }

        Pack block(String tag, List<String> items) {
            return add(tag, String.join("" + BLOCK, items));
        }

        byte[] toBytes() {
            return (raw.toString() + EOT).getBytes(CP1252);
        }
    }

    // ------------------------------------------------------------------ the app's requests
    synchronized void handle(Client client, Map<String, String> p) {
        StringBuilder seen = new StringBuilder();
        p.forEach((k, v) -> seen.append(seen.length() > 0 ? "|" : "").append(k).append('=').append(v));
        received.add(seen.toString());
        String head = p.keySet().iterator().next(), action = p.get(head);
        User user = user(num(p.get("ID")));
        if (user != null) user.client = client;

        if (head.equals("AppSes") && action.equals("New")) {
            User u = users.computeIfAbsent(p.get("DevID"), d -> new User());
            if (u.uid == 0) { u.uid = nextUid++; u.devId = p.get("DevID"); }
            u.phone = p.getOrDefault("Pnum", "");
            u.name = p.getOrDefault("CName", "");
            u.client = client;
            client.send(new Pack().add("Host", "Id").add("Uid", u.uid));
            return;
        }
        if (user == null) return;
        if (head.equals("AppSes")) {
            if (action.equals("ReqIDPin")) {
                user.phone = p.getOrDefault("Pnum", user.phone);
                String pin = pins.computeIfAbsent(user.phone, k -> String.format("%04d", random.nextInt(10000)));
                System.out.println("SMS to " + user.phone + ": your " + p.get("CpID") + " PIN is " + pin);
                client.send(new Pack().add("APPR", "SMS"));
            } else if (action.equals("ChkIDPin")) {
                String pin = pins.get(user.phone);
                boolean ok = pin != null && pin.equals(p.get("Pin"));
                Pack r = new Pack().add("Host", "CkPin").add("Pin", ok ? "OK" : "BAD");
                client.send(ok ? r.add("PinNo", pin) : r);
            }
            return;
        }
        switch (action) {
            case "Loc": sendLocation(user, p); break;
            case "GSetting":
                client.send(settings(new Pack().add("APPR", "Setting")).add("LOpt", loyaltyOpt)); break;
            case "Avail": client.send(settings(new Pack().add("APPR", "Avail"))); break;
            case "Stat": client.send(status(user)); break;
            case "Avil2": client.send(cars(p)); break;
            case "AddSer": client.send(search(p.getOrDefault("Addr", ""))); break;
            case "Book": book(user, p); break;
            case "CarLoc": {
                Job j = jobs.get(num(p.get("Jid")));
                if (j != null && j.user == user)
                    client.send(new Pack().add("APPR", "JBCloc").add("Nth", j.carLat).add("Est", j.carLon));
                break;
            }
            case "Command": command(user, p); break;
            case "LCard": client.send(loyalty(p.getOrDefault("CardNo", ""))); break;
            case "Acc":
                client.send(new Pack().add("APPR", "AccResult")
                        .add("Stat", account(p.get("AccN"), p.get("Pass")) ? "Pass" : "Fail")); break;
            case "MCard": {
                String token = p.getOrDefault("Token", "");
                boolean ok = token.startsWith("pm_") || token.startsWith("tok_");
                Pack r = new Pack().add("APPR", "CardResult").add("Stat", ok ? "OK" : "Fail");
                client.send(ok ? r.add("FName", "Card").add("CustID", "cus_" + user.uid + "_" + random.nextInt(100000)) : r);
                break;
            }
            case "SCli":
                client.send(new Pack().add("APPR", "SetupIntent").add("ClientSecret",
                        "seti_" + user.uid + random.nextInt(100000) + "_secret_" + Long.toHexString(random.nextLong())));
                break;
            default: break; // Noti and the rest: nothing to answer
        }
    }

    private Pack settings(Pack r) {
        int free = 0;
        for (String[] car : FLEET) if (busyJob(num(car[0])) == null) free++;
        return r.add("OptList", optList).add("MaxP", maxPeople).add("PayOpt", payOpt)
                .add("CFree", free).add("AvailMsg", availMsg).add("AvailC", availMsg.isEmpty() ? 0 : 1);
    }

    private static String item(String[] a) {
        return a[1] + PART + a[2] + PART + a[3] + PART + a[4];
    }

    private void sendLocation(User user, Map<String, String> p) {
        double lat = dbl(p.get("Lat")), lon = dbl(p.get("Lon"));
        List<String[]> near = new ArrayList<>(List.of(ADDRESSES));
        near.sort(Comparator.comparingDouble(a -> km(lat, lon, dbl(a[5]), dbl(a[6]))));
        List<String> items = new ArrayList<>();
        for (String[] a : near) items.add(a[0] + item(a));
        user.client.send(new Pack().add("DestLst", "").block("POP", withRefs(user.dests)));
        user.client.send(new Pack().add("Street", near.get(0)[1]).block("altlst", items).add("Area", near.get(0)[3]));
    }

    private static List<String> withRefs(List<String> dests) {
        List<String> items = new ArrayList<>();
        for (String d : dests) items.add("DS" + d);
        return items;
    }

    private Pack cars(Map<String, String> p) {
        double lat = dbl(p.get("Lat")), lon = dbl(p.get("Lon")), nearest = Double.MAX_VALUE;
        List<String> items = new ArrayList<>();
        for (String[] car : FLEET) {
            Job busy = busyJob(num(car[0]));
            double cLat = busy == null ? dbl(car[2]) : busy.carLat, cLon = busy == null ? dbl(car[3]) : busy.carLon;
            double d = km(lat, lon, cLat, cLon);
            if (d > 10) continue;
            items.add("" + cLat + PART + cLon + PART + (busy == null ? 0 : 1));
            if (busy == null) nearest = Math.min(nearest, d);
        }
        String eta = nearest == Double.MAX_VALUE ? "No Cars Available" : "ETA " + Math.max(2, Math.round(nearest * 2)) + " Mins";
        return new Pack().add("APPR", "AV2").add("ETA", eta).block("CarD", items);
    }

    private Pack search(String text) {
        List<String> items = new ArrayList<>();
        for (String[] a : ADDRESSES)
            if (a[1].toLowerCase().contains(text.toLowerCase().trim()))
                items.add(item(a) + PART + (a[0].startsWith("R") ? "RS" : "PL"));
        return new Pack().add("APPR", "SerData").block("MatchLst", items);
    }

    private void book(User user, Map<String, String> p) {
        user.client.send(new Pack().add("APPR", "JBRst").add("Jid", 0).add("JbStat", "ACK").add("Jlist", jobList(user)));
        String reason = "";
        if (p.getOrDefault("Addr", "").isEmpty()) reason = "No pick up address";
        if ("Acc".equals(p.get("Pay")) && !account(p.get("Acc"), p.get("Pwd"))) reason = "Account not recognised";
        if (!reason.isEmpty()) {
            user.client.send(new Pack().add("APPR", "JBRst").add("Jid", 0).add("JbStat", "REJ").add("RejM", reason)
                    .add("NfoC", 1).add("Jlist", jobList(user)));
            return;
        }
        Job j = new Job();
        j.jid = nextJid++;
        j.user = user;
        j.pickup = p.get("Addr");
        j.dest = p.getOrDefault("Dest", "");
        j.time = p.getOrDefault("Time", "");
        j.date = p.getOrDefault("Date", "");
        j.people = p.get("PPL");
        j.opts = p.get("Opts");
        j.comment = p.get("Com");
        j.loyalty = p.getOrDefault("LCard", "");
        j.payBy = p.getOrDefault("Pay", "Cash");
        j.stat = j.time.isEmpty() && j.date.isEmpty() ? "AD" : "FU";
        jobs.put(j.jid, j);
        if (!j.dest.isEmpty()) {
            String d = j.dest + PART + p.get("DZone") + PART + zoneName(p.get("DZone")) + PART + p.get("DAid");
            user.dests.remove(d);
            user.dests.add(0, d);
        }
        System.out.println("Job " + j.jid + " booked for " + user.name + ": " + j.pickup + " -> " + j.dest);
        user.client.send(new Pack().add("APPR", "JBRst").add("Jid", j.jid).add("JbStat", j.stat.equals("FU") ? "FU" : "OK")
                .add("NfoC", 0).add("Jlist", jobList(user)));
    }

    private static String zoneName(String zoneNum) {
        for (String[] a : ADDRESSES) if (a[2].equals(zoneNum)) return a[3];
        return "";
    }

    private String jobList(User user) {
        List<String> lines = new ArrayList<>();
        for (Job j : jobs.values())
            if (j.user == user && !j.ended())
                lines.add(String.join(",", j.live() ? "ALC" : j.stat, "" + j.jid, j.time.isEmpty() ? "ASAP" : j.time,
                        j.pickup, j.dest.isEmpty() ? "Not Set" : j.dest, j.stat.equals("FU") ? j.date : j.info));
        lines.add(0, lines.size() + " JOBLIST");
        return String.join("\n", lines);
    }

    private Pack status(User user) {
        Job live = null;
        for (Job j : jobs.values()) if (j.user == user && j.live()) live = j;
        Pack r = new Pack().add("APPR", "Stat").add("Jid", live == null ? 0 : live.jid);
        if (live != null)
            r.add("Nfo", live.info).add("NfoC", 0).add("Car", carName(live.car)).add("CarN", live.car)
                    .add("JDest", live.dest).add("JPick", live.pickup).add("JStat", live.stat);
        return r.add("Jlist", jobList(user));
    }

    private void command(User user, Map<String, String> p) {
        Job j = jobs.get(num(p.get("Jid")));
        if (j == null || j.user != user) return;
        if ("Can".equals(p.get("Cmd"))) {
            setStatus(j.jid, "CN", Double.NaN, Double.NaN);
        } else if ("Here".equals(p.get("Cmd"))) {
            System.out.println("To the driver of car " + j.car + ": the customer of job " + j.jid + " is on the way");
            j.info = "Driver told you are on the way";
            push(j);
        }
    }

    private Pack loyalty(String code) {
        for (String[] c : LOYALTY)
            if (c[0].equalsIgnoreCase(code)) {
                if (c[2].equals("EXPIRED")) return new Pack().add("APPR", "LCard").add("Valid", "False").add("Type", "Code Expired");
                return new Pack().add("APPR", "LCard").add("Valid", "True").add("Type", c[1]).add("Exp", c[2]).add("Usage", c[3]);
            }
        return new Pack().add("APPR", "LCard").add("Valid", "False").add("Type", "Code Not Recognised");
    }

    private static boolean account(String acc, String pwd) {
        for (String[] a : ACCOUNTS) if (a[0].equalsIgnoreCase("" + acc) && a[1].equals(pwd)) return true;
        return false;
    }

    // ------------------------------------------------------------------ dispatcher and driver
    // allocates a car: the job goes on route (OR) from where the car is
    public synchronized void allocate(int jid, int car) {
        String[] c = FLEET[car - 1];
        Job j = jobs.get(jid);
        j.car = car;
        setStatus(jid, "OR", dbl(c[2]), dbl(c[3]));
    }

    // OR AR POB CL NS CN WC, with the car's position (NaN keeps it); the app is told with JBupd
    public synchronized void setStatus(int jid, String stat, double lat, double lon) {
        Job j = jobs.get(jid);
        j.stat = stat;
        if (!Double.isNaN(lat)) { j.carLat = lat; j.carLon = lon; }
        if (stat.equals("WC")) j.car = 0;
        j.info = "";
        push(j);
    }

    private void push(Job j) {
        if (j.user.client == null) return;
        j.user.client.send(new Pack().add("APPR", "JBupd").add("Jid", j.jid).add("Nfo", j.info).add("NfoC", 0)
                .add("Car", carName(j.car)).add("CarN", j.car).add("Nth", j.carLat).add("Est", j.carLon).add("Stat", j.stat));
    }

    // a message to a user's app; mode 0 status, 1 alert and exit, 2 alert, no phone, exit
    public synchronized void message(int uid, boolean underAppr, int mode, String title, String head, String text) {
        User u = user(uid);
        if (u != null && u.client != null)
            u.client.send((underAppr ? new Pack().add("APPR", "DispMsg") : new Pack().add("DispMsg", ""))
                    .add("MsgMode", mode).add("Title", title).add("Head", head).add("Msg", text));
    }

    private User user(int uid) {
        for (User u : users.values()) if (u.uid == uid) return u;
        return null;
    }

    private Job busyJob(int car) {
        for (Job j : jobs.values()) if (j.car == car && j.live()) return j;
        return null;
    }

    private static String carName(int car) {
        return car > 0 && car <= FLEET.length ? FLEET[car - 1][1] : "";
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }

    static double dbl(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371;
    }

    // ------------------------------------------------------------------ console
    public static void main(String[] args) throws IOException {
        DispatchServer server = new DispatchServer();
        server.start(PORT);
        System.out.println("Commands: jobs | car JID CARNO | stat JID OR|AR|POB|CL|NS|CN|WC [LAT LON] | msg UID MODE TITLE|HEAD|TEXT | amsg (the same, sent as APPR)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+", 4);
            try {
                switch (w[0]) {
                    case "jobs":
                        synchronized (server) {
                            for (Job j : server.jobs.values())
                                System.out.println(j.jid + " " + j.stat + " user " + j.user.uid + " car " + j.car + " " + j.pickup + " -> " + j.dest);
                        }
                        break;
                    case "car": server.allocate(num(w[1]), num(w[2])); break;
                    case "stat": {
                        String[] pos = w.length > 3 ? w[3].split(" ") : new String[]{"NaN", "NaN"};
                        server.setStatus(num(w[1]), w[2], Double.parseDouble(pos[0]), Double.parseDouble(pos[1]));
                        break;
                    }
                    case "msg": case "amsg": {
                        String[] t = (w[3] + "||").split("\\|", -1);
                        server.message(num(w[1]), w[0].equals("amsg"), num(w[2]), t[0], t[1], t[2]);
                        break;
                    }
                    default: if (!w[0].isEmpty()) System.out.println("Unknown command");
                }
            } catch (RuntimeException e) {
                System.out.println("Bad command: " + e);
            }
        }
    }
}
