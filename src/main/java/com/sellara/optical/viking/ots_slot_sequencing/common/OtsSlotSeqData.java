package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.util.StringParser;

/**
 * The slot sequence of an OTS, whose AID names its shelf and OTS instance, such as SLOTSEQ-1-2.
 */
public class OtsSlotSeqData extends SlotSeqData {

    public OtsSlotSeqData(VikingProperties aData, Viking viking) {
        super(aData, viking);
    }

    /**
     * The third dash-separated part of the AID, so the AID must have at least three parts.
     */
    public String getOTSInstance() {
        // For SLOTSEQ-1-2 this is "2".
        return StringParser.split(getAid(), '-').get(2);
    }
}
