package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.CommonNEInformationPanelController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;

import java.beans.PropertyChangeListener;

/**
 * Controller for the NE information panel of the Add Node dialog. Manages the
 * choice between adding nodes from the routing table or by manual entry.
 */
class AddNodeNEInformationPanelController extends CommonNEInformationPanelController {

    /**
     * This key is used by listeners that register through addListener to hear about the "Using"
     * choice.
     */
    public static String MANUALENTRY = "ManualEntry";
    private java.awt.event.ActionListener addNodeUsingRBListener;
    private javax.swing.ButtonGroup addNodeUsingBG;
    private java.util.Collection<java.beans.PropertyChangeListener> manualEntryListeners = new java.util.Vector<java.beans.PropertyChangeListener>();
    /**
     * This starts as true so that the first doClick on the manual button, made during panel
     * creation, causes no change event. Clicking the routing table button first does cause one.
     */
    private boolean currentManualEntry = true;
    private AddNodeNEInformationPanel addNEInfoPanel;

    AddNodeNEInformationPanelController(CommonLoginDialogController controller) {
        super(controller);
    }

    /**
     * This method initializes loginNEInformationPanel property..
     * 
     * @return AddNodeNEInformationPanel
     */
    protected AddNodeNEInformationPanel createNEInformationPanel() {
        // The panel, the button group and the listeners are created only once. Later calls return
        // the same panel and do not re-register listeners.
        if (addNEInfoPanel == null) {
            addNEInfoPanel = new AddNodeNEInformationPanel();
            addNodeUsingBG = new javax.swing.ButtonGroup();
            addNodeUsingBG.add(addNEInfoPanel.getRoutingTblRB());
            addNodeUsingBG.add(addNEInfoPanel.getManualRB());
            addNEInfoPanel.getRoutingTblRB().addActionListener(getAddNodeUsingRBListener());
            addNEInfoPanel.getManualRB().addActionListener(getAddNodeUsingRBListener());

            // check if we should enable the routing table button (based on
            // model availability and connection type) and click the correct
            // radio button
            if (isRoutingModelAvailable()) {
                // then enable routing table button and click it
                addNEInfoPanel.setEnabled(addNEInfoPanel.getRoutingTblRB(), true);
                // doClick fires the shared action listener, so this selection is also sent to the
                // manual-entry listeners and the dialog buttons.
                addNEInfoPanel.getRoutingTblRB().doClick();
            } else {
                // then disable routing table button and click manual button
                addNEInfoPanel.setEnabled(addNEInfoPanel.getRoutingTblRB(), false);
                addNEInfoPanel.getManualRB().doClick();
            }
        }
        return addNEInfoPanel;
    }

    /**
     * Determine if the routing model is available.
     */
    private boolean isRoutingModelAvailable() {
        // Routing table entry is offered only when the routing model is valid and the profile
        // connection type is not Https, compared without regard to case. This call assumes the
        // dialog controller is an AddNodeDialogController.
        return Context.getNavigationServicesI().getRoutingInfoModel().refreshValid()
                && !((AddNodeDialogController) dialogController).getProfileConnType().equalsIgnoreCase("Https");
    }

    /**
     * Adds the listener given to the set of listeners associated with the key
     * given.
     * 
     * @param key
     *            the key to the list of attached listeners
     * @param listener
     *            the listener to be added
     */
    public void addListener(String key, PropertyChangeListener listener) {
        // Manual entry selection
        if (MANUALENTRY.equals(key)) {
            // Duplicates are ignored, so a listener is notified at most once for each change.
            if (!manualEntryListeners.contains(listener)) {
                manualEntryListeners.add(listener);
            }
        }
        // Otherwise, other field
        else {
            super.addListener(key, listener);
        }
    }

    /**
     * Removes listener given from the set of listeners associated with the key
     * given.
     * 
     * @param key
     *            the key to the list of attached listeners
     * @param listener
     *            the listener to be removed
     */
    public void removeListener(String key, PropertyChangeListener listener) {
        if (MANUALENTRY.equals(key)) {
            if (manualEntryListeners.contains(listener)) {
                manualEntryListeners.remove(listener);
            }
        }
        // Otherwise, other field
        else {
            super.removeListener(key, listener);
        }
    }

    /**
     * dereference any objects that will be disposed of so that garbage
     * collection can do its job.
     */
    public void dispose() {
        // The action listeners are removed before the panel reference is cleared, because the
        // panel is needed to reach the buttons.
        if (addNodeUsingRBListener != null && addNEInfoPanel != null) {
            addNEInfoPanel.getRoutingTblRB().removeActionListener(addNodeUsingRBListener);
            addNEInfoPanel.getManualRB().removeActionListener(addNodeUsingRBListener);
        }
        addNodeUsingRBListener = null;

        if (addNodeUsingBG != null && addNEInfoPanel != null) {
            addNodeUsingBG.remove(addNEInfoPanel.getRoutingTblRB());
            addNodeUsingBG.remove(addNEInfoPanel.getManualRB());
            addNodeUsingBG = null;
            addNEInfoPanel = null;
        }

        super.dispose();

        // After dispose this collection is null, so any later addListener or notify call with
        // MANUALENTRY would fail.
        if (manualEntryListeners != null) {
            manualEntryListeners.clear();
            manualEntryListeners = null;
        }
    }

    boolean getManualEntrySelectionFromView() {
        if (addNEInfoPanel != null && addNEInfoPanel.getManualRB() != null) {
            return addNEInfoPanel.getManualRB().isSelected();
        }
        // With no panel present this returns true, which matches the default currentManualEntry
        // value.
        return true;
    }

    /**
     * Returns the listener shared by the manual entry and routing table radio
     * buttons.
     * 
     * @return java.awt.event.ActionListener
     */

    private java.awt.event.ActionListener getAddNodeUsingRBListener() {
        if (addNodeUsingRBListener == null) {
            addNodeUsingRBListener = new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    notifyManualEntryListeners();
                }
            };
        }
        return addNodeUsingRBListener;
    }

    /**
     * Notifies all manual entry listeners when the manual entry selection
     * changes.
     * 
     */
    private void notifyManualEntryListeners() {
        boolean newManualEntry = getManualEntrySelectionFromView();

        // Check if manual entry was updated
        if (newManualEntry == currentManualEntry)
            return;

        // Create the corresponding data change
        java.beans.PropertyChangeEvent dataChange = new java.beans.PropertyChangeEvent(this, MANUALENTRY, Boolean
                .toString(currentManualEntry), Boolean.toString(newManualEntry));

        // The state is updated before the listeners run, so a listener that reads it back sees the
        // new value.
        currentManualEntry = newManualEntry;

        // Notify each listener
        java.util.Iterator<PropertyChangeListener> listeners = manualEntryListeners.iterator();

        while (listeners.hasNext()) {
            try {
                listeners.next().propertyChange(dataChange);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // This runs only after a real change, so the dialog buttons are re-evaluated for the new
        // entry mode.
        dialogController.setButtonsOnChange();
    }

    /**
     * Catches changes of the login node type. When the routing model is
     * available, the routing table button is enabled only for products that
     * support the routing model; otherwise manual entry is selected.
     * 
     * @param dataChange
     *            contains propertyName and updated value
     */
    public synchronized void propertyChange(java.beans.PropertyChangeEvent dataChange) {

        // Enable routing table button only if the new node type supports it
        String property = dataChange.getPropertyName();
        // Node type changes are acted on only when routing is possible at all. Otherwise the
        // routing button keeps the state it was given at creation.
        if ("LoginNodeType".equals(property) && isRoutingModelAvailable()) {

            String nodeType = dataChange.getNewValue().toString();
            if (Build.isProductThatSupportsRoutingModel(nodeType)) {
                // The isEnabled checks stop a repeated click when the node type changes within the
                // same category.
                if (!addNEInfoPanel.getRoutingTblRB().isEnabled()) {
                    getView().setEnabled(addNEInfoPanel.getRoutingTblRB(), true);
                    addNEInfoPanel.getRoutingTblRB().doClick();
                }
            } else {
                if (addNEInfoPanel.getRoutingTblRB().isEnabled()) {
                    getView().setEnabled(addNEInfoPanel.getRoutingTblRB(), false);
                    addNEInfoPanel.getManualRB().doClick();
                }
            }
        }
        // The event is always passed to the base controller, whether or not it was handled here.
        super.propertyChange(dataChange);
    }

}
