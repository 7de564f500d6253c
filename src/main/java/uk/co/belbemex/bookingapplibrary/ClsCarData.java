package uk.co.belbemex.bookingapplibrary;

public class ClsCarData {
    // one item of the AV2 CarD block: Lat, Lon, Busy (1) split by char 31
    public double Lat;
    public double Lon;
    public boolean Busy;

    public ClsCarData(String Block) {
        String[] Parts = Block.split(Character.toString((char) 31));
        try {
            Lat = Double.parseDouble(Parts[0]);
            Lon = Double.parseDouble(Parts[1]);
            Busy = Parts[2].contentEquals("1");
        } catch (Exception E) { /* part missing */ }
    }
}
