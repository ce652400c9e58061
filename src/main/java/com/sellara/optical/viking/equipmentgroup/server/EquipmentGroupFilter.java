package com.sellara.optical.viking.equipmentgroup.server;

import com.jalnovel.common.model.ModelFilter;
import com.sellara.optical.viking.equipmentgroup.common.EquipmentGroupI;

import java.util.Map;

/**
 * Picks equipment groups by their attributes: a group is included when every property of the
 * filter equals the group's attribute of the same name, compared as strings. A filter with no
 * properties includes every group.
 */
public class EquipmentGroupFilter extends ModelFilter<EquipmentGroupI> {

    @Override
    public boolean isIncluded(final EquipmentGroupI group) {
        // A null group is never included.
        if (group == null) {
            return false;
        }
        Map<?, ?> attributes = group.getEqptGroupAttributes();
        for (final String name : getPropertyNames()) {
            Object wanted = getProperty(name);
            // A null attribute map counts as every attribute missing.
            Object value = attributes == null ? null : attributes.get(name);
            // A null wanted value matches only a missing or null attribute. Otherwise both sides
            // are compared by toString, so the number 5 matches "5".
            if (wanted == null ? value != null : value == null || !wanted.toString().equals(value.toString())) {
                return false;
            }
        }
        return true;
    }
}
