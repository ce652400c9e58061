package com.sellara.optical.viking.ots_slot_sequencing.client;

/**
 * Constants of the OTS views.
 */
public interface OTSViewConstants {

    /** Separates the values of a value list in the display properties. */
    Character COMMA = ',';
}
