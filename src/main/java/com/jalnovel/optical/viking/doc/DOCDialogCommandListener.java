package com.jalnovel.optical.viking.doc;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;

/**
 * Follows an edit of the DOC settings dialog: once the edit ends the dialog is no longer busy and
 * the button that sent it works again; a success shows the status (and closes the dialog after OK),
 * a failure shows the error and puts the focus on the first field changed.
 */
public class DOCDialogCommandListener implements CommandListenerI {

    private final JDialog dialog;

    private final JComponent focusOnError;

    private final DialogControlSettingsEditOME owner;

    private final ActionEvent originalEvent;

    private final String status;

    private final String errorTitle;

    private final boolean closeOnSuccess;

    /**
     * @param dialog the dialog of the edit
     * @param focusOnError the field to focus when the edit fails, or null
     * @param owner the control of the dialog
     * @param originalEvent the event of the OK or Apply button, or null
     * @param status the status shown once the edit has succeeded, or null
     * @param errorTitle the title of the error shown when it fails
     * @param closeOnSuccess whether the dialog closes once the edit has succeeded (OK)
     */
    public DOCDialogCommandListener(JDialog dialog, JComponent focusOnError, DialogControlSettingsEditOME owner,
            ActionEvent originalEvent, String status, String errorTitle, boolean closeOnSuccess) {
        this.dialog = dialog;
        this.focusOnError = focusOnError;
        this.owner = owner;
        this.originalEvent = originalEvent;
        this.status = status;
        this.errorTitle = errorTitle;
        this.closeOnSuccess = closeOnSuccess;
    }

    private void enableButton() {
        // Only a JButton that sent the event is enabled again. A null event enables nothing.
        if (originalEvent != null && originalEvent.getSource() instanceof JButton) {
            ((JButton) originalEvent.getSource()).setEnabled(true);
        }
    }

    public void operationCompleted(Operation anOperation, Object userObject) {
        // Removing itself first means the listener handles one ending of the edit only.
        anOperation.remove(this);
        enableButton();
        // The status is shown only when one was given and the control is there.
        if (status != null && owner.getControl() != null) {
            owner.getControl().showStatus(status);
        }
        // closeOnSuccess takes effect only here. A failure or a cancel never closes the dialog.
        owner.editEnded(anOperation, true, closeOnSuccess);
    }

    public void operationFailed(Operation anOperation, OperationError operationError, Object userObject) {
        anOperation.remove(this);
        enableButton();
        // The edit is ended before the error is shown.
        owner.editEnded(anOperation, false, false);
        // A null error gives an empty message and no log text.
        String message = operationError == null ? "" : operationError.userErrorText;
        if (owner.getControl() != null) {
            // The status is cleared so that it does not stand beside the error.
            owner.getControl().showStatus("");
            owner.getControl().showError(dialog, errorTitle, message,
                    operationError == null ? null : operationError.errorLogText, null);
        }
        if (focusOnError != null) {
            // This only asks for the focus; the field gets it when its window can take it.
            focusOnError.requestFocusInWindow();
        }
    }

    public void operationCancelled(Operation anOperation, Object userObject) {
        anOperation.remove(this);
        enableButton();
        // A cancel ends the edit as unsuccessful but shows no message.
        owner.editEnded(anOperation, false, false);
    }

    public void operationProgress(Operation anOperation, String progressText, Object userObject) {
        // A null progress text leaves the status as it is.
        if (progressText != null && owner.getControl() != null) {
            owner.getControl().showStatus(progressText);
        }
    }

    public void operationStarted(Operation anOperation, Object userObject) {
        // the status of the edit is shown when it is sent
    }
}
