package com.jalnovel.tnui.comms.ftpserver;

import java.util.EventObject;

/**
 * A change on a connection of the FTP server: the connection and the command that caused it.
 */
public class FTPDEvent extends EventObject
{
    private static final long serialVersionUID = 1L;
    private final String command;

    /**
     * The source is the connection. The command is the full line, or just PASS for a password
     * line.
     */
    public FTPDEvent(FTPDConnection connection, String command)
    {
        super(connection);
        this.command = command;
    }

    public String getCommand()
    {
        return command;
    }
}
