/*
 * Retrieve operation for one NE. It queues a condition retrieval, then an environmental retrieval,
 * both in non-refresh mode. After completion it asks the shared model to update the all-NEs table
 * model.
 */
package com.jalnovel.optical.viking.alarms.consolidated;

import com.jalnovel.optical.viking.alarms.active.VikingRetrieveOperation;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class ConsolidatedRetrieveOperation extends VikingRetrieveOperation {

    private String lastUpdateTime;

    public ConsolidatedRetrieveOperation(ConsolidatedAlarmsModel model) {
        super(model);
    }

    /**
     * Add the commands to be run for this operation.
     */
    public void addCommand() {
        // The false flag makes each parser cast its operation as this class's types rather than
        // ConsolidatedRetrieveAllNE.
        add(new ConsolidatedRetrieveConditionAll(getAlarmModel(),false));
        add(new ConsolidatedRetrieveEnv(getAlarmModel(), false));
    }

    public void completed() {
        super.completed();
        getAlarmModel().getShareModel().updatedAllNEsTableModel();
    }

    private ConsolidatedAlarmsModel getAlarmModel() {
        return (ConsolidatedAlarmsModel) model;
    }

    public void handleError(InputCommand command, String errorCode) {
        super.handleError(command, errorCode);
        // Only an environmental-retrieval error also refreshes the shared table; condition errors
        // get just the superclass handling.
        if (command instanceof ConsolidatedRetrieveEnv) {
            getAlarmModel().getShareModel().updatedAllNEsTableModel();
        }
    }

}
