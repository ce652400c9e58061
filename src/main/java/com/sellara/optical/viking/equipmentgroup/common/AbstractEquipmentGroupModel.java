package com.sellara.optical.viking.equipmentgroup.common;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.List;

/**
 * The equipment groups of a network element, keyed by group AID (EQPTGRP-shelf-id), and the
 * commands that change them.
 */
public abstract class AbstractEquipmentGroupModel
        extends CommonModel<EquipmentGroupI, Session, EquipmentGroupChangeInfoI, AbstractEquipmentGroupModel> {

    protected AbstractEquipmentGroupModel(Session session) {
        super(session);
    }

    /**
     * Retrieves every group of the network element.
     */
    public abstract void handleRefreshRequest();

    public abstract void addEqptGroup(String aid, VikingProperties attributes);

    public abstract void editEqptGroup(String aid, VikingProperties attributes);

    public abstract void deleteEqptGroup(String aid);

    public abstract void addEqptToGroup(String aid, VikingProperties attributes);

    public abstract void rmvEqptFromGroup(String aid, VikingProperties attributes);

    /**
     * The group ids of the shelf that no group uses yet.
     */
    public abstract List<Integer> getAvailableIds(int shelf);

    public abstract Collection<EquipmentGroupI> getData(ModelFilterI<EquipmentGroupI> filter);
}
