/*
 * Supplies a fixed column list, selection mode and sort setting to the tables built in this
 * package. Nothing in it changes after construction, so no listener is ever notified.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.jalnovel.common.widgets.smtable.TableColumnSortInfo;
import com.jalnovel.common.widgets.smtable.TableViewColumn;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.smtable.TableViewDefinitionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SortOrder;

/**
 * A fixed column set for the tables of the slot sequencing views whose columns are not read from
 * the properties: the OTS tables (columns from the OTS self description) and the edit sequence
 * table.
 */
class SlotSeqTableDefinition implements TableViewDefinition {

    private final List<TableViewColumn> columns;

    private final SelectionMode selectionMode;

    private final boolean sortable;

    SlotSeqTableDefinition(List<TableViewColumn> columns, SelectionMode selectionMode, boolean sortable) {
        // The list is copied, so later changes to the caller's list do not alter the table's
        // columns.
        this.columns = new ArrayList<TableViewColumn>(columns);
        this.selectionMode = selectionMode;
        this.sortable = sortable;
    }

    @Override
    public List<TableViewColumn> getColumns() {
        return columns;
    }

    /**
     * Listeners are not kept, since this definition never changes.
     */
    @Override
    public void addViewDefinitionListener(TableViewDefinitionListener listener) {
    }

    @Override
    public SelectionMode getSelectionMode() {
        return selectionMode;
    }

    @Override
    public List<TableColumnSortInfo> getInitialSortOrder() {
        List<TableColumnSortInfo> order = new ArrayList<TableColumnSortInfo>();
        // A sortable table with at least one column starts sorted ascending on column 0; otherwise
        // the list is empty and no initial sort applies.
        if (sortable && !columns.isEmpty()) {
            order.add(new TableColumnSortInfo(0, SortOrder.ASCENDING));
        }
        return order;
    }

    @Override
    public boolean isSortable() {
        return sortable;
    }

    /**
     * Column removal and insertion leave the column list as it was constructed.
     */
    @Override
    public void removeColumn(int columnIndex) {
    }

    @Override
    public void insertColumn(int columnIndex, TableViewColumn newColumn) {
    }
}
