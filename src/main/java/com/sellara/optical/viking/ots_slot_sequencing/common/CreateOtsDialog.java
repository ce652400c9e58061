/*
 * Adds the create dialog's own operations to the shared dialog ones: showing it, reaching its
 * generic edit dialog and view content panel, and a busy state; Guice binds CreateOtsDialogImpl by
 * default.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.google.inject.ImplementedBy;
import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogImpl;
import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogPanel;
import com.jalnovel.tnui.widgets.GenericEditDialog;

/**
 * The dialog that creates an OTS.
 */
@ImplementedBy(CreateOtsDialogImpl.class)
public interface CreateOtsDialog extends OtsSlotSequencingAbstractDialog {

    void showDialog();

    GenericEditDialog getDialog();

    CreateOtsDialogPanel getViewContent();

    void setBusy(boolean busy);
}
