package com.jalnovel.optical.viking.pm.common;

import com.jalnovel.common.widgets.table.BasicTableModel;

/**
 * The table of the performance monitoring counts a PM view shows.
 */
public abstract class PMTableModel extends BasicTableModel {

    /**
     * Set explicitly because the base table model is serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Empties the table of its counts.
     */
    public abstract void clearTable();
}
