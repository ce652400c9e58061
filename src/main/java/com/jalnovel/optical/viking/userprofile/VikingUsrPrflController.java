/*
 * The constructor builds the model and links it back to this controller through a shared adapter.
 * Commands and the edit dialog reach the model and report back through mcAdapter. start retrieves
 * the users, and the retrieve, add, edit and delete outcomes come back to the completed and error
 * methods here. Those methods write the status line or, unless stopped, show an error dialog.
 * Selection changes enable Edit for exactly one selected row and Delete for at least one.
 * disconnect clears the model's adapter, and the retrieve command then skips its reporting.
 */
package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserApplication;
import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserControllerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;
import com.jalnovel.tnui.product.Application;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;

/**
 * The user profiles of a network element: a table browser of its users (RTRV-SECU-USER) whose Add
 * opens the add dialog (ENT-SECU-USER), Edit the edit dialog of the user selected (ED-SECU-USER)
 * and Delete removes the users selected (DLT-SECU-USER); it reports the outcome of each.
 */
public class VikingUsrPrflController implements Application, TableBrowserControllerI, VikingUsrPrflResource,
        UsrPrflResource {

    /** Joins the user profile model and its controller. */
    static class ModelControllerAdapter {

        private final VikingUsrPrflModel model;

        private final VikingUsrPrflController controller;

        ModelControllerAdapter(VikingUsrPrflModel model, VikingUsrPrflController controller) {
            this.model = model;
            this.controller = controller;
        }

        VikingUsrPrflModel getModel() {
            return model;
        }

        VikingUsrPrflController getController() {
            return controller;
        }
    }

    /**
     * Package-visible so the commands and dialog controllers of this package reach the model and
     * this controller through it.
     */
    final ModelControllerAdapter mcAdapter;

    private final SecurityDefaultsModel defaultsModel;

    private final VikingUserProfilesPasswordsChecker passwordChecker;

    private final AddDialogController addDialogController;

    /**
     * Set by stop and disconnect and cleared by start; while it is set, no error dialogs are
     * shown, though status text still is.
     */
    private boolean stopped;

    private final TableBrowserApplication browser;

    /**
     * Returned by getTableSelectionModel; getSelectedUsers reads its indices as view rows.
     */
    private final ListSelectionModel selection = new DefaultListSelectionModel();

    private Action addAction;

    private Action editAction;

    private Action deleteAction;

    private Action refreshAction;

    public VikingUsrPrflController(Viking viking) {
        VikingUsrPrflModel model = new VikingUsrPrflModel(viking);
        mcAdapter = new ModelControllerAdapter(model, this);
        // The model gets the same adapter, linking both ways; disconnect breaks the model's side.
        model.mcAdapter = mcAdapter;
        defaultsModel = new SecurityDefaultsModel(viking);
        passwordChecker = new VikingUserProfilesPasswordsChecker(viking);
        addDialogController = new AddDialogController(this, defaultsModel);
        browser = new TableBrowserApplication(this);
        // Edit needs exactly one selected user, since its action opens the first one; Delete needs
        // at least one. The first event also creates both actions.
        selection.addListSelectionListener(e -> {
            getEditAction().setEnabled(getSelectedUsers().size() == 1);
            getDeleteAction().setEnabled(!getSelectedUsers().isEmpty());
        });
    }

    Frame getFrame() {
        return Context.getFrame();
    }

    boolean isStopped() {
        return stopped;
    }

    void populateDefaultsHandler() {
        defaultsModel.populate();
    }

    VikingUserProfilesPasswordsChecker getPasswordChecker() {
        return passwordChecker;
    }

    /** Sends ENT-SECU-USER for the user; the model takes the user once it is accepted. */
    void addUser(UserProfile user) {
        // Clears the status line before sending.
        showStatus("");
        new TL1AddCommand(mcAdapter.getModel(), user).send();
    }

    void addCompleted() {
        addDialogController.addCompleted();
    }

    /** Moves the add dialog to the field that the error of the given code concerns. */
    void setError(int error) {
        addDialogController.addError(error);
    }

    /**
     * Shows the error, then moves the add dialog to the field concerned; the text is looked up as
     * a key in the Viking bundle.
     */
    void addError(int error, String text) {
        showError(usrPrflResources.getStringSafely("addUser"), vikingUsrPrflResources.getStringSafely(text));
        setError(error);
    }

    /**
     * Only the dialog is shown; nothing in the edit dialog is moved.
     */
    void editError(int error, String text) {
        showError(usrPrflResources.getStringSafely("editUser"), vikingUsrPrflResources.getStringSafely(text));
    }

    void editCompleted() {
        showStatus(vikingUsrPrflResources.getStringSafely("editCompleted"));
    }

    /** Reports the users whose delete failed, each with the text of its error. */
    void deleteCompleted(int rowToHighlight) {
        // Filled by the delete command set as deletes fail with an error code; an empty map shows
        // the completed status instead.
        Map<UserProfile, String> errored = mcAdapter.getModel().getErroredUsers();
        if (errored.isEmpty()) {
            showStatus(vikingUsrPrflResources.getStringSafely("deleteCompleted"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<UserProfile, String> entry : errored.entrySet()) {
            // One line per failed user: its ID, a colon and the looked-up text of its error.
            text.append(entry.getKey().getUserId()).append(": ")
                    .append(vikingUsrPrflResources.getStringSafely(entry.getValue())).append('\n');
        }
        showError(vikingUsrPrflResources.getStringSafely("deleteUser"), text.toString());
    }

    void showError(String title, String text) {
        // Skipped once stopped or disconnected, so no dialog appears after the view is stopped.
        if (!stopped) {
            new WarningDialog(getFrame(), title, text, Options.OK, Options.ok, WarningDialog.ERROR).show();
        }
    }

    void showStatus(String text) {
        Context.showStatus(this, text);
    }

    /** Sends RTRV-SECU-USER; the model shows the users once they are read. */
    void retrieve() {
        showStatus(vikingUsrPrflResources.getStringSafely("retrieving"));
        // The reply reaches the model and then retrieveCompleted.
        new TL1RetrieveCommand(mcAdapter.getModel()).send();
    }

    void retrieveCompleted(Date date) {
        // The date is the reply's date, or the current time when the reply has none, as
        // TL1RetrieveCommand passes it.
        browser.setRefreshDate(date);
        showStatus(vikingUsrPrflResources.getStringSafely("retrieveCompleted"));
    }

    /** @return the users of the rows selected */
    List<UserProfile> getSelectedUsers() {
        List<UserProfile> users = new ArrayList<UserProfile>();
        VikingUsrPrflModel model = mcAdapter.getModel();
        // Walks the model's rows as view indices and maps each selected one to its model row, so
        // the list follows the view order.
        for (int row = 0; row < model.getRowCount(); row++) {
            if (selection.isSelectedIndex(row)) {
                users.add(model.getUser(model.convertRowIndexToModel(row)));
            }
        }
        return users;
    }

    /** Sends DLT-SECU-USER for each user selected, one after the other. */
    void deleteUsers(List<UserProfile> users) {
        // One command per user, in the order given, all sent as a single set.
        TL1DeleteCommandSet delete = new TL1DeleteCommandSet(mcAdapter.getModel());
        for (UserProfile user : users) {
            delete.add(new MultiSelectCommand("DLT-SECU-USER", mcAdapter.getModel(), user));
        }
        showStatus("");
        delete.send();
    }

    /** Opens the edit dialog of the user; its OK and Apply send ED-SECU-USER. */
    void editUser(UserProfile user) {
        new EditDialogController(this, user).showDialog();
    }

    public Component getView() {
        return browser.getView();
    }

    public String getTitle() {
        return vikingUsrPrflResources.getStringSafely("title");
    }

    /** Reads the users. */
    public void start() {
        // Clears stopped so that error dialogs show again after a stop.
        stopped = false;
        retrieve();
    }

    public void stop() {
        stopped = true;
    }

    /** Closes the add dialog and stops reporting. */
    public void disconnect() {
        stopped = true;
        // With the model's adapter gone, the retrieve command skips its reporting when a reply
        // comes in later.
        mcAdapter.getModel().mcAdapter = null;
        addDialogController.cleanUp();
    }

    public BasicTableModel getTableModel() {
        return mcAdapter.getModel();
    }

    public ListSelectionModel getTableSelectionModel() {
        return selection;
    }

    public Action getAddAction() {
        // Each action is created once, on first request; the selection listener may be the first
        // to ask.
        if (addAction == null) {
            addAction = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    addDialogController.launchDialog();
                }
            };
        }
        return addAction;
    }

    public Action getEditAction() {
        if (editAction == null) {
            editAction = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    // Enabled only with one row selected, so get(0) is that user.
                    editUser(getSelectedUsers().get(0));
                }
            };
            // Starts disabled until the selection listener sees exactly one selected row.
            editAction.setEnabled(false);
        }
        return editAction;
    }

    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    // Deletes the rows selected at the moment of the click.
                    deleteUsers(getSelectedUsers());
                }
            };
            deleteAction.setEnabled(false);
        }
        return deleteAction;
    }

    public Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new AbstractAction() {
                private static final long serialVersionUID = 1L;

                public void actionPerformed(ActionEvent e) {
                    retrieve();
                }
            };
        }
        return refreshAction;
    }

    public Action getPartialRefreshAction() {
        // This method and the ones below return null or do nothing, as the users table has no
        // partial refresh, show panel, descriptions or property panels.
        return null;
    }

    public boolean isNETimestampUsed() {
        // The refresh time shown is the reply date that retrieveCompleted passes to the browser.
        return true;
    }

    public JPanel getShowPanel() {
        return null;
    }

    public String getShowDescription() {
        return null;
    }

    public String getShowPanelTitle() {
        return null;
    }

    public void addShowDescriptionListener(ChangeListener aListener) {
    }

    public void removeShowDescriptionListener(ChangeListener aListener) {
    }

    public String getTableDescription() {
        return null;
    }

    public JPanel[] getPropertyPanels() {
        return null;
    }

    public ChangeListener getPanelChangeListener() {
        return null;
    }
}
