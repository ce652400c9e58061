/*
 * Builds this card's TCM table over every OTM rate from OTM0 to OTMFLEX, and leaves each lookup to
 * OTMCardHandler.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** TCM on the OTM facilities of the card: TTP on the OTM clients; terminated CTP on the mappers. */
public class CardHandlerForOTNFMOTR extends OTMCardHandler {

    private static final Map<String, List<TCMType>> TCM_TYPES = new HashMap<String, List<TCMType>>();

    static {
        // Two entries per rate, twelve in all: a client facility takes only a TTP and a mapper
        // facility only a terminated CTP.
        for (String rate : OTM_RATES) {
            TCM_TYPES.put(key(rate, VikingEquipmentConstants.CLIENT), ONLY_TTP);
            TCM_TYPES.put(key(rate, VikingEquipmentConstants.MAPPER), ONLY_TCTP);
        }
    }

    public CardHandlerForOTNFMOTR(EquipmentModelI equipmentModel) {
        super(Collections.unmodifiableMap(TCM_TYPES));
    }
}
