package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Texts of the OTN add child and edit panels.
 */
public interface OTNResourcesI {

    /** The number of tributary slots a new child takes; {0} is the number or range. */
    String TRIBUTARY_SLOT_TO_BE_ALLOCATED = "{0} tributary slot(s) to be allocated";
}
