package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.table.BasicTableModel;

/**
 * Table model of a Manage Keys tab; the subclass adds its columns when it is built.
 */
public abstract class CommonManageKeysTableModel extends BasicTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Implementations add their columns through addColumn; ManageKeysTableModel adds the columns
     * the key tabs share.
     */
    protected abstract void addColumns();
}
