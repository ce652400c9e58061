/*
 * Passes the circuit pack lists of each inventory model change to the TID node, one handler per
 * kind of change. The added, deleted and modified lists are forwarded in that order, each only
 * when it is non-null and non-empty, so an event with all three empty makes no call.
 */
package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.jalnovel.common.model.CommonModelChanged;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.InventoryModelI;

import java.util.List;

/**
 * Forwards the circuit packs the inventory model adds, deletes and modifies to the owning TID
 * node; refresh, dispose and error events are ignored.
 */
public class InventoryModelListener implements ModelListenerI<CommonModelChanged, InventoryModelI> {

    private final PEQDataTID tidPowerEq;

    public InventoryModelListener(PEQDataTID tidPowerEq) {
        this.tidPowerEq = tidPowerEq;
    }

    @Override
    public void modelChanged(InventoryModelI aModel, CommonModelChanged changed) {
        // A null change makes no call.
        if (changed == null) {
            return;
        }
        List added = changed.getAddedObjs();
        if (added != null && !added.isEmpty()) {
            tidPowerEq.handleInventoryAdded(added);
        }
        List deleted = changed.getDeletedObjs();
        if (deleted != null && !deleted.isEmpty()) {
            tidPowerEq.handleInventoryDeleted(deleted);
        }
        List modified = changed.getModifiedObjs();
        if (modified != null && !modified.isEmpty()) {
            tidPowerEq.handleInventoryModified(modified);
        }
    }

    @Override
    public void modelDisposed(InventoryModelI aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(InventoryModelI aModel, Object obj) {
    }

    @Override
    public void modelError(InventoryModelI aModel, Object obj) {
    }
}
