/*
 * Sends the CMMT-PKTN-ACL TL1 command with the model's service value. It reports success, error,
 * timeout or flow control to the model's matching editCompleted callbacks and destroys itself
 * after each.
 */
package com.jalnovel.optical.viking.packetaclprovisioning.aclService;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class CommitAclServiceOperation extends InputCommand implements
		PacketACLResourceI {
	
	private int shelfId = Integer.MAX_VALUE;
	private PacketAclServiceModel model;
	
	
	CommitAclServiceOperation (PacketAclServiceModel model,
			Session mySession) {
      	super("CMMT-PKTN-ACL", mySession);
      	setAID("SHELF-" + shelfId);
      	this.model=model;
      	// With no service, the command is sent without a SERVICE parameter.
      	if (model.getService() == null) {
			return;
		}

      	if (model.getService() != null)
			setParameter(6, "SERVICE", model.getService()
					.toString());
	}
    
	protected void handleError(String error) {
		if (null != model) {
			model.editCompletedError(error);
			destroy();
		}
	}

	protected void flowControlled() {
		if (null != model) {
			model.editCompletedFlowControlled();
			destroy();
		}
	}

	protected void handleTimeOut() {
		if (null != model) {
			model.editCompletedTimeOut();
			destroy();
		}
	}

	protected void parse() {
		// Only a complete response counts as success; an incomplete one leaves the command alive.
		if (response.isComplete() && (null != model)) {
			model.editCompleted(response.getDate());
			destroy();
		}
	}

	
}
