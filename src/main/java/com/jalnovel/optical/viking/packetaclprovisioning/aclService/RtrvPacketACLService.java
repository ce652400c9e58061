package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Retrieves the packet ACL service state with RTRV-PKTN-ACL and sends every result to the model.
 */
class RtrvPacketACLService extends InputCommand implements
		PacketACLResourceI {

	private PacketAclServiceModel model;

	public RtrvPacketACLService(PacketAclServiceModel auModel,
			Session mySession) {
		super("RTRV-PKTN-ACL", mySession);
		model = auModel;
	}

	/**
	 * Override destroy to do our one thing before calling super.
	 */
	@Override
	public void destroy() {
		// Clearing the model first makes the null checks in the handlers stop any later callback
		// once the command is done.
		model = null;
		super.destroy();
	}

	/**
	 * No more Flow Controlled states from TL1.
	 */
	protected void flowControlled() {
		// Each ending path reports to the model once, then destroys the command; after that model
		// is null and further calls do nothing.
		if (model != null) {
			model.retrieveCompletedFlowControlled();
			destroy();
		}
	}

	/**
	 * Default error. An error is a !!EROR.
	 */
	protected void handleError(String error) {
		if (model != null) {
			model.retrieveCompletedError(error);
			destroy();
		}
	}

	/**
	 * Default timeout.
	 */
	protected void handleTimeOut() {
		if (model != null) {
			model.retrieveCompletedTimeOut();
			destroy();
		}
	}

	/**
	 * Incoming lines coming from TL1.
	 */
	protected void parse() {
		if(model == null)
			return;
		while (parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();
			if (line.isQuotedLine())
				parseLine(line);
		}
		// The model is told the retrieve is complete only after every quoted line has been passed
		// on, using the response date.
		if (response.isComplete() && model != null) {
			model.retrieveCompleted(response.getDate());
			destroy();
		}
	}

	/**
	 * Parse quoted lines. Get the value that comes after SERVICE= and pass it to the model.
	 */
	private void parseLine(TL1Line line) {
		String key = null;
		String service = null;
		String value = null;

		// If SERVICE appears more than once the last value wins; if it is missing, null is passed
		// to the model.
		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
            key = token.key;
            value = token.value;
			if ("SERVICE".equals(key))
				service = value;
		}
		model.addData(service);
	}

}
