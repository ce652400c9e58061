package com.sellara.optical.viking.performance.model.data.graph;

import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.sellara.optical.viking.performance.model.selfdescription.pmgraph.PmGraphMonType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A PM type that can be graphed: its locations, directions and monitor types, and the facilities
 * of the network element that have it, by AID.
 */
public class PMGraphTypeData {

    private String pmGraphTypeName;
    private final List<String> locations = new ArrayList<>();
    private final List<String> directions = new ArrayList<>();
    private Map<String, String> sonetSDHpair = new LinkedHashMap<>();
    private List<PmGraphMonType> supportedMonitorType = new ArrayList<>();
    /**
     * A ConcurrentHashMap, so it may be read while it is changed, but it takes no null AID or
     * facility.
     */
    private final Map<String, PMFacilityData> pmFacilitiesDataMap = new ConcurrentHashMap<>();

    public String getPmGraphTypeName() {
        return pmGraphTypeName;
    }

    public void setPmGraphTypeName(String pmGraphTypeName) {
        this.pmGraphTypeName = pmGraphTypeName;
    }

    public List<String> getLocations() {
        // The live list: what callers add here becomes part of the type.
        return locations;
    }

    public List<String> getDirections() {
        return directions;
    }

    /** The SDH name of each monitor type, by its SONET name. */
    public Map<String, String> getSonetSDHpair() {
        return sonetSDHpair;
    }

    public void setSonetSDHpair(Map<String, String> sonetSDHpair) {
        this.sonetSDHpair = sonetSDHpair;
    }

    public void setSupportedMonitorType(List<PmGraphMonType> supportedMonitorType) {
        this.supportedMonitorType = supportedMonitorType;
    }

    /** The facilities of this type, by AID. */
    public Map<String, PMFacilityData> getPmFacilitiesDataMap() {
        return pmFacilitiesDataMap;
    }

    /** The monitor type shown under the given SONET or SDH name, or null. */
    public PmGraphMonType getCurrentMonitorType(String name) {
        for (PmGraphMonType monType : supportedMonitorType) {
            // Matches either the SONET name itself or the SDH name paired with it. The first match
            // in the order of the supported types wins. The name must not be null.
            if (monType.toString().equals(name) || name.equals(sonetSDHpair.get(monType.toString()))) {
                return monType;
            }
        }
        return null;
    }
}
