/*
 * Refreshes the Time of Day settings with one RTRV-TOD-MODE command. Each reply line passes its
 * MODE and PI values to the controller. The result of the inner command is then reported as this
 * operation's own completed, failed or cancelled event.
 */
package com.jalnovel.optical.viking.infoscreen.timeofday;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralRefreshOperation;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Refreshes the Time of Day tab with RTRV-TOD-MODE, and reports the end of the retrieve to the
 * listeners of the operation.
 */
public class RefreshTODOperation extends GeneralRefreshOperation {

    private final Viking product;

    private final TimeOfDaySettingsController controller;

    public RefreshTODOperation(Viking product, TimeOfDaySettingsController controller, String name) {
        super(product, null, name);
        this.product = product;
        this.controller = controller;
    }

    @Override
    protected void doOperation() {
        // Runs for each reply line. The mode and polling interval values go to setSettings, which
        // leaves a field unchanged when its value is null.
        BasicTL1Operation op = new BasicTL1Operation(product) {
            @Override
            protected void parseLine(TL1Line line) {
                controller.setSettings(line.getNamedItemValue(TimeOfDaySettingsController.MODE),
                        line.getNamedItemValue(TimeOfDaySettingsController.POLLING_INTERVAL));
            }
        };
        op.setCommand("RTRV-TOD-MODE");
        // Relays the result of the inner command to this operation's listeners. Progress and start
        // events are not passed on.
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // Removes the relay so that it does not keep listening to the finished command.
                operation.remove(this);
                fireOperationCompleted(null);
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                // The inner command's error is passed on unchanged, so listeners of the refresh
                // see the same error.
                fireOperationFailed(error, null);
            }

            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
                fireOperationCancelled(null);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }
}
