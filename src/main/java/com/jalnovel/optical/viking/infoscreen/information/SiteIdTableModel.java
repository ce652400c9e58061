package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The site IDs of a site group, one row each, in the order given.
 */
public class SiteIdTableModel implements TableDataModel {

    private List<String> siteIds = new ArrayList<String>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    /** Shows the site IDs and tells the table they changed. */
    public void populateTable(List<String> ids) {
        // The list is copied, so later changes to the caller's list show only after the next call.
        // Listeners are told even when the IDs are the same.
        siteIds = new ArrayList<String>(ids);
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    public int getRowCount() {
        return siteIds.size();
    }

    /**
     * The column key is ignored, so every column shows the site ID. A row outside 0 to
     * getRowCount() - 1 throws.
     */
    public Object getValueAt(Integer rowIndex, String columnKey) {
        return siteIds.get(rowIndex.intValue());
    }

    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }
}
