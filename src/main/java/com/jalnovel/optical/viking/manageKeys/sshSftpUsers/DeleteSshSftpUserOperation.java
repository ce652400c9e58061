/*
 * Builds a TL1 request that deletes one SSH/SFTP authorized user by ID at the given AID and
 * reports its outcome to the listener.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;

public class DeleteSshSftpUserOperation extends TL1Operation {

	public DeleteSshSftpUserOperation(Object aSession) {
		super(aSession);
	}

	public DeleteSshSftpUserOperation(Session session, String aid, CommandListenerI aListener,
			String userID) {
		super(session);
		add(aListener);
		setAID(aid);
		setCommand("DLT-SSH-AUTHUSER");
		// The ID is wrapped in double quotes, so bob is sent as "bob".
		setParameter("USERID", '\"' + userID + '\"');
	}
}
