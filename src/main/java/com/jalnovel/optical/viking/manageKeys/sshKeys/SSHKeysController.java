/*
 * Connects the SSH keys tab's view to its model and to the operations sent to the NE. Each button
 * handler checks the user's security level and the selected row. It then starts either an
 * RtrvSSHPubKey retrieval or an EditSSHKeysOperation through the model, registering this
 * controller as listener and marking the Manage Keys window busy. The operation callbacks detach
 * the controller, clear the busy state and set the status text. A completed operation also
 * schedules, on the event thread, an update of the refresh date and button states. The view and
 * both listeners are built lazily and kept, and cleanUp drops them all.
 */
package com.jalnovel.optical.viking.manageKeys.sshKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.sm.tools.keysClipboard.ManageKeysClipboard;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.KeysControllerI;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The SSH keys tab of Manage Keys: the SSH public key of each shelf, retrieved with
 * RTRV-SSH-PUBKEY. The keys of the selected shelf can be edited, regenerated, copied to the keys
 * clipboard and replaced with the keys pasted from it.
 */
public class SSHKeysController implements KeysControllerI, CommandListenerI, SSHKeysResource {

    /** Tags the operations of the tab. */
    enum UserOperation {
        /**
         * Each operation started here carries one of these as its user object: refresh for
         * retrievals, regenerate and paste for the changes started by runChange.
         */
        refresh, edit, regenerate, paste
    }

    /**
     * The NE session, also given to the model and to each retrieval.
     */
    private Viking viking;

    /**
     * Its current level gates every change and refresh: above 1 to refresh, above 3 to change
     * keys.
     */
    private VikingSecurity userSecurity;

    /**
     * The enclosing Manage Keys window; it gets the busy flag, the status line and the error
     * dialogs.
     */
    private ManageKeysController manageKeysController;

    /**
     * Holds the key pairs shown in the table; the model row of the table's selection indexes this
     * list.
     */
    private SSHKeysModel model;

    /**
     * Created on the first getView call.
     */
    private SSHKeysViewPanel view;

    /**
     * Created on the first edit and reused for later edits of any shelf.
     */
    private EditKeysDialogController editController;

    /**
     * Kept once created so removeListener passes the same instance that addListener registered; a
     * fresh instance would not be found and removed.
     */
    private ActionListener refreshListener;

    private ListSelectionListener tableListener;

    /**
     * The model is built at once, while the view waits until getView is first called.
     */
    public SSHKeysController(Viking product, VikingSecurity security, ManageKeysController controller) {
        viking = product;
        userSecurity = security;
        manageKeysController = controller;
        model = new SSHKeysModel(product);
    }

    Viking getSession() {
        return viking;
    }

    VikingSecurity getUserSecurity() {
        return userSecurity;
    }

    ManageKeysController getManageKeysController() {
        return manageKeysController;
    }

    public SSHKeysModel getModel() {
        return model;
    }

    /**
     * Later calls return the same panel until cleanUp clears the field.
     */
    public SSHKeysViewPanel getView() {
        if (view == null) {
            view = new SSHKeysViewPanel(this);
        }
        return view;
    }

    public String getKeyName() {
        return sshAdapter.getStringSafely("Key.name");
    }

    /**
     * Each call registers the listeners again, so calls must pair with removeListener to avoid
     * duplicate notifications.
     */
    public void addListener() {
        getView().getRefreshPanel().addActionListener(getRefreshListener());
        getView().getTable().getSelectionModel().addListSelectionListener(getTableListener());
    }

    public void removeListener() {
        getView().getRefreshPanel().removeActionListener(getRefreshListener());
        getView().getTable().getSelectionModel().removeListSelectionListener(getTableListener());
    }

    private ActionListener getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    handleRefreshButton();
                }
            };
        }
        return refreshListener;
    }

    private ListSelectionListener getTableListener() {
        if (tableListener == null) {
            tableListener = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Skips the intermediate events of a selection in progress, so the buttons
                    // update once, when the selection settles.
                    if (!e.getValueIsAdjusting()) {
                        handleTableSelection();
                    }
                }
            };
        }
        return tableListener;
    }

    /** Retrieving needs a level above 1. */
    public void handleRefreshButton() {
        // At level 1 or below the button does nothing and shows no message.
        if (userSecurity.getCurrentLevel() > 1) {
            // Busy is set before the operation runs; only the operation callbacks below clear it.
            manageKeysController.setBusy(true);
            manageKeysController.setStatus(sshAdapter.getStringSafely("view.status.refresh"));
            RtrvSSHPubKey op = new RtrvSSHPubKey(viking);
            op.setUserObject(UserOperation.refresh);
            // The controller is registered before execute, so no callback of this operation is
            // missed.
            op.add(this);
            model.execute(op);
        }
    }

    private SSHKeyPair getSelectedKeyPair() {
        // getKeyPairAt gives null for any row outside 0 to size-1, such as a negative one, so an
        // empty selection yields null rather than an exception.
        return model.getKeyPairAt(getView().getTable().getSelectedModelRow());
    }

    private boolean isChangeAllowed() {
        // Needs level 4 or more and a selected pair; for example level 3 with a row selected gives
        // false.
        return userSecurity.getCurrentLevel() > 3 && getSelectedKeyPair() != null;
    }

    /** Changing keys needs a level above 3 and one shelf selected; pasting, keys on the clipboard. */
    public void handleTableSelection() {
        boolean enable = isChangeAllowed();
        getView().getEditButton().setEnabled(enable);
        getView().getRegenerateButton().setEnabled(enable);
        // Copying needs only a selected shelf, whatever the user's level.
        getView().getCopyKeysButton().setEnabled(getSelectedKeyPair() != null);
        getView().getPasteKeysButton().setEnabled(enable && ManageKeysClipboard.getClipboard().getKeys() != null);
    }

    public void handleEditButton() {
        SSHKeyPair keyPair = getSelectedKeyPair();
        // Level and selection are checked again here instead of relying on the button's enabled
        // state.
        if (keyPair != null && isChangeAllowed()) {
            if (editController == null) {
                editController = new EditKeysDialogController(this);
            }
            editController.showDialog(keyPair);
        }
    }

    /** New keys of the same type and size replace the keys of the selected shelf. */
    public void handleRegenerateButton() {
        SSHKeyPair keyPair = getSelectedKeyPair();
        if (keyPair != null && isChangeAllowed()) {
            // Works on a copy so the pair held by the model is untouched; the keys are cleared on
            // the copy only, and the old pair goes to the operation alongside it.
            SSHKeyPair newKeyPair = (SSHKeyPair) keyPair.copyKeyPair();
            newKeyPair.setPrivateKey(null);
            newKeyPair.setPublicKey(null);
            runChange(keyPair, newKeyPair, UserOperation.regenerate, "view.status.regenerate");
        }
    }

    public void handleCopyKeysButton() {
        SSHKeyPair keyPair = getSelectedKeyPair();
        if (keyPair != null) {
            try {
                ManageKeysClipboard.getClipboard().setKeys(keyPair);
            } catch (GeneralSecurityException e) {
                // A failed copy is reported under the copy title, and the method still goes on.
                manageKeysController.showError(sshAdapter.getStringSafely("dialog.title.copy"), e.getMessage());
            }
            // Runs after success or failure so the paste button matches what the clipboard now
            // holds.
            handleTableSelection();
        }
    }

    /** The keys on the clipboard replace the keys of the selected shelf. */
    public void handlePasteKeysButton() {
        SSHKeyPair keyPair = getSelectedKeyPair();
        KeyPairI copied = ManageKeysClipboard.getClipboard().getKeys();
        // Returns without a message when no shelf is selected, the clipboard is empty or the level
        // is 3 or below.
        if (keyPair == null || copied == null || !isChangeAllowed()) {
            return;
        }
        try {
            // The constructor can throw InvalidKeyException, reported below under the paste title.
            SSHKeyPair pasted = new SSHKeyPair(copied, null);
            // The pasted keys take the selected shelf's AID, so they go to that shelf and not to
            // the one they were copied from.
            pasted.setAid(keyPair.getAid().getIdWithType());
            runChange(keyPair, pasted, UserOperation.paste, "view.status.edit");
        } catch (InvalidKeyException e) {
            manageKeysController.showError(sshAdapter.getStringSafely("dialog.title.paste"), e.getMessage());
        }
    }

    /**
     * Shared by regenerate and paste: sets busy and the status text of the given key, then
     * executes the edit operation through the model with this controller as listener.
     */
    private void runChange(SSHKeyPair oldKeyPair, SSHKeyPair newKeyPair, UserOperation userOperation, String status) {
        manageKeysController.setBusy(true);
        manageKeysController.setStatus(sshAdapter.getStringSafely(status));
        EditSSHKeysOperation op = new EditSSHKeysOperation(model, userSecurity, oldKeyPair, newKeyPair);
        op.setUserObject(userOperation);
        op.add(this);
        model.execute(op);
    }

    public void handleDeleteButton() {
    }

    public void handleuploadCertificateButton() {
    }

    public void operationCompleted(Operation operation, Object obj) {
        operation.remove(this);
        // Only a retrieval replaces the table contents; for other operations the key list is not
        // touched here.
        if (operation instanceof RtrvSSHPubKey) {
            // Clearing before adding drops shelves that the new reply no longer lists.
            model.clearKeyPairs();
            model.addKeyPairs(new ArrayList<KeyPairI>(((RtrvSSHPubKey) operation).getSSHKeys()));
            model.setRefreshTime(operation.getCompletionTime());
        }
        manageKeysController.setBusy(false);
        manageKeysController.setStatus(sshAdapter.getStringSafely("view.status.done"));
        // Deferred to the event thread, and skipped if cleanUp has cleared the view or the window
        // is disconnected by the time it runs.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (view != null && !manageKeysController.isDisconnected()) {
                    view.getRefreshPanel().setDate(model.getRefreshTime());
                    handleTableSelection();
                }
            }
        });
    }

    public void operationFailed(Operation operation, OperationError error, Object obj) {
        operation.remove(this);
        manageKeysController.setBusy(false);
        manageKeysController.setStatus(sshAdapter.getStringSafely("view.status.failed"));
        // Shows the operation's user error text under the tab's key name.
        manageKeysController.showError(getKeyName(), error.userErrorText);
    }

    public void operationCancelled(Operation operation, Object obj) {
        operation.remove(this);
        // A cancel clears busy but leaves the status text that was set when the operation started.
        manageKeysController.setBusy(false);
    }

    public void operationProgress(Operation operation, String progress, Object obj) {
    }

    public void operationStarted(Operation operation, Object obj) {
    }

    /**
     * Cleans up the edit controller and disposes the view and model, then drops the references;
     * after this the model, view and window fields are null.
     */
    public void cleanUp() {
        if (editController != null) {
            editController.cleanUp();
        }
        if (view != null) {
            view.dispose();
        }
        if (model != null) {
            model.dispose();
        }
        editController = null;
        refreshListener = null;
        tableListener = null;
        view = null;
        model = null;
        manageKeysController = null;
        viking = null;
    }
}
