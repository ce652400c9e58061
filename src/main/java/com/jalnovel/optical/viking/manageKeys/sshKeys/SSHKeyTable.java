package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.widgets.table.BasicTable;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * The table of the SSH keys of the shelves: one shelf is selected at a time.
 */
class SSHKeyTable extends BasicTable {

    private static final long serialVersionUID = 1L;

    SSHKeyTable(TableModel model) {
        super(model);
        // One row at a time, because edit, regenerate, copy and paste each act on a single
        // selected shelf.
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
