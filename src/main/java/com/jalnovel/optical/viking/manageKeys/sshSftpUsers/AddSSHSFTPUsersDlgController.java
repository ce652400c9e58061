/*
 * Runs the dialog for adding an SSH SFTP user and carries the add request through to its result.
 * showDialog builds the dialog lazily, presets the shelf selector to the model's selected shelf,
 * wires the OK, Cancel and Help listeners and shows the dialog. OK marks the dialog busy and gives
 * the model an AddSSHSFTPUserOperation built from the shelf AID, user ID and public key, with this
 * controller as its listener. Each operation callback detaches this listener, then on the event
 * dispatch thread closes the dialog with a status message, shows the error, or only clears the
 * busy flag. cleanUp disposes everything and drops the users controller, after which OK and
 * completion do nothing.
 */
package com.jalnovel.optical.viking.manageKeys.sshSftpUsers;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The controller for the add SSHSFTPUsers dialog, AddSSHSFTPUsersDialog.
 * The dialog is used to gather the user info.
 */
public class AddSSHSFTPUsersDlgController implements CommandListenerI,
        SSHSFTPUsersResource {

    /**
     * Created on demand by getDialog and set back to null whenever it is disposed, so each
     * showDialog after a cleanup gets a new dialog.
     */
    private AddSSHSFTPUsersDialog dialog;

    private WindowAdapter dialogWindowListener;

    private ActionListener okListener;

    private ActionListener cancelListener;

    private ActionListener helpListener;

    private ActionListener parameterListener;

    /**
     * Set only while an error dialog is up, so cleanUp can hide it.
     */
    private WarningDialog messageDialog = null;

    private SSHSFTPUsersController sshsftpUsersController;

    private ManageKeysController manageKeysController;

    private Viking product;

    private VikingSecurity Vksecurity;

    public AddSSHSFTPUsersDlgController(final Viking viking) {
        product = viking;
    }

    /**
     * The product is taken from the users controller's session.
     */
    AddSSHSFTPUsersDlgController(
            final SSHSFTPUsersController sshsftpUsersController) {
        this.product = sshsftpUsersController.getSession();
        this.sshsftpUsersController = sshsftpUsersController;
    }

    public AddSSHSFTPUsersDlgController(
            final SSHSFTPUsersController sshsftpUsersController,
            final ManageKeysController mKController, final Viking viking,
            final VikingSecurity security) {
        manageKeysController = mKController;
        this.sshsftpUsersController = sshsftpUsersController;
        product = viking;
        Vksecurity = security;
    }

    private void addDialogListeners() {
        getDialog().getOkButton().addActionListener(getOKListener());
        getDialog().getCancelButton().addActionListener(getCancelListener());
        getDialog().getHelpButton().addActionListener(getHelpListener());
    }

    synchronized void showDialog() {
        try {
            // Sets the shelf to the model's selected shelf number before the dialog appears; this
            // call also builds the dialog.
            getDialog().getParameterPanel().getShelfSelectorPanel()
                    .getShelfSelector()
                    .setShelf(
                            sshsftpUsersController.getModel()
                                    .getSelectedShelf().getShelfNumber());
            addDialogListeners();
            WidgetUtilities.centerWindowParent(getDialog());
            getDialog().setVisible(true);

            // dialogCleanUp runs as soon as setVisible(true) returns, removing the listeners and
            // disposing the dialog at that point.
            dialogCleanUp();
        } catch (final RuntimeException e) {
            handleException(e);
            // On failure the dialog reference is dropped without disposing, so the next showDialog
            // builds a new one.
            dialog = null;
        }
    }

    void cleanUp() {
        if (messageDialog != null) {
            messageDialog.setVisible(false);
        }
        dialogCleanUp();

        // Once the controller is gone, addSshSftpUserOperation and the completion callback skip
        // their work, since both check it for null.
        sshsftpUsersController = null;
    }

    private void dialogCleanUp() {
        if (dialog != null) {
            // Listeners are removed before dispose and the help ID is cleared, undoing what
            // getDialog and addDialogListeners set up.
            removeDialogListeners();
            HelpSystem.setHelpIDForAll(dialog, getHelpReference(), null);
            dialog.dispose();
            dialog = null;
        }
    }

    private void removeDialogListeners() {
        if (dialog != null) {
            dialog.getOkButton().removeActionListener(getOKListener());
            dialog.getCancelButton().removeActionListener(getCancelListener());
            dialog.removeWindowListener(getWindowListener());
            dialog.getHelpButton().removeActionListener(getHelpListener());
            dialog.getParameterPanel().removeParameterListener(
                    getParameterListener());
        }
        // Clearing the fields makes the getters create new listener objects for the next dialog.
        okListener = null;
        cancelListener = null;
        dialogWindowListener = null;
        helpListener = null;
        parameterListener = null;
    }

    private AddSSHSFTPUsersDialog getDialog() {
        if (dialog == null) {
            dialog = new AddSSHSFTPUsersDialog(Context
                    .getFrame(sshsftpUsersController.getManageKeysController()),
                    sshsftpUsersController.getModel().getSession().toString(),
                    product, sshsftpUsersController);
            HelpSystem.setHelpIDForAll(dialog, getHelpReference(),
                    "ome.r5.managekeys.addsshsftpusers.dialog");
            // Closing from the title bar does nothing by itself; the window listener decides
            // whether to hide.
            dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            dialog.addWindowListener(getWindowListener());
            // Cancel is the root pane's default button, so pressing Enter cancels instead of
            // submitting.
            dialog.getRootPane().setDefaultButton(dialog.getCancelButton());
        }
        return dialog;
    }

    private ActionListener getOKListener() {
        if (okListener == null) {
            okListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        addSshSftpUserOperation();
                    } catch (final RuntimeException ex) {
                        // If building or starting the operation throws, the error is printed and
                        // the busy flag is cleared so the user can try again.
                        handleException(ex);
                        if (dialog != null) {
                            dialog.setBusy(false);
                        }
                    }
                }
            };
        }
        return okListener;
    }

    private ActionListener getCancelListener() {
        if (cancelListener == null) {
            cancelListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    // Cancel hides the dialog even while it is busy, unlike the close box.
                    getDialog().setVisible(false);
                }
            };
        }
        return cancelListener;
    }

    private ActionListener getHelpListener() {
        if (helpListener == null) {
            helpListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        HelpSystem.showHelpFor(getHelpReference(),
                                "ome.r5.managekeys.sshsftpusers.dialog",
                                getDialog());
                    } catch (final RuntimeException ex) {
                        handleException(ex);
                    }
                }
            };
        }
        return helpListener;
    }

    private ActionListener getParameterListener() {
        if (parameterListener == null) {
            parameterListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                }
            };
        }
        return parameterListener;
    }

    private WindowAdapter getWindowListener() {
        if (dialogWindowListener == null) {
            dialogWindowListener = new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent we) {
                    try {
                        // The close box hides the dialog only when no operation is running; a
                        // RuntimeException here is printed and not propagated.
                        if (!getDialog().isBusy()) {
                            getDialog().setVisible(false);
                        }
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return dialogWindowListener;
    }

    private void addSshSftpUserOperation() {
        if ((sshsftpUsersController != null) && (dialog != null)) {
            // Busy is set first, so a close request during the request is ignored until a callback
            // clears it.
            dialog.setBusy(true);
            sshsftpUsersController.getManageKeysController().setStatus(
                    SSHSFTPUsersAdapter.getStringSafely("view.status.add"));

            // The AID is the selected shelf's, and the user ID and key are the raw field text; the
            // operation wraps each in double quotes for its TL1 parameters.
            final AddSSHSFTPUserOperation op = new AddSSHSFTPUserOperation(
                    sshsftpUsersController.getModel(),
                    sshsftpUsersController.getUserSecurity(), dialog
                            .getParameterPanel().getShelfSelectorPanel()
                            .getShelfSelector().getSelectedShelf().getAID(),
                    dialog.getParameterPanel().getUserIDField().getText(),
                    dialog.getParameterPanel().getPublicKeyField().getText());

            // Add listener
            op.add(this);

            // Execute
            sshsftpUsersController.getModel().execute(op);
        }
    }

    private void handleException(final RuntimeException exception) {
        // Prints to standard error; nothing is rethrown, so callers carry on.
        exception.printStackTrace(System.err);
    }

    private String[] getHelpReference() {
        // Assumes the model's session is a Viking; otherwise the cast throws ClassCastException.
        return ((Viking) sshsftpUsersController.getModel().getSession())
                .getHelpReference();
    }

    private void showError(final String title, final String text) {
        if (dialog != null) {
            // The session's string form is appended to the title, so a title T with session S
            // gives "T - S".
            final String tidTitle = title
                    + " - "
                    + sshsftpUsersController.getModel().getSession().toString();
            messageDialog = new WarningDialog(dialog, tidTitle, text,
                    Options.OK, Options.ok, WarningDialog.ERROR);
            messageDialog.setVisible(true);
            // Cleared once setVisible returns.
            messageDialog = null;
        }
    }

    @Override
    public void operationCancelled(final Operation operation,
            final Object obj) {
        // Each callback removes this listener first, so the finished operation stops reporting to
        // this controller.
        operation.remove(this);
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                // Cancellation only clears busy; the dialog stays open with its input.
                if (dialog != null) {
                    dialog.setBusy(false);
                }
            }
        };
        // Runs at once on the event dispatch thread, otherwise is queued there, so the dialog is
        // only touched from that thread.
        if (SwingUtilities.isEventDispatchThread()) {
            finish.run();
        } else {
            SwingUtilities.invokeLater(finish);
        }
    }

    @Override
    public void operationCompleted(final Operation operation, final Object obj) {
        operation.remove(this);

        // The add operation also reports completion, with an OperationErrorHash, when the
        // follow-up refresh of the user list fails, so this path runs whether or not that refresh
        // succeeded.
        if (obj instanceof OperationErrorHash) {
            operation.getUserObject();
        }

        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if ((sshsftpUsersController != null) && (dialog != null)) {
                    sshsftpUsersController
                            .getManageKeysController()
                            .setStatus(
                                    SSHSFTPUsersAdapter
                                            .getStringSafely("view.status.refresh.completed")
                                            + SSHSFTPUsersAdapter
                                                    .getStringSafely("view.status.done"));

                    // Success hides the dialog; the status shows the refresh-completed and done
                    // strings joined together.
                    dialog.setVisible(false);
                }
            }

        };
        if (SwingUtilities.isEventDispatchThread()) {
            finish.run();
        } else {
            SwingUtilities.invokeLater(finish);
        }
    }

    @Override
    public void operationFailed(final Operation operation,
            final OperationError operationError, final Object obj) {
        operation.remove(this);
        // The error is shown before the busy flag is cleared, both on the event dispatch thread, as
        // the callback may come from a worker thread.
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                // The title comes from the dialog.title.add.user key and the text is the error's
                // user text; nothing is shown if the dialog is already gone.
                showError(
                        SSHSFTPUsersAdapter.getStringSafely("dialog.title.add.user"),
                        operationError.userErrorText);
                if (dialog != null) {
                    dialog.setBusy(false);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            finish.run();
        } else {
            SwingUtilities.invokeLater(finish);
        }
    }

    @Override
    public void operationProgress(final Operation operation,
            final String progressText, final Object obj) {
    }

    @Override
    public void operationStarted(final Operation operation, final Object obj) {
    }

}
