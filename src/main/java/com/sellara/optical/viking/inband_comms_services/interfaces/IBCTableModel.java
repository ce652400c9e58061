/*
 * Serves the interfaces of one shelf to an SMTable as both its data model and its view definition.
 * The four columns are fixed and keyed by their TL1 names. The rows are a private copy of the list
 * given to populateTable, and registered listeners are told after every replacement. Column edits
 * and view definition listeners are ignored.
 */
package com.sellara.optical.viking.inband_comms_services.interfaces;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;
import com.sellara.optical.viking.inband_comms_services.InBandCommsServicesResourceI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SortOrder;

/** The interfaces of the selected shelf, with the columns they are shown in. */
public class IBCTableModel implements TableDataModel, TableViewDefinition, InBandCommsServicesResourceI {

    private static final String AID = "AID";
    private static final String STATUS = "STATUS";
    private static final String MAC = "MACADDR";
    private static final String DOMAIN = "NETDOMAIN";

    /**
     * Each header comes from the bundle by key and is 150 wide; the key is also passed last, and
     * getValueAt switches on that key.
     */
    private final List<TableViewColumn> columns = Arrays.asList(column(AID), column(STATUS), column(MAC),
            column(DOMAIN));

    private final List<TableDataModelListener> listeners = new ArrayList<>();

    /**
     * Always replaced as a whole, never modified, so a reader that holds the old list keeps seeing
     * consistent rows.
     */
    private List<IBCData> data = new ArrayList<>();

    private static TableViewColumn column(String key) {
        return new TableViewColumn(bundle.getStringSafely("inbandcommsservices.interfaces.column." + key), null, 150,
                "", null, null, key);
    }

    public List<IBCData> getData() {
        return data;
    }

    public void populateTable(List<IBCData> ibcData) {
        // Locks the given list because the model's shelf lists are synchronized lists that it
        // fills under their own lock; copying without the lock could run into a concurrent add.
        synchronized (ibcData) {
            data = new ArrayList<>(ibcData);
        }
        fireModelChanged();
    }

    public void clearTableData() {
        data = new ArrayList<>();
        fireModelChanged();
    }

    private void fireModelChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        return data.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnKey) {
        IBCData ibc = data.get(rowIndex);
        switch (columnKey) {
            case AID:
                return ibc.getAid();
            case STATUS:
                return ibc.getStatus();
            case MAC:
                return ibc.getMacAddress();
            // Any key other than the first three yields the network domain.
            default:
                return ibc.getNetworkDomain();
        }
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    @Override
    public List<TableViewColumn> getColumns() {
        return columns;
    }

    /**
     * Nothing is kept, because the columns never change.
     */
    @Override
    public void addViewDefinitionListener(TableViewDefinitionListener listener) {
    }

    @Override
    public SelectionMode getSelectionMode() {
        return SelectionMode.MULTIPLE_INTERVAL_SELECTION;
    }

    @Override
    public List<TableColumnSortInfo> getInitialSortOrder() {
        // Sorts by the first column, the AID, ascending.
        return Collections.singletonList(new TableColumnSortInfo(0, SortOrder.ASCENDING));
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public void removeColumn(int columnIndex) {
    }

    @Override
    public void insertColumn(int columnIndex, TableViewColumn newColumn) {
    }
}
