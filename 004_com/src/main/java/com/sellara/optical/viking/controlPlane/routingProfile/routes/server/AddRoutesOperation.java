/*
 * Builds an ENT-DTL TL1 command from an AddRoutesData. Display choices are turned into command
 * keywords, optional parameters are left out when empty, and string values are quoted by the
 * Viking session.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class AddRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {
	private AddRoutesData rData;
	
	private Viking mySession = null;

	public AddRoutesOperation(RoutesModel aModel, Session aSession, AddRoutesData data, int shelfId) {
		super(aModel.getSession());
		// Must be assigned before any addQuotes call below. It also requires aSession to be a
		// Viking.
		mySession = (Viking)aSession;
		rData = data;
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(3);
		// ASFAILHOP is sent only when hop data is non-empty and the associated fail node is not
		// "None".
		if (!"".equals(data.getAssociatedHopsData()) && !"None".equals(data.getAssociatedFailNode())) {
			parms.add(new TL1CommandParameter(6, "ASFAILHOP", addQuotes(rData.getAssociatedHopsData())));
		}
		parms.add(new TL1CommandParameter(6, "DTLDATA", addQuotes(rData.getDTLData())));
		// Only these two labels map to a keyword; any other DTL type sends no DTLTYPE parameter.
		if ("None".equals(rData.getDTLType())) {
			parms.add(new TL1CommandParameter(6, "DTLTYPE", "NONE"));
		} else if ("Manual Switch To Protect".equals(rData.getDTLType())) {
			parms.add(new TL1CommandParameter(6, "DTLTYPE", "MANUAL_SWITCH"));
		}
		parms.add(new TL1CommandParameter(6, "LABEL", addQuotes(rData.getDtlLabel())));
		parms.add(new TL1CommandParameter(6, "TERMNODENAME", addQuotes(rData.getTerminalNode())));
		// WVLGRID is left out when the grid string is null or empty.
		if(rData.getwavelengthGrid()!=null && !rData.getwavelengthGrid().isEmpty()){
			parms.add(new TL1CommandParameter(6, "WVLGRID", addQuotes(rData.getwavelengthGrid())));
		}
		setParameters(parms);
		setCommand("ENT-DTL");
	}

	private String addQuotes(String raw) {
		return mySession.stringToTL1(raw);
	}

}
