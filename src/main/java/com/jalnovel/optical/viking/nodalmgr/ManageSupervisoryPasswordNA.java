/*
 * Subclasses the dialog application base and returns the fixed key "ManageSupervisoryPassword"
 * from getKey.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMDialogApplication;

public class ManageSupervisoryPasswordNA extends NMDialogApplication
{
	/**
	 * @see com.jalnovel.optical.sm.nodalmgr.NMNodalApplication#getKey()
	 */
	public String getKey()
	{
		return "ManageSupervisoryPassword";
	}

}
