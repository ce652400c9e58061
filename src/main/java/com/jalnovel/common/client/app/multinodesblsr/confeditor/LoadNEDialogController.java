package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Controller for the LoadNEDataDialog. Displays a dialog to select the node/product from which to import the
 * configuration.
 * 
 */
class LoadNEDialogController implements MultiNodesBLSRResource
{
    /**
     * Reference to RingEditorController used to get the frame for the dialog, and to enable or disable Load NE from the
     * View menu
     */
    private RingEditorController     controller  = null;

    /**
     * Reference to the main GenericEditDialog, and to its content JPanel
     */
    private GenericEditDialog        theDialog = null;

    /**
     * Panel for the dialog being shown; it is null between calls and becomes null again once the
     * dialog closes.
     */
    private LoadNEPanel              theDialogPanel = null;

    /* Indicates whether the OK button was clicked */
    private boolean                  okWasClicked = false;

    /**
     * Help Id for the Load NE Data dialog
     */
    final static String              loadNEDialogHelpId = "sm.ome.r4.loadnedata.dialog"; //$NON-NLS-1$

    /**
     * Creates a LoadNEDataDialogControler that provides a dialog to select one product or node among a list. Disables
     * the Load NE Data option from the Ring Editor View menu until the dialog is closed.
     * 
     * @param theController the RingEditorController reference
     */
    LoadNEDialogController(RingEditorController theController)
    {
        // The constructor does not change the Load NE Data menu state; getSelectedConfiguration
        // disables it and enables it again.
        super();

        controller = theController;
    }

    /**
     * hides the dialog
     */
    void closeDialog()
    {
        if ( theDialog != null )
        {
            theDialog.setVisible(false);
        }
    }


    /**
     * Create the dialog and enter in a modal state allowing the user to select a node or a product. Returns when the
     * user clicks Okay, or Cancel. The OK button is enabled only while a configuration is selected.
     * 
     * @param  configurations the configurations where to lookup to populate the dialog
     * @return the Configuration or null if the operation was canceled
     */
    Configuration getSelectedConfiguration(List<Configuration> configurations)
    {
        okWasClicked = false;
        // Build the panel before creating the dialog so adjustSize and validateValues can read its
        // table.
        theDialogPanel = getPopulatedDialogPanel(configurations);

        // disable Load NE Data View menu option until dialog is closed
        controller.enableLoadNeData(false);

        // instantiate the main dialog
        theDialog = new GenericEditDialog(controller.getFrame(), bundle.getStringSafely ("DTITLE.LOAD_NE_DATA"), true); //$NON-NLS$
        theDialog.setResizable(true);
        // Index 2 is the Cancel button, so Enter cancels the dialog unless the user chooses a row.
        theDialog.getRootPane().setDefaultButton((JButton) theDialog.getObject(2));
        HelpSystem.setHelpIDForAll(theDialog, loadNEDialogHelpId);
        theDialog.setContent(theDialogPanel);
        theDialogPanel.adjustSize();

        // show the OK button, hide the Apply button
        ((JButton) theDialog.getObject(1)).setVisible(true);
        ((JButton) theDialog.getObject(3)).setVisible(false);
        // No row is selected yet, so this starts with OK disabled.
        evaluateButtonsEnableState();

        theDialogPanel.setFocusOnDefaultWidget();

        LoadNEDataWidgetListener dialogListener = new LoadNEDataWidgetListener();
        // Listeners are added after the initial enable state is set, so the first evaluation does
        // not go through the listener.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);

        // The dialog is modal, so this call blocks until OK, Cancel, double-click or closeDialog
        // hides it.
        theDialog.setVisible(true);

        // dialog is now closed...cleanup
        Configuration selectedNeConfiguration = theDialogPanel.getSelectedConfiguration();

        // Enable Load NE Data again before teardown so the menu item comes back even when the
        // dialog was cancelled.
        controller.enableLoadNeData(true);

        theDialogPanel.cleanup();

        HelpSystem.setHelpIDForAll(theDialog, null);
        // Remove listeners while theDialog and theDialogPanel are still set;
        // setDialogWidgetListener returns early once they are null.
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        theDialog = null;

        // Closing through the window or closeDialog leaves okWasClicked false, so a selected row
        // is dropped. The flag is reset at the start of each call, so only an OK in this call
        // returns the selection.
        if ( !okWasClicked )
        {
            return null;
        }

        return selectedNeConfiguration;
    }


    /**
     * Create and populates the dialog panel with the specified configuration
     * 
     * @param configurations the configurations to pass to displayed on the dialog.
     */
    private LoadNEPanel getPopulatedDialogPanel(List<Configuration> configurations)
    {
        // This sets the field as well as returning the panel, so the assignment at the caller is
        // redundant but harmless.
        theDialogPanel = new LoadNEPanel(configurations);
        return theDialogPanel;
    }

    private void evaluateButtonsEnableState()
    {
        // Only the OK button (index 1) follows the selection; Cancel and Help are always enabled.
        setButtonsEnable(validateValues());
    }

    private void setButtonsEnable(boolean bEnabled)
    {
        if ( theDialog != null )
        {
            ((JButton) theDialog.getObject(1)).setEnabled(bEnabled);
        }
    }

    /**
     * Returns whether a configuration is selected in the dialog panel.
     */
    private boolean validateValues()
    {
        if ( theDialogPanel == null )
        {
            return false;
        }

        // enable OK button whenever a configuration is selected
        return null != theDialogPanel.getSelectedConfiguration();
    }


    /**
     * Button indexes used here are 1 for OK, 2 for Cancel and 4 for Help. Index 3 (Apply) is
     * hidden and gets no listener.
     */
    private void setDialogWidgetListener(LoadNEDataWidgetListener listener, ListenerOperation op)
    {
        if ( listener == null )
        {
            return;
        }

        if ( theDialog == null )
        {
            return;
        }

        // register the listener for the dialog buttons
        JButton okButton = (JButton) theDialog.getObject(1);
        JButton cancelButton = (JButton) theDialog.getObject(2);
        JButton helpButton = (JButton) theDialog.getObject(4);

        // Add or remove the listener on the buttons
        if ( ListenerOperation.ADD == op )
        {
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            helpButton.addActionListener(listener);
        }
        else if ( ListenerOperation.REMOVE == op )
        {
            okButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            helpButton.removeActionListener(listener);
        }

        // register the listener for any JComponent in the dialog panel
        if ( theDialogPanel == null )
        {
            // Button listeners are still handled when the panel is missing; only the table
            // listeners are skipped.
            return;
        }

        if ( ListenerOperation.ADD == op )
        {
            theDialogPanel.addSelectionListener(listener);
            theDialogPanel.addTableMouseListener(listener);
        }
        else if ( ListenerOperation.REMOVE == op )
        {
            theDialogPanel.removeSelectionListener(listener);
            theDialogPanel.removeTableMouseListener(listener);
        }
    }


    /**
     * An inner class listener used to handles action/events fired by the dialog widgets
     * 
     */
    private class LoadNEDataWidgetListener extends MouseAdapter implements ActionListener, ListSelectionListener
    {

        /*
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
         */
        public void actionPerformed(ActionEvent e)
        {
            // get the source of the action...
            Object source = e.getSource();

            if ( source == null )
            {
                return;
            }

            if ( theDialog == null )
            {
                return;
            }

            if ( theDialogPanel == null )
            {
                return;
            }

            // ... and find out the action to do

            if ( source instanceof JButton )
            {
                // Only button sources reach this point; the table sends selection and mouse events
                // through the other callbacks.
                handleTheFourButtons(source);
            }

        }

        /*
         * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
         */
        public void valueChanged(ListSelectionEvent e)
        {
            evaluateButtonsEnableState();
        }


        /*
         * Handles the action fired by the dialog buttons OK, CANCEL and HELP
         */
        private void handleTheFourButtons(Object source)
        {
            // Buttons are matched by identity against the dialog slots, so the indexes must match
            // those used in setDialogWidgetListener.
            if ( source == theDialog.getObject(1) )
            {
                handleOKButton();
            }
            else if ( source == theDialog.getObject(2) )
            {
                // Cancel button has just been clicked. Closes the dialog
                theDialog.setVisible(false);
            }
            else if ( source == theDialog.getObject(4) )
            {
                HelpSystem.showHelpFor(loadNEDialogHelpId, theDialog);
            }
        }

        private void handleOKButton()
        {
            okWasClicked = true;
            theDialog.setVisible(false);
        }

        /*
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e)
        {
            // A double-click accepts even when no row ends up selected; the caller then gets null.
            if ( e.getClickCount() == 2 )
            {
                handleOKButton();
            }
        }

    }

}
