/*
 * Connects the SSL keys tab's view to its model and operations. The refresh button starts a
 * RefreshSSLKeysOperation through the model. Regenerate and upload open dialogs run by lazily
 * created controllers that use this controller's session, security and window. Each operation
 * callback detaches this controller and clears the busy state; completion also posts an update of
 * the refresh date and button states to the event thread. The view is a private inner panel built
 * on the model's table model, so the model must exist before getView is first called. Edit,
 * delete, copy and paste do nothing here, and the matching view getters return null.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.table.BasicTable;
import com.jalnovel.common.widgets.table.BasicTablePanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.KeysControllerI;
import com.jalnovel.optical.viking.manageKeys.KeysViewI;
import com.jalnovel.optical.viking.manageKeys.ManageKeysController;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The SSL keys tab of Manage Keys: the SSL public key of each shelf, retrieved with
 * RTRV-SSL-PUBKEY; the keys of the selected shelf can be regenerated and its server certificate
 * uploaded.
 */
public class SSLKeysController implements KeysControllerI, CommandListenerI, SSLKeysResource {

    /** Tags the key regeneration among the operations of the tab. */
    enum UserOperation {
        regenerate
    }

    private Viking viking;

    private VikingSecurity userSecurity;

    private ManageKeysController manageKeysController;

    /**
     * Built in the constructor; View's table field reads it when the view is created.
     */
    private SSLKeysModel model;

    /**
     * The inner View, created on the first getView call.
     */
    private View view;

    /**
     * Created on the first regenerate and reused; cleanUp asks it to clean up.
     */
    private RegenerateSSLKeysDialogController regenerateController;

    /**
     * Created on the first upload and reused; cleanUp asks it to clean up.
     */
    private CertificateDialogController certificateController;

    /**
     * Kept once created so removeListener passes the same instance that addListener registered.
     */
    private ActionListener refreshListener;

    private ListSelectionListener tableListener;

    /**
     * The model is built here because the View reads its table model when the View is created.
     */
    public SSLKeysController(Viking product, VikingSecurity security, ManageKeysController controller) {
        viking = product;
        userSecurity = security;
        manageKeysController = controller;
        model = new SSLKeysModel(product);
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

    public SSLKeysModel getModel() {
        return model;
    }

    /**
     * Builds the View on the first call and returns the same one until cleanUp clears the field.
     */
    public KeysViewI getView() {
        if (view == null) {
            view = new View();
        }
        return view;
    }

    public String getKeyName() {
        return sslAdapter.getStringSafely("Key.name");
    }

    /**
     * Each call registers the listeners again, so calls must pair with removeListener.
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
                    // Skips intermediate events so the buttons update once, when the selection
                    // settles.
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
            manageKeysController.setBusy(true);
            manageKeysController.setStatus(sslAdapter.getStringSafely("view.status.refresh"));
            // setAID is not called, so the operation covers all shelves and its completion clears
            // and refills the model.
            RefreshSSLKeysOperation op = new RefreshSSLKeysOperation(model, userSecurity);
            // The controller is registered before execute so no callback of this operation is
            // missed.
            op.add(this);
            model.execute(op);
        }
    }

    private SSLKeyPair getSelectedKeyPair() {
        // getKeyPairAt gives null for a row outside the key list, such as a negative one.
        return model.getKeyPairAt(getView().getTable().getSelectedModelRow());
    }

    /** Regenerating keys and uploading a certificate need a level above 3 and one shelf selected. */
    public void handleTableSelection() {
        // Both buttons share one condition; for example level 5 with no row selected disables
        // both.
        boolean enable = userSecurity.getCurrentLevel() > 3 && getSelectedKeyPair() != null;
        getView().getRegenerateButton().setEnabled(enable);
        getView().getUploadCertificateButton().setEnabled(enable);
    }

    public void handleRegenerateButton() {
        SSLKeyPair keyPair = getSelectedKeyPair();
        // Level and selection are checked again instead of relying on the button state.
        if (keyPair != null && userSecurity.getCurrentLevel() > 3) {
            if (regenerateController == null) {
                regenerateController = new RegenerateSSLKeysDialogController(this);
            }
            regenerateController.showDialog(keyPair);
        }
    }

    public void handleuploadCertificateButton() {
        SSLKeyPair keyPair = getSelectedKeyPair();
        if (keyPair != null && userSecurity.getCurrentLevel() > 3) {
            if (certificateController == null) {
                certificateController = new CertificateDialogController(this);
            }
            // Only the shelf's AID with its type is passed, not the key pair.
            certificateController.showDialog(keyPair.getAid().getIdWithType());
        }
    }

    public void handleDeleteButton() {
    }

    public void handleEditButton() {
    }

    public void handleCopyKeysButton() {
    }

    public void handlePasteKeysButton() {
    }

    /**
     * Every completed operation heard here is handled the same way; RefreshSSLKeysOperation fills
     * the model before it fires, so only the window and the view are updated.
     */
    public void operationCompleted(Operation operation, Object obj) {
        operation.remove(this);
        manageKeysController.setBusy(false);
        // The status joins the refresh text and the done text.
        manageKeysController.setStatus(sslAdapter.getStringSafely("view.status.refresh")
                + sslAdapter.getStringSafely("view.status.done"));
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
        // The status joins the refresh text and the failed text, and the error is shown under the
        // tab's key name.
        manageKeysController.setStatus(sslAdapter.getStringSafely("view.status.refresh")
                + sslAdapter.getStringSafely("view.status.failed"));
        manageKeysController.showError(getKeyName(), error.userErrorText);
    }

    public void operationCancelled(Operation operation, Object obj) {
        operation.remove(this);
        // A cancel clears busy but leaves the status text that was set when the refresh started.
        manageKeysController.setBusy(false);
    }

    public void operationProgress(Operation operation, String progress, Object obj) {
    }

    public void operationStarted(Operation operation, Object obj) {
    }

    /**
     * Cleans up both dialog controllers and disposes the model, then drops the references; after
     * this the model, view and window fields are null.
     */
    public void cleanUp() {
        if (regenerateController != null) {
            regenerateController.cleanUp();
        }
        if (certificateController != null) {
            certificateController.cleanUp();
        }
        if (model != null) {
            model.dispose();
        }
        regenerateController = null;
        certificateController = null;
        refreshListener = null;
        tableListener = null;
        view = null;
        model = null;
        manageKeysController = null;
        viking = null;
    }

    /** The table of keys, the regenerate and upload buttons, and the refresh panel. */
    private class View extends JPanel implements KeysViewI {

        private static final long serialVersionUID = 1L;

        /**
         * Built from the outer model, which is why a View can only be created after the
         * constructor has run.
         */
        private BasicTable table = new BasicTable(model.getTableModel());

        private JButton regenerateButton = new JButton(sslAdapter.getStringSafely("view.button.regenerate"));

        private JButton uploadButton = new JButton(sslAdapter.getStringSafely("view.button.upload"));

        private JRefreshPanel refreshPanel = new JRefreshPanel();

        View() {
            super(new BorderLayout());
            // The table is named after the tab's key name until setTableName gives another name.
            table.setName(getKeyName());
            // Both buttons start disabled; handleTableSelection enables them once level and
            // selection allow.
            regenerateButton.setEnabled(false);
            uploadButton.setEnabled(false);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 1));
            buttons.add(regenerateButton);
            buttons.add(uploadButton);
            JPanel south = new JPanel(new BorderLayout());
            south.add(buttons, BorderLayout.WEST);
            south.add(refreshPanel, BorderLayout.EAST);
            // The table sits in a BasicTablePanel in the center, with the buttons on the left of
            // the bottom row and the refresh panel on the right.
            add(new BasicTablePanel(table), BorderLayout.CENTER);
            add(south, BorderLayout.SOUTH);
        }

        public BasicTable getTable() {
            return table;
        }

        public JRefreshPanel getRefreshPanel() {
            return refreshPanel;
        }

        /**
         * A null or empty name is ignored, so the current name is kept.
         */
        public void setTableName(String name) {
            if (name != null && name.length() > 0) {
                table.setName(name);
            }
        }

        public void dispose() {
            // Only the child components are removed.
            removeAll();
        }

        public JButton getRegenerateButton() {
            return regenerateButton;
        }

        public JButton getUploadCertificateButton() {
            return uploadButton;
        }

        /**
         * Returns null because the panel has no add button; the getters below do the same for the
         * buttons this tab lacks.
         */
        public JButton getAddButton() {
            return null;
        }

        public JButton getDeleteButton() {
            return null;
        }

        public JButton getEditButton() {
            return null;
        }

        public JButton getCopyKeysButton() {
            return null;
        }

        public JButton getPasteKeysButton() {
            return null;
        }

        public JButton getUploadValidationCertificateButton() {
            return null;
        }
    }
}
