/*
 * Reads the syslog servers of one shelf through the model, then fills and selects the controller's
 * table on the Swing event thread to check that the edit button stays disabled for the given
 * security.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import java.util.HashMap;
import java.util.Map;
import javax.swing.SwingUtilities;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class SysLogServersTest {

    @Test
    void retrieveReadsBothServersOfTheShelf() throws Exception {
        SysLogModel model = new SysLogModel(StandIn.shared(), null);
        // The member shelf is built from a map that holds only its AID, which is enough to select
        // SHELF-1 for the retrieve.
        Map<String, String> shelf = new HashMap<>();
        shelf.put(MemberShelf.AID, "SHELF-1");
        model.setSelectedShelf(new MemberShelf(shelf));
        // The assertion expects the refresh to report no error.
        assertNull(StandIn.refresh(model));
        assertEquals(2, model.getServerList().size());
        // Index 1 is the second of the two retrieved servers.
        SyslogServer second = model.getServer(1);
        assertEquals("SERVER2", second.getServer_ID());
        assertEquals("DISABLED", second.getStatus());
        assertEquals("FD00:0:0:0:0:0:0:6", second.getIpAddress());
        assertEquals("601", second.getPort());
        assertEquals("3164", second.getProtocol());
    }

    @Test
    void aReadOnlyUserCannotEditASelectedServer() throws Exception {
        SysLogController controller = new SysLogController(StandIn.shared(), new VikingSecurity(1, 2));
        assertNull(StandIn.refresh(controller.getSLSPModel()));
        // Filling the table and selecting a row are Swing calls, so they run on the event thread,
        // and invokeAndWait makes sure the checks below see their effect.
        SwingUtilities.invokeAndWait(() -> {
            controller.setTableData();
            controller.getView().getServerTable().setRowSelectionInterval(0, 0);
        });
        assertNotNull(controller.getServerSelection());
        assertFalse(controller.getView().getServerEditButton().isEnabled());
    }
}
