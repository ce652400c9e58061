package com.jalnovel.optical.viking.infoscreen.spli;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.TL1CommandResult;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The deletion of a shelf's SPLI entry. */
class SPLIModelTest {

    @Test
    void theEntryIsDeletedOnceAndTheSecondDeleteReportsTheError() throws Exception {
        SPLIModel model = new SPLIModel(StandIn.shared());
        MemberShelf shelf = new MemberShelf(new HashMap<>(Map.of(MemberShelf.AID, "SHELF-1")));
        BlockingQueue<TL1CommandResult> results = new LinkedBlockingQueue<>();
        model.deleteSPLI(results::add, shelf);
        assertTrue(results.poll(10, TimeUnit.SECONDS).mbSuccess);
        model.deleteSPLI(results::add, shelf);
        TL1CommandResult denied = results.poll(10, TimeUnit.SECONDS);
        assertFalse(denied.mbSuccess);
        assertEquals("IIAC", denied.msErrorText);
    }
}
