package com.sellara.optical.viking.visualization.slg.model;

import com.sellara.optical.viking.visualization.slg.common.SLGId;

/**
 * The fixed description of a slot of a shelf component: where it is and how many sub-slots
 * it has.
 */
public class SlotComponent {

    /**
     * Immutable, so copies of a shelf component can share their SlotComponents.
     */
    private final SLGId id;
    private final int numSubSlots;

    /**
     * numSubSlots is stored as given, without a check.
     */
    public SlotComponent(SLGId id, int numSubSlots) {
        this.id = id;
        this.numSubSlots = numSubSlots;
    }

    public SLGId getId() {
        return id;
    }

    /** @return the number of sub-slots; 0 or 1 when the slot is not divided */
    public int getNumSubSlots() {
        return numSubSlots;
    }

    @Override
    public String toString() {
        return "SlotComponent[" + id + ",subSlots=" + numSubSlots + "]";
    }
}
