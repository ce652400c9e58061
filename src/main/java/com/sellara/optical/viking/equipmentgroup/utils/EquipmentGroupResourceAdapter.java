/*
 * Shares one resource adapter for the equipment group texts, loaded with this interface's class
 * loader.
 */
package com.sellara.optical.viking.equipmentgroup.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface EquipmentGroupResourceAdapter {

    public static final ResourceAdapter bundle = new ResourceAdapter("equipmentgroup.general",
            EquipmentGroupResourceAdapter.class.getClassLoader());
}
