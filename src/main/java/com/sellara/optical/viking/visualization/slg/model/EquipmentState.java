package com.sellara.optical.viking.visualization.slg.model;

/**
 * The states of a circuit pack: its primary and secondary states as shown to the user, and the
 * status that picks the icon drawn over its slot.
 */
public class EquipmentState {

    /** Nothing to mark. */
    public static final int STATUS_NORMAL = 0;
    /** The equipment present is not the one provisioned. */
    public static final int STATUS_MISMATCH = 1;
    /** The equipment is provisioned but not present. */
    public static final int STATUS_PROVISIONED_NOT_PRESENT = 2;
    /** The equipment is out of service. */
    public static final int STATUS_OUT_OF_SERVICE = 3;
    /** The equipment is present but not provisioned. */
    public static final int STATUS_UNPROVISIONED_PRESENT = 4;
    /** The equipment is present, not provisioned, and cannot be provisioned automatically. */
    public static final int STATUS_UNPROVISIONED_PRESENT_MANUAL = 5;

    /**
     * Both states may be null. Their strings, through GenericDetails.toString, go into the change
     * signature GenSLGModel builds for each circuit pack.
     */
    private final GenericDetails primaryState;
    private final GenericDetails secondaryState;
    /**
     * Not checked against the STATUS values; any int is kept as given.
     */
    private final int status;

    /**
     * @param primaryState the primary state (label and value), or null when unknown
     * @param secondaryState the secondary state (label and value), or null when unknown
     * @param status one of the STATUS values
     */
    public EquipmentState(GenericDetails primaryState, GenericDetails secondaryState, int status) {
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.status = status;
    }

    public GenericDetails getPrimaryState() {
        return primaryState;
    }

    public GenericDetails getSecondaryState() {
        return secondaryState;
    }

    /** @return one of the STATUS values */
    public int getStatus() {
        return status;
    }

    /**
     * For logging only; the pack signature reads the getters, not this string.
     */
    @Override
    public String toString() {
        return "EquipmentState[" + primaryState + "," + secondaryState + ",status=" + status + "]";
    }
}
