package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentTypeI;

/**
 * An equipment type on this platform, with the capabilities the generic type does not describe.
 */
public interface VikingEquipmentTypeI extends EquipmentTypeI {

    boolean is2150SubComponent();

    boolean isModuleSupported();

    /**
     * Returns a flag even though it is named as a getter.
     */
    boolean getEqptSupportsPluggableFacility();

    int[] getSupportedFacilitiesRange();
}
