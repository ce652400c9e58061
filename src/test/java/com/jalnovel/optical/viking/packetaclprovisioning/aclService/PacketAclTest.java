/*
 * Refreshes both the rule list and the service of a shelf's packet ACL. It waits until two rules
 * and an ENABLE service are shown, then checks the first rule's fields.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLController;
import com.jalnovel.common.widgets.table.BasicTableModel;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The committed rules of a shelf's packet ACL list and the state of its packet ACL service. */
class PacketAclTest {

    @Test
    void refreshShowsTheRulesAndTheService() throws Exception {
        PacketACLController controller = new PacketACLController(StandIn.shared(), new VikingSecurity(1, 2));
        BasicTableModel rules = (BasicTableModel) controller.getPacketAclListController().getModel();
        PacketAclServiceModel service = (PacketAclServiceModel) controller.getPacketAclServiceController().getModel();
        // Both refreshes answer asynchronously, so the two models are read only after the wait
        // below.
        controller.getPacketAclListController().refreshHandler();
        controller.getPacketAclServiceController().refreshHandler();
        // Waits up to 10 seconds for both conditions, so neither refresh is read half done.
        for (int i = 0; i < 200 && (rules.getRowCount() < 2 || !"ENABLE".equals(service.getService())); i++) {
            Thread.sleep(50);
        }
        assertEquals(2, rules.getRowCount());
        // Reads columns 0, 1, 2, 6 and 11 of the first rule: priority, IP version, source IP,
        // protocol and action.
        assertEquals("1 IPV4 10.0.0.0 TCP ALLOW", rules.getValue(0, 0) + " " + rules.getValue(0, 1) + " "
            + rules.getValue(0, 2) + " " + rules.getValue(0, 6) + " " + rules.getValue(0, 11));
        assertEquals("ENABLE", service.getService());
    }
}
