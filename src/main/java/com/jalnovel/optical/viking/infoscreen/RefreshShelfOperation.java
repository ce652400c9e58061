package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.tnui.protocol.Session;

/**
 * The refresh operation which a refresh command be executed using TL1 as pairs. Cancel of this operation will cancel that pair of
 * command and response from the passed TL1 session. Firing of the operation class event will also happen here. The controller of this
 * operation does not need to implement the fire event, but to handle how the operation's events.
 * 
 */
public class RefreshShelfOperation extends GeneralRefreshOperation {

    private TL1RtrvShelf refreshCommand;

    /**
     * Creates the shelf refresh operation and its RTRV-SHELF command.
     * 
     * @param aSession the TL1 session to send command
     * @param aModel the model that this operation will support, this model will be affected
     */
    public RefreshShelfOperation(Object aSession, ShelfInfoModel aModel, String toStringString, final int tl1Multiplier,
            boolean replyInSwingThread) {
        super(aSession, aModel, toStringString);
        this.refreshCommand = new TL1RtrvShelf(this, (Session) aSession, tl1Multiplier, replyInSwingThread);

    }

    /**
     * Sends the refresh command, unless the operation was cancelled.
     */
    protected void doOperation() {
        // Null after cancel, so a cancelled operation sends nothing.
        if (this.refreshCommand != null) {
            this.refreshCommand.send();
        }
    }

    /**
     * This cancel method allows the controller class to cancel the refresh command. The command will then ignore any further replies.
     */
    public void cancel() {
        // The command is flagged cancelled, not stopped, so it just ignores any reply still
        // arriving.
        super.cancel();
        if (this.refreshCommand != null) {
            this.refreshCommand.cancel();
            this.refreshCommand = null;
        }
    }

}
