package com.jalnovel.tnui.comms.ftpserver;

/**
 * Told of the exceptions raised in the FTP server.
 */
public interface FTPDExceptionListener
{
    /**
     * A connection reports here the IOException that ended its session.
     */
    void exceptionOccured(FTPDExceptionEvent event);
}
