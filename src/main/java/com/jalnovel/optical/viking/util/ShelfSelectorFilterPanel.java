package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.JFilterPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * This class builds on the JFilterPanel to include the ShelfSelector in the UI.
 */
public class ShelfSelectorFilterPanel extends JFilterPanel {

    /** Selection Changed Action Event */
    public static final String SELECTION_CHANGED = "Selection Changed";
    /** Shelf Add Action Event */
    public static final String SHELF_ADDED = "Shelf Added";
    /** Shelf GOA Action Event */
    public static final String SHELF_GOA = "Shelf GOA";
    /** Shelf LOA Action Event */
    public static final String SHELF_LOA = "Shelf LOA";
    /** Shelf Removed Action Event */
    public static final String SHELF_REMOVED = "Shelf Removed";

    /** standard serial version UID */
    private static final long serialVersionUID = -1908893042197165474L;

    /** handler for the shelf change events */
    private ShelfSelectorListenerI shelfListener = new ShelfSelectorListenerI() {

        /** {@inheritDoc} */
        public void selectedShelfChanged(final MemberShelf newlySelectedShelf) {
            // Every listener callback except shelfChanged becomes an ActionEvent with the shelf
            // selector as its source and one of the public constants as its action command, so
            // listeners tell callbacks apart by command string.
            createShelfSelectorActionEvent(SELECTION_CHANGED);
        }

        /** {@inheritDoc} */
        public void shelfAdded(final MemberShelf shelfAdded) {
            createShelfSelectorActionEvent(SHELF_ADDED);
        }

        /** {@inheritDoc} */
        public void shelfChanged(final MemberShelf shelf) {
        // do nothing
        }

        /** {@inheritDoc} */
        public void shelfGOA(final MemberShelfSessionChanged sessionChange) {
            createShelfSelectorActionEvent(SHELF_GOA);
        }

        /** {@inheritDoc} */
        public void shelfLOA(final MemberShelfSessionChanged sessionChange) {
            createShelfSelectorActionEvent(SHELF_LOA);
        }

        /** {@inheritDoc} */
        public void shelfRemoved(final MemberShelf shelfRemoved) {
            createShelfSelectorActionEvent(SHELF_REMOVED);
        }

    };

    /** handling for all events */
    private ActionListener allHandler = new ActionListener() {
        /** {@inheritDoc} */
        public void actionPerformed(final ActionEvent e) {
            // shelf selector events are forwarded by the shelf listener instead
            if (!e.getSource().equals(shelfSelector)) {
                // Events from the other combo boxes are passed on unchanged. Events whose source
                // is the shelf selector are dropped here so that each shelf change reaches
                // listeners only once, through the shelf listener.
                notifyAllListeners(e);
            }
        }

    };

    /** Filtering for the shelf selection */
    private final ShelfSelectorFilterI filter;

    /** the parent application that manages this */
    private final Viking vikingProduct;

    /** manages the Shelf list */
    private ShelfSelector shelfSelector = null;

    /** All of the listeners of Action from this UI element */
    private Vector<ActionListener> listenerList = new Vector<ActionListener>();

    /**
     * Provides a panel of filtered boxes. Creates a shelf selector with the
     * passed in filter
     * 
     * @param vikingProduct
     *            the parent Viking object
     * @param filter
     *            the filter for the shelf selector
     * @param newtitle
     *            String containing the title
     * @param newLabels
     *            String array containing the labels
     * @param enableBirdbeak
     *            boolean that determines if the birdbeak placeholder is
     *            displayed
     * @throws IllegalArgumentException
     *             thrown if the vikingProduct is null, or the filter is null
     */
    public ShelfSelectorFilterPanel(final Viking vikingProduct, final ShelfSelectorFilterI filter, final String newtitle,
            final Object[] newLabels, final boolean enableBirdbeak) throws IllegalArgumentException {
        // The protected constructor must run first so that vikingProduct and filter are already
        // set when init builds the combo boxes and createComboBox needs them.
        this(vikingProduct, filter);
        init(newtitle, newLabels, enableBirdbeak);

    }

    /**
     * Provides a panel of filtered boxes. Creates a shelf selector with the
     * passed in filter
     * 
     * @param vikingProduct
     *            the parent Viking object
     * @param filter
     *            the filter for the shelf selector
     * @param newtitle
     *            String containing the title
     * @param newLabels
     *            String array containing the labels
     * @throws IllegalArgumentException
     *             thrown if the vikingProduct is null, or the filter is null
     */
    public ShelfSelectorFilterPanel(final Viking vikingProduct, final ShelfSelectorFilterI filter, final String newtitle,
            final Object[] newLabels) throws IllegalArgumentException {
        this(vikingProduct, filter);
        init(newtitle, newLabels, true);
    }

    /**
     * Must be invoked by public constructors before the init() method is
     * invoked
     * 
     * @param vikingProduct
     *            the parent application
     * @param filter
     *            the filtering for the shelf selector
     * @throws IllegalArgumentException
     *             throw if the vikingProduct is null, or the filter is null
     */
    protected ShelfSelectorFilterPanel(final Viking vikingProduct, final ShelfSelectorFilterI filter) throws IllegalArgumentException {

        // check for null params
        if (vikingProduct == null) {
            // A null argument fails here, before any field is set or any combo box is built.
            throw new IllegalArgumentException("vikingProduct must be non null");
        }
        if (filter == null) {
            throw new IllegalArgumentException("ShelfSelectorFilterI must be non null");
        }
        this.vikingProduct = vikingProduct;
        this.filter = filter;

    }

    /** {@inheritDoc} */
    @Override
    protected void init(final String newtitle, final Object[] newLabels, final boolean enableBirdbeak) {
        super.init(newtitle, newLabels, enableBirdbeak);
        // The handler is attached to every combo box through the superclass, not through the local
        // override, because the override only records outside listeners in listenerList.
        if (allHandler != null) {
            // only allow if it is valid
            super.addActionListenerToAll(allHandler);
        }

    }

    /**
     * overridden to handle the ShelfSelector
     * 
     * @param label
     *            label to determine which combo box to create
     * @return component to display in the UI
     */
    @Override
    protected JComboBox createComboBox(final JLabel label) {
        // If the name is Shelf then create the shelf selector
        if (ShelfSelector.SHELF_STRING.equals(label.getText())) {

            // Only one ShelfSelector exists per panel. A second "Shelf" label gets a plain combo
            // box and an error message, which keeps getShelfSelector and the event source
            // unambiguous.
            if (shelfSelector == null) {
                shelfSelector = new ShelfSelector(vikingProduct, filter);
                // add the shelf selector listener
                if (shelfListener != null) {
                    shelfSelector.addListener(shelfListener);
                }
                return shelfSelector;
            }
            System.err.println("ERROR: Requested another ShelfSelector");
            return new JComboBox();
        }
        return new JComboBox();
    };

    /** {@inheritDoc} */
    @Override
    public void setValue(final int labelIndex, final Object[] value) throws IllegalArgumentException {
        // An index at or past level, or a slot with no combo box, is silently ignored rather than
        // passed to the superclass.
        if (labelIndex < level && comboBoxArray[labelIndex] != null) {
            if (ShelfSelector.SHELF_STRING.equals(comboBoxArray[labelIndex].getName())) {
                // Shelf values come from the ShelfSelector and its filter, so setting them
                // directly is refused.
                throw new IllegalArgumentException("cannot use this method for 'Shelf'");
            }
            super.setValue(labelIndex, value);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(final Object key, final Object[] value) throws IllegalArgumentException {
        if (ShelfSelector.SHELF_STRING.equals(key)) {
            throw new IllegalArgumentException("cannot use this method for 'Shelf'");
        }
        super.setValue(key, value);
    }

    /**
     * Provides an accessor to the Shelf Selector. Used for mainly to determine
     * the currently selected shelf.
     */
    public ShelfSelector getShelfSelector() {
        return shelfSelector;
    }

    /** {@inheritDoc} */
    @Override
    public void addComboboxActionListener(final Object key, final ActionListener listener) throws IllegalArgumentException {
        // Listeners on the shelf box go through addActionListenerToAll; they receive the converted
        // shelf events.
        if (ShelfSelector.SHELF_STRING.equals(key)) {
            throw new IllegalArgumentException("cannot use this method for 'Shelf'");
        }
        super.addComboboxActionListener(key, listener);
    }

    /** {@inheritDoc} */
    @Override
    public void addComboboxActionListeners(final Object[] labels, final ActionListener[] listeners) throws IllegalArgumentException {
        // The whole label array is checked before anything is registered, so a "Shelf" entry means
        // no listener is added.
        for (Object label : labels) {
            if (ShelfSelector.SHELF_STRING.equals(label)) {
                throw new IllegalArgumentException("cannot use this method for 'Shelf'");
            }
        }
        super.addComboboxActionListeners(labels, listeners);
    }

    /**
     * converts a ShelfSelectorListener callback into an ActionEvent
     * 
     * @param eventString
     *            the action command of the event
     */
    private void createShelfSelectorActionEvent(final String eventString) {

        // The ID is always 0; listeners can only distinguish events by source and command string.
        ActionEvent e = new ActionEvent(shelfSelector, 0, eventString);
        notifyAllListeners(e);

    }

    /**
     * notifies all listeners about this ActionEvent
     * 
     * @param e
     *            the ActionEvent to use in notification
     */
    private void notifyAllListeners(final ActionEvent e) {
        if (listenerList == null) {
            return;
        }
        // iterate over a copy of the listeners
        final Iterator<ActionListener> i = new ArrayList<ActionListener>(listenerList).iterator();
        while (i.hasNext()) {
            i.next().actionPerformed(e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void addActionListenerToAll(final ActionListener listener) {
        // Listeners are kept locally, not in the superclass, so that all events, shelf events
        // included, are delivered through notifyAllListeners. Nulls and duplicates are skipped;
        // after dispose, calls do nothing.
        if (listener != null && listenerList != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void removeActionListenerFromAll(final ActionListener listener) {
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void dispose() {
        // remove this from the list (if set)
        super.removeActionListenerFromAll(allHandler);
        // Clearing the handler and the lists makes calls after dispose, such as
        // notifyAllListeners, return quietly.
        allHandler = null;

        if (shelfSelector != null) {
            // The selector is disposed before its listener is removed, so any events it fires
            // while shutting down still reach this panel.
            shelfSelector.dispose();
            shelfSelector.removeListener(shelfListener);
            shelfListener = null;
            shelfSelector = null;
        }

        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
        super.dispose();
    }

    /**
     * Provides access to the filter's Shelf Selector filtering
     * 
     * @return the Shelf Selector filtering
     */
    protected ShelfSelectorFilterI getFilter() {
        return filter;
    }

}
