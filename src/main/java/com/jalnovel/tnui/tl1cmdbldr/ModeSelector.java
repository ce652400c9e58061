package com.jalnovel.tnui.tl1cmdbldr;

import com.jalnovel.tnui.product.ProductI;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * The ModeSelector class is the Immediate/Batch mode selection
 * ComboBox for the TL1 Command Builder dialog.
 *
 */
public class ModeSelector extends TL1CmdBldrComboBox
    implements TL1CmdBldrResource {
    /** Immediate mode text (Read from TL1CmdBldrResource properties file). */
    public static final String IMMEDIATE_MODE =
        tl1CmdBldrResources.getString("ModeItem.Immediate");

    /** Batch mode text (Read from TL1CmdBldrResource properties file). */
    public static final String BATCH_MODE =
        tl1CmdBldrResources.getString("ModeItem.Batch");

    /** The TL1 Command Builder controller object. */
    private TL1CmdBldrController controller;

    /**
     * Constructor-->Create a ModeSelector
     *
     * @param ctrl The TL1 Command Builder controller object.
     */
    public ModeSelector(TL1CmdBldrController ctrl) {
        controller = ctrl;
        initialize();
    }

    /**
     * Constructor-->Create a ModeSelector
     *
     * @param label The label for the selector.
     * @param labelPosition Position of the label relative to the field:
     * LEFT_LABEL, RIGHT_LABEL, TOP_LABEL, and BOTTOM_LABEL.
     * @param ctrl The TL1 Command Builder controller object.
     */
    public ModeSelector(String label, int labelPosition,
                        TL1CmdBldrController ctrl) {
        super(tl1CmdBldrResources.getString(label), labelPosition);
        controller = ctrl;
        initialize();
    }

    /**
     * Constructor-->Create a ModeSelector
     *
     * @param label The label for the selector.
     * @param ctrl The TL1 Command Builder controller object.
     */
    public ModeSelector(String label, TL1CmdBldrController ctrl) {
        super(tl1CmdBldrResources.getString(label));
        controller = ctrl;
        initialize();
    }

    /**
     * Disable the mode selection (set the mode to batch).
     *
     * @param obj The Object which holds the selection.
     */
    @Override
    public void comboSelectionChanged(Object obj) {
        // The cast assumes the caller passes a ProductI; any other object throws
        // ClassCastException here.
        ProductI prod = (ProductI) obj;
        int items = getComboBox().getItemCount();

        // The item count stands for whether Immediate is present: 2 means Immediate and Batch, 1
        // means Batch only. Immediate is offered only for a logged-in product when the controller
        // has privilege.
        if ((!prod.isLoggedIn()) && (items == 2)) {
            getComboBox().removeItem(tl1CmdBldrResources.getString("ModeItem.Immediate"));
            // Each branch forces batch mode, so the controller never stays in immediate mode after
            // the choices change.
            controller.enableBatchMode();
        } else if ((prod.isLoggedIn()) && (items == 1) &&
                       (controller.hasPriviledge())) {
            // Adding appends Immediate after Batch, so the order differs from the one built in
            // initialize.
            getComboBox().addItem(tl1CmdBldrResources.getString("ModeItem.Immediate"));
            controller.enableBatchMode();
        } else if ((prod.isLoggedIn()) && (items == 2) &&
                       !controller.hasPriviledge()) {
            getComboBox().removeItem(tl1CmdBldrResources.getString("ModeItem.Immediate"));
            controller.enableBatchMode();
        }
    }

    /**
     * Notify the listeners that the value has changed.
     */
    public void fireModeSelectionChanged() {
        Object obj = getComboBox().getSelectedItem();

        try {
            // A non-String selection is caught below and only printed; listeners are then not
            // notified.
            String selection = (String) obj;

            // A null selection notifies no listener.
            if (selection != null) {
                Enumeration anEnum = observerList.elements();

                while (anEnum.hasMoreElements()) {
                    ComboSelectionListener listener =
                        (ComboSelectionListener) anEnum.nextElement();
                    listener.comboSelectionChanged(selection);
                }
            }
        } catch (ClassCastException ex) {
            System.out.println(
                "ERROR: ModeSelector.fireModeSelectionChanged(): Class Cast exception.");
        }
    }

    /**
     * Get the current selected Item.
     *
     * @return String containing selected item.
     */
    public String getSelectedItem() {
        return (String) getComboBox().getSelectedItem();
    }

    /**
     * Initialize the object. This includes constructing and
     * adding the ComboBox and adding the ActionListener to
     * the ComboBox.
     *
     */
    public void initialize() {
        setPreferences();
        // Immediate is offered only if at least one listed product is logged in and supports the
        // command builder; the loop stops at the first match.
        Vector nesList = controller.getNEsList();
        boolean hasOne = false;
        if (nesList != null) {
            for (Iterator i = nesList.iterator(); i.hasNext(); ) {
                ProductI nextProd = (ProductI) i.next();
                if (nextProd.isLoggedIn() && nextProd.isTL1CmdBldrSupported()) {
                    hasOne = true;
                    break;
                }
            }
        }

        if ((nesList != null) && hasOne) {
            // Without privilege only Batch is added, which leaves one item, the state
            // comboSelectionChanged treats as "Immediate absent".
            if (controller.hasPriviledge()) {
                getComboBox().addItem(tl1CmdBldrResources.getString("ModeItem.Immediate"));
            }
            getComboBox().addItem(tl1CmdBldrResources.getString("ModeItem.Batch"));
        } else {
            getComboBox().addItem(tl1CmdBldrResources.getString("ModeItem.Batch"));
        }

        // Batch is always the starting selection, whatever items were added.
        getComboBox().setSelectedItem(BATCH_MODE);
        getComboBox().setEditable(false);

        // The guard keeps a repeated initialize call from attaching a second listener and firing
        // each change twice.
        if (actionListener == null) {
            actionListener =
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        fireModeSelectionChanged();
                    }
                };

            getComboBox().addActionListener(actionListener);
        }
    }

    /**
     * Switch the controller to the selected mode and update the NE list.
     *
     * @param e The item event (unused).
     */
    public void itemStateChanged(ItemEvent e) {
        // updateNEsList is called twice on the batch path, once here and again after the if.
        if (BATCH_MODE.equals((String) getComboBox().getSelectedItem())) {
            controller.enableBatchMode();
            controller.updateNEsList();
        } else {
            controller.enableImmediateMode();
        }

        controller.updateNEsList();
    }

    /**
     * Set the preferences for the ModeSelector. This includes expansion in
     * horizontal and setting size to always be the preferred size.
     *
     */
    @Override
    protected void setPreferences() {
        super.setPreferences();

        // Prevent the this component from changing size.
        getComboBox().setPreferredSize(new Dimension(200, 21));
        // Equal preferred, minimum and maximum sizes of 200 by 21 keep layout managers from
        // resizing the box.
        getComboBox().setMinimumSize(new Dimension(200, 21));
        getComboBox().setMaximumSize(new Dimension(200, 21));
    }
}
