/*
 * Drives the protection provisioning model through enter, edit and delete operations for three
 * kinds of group: OPS ports, OPTMON monitors and PTSIF cards. It also checks the command built for
 * a linear group with no revertive value. Each operation answers asynchronously, so every step
 * waits on a table cell through waitFor before the next one runs. The view is built before start,
 * so its tables exist when the first rows arrive. Their order in the component tree, OPTMON, OPS
 * and PTSIF, fixes the indices used.
 */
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

/**
 * Protection Provisioning: the 1+1 groups of the optical protection switch ports, the intra-card groups of the OPTMON
 * facilities and the 1+1 pairs of PTSIF cards, one of each added, edited and deleted.
 */
class ProtectionProvisioningTest implements ProtectionProvisioningConstants {

    /**
     * Implementing ProtectionProvisioningConstants is what lets LINEAR, YES, NO, IS and the other
     * constants appear unqualified.
     */
    @Test
    void groupsListAndOneIsAddedEditedAndDeleted() throws Exception {
        Viking viking = StandIn.shared();
        FFPModel model = (FFPModel) ((VikingShelfModel) viking.getShelfModel()).getProtectionProvisioningModel();
        FFPController controller = new FFPController(model);
        List<JTable> tables = new ArrayList<>();
        tables(controller.getView(), tables);
        JTable ops = tables.get(1);
        controller.start();
        // Waits for four OPS rows, with the existing group labelled "OPS A" in column 9 of the
        // first row.
        waitFor(() -> ops.getRowCount() == 4 && "OPS A".equals(ops.getValueAt(0, 9)));
        assertEquals("Unprotected", ops.getValueAt(2, 1));

        // the 1+1 group of the unprotected ports, as the dialog enters it
        FFPInfo added = new FFPInfo(model.getFacility("PTP-1-17-3P1"), model);
        added.setScheme(LINEAR);
        added.setRevertive(NO);
        added.setPrimaryState(IS.getKey());
        added.setLabel("OPS B");
        // Sets the id for the next group, which is why the entered group shows as PROTGRPOPS-1-2
        // in column 8.
        model.setNextProtGrpID("2");
        model.execute(new EnterFFPProtGroupOperation(model, added));
        waitFor(() -> "PROTGRPOPS-1-2".equals(ops.getValueAt(2, 8)));

        // the group added non-revertive is edited to revertive
        FFPInfo reverted = new FFPInfo(model.getFacility("PTP-1-17-3P1"), model);
        reverted.setRevertive(YES);
        model.execute(new EditProtectionGroupMultipleOperation(model.getSession(), model, reverted));
        waitFor(() -> "Yes".equals(ops.getValueAt(2, 2)));

        FFPInfo edited = new FFPInfo(model.getFacility("PTP-1-17-2P1"), model);
        edited.setRevertive(YES);
        model.execute(new EditProtectionGroupMultipleOperation(model.getSession(), model, edited));
        waitFor(() -> "Yes".equals(ops.getValueAt(0, 2)));

        // The delete reads the old scheme, so it is copied from the current scheme first.
        edited.setOldScheme(edited.getScheme());
        model.execute(new DeleteFFPProtGroupOperation(model, edited));
        waitFor(() -> "Unprotected".equals(ops.getValueAt(0, 1)));
    }

    @Test
    void aLinearGroupWithNoRevertiveValueIsEnteredWithoutOne() throws Exception {
        FFPModel model = (FFPModel) ((VikingShelfModel) StandIn.shared().getShelfModel()).getProtectionProvisioningModel();
        FFPController controller = new FFPController(model);
        controller.getView();
        controller.start();
        waitFor(() -> model.getFacility("PTP-1-17-3P1") != null);

        FFPInfo added = new FFPInfo(model.getFacility("PTP-1-17-3P1"), model);
        added.setScheme(LINEAR);
        // With revertive unset, the entered command carries neither RVRTV nor WR in parameter
        // block 6.
        added.setRevertive(null);
        EnterFFPProtGroupOperation operation = new EnterFFPProtGroupOperation(model, added);
        assertEquals("ENT-FFP-PROTGRP", operation.getCommand());
        assertNull(operation.getParameter(6, "RVRTV"));
        assertNull(operation.getParameter(6, "WR"));
    }

    @Test
    void optmonIntraCardGroupIsAddedEditedAndDeleted() throws Exception {
        FFPModel model = (FFPModel) ((VikingShelfModel) StandIn.shared().getShelfModel()).getProtectionProvisioningModel();
        FFPController controller = new FFPController(model);
        List<JTable> tables = new ArrayList<>();
        tables(controller.getView(), tables);
        JTable optmon = tables.get(0);
        controller.start();
        waitFor(() -> "Unprotected".equals(value(optmon, "OPTMON-1-17-3P1", 1)));

        // the intra-card group of the port's two monitors, as the dialog enters it
        FFPInfo added = new FFPInfo(model.getFacility("OPTMON-1-17-3P1"), model);
        added.setScheme(LINEAR_INTRA);
        added.setRevertive(NO);
        added.setSwitchMode(UNIDIRECTIONAL);
        // Sets the id for the next group the entry takes.
        model.setNextProtGrpID("5");
        model.execute(new EnterFFPProtGroupOperation(model, added));
        // The scheme showing on the partner monitor P2 shows that the group spans both monitors of
        // the port.
        waitFor(() -> "1+1 linear IntraCard".equals(value(optmon, "OPTMON-1-17-3P2", 1)));

        FFPInfo edited = new FFPInfo(model.getFacility("OPTMON-1-17-3P1"), model);
        edited.setRevertive(YES);
        model.execute(new EditProtectionGroupMultipleOperation(model.getSession(), model, edited));
        waitFor(() -> "Yes".equals(value(optmon, "OPTMON-1-17-3P1", 2)));

        edited.setOldScheme(edited.getScheme());
        // The delete is the one FFPEditDialog builds for this group, so the dialog's choice of
        // operation is covered too.
        model.execute(FFPEditDialog.deleteOperation(model, edited));
        waitFor(() -> "Unprotected".equals(value(optmon, "OPTMON-1-17-3P1", 1)));
    }

    @Test
    void ptsifCardsListAndTheirGroupIsAddedEditedAndDeleted() throws Exception {
        FFPModel model = (FFPModel) ((VikingShelfModel) StandIn.shared().getShelfModel()).getProtectionProvisioningModel();
        FFPController controller = new FFPController(model);
        List<JTable> tables = new ArrayList<>();
        tables(controller.getView(), tables);
        JTable ptsif = tables.get(2);
        controller.start();
        // Waits until the table holds exactly the two PTSIF cards and card 19 is unprotected.
        waitFor(() -> ptsif.getRowCount() == 2 && "Unprotected".equals(value(ptsif, "PTSIF-1-19", 2)));

        // the 1+1 pair of the card and its mate, as the dialog enters it
        FFPInfo added = new FFPInfo(model.getEquipment("PTSIF-1-19"), model);
        added.setScheme(LINEAR);
        added.setLabel("PTSIF pair");
        model.execute(new EnterFFPEqptOperation(model, added));
        // The scheme appears on the mate, card 20, and the label on card 19, which confirms that
        // the pair was entered.
        waitFor(() -> "1+1 linear".equals(value(ptsif, "PTSIF-1-20", 2)) && "PTSIF pair".equals(value(ptsif, "PTSIF-1-19", 1)));

        FFPInfo edited = new FFPInfo(model.getEquipment("PTSIF-1-19"), model);
        edited.setLabel("PTSIF pair B");
        model.execute(new EditFFPEqptOperation(model, edited));
        // The label edited through card 19 shows on card 20, so the edit reaches the whole pair.
        waitFor(() -> "PTSIF pair B".equals(value(ptsif, "PTSIF-1-20", 1)));

        edited.setOldScheme(edited.getScheme());
        model.execute(FFPEditDialog.deleteOperation(model, edited));
        waitFor(() -> "Unprotected".equals(value(ptsif, "PTSIF-1-20", 2)));
    }

    /** The value in the column of the row of the unit. */
    private static Object value(JTable table, String unit, int column) {
        // Rows are matched on the unit in column 0. null comes back when no row matches, which
        // keeps the equals checks in waitFor false until the row appears.
        for (int row = 0; row < table.getRowCount(); row++) {
            if (unit.equals(table.getValueAt(row, 0))) {
                return table.getValueAt(row, column);
            }
        }
        return null;
    }

    /**
     * Polls up to 200 × 50 ms = 10 seconds, then asserts once more so that a timeout fails the
     * test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth first in layout order, without looking inside a JTable. This order gives OPTMON, OPS
     * and PTSIF at indices 0, 1 and 2.
     */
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
