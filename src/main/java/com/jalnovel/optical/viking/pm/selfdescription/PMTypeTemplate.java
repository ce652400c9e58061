package com.jalnovel.optical.viking.pm.selfdescription;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the self-description of the network element says about the PMs of one PM type: the
 * locations, directions and bins it has, and whether its AIDs carry an AU value. The data is read
 * once, when the template is built, from {@code <pmRoot><pmType>/...}; what it says for one PEC, when
 * asked.
 */
public class PMTypeTemplate {

    private final String pmType;

    private final Map<String, String> locations;

    private final Map<String, String> directions;

    private final List<String> locationsSortOrder;

    private final List<String> directionsSortOrder;

    private final List<String> binsSortOrder;

    private final boolean supportsPMAttribute;

    private final String auValue;

    private final Map<String, String> monTypeSonetSdhMapping;

    private final SDRequest request;

    private final String path;

    public PMTypeTemplate(NESelfDescription sd, String pmRoot, String pmType) {
        this.pmType = pmType;
        request = new SDRequest(sd);
        // pmRoot must end with a slash, as PM_FACILITY_TYPES does. This path ends with one too.
        path = pmRoot + pmType + "/";
        // A missing map becomes an empty one, so the getters never return null.
        locations = map(request.getMap(path + "LOCATIONS"));
        directions = map(request.getMap(path + "DIRECTIONS"));
        // Without a given order, the keys come in the map's own iteration order.
        locationsSortOrder = list(request.getListOfString(path + "LOCATIONS_SORT_ORDER"), locations);
        directionsSortOrder = list(request.getListOfString(path + "DIRECTIONS_SORT_ORDER"), directions);
        // Bins have no map to fall back on, so a missing order gives an empty list.
        binsSortOrder = list(request.getListOfString(path + "BINS_SORT_ORDER"), null);
        // A missing or false value both mean no PM attribute.
        supportsPMAttribute = Boolean.TRUE.equals(request.getBoolean(path + "PM_ATTRIBUTE"));
        auValue = request.getString(path + "AU_VALUE");
        monTypeSonetSdhMapping = map(request.getMap(path + "MONTYPES_SONET_SDH"));
    }

    private static Map<String, String> map(Map<String, String> data) {
        return data == null ? new HashMap<String, String>() : data;
    }

    /**
     * @return the order given, else the keys of the map, else an empty list
     */
    private static List<String> list(List<String> data, Map<String, String> keys) {
        if (data != null) {
            return data;
        }
        // Returns a new list of the keys rather than the key set itself.
        return keys == null ? new ArrayList<String>() : new ArrayList<String>(keys.keySet());
    }

    /** @return the PM locations of this type, TL1 value to display text */
    public Map getLocations() {
        return locations;
    }

    /** @return the PM directions of this type, TL1 value to display text */
    public Map getDirections() {
        return directions;
    }

    public List getLocationsSortOrder() {
        return locationsSortOrder;
    }

    public List getDirectionsSortOrder() {
        return directionsSortOrder;
    }

    public List getBinsSortOrder() {
        return binsSortOrder;
    }

    /** @return whether the PMs of this type are queried per PM attribute */
    public boolean supportsPMAttribute() {
        return supportsPMAttribute;
    }

    /** @return whether the AU value is added to the AID of a facility of this type */
    public boolean appendAUValue() {
        // A null or empty AU value means nothing is appended.
        return auValue != null && auValue.length() > 0;
    }

    public String getAUValue() {
        return auValue;
    }

    /** @return the SDH name of each SONET monitor type of this type */
    public Map getMonTypeSonetSdhMapping() {
        return monTypeSonetSdhMapping;
    }

    /**
     * @return what the self-description says of this type for a facility type on equipment of the
     *         PEC ({@code <pmType>/PECS/<pec>/<facType>/...}), or null when it says nothing of them
     */
    public PecData getDataForPecAndFacilityType(String pec, String facType) {
        // A null PEC or facility type gives null without reading the self-description.
        if (pec == null || facType == null) {
            return null;
        }
        // Not cached: each call reads the self-description again.
        String pecPath = path + "PECS/" + pec + "/" + facType + "/";
        PecData data = new PecData(request.getMap(pecPath + "LOCATIONS"), request.getMap(pecPath + "DIRECTIONS"),
                request.getListOfString(pecPath + "LOCATIONS_SORT_ORDER"),
                request.getListOfString(pecPath + "DIRECTIONS_SORT_ORDER"));
        // Null only when all four values are absent. A returned PecData can still have some null
        // fields, so callers check each one.
        return data.locations == null && data.directions == null && data.locationsSortOrder == null
                && data.directionsSortOrder == null ? null : data;
    }

    /** The locations and directions of a PM type for one PEC and facility type; null where not given. */
    public static class PecData {

        private final Map<String, String> locations;

        private final Map<String, String> directions;

        private final List<String> locationsSortOrder;

        private final List<String> directionsSortOrder;

        PecData(Map<String, String> locations, Map<String, String> directions, List<String> locationsSortOrder,
                List<String> directionsSortOrder) {
            this.locations = locations;
            this.directions = directions;
            this.locationsSortOrder = locationsSortOrder;
            this.directionsSortOrder = directionsSortOrder;
        }

        public Map<String, String> getLocations() {
            return locations;
        }

        public Map<String, String> getDirections() {
            return directions;
        }

        public List<String> getLocationsSortOrder() {
            return locationsSortOrder;
        }

        public List<String> getDirectionsSortOrder() {
            return directionsSortOrder;
        }
    }

    @Override
    public String toString() {
        // The PM type is used as the verb suffix and as the combo box text.
        return pmType;
    }
}
