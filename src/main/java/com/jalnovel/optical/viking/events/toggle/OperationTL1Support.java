package com.jalnovel.optical.viking.events.toggle;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.BaseInputCommand;
import com.jalnovel.tnui.protocol.Session;

/**
 * Abstract class that supports the communication with a single TL1 command that does not care about the responses. This is for operations
 * like enabling or disabling the TL1 events.
 */
public abstract class OperationTL1Support extends Operation {
    /**
     * True from execute until completion, failure or cancel; the fire methods and cancel reset it
     * together with currentCommand.
     */
    private boolean         running        = false;
    private BaseInputCommand currentCommand = null;
    /** The listener that asked for this operation. */
    private CommandListenerI originator     = null;
    
    /**
     * Create the command-based operation with valid session.
     * 
     * @param aSession valid TL1 session.
     */
    public OperationTL1Support(final Session aSession) {
        super(aSession, null);
    }
    
    /**
     * Only acts while a command is outstanding, so a second cancel, or one after completion, fires
     * no cancelled event.
     */
    @Override
    public void cancel() {
        //NOTE: We support the command to be cancelled. However, no action is taken on the communication side. Simply, the command no
        //      longer listens to received messages.
        if (currentCommand != null) {
            currentCommand.setOperationListener(null);
            running = false;
            currentCommand = null;
            fireOperationCancelled(null);
        }
    }
    
    @Override
    public void undo() {
        // an UNDO is intended to undo changes to a model, this one doesn't
        // affect the model at all so do nothing.
    }
    
    @Override
    public void execute() {
        // The listener is attached before send so that a reply delivered straight away still
        // reaches this operation.
        running = true;
        //Just send the command.
        currentCommand = createTL1Command();
        currentCommand.setOperationListener(this);
        currentCommand.send();
    }
    
    public abstract BaseInputCommand createTL1Command();

    public void setOriginator(final CommandListenerI anOriginator) {
        originator = anOriginator;
    }
    
    /**
     * Convenience method for external who may be curious if this operation is started and running.
     * 
     * @return true is the operation is started but not yet completed.
     */
    public boolean isRunning() {
        return running;
    }
    
    /**
     * Fire the operation complete for this operation. First clean up internal references then continue with the complete process.
     * 
     * @param aContext optional context.
     */
    public void fireOperationCompleted(final Object aContext) {
        // Detaching first stops any late reply from firing a second event on this operation.
        currentCommand.setOperationListener(null);
        running = false;
        currentCommand = null;
        super.fireOperationCompleted(aContext);
    }
    
    /**
     * Fire the operation failed for this operation. First clean up internal references then continue with the failed process.
     * 
     * @param anOperationError a required error.
     * @param aContext optional context.
     */
    public void fireOperationFailed(final OperationError anOperationError, final Object aContext) {
        // Same precondition as completion: currentCommand must still be set.
        currentCommand.setOperationListener(null);
        running = false;
        currentCommand = null;
        super.fireOperationFailed(anOperationError, aContext);
    }
}
