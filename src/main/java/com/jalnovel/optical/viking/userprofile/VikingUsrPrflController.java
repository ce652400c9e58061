package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.SecurityDefaultsModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;

import java.awt.Frame;
import java.util.Map;

/**
 * Runs the user profile commands of a network element: adds users through the add dialog
 * (ENT-SECU-USER) and reports the outcome of adds, edits and deletes.
 */
public class VikingUsrPrflController implements VikingUsrPrflResource, UsrPrflResource {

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

    final ModelControllerAdapter mcAdapter;

    private final SecurityDefaultsModel defaultsModel;

    private final VikingUserProfilesPasswordsChecker passwordChecker;

    private final AddDialogController addDialogController;

    private boolean stopped;

    public VikingUsrPrflController(Viking viking) {
        VikingUsrPrflModel model = new VikingUsrPrflModel(viking);
        mcAdapter = new ModelControllerAdapter(model, this);
        model.mcAdapter = mcAdapter;
        defaultsModel = new SecurityDefaultsModel(viking);
        passwordChecker = new VikingUserProfilesPasswordsChecker(viking);
        addDialogController = new AddDialogController(this, defaultsModel);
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

    void addError(int error, String text) {
        showError(usrPrflResources.getStringSafely("addUser"), vikingUsrPrflResources.getStringSafely(text));
        setError(error);
    }

    void editError(int error, String text) {
        showError(usrPrflResources.getStringSafely("editUser"), vikingUsrPrflResources.getStringSafely(text));
    }

    void editCompleted() {
        showStatus(vikingUsrPrflResources.getStringSafely("editCompleted"));
    }

    /** Reports the users whose delete failed, each with the text of its error. */
    void deleteCompleted(int rowToHighlight) {
        Map<UserProfile, String> errored = mcAdapter.getModel().getErroredUsers();
        if (errored.isEmpty()) {
            showStatus(vikingUsrPrflResources.getStringSafely("deleteCompleted"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<UserProfile, String> entry : errored.entrySet()) {
            text.append(entry.getKey().getUserId()).append(": ")
                    .append(vikingUsrPrflResources.getStringSafely(entry.getValue())).append('\n');
        }
        showError(vikingUsrPrflResources.getStringSafely("deleteUser"), text.toString());
    }

    void showError(String title, String text) {
        if (!stopped) {
            new WarningDialog(getFrame(), title, text, Options.OK, Options.ok, WarningDialog.ERROR).show();
        }
    }

    void showStatus(String text) {
        Context.showStatus(text);
    }

    /** Closes the add dialog and stops reporting. */
    public void stop() {
        stopped = true;
        mcAdapter.getModel().mcAdapter = null;
        addDialogController.cleanUp();
    }
}
