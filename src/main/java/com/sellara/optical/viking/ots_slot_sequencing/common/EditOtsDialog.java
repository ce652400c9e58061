package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.google.inject.ImplementedBy;
import com.sellara.optical.viking.ots_slot_sequencing.client.EditOtsDialogImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogPanel;
import com.jalnovel.tnui.widgets.GenericEditDialog;

/**
 * The dialog that edits an OTS; it shows the OTS in the panel of the create dialog.
 */
@ImplementedBy(EditOtsDialogImpl.class)
public interface EditOtsDialog extends OtsSlotSequencingAbstractDialog {

    void showDialog();

    GenericEditDialog getViewDialog();

    /**
     * This is the panel type of the create dialog, here showing the OTS being edited.
     */
    CreateOtsDialogPanel getViewPanel();
}
