/*
 * Nodal manager application that overrides only getKey of NMNodalApplication, returning
 * VikingNodalModel.KEY_OTS_SLOT_SEQUENCING as its key.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;
import com.jalnovel.optical.viking.VikingNodalModel;

public class OtsSlotSequencingNA extends NMNodalApplication
{
	public String getKey()
	{
		return VikingNodalModel.KEY_OTS_SLOT_SEQUENCING;
	}
}
