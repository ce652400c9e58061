/*
 * Defines a sortable table's columns from header and model-key pairs given to the constructor,
 * with a fixed selection mode and an initial ascending sort on column 0 when any column exists.
 * Columns inserted or removed through this class notify every registered listener after the
 * change. The list from getColumns is the live one, so editing it directly notifies nobody.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

/**
 * The columns of a table of the subnetwork connection tabs, given in code: a header and the key
 * its cells are read from the table model under. Rows sort by the first column.
 */
public class SNCTableViewDefinition implements TableViewDefinition {

    private final List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
    private final List<TableViewDefinitionListener> listeners = new ArrayList<TableViewDefinitionListener>();
    private final SelectionMode selectionMode;

    /**
     * @param headersAndKeys header, model key, header, model key, ...
     */
    public SNCTableViewDefinition(SelectionMode selectionMode, String... headersAndKeys) {
        this.selectionMode = selectionMode;
        // Steps two at a time and runs only while a full pair remains, so a trailing header with
        // no key is dropped: ("A", "a", "B") gives one column. Every column starts 120 wide.
        for (int i = 0; i + 1 < headersAndKeys.length; i += 2) {
            columns.add(new TableViewColumn(headersAndKeys[i], null, 120, "", null, null, headersAndKeys[i + 1]));
        }
    }

    @Override
    public List<TableViewColumn> getColumns() {
        return columns;
    }

    @Override
    public void addViewDefinitionListener(TableViewDefinitionListener listener) {
        listeners.add(listener);
    }

    @Override
    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    @Override
    public List<TableColumnSortInfo> getInitialSortOrder() {
        // Builds a new list on each call; it is empty when there are no columns, because there is
        // no column 0 to sort by.
        List<TableColumnSortInfo> order = new ArrayList<TableColumnSortInfo>();
        if (!columns.isEmpty()) {
            order.add(new TableColumnSortInfo(0, SortOrder.ASCENDING));
        }
        return order;
    }

    @Override
    public boolean isSortable() {
        return true;
    }

    @Override
    public void removeColumn(int index) {
        columns.remove(index);
        // Listeners are told only after the list has changed, so a listener that reads getColumns
        // already sees the new layout.
        for (TableViewDefinitionListener listener : listeners) {
            listener.columnsChanged();
        }
    }

    @Override
    public void insertColumn(int index, TableViewColumn properties) {
        columns.add(index, properties);
        for (TableViewDefinitionListener listener : listeners) {
            listener.columnsChanged();
        }
    }
}
