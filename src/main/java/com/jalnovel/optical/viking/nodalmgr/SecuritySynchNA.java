/*
 * Nodal application subclass that only supplies the fixed key SecuritySynch through getKey.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

public class SecuritySynchNA extends NMNodalApplication {

	public String getKey() {
		return "SecuritySynch";
	}

}
