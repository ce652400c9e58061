/*
 * Keeps the column list of the facility table and notifies its registered listeners after every
 * replace, insert or removal so the table rebuilds its columns. Selection allows several row
 * ranges and sorting is on. The first sort order depends on whether any column exists at that
 * moment.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.SortOrder;

/**
 * The columns of the facility table, set from the parameters that the self-description gives for
 * the facility rate; the table is sorted by its first column at first.
 */
public class SDFileTableViewDefinition implements TableViewDefinition {

    /**
     * getColumns returns this list itself, not a copy, so callers see each later change.
     */
    private final List<TableViewColumn> columns = new ArrayList<TableViewColumn>();
    private final List<TableViewDefinitionListener> listeners = new ArrayList<TableViewDefinitionListener>();

    /**
     * Replaces the columns of the table with these.
     */
    public void insertColumns(List<TableViewColumn> newColumns) {
        columns.clear();
        columns.addAll(newColumns);
        fireColumnsChanged();
    }

    public void removeAllColumns() {
        columns.clear();
        fireColumnsChanged();
    }

    /**
     * Listeners run in the order they were added and on every change, including a removal that
     * leaves the list empty.
     */
    private void fireColumnsChanged() {
        for (TableViewDefinitionListener listener : listeners) {
            listener.columnsChanged();
        }
    }

    public List<TableViewColumn> getColumns() {
        return columns;
    }

    public void addViewDefinitionListener(TableViewDefinitionListener listener) {
        listeners.add(listener);
    }

    public SelectionMode getSelectionMode() {
        return SelectionMode.MULTIPLE_INTERVAL_SELECTION;
    }

    /**
     * With no columns there is nothing to sort, so the list is empty; otherwise column 0 is sorted
     * ascending.
     */
    public List<TableColumnSortInfo> getInitialSortOrder() {
        return columns.isEmpty() ? Collections.<TableColumnSortInfo> emptyList()
                : Collections.singletonList(new TableColumnSortInfo(0, SortOrder.ASCENDING));
    }

    public boolean isSortable() {
        return true;
    }

    /**
     * The index must lie within the current columns, or the list throws and no listener is told.
     */
    public void removeColumn(int columnIndex) {
        columns.remove(columnIndex);
        fireColumnsChanged();
    }

    /**
     * Later columns shift one place right; an index equal to the column count appends.
     */
    public void insertColumn(int columnIndex, TableViewColumn newColumn) {
        columns.add(columnIndex, newColumn);
        fireColumnsChanged();
    }
}
