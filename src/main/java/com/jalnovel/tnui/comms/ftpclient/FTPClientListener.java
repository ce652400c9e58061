/*
 * Callback through which an FTP client reports bytes transferred.
 */
package com.jalnovel.tnui.comms.ftpclient;

import java.util.EventListener;

public interface FTPClientListener extends EventListener
{

    public void transferData(long bytes);
    
}
