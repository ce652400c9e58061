package com.sellara.optical.viking.otnprotection.otnprotectionstatus.common;

import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusChannel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusController;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusModel;
import com.sellara.optical.viking.otnprotection.otnprotectionstatus.client.OTNProtStatusTableModel;
import com.jalnovel.common.widgets.smtable.SMTable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultListSelectionModel;

/**
 * Selection of the OTN protection status table by group: selecting the row of a channel also
 * selects the rows of the other members of its protection group (the channels of the same unit).
 */
public class OTNProtStatusGrpSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    private OTNProtStatusTableModel tableModel;
    private OTNProtStatusModel model;
    private OTNProtStatusController controller;
    /**
     * Set while group members are being added; any selection call meanwhile skips the group
     * expansion, so it does not recurse.
     */
    private boolean addingMembers;

    public void setTableModel(OTNProtStatusTableModel tableModel) {
        this.tableModel = tableModel;
    }

    public void setModel(OTNProtStatusModel model) {
        this.model = model;
    }

    public void setController(OTNProtStatusController controller) {
        this.controller = controller;
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        super.setSelectionInterval(index0, index1);
        addGroupMembers(index0, index1);
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        super.addSelectionInterval(index0, index1);
        addGroupMembers(index0, index1);
    }

    /**
     * Adds to the selection the view rows of every channel whose unit is the unit of a channel in
     * the view rows index0 to index1.
     */
    private void addGroupMembers(int index0, int index1) {
        // Until table model and controller are set this behaves as a plain selection model;
        // negative indexes, as when the selection is cleared, add nothing.
        if (addingMembers || tableModel == null || controller == null || index0 < 0 || index1 < 0) {
            return;
        }
        SMTable table = controller.getTable();
        if (table == null) {
            return;
        }
        List<OTNProtStatusChannel> data = tableModel.getData();
        // Model rows are mapped to view rows, as the table's row order may differ from the
        // model's.
        int[] viewRows = new int[data.size()];
        Set<String> units = new HashSet<String>();
        for (int i = 0; i < data.size(); i++) {
            viewRows[i] = table.convertDataModelIndexToViewModelIndex(i);
            // index0 and index1 may come in either order.
            if (viewRows[i] >= Math.min(index0, index1) && viewRows[i] <= Math.max(index0, index1)) {
                units.add(data.get(i).getUnit());
            }
        }
        addingMembers = true;
        try {
            for (int i = 0; i < data.size(); i++) {
                // Rows the table does not show map to a negative index and are skipped.
                if (viewRows[i] >= 0 && units.contains(data.get(i).getUnit())) {
                    super.addSelectionInterval(viewRows[i], viewRows[i]);
                }
            }
        } finally {
            addingMembers = false;
        }
    }
}
