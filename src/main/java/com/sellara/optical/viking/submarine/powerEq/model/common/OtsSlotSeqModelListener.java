/*
 * Gives the whole slot sequencing model to the TID node on every change and every refresh. The
 * change info is never read, so the node always works from the model itself.
 */
package com.sellara.optical.viking.submarine.powerEq.model.common;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqDataChangeInfo;
import com.sellara.optical.viking.submarine.powerEq.model.data.PEQDataTID;
import com.jalnovel.common.model.ModelListenerI;

/**
 * Forwards change and refresh events of the OTS slot sequencing model to the owning TID node;
 * dispose and error events are ignored.
 */
public class OtsSlotSeqModelListener implements ModelListenerI<SlotSeqDataChangeInfo, OtsSlotSequencingModel> {

    private final PEQDataTID tidPowerEq;

    public OtsSlotSeqModelListener(PEQDataTID tidPowerEq) {
        this.tidPowerEq = tidPowerEq;
    }

    @Override
    public void modelChanged(OtsSlotSequencingModel aModel, SlotSeqDataChangeInfo changeInfo) {
        tidPowerEq.handleOtsSlotSeqModel(aModel);
    }

    @Override
    public void modelDisposed(OtsSlotSequencingModel aModel, Object obj) {
    }

    @Override
    public void modelRefreshed(OtsSlotSequencingModel aModel, Object obj) {
        // A refresh takes the same path as a change.
        tidPowerEq.handleOtsSlotSeqModel(aModel);
    }

    @Override
    public void modelError(OtsSlotSequencingModel aModel, Object obj) {
    }
}
