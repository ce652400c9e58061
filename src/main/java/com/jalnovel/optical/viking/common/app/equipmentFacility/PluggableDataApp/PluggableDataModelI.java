package com.jalnovel.optical.viking.common.app.equipmentFacility.PluggableDataApp;

import java.util.Date;

/**
 * The model of the Pluggable Data application: it adds and edits the pluggables (and their
 * carrier equipment) of the NE through the equipment model, and reports the results to its
 * controller.
 */
public interface PluggableDataModelI {

    /**
     * Whether the model holds the equipment data yet.
     */
    boolean isPopulated();

    Date getRefreshTime();

    /**
     * An array of references, unlike the single String of LinkDataModelI.getHelpReference.
     */
    String[] getHelpReference();

    /** The id of the NE, for the titles. */
    String getProductId();

    /** Adds the equipment at shelf-slot of the type, with its PEC and states. */
    void addEquipment(String shelf, String type, String slot, String provPec, String primaryState,
            String secondaryState);

    /** Adds the equipment, marking a third party pluggable ("YES"). */
    void addEquipment(String shelf, String type, String slot, String provPec, String primaryState,
            String secondaryState, String isThirdPartyPlug);

    /** Edits the equipment at shelf-slot of the type. */
    void editEquipment(String shelf, String type, String slot, String provPec, String primaryState,
            String secondaryState);

    /** Edits the equipment, marking a third party pluggable ("YES"). */
    void editEquipment(String shelf, String type, String slot, String provPec, String primaryState,
            String secondaryState, String isThirdPartyPlug);

    /**
     * Releases what the model holds. The model is not meant for use after this.
     */
    void cleanUp();
}
