/*
 * Keeps a row selection model and the column model's selection model, sends every settled change
 * from either through one inner listener, and passes it on to its own row and column
 * BasicSelectionListener lists. The listener caches the last selected row and column arrays, so
 * the getters answer from that cache and listeners are notified only when the selection actually
 * differs. Callers either drive the ListSelectionModels directly or use the setSelected methods,
 * which just forward to them. cleanUp detaches the listener and drops all state, after which the
 * model must not be used.
 */
package com.jalnovel.common.widgets.table;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Enhances BasicTableModel by adding row and column selection models. Selection
 * models can be accessed directly to change the current selection (and the
 * model will call the listeners) or the setSelectedRow methods can be used.
 * 
 */
public abstract class SelectionTableModel extends BasicTableModel {
    public static final int SINGLE_SELECTION = ListSelectionModel.SINGLE_SELECTION;

    public static final int SINGLE_INTERVAL_SELECTION = ListSelectionModel.SINGLE_INTERVAL_SELECTION;

    public static final int MULTIPLE_INTERVAL_SELECTION = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

    protected ListSelectionModel moRowSelModel;

    protected ListSelectionModel moColumnSelModel;

    /**
     * Plain ArrayLists of BasicSelectionListener with no duplicate check, so a listener added
     * twice is notified twice.
     */
    private ArrayList maoRowSelListeners = new ArrayList();

    private ArrayList maoColumnSelListeners = new ArrayList();

    /**
     * Last selection seen by the inner listener; it starts empty so getSelectedRow returns -1
     * before any change, and it is replaced with a new array rather than changed in place.
     */
    protected int[] maiCurrentRowSel = new int[0];

    protected int[] maiCurrentColSel = new int[0];

    private SelectionListener moSelectionListener;

    private class SelectionListener implements ListSelectionListener {
        /**
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e) {
            boolean bRowChange;
            boolean bColumnChange;
            int[] aiTempRowSel;
            int[] aiTempColSel;
            BasicSelectionEvent oEvent;

            // Events that are still adjusting, such as during a drag, are ignored; only the final
            // event of a gesture is compared and passed on.
            if (!e.getValueIsAdjusting()) {
                int iColMin = moColumnSelModel.getMinSelectionIndex();
                int iColMax = moColumnSelModel.getMinSelectionIndex();
                // An empty column selection is replaced by the initial sort column; the listener
                // is detached first so this programmatic change does not re-enter valueChanged.
                if (iColMin == -1 || iColMax == -1) {
                    moColumnSelModel.removeListSelectionListener(this);
                    moColumnSelModel.setSelectionInterval(getInitialSortColumn(), getInitialSortColumn());
                    moColumnSelModel.addListSelectionListener(this);
                }
                oEvent = new BasicSelectionEvent(e.getSource(), e.getFirstIndex(), e.getLastIndex(), e
                        .getValueIsAdjusting(), moRowSelModel, moColumnSelModel);
                aiTempRowSel = oEvent.getSelectedRows();
                aiTempColSel = oEvent.getSelectedColumns();
                // Comparing against the cache suppresses events that leave the selection
                // unchanged, e.g. selecting row 3 again when row 3 is already the whole selection.
                bRowChange = !Arrays.equals(aiTempRowSel, maiCurrentRowSel);
                bColumnChange = !Arrays.equals(aiTempColSel, maiCurrentColSel);

                if (!(bRowChange || bColumnChange))
                    return;

                // The cache is updated before any listener runs, so a listener that calls
                // getSelectedRows sees the new selection.
                maiCurrentRowSel = aiTempRowSel;
                maiCurrentColSel = aiTempColSel;

                if (bRowChange) {
                    // Let row listeners know which rows have been
                    // impacted by the change
                    fireRowChange(oEvent);

                    // Column listeners are notified of row changes as well
                    fireColumnChange(oEvent);

                }

                else if (bColumnChange) {
                    // Let column listeners know about the change
                    fireColumnChange(oEvent);
                }

            }
        }
    }

    public SelectionTableModel() {
        super();
        init();
    }

    public SelectionTableModel(SortedTableMap oTable) {
        super(oTable);
        init();
    }

    private void init() {
        moRowSelModel = new DefaultListSelectionModel();
        // The column selection comes from the inherited column model, so any change made through
        // that model's selection also reaches this listener.
        moColumnSelModel = getColumnModel().getSelectionModel();
        moSelectionListener = new SelectionListener();
        moRowSelModel.addListSelectionListener(moSelectionListener);
        moColumnSelModel.addListSelectionListener(moSelectionListener);
    }

    public ListSelectionModel getRowSelectionModel() {
        return moRowSelModel;
    }

    public ListSelectionModel getColumnSelectionModel() {
        return moColumnSelModel;
    }

    public void setRowSelectionMode(int iSelectionMode) {
        moRowSelModel.setSelectionMode(iSelectionMode);
    }

    public void setColumnSelectionMode(int iSelectionMode) {
        moColumnSelModel.setSelectionMode(iSelectionMode);
    }

    public void setSelectedRow(int iRow) {
        moRowSelModel.setSelectionInterval(iRow, iRow);
    }

    public void setSelectedRows(int iMinRow, int iMaxRow) {
        moRowSelModel.setSelectionInterval(iMinRow, iMaxRow);
    }

    public void setSelectedColumn(int iCol) {
        moColumnSelModel.setSelectionInterval(iCol, iCol);
    }

    public void setSelectedColumns(int iMinCol, int iMaxCol) {
        moColumnSelModel.setSelectionInterval(iMinCol, iMaxCol);
    }

    public void clearSelection() {
        moRowSelModel.clearSelection();
        moColumnSelModel.clearSelection();
    }

    /**
     * Returns the first entry of the cached selection, or -1 when nothing is selected.
     */
    public int getSelectedRow() {
        if (maiCurrentRowSel.length > 0)
            return maiCurrentRowSel[0];
        return -1;
    }

    /**
     * Returns the cached array itself rather than a copy, so callers must not modify it.
     */
    public int[] getSelectedRows() {
        return maiCurrentRowSel;
    }

    public int getSelectedColumn() {
        if (maiCurrentColSel.length > 0)
            return maiCurrentColSel[0];
        return -1;
    }

    public int[] getSelectedColumns() {
        return maiCurrentColSel;
    }

    public void addRowSelectionListener(BasicSelectionListener oListener) {
        maoRowSelListeners.add(oListener);
    }

    public void removeRowSelectionListener(BasicSelectionListener oListener) {
        maoRowSelListeners.remove(oListener);
    }

    public void addColumnSelectionListener(BasicSelectionListener oListener) {
        maoColumnSelListeners.add(oListener);
    }

    public void removeColumnSelectionListener(BasicSelectionListener oListener) {
        maoColumnSelListeners.remove(oListener);
    }

    protected void fireColumnChange(BasicSelectionEvent oEvent) {
        int iNum;
        ArrayList aoListeners;

        // Iterates over a snapshot, so a listener may add or remove listeners during notification
        // without disturbing this loop.
        aoListeners = (ArrayList) maoColumnSelListeners.clone();
        iNum = aoListeners.size();
        for (int i = 0; i < iNum; i++) {
            ((BasicSelectionListener) aoListeners.get(i)).valueChanged(oEvent);
        }
    }

    protected void fireRowChange(BasicSelectionEvent oEvent) {
        int iNum;
        ArrayList aoListeners;

        aoListeners = (ArrayList) maoRowSelListeners.clone();
        iNum = aoListeners.size();
        for (int i = 0; i < iNum; i++) {
            ((BasicSelectionListener) aoListeners.get(i)).valueChanged(oEvent);
        }
    }

    /**
     * Clears both listener lists and unhooks the inner listener from both selection models;
     * afterwards the selection arrays are null, so the getters would throw and the model must be
     * discarded.
     */
    public void cleanUp() {
        if (maoRowSelListeners != null)
            maoRowSelListeners.clear();

        if (maoColumnSelListeners != null)
            maoColumnSelListeners.clear();

        if (moRowSelModel != null) {
            moRowSelModel.removeListSelectionListener(moSelectionListener);
        }

        if (moColumnSelModel != null) {
            moColumnSelModel.removeListSelectionListener(moSelectionListener);
        }

        moSelectionListener = null;
        moRowSelModel = null;
        moColumnSelModel = null;
        maiCurrentRowSel = null;
        maiCurrentColSel = null;

    }

    /**
     * Runs cleanUp at finalization; if cleanUp was already called, the null checks make this
     * second pass skip the detached models.
     */
    protected void finalize() {
        cleanUp();
    }
}
