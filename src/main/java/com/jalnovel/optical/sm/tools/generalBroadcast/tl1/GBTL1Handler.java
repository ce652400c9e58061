/*
 * Sends a general broadcast message as a sequence of SEND-IMSG commands over a TL1 session. send()
 * trims and converts the text, cuts it into chunks no longer than maxMessageLength, queues one
 * GBTL1Command per chunk and starts the sequence. The flow control, error and timeout callbacks
 * abort the set, record a localized error when the session returns a message, and finish the
 * command. The no-argument completed() reports any recorded error through GBAction, then clears
 * error, message and session.
 */
package com.jalnovel.optical.sm.tools.generalBroadcast.tl1;

import com.jalnovel.optical.sm.tools.generalBroadcast.GBAction;
import com.jalnovel.optical.sm.tools.generalBroadcast.GBResource;
import com.jalnovel.optical.sm.tools.generalBroadcast.GeneralBroadcastSupportedI;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

// class for sending GB
public class GBTL1Handler extends SequentialCommandSet implements GBResource {
    /**
     * Chunk limit in characters, measured after TL1 conversion; it changes only through
     * setMaxMessageLength.
     */
    protected int maxMessageLength = 124;
    protected String message;
    protected String error;

    public GBTL1Handler(String msg, Session session) {
        super(session);
        message = msg;
    }

  
    @Override
    public void flowControlled(InputCommand command) {
	abort();
	String sessionMsg = session.handleFlowControl();
	if (sessionMsg != null) {
	    error = gbResources.getStringSafely("error.flowControl");
	}
	completed(command);
    }
    
    @Override
    public void completed(InputCommand command) {
	super.completed(command);
	command.destroy(); // to destroy listener
    }
    
    @Override
    public void handleError(InputCommand command, String errorCode) {
	    abort();
	    String sessionMsg = session.handleError(errorCode);
	    if (sessionMsg != null) {
		error = gbResources.getStringSafely("error.error");
	    }
	    completed(command);
	}

    @Override
    public void handleTimeout(InputCommand command) {
	abort();
	String sessionMsg = session.handleTimeout();
	if (sessionMsg != null) {
	    error = gbResources.getStringSafely("error.timeOut");
	}
	completed(command);
    }

    @Override
    public void send() {
	// Clears a previous error; a blank message records one and queues no commands, yet
	// super.send() still runs.
	error = null;
	if (message == null || message.trim().length() == 0) {
	    error = gbResources.getStringSafely("error.emptyMessage");
	}
	else {
	    
	    String tempMsg = message.trim();

	    try {
	        tempMsg =  ((TL1Product)session).stringToTL1(tempMsg);
	    } catch (RuntimeException e) {
	        // keep the message unchanged if it cannot be converted
	    }

	    String nextPart;
	    while (tempMsg != null && tempMsg.length() > 0) {
		nextPart = new String(tempMsg);

		if (nextPart.length() > maxMessageLength) {
		    nextPart = nextPart.substring(0, maxMessageLength);
		}
		// A chunk that was cut short is shortened to its last space, so a 200-character message
		// with a space at index 110 is sent as 110 characters, followed by the trimmed rest.
		int end = nextPart.lastIndexOf(' ');
		if (end > 0 && tempMsg.length() != nextPart.length()) {
		    nextPart = nextPart.substring(0, end);
		    nextPart = nextPart.trim();
		} else {
		    // Otherwise a chunk ending in one backslash drops it, so an escape is not split from
		    // its next character; a lone leftover backslash becomes empty and ends the loop.
		    if (nextPart.endsWith("\\") && !nextPart.endsWith("\\\\")) {
			nextPart = nextPart.substring(0, nextPart.length() - 1);
			nextPart = nextPart.trim();
		    }
		}
		if (nextPart.length() == 0) {
		    break;
		}
		add(new GBTL1Command(nextPart, session));
		tempMsg = tempMsg.substring(nextPart.length());
		tempMsg = tempMsg.trim();
	    }
	}
	super.send();
    }

    /**
     * Non-positive values are ignored.
     */
    public void setMaxMessageLength(int max) {
	if (max > 0) {
	    maxMessageLength = max;
	}
    }    
    
    @Override
    protected void completed() {
	if (error != null && session != null) {
	    GBAction gbAction = new GBAction();
	    gbAction.gbsiReportError((GeneralBroadcastSupportedI) session, error);
	}
	cleanUp();
    }

    protected void cleanUp() {
	error = null;
	message= null;
	session = null;
    }

}
