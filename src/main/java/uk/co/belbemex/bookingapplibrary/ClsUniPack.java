/*
 * Builds and parses a text packet of tagged fields, each framed as control char 1, tag, char 2,
 * data, char 3, with the whole packet ended by char 4. A field's data may hold entries each ended
 * by char 7. Senders append fields with PackHeader, AddHeader or AddHeaderFront, or add entries
 * with BlockWrite and end them with BlockClose, then call PacketToSend. Receivers construct from a
 * packet string, call SeekData to find a tag and set SeekPos, walk the following fields with
 * NextData, and split a field with GetBlock before reading entries through GetBlockData.
 */
package uk.co.belbemex.bookingapplibrary;

import android.util.Log;

public class ClsUniPack {
    public int BlockCount;
    String Header;
    String Body;
    String Footer;
    String RawPack;
    int SeekPos;
    boolean EndOfSeek;
    final char ChrSoH = 1;// Control chars
    final char ChrSTX = 2;
    final char ChrEndTX = 3;

    final char ChrEndTrans = 4;

    final char ChrBlockDiv = 7;

    private String[] Block;

    public ClsUniPack() {

        RawPack = "";
        Header = "";
        Body = "";
        Footer = "";
    }

    public ClsUniPack(String Pack) {
        if (Pack.compareTo("") != 0) {

            Header = "";
            Footer = "";
            RawPack = Pack;
            DecodePack(Pack);

        } else {
            RawPack = "";
            Header = "";
            Body = "";
            Footer = "";
        }
    }

    public void DecodePack(String Pack) {
        int MarkA, MarkB;

        // First extract the header

        MarkA = Pack.indexOf(ChrSTX);
        // The header runs from index 1, skipping the leading char, up to the first char 2. If
        // there is no char 2, MarkA is -1 and substring throws.
        Header = Pack.substring(1, MarkA);

        MarkB = Pack.indexOf(ChrEndTX, MarkA);

        Body = Pack.substring(MarkA + 1, MarkB);

    }

    public String SeekData(String Query) {
        int Mark, MarkA, MarkB;
        String Query2;
        // Framing the tag makes only a whole field start match, so tag "A" does not match the
        // field "AB".
        Query2 = ChrSoH + Query + ChrSTX;
        Mark = RawPack.indexOf(Query2);
        if (Mark == -1)
        // Entry not found
        {
            SeekPos = 0;
            EndOfSeek = true;
            Body = "";
            return "";
        }
        MarkA = RawPack.indexOf(ChrSTX, Mark);
        // Both marks are searched from the match start, so they belong to the field that was
        // found.
        MarkB = RawPack.indexOf(ChrEndTX, Mark);

        // SeekPos points just past this field's char 3, which is where NextData continues.
        SeekPos = MarkB + 1;
        EndOfSeek = false;
        try {
            Body = RawPack.substring(MarkA + 1, MarkB);
        } catch (Exception ex) {
            Body = "";
            Log.e("Easybook", "EX ******** SEEKING DATA ********");

        }

        return Body;
    }

    public String NextData() {
        int MarkA, MarkB;

        MarkA = RawPack.indexOf(ChrSTX, SeekPos);
        if (MarkA == -1) {
            EndOfSeek = true;
            return "";
        }

        // The end mark is searched from SeekPos, not from MarkA.
        MarkB = RawPack.indexOf(ChrEndTX, SeekPos);
        SeekPos = MarkB + 1;

        try {
            return RawPack.substring(MarkA + 1, MarkB);
        } catch (Exception ex) {
            Log.e("Easybook", "EX ******** SEEKING NEXT DATA ********");
        }
        return "";

    }

    public int GetBlock(String BlockName) {
        String T = "";

        // Seek the data block
        BlockCount = 0;

        T = SeekData(BlockName);

        if (T.contentEquals("") == false) {

            Block = T.split(Character.toString(ChrBlockDiv));
            // The count is pieces plus one. For example, "x", char 7, "y", char 7 splits into two
            // pieces because the trailing empty piece is dropped, so the count is 3, while
            // GetBlockData accepts 1 and 2.
            BlockCount = Block.length + 1;
        }

        return BlockCount;

    }

    public String GetBlockData(int i) {
        try {
            // The index is 1-based. An out-of-range index, or no block split yet, is caught and
            // returns "".
            return Block[i - 1];
        } catch (Exception ex) {
            Log.e("Easybook", "BLOCK=**FAIL**");
            return "";
        }
    }

    public String PacketToSend() {
        return (RawPack + Footer + ChrEndTrans);
    }

    public void PackHeader(String Tag, String Data) {
        RawPack = RawPack + ChrSoH + Tag + ChrSTX + Data + ChrEndTX;
    }

    public void AddHeaderFront(String Tag, String Data) {
        // The field is prepended, so it comes before everything packed so far.
        RawPack = ChrSoH + Tag + ChrSTX + Data + ChrEndTX + RawPack;
    }

    public void AddHeader(String Tag, int Data) {
        PackHeader(Tag, "" + Data);
    }

    public void BlockWrite(String Data) {
        RawPack = RawPack + Data + ChrBlockDiv;

    }

    public void BlockClose() {
        RawPack = RawPack + ChrEndTX;
    }

}
