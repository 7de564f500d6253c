/*
 * Table of parallel reference, data and auxiliary strings, filled by SetData or by splitting each
 * record of a ClsUniPack block into a fixed-width reference prefix and a data remainder. Entries
 * start at index 1. Lookups scan by data or reference and return the first match, or an empty
 * string or 0 when nothing matches.
 */
package uk.co.belbemex.bookingapplibrary;

public class ClsTList {

    private String[] TRef;
    private String[] TData;
    private String[] TAux;
    public int Size;

    /**
     * Number of leading characters in each block record that are taken as its reference.
     */
    private int idWidth;

    public ClsTList(ClsUniPack UP, String Block, int RefWidth)
    {
        idWidth = RefWidth;
        ExtractBlock(UP, Block);
    }

    public ClsTList(int Size, int IdWidth) {

        SetSize(Size, IdWidth);

    }

    public ClsTList() {

        SetSize(0, 0);
    }

    public String Tag(int r) {
        if (r < 0)
            return "";
        if (r > Size)
            return "";
        return TRef[r];
    }

    public void SetSize(int Entries, int IDWidth) {
        Size = Entries;
        idWidth = IDWidth;
        // Each array gets Entries + 1 slots so that indices 1 to Entries fit, and slot 0 is left
        // for the lookups to skip.
        TData = new String[Entries + 1];
        TRef = new String[Entries + 1];
        TAux = new String[Entries + 1];

    }

    public void SetData(int Ptr, String DataString, String RefString,
                        String AuxString) {
        TRef[Ptr] = RefString;
        TData[Ptr] = DataString;
        TAux[Ptr] = AuxString;
    }

    public String GetRef(String DataString) {
        for (int i = 1; i < Size; i++) {
            if (DataString.contentEquals(TData[i])) {
                return TRef[i];
            }
        }
        return "";
    }

    public String GetData(String ReferenceString) {
        for (int i = 1; i < Size; i++) {
            if (ReferenceString.contentEquals(TRef[i])) {
                return TData[i];
            }
        }
        return "";
    }

    public String GetAux(String ReferenceString) {
        for (int i = 1; i < Size; i++) {
            if (ReferenceString.contentEquals(TRef[i])) {
                return TAux[i];
            }
        }
        return "";
    }

    public int GetIndex(String ReferenceString) {
        for (int i = 1; i < Size; i++) {
            if (ReferenceString.contentEquals(TRef[i])) {
                return i;
            }
        }
        return 0;
    }


    public String GetPart(int TicketRef, int PartNum) {
        if (TicketRef > Size) return "";
        String Parts[];
        String Ans = "";
        try {
            // Data fields are split on character 31, the ASCII unit separator; a missing record or
            // an out-of-range part is caught and yields an empty string.
            Parts = TData[TicketRef].split(Character.toString((char) 31));
            Ans = Parts[PartNum];
        } catch (Exception ex) {
        }
        return Ans;
    }

    public void ExtractBlock(ClsUniPack UP, String BlockName)
    {
        String part1;
        int i;

        // The value returned by GetBlock becomes Size, and GetBlockData(i) then supplies each
        // record from index 1.
        i = UP.GetBlock(BlockName);
        SetSize(i, idWidth);

        for (i = 1; i < Size; i++)
        {
            part1 = UP.GetBlockData(i);
            // With a width of 3, the record "007Smith" gives the reference "007" and the data
            // "Smith".
            TRef[i] = part1.substring(0, idWidth);
            TData[i] = part1.substring(idWidth);
        }
    }

}
