/*
 * showDialog fills each tab from the stored profile, wires the listeners, shows the dialog and
 * then disposes of it and drops the reference. Each text field, combo box and check box marks the
 * dialog as changed. Text fields and combo boxes also refresh OK and Apply through
 * setButtonStatus. apply checks the passwords with the controller's checker, builds a new profile
 * from the tab values and sends it as an edit command to the controller's model.
 */
package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.app.userprofile.UsrPrflResource;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Edits a user profile: the tabbed edit dialog, filled with the user's settings; a change on any
 * tab enables OK and Apply, which send ED-SECU-USER with the settings of all tabs (the password
 * only when one is given). OK closes the dialog, Apply keeps it open.
 */
class EditDialogController implements VikingUsrPrflResource, UsrPrflResource {

    private final VikingUsrPrflController controller;

    private final UserProfile user;

    private EditUsrPrflTabbedDialog dialog;

    EditDialogController(VikingUsrPrflController controller, UserProfile user) {
        this.controller = controller;
        this.user = user;
    }

    /** Fills, shows and, once it is closed, disposes of the dialog. */
    void showDialog() {
        // Decides how the dialog is initialized and whether the stored use-defaults setting is
        // filled in; without support, null is passed instead.
        boolean useDefaultsSupported = controller.mcAdapter.getModel().isExtraParameterSupported("SECU_USER_USEDEFAULTS");
        dialog = new EditUsrPrflTabbedDialog(controller.getFrame());
        dialog.initialize(useDefaultsSupported);
        // The periods become text for the text fields, and the same strings fill both the security
        // defaults and the defaults panels.
        String change = String.valueOf(user.getChangePeriod());
        String expiry = String.valueOf(user.getExpiryPeriod());
        String warning = String.valueOf(user.getWarningPeriod());
        String validation = String.valueOf(user.getValidationPeriod());
        dialog.setSecurityDefaults(user.getExpiryStatus(), expiry, warning, change, user.getValidationStatus(), validation);
        // Password fields start empty; in apply an empty password means the current one is kept.
        dialog.setPasswordsPanelComponents("", "");
        dialog.setUPCPanelComponents(user.getPrivilegeCode());
        dialog.setUserPanelComponents(user.getUserType());
        // A null timeout status counts as off.
        dialog.setTimeoutPanelComponents(Boolean.TRUE.equals(user.getTimeoutStatus()), String.valueOf(user.getTimeoutInterval()));
        dialog.setDefaultsPanelComponents(user.getExpiryStatus(), expiry, warning, change, user.getValidationStatus(),
                validation, useDefaultsSupported ? user.getUseDefaultsStatus() : null);
        dialog.setTitle(usrPrflResources.getStringSafely("editUser") + " " + user.getUserId());
        // Listeners are added only after the fields are filled, so filling does not mark the
        // dialog as changed.
        addListeners();
        // Clears the changed flag and sets the buttons from it before the dialog is shown.
        dialog.setChangesMade(false);
        dialog.setButtonStatus();
        dialog.setVisible(true);
        dialog.dispose();
        dialog = null;
    }

    private void addListeners() {
        ((JButton) dialog.getObject(EditUsrPrflTabbedDialog.OK_BUT)).addActionListener(e -> apply(true));
        ((JButton) dialog.getObject(EditUsrPrflTabbedDialog.APPLY_BUT)).addActionListener(e -> apply(false));
        ((JButton) dialog.getObject(EditUsrPrflTabbedDialog.CANCEL_BUT)).addActionListener(e -> dialog.setVisible(false));
        ((JButton) dialog.getObject(EditUsrPrflTabbedDialog.HELP_BUT)).addActionListener(
                e -> HelpSystem.showHelpFor("tnui.express.r1.edituserprofile.dialog", dialog));
        // Switching tabs re-evaluates the buttons without marking a change.
        dialog.getTabbedPane().addChangeListener(e -> dialog.setButtonStatus());
        DocumentListener changed = new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                changed();
            }

            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            public void changedUpdate(DocumentEvent e) {
                changed();
            }
        };
        for (JTextComponent field : new JTextComponent[] { dialog.getPasswordField(), dialog.getConfirmPasswordField(),
                dialog.getIntervalField(), dialog.getPWChangeTextField(), dialog.getPWExpiryTextField(),
                dialog.getPWWarningTextField(), dialog.getPWValidationTextField() }) {
            field.getDocument().addDocumentListener(changed);
        }
        dialog.getComboBox().addActionListener(e -> changed());
        dialog.getUserComboBox().addActionListener(e -> changed());
        // Check boxes mark a change and update the fields that depend on them, but they do not
        // call setButtonStatus.
        listen(dialog.getTimeoutCheckBox(), e -> dialog.updateTimeoutDependencies());
        listen(dialog.getPWExpiryCheckBox(), e -> dialog.updateExpiryDependencies());
        listen(dialog.getPWValidationCheckBox(), e -> dialog.updateValidationDependencies());
        listen(dialog.getUseDefaultsCheckBox(), e -> dialog.updateUseDefaultsDependencies());
    }

    private void listen(AbstractButton box, ActionListener dependencies) {
        // A null box, such as the use-defaults box that apply also allows to be missing, gets no
        // listener.
        if (box != null) {
            box.addActionListener(e -> {
                dialog.setChangesMade(true);
                dependencies.actionPerformed(e);
            });
        }
    }

    private void changed() {
        dialog.setChangesMade(true);
        dialog.setButtonStatus();
    }

    /**
     * Checks the password given and sends the edit; the model takes the user once the network
     * element has accepted it.
     */
    private void apply(boolean close) {
        String password = dialog.getPasswordText();
        String confirmation = dialog.getConfirmationPassword();
        // Checked before the rules; two empty fields match and leave the password unchanged.
        if (!password.equals(confirmation)) {
            showError(vikingUsrPrflResources.getStringSafely("passwordMismatch"));
            return;
        }
        // An empty password skips the rule check; otherwise each broken rule goes on its own line
        // of the text.
        if (!password.isEmpty() && !controller.getPasswordChecker().isPasswordValid(password, user.getUserId())) {
            Vector broken = controller.getPasswordChecker().rulesBroken(password, user.getUserId());
            StringBuilder text = new StringBuilder();
            for (Object rule : broken) {
                text.append(rule).append('\n');
            }
            showError(vikingUsrPrflResources.getStringSafely(text.toString()));
            return;
        }
        boolean timeout = dialog.getTimeoutCheckBox().isSelected();
        String userType = String.valueOf(dialog.getUserComboBox().getSelectedItem());
        // User ID, activity and account status come from the stored profile, and all else comes
        // from the tabs. With no password, both password and confirmation are sent as null. The
        // interval is sent only with timeout on, otherwise 0.
        UserProfile edited = new UserProfile(user.getUserId(), password.isEmpty() ? null : password,
                password.isEmpty() ? null : confirmation, Integer.valueOf(String.valueOf(dialog.getComboBox().getSelectedItem())),
                user.getActivity(), Boolean.valueOf(timeout), timeout ? dialog.getIntervalField().getValue() : Integer.valueOf(0),
                Boolean.valueOf(dialog.getPWExpiryCheckBox().isSelected()), dialog.getPWExpiryTextField().getValue(),
                dialog.getPWWarningTextField().getValue(), dialog.getPWChangeTextField().getValue(),
                Boolean.valueOf(dialog.getPWValidationCheckBox().isSelected()), dialog.getPWValidationTextField().getValue(),
                user.getAccountStatus(), userType,
                dialog.getUseDefaultsCheckBox() == null ? null : Boolean.valueOf(dialog.getUseDefaultsCheckBox().isSelected()));
        edited.setEditUserType(userType);
        // The dialog is hidden or reset as soon as send returns, not when the reply arrives.
        new TL1EditCommand(controller.mcAdapter.getModel(), edited).send();
        if (close) {
            dialog.setVisible(false);
        } else {
            // Apply clears the password fields and the changed flag, so a second Apply needs new
            // changes and an empty password keeps the current one.
            dialog.setPasswordsPanelComponents("", "");
            dialog.setChangesMade(false);
            dialog.setButtonStatus();
        }
    }

    private void showError(String text) {
        // Shown over the edit dialog, with the edit title.
        new WarningDialog(dialog, usrPrflResources.getStringSafely("editUser"), text, Options.OK, Options.ok,
                WarningDialog.ERROR).show();
    }
}
