package com.jalnovel.common.widgets.menu;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * This Class keeps track of a list of <code>javax.swing.JMenuItem</code>
 * elements. It is responsible for numbering menu items and moving an element to
 * the end of the list whenever it is re-added (added again after being removed,
 * not just added).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class NumberedMenuList {

    /**
     * This is a simple class that allows us to store a menu item in a Sorted
     * Map with the time in milliseconds as the key. Doing so guarantees that
     * the order the elements are inserted in the Map will be preserved when we
     * iterate through them, even though they are a Map.
     */
    private class DatedJMenuItem implements Comparable {

        /**
         * Insertion order rests on creationTime, so two items added within the same millisecond
         * fall back to comparing their insertion sequence.
         */
        final AbstractButton menuItem;
        final long creationTime;
        final long sequence;

        protected DatedJMenuItem(AbstractButton aMenuItem) {
            menuItem = aMenuItem;
            creationTime = System.currentTimeMillis();
            sequence = nextSequence++;
        }

        /**
         * Orders by creation time, then by insertion sequence, so the TreeMap keeps insertion
         * order. Two distinct items never compare as 0.
         */
        public int compareTo(Object o) {
            if (o == null || !(o instanceof DatedJMenuItem)) {
                return 1;
            }
            if (o == this) {
                return 0;
            }
            DatedJMenuItem aMenu = (DatedJMenuItem) o;
            if (creationTime > aMenu.creationTime) {
                return 1;
            } else if (creationTime < aMenu.creationTime) {
                return -1;
            } else {
                if (sequence != aMenu.sequence) {
                    return sequence > aMenu.sequence ? 1 : -1;
                }
                // Only the other item's button is null-checked, not the other item's text, so a
                // null text on the other side reaches String.compareTo.
                if (menuItem.getText() == null || aMenu.menuItem == null) {
                    return 1;
                }
                return menuItem.getText().compareTo(aMenu.menuItem.getText());
            }
        }
    }

    /**
     * This class was created to retrieve the menu list's size while taking it's
     * state --the time-- into account. This is necessary since the list may be
     * in transition when this method is called. (It would most likely be in
     * transition if it was called from outside the UI thread.)
     */
    private class RetrieveMenuSize {

        private int size = 0;
        private Object sizeLock = new Object();

        /**
         * On the event thread the map is read directly. From any other thread the read runs on the
         * event thread through invokeAndWait, so it never overlaps an add or remove running there.
         */
        int retrieve() {
            if (SwingUtilities.isEventDispatchThread()) {
                return calculateSize();
            } else {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {

                        public void run() {
                            setSize(calculateSize());
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                // If invokeAndWait was interrupted or threw, this returns the last stored size,
                // which is 0 for a fresh instance.
                return getSize();
            }
        }

        /**
         * Do not use this method. Use retrieve() instead.
         */
        private int calculateSize() {
            if (menuMap != null) {
                return menuMap.size();
            }
            return 0;
        }

        /**
         * Writes happen on the event thread and reads on the caller's thread, so both go through
         * sizeLock to make the value visible across threads.
         */
        private void setSize(int size) {
            synchronized (sizeLock) {
                this.size = size;
            }
        }

        private int getSize() {
            synchronized (sizeLock) {
                return size;
            }
        }
    }

    /**
     * This class was created to retrieve the array of menu items from
     * <code>NumberedMenuList</code> while taking it's state --the time--
     * into account. This is necessary since the list may be in transition when
     * this method is called. (It would most likely be in transition if it was
     * called from outside the UI thread.)
     */
    private class ToArray {

        /**
         * Stays the empty list if invokeAndWait fails, so a failed call from off the event thread
         * returns an empty list.
         */
        private List values = Collections.EMPTY_LIST;
        private Object valueLock = new Object();

        /**
         * Always returns a new ArrayList of the map's values, so the caller can change the list
         * without affecting the map.
         */
        List getArray() {
            if (SwingUtilities.isEventDispatchThread()) {
                return new ArrayList(menuMap.values());
            } else {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {

                        public void run() {
                            setValues(new ArrayList(menuMap.values()));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
                return getValues();
            }
        }

        private void setValues(List values) {
            synchronized (valueLock) {
                this.values = values;
            }
        }

        private List getValues() {
            synchronized (valueLock) {
                return values;
            }
        }
    }

    private final String NUMBERED_MENU_PROPERTY = "DNT_NUMBER_KEY";

    // Keys are DatedJMenuItem, values are the buttons themselves, so iterating values() gives the
    // items in insertion order.
    private SortedMap menuMap = new TreeMap();

    // Increases on every add, so items created in the same millisecond keep insertion order.
    private long nextSequence = 0;

    // Holds the text listener for each button so remove can detach exactly that listener.
    private Map menuListeners;

    public NumberedMenuList() {
        this(10);
    }

    public NumberedMenuList(int initialSize) {
        menuListeners = new HashMap(initialSize);
    }

    // Calls from off the event thread are requeued with invokeLater, so the item appears later and
    // a size read right after may not count it.
    public void add(final AbstractButton menuItem) {
        if (menuItem == null) {
            return;
        }
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    add(menuItem);
                }
            });
            return;
        }
        // We put an empty space as a place holder for the number in order to
        // guarantee that the menu width is calculated with the addition of the
        // number which is added by the the renumber menu items call.
        updateMenuTitle(menuItem, " " + menuItem.getText(), -1, "2");
        DatedJMenuItem aDatedMenu = new DatedJMenuItem(menuItem);
        // A new key is created on every add, so an item added again after remove gets a later time
        // and moves to the end.
        menuMap.put(aDatedMenu, menuItem);
        renumberMenuItems();
        PropertyChangeListener aListener = getMenuTitleListener();
        // The listener is attached after renumbering, so the text changes made by add itself do
        // not reach it.
        menuItem.addPropertyChangeListener("text", aListener);
        menuListeners.put(menuItem, aListener);
    }

    /**
     * @return a listener that keeps the number prefix of a menu item's text
     *         when the text is changed
     */
    private PropertyChangeListener getMenuTitleListener() {

        PropertyChangeListener aListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                // Compares by reference; this works only if the event carries the interned "text"
                // literal.
                if (evt.getPropertyName() == "text") {
                    AbstractButton menuItem = (AbstractButton) evt.getSource();
                    if (evt.getNewValue() == null) {
                        // Incase the menu property gets set to null
                        updateMenuTitle(menuItem, " ", -1, "");
                        renumberMenuItems();
                        return;
                    }
                    // Text set by this class matches the stored client property and is ignored,
                    // which stops the listener from reacting to its own changes.
                    if (evt.getNewValue().equals(
                            menuItem.getClientProperty(NUMBERED_MENU_PROPERTY)))
                        return;
                    // The update to this listener where we
                    // check first to see if a length check, will
                    // sort out the problems of the offsets being wrong.
                    // This will prevent the flashing of the menu
                    // while it is opened and refreshes as the old and
                    // new names exchange each other.
                    String oldTitle = (String) menuItem
                            .getClientProperty(NUMBERED_MENU_PROPERTY);
                    // When the old text was only the number prefix (e.g. stored "3 " and old value
                    // "3 ", both length 2), the new text is appended after the prefix and
                    // renumbering is skipped.
                    if (oldTitle.indexOf(' ') + 1 == evt.getOldValue()
                            .toString().length()) {
                        String newTitle = oldTitle + evt.getNewValue();
                        menuItem.putClientProperty(NUMBERED_MENU_PROPERTY,
                                newTitle);
                        menuItem.setText(newTitle);
                        return;
                    }
                    // If the new text still starts with the same number, e.g. "3 Foo" becoming "3
                    // Bar", nothing is renumbered.
                    if (menuItem.getText().indexOf(' ') == oldTitle
                            .indexOf(' ')) {
                        String newNumber = menuItem.getText().substring(0,
                                menuItem.getText().indexOf(' '));
                        String oldNumber = oldTitle.substring(0, oldTitle
                                .indexOf(' '));
                        if (newNumber.equals(oldNumber)) {
                            return;
                        }
                    }
                    // Here we want to reset the text back to the
                    // standard internal one so that it will not become a
                    // synchronization woe'
                    updateMenuTitle(menuItem, " " + menuItem.getText(), -1, "");
                    renumberMenuItems();
                }
            }
        };
        return aListener;
    }

    // Like add, calls from off the event thread are queued for later.
    public void remove(final AbstractButton menuItem) {
        if (menuItem == null) {
            return;
        }
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    remove(menuItem);
                }
            });
            return;
        }
        DatedJMenuItem theKey = null;
        // Searches by identity, because the key depends on creation time and cannot be rebuilt
        // from the button.
        for (Iterator iter = menuMap.keySet().iterator(); iter.hasNext();) {
            DatedJMenuItem element = (DatedJMenuItem) iter.next();
            if (element.menuItem == menuItem) {
                theKey = element;
                break;
            }
        }
        if (theKey != null) {
            menuMap.remove(theKey);
            menuItem
                    .removePropertyChangeListener((PropertyChangeListener) menuListeners.get(menuItem));
            menuListeners.remove(menuItem);
            renumberMenuItems();
        }
    }

    /**
     * Returns a copy of the menu items as an array. Modifications to the array
     * will not affect the NumberedMenuList object, but modifications to the
     * actual menu items will be reflected in the NumberedMenuList
     */
    public List toArray() {
        return new ToArray().getArray();
    }

    /**
     * This method will count all the menu items and renumber them according by
     * order of insertion
     */
    private void renumberMenuItems() {
        // Number the menu items according to order in list
        ArrayList menuList = new ArrayList(menuMap.values());
        for (int i = 0; i < menuList.size(); i++) {
            AbstractButton element = (AbstractButton) menuList.get(i);
            StringBuffer newTitle = new StringBuffer();
            String numberedTitle = element.getText();
            // When there is no space, indexOf returns -1, so substring(0) keeps the whole text.
            int spacePosition = numberedTitle.indexOf(" ");
            // This is a linear search and finds the first equal element, which is the same as i
            // unless a button appears twice.
            int indexPosition = menuList.indexOf(element);
            String number = Integer.toString(indexPosition + 1);
            newTitle.append(number + " ");
            newTitle.append(numberedTitle.substring(spacePosition + 1));
            element.putClientProperty(NUMBERED_MENU_PROPERTY, newTitle
                    .toString());
            updateMenuTitle(element, newTitle.toString(), indexPosition, number);
        }
    }

    /**
     * Sets the title of the menu item and, for the first ten items, its
     * mnemonic.
     */
    private void updateMenuTitle(AbstractButton element, String newTitle,
            int indexPosition, String number) {
        element.putClientProperty(NUMBERED_MENU_PROPERTY, newTitle);
        element.setText(newTitle);
        // The non-short-circuit & still evaluates newTitle.length() when newTitle is null.
        if (newTitle != null & newTitle.length() > 0) {
            try {
                // Valid key values can be:
                // 0-9 VK_0 - VK_9
                // 0 - 9 && 10 - 19
                if (indexPosition > -1 && indexPosition < 9) {
                    element.setMnemonic(number.charAt(0));
                } else if (indexPosition == 9) {
                    element.setMnemonic(number.charAt(1));
                }
            } catch (RuntimeException rte) {
                System.err.println("Error setting mnemonic");
                System.err.println("Title: " + newTitle);
                System.err.println("Index: " + indexPosition);
                System.err.println("Number: " + number);
                rte.printStackTrace();
            }
        }
    }

    /**
     * This method will return the number of items in the list.
     */
    public int size() {
        // A new helper is made on each call, so concurrent callers do not share the stored size.
        return new RetrieveMenuSize().retrieve();
    }

    /**
     * Returns 'true' if this map contains no key-value mappings.
     */
    public boolean isEmpty() {
        return size() == 0;
    }
}
