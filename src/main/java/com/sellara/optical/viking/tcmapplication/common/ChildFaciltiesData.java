package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The facilities provisioned under a facility that can hold TCMs: its child facilities by rate,
 * the TCM levels already provisioned on each (by simple AID), and whether TCM can be provisioned
 * on the facility itself.
 */
public class ChildFaciltiesData {

    private FacilityI parentFacility;
    private EquipmentModelI equipmentModel;
    private boolean topLevelTCMProvisionable;
    /**
     * The linked map keeps rates in the order their first child was added.
     */
    private final Map<String, List<FacilityI>> childFacilitiesByRate = new LinkedHashMap<String, List<FacilityI>>();
    /**
     * The map given to setTCMLevelMap replaces this one and is kept as given.
     */
    private Map<String, List<TCMLevel>> tcmLevelMap = new HashMap<String, List<TCMLevel>>();

    public void setParentFacilityDetails(FacilityI facility, EquipmentModelI equipmentModel) {
        this.parentFacility = facility;
        this.equipmentModel = equipmentModel;
    }

    public void setTopLevelTCMProvisionable(boolean provisionable) {
        this.topLevelTCMProvisionable = provisionable;
    }

    /**
     * Facilities are appended under their rate; adding the same facility twice lists it twice.
     */
    public void addChildFacilityForRateMap(String rate, FacilityI facility) {
        List<FacilityI> facilities = childFacilitiesByRate.get(rate);
        if (facilities == null) {
            facilities = new ArrayList<FacilityI>();
            childFacilitiesByRate.put(rate, facilities);
        }
        facilities.add(facility);
    }

    public void setTCMLevelMap(Map<String, List<TCMLevel>> tcmLevelMap) {
        this.tcmLevelMap = tcmLevelMap;
    }

    /**
     * @return the trib ports of the child facilities provisioned at the rate
     */
    public List<String> getAvailableTribPorts(String rate) {
        List<String> tribPorts = new ArrayList<String>();
        // A rate with no children gives an empty list, not null.
        List<FacilityI> facilities = childFacilitiesByRate.get(rate);
        if (facilities != null) {
            for (FacilityI facility : facilities) {
                String tribPort = TCMUtils.getTribPortFromAid(facility.getAID());
                // AIDs without a trib port are skipped, and each port is listed once, in
                // first-seen order.
                if (tribPort != null && !tribPorts.contains(tribPort)) {
                    tribPorts.add(tribPort);
                }
            }
        }
        return tribPorts;
    }
}
