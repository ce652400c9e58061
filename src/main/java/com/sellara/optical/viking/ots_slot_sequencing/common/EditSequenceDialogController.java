package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.ots_slot_sequencing.client.EditSequenceDialogControllerImpl;
import com.google.inject.ImplementedBy;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.AppControlI;
import com.jalnovel.optical.equipment.EquipmentI;

/**
 * Runs the dialog that edits the slot sequence of an OTS or of a TID sequence anchor; it follows
 * the sequencing model while the dialog is open.
 */
@ImplementedBy(EditSequenceDialogControllerImpl.class)
public interface EditSequenceDialogController extends ModelListenerI, OtsSlotSequencingResourceAdapter {

    /**
     * This edits the sequence of the OTS given by shelf, instance, configuration and subtype.
     */
    void showDialog(String shelf, String otsInstance, String otsConfig, String subtype, SlotSeqData data,
            AppControlI appControl);

    /**
     * This edits the sequence of a TID sequence anchor, given by its equipment.
     */
    void showDialog(EquipmentI anchorEquipment, SlotSeqData data, AppControlI appControl);

    void disconnect();
}
