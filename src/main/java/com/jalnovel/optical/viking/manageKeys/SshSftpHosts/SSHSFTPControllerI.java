/*
 * Controller contract for the SSH/SFTP hosts view: refresh, upload, delete and table-selection
 * handlers, model and view access, and cleanup.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.optical.viking.manageKeys.KeysViewI;

public interface SSHSFTPControllerI {
	public void handleRefreshButton() ;
	public void handleTableSelection() ; 
	public SSHSFTPHostsModel getModel() ;
	public void cleanUp() ;
	public KeysViewI getView() ;
	public void handleuploadCertificateButton() ;
	public void handleDeleteButton() ;
}
