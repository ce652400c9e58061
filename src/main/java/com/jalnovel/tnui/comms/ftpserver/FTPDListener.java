package com.jalnovel.tnui.comms.ftpserver;

/**
 * Told of the connections to the FTP server and the commands on them.
 */
public interface FTPDListener
{
    /**
     * Each line a connection reads is reported before it is carried out, QUIT included.
     */
    void stateChanged(FTPDEvent event);
}
