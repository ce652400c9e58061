package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * NESelector is the combo box for displaying a list of NEs to
 * select from.  The content of this list varies depending
 * on the selection of the ModeSelector, because a different
 * set of NE's must be shown, depending on whether we are in
 * batch mode or immediate mode.
 *
 * This ComboBox holds node objects.
 *
 *
 */
public class NESelector extends TL1CmdBldrComboBox
    implements PropertyChangeListener, TL1CmdBldrResource {
    /** The TL1 Command Builder controller object. */
    private TL1CmdBldrController controller;

    /** The list of NEs. */
    private ProductI[] allNEsList;

    /** The currently selected NE. */
    private ProductI selection;

    /** The empty generic product entry. */
    private GenericProduct emptyProd = new GenericProduct("");

    /** When set to true the list of items is being modified.  Used by the
     * action listeners not to take action when the items
     * are added or removed from the list. */
    private boolean populating;

    /** TRUE-->The login list has changed (NE logged in or logged out;
     * logins for all nodes changed). */
    private boolean loginChanged;

    /**
     * Constructor for creating an NESelector.
     *
     * @param label Label string to use.
     * @param ctrl The TL1 Command Builder controller object.
     */
    public NESelector(String label, TL1CmdBldrController ctrl) {
        super(tl1CmdBldrResources.getString(label));
        controller = ctrl;
        setPreferences();
        initialize();
    }

    // This method should be called only from the batch mode.
    private void addGenericTIDs() {
        // Each generic TID name becomes a GenericProduct entry appended after the real nodes.
        String[] genericTIDsNames = controller.getTIDsList();

        if (genericTIDsNames != null) {
            for (int i = 0; i < genericTIDsNames.length; i++) {
                getComboBox().addItem(new GenericProduct(genericTIDsNames[i]));
            }
        }
    }

    /**
     * Clean up the resources.
     *
     */
    @Override
    public void cleanUp() {
        // The controller is cleared after super.cleanUp so the parent's cleanup still runs with it
        // set.
        allNEsList = null;
        selection = null;
        emptyProd = null;
        super.cleanUp();
        controller = null;
    }

    /**
     * Called by the ModeSelector ComboSelectionListener.
     *
     * @param obj The Object containing the selected mode.
     */
    @Override
    public void comboSelectionChanged(Object obj) {
        // The mode is compared with BATCH_MODE; any other value, including null, selects immediate
        // mode.
        String mode = (String) obj;

        if (ModeSelector.BATCH_MODE.equals(mode)) {
            controller.enableBatchMode();
        } else {
            controller.enableImmediateMode();
        }

        controller.updateNEsList();
    }

    /**
     * Notify the listeners that the value has changed.
     *
     */
    public void fireNESelectionChanged() {
        selection = (ProductI) getComboBox().getSelectedItem();

        if (selection != null) {
            Enumeration anEnum = observerList.elements();

            while (anEnum.hasMoreElements()) {
                ComboSelectionListener listener =
                    (ComboSelectionListener) anEnum.nextElement();
                listener.comboSelectionChanged(selection);
            }
        }
    }

    /**
     * Get the current selected product.
     *
     * @return Selected NE node.
     *
     */
    public ProductI getSelectedProd() {
        // A selected item that is not a ProductI yields null instead of an exception.
        Object selection = getComboBox().getSelectedItem();

        try {
            return (ProductI) selection;
        } catch (ClassCastException ex) {
            return null;
        }
    }

    private ProductI getTreeSelectedNE() {
        return controller.getNavTreeSelectedNE();
    }

    /**
     * Initialize the items in the NESelector
     *
     */
    public void initialize() {
        nesListChanged(controller.getNEsList());

        // The navigation tree selection is only taken when it supports the command builder;
        // otherwise an earlier selection stays.
        if ((getTreeSelectedNE() != null) &&
                getTreeSelectedNE().isTL1CmdBldrSupported()) {
            selection = getTreeSelectedNE();
        }

        if ((selection != null) && (getTreeSelectedNE() != null)) {
            getComboBox().setSelectedItem(getTreeSelectedNE());
        } else {
            // With no usable tree selection the empty product is added and selected as a blank
            // placeholder.
            selection = emptyProd;
            getComboBox().addItem(selection);
            getComboBox().setSelectedItem(selection);
        }

        // Now attach the listener to the combo box.
        if (actionListener == null) {
            actionListener =
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Events raised while items are being added or removed are ignored, so
                        // listeners only see user or explicit selections.
                        if (!isPopulating()) {
                            fireNESelectionChanged();
                        }
                    }
                };

            getComboBox().addActionListener(actionListener);
        }
    }

    /**
     * Return if we are currently in batch mode, i.e. whether
     * all nodes are displayed or not.
     *
     * @return True for batch mode, false for not batch mode.
     */
    public boolean isBatchMode() {
        return controller.isBatchMode();
    }

    /**
     * Returns true when the list of items
     * in the ComboBox is being modified.
     *
     * @return True when the combo box is being modified (populated).
     */
    public boolean isPopulating() {
        return populating;
    }

    /**
     * Updates the list of nodes shown on the dialog after a login.
     * Handles the mode properly and then calls nesListChanged.
     *
     * @param newNEsList List of nodes that could be shown.
     */
    public void loginListChange(Vector newNEsList) {
        // Get back to the correct mode before doing the update.
        controller.enableBatchMode();

        // After enableBatchMode, isBatchMode is expected to be true, so this branch switches to
        // immediate mode only if the controller stays out of batch mode.
        if ((newNEsList.size() > 0) && !controller.isBatchMode()) {
            controller.enableImmediateMode();
        }

        nesListChanged(newNEsList);
    }

    /**
     * Called when the environment state changes and by the
     * loginListChange method, this updates the list of nodes
     * shown in the combo box.
     *
     * @param newList List of nodes that could be shown.
     */
    public void nesListChanged(Vector newList) {
        // The flag stays set until resetLoginChanged; NETypeSelector reads it to decide whether to
        // warn about an unsupported type.
        loginChanged = true;

        // Batch mode ignores newList and reloads every node from the controller; immediate mode
        // shows only logged-in nodes from newList.
        if (isBatchMode()) {
            setAllNEsList(controller.getNEsList());
        } else {
            setLoggedInNEsList(newList);
        }

        // Empty or null input selects the blank entry even in batch mode, where the list came from
        // the controller instead.
        if ((newList == null) || newList.isEmpty()) {
            setSelectedNE(emptyProd);
        } else if (!isBatchMode() && (getTreeSelectedNE() != null) &&
                       !getTreeSelectedNE().isLoggedIn()) {
            // In immediate mode, when the tree's node is logged out, the first entry is selected
            // in its place.
            getComboBox().setSelectedIndex(0);
        }
        // Select the node selected in the navigation tree.
        else if (getTreeSelectedNE() != null) {
            getComboBox().setSelectedItem(getTreeSelectedNE());
        }
    }

    /**
     * Set the allNEs list. If null is passed as the parameter
     * the existing List is removed.
     *
     * @param nesList List of nodes to add to the All nodes list.
     */
    public void setAllNEsList(Vector nesList) {
        // The flag must be set before removeAllItems, which itself fires action events.
        populating = true;
        removeAllItems();

        if (nesList != null) {
            int size = nesList.size();

            // Make sure that it is not an empty list.
            if (size != 0) {
                // Copy only those nodes that have the command builder supported.
                ProductI curProd;

                // The loop runs backwards so removing an element does not shift the ones still to
                // be visited. The removal changes the caller's Vector.
                for (int i = size; i > 0; i--) {
                    curProd = (ProductI) nesList.elementAt(i - 1);

                    if (!curProd.isTL1CmdBldrSupported()) {
                        nesList.remove(curProd);
                    }
                }

                // Now the list in 'nesList' was cleaned.
                size = nesList.size();
                allNEsList = new ProductI[size];
                nesList.copyInto(allNEsList);

                for (int i = 0; i < size; i++) {
                    getComboBox().addItem(allNEsList[i]);
                }
            }
        }

        // Generic TIDs are appended only in batch mode.
        if (isBatchMode()) {
            addGenericTIDs();
        }

        populating = false;
    }

    /**
     * Set the logged in NEs list. If null is passed as the parameter
     * the existing List is removed.
     *
     * @param nesList Vector containing node objects.
     */
    public void setLoggedInNEsList(Vector nesList) {
        populating = true;
        removeAllItems();

        if (nesList != null) {
            int size = nesList.size();

            // Make sure that it is not an empty list.
            if (size != 0) {
                // Copy only those nodes that have the command builder supported.
                ProductI curProd;

                // The loop runs backwards so removals do not skip elements; the caller's Vector is
                // changed in place.
                for (int i = size; i > 0; i--) {
                    curProd = (ProductI) nesList.elementAt(i - 1);

                    if (!curProd.isTL1CmdBldrSupported()) {
                        nesList.remove(curProd);
                    }
                }

                // Now the list in 'nesList' was cleaned.
                size = nesList.size();
                allNEsList = new ProductI[size];
                nesList.copyInto(allNEsList);

                for (int i = 0; i < size; i++) {
                    if (allNEsList[i].isLoggedIn()) {
                        getComboBox().addItem(allNEsList[i]);
                    }
                }
            }
        }

        // The blank entry is always appended last, so an empty immediate list still has one
        // selectable item.
        getComboBox().addItem(emptyProd);
        populating = false;
    }

    /**
     * Set the nesList. If null is passed as the parameter
     * the existing List is removed.
     *
     * @param nesList Vector containing node objects.
     */
    public void setNEsList(Vector nesList) {
        nesListChanged(nesList);
    }

    /**
     * Set the preferences for the NESelector. This includes expansion in
     * horizontal and setting size to always be the preferred size.
     *
     */
    @Override
    protected void setPreferences() {
        getComboBox().setEditable(false);
        super.setPreferences();

        // Prevent this component from changing size.
        getComboBox().setPreferredSize(new Dimension(200, 21));
        getComboBox().setMinimumSize(new Dimension(200, 21));
        getComboBox().setMaximumSize(new Dimension(200, 21));
    }

    /**
     * Set the selected node.
     *
     * @param selected Selected node.
     */
    public void setSelectedNE(ProductI selected) {
        selection = selected;
        getComboBox().setSelectedItem(selected);
    }

    /**
     * Return true if a new node has been logged in or logged out.
     *
     * @return True if the login has changed, false otherwise.
     */
    public boolean isLoginChanged() {
        return loginChanged;
    }

    /**
     * Reset the login changed flag.
     *
     */
    public void resetLoginChanged() {
        loginChanged = false;
    }

    /**
     * Called by the navigation selection service when the environment changes
     * such that the list of nodes to display is invalid.
     *
     * @param evt The event propagated when the products or selection has been
     * made or changed or invalid.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        try {
            ProductI newProd;

            // Only the first selected product is used; an unsupported one leaves the current
            // selection unchanged.
            if (evt.getPropertyName().equals("NavigationSelection")) {
                List listOfSelectedNE = Context.getNavigationServicesI().getSelectedProducts();

                if ((listOfSelectedNE != null) &&
                        !listOfSelectedNE.isEmpty()) {
                    newProd = (ProductI) listOfSelectedNE.get(0);

                    if (newProd.isTL1CmdBldrSupported()) {
                        setSelectedNE((ProductI) listOfSelectedNE.get(0));
                    }
                } else {
                    setSelectedNE(null); // Have to deselect the current selection in the comboBox (if display is in immediate)
                }

                getComboBox().validate();
            } else if (evt.getPropertyName().equals("NavigationStateChanged") ||
                           evt.getPropertyName().equals("LoginStateChange")) {
                Vector vectorOfLoggedIn = (Vector) Context.getNavigationServicesI().getLoggedInProducts();
                nesListChanged(vectorOfLoggedIn);
            }
        } catch (ClassCastException e) {
            // On a bad cast the list is rebuilt as if empty, which selects the blank entry.
            Context.logError("TL1CmdBldr.NESelector.propertyChange class cast error.",
                             e);
            nesListChanged(null);
        }
    }
}
