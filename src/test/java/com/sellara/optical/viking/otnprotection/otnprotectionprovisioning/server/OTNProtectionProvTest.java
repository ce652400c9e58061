/*
 * Tests retrieval in OTNProtectionProvModel and the add-then-read-back of
 * AddProtGrpRetrievOperation. A refresh of shelf "1" fills groups that are read by shelf number
 * and aid. Each add returns the new group as read back from the element, for both an APS group
 * with a 1+1 scheme and an A-SNCP group.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.server;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client.OTNProtData;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class OTNProtectionProvTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void aShelfsRetrieveListsItsGroupsOfEveryKind() throws Exception {
        OTNProtectionProvModel groups = ((VikingShelfModel) StandIn.shared().getShelfModel()).getOTNProtectionProvModel();
        CompletableFuture<Object> done = new CompletableFuture<>();
        // The raw listener completes the future on a refresh or on an error; it is added before
        // the refresh so the completion is not missed.
        groups.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object e) { }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object error) { done.complete(error); }
            public void modelRefreshed(Object m, Object data) { done.complete(null); }
        });
        // The shelf is passed as the text "1" and reads back from getSelectedShelf as the int 1.
        groups.refresh("1");
        assertNull(done.get(10, TimeUnit.SECONDS));
        OTNProtData group = groups.getProtDataUnit(1, "PROTGRPAPS-1-1");
        // The protection member is found in the group's raw data map under PROTMBR.
        assertEquals("OTM4-1-6-1", group.getOTNData().get("PROTMBR"));
        assertEquals("IS", group.getPrimaryState());
        assertEquals(1, groups.getSelectedShelf());
    }

    @Test
    void aGroupAddedIsReadBackWithItsMember() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        // Parameters use their TL1 names: LABEL reads back as the group name and WRKMBR as the
        // working member.
        AddProtGrpRetrievOperation add = new AddProtGrpRetrievOperation(viking, shelf.getOTNProtectionProvModel(), "1",
                Map.of("AID", "PROTGRPAPS-1-9", "GRPID", "9", "WRKMBR", "ODUTTP-1-11-1", "PS", "1+1", "LABEL", "Group C"),
                shelf.getEquipmentModel());
        // StandIn.run executes the add and then takes the group that was read back after it.
        OTNProtData group = (OTNProtData) StandIn.run(add, add::getAddedData);
        assertEquals("Group C", group.getGrpName());
        assertEquals("ODUTTP-1-11-1", group.getWorkingMember());
    }

    @Test
    void anASNCPGroupAddedIsReadBackWithItsScheme() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        // No LABEL is given here; the PS value A-SNCP is kept as it is in the group's data map.
        AddProtGrpRetrievOperation add = new AddProtGrpRetrievOperation(viking, shelf.getOTNProtectionProvModel(), "1",
                Map.of("AID", "PROTGRPSNCP-1-8", "GRPID", "8", "WRKMBR", "ODUCTP-1-11-1-1", "PS", "A-SNCP"),
                shelf.getEquipmentModel());
        OTNProtData group = (OTNProtData) StandIn.run(add, add::getAddedData);
        assertEquals("A-SNCP", group.getOTNData().get("PS"));
    }
}
