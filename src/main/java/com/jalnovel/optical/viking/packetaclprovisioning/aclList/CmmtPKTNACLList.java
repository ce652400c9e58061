package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;

/**
 * TL1 command to execute CMMT-PKTN-ACL.
 *
 */
public class CmmtPKTNACLList extends PacketACLListCommands
	implements PacketACLResourceI {

	/**
	 * Constructor.
	 *
	 * @param model
	 *            The session model.
	 * @param shelf
	 *            The member shelf.
	 * @param selectedService
	 * 			  The selected service
	 */
	CmmtPKTNACLList(PacketAclListEditDialogModel model,
			MemberShelf shelf, String selectedService) {

		// The command name doubles as the operation id returned by getOperationId.
		super("CMMT-PKTN-ACL", model.getMySession(), "CMMT-PKTN-ACL");
		setAID(shelf.getAID());
		// Block 6 carries the service name; the commit applies the list entered before it to that
		// service.
		setParameter(6, "SERVICE", selectedService);
	}

	/**
	 * Get the tl1 command error string in getErrorDescription
	 * @return The tl1 command error string.
	 */
	protected String getErrorLogString()
	{
		return bundle.getStringSafely("ERROR_CMMT_PKTN_ACL_LIST");
	}

	/**
	 * Handle response.
	 * <br>
	 * Parses all information in the TL1 response and reports any errors.
	 */
	protected void handleResponse() {
		// do nothing, everything handled in parent
	}
}
