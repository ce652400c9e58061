/*
 * Watches the equipment model for the controller. When a change touches anchor equipment, or the
 * whole model is read again, it refills the TID sequence anchor equipment table and then reapplies
 * the root equipment row selection. Both steps run later on the Swing event thread.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Refills the TID sequence anchor equipment table when anchor equipment is added, changed or
 * deleted, or when the equipment is read again.
 */
public class TidSeqAnchorEqptModelListner implements ModelListenerI<EquipmentModelChanged, EquipmentModel> {

    private final OtsSlotSequencingControllerImpl controller;

    public TidSeqAnchorEqptModelListner(OtsSlotSequencingControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void modelChanged(EquipmentModel model, EquipmentModelChanged change) {
        // Added, modified and deleted objects are checked together; the first one the controller
        // calls anchor equipment schedules a single refresh and ends the scan, so a batch with
        // several anchors refreshes once.
        List<Object> changed = new ArrayList<Object>();
        changed.addAll(change.getAddedObjs());
        changed.addAll(change.getModifiedObjs());
        changed.addAll(change.getDeletedObjs());
        for (Object obj : changed) {
            if (obj instanceof EquipmentI && controller.isAnchorEquipment((EquipmentI) obj)) {
                refreshAnchorTable();
                return;
            }
        }
    }

    @Override
    public void modelRefreshed(EquipmentModel model, Object obj) {
        refreshAnchorTable();
    }

    /**
     * Disposal and errors leave the table as it is.
     */
    @Override
    public void modelDisposed(EquipmentModel model, Object obj) {
    }

    @Override
    public void modelError(EquipmentModel model, Object obj) {
    }

    private void refreshAnchorTable() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Table data is set before the row selection handling, so the handler sees the new
                // rows.
                controller.setTidSeqAnchorEqptTableData();
                controller.handleRootEqptTableRowSelection();
            }
        });
    }
}
