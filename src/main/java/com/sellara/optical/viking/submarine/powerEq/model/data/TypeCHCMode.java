package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * The control mode of a channel control facility (CHCMODE); NONE when it is not one of these.
 */
public enum TypeCHCMode {
    /**
     * Declaration order fixes ordinal(), so new modes belong at the end.
     */
    POWER, LOSS, OPEN_LOOP_LOSS, NONE
}
