package com.jalnovel.optical.viking.testtoolkit;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.testtoolkit.testAccessChannel.TestAccessChannelModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.Constants;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TL1TestAccessPTSSessionAdd;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessConnectionModel;
import com.jalnovel.optical.viking.testtoolkit.testaccess.TestAccessSession;
import java.awt.Component;
import java.awt.Container;
import java.util.function.BooleanSupplier;
import javax.swing.JTable;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** The Test Toolkit: the test access sessions of the shelf's test port, one added, edited and deleted. */
class TestToolkitTest {

    @Test
    void sessionsListAndOneIsAddedEditedAndDeleted() throws Exception {
        Viking viking = StandIn.shared();
        VikingShelfModel shelf = (VikingShelfModel) viking.getShelfModel();
        TestAccessConnectionModel model = new TestAccessConnectionModel(viking, shelf.getEquipmentModel(), shelf.getCrossConnectModel());
        model.setTACModel(new TestAccessChannelModel());
        TestToolKitApplication app = new TestToolKitApplication(shelf.getMemberShelfModel().getMemberShelf(1), model);
        JTable table = table(app.getView());
        app.start();
        waitFor(() -> table.getRowCount() == 1);
        assertEquals("PKTIWF-1-17-1-1", table.getValueAt(0, 2));

        // the session that the add dialog makes of a test access port and an end point
        TestAccessSession added = new TestAccessSession(endPoint(shelf, "PKTIWF-1-16-1-2"), null,
            endPoint(shelf, "PKTIWF-1-17-1-2"), Constants.MONE, null, null);
        assertTrue(new TL1TestAccessPTSSessionAdd(model, added).getTL1StringToLog().contains("PKTIWF-1-17-1-2:")
            && new TL1TestAccessPTSSessionAdd(model, added).getTL1StringToLog().contains("PKTIWF-1-16-1-2"));
        model.add(added);
        waitFor(() -> table.getRowCount() == 2);

        TestAccessSession first = model.getModelData().stream()
            .filter(s -> s.getTestAccessPortEndPoint().toString().equals("PKTIWF-1-16-1-1")).findFirst().get();
        model.edit(first, new TestAccessSession(first.getTestAccessPortEndPoint(), null, first.getConnectionEndPoint(),
            Constants.MONF, first.getRate(), null));
        waitFor(() -> model.getModelData().stream().anyMatch(s -> s.getMode() == Constants.MONF));

        model.delete(added, added.getTestAccessPortEndPoint());
        waitFor(() -> table.getRowCount() == 1);
        assertEquals("PKTIWF-1-17-1-1", table.getValueAt(0, 2));
    }

    private static EndPoint endPoint(VikingShelfModel shelf, String aid) {
        EquipmentModel equipment = shelf.getEquipmentModel();
        FacilityI facility = equipment.getFacilityModel().getFacility(aid);
        return new EndPoint(equipment.findEquipment(facility), facility, null,
            equipment.getAdapter().getPayloadRate(facility.getRate().toString()));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static JTable table(Component c) {
        if (c instanceof JTable) {
            return (JTable) c;
        }
        if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                JTable t = table(k);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
