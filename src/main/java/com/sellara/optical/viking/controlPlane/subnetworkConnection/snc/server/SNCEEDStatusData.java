package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

import com.jalnovel.tnui.app.Context;

public class SNCEEDStatusData {
	private String otsInstance="";
	private String docStatus="";
	private String faultStatus="";
	private String opticalStatus="";
	
	/**
	 * Null or empty status leaves all fields as empty strings.
	 */
	public SNCEEDStatusData(final String statusString,final SNCData sncData, boolean sncDirection) {
		if((statusString==null) || statusString.isEmpty()) {
			return;
		}
		//Currently We are handling RX status.Rx end point is fetched from tx end for the source and destination nodes
		if(statusString.startsWith("RX")) {
			splitStatusData(statusString, sncData, sncDirection);
		}else {
			splitStatusData(statusString);
		}
	}
	
	public SNCEEDStatusData(final String statusString,final SNCData sncData, final String cascadedOTSInstance) {
		if((statusString==null) || statusString.isEmpty()) {
			return;
		}
		// Without a cascaded instance nothing is parsed, even when the status string is present.
		if((cascadedOTSInstance==null) || cascadedOTSInstance.isEmpty()) {
			return;
		}
		//Currently We are handling RX status.Rx end point is fetched from tx end for the source and destination nodes
		if(statusString.startsWith("RX")) {
			this.otsInstance = cascadedOTSInstance;
			//SNCEED Info may not have a Fault status for a Cascaded SNC
			if(statusString.split(":").length == 1)
				faultStatus = "NOFLT";
			else {
				opticalStatus = statusString.split(":")[0].replaceAll("\\s+","");
				faultStatus = statusString.split(":")[1];
			}
			
		}else {
			//If the statusstring doesnt starts with RX,Handles both the case(cascaded & proposed)
			splitStatusData(statusString);
		}
	}

	private void splitStatusData(final String statusString, final SNCData sncData, boolean sncDirection) {
		//For intermediate status we get from current ots 
		// For source and destination we will be fetching the end point from the snc data for the respective node
		// for forward direction source we will take remote end point since remote end point is the tx end of ots
		// for forward direction destination we will take local end point and get the rx end of the ots
		if(sncDirection) {
			otsInstance = sncData.getRemoteEndPoint();
		} else {
			otsInstance = getRxInstanceOfLocalNode(sncData.getLEP());
		}
			
		//SNCEED Info may not have a Fault status
		if(statusString.split(":").length == 1)
			faultStatus = "NOFLT";
		else {
			opticalStatus = statusString.split(":")[0].replaceAll("\\s+","");
			faultStatus = statusString.split(":")[1];
		}
	}
	
	private void splitStatusData(String status) {
		// The split keeps the "[...]" groups apart: it cuts before each "[" and after a "]"
		// followed by a digit, so "OTS-1[IS][LOS:FLT]" gives "OTS-1", "[IS]", "[LOS:FLT]".
		String[] statusForward = status.split("(?=\\[)|(?<=\\]\\d)");
		if((statusForward.length>0) && (!statusForward[0].isEmpty())) {
			otsInstance = statusForward[0];
		}
		if((statusForward.length>1) && (!statusForward[1].isEmpty())) {
			docStatus = statusForward[1].replaceAll("\\[|\\]","");
		}
		// it can be empty when there is only one node i.e source and destination SNCEED Info IS and
		//if there are multiple nodes, SNCEED info will not have IS and it will have IS for Source and Destination.
		if(docStatus.isEmpty())
			docStatus = "IS";
		if((statusForward.length>2) && (!statusForward[2].isEmpty())) {
			statusForward[2] = statusForward[2].replaceAll("\\[|\\]","");
			String[] editedStatusForward = statusForward[2].split(":");
			opticalStatus = editedStatusForward[0];
			if((editedStatusForward.length>1) && (!editedStatusForward[1].isEmpty())) {
				faultStatus = editedStatusForward[1];
				
				//fault status for Intermediate sncs are FAULTCODE/INT ROADM FLT
				if(editedStatusForward[1].contains("/")) {
					String[] splittedFaultStatus = editedStatusForward[1].split("/");
					if((splittedFaultStatus.length > 1) && (!splittedFaultStatus[1].isEmpty())) {
						// Only the exact suffix "INT ROADM FLT" is rewritten; any other text after
						// "/" leaves the whole fault string unchanged in faultStatus.
						if(splittedFaultStatus[1].equals("INT ROADM FLT")) {
							//sample = FLT/INT ROADM FLT then only format of fault status is expected as FAULTCODE/INT ROADM FLT 
							faultStatus = splittedFaultStatus[0];
							otsInstance = otsInstance + "/" + "Internal ROADM Fault";
						}
					}
				}
			}
		}
	}
	
	public String getOtsInstance() {
		if(otsInstance!=null)
			return otsInstance;
		else
			return "-";
	}
	
	public String getDocStatus() {
		return docStatus;
	}
	
	public String getFaultStatus() {
		return faultStatus;
	}
	
	public String getOpticalStatus() {
		return opticalStatus;
	}
	
	public String getRxInstanceOfLocalNode(String otsInstance) {
		if((otsInstance != null) && (!otsInstance.isEmpty())) {
			String[] subStrings = otsInstance.split("-");
			int len = subStrings.length;
			int ingressPort;
			try {
				String rxInstanceWithoutIngressPort = null;
				//sample = SLOT8-LINE2-S1-TXP1
				//sample = RMAUX2-VMPMSSR1-S1-TXP3
				if(subStrings[len-1].contains("S")) {
					return otsInstance;
				}else {
					ingressPort = Integer.parseInt(subStrings[len-1]);
					// Ports come in odd/even pairs: 3 maps to 4 and 4 maps to 3, so
					// "SLOT8-LINE2-3" becomes "SLOT8-LINE2-4".
					if ((ingressPort % 2) != 0) {
						ingressPort = ingressPort + 1;
					}
					else {
						ingressPort = ingressPort - 1;
					}
				}
				// Only the trailing port text is replaced; everything before it, including the
				// last "-", is kept.
				rxInstanceWithoutIngressPort = otsInstance.substring(0,otsInstance.length()-subStrings[len-1].length());
				return rxInstanceWithoutIngressPort+ String.valueOf(ingressPort);
			}catch (final NumberFormatException ex) {
				Context.logError(ex);
			}
		}
		return otsInstance;
	}
}
