/*
 * Drives a debug port authentication table for one network element session by wiring a
 * DebugPortModel, a DebugPortView and a DebugPortEditController together. The constructor builds
 * the model and view, start() registers the view listeners and sends the first retrieve, and
 * disconnect() removes the listeners and releases everything. The model reports back through
 * retrieveCompleted or retrieveCompletedFailure, which update the refresh date, busy indicator,
 * focus and status line. The table selection decides whether the edit and zeroize buttons are
 * enabled. Zeroize sends an InitZeroize operation whose outcome arrives in initZeroizeCompleted or
 * zeroizeOperationFailure, and the messageDialog field tracks the dialog currently open.
 */
package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.ProgressDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTableHeader;
import com.jalnovel.common.widgets.table.SortedTableMap;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DebugPortController implements Application, DebugPortResourceAdapter {

    /**
     * Lets start() register listeners and send the initial retrieve only once per connection;
     * disconnect() sets it back to true so a later start() repeats that setup.
     */
    private boolean firstTime = true;

    private DebugPortModel model;

    private DebugPortView view;

    private Session session;

    private ActionListener editButtonListener;

    private ActionListener refreshButtonListener;

    private ActionListener zeroizeButtonListener;

    private ListSelectionListener tableSelectionListener;

    /**
     * Dialog currently on screen, or null; cleanUp() hides it and updateProgress() feeds it
     * percentages only when it is a ProgressDialog.
     */
    private OptionDialog messageDialog;

    private DebugPortEditController editController;

    /**
     * Order matters: the session must be stored before createModel() passes it to the model, and
     * the model must exist before createView() installs it as the table model and casts the
     * session to Viking.
     */
    public DebugPortController(Session aSession) {
        session = aSession;
        createModel();
        createView();

        editController = new DebugPortEditController(this);
    }

    /**
     * @return the instance of edit controller.
     */
    public DebugPortEditController getEditController() {
        return editController;
    }

    /**
     * Teardown order: help ids are cleared while both view and session are still set, because
     * setHelpIds needs both, and the session is dropped last. Each step checks for null, so a
     * second call does no harm.
     */
    private void cleanUp() {
        if (messageDialog != null) {
            messageDialog.setVisible(false);
        }

        Context.showActivity(this, false);

        if (model != null) {
            model.destroy();
            model = null;
        }

        if (view != null) {
            setHelpIds(null);
            view.dispose();
            view = null;
        }

        if (editController != null) {
            editController.dispose();
            editController = null;
        }

        session = null;
    }

    private void createModel() {
        // Anonymous sorter: while updateInProgress is set, a sort request such as columns {0} with
        // directions {true} only records that order through setSortOrder instead of re-sorting
        // rows.
        SortedTableMap aSorter = new SortedTableMap() {
            public void sort(int[] columns, boolean[] directions) {
                if (updateInProgress) {
                    setSortOrder(columns, directions);
                } else {
                    super.sort(columns, directions);
                }

            }
        };

        model = new DebugPortModel(this, session, aSorter);
    }

    private void createView() {
        view = new DebugPortView(this);
        view.getTable().setModel(model);
        setHelpIds("sm.ome.r6.editdebugauthentication.window");

        // Marks the shelf column as the selected column in the header; headers of any other type
        // are left unchanged.
        if (view.getTable().getTableHeader() instanceof BasicTableHeader) {
            ((BasicTableHeader) view.getTable().getTableHeader()).setSelectedColumn(DebugPortModel.SHELF_COLUMN_INDEX,
                    true);
        }

        // Do not show Zeroize button for CPL and T series shelves
        if (!((Viking) session).isCPLShelf() && !((Viking) session).isTSeriesShelf()) {
            view.getZeroizeButton().setVisible(true);
        }

    }

    /**
     * Shows edit DPA view.
     */
    private void createEditDPAView() {
        // It shows DPA settings edit dialog
        if (editController != null) {
            editController.showAuthSettingsEditDialog();
        }

        // After the edit dialog call returns, the shelf column is marked selected again, in the
        // same way createView() sets it.
        if (view.getTable().getTableHeader() instanceof BasicTableHeader) {
            ((BasicTableHeader) view.getTable().getTableHeader()).setSelectedColumn(DebugPortModel.SHELF_COLUMN_INDEX,
                    true);
        }
    }

    /**
     * Initiate zeroize process.
     */
    private void zeroize() {
        // Once cleanUp() has nulled the model this does nothing. The busy indicator turned on here
        // stays on until initZeroizeCompleted or zeroizeOperationFailure turns it off.
        if (model != null) {
            showStatus(bundle.getStringSafely("label.status.initiate.zeroization"));
            setBusy(true);

            InitZeroize initZeroizeOperation = new InitZeroize(this, session);
            initZeroizeOperation.send();
        }
    }

    /**
     * This method is called when initiate zeroize operation has been successfully completed.
     * 
     * @param completionTime time stamp.
     * @param parsedReplies reference to the TL1Parser object containing the parsed replies to the command.
     */
    protected void initZeroizeCompleted(Date completionTime, TL1Parser parsedReplies) {
        setBusy(false);
        showStatus(bundle.getStringSafely("label.status.zeroization")); 
        
        // The dialog title joins the application title and the session's string form, so a title
        // of "T" and a session printing as "NE1" gives "T - NE1".
        showZerozieMsgDialog(bundle.getStringSafely("label.zeroize.msg.dialog"), session);
    }

    void showZerozieMsgDialog(String errorText, Session session) {
        messageDialog = new WarningDialog(Context.getFrame(this), getTitle() + " - " + session, errorText, Options.OK,
                WarningDialog.WARNING);

        // The field holds the dialog only while show() runs and is cleared as soon as show()
        // returns.
        messageDialog.show();
        messageDialog = null;

    }

    /**
     * This method is called when initiate zeroize operation has been failed.
     * 
     * @param errorMsg The error message to display for the operation failure.
     */
    void zeroizeOperationFailure(String errorMsg) {
        setBusy(false);

        // A null message only turns off the busy indicator, without any dialog.
        if (errorMsg != null) {
            showError(errorMsg);
        }
    }

    public void disconnect() {
        // removeListeners() must run before cleanUp(), because it reaches the buttons and table
        // through the view, which cleanUp() sets to null.
        firstTime = true;
        removeListeners();
        cleanUp();
    }

    /**
     * Displays an error message to the user.
     * 
     * @param errorText The error message to display to the user.
     */
    void showError(String errorText) {

        // Same title format as the zeroize message, but uses the ERROR style instead of WARNING.
        final OptionDialog dialog = new WarningDialog(Context.getFrame(this), getTitle() + " - " + session, errorText, Options.OK,
                WarningDialog.ERROR);
        messageDialog = dialog;
        dialog.setAlwaysOnTop(true);

        // The dialog is shown later on the event queue, and the field is cleared after it closes.
        // Each runnable shows its own dialog and clears the field only if it still holds that dialog.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                dialog.show();
                if (messageDialog == dialog) {
                    messageDialog = null;
                }
            }
        });
    }

    public String getTitle() {
        return bundle.getStringSafely("advancedSecuritySettings.applicationTitle");
    }

    public DebugPortView getView() {
        return view;
    }

    void refreshHandler() {
        if (view != null) {
            // Clearing the selection fires the table selection listener while it is registered,
            // which disables both the edit and zeroize buttons until a row is selected again.
            view.getTable().clearSelection();
        }

        if (model != null) {
            model.sendRetrieveCommand();
        }

    }

    /**
     * The success and failure paths run the same steps in the same order: refresh the date, turn
     * off both busy indicators, restore focus, then show a status message or an error.
     */
    void retrieveCompleted() {
        updateRefreshPanel();
        setBusy(false);

        editController.setBusy(false);
        setFocus();

        showStatus(bundle.getStringSafely("status.retrieveDone"));
    }

    void retrieveCompletedFailure(String errorMsg) {
        updateRefreshPanel();
        setBusy(false);

        editController.setBusy(false);
        setFocus();

        if (errorMsg != null) {
            showError(errorMsg);
        }
    }

    void setBusy(boolean show) {
        Context.showActivity(this, show);
    }

    /**
     * With at least one row, selecting row 0 also triggers the selection listener, which sets the
     * button states; an empty table sends focus to the refresh button instead.
     */
    private void setFocus() {
        if (view != null && model != null) {
            if (model.getRowCount() > 0) {
                view.getTable().setRowSelectionInterval(0, 0);
                view.getTable().requestFocusInWindow();
            } else {
                view.getUpdatePanel().getButton().requestFocusInWindow();
            }
        }
    }

    /**
     * Once firstTime is false, further calls do nothing until disconnect() resets it.
     */
    public void start() {
        if (firstTime) {
            addListeners();

            if (model != null) {
                model.sendRetrieveCommand();
            }

            firstTime = false;
        }
    }

    /**
     * Clears only the status text and activity indicator; listeners, model data and firstTime are
     * left unchanged.
     */
    public void stop() {
        Context.showStatus(this, "");
        Context.showActivity(this, false);
    }

    private void updateRefreshPanel() {
        if (view != null && model != null) {
            // A null time stamp empties the refresh date instead of showing a stale one.
            if (model.getTimeStamp() == null) {
                view.getUpdatePanel().clearDate();
            } else {
                view.getUpdatePanel().setDate(model.getTimeStamp());
            }
        }
    }

    private void setHelpIds(String helpString) {
        // The instanceof test is also false for a null session. cleanUp() passes null here to
        // clear the help ids before the view is disposed.
        if (session != null && session instanceof Product) {
            HelpSystem.setHelpIDForAll(view, ((Product) session).getHelpReference(), helpString);
        }
    }

    /**
     * Launches DPA edit dialog.
     */
    public void launchEditDPADialog() {
        createEditDPAView();
    }

    /**
     * Gets number of rows selected.
     * 
     * @return number of rows selected.
     */
    public int getSelectedRowCount() {
        return view.getTable().getSelectedRowCount();
    }

    /**
     * Returns the application frame.
     * 
     * @return Frame
     */
    Frame getFrame() {
        return Context.getFrame(this);
    }

    /**
     * Created lazily and then reused, so removeListeners() detaches the same instance that
     * addListeners() attached. A RuntimeException from the handler is printed by handleException
     * instead of reaching the event thread.
     */
    private ActionListener getEditButtonListener() {
        if (editButtonListener == null) {
            editButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        launchEditDPADialog();
                    } catch (RuntimeException e2) {
                        handleException(e2);
                    }
                }

            };
        }

        return editButtonListener;
    }

    private ActionListener getZeroizeButtonListener() {
        if (zeroizeButtonListener == null) {
            zeroizeButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        zeroize();
                    } catch (RuntimeException e2) {
                        handleException(e2);
                    }
                }

            };
        }
        return zeroizeButtonListener;
    }

    private ActionListener getRefreshButtonListener() {
        if (refreshButtonListener == null) {
            refreshButtonListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        refreshHandler();
                    } catch (RuntimeException e2) {
                        handleException(e2);
                    }
                }

            };
        }

        return refreshButtonListener;
    }

    private void addListeners() {
        if (view != null) {
            // When the view is null, for example after cleanUp(), no listener is registered.
            view.getUpdatePanel().addActionListener(getRefreshButtonListener());
            view.getEditDebugPortButton().addActionListener(getEditButtonListener());
            view.getTable().getSelectionModel().addListSelectionListener(getTableSelectionListener());
            view.getZeroizeButton().addActionListener(getZeroizeButtonListener());
        }
    }

    private void removeListeners() {
        if (view != null) {
            view.getUpdatePanel().removeActionListener(getRefreshButtonListener());
            view.getEditDebugPortButton().removeActionListener(getEditButtonListener());
            view.getTable().getSelectionModel().removeListSelectionListener(getTableSelectionListener());
            view.getZeroizeButton().removeActionListener(getZeroizeButtonListener());
        }
    }

    void updateProgress(int percentDone) {
        // A messageDialog of any other type ignores the percentage.
        if (messageDialog != null && messageDialog instanceof ProgressDialog) {
            ((ProgressDialog) messageDialog).showComplete(percentDone);
        }
    }

    void handleException(RuntimeException exception) {
        // Exceptions are only printed to standard error; the user sees no dialog.
        exception.printStackTrace(System.err);
    }

    public void showStatus(String statusMessage) {
        try {
            // Status updates are skipped once the view has been released.
            if (view != null) {
                Context.showStatus(this, statusMessage);
            }
        } catch (RuntimeException e) {
            handleException(e);
        }
    }

    private ListSelectionListener getTableSelectionListener() {
        if (tableSelectionListener == null) {
            tableSelectionListener = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent evt) {
                    // Make sure adjustment is finished
                    if (evt.getValueIsAdjusting()) {
                        // selection is adjusting, do nothing
                        return;
                    }

                    // The edit button state is set first, then the zeroize button state, both from
                    // the same selection.
                    handleTableSelectionChange();
                    handleZeroizeEnabled();
                }
            };
        }

        return tableSelectionListener;
    }

    void handleTableSelectionChange() {
        if (view != null) {
            DebugPortAuthStatusPair selectedData = getSelectedRow();

            // The edit button is enabled exactly when some row is selected.
            if (selectedData != null) {
                view.getEditDebugPortButton().setEnabled(true);
            } else {
                view.getEditDebugPortButton().setEnabled(false);
            }
        }
    }

    void handleZeroizeEnabled() {
        // Zeroize is enabled only when the selected row's mode equals "ENABLED" exactly, case
        // included; with no selection the mode is "" and the button is disabled.
        if (view != null && "ENABLED".equals(getSelectedRowZeroizationMode())) {
            view.getZeroizeButton().setEnabled(true);
        } else {
            view.getZeroizeButton().setEnabled(false);
        }
    }

    public Session getSession() {
        return session;
    }

    /**
     * Returns reference to DebugPortModel.
     */
    public DebugPortModel getDebugPortModel() {
        return model;
    }

    /**
     * @return the data associated with the selected row, if any. null otherwise.
     */
    public DebugPortAuthStatusPair getSelectedRow() {
        // getSelectedModelRow gives the selected row's index in the model, so row data stays
        // correct after sorting, and -1 when nothing is selected.
        if (view.getTable().getSelectedModelRow() > -1) {
            return model.getSelectedData(view.getTable().getSelectedModelRow());
        }

        return null;
    }

    /**
     * Returns Authentication Status for selected row.
     */
    public String getAuthenticationStatus() {
        // Like the other row getters below, this returns "" when no row is selected and otherwise
        // the matching field of the selected pair.
        if (getSelectedRow() != null) {
            return getSelectedRow().getAuthenticationStatus();
        }
        return "";
    }
    
    /**
     * Returns Zeroization mode for the selected row.
     */
    public String getSelectedRowZeroizationMode() {
        // Used by handleZeroizeEnabled; with no selection the returned "" never equals "ENABLED".
        if (getSelectedRow() != null) {
            return getSelectedRow().getZeroizationMode();
        }
        return "";
    }

    /**
     * Returns AutoTermination mode for the selected row.
     */
    public String getSelectedRowAutoTerminationMode() {
        if (getSelectedRow() != null) {
            return getSelectedRow().getAutoTerminateMode();
        }
        return "";
    }

    /**
     * Returns Security status for the selected row.
     */
    public String getSelectedRowSecurityStatus() {
        if (getSelectedRow() != null) {
            return getSelectedRow().getSecurityStatus();
        }
        return "";
    }

    /**
     * Returns gRPC UPC for the selected row.
     */
    public String getGrpcUpc() {
        if (getSelectedRow() != null) {
            return getSelectedRow().getGrpcUPC();
        }
        return "";
    }

    /**
     * Returns gRPC Server Certificate expiration period for the selected row.
     */
    public String getServerCertificatePeriod() {
        if (getSelectedRow() != null) {
            return getSelectedRow().getServerCertExpPeriod();
        }
        return "";
    }

    /**
     * Returns gRPC Validation Certificate expiration period for the selected row.
     */
    public String getValidationCertificatePeriod() {
        if (getSelectedRow() != null) {
         return getSelectedRow().getValidationCertExpPeriod();
      }
      return "";
    }

    /**
     * Returns Host only access status
     */
    public String getHostOnlyStatus() {
        if (getSelectedRow() != null) {
           // ON, Yes and No are not declared here and come from the implemented interfaces. A
           // status equal to ON maps to Yes, and any other value, including null, maps to No.
           if (ON.equals(getSelectedRow().getHostOnlyStatus())) {
              return Yes;
           }
           return No;
        }
        return "";
    }
    /**
     * Returns Challenge and Response Authentication status
     */
    public String getSelectedRowChallengeResponse() {
        // Returns "" with no selection, otherwise the challenge and response value of the selected
        // pair as stored.
        if (getSelectedRow() != null) {
            return getSelectedRow().getChallengeResponse();
        }
        return "";
    }
}
