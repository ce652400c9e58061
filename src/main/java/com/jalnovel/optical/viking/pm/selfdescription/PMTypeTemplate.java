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
 * once, when the template is built, from {@code <pmRoot><pmType>/...}.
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

    public PMTypeTemplate(NESelfDescription sd, String pmRoot, String pmType) {
        this.pmType = pmType;
        SDRequest request = new SDRequest(sd);
        String path = pmRoot + pmType + "/";
        locations = map(request.getMap(path + "LOCATIONS"));
        directions = map(request.getMap(path + "DIRECTIONS"));
        locationsSortOrder = list(request.getListOfString(path + "LOCATIONS_SORT_ORDER"), locations);
        directionsSortOrder = list(request.getListOfString(path + "DIRECTIONS_SORT_ORDER"), directions);
        binsSortOrder = list(request.getListOfString(path + "BINS_SORT_ORDER"), null);
        supportsPMAttribute = Boolean.TRUE.equals(request.getBoolean(path + "PM_ATTRIBUTE"));
        auValue = request.getString(path + "AU_VALUE");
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
        return auValue != null && auValue.length() > 0;
    }

    public String getAUValue() {
        return auValue;
    }

    @Override
    public String toString() {
        return pmType;
    }
}
