/*
 * Holds the users tab's data for its controller: a SSHSFTPUsersTableModel that the view displays,
 * the selected shelf and the last retrieved user list. setSshSftpUsersList stores the list and
 * also hands the same object to the table model, so clearing it through the table empties the
 * stored list as well. addSshSftpUserData fills the table without touching the stored list. Change
 * events are fired on the Swing event thread, directly or through invokeLater.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;
import com.jalnovel.optical.viking.manageKeys.KeysModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

public class SSHSFTPUsersModel extends DataModel implements KeysModelI {

	private boolean isDisposed = false;
	
	private SSHSFTPUsersTableModel tableModel;
	
	SSHSFTPUsersController controller;
	private MemberShelf shelf = null;
	
	
	public SSHSFTPUsersModel(Viking ne, SSHSFTPUsersController controller) {
		super(ne);
		this.controller = controller;
		this.tableModel = new SSHSFTPUsersTableModel(ne);
	}
	
	Session getSession(){
		return (Session)this.session;
	}
	
	/**
	 * Marks the model disposed before the DataModel cleanup runs.
	 */
	public void dispose(){
		this.isDisposed = true;
		super.dispose();
	}
	
    /**
     * A null list is ignored and fires no event; a non-null list replaces the table's rows without
     * setting sshSftpUserList.
     */
    public void addSshSftpUserData(List<SshSftpUser> sshSftpUsersList) {
        if (sshSftpUsersList == null) {
            return;
        }
        
        tableModel.setDataModel(sshSftpUsersList);
        fireDataChanged();
    }
    
    /**
     * Null clears the table's current list in place (if one was set) instead of dropping it;
     * either way a change event follows.
     */
    public void setSshSftpUserData(List<SshSftpUser> sshSftpUsersList){
    	 if (sshSftpUsersList == null) {
    		 tableModel.setDataModel(null);
         }else{
        	 tableModel.setDataModel(sshSftpUsersList);
         }
         
    	
        fireDataChanged();
    }
    


	/**
	 * Table change events must run on the event thread; callers on other threads have the event
	 * queued instead.
	 */
	private void fireDataChanged() {
        if ( SwingUtilities.isEventDispatchThread() ) {
            tableModel.fireTableDataChanged();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                	SSHSFTPUsersModel.this.tableModel.fireTableDataChanged();
                }
            });
        }
    }
	

	
	
	@Override
	public void clearKeyPairs() {
		
		
	}

	@Override
	public CommonManageKeysTableModel getTableModel() {
		return tableModel;
	}

	@Override
	public void addKeyPairs(Collection<KeyPairI> pairs) {
		System.err.println();
		
	}
	
    public void setSelectedShelf(MemberShelf shelf){
        this.shelf = shelf;
    }
    
    public MemberShelf getSelectedShelf(){
        return this.shelf;
    }

	@Override
	public void removeKeyPair(KeyPairI keyPair) {
		
	}
	
	/**
	 * Returns null for a row the table's list does not have.
	 */
	public SshSftpUser getSelectedRow(int selectedRow) {
		return tableModel.getUserAt(selectedRow);
	}
	private List <SshSftpUser> sshSftpUserList = null;
	/**
	 * The same list object goes to the table model, so later in-place changes to either one show
	 * in both.
	 */
	public void setSshSftpUsersList(List<SshSftpUser> list){
		sshSftpUserList = list;
		setSshSftpUserData(list);
	}
	public List <SshSftpUser> getSshSftpUserList(){
		return sshSftpUserList;
	}
	@Override
	public List<? extends KeyPairI> getData() {
		return null;
	}

}
