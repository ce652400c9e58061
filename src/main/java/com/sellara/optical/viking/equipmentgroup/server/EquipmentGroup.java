/*
 * Holds one equipment group's attributes and members exactly as passed in and compares groups by
 * their "Id" attribute.
 */
package com.sellara.optical.viking.equipmentgroup.server;

import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;
import com.jalnovel.optical.equipment.EquipmentI;

import java.util.List;
import java.util.Map;

/**
 * An equipment group as the network element reports it; groups are the same when their "Id"
 * (the group AID) is.
 */
public class EquipmentGroup implements EquipmentGroupI {

    private final Map<String, Object> attributes;
    private final List<EquipmentI> members;

    EquipmentGroup(Map<String, Object> attributes, List<EquipmentI> members) {
        this.attributes = attributes;
        this.members = members;
    }

    @Override
    public Map<String, Object> getEqptGroupAttributes() {
        return attributes;
    }

    @Override
    public List<EquipmentI> getEquipments() {
        return members;
    }

    /**
     * Comparing through EquipmentGroupI lets this group equal any implementation with the same Id.
     * The attributes must contain a non-null "Id", or equals, hashCode and toString throw
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof EquipmentGroupI
                && attributes.get("Id").equals(((EquipmentGroupI) obj).getEqptGroupAttributes().get("Id"));
    }

    @Override
    public int hashCode() {
        return attributes.get("Id").hashCode();
    }

    @Override
    public String toString() {
        return attributes.get("Id").toString();
    }
}
