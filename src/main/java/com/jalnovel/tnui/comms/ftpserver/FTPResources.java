/*
 * Supplies the English text for the FTP messages as a ListResourceBundle, mapping each key
 * constant to its message. FTPResource looks the messages up by this class's base name and key,
 * and getContents hands the table to the standard bundle lookup.
 */
package com.jalnovel.tnui.comms.ftpserver;

import com.jalnovel.common.widgets.WidgetUtilities;

import java.util.ListResourceBundle;

/**
 * Resource bundle containing message strings used by FTPD
 */
public class FTPResources
extends ListResourceBundle
{
    /**
     * Fixed once at class initialisation and spliced into the FTP_EXIST message.
     */
    private static final String                   NAME                       = WidgetUtilities.getTitleManagementSystem();

    /**
     * Each key constant equals its own name and matches a lookup key in FTPResource.
     */
    public static final String                    FTP_EXIST                  = "FTP_EXIST";

    public static final String                    FTP_PORT_IN_USE            = "FTP_PORT_IN_USE";

    public static final String                    FTP_OPENED                 = "FTP_OPENED";

    public static final String                    FTP_CONNECTION_ERROR       = "FTP_CONNECTION_ERROR";

    public static final String                    FTP_CLOSED                 = "FTP_CLOSED";

    public static final String                    FTP_EXIST2                 = "FTP_EXIST2";

    public static final String                    FTP_CREATE_ACCOUNT         = "FTP_CREATE_ACCOUNT";

    public static final String                    FTP_REMOVE_ACCOUNT         = "FTP_REMOVE_ACCOUNT";

    public static final String                    FTP_ONPORT                 = "FTP_ONPORT";

    /**
     * Rows are key and message pairs; some messages contain "\n" for line breaks, and several end
     * or start with a space so callers can join a value to them, as FTP_EXIST2 ends in "port: ".
     */
    public static final Object[][] contents =
        {
            {FTP_OPENED,
                "FTP connection opened. "},
                {FTP_CLOSED,
                    "FTP connection closed. "},
                    {FTP_CONNECTION_ERROR,
                        "Could not start a new FTP server. The FTP port may already be in use. \nIf the port is not in use and the problem persists, wait a few minutes before retrying."},
                        {FTP_EXIST,
                            "A server is already listening on the requested port.\nThis server is assumed to be an FTP server.\n"
                            + NAME + " will not launch its own server."},
                            {FTP_PORT_IN_USE,
                                "Either the requested port is not allowed, or is in use and is not accepting connections.\nUse another port or terminate the connection on that port."},
                                {FTP_EXIST2,
                                    "FTP Server already exists on port: "},
                                    {FTP_CREATE_ACCOUNT,
                                        "Creating FTP user account for: "},
                                        {FTP_REMOVE_ACCOUNT,
                                            "Removing FTP user account for: "},
                                            {FTP_ONPORT,
                                                " on port: "}};
    /**
     * Returns the shared array itself, which ListResourceBundle reads to build its key table.
     */
    @Override
    protected Object[][] getContents()
    {
        return contents;
    }
}
