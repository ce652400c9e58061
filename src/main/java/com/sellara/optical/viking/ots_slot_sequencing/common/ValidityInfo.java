package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * What the sequence engine found wrong with a row of a slot sequence, in its add and its drop
 * sequence; an empty message means the card is valid there.
 */
public class ValidityInfo {

    private final String addMessage;
    private final String dropMessage;

    /**
     * Messages are kept as given; the engine passes "" rather than null for a card that fits.
     */
    public ValidityInfo(String addMessage, String dropMessage) {
        this.addMessage = addMessage;
        this.dropMessage = dropMessage;
    }

    public String getAddMessage() {
        return addMessage;
    }

    public String getDropMessage() {
        return dropMessage;
    }
}
