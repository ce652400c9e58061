/*
 * Defines a nodal application whose only customization is the fixed key it returns.
 */
package com.jalnovel.optical.viking.nodalmgr;

import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

public class PacketAclNA extends NMNodalApplication
{

	@Override
	public String getKey()
	{
		return "packetaclprovisioning";
	}

}
