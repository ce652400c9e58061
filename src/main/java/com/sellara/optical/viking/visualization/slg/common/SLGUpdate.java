package com.sellara.optical.viking.visualization.slg.common;

/**
 * Sent by a shelf level graphic model to its observers when a kind of its data has been read
 * again. The type says which kind.
 */
public class SLGUpdate {

    /** The equipment in the slots changed. */
    public static final int EQUIPMENT_UPDATE = 3;
    /** The description of the shelf (its components and slots) changed. */
    public static final int NE_DESCRIPTION_UPDATE = 4;
    /** The alarm counts changed. */
    public static final int ALARM_UPDATE = 5;
    /** The details of the shelf changed. */
    public static final int NE_DETAILS_UPDATE = 6;

    /**
     * Meant to be one of the constants above. The constructor accepts any int.
     */
    private final int type;

    public SLGUpdate(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        // For example "SLGUpdate[type=5]" for an alarm update.
        return getClass().getSimpleName() + "[type=" + type + "]";
    }
}
