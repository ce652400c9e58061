package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The NETypeSelector class is the type selection
 * ComboBox for the TL1 Command Builder dialog.
 *
 */
public class NETypeSelector extends TL1CmdBldrComboBox
    implements TL1CmdBldrResource, ModelUpdateListener {
    /** The String representation of the the generic type. */
    private static final String GENERIC_TYPE = " ";

    /** The list of NE types. */
    private Object[] itemsList;

    /** The TL1 Command Builder controller object. */
    private TL1CmdBldrController controller;

    /** All unknown types for our session of the program. */
    private Vector newTypes;

    /** True-->unsuported type was added else false. */
    private boolean unsupportedType = false;

    protected Product release = null;

    /**
     * Constructor-->Creates a NETypeSelector.
     *
     * @param ctrl The TL1 Command Builder controller object.
     */
    public NETypeSelector(TL1CmdBldrController ctrl) {
        controller = ctrl;
        initialize();
    }

    /**
     * Constructor-->Creates a NETypeSelector.
     *
     * @param label The label for the selector.
     * @param labelPosition Position of the label relative to the field:
     * LEFT_LABEL, RIGHT_LABEL, TOP_LABEL, and BOTTOM_LABEL.
     * @param ctrl The TL1 Command Builder controller object.
     */
    public NETypeSelector(String label, int labelPosition,
                          TL1CmdBldrController ctrl) {
        super(tl1CmdBldrResources.getString(label), labelPosition);
        controller = ctrl;
        initialize();
    }

    /**
     * Constructor-->Creates a NETypeSelector.
     *
     * @param label The label for the selector.
     * @param ctrl The TL1 Command Builder controller object.
     */
    public NETypeSelector(String label, TL1CmdBldrController ctrl) {
        super(tl1CmdBldrResources.getString(label));
        controller = ctrl;
        initialize();
    }

    /**
     * Clean up the resources.
     *
     */
    @Override
    public void cleanUp() {
        itemsList = null;
        controller = null;
        newTypes = null;
        super.cleanUp();
    }

    /**
     * Update the type selection for the selected product.
     *
     * @param selection The Object containing the selected product.
     */
    @Override
    public void comboSelectionChanged(Object selection) {
        release = null;
        ProductI prod = (ProductI) selection;
        String tid = "";
        String type;

        if (prod != null) {
            tid = prod.getId();
            // Ids starting with "GenTID" are generic entries and get no release product.
            if (!tid.startsWith("GenTID")) {
                try {
                    Product aLoggedInProduct = (Product) prod;
                    release = aLoggedInProduct;
                } catch (Exception e) {
                    Context.logError(e);
                }
            }
        }
        tid = tid.trim();

        // A blank id disables both the type and release selectors, since there is no product to
        // describe.
        if (tid.equals("")) {
            type = GENERIC_TYPE;

            getComboBox().setSelectedItem(type);

            getComboBox().setEnabled(false);
            controller.getView().getReleaseSelector().getComboBox().setEnabled(false);
        } else if (tid.startsWith("GenTID")) {
            type = GENERIC_TYPE;

            getComboBox().setSelectedItem(type);

            // A generic TID lets the user pick the type; the release selector's state is left as
            // it was.
            getComboBox().setEnabled(true); // Enabled
        } else {
            // Set the type based on the products returned.
            if (prod.isLoggedIn()) {
                // A logged-in product defaults to "6500" unless it is a Product with a non-null
                // type; a logged-out one gets an empty type.
                type = "6500";
            } else {
                type = "";
            }

            if (prod.isLoggedIn()) {
                String productType = null;

                if (prod instanceof Product) {
                    productType = ((Product) prod).getType();
                    if (productType != null) {
                        type = productType.trim();
                    }
                }
            }

            // The cast assumes the current item is a non-null String; a null selection throws
            // NullPointerException on the next line.
            String oldType = (String) getComboBox().getSelectedItem();

            // If the type has not changed there is
            // no need to update the Relases.
            if (oldType.equals(type)) {
                // An unchanged type still fires so the default release and release type are
                // refreshed for the new product.
                fireNETypeSelectionChanged();
            } else if (isTypeSupported(type)) {
                getComboBox().setSelectedItem(type);

                getComboBox().setEnabled(false);
            } else {
                addNewType(type);

                getComboBox().setSelectedItem(type);
                getComboBox().setEnabled(true);

                if (controller.isViewReady()) {
                    // The warning is shown once per login change: the NESelector flag is consumed
                    // here and the local flag cleared after the dialog.
                    if (controller.getView().getNESelector().isLoginChanged()) {
                        unsupportedType = true;
                        controller.getView().getNESelector().resetLoginChanged();
                    }

                    // A blank type never raises the warning.
                    if (!"".equals(type.trim()) && unsupportedType) {
                        unsupportedTypeDialog(type);
                        unsupportedType = false;
                    }
                }
            }
        }
    }

    /**
     * Notify the controller that the selected type has changed.
     */
    public void fireNETypeSelectionChanged() {
        Object obj = getComboBox().getSelectedItem();

        if (obj != null) {
            // A null selection skips the update, leaving the previous release.
            controller.addDefaultRelease(obj);
            if (release != null) {
                controller.setReltype(release.getReleaseObject());
            } else {
                controller.setReltype(null);
            }
        }
    }

    /**
     * Get the current selected Item.
     *
     * @return String containing the selected type.
     */
    public String getSelectedItem() {
        return (String) getComboBox().getSelectedItem();
    }

    /**
     * Initialize the object.
     *
     */
    private void initialize() {
        super.setPreferences();
        getComboBox().setEditable(false);

        if (itemsList == null) {
            // Get the list of supported types.
            itemsList = TL1CmdBldrModelFactory.getSupportedTypes();
        }

        // Supported types are loaded once and reused on any later initialize.
        for (int j = 0; j < itemsList.length; j++) {
            getComboBox().addItem(itemsList[j]);
        }

        // Now check to see if we should select the type of the
        // nodes in the navigationController and enable this ComboBox.
        ProductI prod = controller.getNavTreeSelectedNE();

        if ((prod != null) && prod.isTL1CmdBldrSupported()) {
            comboSelectionChanged(prod);
        } else {
            getComboBox().setEnabled(false);
        }

        // Now attach the listener to the combo box.
        if (actionListener == null) {
            actionListener =
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        fireNETypeSelectionChanged();
                    }
                };

            getComboBox().addActionListener(actionListener);
        }
    }

    /**
     * Query whether a specific NEtype is supported. This returns
     * true if a TL1 command model exists for this
     * NEtype.
     *
     * @param type The type to search for.
     *
     * @return boolean <code>true</code> if this NetType is
     * supported; <code>false</code> otherwise.
     */
    public boolean isTypeSupported(String type) {
        return TL1CmdBldrModelFactory.isTypeSupported(type);
    }

    /**
     * Add this type to the selector if not previously added.
     * Adds the type as the last one.
     *
     * @param newType The type to add.
     */
    public void addNewType(String newType) {
        if (newTypes == null) {
            newTypes = new Vector();
        }

        // Duplicates are ignored so each unknown type appears once; only a new type sets the
        // warning flag.
        if (!newTypes.contains(newType)) {
            unsupportedType = true;
            newTypes.addElement(newType);
            getComboBox().addItem(newType);
        }
    }

    /**
     * Remove the unsupported newType from the selection list.
     *
     * @param newType The TL1 type to remove.
     */
    public void removeNewType(String newType) {
        // The selection resets to the generic type even when newType was never added.
        getComboBox().setSelectedItem(GENERIC_TYPE);

        if (newTypes == null) {
            return;
        }

        if (newTypes.contains(newType)) {
            getComboBox().removeItem(newType);
        }
    }

    /**
     * Sets flag whether unsupported type value has been selected.
     *
     * @param isTypeUnsuported True if an unsupported type was selected.
     */
    public void setUnsuportedType(boolean isTypeUnsuported) {
        unsupportedType = isTypeUnsuported;
    }

    /**
     * Display warning message for an unsupported type.
     *
     * @param type Type value to display in message.
     */
    public void unsupportedTypeDialog(String type) {
        // The dialog is shown before the type is removed, so the message names the type still in
        // the list.
        Object[] options = Options.OK;

        String msg =
            tl1CmdBldrResources.getString("UNSUPPORTED_TYPE") + type + ".\n" +
            tl1CmdBldrResources.getString("UNSUPPORTED_TYPE_2") + "\n";

        controller.warningHandler(tl1CmdBldrResources.getString("TL1CommandBuilder.Application"),
                                  msg, options);

        // Remove from the list and leave it unset.
        removeNewType(type);
    }

    /*
     * Triggers a comboSelectionChanged for all subscribers.
     *
     * @see  #comboSelectionChanged(Object)
     */
    @Override
    public void modelUpdated() {
        Object obj = getComboBox().getSelectedItem();

        if (obj != null) {
            Enumeration anEnum = observerList.elements();

            while (anEnum.hasMoreElements()) {
                ComboSelectionListener listener =
                    (ComboSelectionListener) anEnum.nextElement();
                // The cast assumes the combo holds only Strings, which holds for the types added
                // by this class.
                listener.comboSelectionChanged((String) obj);
            }
        }
    }
}
