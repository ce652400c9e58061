/*
 * Presents a list of SshSftpUser as five text columns: shelf, user ID, key type, and the MD5 and
 * SHA-1 fingerprints. setDataModel takes the caller's list by reference, or clears the current
 * list in place when given null, and fires a change. getValue turns a missing list, user or field
 * into "", and shows the shelf with a bay ID when the session supports it. getUserAt is the
 * row-to-user lookup used for table selection.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;

import java.util.List;

public class SSHSFTPUsersTableModel extends CommonManageKeysTableModel implements SSHSFTPUsersResource {
	private Viking viking;
	protected List<SshSftpUser> sshSftpUsersList;
	
	public List<SshSftpUser> getSshSftpUsersList(){
		return sshSftpUsersList;
	}
	
	/**
	 * Appends to the current list, so setDataModel must have supplied one first.
	 */
	public void setSshSftpUsersList (SshSftpUser user){
		sshSftpUsersList.add(user);
	}
	

	public SSHSFTPUsersTableModel(Viking aSession) {
		super();
		this.viking = aSession;
		addColumns();
	}

	public Viking getSession() {
		return viking;
	}

	/**
	 * Column order here matches the case numbers in getValue; the second argument is passed to
	 * addColumn with each title.
	 */
	protected void addColumns() {
		addColumn(SSHSFTPUsersAdapter.getStringSafely("view.column.shelf"), 80);
		addColumn(SSHSFTPUsersAdapter.getStringSafely("view.column.userID"), 80);
		addColumn(SSHSFTPUsersAdapter.getStringSafely("view.column.keyType"), 70);
		addColumn(SSHSFTPUsersAdapter.getStringSafely("view.column.md5FingerPrint"), 300);
		addColumn(SSHSFTPUsersAdapter.getStringSafely("view.column.sha1FingerPrint"), 300);
	}
	
    public int getRowCount() {
		if (sshSftpUsersList == null){
			return 0;
		}
		return sshSftpUsersList.size();

	}	
	public Object getValue(int row, int column) {
		if (sshSftpUsersList == null)
			return "";
		SshSftpUser key = sshSftpUsersList.get(row);
		if (key == null)
			return "";
		Object value = null;
		switch (column) {
		case 0:
			// The bay ID is added only when there is a session, the user has a shelf and the
			// session reports bay IDs as supported.
			if(viking != null && key.getShelf() != null && viking.isBayIDSupported()){
				String bayShelf = viking.appendBayId(key.getShelf());
				value = bayShelf;
			}else{
				value = key.getShelf();
			}
			break;
		case 1:
			value = key.getUserID();
			break;

			
		case 2:
			value = key.getKeyType();
			break;
			
		case 3:
			value = key.getMD5Fingerprint();
			break;
			
		case 4:
			value = key.getSHA1Fingerprint();
			break;
			
		}

		// Column numbers outside 0 to 4 also leave value null and show "".
		if (value == null)
			return "";
		return value.toString();
	}
	
    /**
     * A null list keeps the current list object and empties it, so anyone holding that list sees
     * it emptied too.
     */
    public synchronized void setDataModel(List<SshSftpUser> userModel) {

        
        if (userModel != null){
            sshSftpUsersList = userModel;
        }else{
            if (sshSftpUsersList != null){
            	sshSftpUsersList.clear();
            }
        }
        
        this.fireTableDataChanged();
    }
    public synchronized boolean isDataModelSet() {
        return (sshSftpUsersList != null);
    }	
	
	public SshSftpUser getUserAt(int rowIndex) {
		try {
			// Example: with 5 users, row 5 returns null. Row -1 makes get throw, which is caught,
			// and null is returned.
			if (sshSftpUsersList == null || sshSftpUsersList.size() <= rowIndex)
				return null;
			return sshSftpUsersList.get(rowIndex);
		}catch (Exception ex) {
			System.err.println();
		}
		return null;
	}

}
