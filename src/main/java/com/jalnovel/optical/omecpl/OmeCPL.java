/*
 * Reuses the Viking product behaviour and changes only the inherited family value to the OmeCPL
 * constant.
 */
package com.jalnovel.optical.omecpl;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.GatewayI;

public class OmeCPL extends Viking {
	
	private static final String OmeCplFamily = "OmeCPL";

	public OmeCPL(String aTid, GatewayI aGateway) {
		super(aTid, aGateway);
		this.family = OmeCplFamily;
	}	
}
