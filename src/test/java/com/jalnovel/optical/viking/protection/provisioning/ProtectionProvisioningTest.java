package com.jalnovel.optical.viking.protection.provisioning;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.protection.provisioning.server.DeleteFFPProtGroupOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.EditProtectionGroupMultipleOperation;
import com.jalnovel.optical.viking.protection.provisioning.server.EnterFFPProtGroupOperation;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.JTable;
import ne.StandIn;
import org.junit.jupiter.api.Test;

/** Protection Provisioning: the 1+1 groups of the optical protection switch ports, one added, edited and deleted. */
class ProtectionProvisioningTest implements ProtectionProvisioningConstants {

    @Test
    void groupsListAndOneIsAddedEditedAndDeleted() throws Exception {
        Viking viking = StandIn.shared();
        FFPModel model = (FFPModel) ((VikingShelfModel) viking.getShelfModel()).getProtectionProvisioningModel();
        FFPController controller = new FFPController(model);
        List<JTable> tables = new ArrayList<>();
        tables(controller.getView(), tables);
        JTable ops = tables.get(1);
        controller.start();
        waitFor(() -> ops.getRowCount() == 4 && "OPS A".equals(ops.getValueAt(0, 9)));
        assertEquals("Unprotected", ops.getValueAt(2, 1));

        // the 1+1 group of the unprotected ports, as the dialog enters it
        FFPInfo added = new FFPInfo(model.getFacility("PTP-1-17-3P1"), model);
        added.setScheme(LINEAR);
        added.setRevertive(NO);
        added.setPrimaryState(IS.getKey());
        added.setLabel("OPS B");
        model.setNextProtGrpID("2");
        model.execute(new EnterFFPProtGroupOperation(model, added));
        waitFor(() -> "PROTGRPOPS-1-2".equals(ops.getValueAt(2, 8)));

        FFPInfo edited = new FFPInfo(model.getFacility("PTP-1-17-2P1"), model);
        edited.setRevertive(YES);
        model.execute(new EditProtectionGroupMultipleOperation(model.getSession(), model, edited));
        waitFor(() -> "Yes".equals(ops.getValueAt(0, 2)));

        edited.setOldScheme(edited.getScheme());
        model.execute(new DeleteFFPProtGroupOperation(model, edited));
        waitFor(() -> "Unprotected".equals(ops.getValueAt(0, 1)));
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void tables(Component c, List<JTable> tables) {
        if (c instanceof JTable) {
            tables.add((JTable) c);
        } else if (c instanceof Container) {
            for (Component k : ((Container) c).getComponents()) {
                tables(k, tables);
            }
        }
    }
}
