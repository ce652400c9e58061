/*
 * Places a DefaultFxTable inside a ScrollPane, fills it with rows of string properties, and takes
 * its columns from a view definition, rebuilding them whenever the definition reports a change. It
 * listens both to the view definition and to the model delegate. Visible row counts are forwarded
 * to the registered row listeners. It also remembers the last reported selection as model-row
 * indexes, so that selection can be reapplied after a re-sort or a filter change and can lose rows
 * that the data model has removed.
 */
package com.sellara.common.widgets.javafx.smfxtable.impl;

import com.sellara.common.widgets.javafx.smfxtable.FxTableColumnSortInfo;
import com.sellara.common.widgets.javafx.smfxtable.FxTableFilterPredicate;
import com.sellara.common.widgets.javafx.smfxtable.FxTableRowListener;
import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition;
import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinitionListener;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.StringProperty;
import javafx.collections.ObservableList;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * <p>A generic FxTable</p>.
 */
public final class SMFxTableImpl implements FxTableViewDefinitionListener, FxJTableModelDelegateListener {

    // ===================================================================
    // Consts
    // -------------------------------------------------------------------
    private static final String BR_TAG = "<br>";

    // ===================================================================
    // Members
    // -------------------------------------------------------------------

    /**
     * The table.
     */
    private final DefaultFxTable table;

    /**
     * getNode returns this pane rather than the table, so callers place the pane in their scene.
     */
    private final ScrollPane scrollPane;

    /*
     * The row listeners.
     */
    private final List<FxTableRowListener> tableRowListeners = new ArrayList<FxTableRowListener>();

    /*
     * The model delegate.
     */
    private final FxJTableModelDelegate modelDelegate;

    /**
     * The view definition.
     */
    private final FxTableViewDefinition viewDefinition;

    /**
     * The last selected model rows
     */
    private List<Integer> lastSelectedModelRowIndexes = new ArrayList<Integer>();

    /**
     * If the last selection was filtered and thrown away set to true.
     */
    private boolean rowRemovedFromLastSelection;

    // ===================================================================
    // Constructors
    // -------------------------------------------------------------------

    /**
     * <p>Create a generic fx table.</p>
     * 
     */
    public SMFxTableImpl(FxTableViewDefinition viewDef, ObservableList<ObservableList<StringProperty>> dataModel,
            FxTableFilterPredicate theFilter) {

        viewDefinition = viewDef;
        // Registered before the table exists; the columns are first copied by the explicit
        // columnsChanged call at the end of the constructor.
        viewDefinition.addViewDefinitionListener(this);

        modelDelegate = null;

        table = new DefaultFxTable();
        table.setItems(dataModel);

        scrollPane = new ScrollPane();
        scrollPane.setPrefSize(450, 200);
        scrollPane.setContent(table);

        // Copies the definition's columns into the new table, the same step that runs on each
        // later definition change.
        columnsChanged();
    }

    // ===================================================================
    // Methods
    // -------------------------------------------------------------------

    public TableView getTable() {
        return table;
    }

    public FxTableViewDefinition getViewDefinition() {
        return viewDefinition;
    }

    /**
     * Set the sort keys
     * 
     * @param sortInfo the column sort information
     */
    public void setSortKeys(List<FxTableColumnSortInfo> sortInfo) {
        // DefaultFxTable.isSortingEnabled always returns true, so this guard never returns early.
        if (!(table.isSortingEnabled())) {
            return;
        }
        List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
        for (FxTableColumnSortInfo sortEntry : sortInfo) {
            // Maps each sort order to the Swing SortOrder with the same ordinal, so both enums
            // must declare their constants in the same order; e.g. ordinal 0 maps to
            // SortOrder.values()[0], ASCENDING.
            sortKeys.add(new RowSorter.SortKey(sortEntry.getColumnNumber(),
                    SortOrder.values()[sortEntry.getSortOrder().ordinal()]));
        }
    }

    /**
     * Get the currently selected view table row indexes.
     * 
     * @return the model rows
     */
    public List<Integer> getSelectedModelRows() {

        return null;
    }

    /**
     * Set the currently selected view table row indexes.
     * 
     * @param rows the model rows
     */
    public void setSelectedModelRows(List<Integer> rows) {
        table.getSelectionModel().clearSelection();
        table.scrollToFirstSelection();
    }

    /**
     * Clear the selected rows.
     */
    public void clearSelection() {
        table.getSelectionModel().clearSelection();
    }

    public Node getNode() {
        return scrollPane;
    }

    public void setFilter(FxTableFilterPredicate theFilter) {
        modelDelegate.setFilter(theFilter);
        // Once the filter has rebuilt the visible rows, the remembered model-row selection is
        // applied again.
        restoreLastSelection();
    }

    private void restoreLastSelection() {
        setSelectedModelRows(lastSelectedModelRowIndexes);
    }

    public void addTableRowListener(FxTableRowListener list) {
        tableRowListeners.add(list);
    }

    public void removeTableRowListener(FxTableRowListener list) {
        tableRowListeners.remove(list);
    }

    public int getVisibleRowCount() {
        return modelDelegate.getRowCount();
    }

    // ===================================================================
    // Event Method(s)
    // -------------------------------------------------------------------

    /**
     * This affects the columns for the table.
     */

    @Override
    public void columnsChanged() {
        // Clearing first keeps columns from appearing twice when the definition's list is added
        // again; the table's column order follows the definition's list.
        table.getColumns().clear();
        table.getColumns().addAll(viewDefinition.getColumns());
        table.requestLayout();
    }

    /**
     * Handle resizing.
     */
    protected void handleTableComponentResized() {
        Bounds viewPortBounds = scrollPane.getViewportBounds();
        Dimension preferredTableSize =
                new Dimension((int) table.getPrefWidth(), (int) table.getPrefHeight());

        // AUTO_RESIZE_ALL_COLUMNS is chosen only when the preferred width is below the viewport
        // width; e.g. 300 in a 450-wide viewport picks it, while 450 or more keeps
        // AUTO_RESIZE_OFF.
        int newResizeMode = JTable.AUTO_RESIZE_OFF;
        if (preferredTableSize.getWidth() < viewPortBounds.getWidth()) {
            newResizeMode = JTable.AUTO_RESIZE_ALL_COLUMNS;
        }
    }

    /**
     * listen to the list selection model changes.
     */
    protected void handleSelectionValueChange() {
        // resetSorterUpdated reads and clears the flag, so this branch runs at most once per
        // sorter update.
        if (table.resetSorterUpdated()) {
            List<Integer> currentModelRowIndexes = getSelectedModelRows();

            // After a re-sort, a remembered selection that is non-empty and differs from the
            // current one is put back; otherwise the view just scrolls to the first selected row.
            if (!(lastSelectedModelRowIndexes.equals(currentModelRowIndexes)) &&
                    (lastSelectedModelRowIndexes.isEmpty() == false)) {
                restoreLastSelection();
            } else {
                table.scrollToFirstSelection();
            }
        }
        //Get the model indexes
        List<Integer> modelRowIndexes = getSelectedModelRows();
        //if neither last selected nor current selection have changed; no need to fire / update
        if (modelRowIndexes.equals(lastSelectedModelRowIndexes) && !rowRemovedFromLastSelection) {
            return;
        }
        // Cleared here so that a removal from the remembered selection forces exactly one
        // notification, even when the index lists compare equal.
        rowRemovedFromLastSelection = false;
        // A copy is stored, so later changes to the returned list do not alter the remembered
        // selection.
        lastSelectedModelRowIndexes = new ArrayList<Integer>(modelRowIndexes);

        for (FxTableRowListener aList : tableRowListeners) {
            aList.rowsSelected(modelRowIndexes);
        }
    }

    @Override
    public void rowCountChanged(int newRowCount) {
        // Each row listener learns the new visible row count reported by the delegate.
        for (FxTableRowListener aList : tableRowListeners) {
            aList.rowsVisible(newRowCount);
        }

    }

    @Override
    public void rowRemoved(Integer rowIndex) {
        if (lastSelectedModelRowIndexes != null) {
            // rowIndex is an Integer, so List.remove(Object) removes by value, not by position;
            // e.g. remembered [2, 5] with row 5 removed becomes [2], and the flag makes the next
            // selection event notify listeners.
            boolean removed = lastSelectedModelRowIndexes.remove(rowIndex);
            if (removed) {
                rowRemovedFromLastSelection = true;
            }
        }
    }

}
