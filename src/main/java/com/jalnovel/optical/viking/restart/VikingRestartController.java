/*
 * Drives a shelf's Restart dialog. showDialog picks the target AID (a card handed over through a
 * product property, or else the logged-in shelf) and opens the dialog. Its OK button calls
 * restart, which shows a warning and, on yes, sends the command mapped from the chosen restart
 * type through getRestartOperation. On success the command listener closes the dialog through
 * disconnect; on failure it re-enables the dialog and shows the error. Both paths run on the Swing
 * thread. The dialog and aid fields carry state from showDialog to restart, so restart needs
 * showDialog to have run first.
 */
package com.jalnovel.optical.viking.restart;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.initialize.RestartAdapter;
import com.jalnovel.tnui.app.initialize.RestartController;
import com.jalnovel.tnui.app.initialize.RestartDialog;
import com.jalnovel.tnui.widgets.OptionDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/**
 * The Restart dialog of a shelf: it restarts the card that another screen chose (the product
 * property SELECTED_AID, read once when the dialog opens) or else the shelf logged in to, with the
 * restart type picked (INIT-WARM or INIT-COLD), after the user confirms the warning, and reports
 * the network element's answer.
 */
public class VikingRestartController extends RestartController {

    /**
     * Name of the product property through which another screen hands over the AID of a card to
     * restart; showDialog clears it as soon as it reads it.
     */
    static final String SELECTED_AID = "SELECTED_AID";

    private final Viking viking;

    /**
     * The open dialog, or null once disconnect has disposed of it.
     */
    private RestartDialog dialog;

    /**
     * The AID the restart goes to. Each new showDialog sets it, and restart reads it for both the
     * command and the status text.
     */
    private String aid;

    public VikingRestartController(Viking viking) {
        super(viking.getGatewayI(), viking.getId());
        this.viking = viking;
    }

    public String getTitle() {
        return RestartAdapter.resources.getString("Restart.menuLabel1");
    }

    public void showDialog() {
        // A dialog still on screen is only brought to the front. The property is not read on this
        // path, so a pending SELECTED_AID waits for the next opening.
        if (dialog != null && dialog.isVisible()) {
            dialog.toFront();
            return;
        }
        Object selected = viking.getProductProperty(SELECTED_AID);
        // Clearing the property makes the choice one-shot: a later opening with no new selection
        // falls back to the shelf.
        viking.setProductProperty(SELECTED_AID, null);
        // A null or empty selection means the shelf; for example, shelf ID 2 gives the AID
        // SHELF-2.
        boolean card = selected != null && selected.toString().length() > 0;
        aid = card ? selected.toString() : "SHELF-" + viking.getShelfID();

        dialog = new RestartDialog(Context.getFrame(), tid, true);
        // The name field shows the card AID for a card and the TID for the shelf; the label is
        // changed only for a card.
        dialog.getCommonRestartPanel1().getNodeNameTextField().setText(card ? aid : tid);
        if (card) {
            dialog.getCommonRestartPanel1().getNodeNameLabel().setText(RestartAdapter.resources.getString("Restart.card"));
        }
        dialog.getButtonPanel1().getOkButton().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The card flag is captured when the dialog opens, so the warning text follows the
                // target chosen then.
                restart(card);
            }
        });
        dialog.setLocationRelativeTo(Context.getFrame());
        dialog.setVisible(true);
    }

    /**
     * Asks the user to confirm the restart of the card or of the network element, then sends it.
     */
    void restart(boolean card) {
        String type = (String) dialog.getCommonRestartPanel1().getRestartTypeComboBox().getSelectedItem();
        // dataHashTable maps the displayed restart type to the TL1 command; that command also
        // decides which card warning is shown.
        String command = (String) dataHashTable.get(type);
        String message;
        if (card) {
            // For a card, the cold or warm traffic warning is followed by the proceed question.
            // For the shelf, the message depends on whether the TID is a gateway.
            message = RestartAdapter.resources.getString(command.equals("INIT-COLD") ? "Restart.coldTrafficMsg"
                    : "Restart.warmTrafficMsg") + RestartAdapter.resources.getString("Restart.ProceedRestartMessage");
        } else {
            message = isGateway(tid) ? getGatewayMsg(tid) : getNoneGatewayMsg(tid);
        }
        Object[] options = { RestartAdapter.resources.getString("Warning.yes"),
                RestartAdapter.resources.getString("Warning.no") };
        Object answer = OptionDialog.showWarning(Context.getFrame(), RestartAdapter.resources.getString("Restart.dialogTitle"),
                message.trim(), options, options[1]);
        // Any answer other than the yes option stops here, and nothing is sent.
        if (!options[0].equals(answer)) {
            return;
        }
        // Marking the dialog busy and disabling OK keeps a second restart from starting while this
        // one is outstanding; the failure path undoes both.
        dialog.setBusy(true);
        dialog.getButtonPanel1().getOkButton().setEnabled(false);
        BasicTL1Operation op = getRestartOperation(type, aid);
        op.add(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                // Each callback detaches the listener so it does not stay attached to the finished
                // operation.
                operation.remove(this);
                // Status and dialog updates are posted to the Swing event thread with invokeLater.
                SwingUtilities.invokeLater(() -> {
                    // For example, command INIT-WARM on aid SHELF-2 shows "INIT-WARM SHELF-2:
                    // COMPLD".
                    Context.showStatus(command + " " + aid + ": COMPLD");
                    disconnect();
                });
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                operation.remove(this);
                SwingUtilities.invokeLater(() -> {
                    // disconnect may already have disposed of the dialog, so it is reset only
                    // while it still exists.
                    if (dialog != null) {
                        dialog.setBusy(false);
                        dialog.getButtonPanel1().getOkButton().setEnabled(true);
                    }
                    // The network element's user error text is used when present; otherwise a
                    // general error message is shown.
                    String text = error != null && error.userErrorText != null ? error.userErrorText
                            : RestartAdapter.resources.getString("Restart.generalErrorMsg");
                    OptionDialog.showError(Context.getFrame(), RestartAdapter.resources.getString("Restart.errorTitle"),
                            text, new Object[] { RestartAdapter.resources.getString("Restart.ok") });
                });
            }

            // Cancellation only detaches the listener and leaves the dialog as it is.
            public void operationCancelled(Operation operation, Object obj) {
                operation.remove(this);
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
        op.execute();
    }

    /**
     * @return the restart of the card or shelf of the AID with the restart type shown
     */
    BasicTL1Operation getRestartOperation(String type, String restartAid) {
        // The command comes from dataHashTable by restart type, and the target is the AID passed
        // in.
        BasicTL1Operation op = new BasicTL1Operation(viking);
        op.setCommand((String) dataHashTable.get(type));
        op.setAID(restartAid);
        return op;
    }

    /**
     * Disposes of the dialog and forgets it, so the next showDialog builds a new one; a second
     * call does nothing.
     */
    public void disconnect() {
        if (dialog != null) {
            dialog.dispose();
            dialog = null;
        }
    }
}
