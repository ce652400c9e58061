/*
 * Runs the modal load, save-as and delete dialogs for configurations on behalf of a
 * RingEditorController. The constructor fixes the title and help id for one Mode. showDialog
 * builds a FileConfigurationPanel, wires one FileConfigurationWidgetListener to the buttons, the
 * table and (in SAVE mode) the name field, and shows the dialog. After the dialog closes it
 * records that mode's result and tears everything down. Callers read getSelectedConfiguration,
 * getSelectedConfigurations or getConfigurationName after showDialog returns true. While the
 * dialog is open, OK stays enabled only for valid input, and SAVE asks before overwriting an
 * existing file.
 */
package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class FileConfigurationDialogController implements MultiNodesBLSRResource
{
    static final String loadConfigurationDialogHelpId   = "sm.ome.r4.loadconfig.dialog";
    static final String saveConfigurationDialogHelpId   = "sm.ome.r4.saveconfig.dialog";
    static final String deleteConfigurationDialogHelpId = "sm.ome.r4.deleteconfig.dialog";

    enum Mode
    {
        LOAD, SAVE, DELETE
    }

    private final String                 helpId;
    private final String                 dialogTitle;
    private final Mode                   mode;

    private RingEditorController controller;
    /**
     * theDialog and theDialogPanel exist only during showDialog and are nulled on the way out. The
     * listener, closeDialog and the button helpers check them before use.
     */
    private GenericEditDialog            theDialog         = null;
    private FileConfigurationPanel             theDialogPanel    = null;
    /**
     * Set only by handleOKButton and returned by showDialog. The result fields are filled only
     * when it is true.
     */
    private boolean                      okWasClicked      = false;
    private Configuration                   selectedConfiguration     = null;
    private ArrayList<Configuration>            selectedConfigurations    = null;
    private String                       configurationName = null;
    /**
     * Non-null only while an overwrite confirmation is shown, so closeDialog can hide it as well.
     * isUserConfirmed clears it after reading the answer.
     */
    private WarningDialog                warningDialog     = null;

    FileConfigurationDialogController(RingEditorController theController, Mode theMode)
    {
        this.controller = theController;
        this.mode = theMode;

        // Any mode other than LOAD or DELETE gets the SAVE title and help id.
        if (Mode.LOAD == this.mode)
        {
            this.dialogTitle = bundle.getStringSafely("DTITLE.LOAD_CONF");
            this.helpId = loadConfigurationDialogHelpId;
        }
        else if (Mode.DELETE == this.mode)
        {
            this.dialogTitle = bundle.getStringSafely("DTITLE.DELETE_CONF");
            this.helpId = deleteConfigurationDialogHelpId;
        }
        else
        // SAVE mode
        {
            this.dialogTitle = bundle.getStringSafely("DTITLE.SAVE_AS_CONF");
            this.helpId = saveConfigurationDialogHelpId;
        }
    }

    /**
     * Hides an open overwrite warning before hiding the main dialog.
     */
    void closeDialog()
    {
        if (this.warningDialog != null)
        {
            this.warningDialog.setVisible(false);
        }

        if (this.theDialog != null)
        {
            this.theDialog.setVisible(false);
        }
    }

    boolean showDialog(List<Configuration> configurations, String defaultName)
    {
        this.theDialogPanel = getPopulatedDialogPanel(configurations, defaultName);

        // The third argument is true. The code below reads results right after setVisible(true)
        // returns, so the dialog must block until it is hidden.
        this.theDialog = new GenericEditDialog(controller.getFrame(), this.dialogTitle, true);

        this.theDialog.setResizable(true);
        // Buttons are addressed by index: 1 is OK, 2 is Cancel, 4 is Help and 3 is hidden. The
        // index-2 button, which the listener handles as Cancel, becomes the default button.
        this.theDialog.getRootPane().setDefaultButton((JButton) this.theDialog.getObject(2));
        this.theDialog.setContent(this.theDialogPanel);

        this.theDialogPanel.adjustSize();

        ((JButton) this.theDialog.getObject(1)).setVisible(true);
        ((JButton) this.theDialog.getObject(3)).setVisible(false);

        // Runs once before any listener is attached, so OK starts disabled when the initial state
        // is invalid. Examples are an empty table in LOAD mode or an empty default name in SAVE
        // mode.
        evaluateButtonsEnableState();

        this.theDialogPanel.setFocusOnDefaultWidget();

        FileConfigurationWidgetListener dialogListener = new FileConfigurationWidgetListener();

        // The same listener instance is removed further down before the dialog is disposed.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);

        HelpSystem.setHelpIDForAll(this.theDialog, this.helpId);

        this.theDialog.setVisible(true);

        // The result is read from the panel after the dialog is hidden but before cleanup, while
        // the table selection and name field still hold the user's choice.
        if (this.okWasClicked)
        {
            if (Mode.LOAD == this.mode)
            {
                this.selectedConfiguration = this.theDialogPanel.getSelectedConfiguration();
            }
            else if (Mode.DELETE == this.mode)
            {
                this.selectedConfigurations = this.theDialogPanel.getSelectedConfigurations();
            }
            else
            // SAVE mode
            {
                this.configurationName = this.theDialogPanel.getConfigurationName();
            }
        }

        // Teardown runs whether OK or Cancel closed the dialog. It clears the help id, detaches
        // the listener, removes the content, disposes of the dialog and nulls both references.
        this.theDialogPanel.cleanup();

        HelpSystem.setHelpIDForAll(this.theDialog, null);

        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);

        this.theDialog.removeContent();
        this.theDialog.dispose();

        this.theDialogPanel = null;
        this.theDialog = null;

        return this.okWasClicked;
    }

    String getConfigurationName()
    {
        return this.configurationName;
    }

    Configuration getSelectedConfiguration()
    {
        return this.selectedConfiguration;
    }

    List<Configuration> getSelectedConfigurations()
    {
        return this.selectedConfigurations;
    }

    private FileConfigurationPanel getPopulatedDialogPanel(List<Configuration> configurations, String defaultName)
    {
        this.theDialogPanel = new FileConfigurationPanel(defaultName, this.mode);

        // Collections.sort reorders the caller's list in place by the configurations' natural
        // order. A null or empty list leaves the panel without a table model.
        if (configurations != null && configurations.size() > 0)
        {
            Collections.sort(configurations);
            this.theDialogPanel.setTableData(configurations);
        }

        return this.theDialogPanel;
    }

    private void evaluateButtonsEnableState()
    {
        setButtonsEnable(validateValues());
    }

    /**
     * Only the OK button (index 1) is toggled; Cancel and Help stay enabled.
     */
    private void setButtonsEnable(boolean bEnabled)
    {
        if (this.theDialog != null)
        {
            ((JButton) this.theDialog.getObject(1)).setEnabled(bEnabled);
        }
    }

    /**
     * LOAD needs one selected row, DELETE at least one, and SAVE a non-empty name. Without a
     * panel, nothing is valid.
     */
    private boolean validateValues()
    {
        if (this.theDialogPanel == null)
        {
            return false;
        }
        else if (Mode.LOAD == this.mode)
        {
            return this.theDialogPanel.getSelectedConfiguration() != null;
        }
        else if (Mode.DELETE == this.mode)
        {
            return this.theDialogPanel.getSelectedConfigurations().size() > 0;
        }
        else
        // SAVE mode
        {
            String name = this.theDialogPanel.getConfigurationName();
            return (name != null && name.length() > 0);
        }
    }

    /**
     * In SAVE mode, selecting an existing configuration fills the name field with its source's
     * name. That change fires the document listener, which re-evaluates OK.
     */
    private void copySelectionIntoNameField()
    {
        Configuration conf = this.theDialogPanel.getSelectedConfiguration();
        if (conf != null)
        {
            this.theDialogPanel.setConfigurationName(conf.getSource().getName());
        }
    }

    /**
     * Handles both attach and detach, so the same instance is removed the same way it was added.
     * Button listeners need the dialog; the table and document listeners also need the panel, so a
     * missing one skips the rest. The document listener is used only in SAVE mode, the only mode
     * whose layout shows the name field.
     */
    private void setDialogWidgetListener(FileConfigurationWidgetListener listener, ListenerOperation op)
    {
        if (listener == null)
        {
            return;
        }

        if (this.theDialog == null)
        {
            return;
        }

        JButton okButton = (JButton) this.theDialog.getObject(1);
        JButton cancelButton = (JButton) this.theDialog.getObject(2);
        JButton helpButton = (JButton) this.theDialog.getObject(4);

        if (ListenerOperation.ADD == op)
        {
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            helpButton.addActionListener(listener);
        }
        else if (ListenerOperation.REMOVE == op)
        {
            okButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            helpButton.removeActionListener(listener);
        }

        if (this.theDialogPanel == null)
        {
            return;
        }

        if (ListenerOperation.ADD == op)
        {
            this.theDialogPanel.addSelectionListener(listener);
            this.theDialogPanel.addTableMouseListener(listener);
        }
        else if (ListenerOperation.REMOVE == op)
        {
            this.theDialogPanel.removeSelectionListener(listener);
            this.theDialogPanel.removeTableMouseListener(listener);
        }

        if (Mode.SAVE == this.mode)
        {
            if (ListenerOperation.ADD == op)
            {
                this.theDialogPanel.addDocumentListener(listener);
            }
            else if (ListenerOperation.REMOVE == op)
            {
                this.theDialogPanel.removeDocumentListener(listener);
            }
        }
    }

    /**
     * One object serves as the button, selection, document and mouse listener, so every input
     * change reaches evaluateButtonsEnableState.
     */
    private class FileConfigurationWidgetListener extends MouseAdapter implements ActionListener,
                  ListSelectionListener, DocumentListener
    {
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();

            // Events that arrive after showDialog has nulled its references are ignored.
            if (source == null)
            {
                return;
            }

            if (theDialog == null)
            {
                return;
            }

            if (theDialogPanel == null)
            {
                return;
            }

            if (source instanceof JButton)
            {
                handleTheFourButtons(source);
            }
        }

        private void handleTheFourButtons(Object source)
        {
            if (source == theDialog.getObject(1))
            {
                handleOKButton();
            }
            else if (source == theDialog.getObject(2))
            {
                theDialog.setVisible(false);
            }
            else if (source == theDialog.getObject(4))
            {
                HelpSystem.showHelpFor(helpId, theDialog);
            }
        }

        /**
         * In SAVE mode, a name that TopologyModel reports as an existing file triggers a Yes/No
         * warning. Any answer other than Yes returns early, leaving the dialog open and
         * okWasClicked false.
         */
        private void handleOKButton()
        {
            if (Mode.SAVE == mode)
            {
                String confName = theDialogPanel.getConfigurationName();
                if (TopologyModel.getModel().isFileExists(confName) && !isUserConfirmed(bundle.getStringSafely("DTITLE.SAVE_CONF_W"),
                              bundle.getStringSafely("WARNING.SAVE_OVERWRITE")))
                {
                    return;
                }
            }
            okWasClicked = true;
            theDialog.setVisible(false);
        }

        /**
         * A selection change first re-checks validity. In SAVE mode it then copies the selected
         * name, whose document events re-check once more.
         */
        public void valueChanged(ListSelectionEvent e)
        {
            evaluateButtonsEnableState();
            if (Mode.SAVE == mode)
            {
                copySelectionIntoNameField();
            }
        }

        public void insertUpdate(DocumentEvent e)
        {
            evaluateButtonsEnableState();
        }

        public void removeUpdate(DocumentEvent e)
        {
            evaluateButtonsEnableState();
        }

        public void changedUpdate(DocumentEvent e)
        {
            evaluateButtonsEnableState();
        }

        /**
         * A double-click acts like OK, but only when validateValues passes, as for the OK button.
         */
        public void mouseClicked(MouseEvent e)
        {
            if (e.getClickCount() == 2 && validateValues())
            {
                handleOKButton();
            }
        }
    }

    /**
     * Shows the warning, then reads its chosen option; only Options.yes confirms. With no main
     * dialog, no warning appears and the result is false.
     */
    boolean isUserConfirmed(String warningWindowTitle, String localizedWarning)
    {
        displayWarning(warningWindowTitle, localizedWarning);
        if (warningDialog != null)
        {
            if (warningDialog.getSelectedOption() == Options.yes)
            {
                warningDialog = null;
                return true;
            }
            warningDialog = null;
        }
        return false;
    }

    /**
     * Display a warning dialog.
     */
    protected void displayWarning(String warningWindowTitle, String localizedWarning)
    {
        if (theDialog == null)
        {
            return;
        }

        // The warning is owned by the main dialog and defaults to Options.no. isUserConfirmed
        // reads its selected option right after this call returns.
        warningDialog = new WarningDialog(theDialog, warningWindowTitle,
        localizedWarning, Options.YES_NO, Options.no, OptionDialog.WARNING);
        warningDialog.setVisible(true);
    }
}
