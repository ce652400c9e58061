package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * Whether a card in a slot sequence fits the cards before and after it: in both ways, or which
 * neighbour it conflicts with.
 */
public enum Validity {
    /**
     * CONF_NEXT conflicts with the card after, CONF_PREV with the card before, CONF_BOTH with
     * both.
     */
    VALID, CONF_NEXT, CONF_PREV, CONF_BOTH
}
