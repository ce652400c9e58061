package com.jalnovel.tnui.comms.ftpserver;

/**
 * A request to the FTP server that cannot be carried out, such as access outside the home of the
 * user.
 */
public class FTPDException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The message is sent to the client after the reply code 550.
     */
    public FTPDException(String message)
    {
        super(message);
    }
}
