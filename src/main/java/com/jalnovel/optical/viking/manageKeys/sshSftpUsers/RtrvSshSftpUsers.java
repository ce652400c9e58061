/*
 * Sends a TL1 retrieve for the SSH/SFTP authorized users of the model's selected shelf. parseLine
 * turns each response line into an SshSftpUser appended to a list, which getSshSftpUserList
 * returns whole and getSshSftpUser caps at 20.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

class RtrvSshSftpUsers extends BasicTL1Operation {
	SSHSFTPUsersModel model = null;

	int rowCounter = 0;

	private List<SshSftpUser> sshSftpUserList;

	public List<SshSftpUser> getSshSftpUserList() {
		return sshSftpUserList;
	}

	public RtrvSshSftpUsers(Object aSession, SSHSFTPUsersModel aModel) {
		super(aSession);
		model = aModel;
		sshSftpUserList = new ArrayList<SshSftpUser>();
		Viking product = (Viking) aSession;
		int shelfnumber = model.getSelectedShelf().getShelfNumber();

		setCommand("RTRV-SSH-AUTHUSER");
		// The AID comes from the selected shelf at construction, so shelf number 3 gives
		// "SHELF-3".
		setAID("SHELF-" + shelfnumber);
	}

	/*
	 * Parses one response line into an SshSftpUser and adds it to the list.
	 */
	@Override
	protected void parseLine(TL1Line line) {
		// A null line adds nothing.
		if (line == null) {
			return;
		}

		SshSftpUser sshSftpUser = new SshSftpUser();

		String shelfAid = null;
		String userID = null;
		String keyType = null;
		String fingerPrint = null;
		String md5FingerPrint = null;
		String sha1FingerPrint = null;

		shelfAid = line.getAID();
		userID = line.getNamedItemValue("USERID");
		keyType = line.getNamedItemValue("KEYTYPE");
		md5FingerPrint = line.getNamedItemValue("MD5");
		sha1FingerPrint = line.getNamedItemValue("SHA1");

		sshSftpUser.setShelf(shelfAid);
		sshSftpUser.setUserID(userID);
		sshSftpUser.setKeyType(keyType);
		sshSftpUser.setMD5FingerPrint(md5FingerPrint);
		sshSftpUser.setSHA1FingerPrint(sha1FingerPrint);

		// Entries keep response order.
		sshSftpUserList.add(sshSftpUser);
	}

	/**
	 * Returns up to the first 20 retrieved users.
	 * 
	 * @return The list of SshSftpUser objects.
	 */
	List getSshSftpUser() {

		List list = new ArrayList(20);

		// With 35 users, rows is 20; with 7, rows is 7 and all are copied.
		int rows = Math.min(20, sshSftpUserList.size());
		for (int row = 0; row < rows; row++) {
			SshSftpUser sshSftpUser = sshSftpUserList.get(row);
			list.add(sshSftpUser);
		}
		return list;
	}

}
