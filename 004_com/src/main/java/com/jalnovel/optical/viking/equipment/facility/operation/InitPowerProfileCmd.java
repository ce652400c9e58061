/*
 * Sends the INIT-CHC-POWERPROFILE TL1 command for one AID through a photonic facility controller.
 * Error, flow-control and parse callbacks all go through handleError, which refreshes the
 * controller's button states and shows a converted message only when an error code is given. A
 * timeout does nothing.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacResourcesI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PhotonicFacilityController;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class InitPowerProfileCmd extends InputCommand implements EquipFacResourcesI {
	private PhotonicFacilityController controller;
	private String aid;

	public InitPowerProfileCmd(Session session, String aid, DefaultFacilityController controller) {
		super("INIT-CHC-POWERPROFILE", session);
		// The cast needs a PhotonicFacilityController; any other DefaultFacilityController fails
		// here when the object is built.
		this.controller = (PhotonicFacilityController) controller;
		this.aid = aid;

		setAID(aid);
	}

	protected String getLocalizedCommand() {
		return CommandResourceAdapter.resources.getStringSafely("INIT-CHC-POWERPROFILE");
	}

	protected void handleError() {
               handleError(null);
	}

	protected void handleError(String error) {
		controller.setButtonStates();

		// The callers shown here all pass null, so they only refresh the buttons.
		if (error != null) {
			String message = convertErrorCode(error);
			message += " " + getErrorDescription() + ".";
			controller.displayResetPowerProfileError(aid, message);
		}
	}

	/**
	 * Convert TL1 error code to more user-friendly error message.
	 * 
	 * @param s
	 *            Error code
	 * @return String Error message
	 */
	public String convertErrorCode(String s) {
		String errmsg = null;

		// Codes match case-insensitively, and an unlisted code returns null. SARB uses fixed
		// English text where the other codes use a resource lookup.
		if ("SNVS".equalsIgnoreCase(s))
			errmsg = CommandResourceAdapter.resources.getStringSafely("SNVS");
		else if ("IDNV".equalsIgnoreCase(s))
			errmsg = CommandResourceAdapter.resources.getStringSafely("IDNV");
		else if ("SRCI".equalsIgnoreCase(s))
			errmsg = CommandResourceAdapter.resources.getStringSafely("SRCI");
		else if ("IIAC".equalsIgnoreCase(s))
			errmsg = CommandResourceAdapter.resources.getStringSafely("IIAC");
		else if ("SDNR".equalsIgnoreCase(s))
			errmsg = CommandResourceAdapter.resources.getStringSafely("SDNR");
		else if ("SARB".equalsIgnoreCase(s))
			errmsg = "Status, All Resources Busy. Please retry later!";

		return errmsg;
	}

	protected void flowControlled() {
		handleError(null);
	}

	protected void handleTimeOut() {
	}

	/**
	 * A parsed response is handled like an error-free finish, so the buttons are refreshed and no
	 * message is shown.
	 */
	protected void parse() {
		handleError(null);
	}
}
