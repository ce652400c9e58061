package com.sellara.optical.viking.visualization.slg.common;

import java.io.Serializable;

/**
 * Position of an item in a shelf level graphic: a shelf component number, then a slot within
 * it, then a sub-slot within the slot. Each level keeps the id of the level holding it.
 * The string form lists the numbers from the outermost level, joined by "-" (for example
 * "1-5-0" for sub-slot 0 of slot 5 of shelf component 1).
 */
public class SLGId implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Chain up to the outermost item. Null marks a shelf component.
     */
    private final SLGId containerId;
    private final int componentNumber;

    /**
     * @param componentNumber the number of an outermost item (a shelf component)
     */
    public SLGId(int componentNumber) {
        this(null, componentNumber);
    }

    /**
     * @param containerId the id of the item holding this one, or null for an outermost item
     * @param componentNumber the number of this item within its container
     */
    public SLGId(SLGId containerId, int componentNumber) {
        this.containerId = containerId;
        this.componentNumber = componentNumber;
    }

    /** @return the id of the item holding this one, or null for an outermost item */
    public SLGId getContainerId() {
        return containerId;
    }

    /** @return the number of this item within its container */
    public int getComponentNumber() {
        return componentNumber;
    }

    /** @return how many containers hold this item (0 for a shelf component) */
    public int getDepth() {
        // Recursive. For example, "1-5-0" has depth 2.
        return containerId == null ? 0 : containerId.getDepth() + 1;
    }

    /** @return the outermost id of this one: the shelf component holding it */
    public SLGId getRootId() {
        return containerId == null ? this : containerId.getRootId();
    }

    /** @return the number of the shelf component holding this item */
    public int getShelfComponentNumber() {
        return getRootId().getComponentNumber();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SLGId)) {
            return false;
        }
        SLGId other = (SLGId) obj;
        if (componentNumber != other.componentNumber) {
            return false;
        }
        // Equal only when the whole chain matches, so slot 5 of component 1 differs from slot 5 of
        // component 2.
        return containerId == null ? other.containerId == null : containerId.equals(other.containerId);
    }

    @Override
    public int hashCode() {
        // Equal ids have equal string forms, so hashing the string keeps hashCode consistent with
        // equals.
        return toString().hashCode();
    }

    @Override
    public String toString() {
        // The container's string comes first, so the numbers run from the outermost level, for
        // example "1-5" + "-" + "0".
        return containerId == null ? Integer.toString(componentNumber) : containerId + "-" + componentNumber;
    }
}
