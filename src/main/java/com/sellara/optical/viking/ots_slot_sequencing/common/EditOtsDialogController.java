package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.EditOtsDialogControllerImpl;
import com.google.inject.ImplementedBy;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.AppControlI;

/**
 * Runs the dialog that edits an OTS and follows the edit command it sends.
 */
@ImplementedBy(EditOtsDialogControllerImpl.class)
public interface EditOtsDialogController extends CommandListenerI {

    /**
     * The OTS is given by shelf, instance, configuration and subtype, all as text.
     */
    void showDialog(String shelf, String otsInstance, String otsConfig, String subtype, AppControlI appControl);

    void disconnect();
}
