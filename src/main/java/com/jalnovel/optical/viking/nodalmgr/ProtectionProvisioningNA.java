/*
 * Nodal manager application that overrides only getKey of NMNodalApplication, returning
 * VikingCommonNodalModel.KEY_PROTECTION_PROV as its key.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;
import com.jalnovel.optical.viking.VikingCommonNodalModel;

public class ProtectionProvisioningNA extends NMNodalApplication
{
	public String getKey()
	{
		return VikingCommonNodalModel.KEY_PROTECTION_PROV;
	}
}
