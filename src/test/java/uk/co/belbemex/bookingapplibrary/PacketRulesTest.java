package uk.co.belbemex.bookingapplibrary;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketRulesTest {

    @Test
    public void packetsEncodeAndDecodeWithSeekAndBlocks() {
        ClsUniPack out = new ClsUniPack();
        out.PackHeader("APPR", "Setting");
        out.PackHeader("MaxP", "8");
        out.AddHeader("Jid", 42);
        out.PackHeader("altlst", "PLStation\u001F1\u001FTown\u001F1001\u0007RDChurch Street\u001F1\u001FTown\u001F2001\u0007");
        String wire = out.PacketToSend();
        assertEquals(4, wire.charAt(wire.length() - 1));

        ClsUniPack in = new ClsUniPack(wire.substring(0, wire.length() - 1));
        assertEquals("APPR", in.Header);
        assertEquals("Setting", in.Body);
        assertEquals("8", in.SeekData("MaxP"));
        assertEquals("", in.SeekData("Missing"));
        assertEquals(42, Func.VAL(in.SeekData("Jid")));
        assertEquals(3, in.GetBlock("altlst"));
        assertEquals("RDChurch Street\u001F1\u001FTown\u001F2001", in.GetBlockData(2));
        assertEquals(0, in.GetBlock("none"));

        ClsTList list = new ClsTList(in, "altlst", 2);
        assertEquals(3, list.Size);
        assertEquals("RD", list.Tag(2));
        assertEquals("Church Street", list.GetPart(2, 0));
        assertEquals("2001", list.GetPart(2, 3));
        assertEquals("", list.GetPart(2, 9));
        assertEquals("", list.Tag(5));
    }

    @Test
    public void valReadsTheNumberAtTheFront() {
        assertEquals(12, Func.VAL("12 High St"));
        assertEquals(7, Func.VAL(" 7"));
        assertEquals(0, Func.VAL("High St"));
        assertEquals(12, Func.VAL("12/25"));
        assertEquals(-3, Func.VAL("-3"));
        assertEquals(0, Func.VAL(""));
        assertEquals(0, Func.VAL(null));
        assertEquals(54.5f, Func.VALF("54.5 N"), 0.0001);
    }
}
