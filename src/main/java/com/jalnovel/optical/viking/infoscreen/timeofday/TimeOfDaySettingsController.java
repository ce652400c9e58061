/*
 * Controls the Time of Day tab. Apply sends ED-TOD-MODE with the chosen mode and interval, and
 * Sync sends OPR-TOD-SYNC. Both buttons go through send, which disables them and shows activity.
 * On success send runs a RefreshTODOperation, whose reply lines come back through setSettings. The
 * buttons are enabled again through done when that refresh ends in any way, or when the command
 * itself fails or is cancelled. UI work is always posted to the Swing event thread.
 */
package com.jalnovel.optical.viking.infoscreen.timeofday;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.infoscreen.NodeInfoAdapter;
import com.jalnovel.optical.viking.infoscreen.NodeInfoController;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

import javax.swing.SwingUtilities;

/**
 * Controller of the Time of Day tab. RTRV-TOD-MODE gives the mode (ENABLED or DISABLED) and the
 * polling interval in minutes, ED-TOD-MODE sets them and OPR-TOD-SYNC synchronizes the time of
 * day now.
 */
public class TimeOfDaySettingsController implements NodeInfoAdapter {

    /**
     * Name of the mode, used both as an ED-TOD-MODE parameter and to read the RTRV-TOD-MODE reply.
     */
    static final String MODE = "MODE";

    /**
     * Name of the polling interval, used in the same way as MODE in both commands.
     */
    static final String POLLING_INTERVAL = "PI";

    static final String ENABLED = "ENABLED";

    static final String DISABLED = "DISABLED";

    private final NodeInfoController nodeInfo;

    private TimeOfDayView view;

    public TimeOfDaySettingsController(NodeInfoController nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    /**
     * The view and its button listeners are built once; later calls return the same view until
     * cleanup.
     */
    public TimeOfDayView getTimeOfDayViewPanel() {
        if (view == null) {
            view = new TimeOfDayView();
            view.applyButton.addActionListener(e -> {
                BasicTL1Operation op = new BasicTL1Operation(nodeInfo.getProduct());
                op.setParameter(MODE, view.modeCombo.getSelectedItem().toString());
                // The interval is sent as typed, apart from trimming spaces.
                op.setParameter(POLLING_INTERVAL, view.intervalField.getText().trim());
                send(op, "ED-TOD-MODE");
            });
            // Sync sends its command with no parameters.
            view.syncButton.addActionListener(e -> send(new BasicTL1Operation(nodeInfo.getProduct()), "OPR-TOD-SYNC"));
        }
        return view;
    }

    public void enableButtons(boolean enable) {
        if (view != null) {
            // The user's security setting can only narrow this: for a read-only user,
            // enableButtons(true) still leaves both buttons disabled.
            boolean allowed = enable && !nodeInfo.getSecurity().isReadOnly();
            view.applyButton.setEnabled(allowed);
            view.syncButton.setEnabled(allowed);
        }
    }

    /** Shows the settings that a retrieve read; a null value leaves its field as it is. */
    void setSettings(final String mode, final String pollingInterval) {
        // Posted to the Swing event thread, so callers on any thread can use it.
        SwingUtilities.invokeLater(() -> {
            // The view may have been dropped by cleanup before this runs.
            if (view != null) {
                if (mode != null) {
                    view.modeCombo.setSelectedItem(mode);
                }
                if (pollingInterval != null) {
                    view.intervalField.setText(pollingInterval);
                }
            }
        });
    }

    /** Runs the command, then retrieves the settings again or shows the error. */
    private void send(BasicTL1Operation op, String command) {
        // Buttons are disabled and activity is shown before the command starts, so a second click
        // cannot start another command until done runs.
        enableButtons(false);
        nodeInfo.showActivity(true);
        op.setCommand(command);
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                operation.remove(this);
                // On success the buttons stay disabled until the refresh that follows has
                // finished.
                SwingUtilities.invokeLater(() -> refresh());
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> {
                    done();
                    // Shows the user text of the error if it has one, otherwise the log text.
                    nodeInfo.showError(error.userErrorText != null ? error.userErrorText : error.errorLogText);
                });
            }

            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> done());
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

    /**
     * Re-reads the settings after a successful command. The view is updated through setSettings.
     */
    private void refresh() {
        RefreshTODOperation refresh = new RefreshTODOperation(nodeInfo.getProduct(), this,
                nib.getStringSafely("InfoScr.TOD.RtrvOp"));
        refresh.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> done());
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                // A failed or cancelled refresh also ends in done, so the buttons come back
                // whatever the result. Retrieve errors are not shown.
                operationCompleted(operation, obj);
            }

            public void operationCancelled(Operation operation, Object obj) {
                operationCompleted(operation, obj);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        refresh.execute();
    }

    private void done() {
        // After cleanup there is no view, and neither the activity indicator nor the buttons are
        // touched.
        if (view != null) {
            nodeInfo.showActivity(false);
            enableButtons(true);
        }
    }

    /**
     * Drops the view. A setSettings or done call that is still pending then does nothing, and the
     * next getTimeOfDayViewPanel builds a new view.
     */
    public void cleanup() {
        view = null;
    }
}
