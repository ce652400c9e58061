/*
 * A table that remembers the generic module id of the last selected row and can select that row
 * again after its model is rebuilt. initSelectionListener must be called to start tracking; the id
 * is read from the selected row's circuit pack or sub-circuit pack application data. setSelection
 * casts the model to CPBasedPhysicalTableModel, so the table must hold that kind of model.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.table.BasicTable;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

public class PhysicalShelfTable extends BasicTable {
    private static final long serialVersionUID = 1L;
    /**
     * Only overwritten with a non-null id, so a selection whose row has no id keeps the previous
     * value.
     */
    private GenericModuleId lastSelected;

    private GenericModuleListSelectionListener myListener = new GenericModuleListSelectionListener();

    public PhysicalShelfTable() {
    }

    public void initSelectionListener() {
        ListSelectionModel lsm = getSelectionModel();
        // Removing first keeps a single registration when this is called more than once.
        lsm.removeListSelectionListener(myListener);
        lsm.addListSelectionListener(myListener);
    }

    public GenericModuleId getLastSelected() {
        return lastSelected;
    }

    public boolean setToLastSelection() {
        return setSelection(lastSelected);
    }

    /**
     * Returns true only when the id is non-null, maps to a view row from 0 to rowCount minus 1,
     * and a selection model exists; a view index of -1 gives false.
     */
    public boolean setSelection(GenericModuleId gmId) {
        if (gmId == null) {
            return false;
        }

        final CPBasedPhysicalTableModel tableModel = (CPBasedPhysicalTableModel) getModel();
        final int viewIndex = tableModel.getViewRowIndex(gmId);

        if (viewIndex < 0 || viewIndex >= tableModel.getRowCount()) {
            return false;
        }

        final ListSelectionModel lsm = getSelectionModel();
        if (lsm != null) {
            lsm.setSelectionInterval(viewIndex, viewIndex);
            return true;
        }
        return false;
    }

    private GenericModuleId getGenericModuleId(CircuitPackInfoObject infoObject) {
        if (infoObject == null) {
            return null;
        }
        Object gmObject = null;

        // Both branches read the same key; a stored value that is not a GenericModuleId gives
        // null.
        if (infoObject.isSubCircuitInfo()) {
            gmObject = infoObject.getSubCircuitPack().getApplicationData("PhysicalShelfApp.GMID");
        } else {
            gmObject = infoObject.getCircuitPack().getApplicationData("PhysicalShelfApp.GMID");
        }
        if (gmObject instanceof GenericModuleId) {
            return (GenericModuleId) gmObject;
        }
        return null;
    }

    private class GenericModuleListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            // Acts only on the settled event, not on each intermediate step of a drag.
            if (e.getValueIsAdjusting()) {
                return;
            }

            int selectedRow = getSelectedRow();
            TableModel tableModel = getModel();
            GenericModuleId localId = null;

            if (tableModel instanceof CPBasedPhysicalTableModel) {
                CircuitPackInfoObject infoObject = ((CPBasedPhysicalTableModel) tableModel).getRowValueAt(selectedRow);
                localId = getGenericModuleId(infoObject);
            }

            if (localId != null) {
                lastSelected = localId;
            }
        }
    }
}
