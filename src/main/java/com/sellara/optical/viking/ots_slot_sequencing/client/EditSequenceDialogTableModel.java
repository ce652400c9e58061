package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the edit slot sequence dialog: per row, the validity of the row, whether the row is
 * committed to the network element, and the cards of the drop and of the add sequence. The data is
 * held by column, in the order of {@link COLUMN}; the column keys of the table are the COLUMN
 * names. Only the card cells of uncommitted rows can be edited.
 */
public class EditSequenceDialogTableModel implements EditableTableDataModel {

    /** The columns, in the order of the data and of the table. */
    public enum COLUMN {
        /**
         * The ordinals index the data lists. Changing the order of these constants changes which
         * list each column reads, and callers of populateTable must pass their lists in this
         * order.
         */
        VALIDITY, SAVED_TO_NE, DROP, ADD
    }

    /** Whether a row is committed to the network element. */
    public enum COMMITTED_TO_NE {
        YES, NO
    }

    /**
     * The data is held column by column: data.get(column ordinal).get(row).
     */
    private final List<List> data = new ArrayList<List>();

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    public EditSequenceDialogTableModel() {
        // There are always four column lists, so lookups by ordinal never run past the outer list.
        clearColumns();
    }

    private void clearColumns() {
        // The old column lists are dropped rather than emptied, so lists taken from getData
        // earlier no longer belong to the model.
        data.clear();
        for (int i = 0; i < COLUMN.values().length; i++) {
            data.add(new ArrayList<Object>());
        }
    }

    /**
     * Replaces the rows.
     *
     * @param tableData one list per column, in the order of COLUMN; null empties the table
     */
    public void populateTable(List<List> tableData) {
        clearColumns();
        if (tableData != null) {
            for (COLUMN column : COLUMN.values()) {
                // A missing or null column list leaves that column empty. Lists past the fourth
                // are ignored.
                if (column.ordinal() < tableData.size() && tableData.get(column.ordinal()) != null) {
                    data.get(column.ordinal()).addAll(tableData.get(column.ordinal()));
                }
            }
            // Shorter columns are padded with null up to the longest. For example, 3 drop cards
            // and 2 add cards give the add column one null and the other two columns three nulls
            // each.
            int rows = getRowCount();
            for (List columnData : data) {
                while (columnData.size() < rows) {
                    columnData.add(null);
                }
            }
        }
        // Listeners hear one modelChanged, even when the table was only emptied.
        fireModelChanged();
    }

    /**
     * @return the data, one list per column in the order of COLUMN
     */
    public List<List> getData() {
        // Returns the live lists, so changes made through them reach no listener.
        return data;
    }

    /**
     * Inserts a row.
     */
    public void addRow(Object validity, COMMITTED_TO_NE savedToNe, CandidateNodeUI drop, CandidateNodeUI add,
            int index) {
        // The index is clamped to the range 0 to the row count. In a 3-row table, -1 inserts at
        // the top and 99 appends at index 3.
        int at = Math.max(0, Math.min(index, getRowCount()));
        data.get(COLUMN.VALIDITY.ordinal()).add(at, validity);
        data.get(COLUMN.SAVED_TO_NE.ordinal()).add(at, savedToNe);
        data.get(COLUMN.DROP.ordinal()).add(at, drop);
        data.get(COLUMN.ADD.ordinal()).add(at, add);
        for (TableDataModelListener listener : listeners) {
            // Listeners get the clamped index, not the one passed in.
            listener.rowAdded(at);
        }
    }

    /**
     * Removes a row.
     */
    public void removeRow(int index) {
        // An index out of range is ignored, and no event fires.
        if (index < 0 || index >= getRowCount()) {
            return;
        }
        for (List columnData : data) {
            // The row is removed from every column, so the rows stay aligned.
            columnData.remove(index);
        }
        for (TableDataModelListener listener : listeners) {
            listener.rowRemoved(index);
        }
    }

    /**
     * Replaces the validity of the rows (one entry per row).
     */
    public void updateValidity(List validity) {
        List column = data.get(COLUMN.VALIDITY.ordinal());
        column.clear();
        // A list shorter than the row count is padded with null below.
        column.addAll(validity);
        while (column.size() < getRowCount()) {
            column.add(null);
        }
        fireModelChanged();
    }

    /**
     * @return the cards of both sequences, blank cells left out
     */
    public List<CandidateNodeUI> getAddDropCardList() {
        List<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>();
        // Add cards come before drop cards, and a card that appears in both columns is listed
        // twice.
        for (COLUMN column : new COLUMN[] { COLUMN.ADD, COLUMN.DROP }) {
            for (Object card : data.get(column.ordinal())) {
                // Nulls and any values that are not cards are skipped.
                if (card instanceof CandidateNodeUI) {
                    cards.add((CandidateNodeUI) card);
                }
            }
        }
        return cards;
    }

    /**
     * @return the card of the row (its add card, else its drop card), null if the row has none
     */
    public CandidateNodeUI getCandidateAtIndex(int index) {
        if (index < 0 || index >= getRowCount()) {
            return null;
        }
        // The add card wins over the drop card when a row has both.
        Object add = data.get(COLUMN.ADD.ordinal()).get(index);
        if (add instanceof CandidateNodeUI) {
            return (CandidateNodeUI) add;
        }
        Object drop = data.get(COLUMN.DROP.ordinal()).get(index);
        return drop instanceof CandidateNodeUI ? (CandidateNodeUI) drop : null;
    }

    /**
     * @return whether a row has neither an add nor a drop card
     */
    public boolean isTableWithBlankRow() {
        for (int row = 0; row < getRowCount(); row++) {
            // A row counts as blank only when both card cells are null.
            if (data.get(COLUMN.ADD.ordinal()).get(row) == null && data.get(COLUMN.DROP.ordinal()).get(row) == null) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return whether a row is not yet committed to the network element
     */
    public boolean isUnCommittedCardPresent() {
        // Rows whose committed state is null do not count as uncommitted.
        return data.get(COLUMN.SAVED_TO_NE.ordinal()).contains(COMMITTED_TO_NE.NO);
    }

    @Override
    public int getRowCount() {
        // The row count is the length of the longest column, so padded columns all report the same
        // count.
        int rows = 0;
        for (List columnData : data) {
            rows = Math.max(rows, columnData.size());
        }
        return rows;
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnKey) {
        COLUMN column = column(columnKey);
        if (column == null || rowIndex == null || rowIndex < 0) {
            return null;
        }
        List columnData = data.get(column.ordinal());
        // A row past the end of this column reads as null.
        return rowIndex < columnData.size() ? columnData.get(rowIndex) : null;
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String columnKey) {
        COLUMN column = column(columnKey);
        // Validity and committed cells are never editable. Rows with YES or a null committed state
        // are read-only.
        return (column == COLUMN.ADD || column == COLUMN.DROP)
                && getValueAt(rowIndex, COLUMN.SAVED_TO_NE.name()) == COMMITTED_TO_NE.NO;
    }

    /**
     * Sets a card cell; the blank entry of the card editor clears the cell.
     */
    @Override
    public void setValueAt(Object value, Integer rowIndex, String columnKey) {
        COLUMN column = column(columnKey);
        if (column == null || rowIndex == null || rowIndex < 0 || rowIndex >= getRowCount()) {
            return;
        }
        Object newValue = value;
        // In the card columns, any value that is not a card is stored as null. Other columns keep
        // the value as given.
        if ((column == COLUMN.ADD || column == COLUMN.DROP) && !(value instanceof CandidateNodeUI)) {
            newValue = null;
        }
        Object oldValue = data.get(column.ordinal()).get(rowIndex);
        // Setting an equal value fires no event.
        if (newValue == null ? oldValue == null : newValue.equals(oldValue)) {
            return;
        }
        data.get(column.ordinal()).set(rowIndex, newValue);
        for (TableDataModelListener listener : listeners) {
            // Listeners get a rowUpdated for the one row, not a full model change.
            listener.rowUpdated(rowIndex);
        }
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        // Duplicates are not checked, so a listener added twice hears every event twice.
        listeners.add(listener);
    }

    private static COLUMN column(String columnKey) {
        if (columnKey == null) {
            return null;
        }
        for (COLUMN column : COLUMN.values()) {
            // Keys match case-insensitively, so "drop" selects DROP. Unknown keys give null.
            if (column.name().equalsIgnoreCase(columnKey)) {
                return column;
            }
        }
        return null;
    }

    private void fireModelChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
