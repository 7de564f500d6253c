/*
 * Holds one stored payment method and converts it to and from a single comma-separated line of
 * seven fields: a numeric type, then ViewName, Token, ACCName, Password, Data and Data2.
 */
package uk.co.belbemex.bookingapplibrary;

public class ClsPayMethod {
    //----------------------------------------------------------------------------------
    //Stores A Customer Payment Method
    public PayTypes Type;
    public String ViewName;
    public String Token;
    public String ACCName;
    public String Password;
    public String Data;
    public String Data2;

    public ClsPayMethod(String Source){
        FromString(Source);
    }

    public ClsPayMethod(){
        Type = PayTypes.NotSet;
        ViewName = "";
        Token = "";
        ACCName = "";
        Password = "";
        Data = "";
        Data2 = "";
    }

    public String AsString(){
        return Type.Value + "," + ViewName +","+ Token +","+ ACCName +","+ Password+","+ Data + "," + Data2;
    }

    public void FromString(String Source){
        // parts[1] is read outside the try, so Source needs at least one comma; later missing
        // fields keep their old values, which are null when built from a string.
        String[] parts = Source.split(",", -1); // keep empty trailing fields
        int TypeNum = Func.VAL(parts[0]);
        Type = PayTypes.NotSet.GetRetType(TypeNum);
        ViewName = parts[1];
        try {
            Token = parts[2];
            ACCName = parts[3];
            Password = parts[4];
            Data = parts[5];
            Data2 = parts[6];
        } catch (Exception DX){
            //Just Missed Data Out
        }
    }
}
