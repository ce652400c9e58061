package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Controller of one page of the comms settings application. It shows the page's
 * {@link CommsDataPanel}, retrieves the data through the {@link DCNEventWrapper}, and runs the add,
 * edit and delete of the page: the page's Add and Edit open a {@link CommsDialog} holding the
 * parameter panel the subclass builds, OK and Apply send the request, and the outcome comes back
 * through the {@link ClientCompletionListenerI} methods.
 * <p>
 * The subclass supplies the page, the texts, the parameter panels and the requests. The data it
 * registered for with {@link DCNEventWrapper#registerDataListener(Class, ClientCompletionListenerI)}
 * arrives in {@link #dataReceived(int, Object[], Date, boolean)}.
 */
public abstract class CommsPanelController implements ClientCompletionListenerI, DCNClientResource {

    /** Value of the dialog type arguments for the add dialog. */
    protected static final boolean ADD_DIALOG = true;

    /** Value of the dialog type arguments for the edit dialog. */
    protected static final boolean EDIT_DIALOG = false;

    protected Product product;
    protected Security security;
    protected CommsSettingController mainController;
    protected DCNEventWrapper dcnEventHandler;
    protected Application commsApplication;

    /** The add or edit dialog while it is open. */
    protected CommsDialog theDialog;

    /** The error dialog shown last. */
    protected WarningDialog errorDialog;

    /** The bulk delete running, if any. */
    protected BulkOperation bulkOperation;

    /** True from OK until the add or edit it sent has ended. */
    protected boolean okWasClicked;

    /** True when the page's data may no longer match the network element. */
    protected boolean isDataOld = true;

    /** The argument of the last {@link #refresh(boolean)}. */
    protected boolean refreshType;

    /** Whether the open dialog is the add dialog. */
    private boolean addDialogOpen;

    /**
     * One listener instance serves every dialog, so removal by identity works. It reads
     * addDialogOpen when the event fires, not when the listener was made.
     */
    private final ActionListener dialogActionListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleDialogActionEvent(e, addDialogOpen);
        }
    };

    /**
     * Same as the action listener: it is shared across dialogs and reads the dialog type at event
     * time.
     */
    private final KeyListener dialogKeyListener = new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent e) {
            handleDialogKeyEvent(e, addDialogOpen);
        }
    };

    private final ActionListener addListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleAddButton();
        }
    };

    private final ActionListener editListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleEditButton();
        }
    };

    private final ActionListener deleteListener = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            handleDeleteButton();
        }
    };

    /**
     * Events with getValueIsAdjusting() set are skipped, so the button states are worked out once
     * per finished selection change rather than on every drag step.
     */
    private final ListSelectionListener selectionListener = new ListSelectionListener() {
        @Override
        public void valueChanged(ListSelectionEvent e) {
            if (!e.getValueIsAdjusting()) {
                selectionChanged(e);
            }
        }
    };

    /**
     * The panel the listeners are attached to. It lets activate skip adding them a second time and
     * lets cleanup remove them.
     */
    private CommsDataPanel listenedPanel;

    /**
     * @param theProduct the network element
     * @param theSecurity the rights of the user
     * @param theController the controller of the comms settings application
     * @param theDcnEventHandler the requests and data of the comms settings
     * @param theApplication the comms settings application
     */
    public CommsPanelController(Product theProduct, Security theSecurity, CommsSettingController theController,
            DCNEventWrapper theDcnEventHandler, Application theApplication) {
        this.product = theProduct;
        this.security = theSecurity;
        this.mainController = theController;
        this.dcnEventHandler = theDcnEventHandler;
        this.commsApplication = theApplication;
    }

    // ------------------------------------------------------------------ what the page supplies

    /** Drops what the page keeps when the application closes. */
    protected abstract void cleanTypeController();

    /** Drops the add dialog's parameter panel. */
    protected abstract void cleanupAddDialogPanel();

    /** Drops the edit dialog's parameter panel. */
    protected abstract void cleanupEditDialogPanel();

    /** @return the page, created on first call */
    protected abstract CommsDataPanel getPanel();

    /** @return when the data shown was retrieved, null when nothing was */
    protected abstract Date getTableModelDate();

    protected abstract String getAddStatusText();

    protected abstract String getEditStatusText();

    protected abstract String getDeleteStatusText();

    protected abstract String getRetrieveStatusText(ClientOperation operation);

    /** @return the error shown when there is nothing left to add */
    protected abstract String getAddNoMoreAIDText();

    /** @return the error shown when the selected entry cannot be edited */
    protected abstract String getEditNoMoreAIDText();

    protected abstract String getAddErrorWindowTitle();

    protected abstract String getEditErrorWindowTitle();

    protected abstract String getDeleteErrorWindowTitle();

    protected abstract String getRetrieveErrorWindowTitle(ClientOperation operation);

    protected abstract String getAddDialogTitle();

    protected abstract String getEditDialogTitle();

    protected abstract String getAddDialogHelpID();

    protected abstract String getEditDialogHelpID();

    /**
     * Retrieves the page's data.
     *
     * @param refreshType true for a retrieve the user asked for
     */
    protected abstract void refresh(boolean refreshType);

    /** @return the add dialog's parameter panel, null when nothing can be added */
    protected abstract JPanel getPopulatedAddDialogPanel();

    /** @return the edit dialog's parameter panel, null when the selection cannot be edited */
    protected abstract JPanel getPopulatedEditDialogPanel();

    /**
     * An action in the open dialog; buttons are passed on to
     * {@link #handleDialogStandardButtonsEvent(ActionEvent, boolean)} by the page.
     *
     * @param dialogType true for the add dialog
     */
    protected abstract void handleDialogActionEvent(ActionEvent e, boolean dialogType);

    /** A key released in the open dialog. */
    protected abstract void handleDialogKeyEvent(KeyEvent e, boolean dialogType);

    /** Sizes the add dialog's parameter panel before it shows. */
    protected abstract void adjustAddDialog();

    /** Sizes the edit dialog's parameter panel before it shows. */
    protected abstract void adjustEditDialog();

    /** @return true when the open dialog holds values OK may send */
    protected abstract boolean validateValues(boolean dialogType);

    /** The page's Delete was pressed. */
    protected abstract void handleDeleteButton();

    /** The page is shown again with the data it had. */
    protected abstract void reActivatePanel();

    /** The page is left, or its data is going away. */
    protected abstract void deActivatePanel();

    /** @return true when the data shown belongs to another shelf than the selected one */
    protected abstract boolean isShelfChanged();

    // ------------------------------------------------------------------ showing the page

    /**
     * Shows the page in the container. The data is retrieved when there is none yet, when it is
     * old or when another shelf is selected; otherwise the page shows what it has.
     */
    public void activate(JPanel container) {
        // The container may hold another page, so it is emptied before this one is added.
        container.removeAll();
        CommsDataPanel panel = getPanel();
        if (panel != null) {
            listenTo(panel);
            container.add(panel, java.awt.BorderLayout.CENTER);
            // The page retrieves when there is no data, when the data is old, or when the shelf
            // changed. deActivatePanel runs first so the page does not show the stale data while
            // the retrieve runs.
            if (getTableModelDate() == null || isDataOld || isShelfChanged()) {
                deActivatePanel();
                refresh(false);
            } else {
                reActivatePanel();
            }
        }
        container.revalidate();
        container.repaint();
    }

    /**
     * The page is left: the dialog closes and the page stops listening.
     */
    public void deactivate() {
        closeDialog();
        deActivatePanel();
    }

    /**
     * Releases the page when the application closes.
     */
    public void cleanup() {
        closeDialog();
        // Listeners come off before the page's own cleanup, so no button press reaches a
        // controller that has dropped its state.
        if (listenedPanel != null) {
            stopListening(listenedPanel);
            listenedPanel = null;
        }
        if (bulkOperation != null) {
            bulkOperation.cancel();
            bulkOperation = null;
        }
        cleanTypeController();
    }

    private void listenTo(CommsDataPanel panel) {
        // activate runs every time the page is shown. Without this check, each showing would add
        // the listeners again and one click would fire Add or Edit several times.
        if (listenedPanel == panel) {
            return;
        }
        if (listenedPanel != null) {
            stopListening(listenedPanel);
        }
        listenedPanel = panel;
        panel.addListenerToAddButton(addListener);
        panel.addListenerToEditButton(editListener);
        panel.addListenerToDeleteButton(deleteListener);
        panel.getBottomAddButton().addActionListener(addListener);
        panel.getBottomEditButton().addActionListener(editListener);
        panel.getBottomDeleteButton().addActionListener(deleteListener);
        panel.addListSelectionListenerToTable(selectionListener);
    }

    private void stopListening(CommsDataPanel panel) {
        panel.removeListenerFromAddButton(addListener);
        panel.removeListenerFromEditButton(editListener);
        panel.removeListenerFromDeleteButton(deleteListener);
        panel.getBottomAddButton().removeActionListener(addListener);
        panel.getBottomEditButton().removeActionListener(editListener);
        panel.getBottomDeleteButton().removeActionListener(deleteListener);
        panel.removeListSelectionListenerFromTable(selectionListener);
    }

    /**
     * The selection of the page's table changed. Edit takes one row, Delete one or more.
     */
    protected void selectionChanged(ListSelectionEvent evt) {
        CommsDataPanel panel = getPanel();
        if (panel != null) {
            int selected = panel.getScrollPaneTable().getSelectedRowCount();
            // For example, 3 selected rows enable Delete but not Edit, and 0 rows disable both.
            panel.setEditButtonEnabled(selected == 1);
            panel.setDeleteButtonEnabled(selected >= 1);
        }
    }

    /**
     * @param old true when the data shown may no longer match the network element; the page
     *        retrieves again when it is shown next
     */
    public void setDataOld(boolean old) {
        isDataOld = old;
    }

    public boolean isDataOld() {
        return isDataOld;
    }

    /**
     * @return true when the page's Add may be enabled
     */
    public boolean topAddButtonEnabled() {
        // With no security object, the user is treated as allowed to add.
        return security == null || !security.isReadOnly();
    }

    /**
     * @return the controller of the comms settings application
     */
    public CommsSettingController getMainController() {
        return mainController;
    }

    /**
     * @return the view index of the selected row of the page's table, -1 when none is
     */
    protected int getSelectedTableRowIndex() {
        CommsDataPanel panel = getPanel();
        return panel == null ? -1 : panel.getScrollPaneTable().getSelectedRow();
    }

    /**
     * @return the title with the network element's name
     */
    protected String getFormatedTitle(String title) {
        // A null product passes a null id, so the title is built without the network element's
        // name.
        String id = product == null ? null : product.getId();
        return WidgetUtilities.getDialogTitleWithContext(title, id);
    }

    // ------------------------------------------------------------------ add and edit

    /**
     * Opens the add dialog with the panel {@link #getPopulatedAddDialogPanel()} builds; when it
     * builds none, tells the user there is nothing left to add. The dialog is modal, so this
     * returns once it closed.
     */
    protected void handleAddButton() {
        openDialog(ADD_DIALOG);
    }

    /**
     * Opens the edit dialog for the selected entry.
     */
    protected void handleEditButton() {
        openDialog(EDIT_DIALOG);
    }

    private void openDialog(boolean addDialog) {
        JPanel dialogPanel = addDialog ? getPopulatedAddDialogPanel() : getPopulatedEditDialogPanel();
        // No parameter panel means nothing to add or edit. The user gets an error and no dialog
        // opens.
        if (dialogPanel == null) {
            showError(addDialog ? getAddDialogTitle() : getEditDialogTitle(),
                    addDialog ? getAddNoMoreAIDText() : getEditNoMoreAIDText());
            return;
        }
        // This is set before the dialog shows, because the shared listeners and closeDialog read
        // it to tell add from edit.
        addDialogOpen = addDialog;
        okWasClicked = false;
        // closeDialog sets theDialog to null after every opening, so a new dialog is normally
        // built here.
        if (theDialog == null) {
            theDialog = new CommsDialog(Context.getFrame(commsApplication), "", true);
            // Cancel is the default button, so Enter does not send a request.
            theDialog.getRootPane().setDefaultButton((JButton) theDialog.getObject(CommsDialog.CANCEL_BUT));
        }
        theDialog.setTitle(getFormatedTitle(addDialog ? getAddDialogTitle() : getEditDialogTitle()));
        // Only the add dialog offers Apply. OK starts enabled only when the values already pass
        // validation.
        theDialog.setContent(dialogPanel);
        ((JButton) theDialog.getObject(CommsDialog.OK_BUT)).setVisible(true);
        ((JButton) theDialog.getObject(CommsDialog.APPLY_BUT)).setVisible(addDialog);
        ((JButton) theDialog.getObject(CommsDialog.OK_BUT)).setEnabled(validateValues(addDialog));
        if (addDialog) {
            adjustAddDialog();
        } else {
            adjustEditDialog();
        }
        // Listeners are attached after the adjust step, so components that step adds are covered
        // too.
        addListenersToDialog(addDialog);
        HelpSystem.setHelpIDForAll(theDialog, addDialog ? getAddDialogHelpID() : getEditDialogHelpID());
        theDialog.pack();
        theDialog.setLocationRelativeTo(Context.getFrame(commsApplication));
        // This blocks until the dialog is hidden by Cancel, a successful OK, or the last choice
        // being added. closeDialog then always tears it down.
        theDialog.setVisible(true);
        closeDialog();
    }

    /**
     * Disposes of the dialog, if one is open, and drops its parameter panel.
     */
    protected void closeDialog() {
        if (theDialog == null) {
            return;
        }
        // theDialog is set to null before teardown, so events fired during disposal find no open
        // dialog and handleDialogStandardButtonsEvent ignores them.
        CommsDialog dialog = theDialog;
        theDialog = null;
        removeListenersFromDialog(dialog);
        // addDialogOpen still holds the type of the dialog being closed, which picks the matching
        // panel cleanup.
        if (addDialogOpen) {
            cleanupAddDialogPanel();
        } else {
            cleanupEditDialogPanel();
        }
        HelpSystem.setHelpIDForAll(dialog, null);
        dialog.setVisible(false);
        dialog.removeContent();
        dialog.dispose();
        // This clears the OK state so a completion arriving after the close does not try to hide a
        // dialog.
        okWasClicked = false;
    }

    /**
     * Makes the open dialog's buttons and input fields report to
     * {@link #handleDialogActionEvent(ActionEvent, boolean)} and
     * {@link #handleDialogKeyEvent(KeyEvent, boolean)}.
     *
     * @param addDialog true for the add dialog
     */
    protected void addListenersToDialog(boolean addDialog) {
        addDialogOpen = addDialog;
        if (theDialog != null) {
            // Removing first makes repeated calls safe: each component ends up with exactly one
            // copy of the listener.
            removeListenersFromDialog(theDialog);
            addListeners(theDialog.getContentPane());
        }
    }

    /**
     * Stops the open dialog's buttons and input fields from reporting.
     */
    protected void removeListenersFromDialog() {
        if (theDialog != null) {
            removeListenersFromDialog(theDialog);
        }
    }

    private void removeListenersFromDialog(CommsDialog dialog) {
        removeListeners(dialog.getContentPane());
    }

    private void addListeners(Container container) {
        for (Component component : container.getComponents()) {
            // Buttons and combo boxes report through the action listener. Text fields report key
            // releases instead, because typing does not fire actions.
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).addActionListener(dialogActionListener);
            } else if (component instanceof JComboBox) {
                ((JComboBox<?>) component).addActionListener(dialogActionListener);
            } else if (component instanceof JTextComponent) {
                component.addKeyListener(dialogKeyListener);
            }
            // The search does not go inside a JComboBox, so the combo's own inner button and
            // editor field get no listeners and each choice is reported once.
            if (component instanceof Container && !(component instanceof JComboBox)) {
                addListeners((Container) component);
            }
        }
    }

    private void removeListeners(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton) {
                ((AbstractButton) component).removeActionListener(dialogActionListener);
            } else if (component instanceof JComboBox) {
                ((JComboBox<?>) component).removeActionListener(dialogActionListener);
            } else if (component instanceof JTextComponent) {
                component.removeKeyListener(dialogKeyListener);
            }
            if (component instanceof Container && !(component instanceof JComboBox)) {
                removeListeners((Container) component);
            }
        }
    }

    /**
     * Runs OK, Apply, Cancel and Help of the open dialog. OK and Apply send the add or edit when
     * the values are valid; OK closes the dialog when the request succeeded, Apply keeps it open
     * for the next entry.
     *
     * @param dialogType true for the add dialog
     */
    protected void handleDialogStandardButtonsEvent(ActionEvent e, boolean dialogType) {
        if (theDialog == null) {
            return;
        }
        Object source = e.getSource();
        if (source == theDialog.getObject(CommsDialog.OK_BUT)) {
            if (!validateValues(dialogType)) {
                return;
            }
            // This is set before the request is sent, so requestEnded knows to close the dialog on
            // success.
            okWasClicked = true;
            // OK and Apply stay disabled until the request ends, which blocks a second send of the
            // same values.
            setDialogButtonsEnabled(false);
            if (dialogType) {
                executeAddOperation();
            } else {
                executeEditOperation();
            }
        } else if (source == theDialog.getObject(CommsDialog.APPLY_BUT)) {
            if (!validateValues(dialogType)) {
                return;
            }
            // With Apply, a success keeps the dialog open, so the flag stays false.
            okWasClicked = false;
            setDialogButtonsEnabled(false);
            if (dialogType) {
                executeAddOperation();
            } else {
                executeEditOperation();
            }
        } else if (source == theDialog.getObject(CommsDialog.HELP_BUT)) {
            HelpSystem.showHelpFor(dialogType ? getAddDialogHelpID() : getEditDialogHelpID(), theDialog);
        } else if (source == theDialog.getObject(CommsDialog.CANCEL_BUT)) {
            // Only hidden here. openDialog returns from setVisible and closeDialog disposes of the
            // dialog.
            theDialog.setVisible(false);
        }
    }

    private void setDialogButtonsEnabled(boolean enabled) {
        if (theDialog != null) {
            ((JButton) theDialog.getObject(CommsDialog.OK_BUT)).setEnabled(enabled);
            ((JButton) theDialog.getObject(CommsDialog.APPLY_BUT)).setEnabled(enabled);
        }
    }

    /**
     * Enables or disables OK of the add dialog.
     */
    protected void setAddButtonsEnable(boolean enabled) {
        // The add dialog also has Apply, so both buttons follow the same state.
        if (theDialog != null) {
            ((JButton) theDialog.getObject(CommsDialog.OK_BUT)).setEnabled(enabled);
            ((JButton) theDialog.getObject(CommsDialog.APPLY_BUT)).setEnabled(enabled);
        }
    }

    /**
     * Enables or disables OK of the edit dialog.
     */
    protected void setEditButtonsEnable(boolean enabled) {
        if (theDialog != null) {
            ((JButton) theDialog.getObject(CommsDialog.OK_BUT)).setEnabled(enabled);
        }
    }

    /**
     * After an add through Apply, takes the entry just added out of the add dialog's choices, and
     * closes the dialog when none are left.
     */
    protected void updateDialogAIDsAndCloseIfNeeded() {
        // This acts only on a showing add dialog. When updateAIDList reports no choices left,
        // hiding the dialog lets openDialog close it.
        if (theDialog != null && theDialog.isVisible() && addDialogOpen && !updateAIDList()) {
            theDialog.setVisible(false);
        }
    }

    /**
     * Takes the entries already provisioned out of the add dialog's choices.
     *
     * @return true when choices are left
     */
    protected boolean updateAIDList() {
        // By default choices are always reported as left, so the dialog stays open after Apply.
        return true;
    }

    /** Sends the add of the open dialog. */
    protected void executeAddOperation() {
    }

    /** Sends the edit of the open dialog. */
    protected void executeEditOperation() {
    }

    /** Sends the delete of the selected entries. */
    protected void executeDeleteOperation() {
    }

    /**
     * Deletes one entry of a bulk delete.
     *
     * @param data the entry
     * @param finishedOp hears when the delete ended
     */
    protected void deleteEntity(Object data, ClientCompletionListenerI finishedOp) {
        // By default the delete is reported as succeeded at once, without sending anything.
        finishedOp.deleteCompleted(null);
    }

    /**
     * @return how a bulk delete shows the entry
     */
    protected String getEntityString(Object entity) {
        // A null entity is shown as an empty string.
        return entity == null ? "" : entity.toString();
    }

    // ------------------------------------------------------------------ outcomes

    @Override
    public void retrieveCompleted(ClientOperation operation, String localizedError) {
        Context.showActivity(commsApplication, false);
        if (localizedError == null) {
            Context.showStatus(commsApplication, clientBundle.getStringSafely("DONE"));
            // The data counts as current only after a retrieve without error. A failed retrieve
            // leaves the previous flag as it was.
            isDataOld = false;
        } else {
            Context.showStatus(commsApplication, clientBundle.getStringSafely("FAILED"));
            showError(getRetrieveErrorWindowTitle(operation), localizedError);
        }
    }

    @Override
    public void addCompleted(String localizedError) {
        requestEnded(localizedError, getAddErrorWindowTitle());
    }

    @Override
    public void editCompleted(String localizedError) {
        requestEnded(localizedError, getEditErrorWindowTitle());
    }

    @Override
    public void deleteCompleted(String localizedError) {
        Context.showActivity(commsApplication, false);
        // The bulk delete is dropped whether it succeeded or failed.
        bulkOperation = null;
        if (localizedError == null) {
            Context.showStatus(commsApplication, clientBundle.getStringSafely("DONE"));
        } else {
            Context.showStatus(commsApplication, clientBundle.getStringSafely("FAILED"));
            showError(getDeleteErrorWindowTitle(), localizedError);
        }
    }

    private void requestEnded(String localizedError, String errorTitle) {
        Context.showActivity(commsApplication, false);
        // On failure the dialog stays open. OK is reset and the buttons re-enabled so the user can
        // correct the values and send again.
        if (localizedError != null) {
            Context.showStatus(commsApplication, clientBundle.getStringSafely("FAILED"));
            okWasClicked = false;
            setDialogButtonsEnabled(true);
            showError(errorTitle, localizedError);
            return;
        }
        Context.showStatus(commsApplication, clientBundle.getStringSafely("DONE"));
        // After a successful OK, hiding the dialog ends openDialog's blocking setVisible, which
        // then disposes of the dialog.
        if (okWasClicked) {
            okWasClicked = false;
            if (theDialog != null) {
                theDialog.setVisible(false);
            }
        } else {
            // After a successful Apply the dialog stays open for the next entry, with the entry
            // just added taken out of its choices.
            setDialogButtonsEnabled(true);
            updateDialogAIDsAndCloseIfNeeded();
        }
    }

    /**
     * Asks the user a yes or no question, over the open dialog when there is one; No is the
     * default.
     *
     * @return true when the user answered Yes
     */
    protected boolean isUserConfirmed(String title, String question) {
        WarningDialog dialog;
        // The question is parented to the open modal dialog so it shows above it instead of behind
        // it.
        if (theDialog != null && theDialog.isVisible()) {
            dialog = new WarningDialog(theDialog, title, question, Options.YES_NO, Options.no, OptionDialog.WARNING);
        } else {
            dialog = new WarningDialog(Context.getFrame(commsApplication), title, question, Options.YES_NO,
                    Options.no, OptionDialog.WARNING);
        }
        dialog.setVisible(true);
        // Any answer other than Yes counts as No.
        return Options.yes.equals(dialog.getSelectedOption());
    }

    /**
     * Shows an error, over the open dialog when there is one.
     */
    protected void showError(String title, String message) {
        // As with questions, the error is parented to the open dialog so it is not hidden behind
        // it.
        if (theDialog != null && theDialog.isVisible()) {
            errorDialog = new WarningDialog(theDialog, getFormatedTitle(title), message, Options.OK,
                    OptionDialog.ERROR);
        } else {
            errorDialog = new WarningDialog(Context.getFrame(commsApplication), getFormatedTitle(title), message,
                    Options.OK, OptionDialog.ERROR);
        }
        errorDialog.setVisible(true);
    }
}
