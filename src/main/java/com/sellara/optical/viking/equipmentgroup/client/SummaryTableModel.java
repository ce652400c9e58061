/*
 * Table model for the list of equipment groups. populateTable swaps in the caller's list by
 * reference and notifies listeners. getValueAt reads each cell from the group's attribute map and
 * reformats some columns for display.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupResourceAdapter;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.sm.utils.DisplayableId;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.List;

public class SummaryTableModel implements TableDataModel {

    ResourceAdapter bundle = EquipmentGroupResourceAdapter.bundle;
    private List<EquipmentGroupI> data = new ArrayList<EquipmentGroupI>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public void populateTable(List<EquipmentGroupI> collection) {
        // The list is kept, not copied, so later edits to it show in the table without a
        // notification, and dispose also clears it for the caller. Null is allowed and reads as
        // zero rows.
        data = collection;
        for (final TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(TableDataModelListener l) {
        this.listeners.add(l);
    }

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public List<EquipmentGroupI> getData() {
        return data;
    }

    void dispose() {
        this.listeners.clear();
        data.clear();
        data = null;
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // Looked up for every key, including Members, which ignores this value and builds its text
        // from the group's equipment instead.
        final Object modelKeyValue = data.get(rowIndex).getEqptGroupAttributes().get(modelKey);
        if (modelKey.equals("Members")) {
            final StringBuilder members = new StringBuilder();
            for (EquipmentI eqpt : data.get(rowIndex).getEquipments()) {
                // Each member id is cast to VikingId for display. Members A and B give "A,B,", and
                // the last comma is cut to leave "A,B"; a group with no members gives an empty
                // string.
                members.append(((VikingId) eqpt.getId()).toDisplayString()).append(",");
            }
            if (members.length() > 0) {
                members.deleteCharAt(members.length() - 1);
            }
            return members.toString();
        } else if (modelKey.equals("Id")) {
            return DisplayableId.getDisplayString(modelKeyValue.toString());
        } else if (modelKey.equals("L2CFG")) {
            // The L2CFG value is used as a key into the resource bundle, and the translated text
            // is shown.
            return bundle.getStringSafely(modelKeyValue.toString());
        } else if (modelKey.equals("TMGDOMAIN")) {
            return DisplayableId.getDisplayString(modelKeyValue.toString());
        }

        return modelKeyValue;
    }

}
