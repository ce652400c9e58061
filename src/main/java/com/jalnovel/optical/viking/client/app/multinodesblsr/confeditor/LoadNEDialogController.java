package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.ListenerOperation;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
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
 * This class represents a controller for the dialog which pops up to let the user select one NE's
 * configuration from a list of configurations in order to get this NE's facility configuration
 * imported to current managed network.
 */

class LoadNEDialogController implements MultiNodesBLSRResource {

    static final String loadNEDialogHelpId = "sm.ome.r4.loadnedata.dialog";

    private RingEditorController controller;

    /**
     * The dialog which is used to let the user select from a list of configurations.
     */
    private GenericEditDialog theDialog = null;

    /**
     * The panel which shows up on the dialog.
     */
    private LoadNEPanel theDialogPanel = null;

    /**
     * indicate whether the user checks 'OK' button or not. 
     */
    private boolean okWasClicked = false;

    /**
     * Construct an instance of LoadNEDialogController.
     * 
     * @param theController
     *         the ring editor controller owning the dialog.
     */
    LoadNEDialogController(RingEditorController theController) {
        controller = theController;
    }

    /**
     * Close the dialog.
     */
    void closeDialog() {
        if (theDialog != null) {
            theDialog.setVisible(false);
        }
    }

    /**
     * Get the configuration selected by the user from the list on the dialog panel.
     * 
     * @param configurations
     *         the list of configurations for each NE of current ring.
     * @return selected configuration. 
     */
    Configuration getSelectedConfiguration(List<Configuration> configurations) {
        okWasClicked = false;
        theDialogPanel = getPopulatedDialogPanel(configurations);

        controller.enableLoadNeData(false);
        theDialog = new GenericEditDialog(controller.getFrame(), bundle
                .getStringSafely("DTITLE.LOAD_NE_DATA"), true);
        theDialog.setResizable(true);
        // Button index 2 is the one this controller treats as Cancel, so Enter closes the dialog
        // without setting okWasClicked.
        theDialog.getRootPane().setDefaultButton(
                (JButton) theDialog.getObject(2));
        HelpSystem.setHelpIDForAll(theDialog, loadNEDialogHelpId);
        theDialog.setContent(theDialogPanel);
        // adjust the size of table of the Panel
        theDialogPanel.adjustSize();
        ((JButton) theDialog.getObject(1)).setVisible(true);
        ((JButton) theDialog.getObject(3)).setVisible(false);

        // OK starts disabled until a row is selected; valueChanged keeps it in step with the table
        // selection afterwards.
        evaluateButtonsEnableState();

        theDialogPanel.setFocusOnDefaultWidget();
        final LoadNEDataWidgetListener dialogListener = new LoadNEDataWidgetListener();
        // Listeners are attached after the buttons and panel exist, because
        // setDialogWidgetListener silently skips them while theDialog or theDialogPanel is null.
        setDialogWidgetListener(dialogListener, ListenerOperation.ADD);

        // The dialog is modal, so this call blocks until OK, Cancel or a double-click hides it;
        // everything after runs once the user has finished.
        theDialog.setVisible(true);
        
        // check the returned panel field
        final Configuration selectedNeConfiguration = theDialogPanel.getSelectedConfiguration();

        // close the theDialog

        controller.enableLoadNeData(true);
        // Teardown mirrors setup: listeners are removed before the dialog is disposed and both
        // references are cleared, so a later event or closeDialog sees null and does nothing.
        theDialogPanel.cleanup();
        HelpSystem.setHelpIDForAll(theDialog, null);
        setDialogWidgetListener(dialogListener, ListenerOperation.REMOVE);
        theDialog.removeContent();
        theDialog.dispose();
        theDialogPanel = null;
        theDialog = null;
        // okWasClicked is reset at the start of each call, so only an OK in this call returns the
        // selected row.
        if (!okWasClicked) {
            return null;
        }
        return selectedNeConfiguration;
    }

    /**
     * Use the given configurations to populate the dialog panel.
     * 
     * @param configurations
     *         the configurations of NEs of a ring.
     * @return panel full of configurations.
     */
    private LoadNEPanel getPopulatedDialogPanel(final List<Configuration> configurations) {
        theDialogPanel = new LoadNEPanel(configurations);
        return theDialogPanel;
    }

    /**
     * Enable the buttons on the dialog.
     */
    private void evaluateButtonsEnableState() {
        setButtonsEnable(validateValues());
    }

    /**
     * Set the buttons get enabled or disabled according to the argument.
     * 
     * @param bEnabled
     *         indicate whether the buttons are enabled or disabled
     */
    private void setButtonsEnable(boolean bEnabled) {
        if (theDialog != null) {
            final JButton button = (JButton) theDialog
                    .getObject(1);
            button.setEnabled(bEnabled);
        }
    }

    /**
     * Check whether at least one row(configuration) selected.
     * 
     * @return <code>true</code> at least one row(configuration) selected <code>false</code> no
     *         row(configuration) selected.
     */
    private boolean validateValues() {
        if (theDialogPanel == null) {
            return false;
        }
        return (theDialogPanel.getSelectedConfiguration() != null);
    }

    /**
     * Add or remove the listener to or from the dialog.
     * 
     * @param listener
     *         which is going to get added / removed.
     * @param op
     *         indicates 'add' or 'remove'.
     */
    private void setDialogWidgetListener(final LoadNEDataWidgetListener listener,
            final ListenerOperation op) {
        if (listener == null) {
            return;
        }
        if (theDialog == null) {
            return;
        }

        // Buttons are fetched by index: 1 is OK, 2 is Cancel, 4 is Help. Index 3 is hidden in
        // getSelectedConfiguration and gets no listener.
        final JButton okButton = (JButton) theDialog.getObject(1);
        final JButton cancelButton = (JButton) theDialog
                .getObject(2);
        final JButton helpButton = (JButton) theDialog.getObject(4);

        if (ListenerOperation.ADD == op) {
            okButton.addActionListener(listener);
            cancelButton.addActionListener(listener);
            helpButton.addActionListener(listener);
        } else if (ListenerOperation.REMOVE == op) {
            okButton.removeActionListener(listener);
            cancelButton.removeActionListener(listener);
            helpButton.removeActionListener(listener);
        }

        // Button listeners are still added or removed when the panel is null; only the table
        // listeners are skipped.
        if (theDialogPanel == null) {
            return;
        }

        if (ListenerOperation.ADD == op) {
            theDialogPanel.addSelectionListener(listener);
            theDialogPanel.addTableMouseListener(listener);
        } else if (ListenerOperation.REMOVE == op) {
            theDialogPanel.removeSelectionListener(listener);
            theDialogPanel.removeTableMouseListener(listener);
        }
    }

    /**
     * Listener to the dialog widgets' events, including OK button, Cancel button,
     * Help button, and also the row selection changing event of the table.
     * This Listener is also used to listen on the double mouse clicking event on the table.
     */
    private class LoadNEDataWidgetListener extends MouseAdapter
            implements ActionListener, ListSelectionListener {
        /**
         * invoked when the user clicks one of the buttons: OK, Cancel, Help
         */
        @Override
        public void actionPerformed(final ActionEvent e) {
            final Object source = e.getSource();
            if (source == null) {
                return;
            }
            if (theDialog == null) {
                return;
            }
            if (theDialogPanel == null) {
                return;
            }
            if (source instanceof JButton) {
                handleTheFourButtons(source);
            }
        }

        /**
         * Invoked when selection state of the table changes.
         */
        @Override
        public void valueChanged(final ListSelectionEvent e) {
            evaluateButtonsEnableState();
        }

        private void handleTheFourButtons(final Object source) {
            if (source == theDialog.getObject(1)) {
                handleOKButton();
            } else if (source == theDialog.getObject(2)) {
                theDialog.setVisible(false);
            } else if (source == theDialog.getObject(4)) {
                // just show help info for theDialog
                HelpSystem.showHelpFor(loadNEDialogHelpId, theDialog);
            }
        }

        private void handleOKButton() {
            okWasClicked = true;
            theDialog.setVisible(false);
        }

        /**
         * Invoked when the mouse button has been clicked (pressed and released) on a
         * component.
         */
        @Override
        public void mouseClicked(final MouseEvent e) {
            // A double-click anywhere on the table accepts the dialog, even when no row is
            // selected, in which case the selected configuration comes back null.
            if (e.getClickCount() == 2) {
                handleOKButton();
            }
        }
    }
}
