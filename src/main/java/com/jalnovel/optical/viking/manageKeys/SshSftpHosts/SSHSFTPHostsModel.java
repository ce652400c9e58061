/*
 * Keeps the host list for the SSH/SFTP panel and feeds it to a table model. setHosts stores the
 * list and pushes it to the table, while setHostsData only pushes to the table. Change notices for
 * the table are always fired on the Swing event thread. The selected shelf is only stored here;
 * the controller keeps it aligned with its own current shelf.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;
import com.jalnovel.optical.viking.manageKeys.KeysModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The data model for the SSH/SFTP panel
 *
 */
public class SSHSFTPHostsModel extends DataModel implements KeysModelI {

    private SSHSFTPHostsTableModel tableModel;
    private boolean isDisposed = false;
    SSHSFTPHostsController controller;
    
    public SSHSFTPHostsModel(Viking ne, SSHSFTPHostsController controller) {
        super(ne);
        this.controller = controller;
        tableModel = new SSHSFTPHostsTableModel(ne);
    }
  
	/**
	 * Casts the session inherited from DataModel to the protocol Session type.
	 */
	Session getSession() {
		return (Session) session;
	}

    @Override
    public void dispose() {
        isDisposed = true;
        super.dispose();
    }
    
    /**
     * A null list is ignored and the table is unchanged. The hosts field is not updated, so
     * getHosts can differ from what the table shows.
     */
    public void setHostsData(ArrayList<SSHSFTPHosts> hostData) {
        if (hostData == null) {
            return;
        }
        tableModel.setDataModel(hostData);
        fireDataChanged();
    }

    /**
     * Runs the table notice directly when already on the event thread and otherwise queues it
     * there.
     */
    private void fireDataChanged() {
        if (SwingUtilities.isEventDispatchThread()) {
            tableModel.fireTableDataChanged();
        } else {
            SwingUtilities.invokeLater(new Runnable(){
                public void run() {
                    tableModel.fireTableDataChanged();
                }
            });
        }
    }
    
    public CommonManageKeysTableModel getTableModel() {
        return tableModel;
    }

	@Override
	public void addKeyPairs(Collection<KeyPairI> keyPairs) 
	{
		System.err.println();			
	}

	@Override
	public List<? extends KeyPairI> getData() 
	{
		return null;
	}

	@Override
	public void removeKeyPair(KeyPairI keyPair) 
	{
	}

	@Override
	public void clearKeyPairs() 
	{
	}

	private MemberShelf shelf = null;

	public void setSelectedShelf(MemberShelf shelf) {
		this.shelf = shelf;
	}

	public MemberShelf getSelectedShelf() {
		return shelf;
	}

	/**
	 * Expects a model row index, not a view row index.
	 */
	public SSHSFTPHosts getSelectedRow(int index) {
		return tableModel.getHostAtindex(index);
	}
	
	private ArrayList<SSHSFTPHosts> hosts = null;

	/**
	 * A null list clears the stored hosts but leaves the table as it was.
	 */
	public void setHosts(ArrayList<SSHSFTPHosts> hosts) {
		this.hosts = hosts;
		setHostsData(hosts);
	}

	public ArrayList<SSHSFTPHosts> getHosts() {
		return hosts;
	}

}
