package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;

/**
 * TL1 command to execute DLT-PKTN-ACL.
 *
 */
public class DltPKTNACLList extends PacketACLListCommands
	implements PacketACLResourceI {

	/**
	 * Constructor.
	 *
	 * @param model
	 *            The session model.
	 * @param shelf
	 *            The member shelf.
	 * @param listSize
	 *            The number of ACL entries; selects EDIT when positive, otherwise COMMIT.
	 */
	DltPKTNACLList(PacketAclListEditDialogModel model,
					MemberShelf shelf, int listSize) {

		// This delete always runs first in the commit set, clearing the shelf list before entries
		// are re-entered.
		super("DLT-PKTN-ACL-LISTALL", model.getMySession(), "DLT-PKTN-ACL-LISTALL");
		setAID(shelf.getAID());
		// A non-empty list opens the list for editing so the following entries can be added; an
		// empty list commits the deletion directly.
		if (listSize > 0)
			setParameter(6, "LIST", "EDIT");
		else
			setParameter(6, "LIST", "COMMIT");
	}

	/**
	 * Get the tl1 command error string in getErrorDescription
	 * @return The tl1 command error string.
	 */
	protected String getErrorLogString()
	{
		return bundle.getStringSafely("ERROR_DLT_PKTN_ACL_LISTALL");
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
