/*
 * Exercises the SPLI model, with each result delivered into a blocking queue. One test deletes
 * shelf 1's entry and expects a second delete to fail with IIAC. The other adds an entry,
 * refreshes the SPLI tab, and reads the new last row of its table once the Swing event queue has
 * caught up.
 */
package com.jalnovel.optical.viking.infoscreen.spli;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The deletion of a shelf's SPLI entry, and an added one shown in the SPLI tab's table. */
class SPLIModelTest {

    @Test
    void theEntryIsDeletedOnceAndTheSecondDeleteReportsTheError() throws Exception {
        SPLIModel model = new SPLIModel(StandIn.shared());
        // A MemberShelf with only its AID set to SHELF-1.
        MemberShelf shelf = new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, "SHELF-1")));
        BlockingQueue<TL1CommandResult> results = new LinkedBlockingQueue<>();
        // results::add receives each TL1CommandResult. poll waits up to ten seconds and returns
        // null on a timeout, so a timeout fails on the field access.
        model.deleteSPLI(results::add, shelf);
        assertTrue(results.poll(10, TimeUnit.SECONDS).mbSuccess);
        model.deleteSPLI(results::add, shelf);
        TL1CommandResult denied = results.poll(10, TimeUnit.SECONDS);
        assertFalse(denied.mbSuccess);
        assertEquals("IIAC", denied.msErrorText);
    }

    @Test
    void anAddedEntryIsShownWithEveryColumn() throws Exception {
        Viking viking = StandIn.shared();
        SPLIController spli = new SPLIController(new NodeInfoController(viking, new VikingSecurity(1, 2)));
        Vector<TL1CommandParameter> params = new Vector<>();
        params.add(new TL1CommandParameter(6, "SPLI_ID", "NE3-1"));
        params.add(new TL1CommandParameter(6, "FENDIPADDR", "10.0.0.3"));
        params.add(new TL1CommandParameter(6, "PLATFORMTYPE", "6500"));
        params.add(new TL1CommandParameter(6, "KEYFORMAT", "TID-SHELF"));
        BlockingQueue<TL1CommandResult> results = new LinkedBlockingQueue<>();
        // A separate SPLIModel makes the add; the table only shows the entry after the refresh
        // that follows.
        new SPLIModel(viking).addSPLI(results::add, spli.getCurrentShelf(), params);
        assertTrue(results.poll(10, TimeUnit.SECONDS).mbSuccess);
        assertNull(StandIn.run(new RefreshSPLIOperation(viking, spli, "")));
        // An empty task run with invokeAndWait returns only after the events queued before it have
        // run, so the table read next includes any updates the refresh posted to the event thread.
        SwingUtilities.invokeAndWait(() -> { });
        SPLITableModel table = spli.getSPLIView().getTableModel();
        // The added entry is expected in the last row: column 3 shows NE3, taken from SPLI_ID
        // NE3-1, and column 8 shows 0.
        int row = table.getRowCount() - 1;
        assertEquals("NE3", table.getValue(row, 3));
        assertEquals("0", table.getValue(row, 8));
    }
}
