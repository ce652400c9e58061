package com.jalnovel.tnui.comms.ftpserver;

import java.util.EventObject;

/**
 * An exception raised in the FTP server, with the server or connection it came from.
 */
public class FTPDExceptionEvent extends EventObject
{
    private static final long serialVersionUID = 1L;
    private final Exception exception;

    /**
     * The source is the server or connection that raised the exception. EventObject refuses a null
     * source.
     */
    public FTPDExceptionEvent(Object source, Exception exception)
    {
        super(source);
        this.exception = exception;
    }

    public Exception getException()
    {
        return exception;
    }
}
