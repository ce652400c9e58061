package com.jalnovel.tnui.comms.ftpserver;

/**
 * Interface implemented by anyone interested in status messages of an FTPServer.
 */

public interface FTPServerListener
{

    /**
     * Info. on the current status of the FTP server.
     */
    public void ftpStatusMessage(String statusMessage);

}
