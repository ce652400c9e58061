package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import java.util.Iterator;
import java.util.Vector;

public class PacketACLListCommitCommandSet extends PacketACLListCommandSets {

	/**
	 * The model.
	 */
	PacketAclListEditDialogModel model = null;

	/**
	 * Constructor.
	 *
	 * @param model
	 *            The add pkt acl model.
	 */
	PacketACLListCommitCommandSet( PacketAclListEditDialogModel model) {
		super(model);
		this.model = model;
	}

	/**
	 * Handle completion of sequential command set. Passes the completion
	 * date to the model.
	 *
	 * @see com.jalnovel.tnui.protocol.tl1.CommandSet#completed()
	 */
	@Override
	public void completed() {

		// A null date means the set did not finish with a response date, so the model is not told
		// of a commit.
		if (getDate() != null) {
			getPacketaclListEditDialogModel().commitCompleted(getDate());
		}
	}

	/**
	 * Add commands.
	 * <br>
	 * Adds the delete, enter and commit ACL list commands to the command set.
	 * @param selectedService -Selected service name.
	 */
	void addCommand(String selectedService) {
		Vector aclList = model.getAclList();
		PacketAclListEditDialogTableModel acl = null;
		// Order matters: delete all, enter each row, then commit; the list size decides the
		// delete's EDIT or COMMIT mode.
		add(new DltPKTNACLList(model, model.getCurrentShelf(), aclList.size()));
		Iterator iterator = aclList.iterator();
		while(iterator.hasNext())
		{
			acl = (PacketAclListEditDialogTableModel)iterator.next();
			// Rows are sent in the vector's iteration order, each with its own priority.
			add(new ENTPKTNACLList(model, acl.getPriority(), acl));
		}
		add(new CmmtPKTNACLList(model, model.getCurrentShelf(), selectedService));
	}
}
