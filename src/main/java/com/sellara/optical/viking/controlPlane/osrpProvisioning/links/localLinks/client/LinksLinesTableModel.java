/*
 * Holds the OSRP lines of one link as LineData rows and reports each change to the registered
 * TableDataModelListeners. A full replace reports modelChanged, addRow reports rowAdded with the
 * new last index, and removeRow reports rowRemoved with the old index. getValueAt maps a column
 * key to a LineData getter and falls back to the line's property lookup for other keys.
 * clearLinksLinesTable goes through the replace path, so listeners see an empty model through
 * modelChanged.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model of the OSRP lines of a link, one row per line.
 */
public class LinksLinesTableModel implements LineContants, TableDataModel {

    /**
     * populateLinksLinesTable swaps this list for a new one. getData hands out the same list, so
     * edits made through it reach no listener.
     */
    private List<LineData> data = new ArrayList<LineData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public int getRowCount() {
        return data.size();
    }

    public List<LineData> getData() {
        return data;
    }

    public void populateLinksLinesTable(List<LineData> lines) {
        // Copies the caller's list, so later changes to that list leave the rows alone.
        data = new ArrayList<LineData>(lines);
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    public void clearLinksLinesTable() {
        populateLinksLinesTable(new ArrayList<LineData>());
    }

    public void addRow(LineData line) {
        data.add(line);
        for (TableDataModelListener listener : listeners) {
            // The new row is always appended, so adding a third line reports index 2.
            listener.rowAdded(data.size() - 1);
        }
    }

    public void removeRow(LineData line) {
        // indexOf matches by equals and finds the first match only. A duplicate loses only its
        // first copy, and a line not in the table is ignored with no notification.
        int index = data.indexOf(line);
        if (index >= 0) {
            data.remove(index);
            for (TableDataModelListener listener : listeners) {
                listener.rowRemoved(index);
            }
        }
    }

    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    public Object getValueAt(Integer rowIndex, String modelKey) {
        // A row index outside 0 to getRowCount()-1 throws IndexOutOfBoundsException before any key
        // is checked.
        LineData line = data.get(rowIndex);
        if (ID.equals(modelKey)) {
            return line.getAid();
        } else if (CNT_LNK_ID.equals(modelKey)) {
            return line.getOsrpLink();
        } else if (CMN_LINE_ID.equals(modelKey)) {
            return line.getCommonId();
        } else if (LABEL.equals(modelKey)) {
            return line.getLabel();
        } else if (PRIMARY_STATE.equals(modelKey)) {
            return line.getPrimaryState();
        } else if (NHBR_NODE.equals(modelKey)) {
            return line.getRmtNodeName();
        } else if (NHBR_LINE_ID.equals(modelKey)) {
            return line.getRmtCommonId();
        }
        // Any key outside the seven fixed columns is looked up as a line property.
        return line.getProperty(modelKey);
    }
}
