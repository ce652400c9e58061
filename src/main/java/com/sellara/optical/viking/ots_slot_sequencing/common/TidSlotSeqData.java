/*
 * Extends SlotSeqData with a slot field read from the AID and with an equality that matches only
 * other TID sequences by AID.
 */
package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.util.StringParser;

public class TidSlotSeqData extends SlotSeqData{


	public TidSlotSeqData(VikingProperties aData, Viking viking) {
		super(aData, viking);
	}

	/**
	 * Third dash-separated AID field; for an AID "a-1-5" it returns "5".
	 */
	public String getSlotId(){
		return StringParser.split(getAid(),'-').get(2);
	}

	@Override
	public boolean equals(Object seqData) {
		if (seqData instanceof TidSlotSeqData && seqData != null) {
			return ((TidSlotSeqData)seqData).getAid().equals(getAid());
		}
		return false;
	}

	@Override
	public int hashCode() {
		if (getAid() == null) {
			return super.hashCode();
		} else {
			return getAid().hashCode();
		}
	}
}
