package com.jalnovel.optical.viking.connections.common;

import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.DefaultListSelectionModel;

/**
 * A selection of table rows that also selects the row linked with each selected row (see
 * {@link LinkedConnectionTableSupportI}). When the selection is moved with the up or down
 * arrow onto the row linked with the one selected, it moves one row further, so the pair is
 * stepped over as one.
 */
public class LinkedSelectionModel extends DefaultListSelectionModel {

    private static final long serialVersionUID = 1L;

    /** Key code of the up arrow. */
    public static final int upArrowKeyCode = KeyEvent.VK_UP;
    /** Key code of the down arrow. */
    public static final int downArrowKeyCode = KeyEvent.VK_DOWN;

    private final LinkedConnectionTableSupportI table;
    /**
     * -1 means no arrow key is pending.
     */
    private int keyCode = -1;
    /**
     * True while this model changes the selection itself. Overridden methods called meanwhile (by
     * listeners reacting to the change) act plainly, adding no mates and making no arrow step.
     */
    private boolean adjustingLinks;

    /**
     * @param table the table whose rows are linked
     */
    public LinkedSelectionModel(LinkedConnectionTableSupportI table) {
        this.table = table;
    }

    /**
     * Says which arrow key moved the selection last; the next single-row selection uses it.
     */
    public void setKeyCode(int keyCode) {
        this.keyCode = keyCode;
    }

    /**
     * Selects exactly the rows given, with their linked rows; a selection that holds them
     * already is left as it is, so listeners that set it again from their own events end.
     */
    public void setSelectedRows(Collection<Integer> rows) {
        // A sorted set drops duplicates. Null or negative rows and negative mates are skipped.
        Set<Integer> wanted = new TreeSet<Integer>();
        if (rows != null) {
            for (Integer row : rows) {
                if (row != null && row >= 0) {
                    wanted.add(row);
                    int mate = mateOf(row);
                    if (mate >= 0) {
                        wanted.add(mate);
                    }
                }
            }
        }
        Set<Integer> selected = new TreeSet<Integer>();
        // When nothing is selected the minimum is -1, so the loop does not run.
        for (int row = getMinSelectionIndex(); row >= 0 && row <= getMaxSelectionIndex(); row++) {
            if (isSelectedIndex(row)) {
                selected.add(row);
            }
        }
        // An unchanged selection fires no events, so listeners that set the selection again from
        // their own events stop here.
        if (wanted.equals(selected)) {
            return;
        }
        adjustingLinks = true;
        try {
            // Mates are already in the wanted set, so rows are added through super without looking
            // them up again.
            clearSelection();
            for (Integer row : wanted) {
                super.addSelectionInterval(row, row);
            }
        } finally {
            adjustingLinks = false;
        }
    }

    private int mateOf(int row) {
        // With no table, or a negative row, the row stands as its own mate.
        return table == null || row < 0 ? row : table.findMateIndex(row);
    }

    private void addMate(int row) {
        int mate = mateOf(row);
        // A mate equal to the row means it has none.
        if (mate != row && mate >= 0) {
            super.addSelectionInterval(mate, mate);
        }
    }

    @Override
    public void setSelectionInterval(int index0, int index1) {
        if (adjustingLinks) {
            super.setSelectionInterval(index0, index1);
            return;
        }
        int first = index0;
        int last = index1;
        // The step applies only to a single-row selection made after an arrow key.
        if (index0 == index1 && keyCode != -1) {
            int previous = getLeadSelectionIndex();
            // Moving onto the mate of the lead row steps once more. Example: with rows 4 and 5
            // linked and 4 the lead, down selects 6 instead of 5; with 5 the lead, up selects 3
            // instead of 4.
            if (previous >= 0 && mateOf(previous) == index0 && index0 != previous) {
                // Any key code other than the up arrow steps down.
                int step = keyCode == upArrowKeyCode ? -1 : 1;
                first = index0 + step;
                last = first;
                // A step above row 0 stays on the mate row.
                if (first < 0) {
                    first = index0;
                    last = index0;
                }
            }
            // The key code serves one selection and is cleared even when no step is made.
            keyCode = -1;
        }
        adjustingLinks = true;
        try {
            super.setSelectionInterval(first, last);
            for (int row = Math.min(first, last); row <= Math.max(first, last); row++) {
                addMate(row);
            }
        } finally {
            adjustingLinks = false;
        }
    }

    @Override
    public void addSelectionInterval(int index0, int index1) {
        if (adjustingLinks) {
            super.addSelectionInterval(index0, index1);
            return;
        }
        adjustingLinks = true;
        try {
            super.addSelectionInterval(index0, index1);
            for (int row = Math.min(index0, index1); row <= Math.max(index0, index1); row++) {
                addMate(row);
            }
        } finally {
            adjustingLinks = false;
        }
    }
}
