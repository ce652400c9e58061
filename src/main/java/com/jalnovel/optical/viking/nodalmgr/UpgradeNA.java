/*
 * Subclasses the nodal application base and returns the fixed key "Upgrade" from getKey.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

public class UpgradeNA extends NMNodalApplication
{
	/**
	 * @see com.jalnovel.optical.sm.nodalmgr.NMNodalApplication#getKey()
	 */
	public String getKey()
	{
		return "Upgrade";
	}

}
