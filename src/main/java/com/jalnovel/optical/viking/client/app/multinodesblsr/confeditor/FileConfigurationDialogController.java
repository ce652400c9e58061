package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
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
    
    /** The help id for Load the configuration dialog box */
    static final String loadConfigurationDialogHelpId = "sm.ome.r4.loadconfig.dialog";
    
    /** The help id for Save the configuration dialog box */
    static final String saveConfigurationDialogHelpId = "sm.ome.r4.saveconfig.dialog";
    
    /** The help id for delete the configuration dialog box */
    static final String deleteConfigurationDialogHelpId = "sm.ome.r4.deleteconfig.dialog";
    
    private final String helpId;
    private final String dialogTitle;
    private final Mode mode;
    private RingEditorController controller;
    
    /**
     * The following are the three modes we are supporting for this dialog.
     * They determine if we are doing a Load type operation, Save type operation or a delete operation,
     * for which we use this panel.
     */
    enum Mode
    {
        LOAD, SAVE, DELETE
    }
    
    private GenericEditDialog      theDialog      = null;
    private FileConfigurationPanel theDialogPanel = null;
    private boolean                okWasClicked   = false;
    private Configuration          selectedConfiguration = null;
    
    private ArrayList<Configuration> selectedConfigurations = null;
    
    private String                 configurationName     = null;
    private WarningDialog          warningDialog         = null;
    
    /**
     * Constructs this dialog for the Load, Save or Delete operation, based on 
     * the last parameter.
     * 
     * @param theController
     *            The dialog requires a RingEditorController object, because it needs to set 
     *            the parent for the dialog as theController.getFrame().
     * @param theMode
     *            It is based on this value that we set the dialog title and set the helpId.
     */
    FileConfigurationDialogController(RingEditorController theController, Mode theMode)
    {
        this.controller = theController;
        
        this.mode = theMode;
        
        if (Mode.LOAD == mode)
        {
            dialogTitle = bundle.getStringSafely("DTITLE.LOAD_CONF");
            helpId = loadConfigurationDialogHelpId;
        }
        else if (Mode.DELETE == mode)
        {
            dialogTitle = bundle.getStringSafely("DTITLE.DELETE_CONF");
            helpId = deleteConfigurationDialogHelpId;
        }
        else
        {
            dialogTitle = bundle.getStringSafely("DTITLE.SAVE_AS_CONF");
            helpId = saveConfigurationDialogHelpId;
        }
    }
    
    void closeDialog()
    {
        if (warningDialog != null)
        {
            warningDialog.setVisible(false);
        }
        
        if (theDialog != null)
        {
            theDialog.setVisible(false);
        }
    }
    
    /**
     * Displays the dialog
     * 
     * @param configurations
     *            The configurations to list in the dialog table.
     * @param defaultName
     *            The initial text of the configuration name field.
     * @return The method returns true if the user clicked the OK button. False otherwise.
     */
    boolean showDialog(List<Configuration> configurations, String defaultName)
    {
        theDialogPanel = getPopulatedDialogPanel(configurations, defaultName);
        // The dialog is modal, so setVisible(true) below blocks until OK, Cancel or the window
        // close hides it; everything after that call runs once the user is done.
        theDialog = new GenericEditDialog(controller.getFrame(), dialogTitle, true);
        theDialog.setResizable(true);
        // Index 2 is the Cancel button, so Enter dismisses the dialog without confirming; OK stays
        // reachable only by click or a double click in the table.
        theDialog.getRootPane().setDefaultButton((JButton)theDialog.getObject(2));
        
        HelpSystem.setHelpIDForAll(theDialog, helpId);
        
        theDialog.setContent(theDialogPanel);
        
        // Sizing must follow setContent and setTableData, because adjustSize reads the table's
        // preferred size, which depends on the rows already loaded.
        theDialogPanel.adjustSize();
        
        // Show the OK button and hide the Apply button.
        ((JButton)theDialog.getObject(1)).setVisible(true);
        ((JButton)theDialog.getObject(3)).setVisible(false);
        
        // Evaluated before the dialog is shown so OK starts disabled when nothing is selected or
        // the default name is empty.
        evaluateButtonsEnableState();
        
        theDialogPanel.setFocusOnDefaultWidget();
        
        FileConfigurationWidgetListener dialogListener = new FileConfigurationWidgetListener();
        // Listeners are attached after the initial enable state and default name are set, so those
        // setup changes do not trigger selection or document callbacks.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);
        
        // Blocks here until a listener hides the dialog; okWasClicked is only set by
        // handleOKButton.
        theDialog.setVisible(true);
        
        // Since the user had clicked on OK, capture the name of the configuration that the user selected/typed.
        if (okWasClicked)
        {
            // The panel is read before cleanup and disposal below, since it is discarded
            // afterwards and its selection would be lost.
            if (Mode.LOAD == mode)
            {
                selectedConfiguration = theDialogPanel.getSelectedConfiguration();
            }
            
            // for multi select
            else if (Mode.DELETE == mode)
            {
            	selectedConfigurations = theDialogPanel.getSelectedConfigurations();
            }
            else
            {
                // Save As operation
                configurationName = theDialogPanel.getConfigurationName();
            }
        }
        
        theDialogPanel.cleanup();
        HelpSystem.setHelpIDForAll(theDialog, null);
        // Removal mirrors the ADD call; it must run before theDialog and theDialogPanel are
        // nulled, because setDialogWidgetListener returns early when either is null.
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        theDialog = null;
        
        return okWasClicked;
    }
    
    /**
     * @return The name of the configuration that the user either selected from the list of existing configurations
     *         in the dialog table, or typed in the configuration name text field in the case of the Save As operation.
     */
    String getConfigurationName()
    {
        return configurationName;
    }
    
    /**
     * @return In the case, of the Load operation, this returns the configuration selected from the list of existing
     *         configurations. Null otherwise.
     */
    Configuration getSelectedConfiguration()
    {
        return selectedConfiguration;
    }
    
    /**
     * @return In the case of the Delete operation this returns a list of the Configurations that 
     * are selected in the table. Returns null otherwise
     */
    List<Configuration> getSelectedConfigurations()
    {
    	return selectedConfigurations;
    }
    
    /**
     * Sorts the caller's list in place, so the order of the passed list changes. A null or empty
     * list leaves the table without a model.
     */
    private FileConfigurationPanel getPopulatedDialogPanel(List<Configuration> configurations, String defaultName)
    {
        theDialogPanel = new FileConfigurationPanel(defaultName, mode);
        
        if (configurations != null && configurations.size() > 0)
        {
            Collections.sort(configurations);
            theDialogPanel.setTableData(configurations);
        }
        return theDialogPanel;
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
        if (theDialog != null)
        {
            ((JButton)theDialog.getObject(1)).setEnabled(bEnabled);
        }
    }
    
    /**
     * Enables the OK button by returning true, only if the dialog panel exists and: 1) in the case of the Load
     * operation, a configuration is selected, 2) in the case of the Delete operation, at least one configuration is
     * selected, 3) in the case of the Save As operation, the configuration name is not empty.
     */
    private boolean validateValues()
    {
        if (theDialogPanel == null)
        {
            return false;
        }
        
        if (Mode.LOAD == mode)
        {
            return theDialogPanel.getSelectedConfiguration() != null;
        }
        
        else if (Mode.DELETE == mode)
        {
            // Delete needs at least one row; an empty selection yields an empty list, not null.
            return theDialogPanel.getSelectedConfigurations().size() > 0;
        }
        else
        {
            String name = theDialogPanel.getConfigurationName();
            return name != null && name.length() > 0;
        }
    }
    
    /**
     * Makes a call to the dialog panel object to set the value of the selected cell into the configuration name text
     * field. Used in the Save As operation only.
     */
    private void copySelectionIntoNameField()
    {
        Configuration conf = theDialogPanel.getSelectedConfiguration();
        if (conf != null)
        {
            theDialogPanel.setConfigurationName(conf.getSource().getName());
        }
    }
    
    /**
     * Button indices are 1 OK, 2 Cancel, 4 Help. The document listener is used only in Save mode,
     * since the name field is laid out only there.
     */
    private void setDialogWidgetListener(FileConfigurationWidgetListener listener, ListenerOperation op)
    {
        if (listener == null)
        {
            return;
        }
        
        if (theDialog == null)
        {
            return;
        }
        
        JButton okButton = (JButton)theDialog.getObject(1);
        JButton cancelButton = (JButton)theDialog.getObject(2);
        JButton helpButton = (JButton)theDialog.getObject(4);
        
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
        
        // Button listeners are handled even without a panel; table and field listeners need the
        // panel.
        if (theDialogPanel == null)
        {
            return;
        }
        
        if (ListenerOperation.ADD == op)
        {
            theDialogPanel.addSelectionListener(listener);
            theDialogPanel.addTableMouseListener(listener);
        }
        else if (ListenerOperation.REMOVE == op)
        {
            theDialogPanel.removeSelectionListener(listener);
            theDialogPanel.removeTableMouseListener(listener);
        }
        
        if (Mode.SAVE == mode)
        {
            if (ListenerOperation.ADD == op)
            {
                theDialogPanel.addDocumentListener(listener);
            }
            else if (ListenerOperation.REMOVE == op)
            {
                theDialogPanel.removeDocumentListener(listener);
            }
        }
    }
    
    /**
     * This method shows a dialog message box, containing the message {@code localizedWarning}. It sets the parent of
     * the dialog {@code theDialog}, thereby making it a subdialog of {@code theDialog}. It then returns True if the
     * user clicked the Yes button. False otherwise.
     * 
     * @param warningWindowTitle
     *            A string represnting the localized title of the dialog.
     * @param localizedWarning
     *            A string representing the warning message in localized form.
     * @return True if the user clicked the Yes button. False otherwise.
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
            else
            {
                warningDialog = null;
                return false;
            }
        }
        return false;
    }
    
    /**
     * This method creates a dialog message box, containing the message {@code localizedWarning}. It sets the parent of
     * the dialog {@code theDialog}, thereby making it a subdialog of {@code theDialog}. It does not return any value.
     */
    protected void displayWarning(String warningWindowTitle, String localizedWarning)
    {
        if (theDialog == null)
        {
            return;
        }
        
        // Defaults to No, so pressing Enter on the warning does not overwrite.
        warningDialog = new WarningDialog(theDialog, warningWindowTitle, localizedWarning, Options.YES_NO, Options.no,
                OptionDialog.WARNING);
        
        warningDialog.setVisible(true);
    }
    
    /**
     * One instance serves as button, selection, document and table mouse listener; the same
     * instance must be passed to REMOVE.
     */
    private class FileConfigurationWidgetListener extends MouseAdapter
        implements ActionListener, ListSelectionListener, DocumentListener
    {
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            if (source == null)
            {
                return;
            }
            
            // Events may still arrive after teardown has nulled the dialog or panel; they are
            // ignored then.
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
            else
            {
                if (source == theDialog.getObject(2))
                {
                    theDialog.setVisible(false);
                }
                else
                {
                    if (source == theDialog.getObject(4))
                    {
                        HelpSystem.showHelpFor(helpId, theDialog);
                    }
                }
            }
        }
        
        /**
         * Also reached by a table double click, which first checks validateValues, so a double
         * click on empty space does not accept without a selection or name.
         */
        private void handleOKButton()
        {
            if (Mode.SAVE == mode)
            {
                String confName = theDialogPanel.getConfigurationName();
                // Overwriting an existing file needs a Yes; declining keeps the dialog open with
                // the name unchanged.
                if (TopologyModel.getModel().isFileExists(confName))
                {
                    if (!isUserConfirmed(bundle.getStringSafely("DTITLE.SAVE_CONF_W"),
                            bundle.getStringSafely("WARNING.SAVE_OVERWRITE")))
                    {
                        return;
                    }
                }
            }
            okWasClicked = true;
            theDialog.setVisible(false);
        }
        
        @Override
        public void valueChanged(ListSelectionEvent e)
        {
            evaluateButtonsEnableState();
            if (Mode.SAVE == mode)
            {
                // In Save mode picking an existing row fills the name field, which then fires
                // document events and rechecks the OK state.
                copySelectionIntoNameField();
            }
        }
        
        @Override
        public void insertUpdate(DocumentEvent e)
        {
            evaluateButtonsEnableState();
        }
        
        @Override
        public void removeUpdate(DocumentEvent e)
        {
            evaluateButtonsEnableState();
        }
        
        @Override
        public void changedUpdate(DocumentEvent e)
        {
            evaluateButtonsEnableState();
        }
        
        @Override
        public void mouseClicked(MouseEvent e)
        {
            // A double click acts as OK in every mode, including Delete with its current
            // selection.
            if (e.getClickCount() == 2 && validateValues())
            {
                handleOKButton();
            }
        }
        
    }
    
}
