package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

/**
 * Gives the data of a parent facility that children are added to.
 */
public interface ParentModel {

    /**
     * parentAid is the AID of the facility that children are to be added to.
     */
    ParentData getParentData(String parentAid);
}
