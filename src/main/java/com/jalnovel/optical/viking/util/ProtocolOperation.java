package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.tnui.protocol.Session;

/**
 * Operation that handles file URLs without setting up a file transfer
 * server, and otherwise behaves as an FTPOperation.
 */
public class ProtocolOperation extends FTPOperation {

    /**
     * The URL specifies a file to be transferred to or from an NE.
     * This field is immutable.
     */
    private final URLModel url;


    /**
     * Create a file transfer protocol operation.
     *
     * @param session
     *            An NE session.
     * @param url
     *            An URLModel object.
     */
    public ProtocolOperation(Session session, URLModel url) {
        super(session, url);
        // A separate reference is kept because this class needs the URL protocol before it
        // delegates.
        this.url = url;
    }

    /**
     * This method will execute the operation.
     */
    @Override
    public void execute() {

        // A file URL does not use the FTP server, so the server set-up
        // in FTPOperation's execute method is bypassed.
        if ("file".equals(url.getProtocol())) {

            // The file protocol skips all server set-up and sends the command directly.
            super.executeProtocol();
        } else {
            super.execute();
        }

    }

}
