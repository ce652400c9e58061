/*
 * Sends RTRV-CRS-OCH for one AID. For each response line whose second block is LPBK, it splits the
 * endpoint pair and the paired cross-connect into from and to parts. It then appends a
 * MVCrsOchConnectionData to the controller's model list. Nothing here clears that list, so entries
 * from repeated runs add up.
 */
package com.sellara.optical.viking.opticalloopback.operations;

import com.sellara.optical.viking.opticalloopback.MVCrsOchConnectionData;
import com.sellara.optical.viking.opticalloopback.ManualValidationController;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * This class generates RTRV-CRS-OCH TL1 command and
 * parse the TL1 response.
 * It also updates the Model objects with retreived
 * data
 */
public class RetriveCrsOchOperation extends TL1Operation {	
	private final String rtrvCrsOchCMD = "RTRV-CRS-OCH";
	ManualValidationController controller = null;
		
	public RetriveCrsOchOperation(Session session,ManualValidationController controller, String AID, CommandListenerI aListener) {
		super(session);
		this.controller=controller;
		add(aListener);
		setCommand(rtrvCrsOchCMD);
		setAID(AID, AID);		
	}
	
	/*
	 * TL1 Response from RTRV-CRS-OCH command.
	 * Only loopback (LPBK) cross-connects are stored.
	 */
	@Override
	protected void parseLine(TL1Line tl1Line)
	{
		assert(tl1Line.getBlock(1) != null);
		// The match ignores case; lines of any other connection type are not stored.
		if(tl1Line.getBlock(1).equalsIgnoreCase("LPBK"))
		{
			updateCrsConnData(tl1Line);
		}
	}

	/**
	 * helper method to travel the TL1 response and
	 * updates model data structure
	 * @param tl1Line
	 */
	public void updateCrsConnData(TL1Line tl1Line)
	{
		try{
		String fromEndPoint=null;
		String toEndPoint=null;
		String pairedFromEndPoint=null;
		String pairedToEndPoint=null;
		String aidBlock = tl1Line.getBlock(0);
		String connectionType = tl1Line.getBlock(1);
		String cst = tl1Line.getNamedItemValueFromBlock("CST", 2);
		String paircrs = tl1Line.getNamedItemValueFromBlock("PAIREDCRS", 2);
		String portTrail=tl1Line.getNamedItemValueFromBlock("PORTTRAIL",2);

		assert(aidBlock != null);
		assert(paircrs != null);
		
		// A line is stored only when both the AID block and PAIREDCRS contain a comma. Each is
		// split at its first comma, so "A,B,C" gives from "A" and to "B,C".
		if(aidBlock.contains(",")&& paircrs.contains(","))
		{
			fromEndPoint = aidBlock.substring(0, aidBlock.indexOf(","));
			toEndPoint = aidBlock.substring(aidBlock.indexOf(",") + 1);
			pairedFromEndPoint=paircrs.substring(0, paircrs.indexOf(","));
			pairedToEndPoint=paircrs.substring(paircrs.indexOf(",") + 1);
			MVCrsOchConnectionData loopbackconnection = new MVCrsOchConnectionData(connectionType, fromEndPoint, toEndPoint, cst,pairedFromEndPoint,pairedToEndPoint,portTrail);
			controller.getModel().getMvCrsOchConnData().add(loopbackconnection);
		}
		
		}catch (Exception ex){
			System.err.println("Exception occured during parsing RTRV-CRS-OCH responce in parse method of RetriveCrsOchOperation");
		}
	}	
}
