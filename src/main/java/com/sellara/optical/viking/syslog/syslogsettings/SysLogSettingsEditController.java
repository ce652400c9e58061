package com.sellara.optical.viking.syslog.syslogsettings;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.BroadcastAllShelfWarningDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.util.Constant;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

/**
 * The Class <code>SysLogSettingsEditController.java</code> handles the editing of the system setting parameters
 * <code>SysLogSettingsEditDialog.java</code> for the viking client.
 * 
 */
class SysLogSettingsEditController implements SyslogSettingsResourceAdapter
{

    /**
     * The <code>sysSettingsEditDialog</code> is the base dialog that allows the user to edit the System settings
     * template parameters.
     */
    private SysLogSettingsEditDialog sysSettingsEditDialog = null;

    /** The current selected shelf by the user. */
    private MemberShelf currentShelf = null;

    /** The sys setting controller. */
    private SyslogSettingsController syslogSettingsController = null;

    /** The action listener that detects the cancel button has been pressed */
    private ActionListener sysSettingsDialogCancelButtonListener = null;

    /** The action listener that detects the Help button has been pressed */
    private ActionListener sysSettingsDialogHelpButtonListener = null;

    /** The action listener that detects the ok button has been pressed */
    private ActionListener sysSettingsDialogOkButtonListener = null;

    /** The action listener that detects the delay value. */
    private ActionListener initDelayListener = null;

    /**
     * The <code>shelfSelectorListener</code> listens to shelf changes.
     */
    private ShelfSelectorListener shelfSelectorListener = null;

    /**
     * The <code>broadcastWarningDialog</code> is a general warning system to let the user know that the system settings
     * will broadcasted to all shelves in the node.
     */
    private WarningDialog broadcastWarningDialoge = null;

    /** The action listener that detects when a user has make a different severity selection. */
    private ActionListener severityComboListener;

    /** The action listener that detects when a user has different facility selection */
    private ActionListener facilityComboListener = null;

    /** The action listener that detects when a user has different HostIpfmt selection */
    private ActionListener hostIPFmtComboListener = null;

    /** The action listener that detects when a user has different selection */
    private ActionListener syslogTypeComboListener = null;

    /** The protocol combo listener. */
    private ActionListener protocolComboListener = null;

    /**
     * The <code>model</code> is the base the sys settings model
     */
    private SyslogSettingsModel model = null;

    private WarningDialog warningDialog = null;

    /** The ok button pressed. */
    private boolean okButtonPressed = false;

    /**
     * The class constructor.
     *
     * @param mainController
     *            The main sys settings controller <code>SyslogSettingsController.java</code>
     */
    SysLogSettingsEditController(final SyslogSettingsController mainController)
    {
        // The model and its selected shelf are captured once here; LOA and GOA events are matched
        // against this shelf until the user selects another.
        this.syslogSettingsController = mainController;
        model = syslogSettingsController.getSysSettingsModel();
        this.currentShelf = model.getSelectedShelf();
    }

    /**
     * The private method , <code>getCancelButtonListener</code>, is the action listener that detects when the cancel
     * button has been pressed.
     *
     * @return the action listener <code>ActionListener</code>
     */
    private ActionListener getCancelButtonListener()
    {
        // Each listener is created once and cached, so removeListeners hands the dialog the same
        // instance that registerListeners added.
        if (sysSettingsDialogCancelButtonListener == null)
        {
            sysSettingsDialogCancelButtonListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {

                    getSysSettingsEditDialog().setVisible(false);
                }
            };
        }

        return sysSettingsDialogCancelButtonListener;
    }

    /**
     * The private method , <code>getHelpButtonListener</code>, is the action listener that detects when the Help button
     * has been pressed.
     * 
     * @return the action listener <code>ActionListener</code>
     */
    private ActionListener getHelpButtonListener()
    {
        if (sysSettingsDialogHelpButtonListener == null)
        {
            sysSettingsDialogHelpButtonListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {
                    HelpSystem.showHelpFor("tnui.express.r121.editsyslogsettings.window", getSysSettingsEditDialog());
                }
            };
        }

        return sysSettingsDialogHelpButtonListener;

    }

    /**
     * The private method , <code>getOKButtonListeners</code>, Edits the system settings and sends the information to
     * <code>SysLogSettingsModel.java</code>.
     * 
     * @return the ok button listener <code>ActionListener</code>
     */
    private ActionListener getOKButtonListener()
    {
        if (sysSettingsDialogOkButtonListener == null)
        {
            sysSettingsDialogOkButtonListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {

                    okOperation();

                }
            };
        }
        return sysSettingsDialogOkButtonListener;
    }

    /**
     * Gets the protocol combo listener.
     *
     * @return the protocol combo listener
     */
    private ActionListener getProtocolComboListener()
    {
        if (protocolComboListener == null)
        {
            protocolComboListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {
                    valueChanged();

                }
            };
        }
        return protocolComboListener;
    }

    /**
     * The action listeners, <code>getSyslogTypeComboActionListener</code>, detects when the user has changed the system
     * setting's syslog Type combo. For "SECU" it forces the severity and facility combos to fixed values and disables
     * them; for any other type it enables them.
     * 
     * @return the syslog Type table combo Listener <code>ActionListener</code>
     */
    private ActionListener getSyslogTypeComboActionListener()
    {
        if (syslogTypeComboListener == null)
        {
            syslogTypeComboListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)

                {
                    // For SECU the severity and facility are forced and locked; the selection is
                    // only set when it differs, so no extra selection change is made when it
                    // already holds the forced value.
                    if (getSysSettingsEditDialog().getSyslogTypeComboBox().getSelectedItem().toString().equals("SECU"))
                    {
                        if (!getSysSettingsEditDialog().getSeverityComboBox().getSelectedItem().toString()
                                .equals(INFORMATIONAL.toString()))
                        {

                            getSysSettingsEditDialog().getSeverityComboBox().setSelectedItem(INFORMATIONAL);
                        }
                        if (!getSysSettingsEditDialog().getFacilityComboBox().getSelectedItem().toString()
                                .equals(LOCAL0.toString()))
                        {
                            getSysSettingsEditDialog().getFacilityComboBox().setSelectedItem(LOCAL0);
                        }
                        getSysSettingsEditDialog().getSeverityComboBox().setEnabled(false);
                        getSysSettingsEditDialog().getFacilityComboBox().setEnabled(false);

                    }
                    else
                    {
                        getSysSettingsEditDialog().getSeverityComboBox().setEnabled(true);
                        getSysSettingsEditDialog().getFacilityComboBox().setEnabled(true);
                    }
                    // Called on both branches so the OK button reflects the forced values as well
                    // as the type change.
                    valueChanged();

                }
            };
        }
        return syslogTypeComboListener;
    }

    /**
     * The action listeners, <code>getSeverityComboActionListener</code>, detects when the user has changed the system
     * settings severitycombo.
     * 
     * @return the Severity Combo Listener <code>ActionListener</code>
     */
    private ActionListener getSeverityComboActionListener()
    {
        if (severityComboListener == null)
        {

            severityComboListener = new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent event)
                {
                    valueChanged();
                }
            };
        }
        return severityComboListener;
    }

    /**
     * The action listeners, <code>getFacilityActionListener</code>, detects when the user has changed the system
     * settings for facility collection.
     * 
     * @return the Facility listener <code>ActionListener</code>
     */
    private ActionListener getFacilityActionListener()
    {
        if (facilityComboListener == null)
        {
            facilityComboListener = new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent event)
                {
                    valueChanged();

                }
            };
        }

        return facilityComboListener;
    }

    /*
     * Called when the user chooses the OK button
     */
    /**
     * Ok operation.
     */
    private void okOperation()
    {
        // Only fields that differ from the table selection are copied into this object, so the
        // model receives just the values the user changed and the rest stay at the defaults of a
        // new SyslogSettings.
        SyslogSettings syslogSetting = new SyslogSettings();
        SyslogSettings selectionSettings = syslogSettingsController.getSysSettingsTableSelection();

        if (selectionSettings.getSyslogType().equals(
                this.getSysSettingsEditDialog().getSyslogTypeComboBox().getSelectedItem().toString()) == false)
            syslogSetting.setSyslogType(getSysSettingsEditDialog().getSyslogTypeComboBox().getSelectedItem().toString());
        if (selectionSettings.getProtocol().equals(
                this.getSysSettingsEditDialog().getProtocolComboBox().getSelectedItem().toString()) == false)
            syslogSetting.setProtocol(getSysSettingsEditDialog().getProtocolComboBox().getSelectedItem().toString());

        if (!(getSysSettingsEditDialog().getSyslogTypeComboBox().getSelectedItem().toString().equals("SECU")))
        {

            // Severity and facility are compared by their display text but sent as the key of
            // their Constant, so the combo items must be Constant instances whose toString matches
            // the stored text.
            if (selectionSettings.getSeverity().equals(
                    this.getSysSettingsEditDialog().getSeverityComboBox().getSelectedItem().toString()) == false)
                syslogSetting
                        .setSeverity(((Constant) getSysSettingsEditDialog().getSeverityComboBox().getSelectedItem()).key);
            if (selectionSettings.getFacility().equals(
                    this.getSysSettingsEditDialog().getFacilityComboBox().getSelectedItem().toString()) == false)
                syslogSetting
                        .setFacility(((Constant) getSysSettingsEditDialog().getFacilityComboBox().getSelectedItem()).key);
        }

        if (selectionSettings.getHostIpFmt().equals(getSysSettingsEditDialog().getHostIPFormatComboBox()
                .getSelectedItem().toString()) == false)
            syslogSetting.setHostIpFmt(getSysSettingsEditDialog().getHostIPFormatComboBox().getSelectedItem()
                    .toString());
        if (selectionSettings.getInitDelay().equals(
                this.getSysSettingsEditDialog().getinitDelayTxtField().getText()) == false)
            syslogSetting.setInitDelay(getSysSettingsEditDialog().getinitDelayTxtField().getText());

        try
        {
            /**
             * For the primary shelf of a consolidated node, the broadcast warning is displayed and asks whether the
             * change applies to all shelves.
             */
            boolean isAllShelves = false;
            MemberShelf selectedShelf = this.getSysSettingsEditDialog().getShelfSelectorPanel().getShelfSelector()
                    .getSelectedShelf();
            // is consolidated node.
            if (selectedShelf.isPrimaryShelf() && selectedShelf.isConsolidatedShelf())
            {

                // The flow below reads the chosen option straight after setVisible returns, so it
                // relies on this dialog blocking until the user answers.
                this.getBroadcastWarningDialogue().setVisible(true);
                Object selectedOpt = broadcastWarningDialoge.getSelectedOption();
                // A null option (the dialog was closed without a button) falls through and applies
                // the edit to the selected shelf only; the dialog is then kept and reused on the
                // next OK.
                if (selectedOpt != null)
                {
                    if (Options.ok.equals(selectedOpt.toString()))
                    {

                        // Broadcasting happens only when the user both confirms and ticks the
                        // choice box; OK without the tick still edits, but only the selected
                        // shelf.
                        if (((BroadcastAllShelfWarningDialog) broadcastWarningDialoge).isUserChoiceBoxChecked())
                        {
                            isAllShelves = true;

                        }
                        // The dialog is disposed and cleared after each answer, so the next OK
                        // builds a new one with the choice box reset.
                        broadcastWarningDialoge.dispose();
                        broadcastWarningDialoge = null;

                    }
                    else if (Options.cancel.equals(selectedOpt.toString()))
                    {
                        broadcastWarningDialoge.dispose();
                        broadcastWarningDialoge = null;
                        // Cancel aborts the whole edit: the dialog is not set busy and the model
                        // is not called.
                        return;
                    }
                }
            }

            // The busy state set here is cleared by editCompletedFailure when the model reports an
            // error, or by the catch below if the call itself throws.
            this.getSysSettingsEditDialog().setBusy(true);

            syslogSettingsController.getSyslogController().setStatus(
                    SYSSETTINGSRESOURCEPANEL.getStringSafely("EDITING_SYSLOG_SETTINGS"));

            // The shelf is read again from the selector rather than from selectedShelf above; both
            // come from the same selector, which setUpDialog locks.
            model.editSysSettings(syslogSetting,
                    this.getSysSettingsEditDialog().getShelfSelectorPanel().getShelfSelector().getSelectedShelf(),
                    isAllShelves);

        }
        catch (RuntimeException e)
        {
            // Only RuntimeException is caught; the dialog leaves the busy state so the user can
            // try again.
            e.printStackTrace(System.err);
            this.getSysSettingsEditDialog().setBusy(false);
        }

    }

    /**
     * The method, <code>enableOKButtons</code>, enables the OK buttons dialog
     *
     * @param enable
     *            the enable
     */
    private void enableOKButtons(final boolean enable)
    {
        this.getSysSettingsEditDialog().getOKButton().setEnabled(enable);
    }

    /**
     * The method, <code>showSysSettingsEditDialog</code>, shows the sys settings edit dialog
     * <code>SysLogSettingsEditDialog.java</code>. MUST be called in order for the screen to be shown.
     */
    void showSysSettingsEditDialog()
    {
        // The dialog is built lazily by getSysSettingsEditDialog, so setUpDialog creates it and
        // registers all listeners before it is filled.
        this.setUpDialog();
        com.jalnovel.common.widgets.WidgetUtilities.centerWindowParent(this.getSysSettingsEditDialog());
        com.jalnovel.common.widgets.WidgetUtilities.center(Context.getFrame(this.syslogSettingsController
                .getSyslogController()), this.getSysSettingsEditDialog());
        this.getSysSettingsEditDialog().setVisible(true);
        // Runs once setVisible returns; the dialog and its listeners are discarded, so every call
        // to this method builds and fills a fresh dialog.
        this.dialogCleanUp();
    }

    /*
     * Shows a warning/error dialog with the given title and text
     */
    /**
     * Shows the error.
     *
     * @param title
     *            the title
     * @param text
     *            the text
     */
    private void showError(final String title, final String text)
    {
        // Errors are only shown while the syslog controller is started and a dialog exists to own
        // the warning; the status line is cleared first.
        if (syslogSettingsController != null && syslogSettingsController.getSyslogController().isStarted())
        {
            if (sysSettingsEditDialog != null)
            {
                syslogSettingsController.getSyslogController().setStatus("");
                warningDialog = new WarningDialog(sysSettingsEditDialog, title, text, Options.OK, Options.ok,
                        WarningDialog.ERROR);
                // The warning is shown and the field cleared at once, so it only holds a reference
                // while show runs.
                warningDialog.show();
                warningDialog = null;
            }
        }
    }

    /*
     * Adds the button listeners to the dialog
     */
    /**
     * Register listeners.
     */
    private void registerListeners()
    {
        this.getSysSettingsEditDialog().addOKButtonListener(this.getOKButtonListener());
        this.getSysSettingsEditDialog().addCancelButtonListener(this.getCancelButtonListener());
        this.getSysSettingsEditDialog().addHelpButtonListener(this.getHelpButtonListener());
        this.getSysSettingsEditDialog().addSyslogTypeComboListener(this.getSyslogTypeComboActionListener());
        this.getSysSettingsEditDialog().addProtocolComboListener(this.getProtocolComboListener());
        this.getSysSettingsEditDialog().addSeverityComboListener(this.getSeverityComboActionListener());
        this.getSysSettingsEditDialog().addFacilityComboListener(this.getFacilityActionListener());
        this.getSysSettingsEditDialog().addShelfSelectorListener(this.getShelfSelectorListener());
        this.getSysSettingsEditDialog().addHostIPFormatComboBoxListener(this.getHostIpFmtComboListener());
        this.getSysSettingsEditDialog().addInitDelayListener(this.getinitDelayListener());
    }

    /*
     * Removes all the button listeners on the dialog
     */
    /**
     * Removes the listeners.
     */
    private void removeListeners()
    {
        this.getSysSettingsEditDialog().removeOKButtonListener(this.getOKButtonListener());
        this.getSysSettingsEditDialog().removeCancelButtonListener(this.getCancelButtonListener());
        this.getSysSettingsEditDialog().removeHelpButtonListener(this.getHelpButtonListener());
        this.getSysSettingsEditDialog().removeSyslogTypeComboListener(this.getSyslogTypeComboActionListener());
        this.getSysSettingsEditDialog().removeProtocolComboListener(this.getProtocolComboListener());
        this.getSysSettingsEditDialog().removeSeverityComboListener(this.getSeverityComboActionListener());
        this.getSysSettingsEditDialog().removeFacilityComboListener(this.getFacilityActionListener());
        this.getSysSettingsEditDialog().removeShelfSelectorListener(this.getShelfSelectorListener());
        this.getSysSettingsEditDialog().removeHostIPFormatComboBoxListener(this.getHostIpFmtComboListener());
        this.getSysSettingsEditDialog().removeInitDelayListener(this.getinitDelayListener());
    }

    /**
     * Method sets the defaul setting for the tables.
     */
    private void setUpDialog()
    {
        // With no table selection the dialog opens with its own defaults and nothing is filled in.
        SyslogSettings selection = this.syslogSettingsController.getSysSettingsTableSelection();
        if (selection != null)
        {
            this.getSysSettingsEditDialog().getShelfSelectorPanel().getShelfSelector()
                    .setShelf(this.model.getSelectedShelf().getShelfNumber());
            // The shelf selector is locked to the model's selected shelf, so the edit always
            // targets the shelf the row belongs to.
            this.getSysSettingsEditDialog().getShelfSelectorPanel().getShelfSelector().setEnabled(false);
            this.getSysSettingsEditDialog().getSyslogTypeComboBox().setSelectedItem(selection.getSyslogType());
            this.getSysSettingsEditDialog().getProtocolComboBox().setSelectedItem(selection.getProtocol());
            // Severity and facility are only preselected when the selection holds a matching
            // constant; otherwise the combo keeps its default.
            if (selection.getSeverityConstant() != null)
            {
                this.getSysSettingsEditDialog().getSeverityComboBox().setSelectedItem(selection.getSeverityConstant());
            }

            if (selection.getFacilityConstant() != null)
            {
                this.getSysSettingsEditDialog().getFacilityComboBox().setSelectedItem(selection.getFacilityConstant());
            }
            this.getSysSettingsEditDialog().getHostIPFormatComboBox().setSelectedItem(selection.getHostIpFmt());
            this.getSysSettingsEditDialog().getinitDelayTxtField().setText(selection.getInitDelay());
        }
    }

    /**
     * The method, <code>dispose</code>, cleans up the any listeners or attributes (called when controller is discarded)
     */
    void dispose()
    {
        // Dialog cleanup runs first, while the listener fields are still set, so the same listener
        // instances are removed from the dialog.
        this.dialogCleanUp();
        if (warningDialog != null)
        {
            warningDialog.setVisible(false);
            warningDialog = null;
        }

        // A broadcast dialog left over from a closed-without-answer OK is disposed here.
        if (broadcastWarningDialoge != null)
        {
            broadcastWarningDialoge.dispose();
            broadcastWarningDialoge = null;
        }

        if (model != null)
            model = null;

        this.shelfSelectorListener = null;
        this.currentShelf = null;
        this.syslogSettingsController = null;
        this.sysSettingsDialogCancelButtonListener = null;
        this.sysSettingsDialogHelpButtonListener = null;
        this.sysSettingsDialogOkButtonListener = null;
        this.syslogTypeComboListener = null;
        this.protocolComboListener = null;
        this.severityComboListener = null;
        this.facilityComboListener = null;
        this.hostIPFmtComboListener = null;
        this.initDelayListener = null;

    }

    /**
     * The private method, <code>dialogCleanUp</code>, clean ups the sys settings edit dialog
     * <code>(SysLogSettingsEditDialog.java</code> .
     */
    private void dialogCleanUp()
    {
        if (sysSettingsEditDialog != null)
        {
            // Listeners must be removed while the field is still set: removeListeners goes through
            // getSysSettingsEditDialog, which would otherwise create and register a new dialog.
            this.removeListeners();
            sysSettingsEditDialog.dispose();
            sysSettingsEditDialog = null;
        }

    }

    /**
     * The method, <code>getSysSettingsEditDialog</code>, returns the sys settings base dialog, creating it and
     * registering its listeners on first use.
     * 
     * @return the sys settings editdialog <code>SysLogSettingsEditDialog.java</code>
     */
    protected SysLogSettingsEditDialog getSysSettingsEditDialog()
    {
        // Creating the dialog also registers every listener, so any code path that asks for the
        // dialog after cleanup gets a new, fully wired one.
        if (sysSettingsEditDialog == null)
        {
            sysSettingsEditDialog = new SysLogSettingsEditDialog(Context
                    .getFrame(syslogSettingsController.getSyslogController()), this.syslogSettingsController);
            this.registerListeners();
        }

        return sysSettingsEditDialog;
    }

    /**
     * The method, <code>editCompletedFailure</code>, when the sys settings model notifies the
     * SysLogSettingsController of an error, this method will notify the user via a error message
     * 
     * @param errorMsg
     *            the msg <code>String</code>
     */
    void editCompletedFailure(final String errorMsg)
    {
        // getSysSettingsEditDialog creates a dialog if none exists; such a new dialog is not
        // visible, so a failure reported after the dialog closed shows no error.
        if (this.syslogSettingsController != null && this.getSysSettingsEditDialog().isVisible())
        {
            this.showError(SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_ERROR_TITLE"), errorMsg);
            if (sysSettingsEditDialog != null)
            {
                // OK is disabled after a failure, so the user must change a value (which calls
                // valueChanged) before resending.
                this.enableOKButtons(false);
                this.okButtonPressed = false;
                this.getSysSettingsEditDialog().getSyslogTypeComboBox().requestFocusInWindow();
                this.getSysSettingsEditDialog().setBusy(false);
                this.syslogSettingsController.getSyslogController()
                        .setStatus(SYSSETTINGSRESOURCEPANEL.getStringSafely("ERROR_EDIT_SYSLOG_SETTINGS_FAILED"));
            }
        }
    }

    /**
     * Compare field's with original value. If all fields match the original values disable the ok button, otherwise
     * enable it.
     */
    private void valueChanged()
    {

        // The table selection must be non-null here; every field is compared with it by display
        // text.
        SyslogSettings selection = this.syslogSettingsController.getSysSettingsTableSelection();

        // OK is enabled as soon as any one field, or the selected shelf, differs from the original
        // values, and disabled when all of them match again.
        if (this.getSysSettingsEditDialog().getShelfSelectorPanel().getShelfSelector().getSelectedShelf()
                .equals(this.model.getSelectedShelf())
                && this.getSysSettingsEditDialog().getSyslogTypeComboBox().getSelectedItem().toString()
                        .equals(selection.getSyslogType())
                && this.getSysSettingsEditDialog().getProtocolComboBox().getSelectedItem().toString()
                        .equals(selection.getProtocol())
                && this.getSysSettingsEditDialog().getSeverityComboBox().getSelectedItem().toString()
                        .equals(selection.getSeverity())
                && this.getSysSettingsEditDialog().getFacilityComboBox().getSelectedItem().toString()
                        .equals(selection.getFacility())
                && this.getSysSettingsEditDialog().getHostIPFormatComboBox().getSelectedItem().toString()
                        .equals(selection.getHostIpFmt())
                && this.getSysSettingsEditDialog().getinitDelayTxtField().getText().equals(selection.getInitDelay()))
        {

            enableOKButtons(false);
        }
        else
        {
            enableOKButtons(true);
        }

    }

    /**
     * Gets the host ip fmt combo listener.
     *
     * @return the host ip fmt combo listener
     */
    private ActionListener getHostIpFmtComboListener()
    {

        if (hostIPFmtComboListener == null)
        {

            hostIPFmtComboListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {

                    valueChanged();

                }
            };
        }
        return hostIPFmtComboListener;
    }

    /**
     * Gets the initdelay field status which to enable or disable okButton accordingly.
     *
     * @return the inits the delay listener
     */
    private ActionListener getinitDelayListener()
    {
        if (initDelayListener == null)
        {
            initDelayListener = new ActionListener()
            {

                @Override
                public void actionPerformed(final ActionEvent event)
                {

                    valueChanged();

                }
            };

        }
        return initDelayListener;
    }

    /**
     * The <code>ShelfSelectorListener</code> class listens to shelf additions, removals and changed selected shelf in
     * the sys settings edit dialogue. This is to ensure that when a shelf goes away or is selected that the details
     * shown in this screen are up to date.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI
    {

        /*
         * (non-Javadoc)
         * 
         * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfAdded(com.jalnovel.optical.viking.memberShelf
         * .MemberShelf)
         */
        public void shelfAdded(final MemberShelf shelfAdded)
        {
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfRemoved(com.jalnovel.optical.viking.
         * memberShelf.MemberShelf)
         */
        public void shelfRemoved(final MemberShelf shelfRemoved)
        {
        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfLOA(com.jalnovel.optical.viking.memberShelf.
         * MemberShelfSessionChanged)
         */
        public void shelfLOA(final MemberShelfSessionChanged sessionChange)
        {
            // Loss of association with the shelf being edited removes it from the selector and
            // locks every input, including OK.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf()))
            {
                getSysSettingsEditDialog().removeShelf();
                disabledEditDialog();
            }

        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfGOA(com.jalnovel.optical.viking.memberShelf.
         * MemberShelfSessionChanged)
         */
        public void shelfGOA(final MemberShelfSessionChanged sessionChange)
        {
            // On gain of association the shelf is only removed from the selector; the inputs are
            // not re-enabled here.
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf()))
            {
                getSysSettingsEditDialog().removeShelf();
            }

        }

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.jalnovel.optical.viking.util.ShelfSelectorListenerI#shelfChanged(com.jalnovel.optical.viking.memberShelf.
         * MemberShelf)
         */
        public void shelfChanged(final MemberShelf shelfChanged)
        {
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.jalnovel.optical.viking.util.ShelfSelectorListenerI#selectedShelfChanged(com.jalnovel.optical.viking.
         * memberShelf.MemberShelf)
         */
        public void selectedShelfChanged(final MemberShelf newlySelectedShelf)
        {
            // The new shelf is stored before the availability check so later LOA and GOA events
            // are matched against it.
            currentShelf = newlySelectedShelf;
            // An available shelf re-evaluates the OK button; an unavailable one locks the dialog.
            if (newlySelectedShelf.isAvailable())
            {

                valueChanged();
            }
            else
            {
                disabledEditDialog();
            }
        }

    }

    /**
     * The method, <code>getShelfSelectorListener</code>, returns the listener (<code>ShelfSelectorListener</code>)
     * that reports changes or shelf availability changes.
     * 
     * @return the shelf selector listener <code>ShelfSelectorListener</code>
     */
    private ShelfSelectorListener getShelfSelectorListener()
    {
        if (shelfSelectorListener == null)
        {
            shelfSelectorListener = new ShelfSelectorListener();
        }

        return shelfSelectorListener;
    }

    /**
     * The method, <code>getBroadcastWarningDialogue</code>, is a warning message dialog used to warn the user that
     * the system settings will now be propagated to the entire node.
     * 
     * @return the returns the broadcast warning dialoge <code>WarningDialog</code>
     */
    protected WarningDialog getBroadcastWarningDialogue()
    {

        if (broadcastWarningDialoge == null)
        {
            // An empty argument array still runs the text through MessageFormat, so quote escapes
            // in the resource string are resolved.
            Object[] args =
            {};
            MessageFormat msg = new MessageFormat(SYSSETTINGSRESOURCEPANEL.getStringSafely("Dialog.EditSysSettingAll.message"));
            // Cancel is the default option, so the broadcast warning does not confirm unless the
            // user picks OK.
            broadcastWarningDialoge = new BroadcastAllShelfWarningDialog(Context.getFrame(),
                    SYSSETTINGSRESOURCEPANEL.getStringSafely("EDIT_SYSLOG_SETTINGS_TITLE"), msg.format(args),
                    Options.OK_CANCEL, Options.cancel, OptionDialog.WARNING);
        }
        return broadcastWarningDialoge;
    }

    /**
     * The method, <code>disabledEditDialog</code>, disabled the edit dialog once the user removes the current shelf in
     * the dialog.
     */
    private void disabledEditDialog()
    {

        // Locks every input and OK so no edit can be sent for a shelf that is no longer reachable.
        this.getSysSettingsEditDialog().getShelfSelectorPanel().setEnabled(false);
        this.getSysSettingsEditDialog().getSyslogTypeComboBox().setEnabled(false);
        this.getSysSettingsEditDialog().getProtocolComboBox().setEnabled(false);
        this.getSysSettingsEditDialog().getSeverityComboBox().setEnabled(false);
        this.getSysSettingsEditDialog().getFacilityComboBox().setEnabled(false);
        this.getSysSettingsEditDialog().getHostIPFormatComboBox().setEnabled(false);
        this.getSysSettingsEditDialog().getOKButton().setEnabled(false);
        this.getSysSettingsEditDialog().getinitDelayTxtField().setEnabled(false);

    }

}
