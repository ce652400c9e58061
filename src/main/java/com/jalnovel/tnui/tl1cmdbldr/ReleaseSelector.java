/*
 * Keeps a release combo box in step with the network element chosen in the NE selector, and passes
 * release choices on to the controller or the filter selector. When the NE type changes,
 * comboSelectionChanged rebuilds the list. A logged-in Product gets one locked entry; otherwise
 * the controller's supported releases are listed for the user to pick. A pick goes through
 * fireReleaseSelectionChanged, either to the FilterSelector or into the controller's model. When
 * the model reports back through modelUpdated, the chosen release is passed to each registered
 * ComboSelectionListener.
 */
package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Release;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

public class ReleaseSelector extends TL1CmdBldrComboBox implements
        TL1CmdBldrResource, ModelUpdateListener {

    private TL1CmdBldrController controller;

    /**
     * Release shown for a logged-in product. It stays null while the user may pick from the list,
     * and fireReleaseSelectionChanged uses that null to tell a user pick from the locked entry.
     */
    private Release version = null;

    /**
     * Blank placeholder put first in the list; modelUpdated compares against it so build commands
     * are not switched on while nothing real is chosen.
     */
    private Release emptyRelease = new Release(" ", " ", " ", 0, 0, ' ');

    public ReleaseSelector(TL1CmdBldrController ctrl) {
        this.controller = ctrl;
        initialize();
    }

    public ReleaseSelector(String label, int labelPosition,
            TL1CmdBldrController ctrl) {
        super(label, labelPosition);
        this.controller = ctrl;
        initialize();
    }

    public ReleaseSelector(String label, TL1CmdBldrController ctrl) {
        super(tl1CmdBldrResources.getString(label));
        this.controller = ctrl;
        initialize();
    }

    /**
     * Drops the controller and placeholder references, so this has to be the last call made on the
     * selector.
     */
    public void cleanUp() {
        super.cleanUp();
        this.controller = null;
        this.emptyRelease = null;
    }

    public void comboSelectionChanged(Object newNEType) {
        Release[] releases = controller.getNESupportedReleases();

        String neType = (String)newNEType;

        // Cleared before rebuilding so a release locked for the previous NE does not carry over.
        version = null;
        removeAllItems();

        NESelector select = controller.getView().getNESelector();

        ProductI product = select.getSelectedProd();

        if (releases == null) {
            getComboBox().setSelectedItem(null);
            getComboBox().setEnabled(false);
            controller.getView().enableBldCmds(false);
        } else {
            // A logged-in Product fixes the release: only its release is shown, and the combo box
            // stays disabled.
            if ((product != null) && (product.isLoggedIn())
                    && (product instanceof Product)) {
                Product aLoggedInProduct = (Product)product;
                version = aLoggedInProduct.getReleaseObject();

                String product_family = aLoggedInProduct.getType();

                // A "Viking" type (case ignored) always gets REL0100Z, replacing the product's own
                // release. With no type, REL0100Z is only a fallback for a product that has no
                // release.
                if (product_family != null) {
                    if (product_family.equalsIgnoreCase("Viking")) {
                        version = new Release("REL0100Z", "01", "00", 1, 0, 'Z');
                    }
                } else {
                    if (version == null) {
                        version = new Release("REL0100Z", "01", "00", 1, 0, 'Z');
                    }
                }

                if (version == null) {
                    version = emptyRelease;
                }

                getComboBox().addItem(version);
                getComboBox().setSelectedItem(version);
                getComboBox().setEnabled(false);

                controller.getView().enableBldCmds(true);
            } else {
                // No logged-in product: the blank entry comes first and the supported releases
                // follow, and build commands stay off until a release is picked.
                if ((neType != null) && (neType != " ")) {
                    getComboBox().addItem(emptyRelease);

                    for (int i = 0; i < releases.length; i++) {
                        getComboBox().addItem(releases[i]);
                    }
                    getComboBox().setEnabled(true);

                    controller.getView().enableBldCmds(false);
                } else {
                    getComboBox().setEnabled(false);

                    controller.getView().enableBldCmds(false);

                    // The list was emptied above, so the selected item is null and the filter
                    // selector receives null.
                    fireReleaseSelectionChanged();
                }

            }
        }
    }

    /**
     * Catches the ActionEvent which is fired when a ReleaseSelector combobox is
     * selected
     */
    public void fireReleaseSelectionChanged() {

        Object obj = getComboBox().getSelectedItem();

        // Goes to the model only when the user picked, from an open list (version null), a release
        // whose getRelease() is above zero. Null, the locked entry or a non-positive release go to
        // the filter selector instead. The cast assumes every item is a Release.
        if (obj == null || !(version == null
                && ((Release)obj).getRelease() > 0)) {

            /* 
             * if a release is selected, call the
             * FilterSelectors comboSelectionChange
             * handler to filter the list of TL1 commands 
             */
            controller.getView().getFilterSelector()
                    .comboSelectionChanged(obj);
        } else {
            controller.setReltype(getSelectedItem());
            controller.updateModel(this);
        }
    }

    public Release getSelectedItem() {
        return (Release)getComboBox().getSelectedItem();
    }

    // ==============================================================
    // Private methods
    // ==============================================================
    private void initialize() {
        getComboBox().setEditable(false);
        getComboBox().setEnabled(false);

        super.setPreferences();

        getComboBox().addItem(emptyRelease);

        // actionListener is inherited; the null check keeps a second listener from being added.
        if (actionListener == null) {
            actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    fireReleaseSelectionChanged();
                }
            };
            getComboBox().addActionListener(actionListener);
        }
    }

    // ==============================================================
    // ModelUpdateListener interface
    // ==============================================================
    public void modelUpdated() {

        // Call the observer's comboSelectionChanged() method with the new
        // release type when this entity is updated by the Model
        Object obj = getComboBox().getSelectedItem();

        if (obj != null) {
            Release selection = (Release)obj;
            // Build commands are switched on for any real release but never switched off here.
            if (!selection.equals(emptyRelease)) {
                controller.getView().enableBldCmds(true);
            }

            Enumeration anEnum = observerList.elements();

            while (anEnum.hasMoreElements()) {
                ComboSelectionListener listener = (ComboSelectionListener)anEnum
                        .nextElement();

                listener.comboSelectionChanged(selection);
            }
        }

    }

}
