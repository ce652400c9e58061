package com.jalnovel.optical.viking;

import com.jalnovel.tnui.product.Security;

/**
 * Viking specific implementation of Security.
 */
public class VikingSecurity implements Security {
    /** Current authentication level. */
    protected int currentLevel;
    /** Security level required. */
    private final int allowedLevel;
    /** Security level of a read-only user. */
    private final int readOnlyLevel;

    /**
     * Creates a new security object.
     * @param allowed minimum level to be allowed to perform operation
     * @param readOnly maximum level for a read-only user.
     */
    public VikingSecurity(final int allowed, final int readOnly) {
        this.allowedLevel = allowed;
        this.readOnlyLevel = readOnly;
    }

    /**
     * Tests is the user is allowed to perform the operation.
     * @return true if allowed, otherwise false.
     */
    @Override
    public boolean isAllowed() {
        // currentLevel stays 0 until setInfo is called.
        return this.currentLevel >= this.allowedLevel;
    }

    /**
     * Tests if the user is limited to a read-only user.
     * @return true if read-only, otherwise false.
     */
    @Override
    public boolean isReadOnly() {
        // A level can be both allowed and read-only if allowedLevel is not above readOnlyLevel.
        return this.currentLevel <= this.readOnlyLevel;
    }

    /**
     * Method to set the current authentication level represented by given object.
     */
    @Override
    public void setInfo(final Object info) {
        // info must be a String holding an integer; anything else throws ClassCastException or
        // NumberFormatException.
        this.currentLevel = Integer.parseInt((String) info);
    }

    /**
     * Returns the current level.
     * @return current level.
     */
    public int getCurrentLevel() {
        return this.currentLevel;
    }

}
