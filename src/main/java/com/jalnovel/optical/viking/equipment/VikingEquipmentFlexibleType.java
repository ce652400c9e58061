package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PropertiesI;

/**
 * Equipment that can run in broadband or OTN mode (PROVMODE). It keeps both types and answers
 * with the one matching the mode that the equipment model reports for it now, so a mode change
 * on the card or its carrier is seen without a new retrieve.
 */
public class VikingEquipmentFlexibleType extends VikingEquipment {

    /**
     * Only this mode selects the OTN type. Any other non-null mode selects the broadband type.
     */
    private static final String OTN_MODE = "POTS";

    private final EquipmentTypeI bbType;
    private final EquipmentTypeI otnType;
    private final EquipmentModel model;

    public VikingEquipmentFlexibleType(IdI id, EquipmentTypeI type, EquipmentTypeI bbType, EquipmentTypeI otnType,
            PropertiesI attributes, EquipmentModel model) {
        super(id, type, attributes, model.getFacilityModel());
        this.bbType = bbType;
        this.otnType = otnType;
        this.model = model;
    }

    public EquipmentTypeI getType() {
        // Asked on every call. getCarrierEquipment looks only at ids, so this does not recurse
        // into getType.
        String mode = model.getMode(this);
        if (mode == null) {
            // Without a mode anywhere, the type given at construction applies.
            return super.getType();
        }
        return OTN_MODE.equals(mode) ? otnType : bbType;
    }
}
