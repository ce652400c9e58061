package com.jalnovel.tnui.preferences;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A ListModel holding at most a fixed number of elements.
 * 
 */

class NodalMgrPrefListModel extends AbstractListModel {
    /** A container for the elements */
    private ArrayList data;

    /** Maximum number of elements in the list */
    private int listMaxSize;

    /**
     * Constructor
     * 
     * @param maxSize
     *            size of the list
     */
    NodalMgrPrefListModel(final int maxSize) {
        super();

        // A maxSize of 0 is allowed; every add() is then ignored.
        if (maxSize < 0) {
            throw new IllegalArgumentException();
        }
        listMaxSize = maxSize;
        // The initial capacity is only a sizing hint. The actual limit is enforced in add().
        data = new ArrayList(listMaxSize);

    } // end-of-NodalMgrPrefListModel

    /**
     * Adds an object to the end of the list.
     * 
     * @param element
     *            element to add to the list
     */
    void add(final Object element) {
        // capture index
        int lastIndex = data.size();

        // Once the list is full, the element is dropped without an error or an event.
        if (lastIndex < listMaxSize) {
            data.add(element);
            // Tell the world
            fireIntervalAdded(
                this,
                // start index
                lastIndex,
                // end index
                lastIndex);
        }

    } // end-of-add

    /**
     * Removes all elements from the list.
     */
    void clear() {
        if (!data.isEmpty()) {
            // capture
            int lastIndex = data.size() - 1;
            data.clear();
            fireIntervalRemoved(
                this,
                // start index
                0,
                // end index
                lastIndex);
        }

    } // end-of-clear

    /**
     * Returns the value at the specified index.
     * 
     * @param index
     *            the index of the value
     * 
     * @return Object the value at the index position, or null if the index is out of range
     */
    public Object getElementAt(final int index) {
        Object result = null;

        // An index out of range gives null rather than throwing.
        if (index >= 0 && index < data.size()) {
            result = data.get(index);
        }

        return result;

    } // end-of-getElementAt

    /**
     * Returns a copy of the ArrayList holding the items in this model.
     * 
     * @return ArrayList a copy of the ArrayList that is the heart of this model.
     */
    List getList() {
        if (data != null) {
            // Returns a copy, so changes to the returned list do not change the model or fire
            // events.
            return new ArrayList(data);
        }
        else {
            return new ArrayList();
        }

    } // end-of-getList

    /**
     * Get the maximum number of entries in this model
     * 
     * @return int the max number of items this model holds
     */
    int getMaxSize() {
        return listMaxSize;

    } // end-of-getMaxSize

    /**
     * Returns the number of items in the list.
     * 
     * @return int the number of elements in the list
     */
    public int getSize() {
        return data.size();

    } // end-of-getSize

    /**
     * Is the list full??
     * 
     * @return boolean true if the list has listMaxSize number of entries in it already
     * @see NodalMgrPrefListModel#getMaxSize
     */
    boolean isFull() {
        // Uses == and not >=, since add() never lets the size go past listMaxSize.
        return data.size() == listMaxSize;

    } // end-of-isFull

    /**
     * Tells whether or not this model is empty.
     * 
     * @return boolean true if the model contains no items
     */
    boolean isEmpty() {
        return data.isEmpty();

    } // end-of-isEmpty

    /*-------------------------------------------------------------------------------
     * Additional Methods
     *-------------------------------------------------------------------------------
     */
    /**
     * Removes the object at index and fires a change event.
     * 
     * @param index
     *            position of the data to remove
     */
    void remove(final int index) {
        if (index >= 0 && index < data.size()) {
            // rip
            data.remove(index);
            // Tell the world
            fireIntervalRemoved(
                this,
                // start index
                index,
                // end index
                index);
        }

    } // end-of-remove

    /**
     * Swaps the values at the 2 specified indices. A ListDataEvent is fired on any updates.
     * 
     * @param first
     *            index of the first object to swap
     * @param second
     *            index of the second object to swap
     */
    void swap(final int first, final int second) {
        // Swapping an index with itself is skipped and fires no event.
        if (first == second) {
            return;
        }

        int currentSize;

        // Only swap when both indices are valid
        currentSize = data.size();
        // If either index is invalid, nothing changes and no event is fired.
        if (first >= 0 && first < currentSize && second >= 0 && second < currentSize) {
            // Capture first value
            Object firstObject = data.get(first);

            // Overwrite
            data.set(first, data.get(second));
            // The original first value is held in firstObject, because the set on the line before
            // overwrote that slot.
            data.set(second, firstObject);

            // Notify the world
            fireContentsChanged(this, first, second);
        }

    } // end-of-swap

} // end-of-class NodalMgrPrefListModel
