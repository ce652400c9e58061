/*
 * Decides TCM support on this card from a table keyed by card PEC, facility rate key and either
 * the service type or the rate of the facility. Only facilities of family 127 or 123 can get a
 * key. Every public method except getInterfaceType builds that key first, so any other facility
 * gets false or null. A family 127 facility takes TCMs on its own, while a family 123 facility is
 * accepted only when TCMUtils finds a valid provisioned sibling.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keyed like {@link CardHandlerForPKTOTNXCIF} by "<PEC>_<rate key>_<service type or ODU rate>".
 * Family 127 facilities take TCMs themselves; the others need an ODU sibling.
 */
public class CardHandlerForOTNXCIF implements CardHandler {

    /**
     * All six levels, in declared order, are offered for any type the table lists.
     */
    private static final List<TCMLevel> TCM_LEVELS_1_TO_6 = Collections.unmodifiableList(Arrays.asList(TCMLevel.values()));
    private static final List<TCMType> ALL_TCM_TYPES = Collections.unmodifiableList(Arrays.asList(TCMType.TTP, TCMType.MCTP, TCMType.TCTP));
    private static final List<TCMType> ONLY_TTP = Collections.singletonList(TCMType.TTP);
    private static final Map<String, List<TCMType>> TCM_TYPES = new HashMap<String, List<TCMType>>();

    static {
        TCM_TYPES.put("NTK620AA_FTTP_OTU4", ALL_TCM_TYPES);
        TCM_TYPES.put("NTK620AA_ODUTTP_ODU4", ALL_TCM_TYPES);
        TCM_TYPES.put("NTK620AA_ODUTTP_ODU2", ALL_TCM_TYPES);
    }

    private final EquipmentModelI equipmentModel;

    public CardHandlerForOTNXCIF(EquipmentModelI equipmentModel) {
        this.equipmentModel = equipmentModel;
    }

    @Override
    public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) {
        List<TCMType> supportedTypes = TCM_TYPES.get(getKey(facility));
        // A type listed for the key gets all six levels; otherwise the result is null, including
        // when no key can be built.
        return supportedTypes != null && supportedTypes.contains(tcmType) ? TCM_LEVELS_1_TO_6 : null;
    }

    @Override
    public List<TCMType> getSupportedTCMTypes(FacilityI facility) {
        String key = getKey(facility);
        if (key == null) {
            return null;
        }
        List<TCMType> validated = TCMUtils.validateSupportedTCMTypes(facility, equipmentModel, TCM_TYPES.get(key));
        // A null or non-empty validation result is returned as is; only an empty one falls back
        // below.
        if (validated == null || !validated.isEmpty()) {
            return validated;
        }
        // On an empty result, family 127 gets a lone TTP and every other family gets null.
        return isSiblingRequiredForTCM(facility) ? null : ONLY_TTP;
    }

    @Override
    public boolean supportsTCM(FacilityI facility) {
        String key = getKey(facility);
        if (key == null || !TCM_TYPES.containsKey(key)) {
            return false;
        }
        // A listed family 127 facility passes at once; a listed family 123 facility also needs a
        // valid provisioned sibling.
        return !isSiblingRequiredForTCM(facility) || TCMUtils.isValidSiblingProvisionedForTCM(facility, equipmentModel);
    }

    @Override
    public String getInterfaceType(FacilityI facility) {
        return null;
    }

    @Override
    public boolean isSiblingRequiredForTCM(FacilityI facility) {
        // A null facility counts as needing a sibling.
        return facility == null || facility.getFamily() != 127;
    }

    private String getKey(FacilityI facility) {
        if (facility == null || facility.getRate() == null) {
            return null;
        }
        String serviceTypeOrODURate = null;
        // Family 127 is keyed by service type and family 123 by its rate; any other family keeps a
        // null value and so gets no key.
        if (facility.getFamily() == 127) {
            serviceTypeOrODURate = TCMUtils.getServiceType(equipmentModel, facility);
        } else if (facility.getFamily() == 123) {
            serviceTypeOrODURate = TCMUtils.getRateFromFacility(facility);
        }
        String cardPEC = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
        if (cardPEC == null || serviceTypeOrODURate == null) {
            return null;
        }
        // For example, a card PEC P, rate key ODUTTP and rate ODU4 give "P_ODUTTP_ODU4", which the
        // table lists with all three types for one PEC.
        return cardPEC + "_" + facility.getRate().getKey() + "_" + serviceTypeOrODURate;
    }
}
