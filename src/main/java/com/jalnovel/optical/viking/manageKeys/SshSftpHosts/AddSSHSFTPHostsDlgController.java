/*
 * Runs the dialog that adds one SSH/SFTP host key entry and reports the result of the add.
 * showDialog creates the dialog lazily through getDialog, points its shelf selector at the model's
 * selected shelf, attaches the cached listeners and shows it. Pressing OK calls
 * sendAddHostOperation, which copies the panel fields into a fresh SSHSFTPHosts, builds an
 * AddSSHSFTPHostOperation and runs it through the model with this controller as its listener. The
 * operation callbacks clear the busy state, set the status text, and either hide the dialog or
 * show an error. The dialog is disposed as soon as setVisible(true) returns.
 */
package com.jalnovel.optical.viking.manageKeys.SshSftpHosts;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Add SSH/SFTP host in Manage Keys.
 *
 */
public class AddSSHSFTPHostsDlgController implements CommandListenerI, SSHSFTPHostsResource {
    /** UI dialog object and various listeners. */
    private AddSSHSFTPHostsDialog dialog;
    /**
     * Replaced by a new instance on each OK press in sendAddHostOperation. The parameter listener
     * writes the typed IP and key into whichever instance is current.
     */
    private SSHSFTPHosts sshsftpHosts;
    private WindowAdapter dialogWindowListener;
    private ActionListener okListener;
    private ActionListener cancelListener;
    private ActionListener helpListener;
    /**
     * Set only while an error dialog from showError is on screen, so cleanUp can hide it.
     */
    private WarningDialog messageDialog = null;
    private ActionListener parameterListener;

    /** the parent view and controller and model. */
    private SSHSFTPHostsController sshsftpHostsController;
    private ManageKeysController manageKeysController;

    /** current shelf and product. */
    private MemberShelf shelf = null;
    /**
     * Handed to the dialog when getDialog creates it.
     */
    private Viking product;

    /** The current user's security. */
    private VikingSecurity Vksecurity;

    /**
     * CTOR with product.
     *
     * @param aProduct
     *            The product
     */
    public AddSSHSFTPHostsDlgController(final Viking aProduct) {
        this.product = aProduct;
    }

    /**
     * CTOR.
     *
     * @param aSSHSFTPHostsController
     *            The parent controller.
     */
    AddSSHSFTPHostsDlgController(final SSHSFTPHostsController aSSHSFTPHostsController) {
        // Only the product and the parent controller are set here, so shelf stays null and the
        // dialog is built with no shelf.
        this.product = aSSHSFTPHostsController.getSession();

        this.sshsftpHostsController = aSSHSFTPHostsController;
    }

    /**
     * CTOR.
     *
     * @param sshhostKeyController
     *            the parent controller
     * @param aManageKeysController
     *            parent controller
     * @param aProduct
     *            The parent product containing information
     * @param vs
     *            the user security
     */
    public AddSSHSFTPHostsDlgController(final SSHSFTPHostsController sshhostKeyController,
            final ManageKeysController aManageKeysController, final Viking aProduct, final VikingSecurity vs) {
        // store references
        this.manageKeysController = aManageKeysController;
        this.sshsftpHostsController = sshhostKeyController;
        this.product = aProduct;
        // Kept for the user's security. The add operation instead takes its security from
        // sshsftpHostsController.getUserSecurity().
        this.Vksecurity = vs;
        // default to the currently viewed shelf
        this.shelf = ((VikingShelfModel) this.product.getShelfModel()).getMemberShelfModel().getMemberShelf(
                this.product.getShelfID());
    }

    /**
     * add dialog listeners.
     */
    private void addDialogListeners() {
        // The window listener is not attached here because getDialog adds it when it creates the
        // dialog. removeDialogListeners detaches all five.
        getDialog().getOkButton().addActionListener(getOKListener());
        getDialog().getCancelButton().addActionListener(getCancelListener());
        getDialog().getHelpButton().addActionListener(getHelpListener());
        getDialog().getParameterPanel().addParameterListener(getParameterListener());

    }

    /**
     * Show this dialog.
     */
    synchronized void showDialog() {
        // The shelf selector is set before the listeners are attached. This choice therefore
        // reaches the panel before any parameter listener exists.
        try {
            // set the current shelf for the combo boxes on the panel
            getDialog().getParameterPanel().getShelfSelectorPanel().getShelfSelector()
                    .setShelf(this.sshsftpHostsController.getModel().getSelectedShelf().getShelfNumber());

            addDialogListeners();

            WidgetUtilities.centerWindowParent(getDialog());
            getDialog().getParameterPanel().getDefaultFocusComponent().requestFocusInWindow();
            // OK starts disabled. Within this class it is disabled again only in operationFailed.
            getDialog().getOkButton().setEnabled(false);
            getDialog().setVisible(true);
            // setVisible(true) blocks only for a modal dialog. Whenever it returns, dialogCleanUp
            // removes the listeners and disposes the dialog.
            dialogCleanUp();
        } catch (final RuntimeException e) {
            handleException(e);
            // The reference is dropped so the next getDialog builds a new dialog.
            this.dialog = null;
        }
    }

    /**
     * General cleanup.
     */
    void cleanUp() {
        // Hides an error dialog that showError may still be showing, before the main dialog is
        // disposed.
        if (this.messageDialog != null) {
            this.messageDialog.setVisible(false);
        }
        dialogCleanUp();
        // With the controller gone, sendAddHostOperation returns early and the completion runnable
        // skips its updates.
        this.sshsftpHostsController = null;
    }

    /**
     * Clean up controller.
     */
    private void dialogCleanUp() {
        // The null check makes repeated cleanup a no-op.
        if (this.dialog != null) {
            removeDialogListeners();
            // Clears the help ID that getDialog assigned, before disposing.
            HelpSystem.setHelpIDForAll(this.dialog, getHelpReference(), null);
            this.dialog.dispose();
            // Nulling the field lets a later getDialog create a new dialog.
            this.dialog = null;
        }
    }

    /**
     * remove dialog listeners.
     */
    private void removeDialogListeners() {
        // Removal works because each getter returns the cached instance that was added earlier.
        if (this.dialog != null) {
            this.dialog.getOkButton().removeActionListener(getOKListener());
            this.dialog.getCancelButton().removeActionListener(getCancelListener());
            this.dialog.removeWindowListener(getWindowListener());
            this.dialog.getHelpButton().removeActionListener(getHelpListener());
            this.dialog.getParameterPanel().removeParameterListener(getParameterListener());
        }
        // Clearing the caches makes the next showDialog create fresh listener objects.
        this.okListener = null;
        this.cancelListener = null;
        this.dialogWindowListener = null;
        this.helpListener = null;
        this.parameterListener = null;

    }

    /**
     * Creates an action listener to listen to the actions on the Add Host Key dialog parameterPanel.
     *
     * @return ActionListener
     */
    private ActionListener getParameterListener() {
        // Copies the IP and public key into sshsftpHosts only when both are non-empty. For
        // example, an IP of "" with any key returns without storing anything.
        if (this.parameterListener == null) {
            this.parameterListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        final String newHostIP = getDialog().getParameterPanel().serverIPAddressField.getIPAddress();
                        final String newpublicKey = getDialog().getParameterPanel().publicKeyField.getText();
                        if ((newHostIP == null) || (newHostIP.length() <= 0)) {
                            return;
                        }
                        if ((newpublicKey == null) || (newpublicKey.length() <= 0)) {
                            return;
                        }
                        AddSSHSFTPHostsDlgController.this.sshsftpHosts.sethostIP(newHostIP);
                        AddSSHSFTPHostsDlgController.this.sshsftpHosts.setPublicKey(newpublicKey);
                    } catch (final RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }
        return this.parameterListener;
    }

    /**
     * Get the dialog associated with this controller.
     */
    private AddSSHSFTPHostsDialog getDialog() {
        if (this.dialog == null) {
            // The frame is found through the manage-keys controller of sshsftpHostsController, and
            // the title uses the session's string form.
            this.dialog = new AddSSHSFTPHostsDialog(Context.getFrame(this.sshsftpHostsController.getManageKeysController()),
                    this.sshsftpHostsController.getModel().getSession().toString(), this.product, this.shelf,
                    this.sshsftpHostsController);
            HelpSystem.setHelpIDForAll(this.dialog, getHelpReference(), "ome.r12.3.managekeys.sshsftpHosts.adddialog");
            // The window close button does nothing by itself. Closing goes through the window
            // listener, which refuses while an add is running.
            this.dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            this.dialog.addWindowListener(getWindowListener());
            // Enter triggers Cancel rather than sending the command.
            this.dialog.getRootPane().setDefaultButton(this.dialog.getCancelButton());
        }
        return this.dialog;
    }

    /**
     * Creates an action listener to listen to the action on the 'OK' button.
     */
    private ActionListener getOKListener() {
        if (this.okListener == null) {
            this.okListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent e) {
                    try {
                        // get the selected from the dialog parameterPanel and send the operation
                        sendAddHostOperation();
                    } catch (final RuntimeException e1) {
                        handleException(e1);
                        // Clears the busy flag when building or sending the operation throws, so
                        // the dialog can be closed again.
                        if (AddSSHSFTPHostsDlgController.this.dialog != null) {
                            AddSSHSFTPHostsDlgController.this.dialog.setBusy(false);
                        }
                    }
                }
            };
        }
        return this.okListener;
    }

    /**
     * Creates an action listener to listen to the action on the 'Cancel' button.
     */
    private ActionListener getCancelListener() {
        if (this.cancelListener == null) {
            this.cancelListener = new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    // Hides the dialog without checking busy. showDialog then disposes it once
                    // setVisible returns.
                    getDialog().setVisible(false);
                }
            };
        }
        return this.cancelListener;
    }

    /**
     * Create an action listener to listen to the action on the 'Help' button.
     */
    private ActionListener getHelpListener() {
        if (this.helpListener == null) {
            this.helpListener = new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    try {
                        HelpSystem.showHelpFor(getHelpReference(), "ome.r12.3.managekeys.sshsftpHosts.adddialog", getDialog());
                    } catch (final RuntimeException e1) {
                        handleException(e1);
                    }
                }
            };
        }
        return this.helpListener;
    }

    /**
     * Creates an window adapter to capture closing events.
     */
    private WindowAdapter getWindowListener() {
        if (this.dialogWindowListener == null) {
            this.dialogWindowListener = new WindowAdapter() {
                @Override
                public void windowClosing(final WindowEvent we) {
                    try {
                        // While busy (from sendAddHostOperation until a callback clears it) a
                        // close request is ignored.
                        if (!getDialog().isBusy()) {
                            getDialog().setVisible(false);
                        }
                    } catch (final RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        return this.dialogWindowListener;
    }

    /**
     * Sends the operations.
     */
    private void sendAddHostOperation() {

        String hostIP = null;
        String publicKey = null;

        // A new object per press means values from an earlier attempt never carry over.
        this.sshsftpHosts = new SSHSFTPHosts();
        // get the selected parameters from the panel
        // then create the operation to handle whatever
        if ((this.sshsftpHostsController == null) || (this.dialog == null)) {
            return;
        }
        // save information
        if (!"".equals(getDialog().getParameterPanel().getShelfSelectorPanel().getShelfSelector().getSelectedShelf().getAID())) {
            // -- Get the Host IP
            hostIP = getDialog().getParameterPanel().serverIPAddressField.getIPAddress();
            // Fields are copied only when the selected shelf has a non-empty AID. Otherwise the
            // host object stays empty.
            this.sshsftpHosts.sethostIP(hostIP);
            // -- the SSH Port
            this.sshsftpHosts.setsshPort(getDialog().getParameterPanel().sshPortField.getText());
            // -- the Public key
            publicKey = getDialog().getParameterPanel().publicKeyField.getText();
            this.sshsftpHosts.setPublicKey(publicKey);
            // -- the AID
            this.sshsftpHosts.setAid(getDialog().getParameterPanel().getShelfSelectorPanel().getShelfSelector()
                    .getSelectedShelf().getAID());
        }
        try {
            // Busy is set before execution. It is cleared only by the operationCancelled,
            // operationCompleted or operationFailed callbacks, or by the OK listener's exception
            // path.
            this.dialog.setBusy(true);
            this.sshsftpHostsController.getManageKeysController().setStatus(SSHSFTPHostsAdapter.getStringSafely("view.status.add"));
            // The operation sends the host key command and, after it succeeds, refreshes the host
            // details. It reports to this controller only once both steps end.
            final AddSSHSFTPHostOperation op = new AddSSHSFTPHostOperation(this.sshsftpHostsController.getModel(),
                    this.sshsftpHostsController.getUserSecurity(), this.sshsftpHosts);

            // Registered before execute so no callback is missed.
            op.add(this);
            this.sshsftpHostsController.getModel().execute(op);
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * ============= Command Listener Section ========
     */
    /**
     * listener end operation.
     *
     * @see com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel.common.model.Operation, java.lang.Object)
     */
    public void operationCancelled(final Operation operation, final Object userObject) {
        // Unregisters first, so this controller gets no further events from the finished
        // operation.
        operation.remove(this);
        final Runnable finish = new Runnable() {
            public void run() {
                if (AddSSHSFTPHostsDlgController.this.dialog != null) {
                    AddSSHSFTPHostsDlgController.this.dialog.setBusy(false);
                }
            }
        };
        // Callbacks may arrive off the Swing event thread. The UI change runs directly on that
        // thread or is queued to it.
        if (SwingUtilities.isEventDispatchThread()) {
            finish.run();
        } else {
            SwingUtilities.invokeLater(finish);
        }
    }

    /**
     * command listener end operation.
     *
     * @see com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel.common.model.Operation, java.lang.Object)
     */
    public void operationCompleted(final Operation operation, final Object userObject) {
        operation.remove(this);
        if (userObject instanceof OperationErrorHash) {
            operation.getUserObject();
        }
        // The add operation also reports completion when its refresh step failed, with an
        // OperationErrorHash. In that case the dialog is still closed with the completed status.
        final Runnable finish = new Runnable() {
            public void run() {
                // Skipped after cleanUp or disposal, so a late completion touches nothing.
                if ((AddSSHSFTPHostsDlgController.this.sshsftpHostsController != null)
                        && (AddSSHSFTPHostsDlgController.this.dialog != null)) {
                    AddSSHSFTPHostsDlgController.this.sshsftpHostsController.getManageKeysController().setStatus(
                            SSHSFTPHostsAdapter.getStringSafely("view.status.add.completed"));

                    AddSSHSFTPHostsDlgController.this.dialog.setBusy(false);
                    AddSSHSFTPHostsDlgController.this.dialog.setVisible(false);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            finish.run();
        } else {
            SwingUtilities.invokeLater(finish);
        }
    } // operationCompleted

    /**
     * listener end operation.
     *
     * @see com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common.model.Operation,
     *      com.jalnovel.common.model.OperationError, java.lang.Object)
     */
    public void operationFailed(final Operation operation, final OperationError error, final Object userObject) {
        operation.remove(this);
        // Shows the operation's user error text under the add dialog title.
        showError(SSHSFTPHostsAdapter.getStringSafely("dialog.title.Add"), error.userErrorText);
        if (this.dialog != null) {
            // After a failure OK is disabled. The user must change the parameters before trying
            // again.
            this.dialog.getOkButton().setEnabled(false);
        }
        final Runnable finish = new Runnable() {
            public void run() {
                if (AddSSHSFTPHostsDlgController.this.dialog != null) {
                    AddSSHSFTPHostsDlgController.this.dialog.setBusy(false);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            finish.run();
        } else {
            SwingUtilities.invokeLater(finish);
        }
    }

    /**
     * command listener end operation.
     *
     * @see com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel.common.model.Operation, java.lang.String,
     *      java.lang.Object)
     */
    public void operationProgress(final Operation operation, final String progressText, final Object userObject) {
        // no impl
    }

    /**
     * command listener end operation.
     */
    public void operationStarted(final Operation operation, final Object userObject) {
        // no impl
    }

    /**
     * Handles unexpected runtime exceptions.
     *
     * @param exception
     *            - The thrown exception.
     */
    private void handleException(final RuntimeException exception) {
        // Exceptions are only printed to standard error, and the dialog remains open.
        exception.printStackTrace(System.err);
    }

    // Get the product object (or category product) to use for help purposes.
    private String[] getHelpReference() {
        // Requires sshsftpHostsController to be set and its session to be a Viking, because the
        // cast fails otherwise.
        return ((Viking) this.sshsftpHostsController.getModel().getSession()).getHelpReference();
    }

    /**
     * Show an error dialog.
     */
    private void showError(final String baseTitle, final String text) {
        if (this.dialog != null) {
            // The title is the base title, " - ", and the session's string. A base "Add" and
            // session "X" give "Add - X".
            final String tidTitle = baseTitle + " - " + this.sshsftpHostsController.getModel().getSession().toString();

            // Built with the add dialog as its parent and a single OK option, using the error
            // style.
            this.messageDialog = new WarningDialog(this.dialog, tidTitle, text, Options.OK, Options.ok, WarningDialog.ERROR);
            this.messageDialog.setVisible(true);
            // Cleared once setVisible returns. Until then cleanUp can hide the error dialog
            // through this field.
            this.messageDialog = null;
        }
    }
}
