package com.sellara.optical.viking.equipmentgroup.server;

import com.sellara.optical.viking.equipmentgroup.common.AbstractEquipmentGroupModel;
import com.jalnovel.optical.viking.Viking;

/**
 * The equipment group model of a network element; it reads the groups when created.
 */
public class EquipmentGroupModel extends AbstractEquipmentGroupModel {

    public EquipmentGroupModel(Viking viking) {
        super(viking);
        // Starts a retrieve of all groups; the groups are held only once that retrieve completes.
        handleRefreshRequest();
    }
}
