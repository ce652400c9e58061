/*
 * Maintains a row map that links each visible table row to a data-model row, keeping only the rows
 * that pass an optional filter chain. The map is rebuilt in full when the delegate is built, when
 * the data model reports a change, and when a new filter is set. Added and removed rows update it
 * one at a time instead. Each change is reported to the delegate listener as a new visible row
 * count, and a removal of a shown row is also reported by its data-model index.
 */
package com.sellara.common.widgets.javafx.smfxtable.impl;

import com.sellara.common.widgets.javafx.smfxtable.EditableFxTableDataModel;
import com.sellara.common.widgets.javafx.smfxtable.FxTableDataModel;
import com.sellara.common.widgets.javafx.smfxtable.FxTableDataModelListener;
import com.sellara.common.widgets.javafx.smfxtable.FxTableFilterPredicate;
import com.sellara.common.widgets.javafx.smfxtable.FxTableViewDefinition;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TableColumn;

import javax.swing.event.TableModelListener;

final class FxJTableModelDelegate implements FxTableDataModelListener {

    // ===================================================================
    // Locals
    // -------------------------------------------------------------------
    private final FxTableViewDefinition view;
    private final FxTableDataModel data;
    private final FxJTableModelDelegateListener delegateListener;
    private FxTableFilterPredicate filter;

    /**
     * Position i holds the data-model row shown at view row i, in ascending data order after a
     * rebuild; e.g. data rows 0 to 4 with rows 1 and 3 filtered out give [0, 2, 4].
     */
    private List<Integer> rowMap;

    public FxJTableModelDelegate(FxTableViewDefinition theViewDef, FxTableDataModel theData,
            FxTableFilterPredicate theFilter, FxJTableModelDelegateListener listener) {
        view = theViewDef;
        data = theData;
        filter = theFilter;
        delegateListener = listener;

        // The row map must exist before any count or index call, and building it here also reports
        // the first visible count to the listener.
        applyFilter();
    }

    public Class<?> getColumnClass(int columnIndex) {
        return Object.class;
    }

    public int getColumnCount() {
        return view.getColumns().size();
    }

    public String getColumnName(int columnIndex) {
        return "";
    }

    public int getRowCount() {
        return rowMap.size();
    }

    public Object getValueAt(int viewRowIndex, int viewColumnIndex) {
        TableColumn columnIndexProperties = view.getColumns().get(viewColumnIndex);
        return "";
    }

    public boolean isCellEditable(int viewRowIndex, int viewColumnIndex) {
        if (data instanceof EditableFxTableDataModel) {
            TableColumn column = view.getColumns().get(viewColumnIndex);
        }
        return false;
    }

    public void removeTableModelListener(TableModelListener l) {
        // Ignore
    }

    public void setValueAt(Object value, int viewRowIndex, int viewColumnIndex) {
        if (data instanceof EditableFxTableDataModel) {
            TableColumn columnIndexProperties = view.getColumns().get(viewColumnIndex);
        } else {
            throw new RuntimeException("Not implemented");
        }
    }

    // FxTableDataModelListener API
    @Override
    public void modelChanged() {
        // Any change in the data model causes a full refilter rather than an incremental update.
        applyFilter();
    }

    private void fireTableModelChange() {
    }

    /**
     * Returns null rather than throwing for a view index at or beyond the visible row count.
     */
    protected Integer convertTableModelIndexToDataModelIndex(int modelIndex) {
        if (modelIndex < rowMap.size()) {
            return rowMap.get(modelIndex);
        } else {
            return null;
        }
    }

    /**
     * Returns -1 when the data row is filtered out or unknown; indexOf scans the map linearly.
     */
    protected int convertDataModelIndexToTableModelIndex(Integer modelIndex) {
        return rowMap.indexOf(modelIndex);
    }

    @Override
    public void rowAdded(Integer modelRowIndex) {
        // Matching rows are appended, so view order follows data order only while new data rows
        // arrive after every existing one.
        if (!modelMatchesFilter(modelRowIndex, filter)) {
            return;
        }
        rowMap.add(modelRowIndex);
        int insertedViewRow = getRowCount() - 1;
        delegateListener.rowCountChanged(getRowCount());
    }

    @Override
    public void rowRemoved(Integer modelRowIndex) {
        // A row not in the map was filtered out, so it has nothing to remove, but the rows after it
        // still shift down by one in the data model.
        int deletedViewRow = rowMap.indexOf(modelRowIndex);
        if (deletedViewRow != -1) {
            rowMap.remove(deletedViewRow);
        }
        // Rows after the removed one shift down by one in the data model
        for (int i = 0; i < rowMap.size(); i++) {
            // E.g. with map [0, 2, 4] and data row 2 removed, 2 is dropped and 4 becomes 3, giving
            // [0, 3].
            if (rowMap.get(i) > modelRowIndex) {
                rowMap.set(i, rowMap.get(i) - 1);
            }
        }
        // A filtered-out removal still renumbers the map above but changes nothing visible, so the
        // listener is not told.
        if (deletedViewRow == -1) {
            return;
        }
        delegateListener.rowRemoved(modelRowIndex);
        delegateListener.rowCountChanged(getRowCount());
    }

    @Override
    public void rowUpdated(Integer modelRowIndex) {
        int updatedViewRow = rowMap.indexOf(modelRowIndex);
        if (updatedViewRow == -1) {
            return;
        }
    }

    /**
     * Replaces the filter and rebuilds the whole map; a null filter shows every data row.
     */
    protected void setFilter(FxTableFilterPredicate theFilter) {
        filter = theFilter;
        applyFilter();
    }

    private void applyFilter() {
        // Built as a new list and swapped in whole, so the old map stays intact while the data
        // model is scanned.
        List<Integer> newRowMap = new ArrayList<Integer>();
        for (int i = 0; i < data.getRowCount(); i++) {
            Integer intValue = Integer.valueOf(i);
            if (modelMatchesFilter(intValue, filter)) {
                newRowMap.add(intValue);
            }
        }
        rowMap = newRowMap;
        // The listener gets the count on every rebuild, even when it has not changed.
        delegateListener.rowCountChanged(getRowCount());
        fireTableModelChange();
    }

    /**
     * The chain is evaluated by recursion into the nested predicate first, then this predicate's
     * test is combined with that result, and a null predicate ends the chain as true; e.g. status
     * EQUALS open AND (owner STARTSWITH A, NONE) on a row with status open and owner Bob gives
     * true AND false, so false.
     */
    private boolean modelMatchesFilter(Integer modelRow, FxTableFilterPredicate filterPredicate) {
        if (filterPredicate == null) {
            return true;
        }
        boolean rightPredResult = modelMatchesFilter(modelRow, filterPredicate.getNestedPredicate());
        String modelKey = filterPredicate.getModelKey();
        String matchValue = filterPredicate.getTestValue();
        FxTableFilterPredicate.Operator operator = filterPredicate.getOperator();
        Object valueAt = data.getValueAt(modelRow, modelKey);
        boolean leftPredResult = false;
        // A missing value is tested as the empty string, so EQUALS with an empty test value
        // matches it.
        if (valueAt == null) {
            valueAt = "";
            for (final TableColumn column : view.getColumns()) {
            }
        }
        if (valueAt == null) {
            System.err.println(view.getColumns());
            throw new RuntimeException("Model value for Modelindex " + modelKey + " is null");
        }
        // Each operator compares the value's toString; MATCHES, like String.matches, needs the
        // whole string to match the regular expression.
        switch (operator) {
            case EQUALS:
                leftPredResult = valueAt.toString().equals(matchValue);
                break;
            case NOT_EQUALS:
                leftPredResult = !valueAt.toString().equals(matchValue);
                break;
            case STARTSWITH:
                leftPredResult = valueAt.toString().startsWith(matchValue);
                break;
            case MATCHES:
                leftPredResult = valueAt.toString().matches(matchValue);
                break;
            default:
                throw new RuntimeException("Unknown operator:" + operator);
        }
        FxTableFilterPredicate.Conjunction conjunction = filterPredicate.getConjunction();
        // NONE ignores the nested result, so predicates after a NONE in the chain are still
        // evaluated but never change the outcome.
        switch (conjunction) {
            case OR:
                return leftPredResult || rightPredResult;
            case AND:
                return leftPredResult && rightPredResult;
            case NONE:
                return leftPredResult;
            default:
                return false;
        }
    }
}
