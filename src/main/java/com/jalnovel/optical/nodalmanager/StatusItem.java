package com.jalnovel.optical.nodalmanager;

/**
 * This class contains the owner of the status and the actual status text.
 * By wrapping this item instead of containing the String in the ComboBox,
 * it will allow the combobox to display the String as the full text (instead
 * of some string subset) and the toString to be more dynamically implemented.
 */
public class StatusItem
{
    /**
     * Compared by identity in StatusPanel to pick out one application's entries; may be null.
     */
    private Object owner;
    private String value;

    /**
     * Constructor that takes the status owner, i.e, the object that
     * generated the status and the value of the status as a string
     * @param owner the object that is the status generator
     * @param value the status text
     */
    public StatusItem(Object owner, String value)
    {
        this.owner = owner;
        this.value = value;
    }

    /**
     * Gets the status text
     * @return the status text
     */
    public String toString()
    {
        // The combo box shows this text; a null value shows as blank.
        return value;
    }

    /**
     * Gets the object that generated this text
     * @returns the owner
     */
    public Object getOwner()
    {
        return owner;
    }

    /**
     * Gets the status text that should be displayed for the tooltip
     * text
     * @return the tooltip (status text)
     */
    public String getToolTipText()
    {
        return value;
    }
}
