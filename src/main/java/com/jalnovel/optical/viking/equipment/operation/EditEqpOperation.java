/*
 * Builds an ED-EQPT command for one aid from a map of named constants. PROVPEC, SECONDARY_STATE
 * and THIRDPARTY go to fixed positions. Every other non-null entry is sent by name in block 6. The
 * map must not be null, and the constructor removes THIRDPARTY from it.
 */
package com.jalnovel.optical.viking.equipment.operation;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * Edit Equipment operation
 * 
 * 
 */
public class EditEqpOperation extends BasicTL1Operation {

	/**
	 * Instantiates a new edit equipment operation.
	 * 
	 * @param aid the aid
	 * @param parameters the editable parameters
	 * @param ses tl1 session
	 */
	public EditEqpOperation(final Session ses, final String aid, final Map<String, ConstantI> parameters) {
		super(ses);
		setCommand("ED-EQPT");
		setAID(aid);

		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(parameters.size());

		ConstantI tmpPara = null;
		// PROVPEC
		tmpPara = parameters.get("PROVPEC");
		if (tmpPara != null) {
			parms.add(new TL1CommandParameter(5, 0, tmpPara.getKey()));
		}

		// SECONDARY_STATE
		ConstantI secondaryState = parameters.get("SECONDARY_STATE");
		if (secondaryState != null) {
			parms.add(new TL1CommandParameter(7, 1, secondaryState.getKey()));
		}
		
		//THIRDPARTY
		ConstantI isThirdPartyPlug = parameters.get("THIRDPARTY");
		if (isThirdPartyPlug != null) {
			parms.add(new TL1CommandParameter(6, 3,isThirdPartyPlug.getKey()));
			// Removed before the loop below, so the third-party flag is not added a second time as
			// a named parameter.
			parameters.remove("THIRDPARTY");
		}
		
		
		Iterator i = parameters.keySet().iterator();
		while (i.hasNext()) {
			String name = i.next().toString();
			// Keys already placed at fixed positions above are skipped here.
			if ("PROVPEC".equals(name) || "SECONDARY_STATE".equals(name)) {
			} else {
				ConstantI value = parameters.get(name);
				if (value != null) {
					// EQPTPROFILE2 must be tested first, because it also contains EQPTPROFILE. Any
					// other profile key, such as EQPTPROFILE1, is renamed to EQPTPROFILE.
					if(name.equals("EQPTPROFILE2")){
						name = "EQPTPROFILE2";
					} else if(name.contains("EQPTPROFILE")){
						name = "EQPTPROFILE";
					}
					parms.add(new TL1CommandParameter(6, name, value.getKey()));
				}
			}
		}
		setParameters(parms);
	}

	protected String getLocalizedCommand() {
		return CommandResourceAdapter.resources.getStringSafely(commandStr);
	}

}
