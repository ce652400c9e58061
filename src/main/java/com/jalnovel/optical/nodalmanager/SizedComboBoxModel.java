package com.jalnovel.optical.nodalmanager;

import javax.swing.DefaultComboBoxModel;

/**
 * This is a model for a JComboBox where the size of the number of elements
 * is fixed to a certain amount.  Unlike a traditional ComboBox, this model
 * behaves like a queue where if more items are added than the given
 * maximum, the most recent addition (either through addElement or
 * insertElementAt) will be added and the oldest element in the model
 * will be removed.
 */
public class SizedComboBoxModel extends DefaultComboBoxModel
{

    /**
     * Values of 1 or less leave the cap at 1, e.g. new SizedComboBoxModel(0) keeps one entry.
     */
    private int maxEntries = 1;

    /**
     * Constructor for the model that takes the maximum number of entries
     * for this model
     * @param maxEntries the maximum number of entries for this model
    **/
    public SizedComboBoxModel(int maxEntries)
    {
        super();
        if(maxEntries > 1)
            this.maxEntries = maxEntries;
    }


    /**
     * Adds the object to the current model at the given index
     * @param anObject the object to add
     * @param index the index to add
     */
    public void insertElementAt(Object anObject, int index)
    {
        // Removes the last element, so with head inserts the oldest goes; e.g. max 3 holding
        // [c,b,a], inserting d at 0 gives [d,c,b]. An index equal to the old size is then past the
        // end and throws.
        if(getSize() >= maxEntries)
        {
            removeElementAt(getSize() - 1);
        }
        super.insertElementAt(anObject, index);
    }


    /**
     * Adds the object to the end of the list
     * @param anObject the object to add
     */
    public void addElement(Object anObject)
    {
        // Tail appends evict from the head, e.g. max 2 holding [a,b], adding c gives [b,c].
        if(getSize() >= maxEntries)
        {
            removeElementAt(0);
        }
        super.addElement(anObject);
    }

    /**
     * Gets the maximum number of elements to allow in this model
     */
    public int getMaxEntries()
    {
        return maxEntries;
    }

}
