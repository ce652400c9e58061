package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * TCM on the OTM facilities of the card: TTP and terminated CTP on the OTM3 client; terminated CTP on the mapper.
 */
public class CardHandlerFor40GOCI extends OTMCardHandler {

    private static final Map<String, List<TCMType>> TCM_TYPES = new HashMap<String, List<TCMType>>();

    static {
        // Only OTM3 is listed, so a facility at any other OTM rate on this card takes no TCM.
        TCM_TYPES.put(key("OTM3", VikingEquipmentConstants.CLIENT), TTP_AND_TCTP);
        TCM_TYPES.put(key("OTM3", VikingEquipmentConstants.MAPPER), ONLY_TCTP);
    }

    /**
     * The equipment model is not kept; the lookup needs only the facility's rate and interface
     * type.
     */
    public CardHandlerFor40GOCI(EquipmentModelI equipmentModel) {
        super(Collections.unmodifiableMap(TCM_TYPES));
    }
}
