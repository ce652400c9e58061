/*
 * Lists the equipment that may join a group of EMOTR cards. It reads the group's shelf from its
 * attributes and walks that shelf's equipment. It keeps each card whose type key is EMOTR, that is
 * not already a member and that has no group name. The result is a fresh list on each call.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.sellara.optical.viking.equipmentgroup.utils.EquipmentGroupConstants;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The equipment that may join a group of EMOTR cards: the EMOTR cards of the group's shelf that
 * are in no group yet.
 */
public class EmotrEqpGroupFilter implements EquipmentGroupFilterI {

    private final EquipmentGroupI group;
    private final Viking viking;

    public EmotrEqpGroupFilter(EquipmentGroupI group, Viking viking) {
        this.group = group;
        this.viking = viking;
    }

    @Override
    public List<EquipmentI> filterEquipments() {
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        // The shelf attribute must be present and parse as an int. Otherwise the call throws
        // before any equipment is read.
        int shelf = Integer.parseInt(group.getEqptGroupAttributes().get(EquipmentGroupConstants.SHELF).toString());
        for (EquipmentI eqpt : ((EquipmentModel) viking.getShelfModel().getEquipmentModel()).getData(shelf)) {
            // Equipment without attributes counts as having no group.
            Object groupName = eqpt.getAttributes() == null ? null
                    : eqpt.getAttributes().getPropertyValue(EquipmentGroupConstants.EQPT_GROUP);
            // All three tests must hold: the type key is EMOTR, the card is not already in this
            // group, and its group name is null or "".
            if ("EMOTR".equals(eqpt.getType().getKey()) && !group.getEquipments().contains(eqpt)
                    && (groupName == null || groupName.toString().isEmpty())) {
                result.add(eqpt);
            }
        }
        return result;
    }
}
