package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.CreateOtsDialogPanel;
import com.jalnovel.tnui.widgets.GenericEditDialog;

/**
 * The dialog that creates an OTS.
 */
public interface CreateOtsDialog extends OtsSlotSequencingAbstractDialog {

    void showDialog();

    GenericEditDialog getDialog();

    CreateOtsDialogPanel getViewContent();

    void setBusy(boolean busy);
}
