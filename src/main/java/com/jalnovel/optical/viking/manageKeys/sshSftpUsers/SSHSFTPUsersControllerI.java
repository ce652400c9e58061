/*
 * Declares the refresh, delete, certificate and table-selection handlers, plus model and view
 * access and cleanUp, for the users tab.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.optical.viking.manageKeys.KeysViewI;

public interface SSHSFTPUsersControllerI {

    public void handleRefreshButton();
    public void handleTableSelection();
    public void handleuploadCertificateButton();
    public void handleDeleteButton();
    public SSHSFTPUsersModel getModel();
    public void cleanUp();
    public KeysViewI getView();
}
