/*
 * Feeds four cross-connect response lines to updateLoopbackConnectionData one at a time and checks
 * that two of them are kept, in the order they were given.
 */
package com.sellara.optical.viking.opticalloopback;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.tnui.protocol.tl1.TL1Line;
import java.util.List;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The loopback cross-connects that the manual validation keeps from a cross-connect retrieval. */
class RetriveCrsOchTest {

    @Test
    void onlyLoopbackPairsAreKept() throws Exception {
        RetriveCrsOchOperation op = new RetriveCrsOchOperation("RTRV-CRS-OCH", StandIn.shared());
        // A quoted line with PAIREDCRS: the from and to ends come from the aid pair, and the
        // paired to end comes from the second aid in the paired list.
        op.updateLoopbackConnectionData(new TL1Line("\"OCH-1-3-152877,OCH-1-4-1::CST=IS,PAIREDCRS=\\\"OCH-1-5-1,OCH-1-6-152877\\\"\""));
        // Neither this line nor the next one, which has a single aid, is among the two kept.
        op.updateLoopbackConnectionData(new TL1Line("OCH-1-3-1,OCH-1-4-1::CST=IS"));
        op.updateLoopbackConnectionData(new TL1Line("OCH-1-3-152877::CST=IS"));
        // Kept even with CST=OOS, so the state does not filter it out; with no PAIREDCRS, its
        // paired from end reads as an empty string.
        op.updateLoopbackConnectionData(new TL1Line("OCH-1-7-152877,OCH-1-8-1::CST=OOS"));
        List<LoopbackConnectionData> kept = op.getLoopbackCoonnectionData();
        assertEquals(2, kept.size());
        assertEquals("OCH-1-3-152877", kept.get(0).getFromEndPoint());
        assertEquals("OCH-1-4-1", kept.get(0).getToEndPoint());
        assertEquals("OCH-1-6-152877", kept.get(0).getPairedToEndPoint());
        assertEquals("", kept.get(1).getPairedFromEndPoint());
        assertEquals("OOS", kept.get(1).getCst());
    }
}
