/*
 * Builds an OTNProtStatusModel on top of the provisioning model and checks the status row it
 * derives for each group member, then performs manual switches. statusModel always refreshes the
 * provisioning groups before the status model and passes them in. The class implements
 * OTNProtStatusResources so that bundle and MANUAL can be used unqualified. The switch test moves
 * the active member and then moves it back, leaving the element as the other tests expect.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.operation.RefreshEqpFacOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtectionProvModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.common.OTNProtStatusResources;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.OperateOTNSwitchOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.OperateRtrvMultipleOperation;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.server.RtrvOTNProtStatusOperation;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import ne.StandIn;
import org.junit.jupiter.api.Test;

class OTNProtStatusTest implements OTNProtStatusResources {

    /** Runs the refresh and waits until the model reports it refreshed; returns its error, null if none. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static Object refresh(com.jalnovel.common.model.CommonModel model, Consumer<Object> refresh) throws Exception {
        CompletableFuture<Object> done = new CompletableFuture<>();
        model.addModelListener(new ModelListenerI() {
            public void modelChanged(Object m, Object e) { }
            public void modelDisposed(Object m, Object e) { }
            public void modelError(Object m, Object error) { done.complete(error == null ? "error" : error); }
            public void modelRefreshed(Object m, Object data) { done.complete(null); }
        });
        refresh.accept(null);
        // Waits at most 10 seconds; if nothing arrives, get throws a TimeoutException and the test
        // fails.
        return done.get(10, TimeUnit.SECONDS);
    }

    private static OTNProtStatusModel statusModel() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        OTNProtectionProvModel groups = shelf.getOTNProtectionProvModel();
        // groups::refresh receives the null passed to the Consumer, so the provisioning model
        // refreshes with a null argument; the selected-shelf test below relies on this.
        assertNull(refresh(groups, groups::refresh));
        // The status model takes the equipment model, the element and the groups that were just
        // refreshed.
        OTNProtStatusModel status = new OTNProtStatusModel(shelf.getEquipmentModel(), viking, groups);
        assertNull(refresh(status, s -> status.refresh(null)));
        return status;
    }

    @Test
    void statusShowsEachMemberOfTheGroupsWithItsRole() throws Exception {
        OTNProtStatusModel status = statusModel();
        List<OTNProtStatusChannel> channels = status.getStatusData();
        // Only two channels: the working and protection members of the one group on the shelf.
        assertEquals(2, channels.size());
        OTNProtStatusChannel working = status.getChannel("OTM4-1-5-1");
        assertEquals("Working", working.getMemberType());
        // The working member shows the switch status as the text "Auto, Local".
        assertEquals("Auto, Local", working.getSwitchStatus());
        assertEquals("Protection", status.getChannel("OTM4-1-6-1").getMemberType());
    }

    @Test
    void eachMemberShowsItsGroupsSchemeAndNameAndWhetherItIsActive() throws Exception {
        Viking viking = StandIn.shared();
        // Unlike the first test, this one refreshes equipment and facilities before building the
        // status model.
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel())));
        OTNProtStatusModel status = statusModel();
        OTNProtStatusChannel working = status.getChannel("OTM4-1-5-1");
        assertEquals("1+1", String.valueOf(working.getScheme()));
        // Channel data is keyed by the localized column name, not by a TL1 keyword.
        assertEquals("Group A", working.getChannelData().get(bundle.getStringSafely("OTNProtStatus.grpname")));
        // An inactive member shows "-"; the active member shows "Active".
        assertEquals("-", working.getActiveStatus());
        assertEquals("Active", status.getChannel("OTM4-1-6-1").getActiveStatus());
    }

    @Test
    void groupsRetrievedForEveryShelfLeaveTheSelectedShelfReadable() throws Exception {
        OTNProtectionProvModel groups = statusModel().getOTNProtProvModel();
        // After a refresh with a null shelf, reading the selected shelf must not throw.
        assertDoesNotThrow(groups::getSelectedShelf);
    }

    @Test
    void operateSwitchesTheMemberAndRetrievesItsGroupWithItActive() throws Exception {
        Viking viking = StandIn.shared();
        assertNull(StandIn.run(new RefreshEqpFacOperation(viking, ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel())));
        OTNProtStatusModel status = statusModel();
        assertEquals("[OTM4-1-5-1 Active, OTM4-1-6-1 -]", switchTo(status, "OTM4-1-5-1"));
        // switched back, as the element's data gives it for the other tests
        assertEquals("[OTM4-1-5-1 -, OTM4-1-6-1 Active]", switchTo(status, "OTM4-1-6-1"));
    }

    /** Operates a manual switch to the member; returns the group's members as retrieved after it, each with whether it is active. */
    private static String switchTo(OTNProtStatusModel status, String member) throws Exception {
        // Keys are the bundle's localized labels; the switch value is the key of MANUAL.
        Map<String, String> params = Map.of(bundle.getStringSafely("OTNProtStatus.unit"), "PROTGRPAPS-1-1",
                bundle.getStringSafely("OTNProtStatus.channel"), member,
                bundle.getStringSafely("OTNProtStatus.switch"), MANUAL.getKey());
        // Combines the switch with a status retrieval using the same parameters, so getData holds
        // the state after the switch.
        OperateRtrvMultipleOperation operate = new OperateRtrvMultipleOperation(StandIn.shared(),
                new OperateOTNSwitchOperation(StandIn.shared(), params),
                new RtrvOTNProtStatusOperation(StandIn.shared(), status, params));
        // The TreeSet sorts the entries, so the expected text does not depend on retrieval order;
        // String.valueOf renders it as "[a, b]".
        return String.valueOf(StandIn.run(operate, () -> new TreeSet<>(operate.getData().stream()
                .map(c -> c.getFacilityAID() + " " + c.getActiveStatus()).collect(Collectors.toList()))));
    }
}
