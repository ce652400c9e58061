package com.jalnovel.optical.equipment;

/**
 * This interface represents the secondary state of the AlarmEntity.
 * 
 * @see <code>SecondaryState</code>
 */
public interface SecondaryStateI extends ConstantI {
    /**
     * Returns the set of secondary states for this entity.
     * 
     * @return the set of secondary states for this entity.
     */
    public ConstantI[] getSecondaryStates();

    /**
     * Returns <code>true</code> if the specified state is part of this
     * secondary state
     * 
     * @param state
     *            the state to check for
     * @return <code>true</code> if the specified state is part of this
     *         secondary state
     */
    public boolean contains(String state);

    /**
     * Adds a state to this secondary state
     * 
     * @param state
     *            the state to add
     */
    public void addState(ConstantI state);

    /**
     * Removes a state from this secondary state
     * 
     * @param state
     *            the state to remove
     */
    public void removeState(ConstantI state);
}
