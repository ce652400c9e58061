package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.common.OTNProtProvResources;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The facilities that can become members of a new protection group, one per row, as the user
 * sees them: the shown AID, with the bay ID when the NE has one.
 */
public class OTNAddProtUpperTableModel implements TableDataModel, OTNProtProvResources {

    private final Viking session;
    private List<String> rows = new ArrayList<>();
    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<>();

    public OTNAddProtUpperTableModel(Viking session) {
        this.session = session;
    }

    /** Adds the facility of the AID, shown as the display map gives it. */
    public void addRow(String aid, Map<String, String> displayMap) {
        String shown = displayMap.get(aid);
        // An AID missing from the display map is shown as it is, or with the bay ID appended when
        // the NE supports bay IDs.
        if (shown == null) {
            shown = session.isBayIDSupported() ? session.appendBayIdForEvents(aid) : aid;
        }
        rows.add(shown);
        fireChanged();
    }

    public void removeRow(int index) {
        rows.remove(index);
        fireChanged();
    }

    /** Replaces the rows with the given facilities. */
    public void clearTable(List<String> values) {
        // The caller's list is kept as it is, not copied.
        rows = values;
        fireChanged();
    }

    public List<String> getData() {
        return rows;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnKey) {
        // Only the members column has a value; any other column key gives null. The key is
        // compared with the localized header text, so it follows the bundle.
        return bundle.getString("OTNProtProv.protMembers").equals(columnKey) ? rows.get(rowIndex) : null;
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
