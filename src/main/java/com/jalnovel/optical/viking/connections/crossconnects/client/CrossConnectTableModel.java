/*
 * Builds the rows of a four-column table from the cross-connects of one shelf of a
 * CrossConnectModel. setModelIndices copies that shelf's list and keeps the entries at the given
 * positions, which come from the model's getDataIndices. It replaces the rows without notifying
 * the table; modelChanged then fires the table event so the view reads the new rows through
 * getRowCount and getValue.
 */
package com.jalnovel.optical.viking.connections.crossconnects.client;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.connections.common.ResourceAdapter;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnect;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * A table of the cross-connects of a shelf that a filter picked: their from and to end points,
 * rate and connection type.
 */
public class CrossConnectTableModel extends BasicTableModel implements ResourceAdapter {

    private final CrossConnectModel model;

    /**
     * Empty until setModelIndices runs, so the table shows no rows before then.
     */
    private List<CrossConnect> rows = Collections.emptyList();

    public CrossConnectTableModel(CrossConnectModel model) {
        this.model = model;
        addColumn(bundle.getStringSafely("From"));
        addColumn(bundle.getStringSafely("To"));
        addColumn(bundle.getStringSafely("Rate"));
        addColumn(bundle.getStringSafely("Type"));
    }

    /** Shows the cross-connects of the shelf at the given indices of the model's shelf data. */
    public void setModelIndices(int shelf, List indices) {
        List<CrossConnect> shelfData = new ArrayList<CrossConnect>();
        // A shelf with no cross-connects yields null, leaving shelfData empty so every index is
        // skipped.
        Enumeration<CrossConnect> data = model.getData(shelf);
        while (data != null && data.hasMoreElements()) {
            shelfData.add(data.nextElement());
        }
        List<CrossConnect> picked = new ArrayList<CrossConnect>();
        if (indices != null) {
            for (Object index : indices) {
                // Each index must be an Integer, or the cast throws ClassCastException.
                int i = ((Integer) index).intValue();
                // Positions outside the shelf's list are dropped, e.g. index 5 of a shelf with
                // three cross-connects.
                if (i >= 0 && i < shelfData.size()) {
                    picked.add(shelfData.get(i));
                }
            }
        }
        rows = picked;
    }

    public void modelChanged() {
        fireTableDataChanged();
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValue(int row, int column) {
        CrossConnect xc = rows.get(row);
        switch (column) {
        case 0:
            return xc.from;
        case 1:
            return xc.to;
        case 2:
            return xc.getRate();
        // Column 3 and any higher column return the CCT value.
        default:
            return xc.type;
        }
    }
}
