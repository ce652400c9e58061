/*
 * Builds a small trace file in memory, block by block, and checks what SorReader makes of it. Each
 * block starts in a 512-byte little-endian buffer, names are written as zero-ended ASCII, and
 * bytes() cuts a buffer down to what was written. The Map block is built last because it lists
 * each other block's name and length. It is then placed first in the file, ahead of the blocks in
 * the order it lists them.
 */
package com.sellara.tnui.app.otdr_viewer.server;

import static org.junit.jupiter.api.Assertions.*;

import com.sellara.tnui.app.otdr_viewer.common.FixedParameters;
import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

/** An OTDR trace file of format issue 2, written here block by block, read back by the trace viewer. */
class SorReaderTest {

    private static ByteBuffer block() {
        return ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer text(ByteBuffer b, String s) {
        return b.put(s.getBytes(StandardCharsets.US_ASCII)).put((byte) 0);
    }

    private static byte[] bytes(ByteBuffer b) {
        byte[] out = new byte[b.position()];
        b.flip().get(out);
        return out;
    }

    @Test
    void readsParametersEventsAndPoints() throws Exception {
        // The assertions below read 15500 back as a wavelength of 1550.0, 150_000 as group index
        // 1.5, 800 as backscatter -80.0 and 40000 as reflectance threshold -40.0.
        ByteBuffer fxd = text(block(), "FxdParams").putInt(0).put("km".getBytes()).putShort((short) 15500).putInt(0).putInt(0)
            .putShort((short) 1).putShort((short) 1000).putInt(100_000_000).putInt(3).putInt(150_000).putShort((short) 800)
            .putInt(64).putShort((short) 0).putInt(0).putInt(0).putInt(0).putShort((short) 0).putShort((short) 1000)
            .putShort((short) 0).putShort((short) 50).putShort((short) 40000).putShort((short) 3000).put("ST".getBytes());
        ByteBuffer events = text(block(), "KeyEvents").putShort((short) 1).putShort((short) 1).putInt(20_000)
            .putShort((short) 210).putShort((short) 350).putInt(-45000).put("1F9999LS".getBytes());
        for (int i = 0; i < 5; i++) events.putInt(i);
        text(events, "splice").putInt(12000).putInt(0).putInt(3).putShort((short) 33000).putInt(0).putInt(3);
        // Three points share one scale factor of 1000, so the values 2500 and 5000 read back as
        // -2.5 and -5.0.
        ByteBuffer points = text(block(), "DataPts").putInt(3).putShort((short) 1).putInt(3).putShort((short) 1000)
            .putShort((short) 1000).putShort((short) 2500).putShort((short) 5000);
        byte[][] blocks = {bytes(fxd), bytes(events), bytes(points)};
        String[] names = {"FxdParams", "KeyEvents", "DataPts"};
        // The block count includes the Map block itself, hence one more than the three blocks
        // listed.
        ByteBuffer map = text(block(), "Map").putShort((short) 200).putInt(0).putShort((short) (blocks.length + 1));
        for (int i = 0; i < blocks.length; i++) text(map, names[i]).putShort((short) 200).putInt(blocks[i].length);
        // Patches the Map block's own length into its int field at offset 6. That offset comes
        // after the four bytes of "Map" with its terminator and the two-byte revision.
        map.putInt(6, map.position());
        ByteBuffer file = block().put(bytes(map));
        for (byte[] b : blocks) file.put(b);

        OtdrData data = new SorReader(new ByteArrayInputStream(bytes(file)), "trace").readSorFile();
        FixedParameters fixed = data.getFixedParameters();
        assertEquals(1550.0, fixed.getActualWavelength());
        assertEquals(1.5, fixed.getGroupIndex());
        assertEquals(-80.0, fixed.getBackscatterCoefficient());
        assertEquals(-40.0, fixed.getReflectanceThreshold());
        assertEquals("ST", fixed.getTraceType());
        KeyEvent event = data.getEventsBlock().getKeyEvents()[0];
        assertEquals(399.723, event.getEventDistance(), 1e-3);
        assertEquals(0.35, event.getEventLoss());
        assertEquals(-45.0, event.getEventReflectance());
        assertEquals("splice", event.getComment());
        assertEquals(12.0, data.getEventsBlock().getEndToEndLoss());
        assertEquals(33.0, data.getEventsBlock().getOpticalReturnLoss());
        double[][] trace = data.getDataPoints();
        assertEquals(199.862, trace[1][0], 1e-3);
        assertEquals(-2.5, trace[1][1]);
        assertEquals(-5.0, trace[2][1]);

        // Reading a stream of only three bytes fails with an IOException.
        assertThrows(IOException.class, () -> new SorReader(new ByteArrayInputStream(new byte[] {1, 2, 3}), "bad").readSorFile());
    }
}
