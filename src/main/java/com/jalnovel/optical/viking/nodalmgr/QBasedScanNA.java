/*
 * Nodal manager application that overrides only getKey of NMNodalApplication, returning
 * VikingCommonNodalModel.KEY_Q_BASED_SCAN as its key.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;
import com.jalnovel.optical.viking.VikingCommonNodalModel;

public class QBasedScanNA extends NMNodalApplication
{
	public String getKey()
	{
		return VikingCommonNodalModel.KEY_Q_BASED_SCAN;
	}
}
