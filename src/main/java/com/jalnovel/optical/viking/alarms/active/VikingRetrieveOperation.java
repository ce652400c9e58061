package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.alarms.consolidated.ConsolidatedAlarmsModel;
import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * Performs a TL1 retrieve on all current alarms for the Alarms Model passed in.
 */
public class VikingRetrieveOperation extends SequentialCommandSet {

    protected VikingAlarmsModel model;

    /**
     * Time stamp to save from a successful ALL case.
     **/
    private String lastUpdateTime;

    /**
     * Tracks the state of the commandSet. Default state should be success.
     */
    private boolean commandSetSuccess = true;

    /**
     * Recorded flow control state for this command set.
     */
    private boolean flowControl = false;

    /**
     * Recorded timeout state for this command set.
     */
    private boolean timeOut = false;

    /**
     * Recorded error state for this command set.
     */
    private boolean error = false;

    /**
     * Saves the last error code.
     */
    private String errorCode;

    /**
     * Number of problems
     */
    private int numProblems = 0;

    /**
     * Number of commands removed from the list after an error
     */
    private int numRemoved = 0;

    /**
     * Stays empty unless the shelf constructor is used; the shelf is chosen by the addCommand
     * argument instead.
     */
    private String shelfId = "";

    /**
     * Creates a target identifier retrieve command
     * 
     */
    public VikingRetrieveOperation(VikingAlarmsModel aModel) {
        init(aModel);
    }

    /**
     * Creates a target identifier retrieve command with shelf id specified
     * 
     */
    public VikingRetrieveOperation(VikingAlarmsModel aModel, String shelfId) {
        init(aModel, shelfId);
    }

    /**
     * Initializing the base states for all cached variables.
     * 
     * @param aModel
     *            Alarms model that is hooking up for data
     */
    private void init(VikingAlarmsModel aModel) {
        model = aModel;
        lastUpdateTime = "";
        commandSetSuccess = true;
        flowControl = false;
        timeOut = false;
        error = false;
        errorCode = null;
        numProblems = 0;
    }

    private void init(VikingAlarmsModel aModel,
            String shelNum) {
        model = aModel;
        lastUpdateTime = "";
        commandSetSuccess = true;
        flowControl = false;
        timeOut = false;
        error = false;
        errorCode = null;
        numProblems = 0;
        shelfId = shelNum;

    }

    /**
     * A ConsolidatedAlarmsModel passed here resolves to the VikingAlarmsModel overload of init, so
     * it must also be one.
     */
    public VikingRetrieveOperation(ConsolidatedAlarmsModel aModel) {
        init(aModel);
    }

    /**
     * Add TL1 commands to retrieve alarms
     */
    public void addCommand() {
        add(new VikingRetrieveConditionAll(model));
        add(new VikingRetrieveAlarmEnv(model));
    }

    /**
     * Add TL1 commands to retrieve alarms
     * 
     * @param theShelfId
     *            Shelf Id of the target
     */
    public void addCommand(String theShelfId) {
        add(new VikingRetrieveConditionAll(model,
                theShelfId));
        add(new VikingRetrieveAlarmEnv(model,
                theShelfId));
    }

    /**
     * Set the flag of the success state of the whole <code>CommandSet</code>
     * 
     * @param theState
     *            true indicates the commandSet was successful, false otherwise
     */
    public void setSuccessFlag(boolean theState) {
        commandSetSuccess = theState;
    }

    @Override
    public void completed() {
        if (commandSetSuccess) {
            model.retrieveCompletedSuccess(lastUpdateTime);
            error = false;
            timeOut = false;
        } else {
            // Partial success means at least one command got through. For example, with 2 commands
            // and 1 problem, the model is told about the partial success.
            if (numProblems < commands.size() + numRemoved) {
                model.handlePartialSuccess(lastUpdateTime);
            }

            // reset the next retrieve start time
            if (numProblems == commands.size() + numRemoved) {
                // When every command failed, the update time is cleared so the next retrieve
                // starts over.
                model.setLastUpdateTime("");
            }
            // Only one failure kind is reported, with error first, then timeout, then flow
            // control.
            if (error) {
                model.retrieveCompletedError(errorCode);
            } else if (timeOut) {
                model.retrieveCompletedTimeout();
            } else if (flowControl) {
                model.retrieveCompletedFlowControlled();
            }

        }

        // remove the commands from the vector
        // this prevents accumulation of commands
        // in the event of multiple retrieve operations
        commands.removeAllElements();
    }

    @Override
    public void flowControlled(InputCommand command) {
        // A flow-controlled or timed-out command aborts the whole set and completes it at once.
        abort();
        commandSetSuccess = false;
        numProblems += 1;
        flowControl = true;
        completed();
    }

    @Override
    public void handleError(InputCommand command, String aErrorCode) {
        error = true;
        commandSetSuccess = false;
        numProblems += 1;
        errorCode = aErrorCode;
        // After an error, the failed command is dropped and the remaining ones are still sent.
        commands.remove(command);
        numRemoved += 1;
        send();
    }

    @Override
    public void completed(InputCommand command) {
        if (command instanceof TIDCBroadcastInputCommand) {
            TIDCBroadcastInputCommand ntwkCommand = (TIDCBroadcastInputCommand) command;
            // Summary codes present in a broadcast response mark the command as a problem even
            // though the command itself completed.
            if (ntwkCommand.getSummaryCodes() != null) {
                error = true;
                commandSetSuccess = false;
                numProblems += 1;
                errorCode = ntwkCommand.getSummaryCodeUserError();
            }
        }

        super.completed(command);

    }

    @Override
    public void handleTimeout(InputCommand command) {
        abort();
        timeOut = true;
        commandSetSuccess = false;
        numProblems += 1;
        completed();
    }

    /**
     * Setter for Next Retrieve time
     * 
     * @param lastUpdateTim
     *            the last update time
     */
    public void setLastUpdateTime(String lastUpdateTim) {
        lastUpdateTime = lastUpdateTim;
    }

    /**
     * Executes the commands
     */
    @Override
    public void send() {
        super.send();
    }
}
