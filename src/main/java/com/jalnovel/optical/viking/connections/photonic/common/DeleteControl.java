package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionTableModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JScrollPane;

/**
 * Deletes the photonic connections of the delete table once the user confirms: one delete command
 * for each, through the model, which drops a connection when the element confirms its deletion.
 * The delete action is off while the confirmation is open.
 */
class DeleteControl implements PhotonicConnectionResourcesI {

    private final PhotonicConnectionController controller;
    private final PhotonicConnectionModel model;
    private final Security security;
    private final Action deleteAction;
    private PhotonicConnectionTableModel deleteTableModel;

    DeleteControl(PhotonicConnectionController controller, PhotonicConnectionModel model, Security security,
            Action deleteAction) {
        this.controller = controller;
        this.model = model;
        this.security = security;
        this.deleteAction = deleteAction;
    }

    /** The connections to delete, as the confirmation shows them. */
    void setDeleteTableModel(PhotonicConnectionTableModel tableModel) {
        deleteTableModel = tableModel;
    }

    /** Asks the user to confirm, then sends the deletes; a read-only user deletes nothing. */
    void delete() {
        // A read-only user, a missing table or an empty table ends here without showing the
        // confirmation.
        if (security.isReadOnly() || deleteTableModel == null || deleteTableModel.getData().isEmpty()) {
            return;
        }
        JScrollPane table = new JScrollPane(new BasicTable(deleteTableModel));
        // The table is given a fixed size so a long list scrolls instead of stretching the dialog.
        table.setPreferredSize(new Dimension(600, 150));
        // The action is disabled so a second click cannot open another confirmation.
        deleteAction.setEnabled(false);
        Object answer;
        try {
            answer = OptionDialog.showWarning(Context.getFrame(controller),
                    smBundle.getStringSafely("photonicConnection.button.delete"), table, Options.YES_NO);
        } finally {
            deleteAction.setEnabled(true);
        }
        // Any answer but yes, including closing the dialog, deletes nothing.
        if (!Options.yes.equals(answer)) {
            return;
        }
        // One delete is sent per connection shown. The model drops each connection only once the
        // element confirms it.
        for (PhotonicConnectionDataI connection : deleteTableModel.getData()) {
            model.remove(connection);
        }
    }
}
