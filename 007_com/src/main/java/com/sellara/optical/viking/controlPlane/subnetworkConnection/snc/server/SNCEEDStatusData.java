package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

/**
 * This class is for handling EED status here.
 * It give all information about EED status.
 *
 */
public class SNCEEDStatusData {
	
	/**
	 * Fields start empty, so unparsed parts read as "" rather than null. getOtsInstance returns
	 * "-" only when an endpoint value set below was null.
	 */
	private String otsInstance = "";
	private String docStatus = "";
	private String faultStatus = "";
	private String opticalStatus = "";
	
	/**
	 * Constructor
	 * Handles the EED status forward path and reverse path separately
	 * 
	 * @param statusString EED status
	 * @param sncData SNC instance
	 * @param isForward true for the forward path, false for the reverse path
	 */
	public SNCEEDStatusData(final String statusString, final SNCData sncData, final boolean isForward)
	{
		if (statusString != null && !statusString.isEmpty()) {
			// "RX" strings use the colon form. The text before the first colon, with whitespace
			// removed, is the optical status and the next part is the fault status. With no colon
			// the fault is "NOFLT". split drops trailing empties, so "RXOK:" also gives "NOFLT".
			if(statusString.startsWith("RX")) {
				splitStatusData(statusString,sncData,isForward);	
			} else {
				splitStatusData(statusString);
			}
		}
	}

	/**
	 * Constructor
	 * Handles the EED status forward path and reverse path separately
	 * 
	 * @param statusString EED status
	 * @param sncData SNC instance
	 * @param cascadedOTSInstance OTS instance value of RChannel,Non Reg
	 */
	public SNCEEDStatusData(final String statusString, final SNCData sncData,final String cascadedOTSInstance) {
		// Both strings must be non-empty, otherwise every field stays empty.
		if (statusString != null && !statusString.isEmpty() && cascadedOTSInstance != null && !cascadedOTSInstance.isEmpty()) {
			if(statusString.startsWith("RX")) {
				otsInstance = cascadedOTSInstance;
				if(statusString.split(":").length == 1) {
					faultStatus = "NOFLT";
				}else {
					opticalStatus = statusString.split(":")[0].replaceAll("\\s+", "");
					faultStatus = statusString.split(":")[1];
				}
			} else {
				splitStatusData(statusString);
			}
		}
	}

	/**
	 * @param statusString EED status
	 * @param sncData SNC instance
	 * @param isForward true for the forward path, false for the reverse path
	 * This method handles to get the eed status of forward path and reverse path separately
	 */

	private void splitStatusData(final String statusString, final SNCData sncData,final boolean isForward) {
		if(isForward) {
			// The forward path reports the remote endpoint, the reverse path the local endpoint.
			otsInstance = sncData.getRemoteEndPoint();
		}else {
			otsInstance = sncData.getLEP();
		}
		if(statusString.split(":").length == 1) {
			faultStatus = "NOFLT";
		}else {
			opticalStatus = statusString.split(":")[0].replaceAll("\\s+", "");
			faultStatus = statusString.split(":")[1];
		}
	}

	/**
	 * This method will get the EED status string like 	"[1-1-5-1-9]IS[-PW-N3R1] ; [1-1-5-1-10]IS[-PW-N3R1]"
	 * and split the string to up facility, document status, Fault status, etc
	 * @param status
	 */
	private void splitStatusData(final String status) {
		// Splits before each "[" and after a "]" followed by a digit. Example: "OTS[IS][OPT:FLT]"
		// gives OTS instance "OTS", doc status "IS", optical "OPT", fault "FLT".
		final String[] statusForward = status.split("(?=\\[)|(?<=\\]\\d)");
		if(statusForward.length > 0 && !statusForward[0].isEmpty()) {
			this.otsInstance = statusForward[0];
		}
		if(statusForward.length > 1 && !statusForward[1].isEmpty()) {
			docStatus = statusForward[1].replaceAll("\\[|\\]", "");
		}
		// A missing document status defaults to "IS".
		if(docStatus.isEmpty()) {
			docStatus = "IS";
		}
		if(statusForward.length > 2 && !statusForward[2].isEmpty()) {
			final String[] editedStatusForward = statusForward[2].replaceAll("\\[|\\]", "").split(":");
			opticalStatus = editedStatusForward[0];
			if(editedStatusForward.length > 1 && !editedStatusForward[1].isEmpty()) {
				faultStatus = editedStatusForward[1];
			}
		}
	}

	public String getOtsInstance() {
		if(otsInstance != null) {
			return otsInstance;
		}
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

}
