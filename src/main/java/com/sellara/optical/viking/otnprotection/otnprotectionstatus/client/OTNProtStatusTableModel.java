/*
 * Serves the rows of the OTN protection status table from a list of channels and notifies
 * registered listeners whenever that list is replaced or emptied. populateTable adopts the
 * caller's list as the data itself. getValueAt looks a cell up by row index and column key in the
 * channel's data map, and substitutes the bay-format facility where the network element supports
 * bay IDs.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionstatus.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Rows of the OTN protection status table, one per channel; a column's model index is the label
 * under which the channel holds its value.
 */
public class OTNProtStatusTableModel implements TableDataModel {

    /**
     * CopyOnWriteArrayList makes fireModelChanged iterate over a snapshot, so a listener added
     * during a notification does not disturb the loop.
     */
    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<TableDataModelListener>();
    private final Viking viking;
    private CopyOnWriteArrayList<OTNProtStatusChannel> data = new CopyOnWriteArrayList<OTNProtStatusChannel>();

    public OTNProtStatusTableModel(Viking viking) {
        this.viking = viking;
    }

    public void populateTable(CopyOnWriteArrayList<OTNProtStatusChannel> channels) {
        // The list is held, not copied, so later changes the caller makes to it are seen by
        // getRowCount and getValueAt.
        data = channels;
        fireModelChanged();
    }

    public void clear() {
        // A fresh list is assigned rather than the current one cleared, so a list earlier passed
        // to populateTable is left intact.
        data = new CopyOnWriteArrayList<OTNProtStatusChannel>();
        fireModelChanged();
    }

    public List<OTNProtStatusChannel> getData() {
        return data;
    }

    public int getRowCount() {
        return data.size();
    }

    public Object getValueAt(Integer rowIndex, String columnKey) {
        // A row index outside 0 to size minus 1 makes the list throw IndexOutOfBoundsException.
        OTNProtStatusChannel channel = data.get(rowIndex);
        String value = channel.getChannelData().get(columnKey);
        // The facility column shows the bay-format AID instead of the stored value only when a
        // value exists and bay IDs are supported; a missing value stays null.
        if (value != null && viking.isBayIDSupported()
                && columnKey.equals(OTNProtStatusChannel.bundle.getStringSafely("OTNProtStatus.facility"))) {
            return channel.getDisplayAIDinBayFormat();
        }
        return value;
    }

    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    private void fireModelChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
