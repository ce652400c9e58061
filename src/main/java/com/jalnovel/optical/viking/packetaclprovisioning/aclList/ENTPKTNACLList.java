package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.packetaclprovisioning.PacketACLResourceI;

/**
 * TL1 command to execute ENTPKTNACLList.
 *
 */
public class ENTPKTNACLList extends PacketACLListCommands
	implements PacketACLResourceI {

	/**
	 * Constructor.
	 *
	 * @param model
	 *            The session model.
	 * @param priority
	 *            The priority
	 * @param acl
	 *            The PacketAclListEditDialogTableModel
	 */
	ENTPKTNACLList(PacketAclListEditDialogModel model, String priority,
			PacketAclListEditDialogTableModel acl) {

		// One instance is built per table row, in list order, between the delete and the commit.
		super("ENT-PKTN-ACL-LIST", model.getMySession(), "ENT-PKTN-ACL-LIST");
			setAID(model.getCurrentShelf().getAID());
			setParameter(6, "PRIORITY", priority);
			setParameter(6, "IPVERSION", acl.getIpversion());

			// Numeric fields holding "0" and empty address fields are left out so the shelf keeps
			// its own default rather than receiving an explicit zero or blank.
			if (!acl.getSrcprefix().equals("0"))
				setParameter(6, "SRCPREFIX", acl.getSrcprefix());

			if (!acl.getSrcip().isEmpty())
				setParameter(6, "SRCIP", acl.getSrcip());

			if (!acl.getSrcstartport().equals("0"))
				setParameter(6, "SRCSTARTPORT", acl.getSrcstartport());

			if (!acl.getSrcendport().equals("0"))
				setParameter(6, "SRCENDPORT", acl.getSrcendport());

			if (!acl.getDestprefix().equals("0"))
				setParameter(6, "DESTPREFIX", acl.getDestprefix());

			if (!acl.getDestip().isEmpty())
				setParameter(6, "DESTIP", acl.getDestip());

			if (!acl.getDeststartport().equals("0"))
				setParameter(6, "DESTSTARTPORT", acl.getDeststartport());

			if (!acl.getDestendport().equals("0"))
				setParameter(6, "DESTENDPORT", acl.getDestendport());

			// Action and protocol are always sent, even when empty.
			setParameter(6, "ACTION", acl.getAction());
			setParameter(6, "PROTO", acl.getProto());
	}

	/**
	 * Get the tl1 command error string in getErrorDescription
	 * @return The tl1 command error string.
	 */
	protected String getErrorLogString()
	{
		return bundle.getStringSafely("ERROR_ENT_PKTN_ACL_LIST");
	}

	/**
	 * Errors are ignored for this command.
	 */
	@Override
	protected void fireError(String error) {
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
