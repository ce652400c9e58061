package com.jalnovel.tnui.comms.ftpclient;

import java.io.IOException;

import org.apache.commons.net.io.CopyStreamAdapter;

/**
 * The FTP client of the file transfers: in "Passive" mode the client opens the data connections,
 * in any other the server does. Its listener follows the bytes a transfer has moved.
 */
public class FTPClient extends com.oroinc.net.ftp.FTPClient
{
    private final boolean passive;

    public FTPClient(String mode)
    {
        // Any other mode, null included, gives active mode. The comparison ignores case.
        passive = "Passive".equalsIgnoreCase(mode);
    }

    @Override
    protected void _connectAction_() throws IOException
    {
        super._connectAction_();
        // Passive mode is entered after the superclass connect action, so it applies on every
        // connect of this client.
        if (passive) {
            enterLocalPassiveMode();
        }
    }

    public void setFTPClientListener(final FTPClientListener listener)
    {
        setCopyStreamListener(new CopyStreamAdapter()
        {
            @Override
            public void bytesTransferred(long totalBytesTransferred, int bytesTransferred, long streamSize)
            {
                // Only the running total is passed on; the per-call count and stream size are
                // dropped. A later call replaces this listener.
                listener.transferData(totalBytesTransferred);
            }
        });
    }
}
