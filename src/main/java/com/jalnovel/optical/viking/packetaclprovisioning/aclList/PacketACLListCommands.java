package com.jalnovel.optical.viking.packetaclprovisioning.aclList;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Abstract class to implement all packet ACL list commands
 */
public abstract class PacketACLListCommands extends InputCommand {

    /**
     * The operation identifier.
     */
    private String id;

    /**
     * Constructor
     * @param cmd The TL1 command being accessed
     * @param mySession The session the command belongs too.
     * @param action The operation TL1 identifier
     */
    protected PacketACLListCommands(String cmd, Session mySession, String action) {
        super(cmd, mySession);
        id = action;
    }

    /**
     * Fire an error response to registered listeners.
     * @param error The error message
     */
    protected void fireError(String error)
    {
    }

    /**
     * Handle flow control.
     * <br>Call session handleFlowControl()with information on the command that was flow controlled.
     */
    protected void flowControlled() {
        // Commands attached to an operation leave flow control to that operation; only standalone
        // commands report it themselves.
        if( operation == null ) {
            String sessionMsg = session.handleFlowControl();
            fireError( sessionMsg );
        }
    }

    /**
     * Get the tl1 command error string in getErrorDescription
     * @return The tl1 command error string.
     */
    protected abstract String getErrorLogString();

    /**
     * Handle error.
     * @param error The error message.
     */
    protected void handleError( String error ) {
        if( operation == null ) {
            // getErrorDescription supplies the command-specific text, which subclasses tie to
            // getErrorLogString.
            String sessionMsg = ((Viking)session).handleError(getErrorDescription(), error);
            fireError( sessionMsg );
        }
    }

    /**
     * Handle a timeout response.
     */
    protected void handleTimeOut() {
        if( operation == null ) {
            String sessionMsg = session.handleTimeout();
            // A null message from the session means nothing is reported for the timeout.
            if (sessionMsg != null) {
                fireError( sessionMsg );
            }
        }
    }

    /**
     * Handle response.
     * <br>
     * Parses all information in the TL1 response and reports any errors.
     */
    protected abstract void handleResponse();

    /**
     * Get the commands operation ID.
     * @return The operation id for the command.
     */
    protected String getOperationId ()
    {
        return id;
    }

    /**
     * @see com.jalnovel.tnui.protocol.tl1.InputCommand
     */
    protected void parse() {
        // Response parsing is delegated entirely to the subclass; the shown subclasses do nothing
        // here.
        handleResponse();
    }
}
