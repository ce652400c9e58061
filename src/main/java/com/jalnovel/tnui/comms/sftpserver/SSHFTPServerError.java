package com.jalnovel.tnui.comms.sftpserver;

/**
 * Reasons for an SSHFTPServerException.
 */
public enum SSHFTPServerError {
    /** Plugin not installed or not available */
    SFTPServer_plugin_not_installed,

    /** Cannot add FTP user because the account is already in use */
    FTPUser_already_in_use,

    /** Cannot add FTP user because service failed to start correctly */
    Port_is_already_in_use,

    /**
     * The host key could not be generated or saved
     */
    Invalid_or_Missing_Key,

    /**
     * Cannot configure a SSHFTPServer while it is being used.
     */
    SFTPServer_cannot_configure_while_in_use,

    /** Unknown */
    Unknown;
}
