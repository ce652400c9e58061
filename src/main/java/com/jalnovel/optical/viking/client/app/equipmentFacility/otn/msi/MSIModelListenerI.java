package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.msi;

/** Hears of the ODU facilities (AOs) added, edited or deleted while an MSI view is open. */
public interface MSIModelListenerI {

    /**
     * Called for an added or edited AO, by its AID.
     */
    void handleAddAOUpdateModel(String aid);

    void handleDltAOUpdateModel(String aid);
}
