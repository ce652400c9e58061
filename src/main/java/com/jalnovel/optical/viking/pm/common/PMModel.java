package com.jalnovel.optical.viking.pm.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;

import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * What the PM applications share: the session, and the PM types that the self-description of
 * the network element gives through the PM adapter.
 */
public abstract class PMModel {

    protected final PMAdapter pmAdapter;

    protected final Viking session;

    protected PMModel(PMAdapter pmAdapter, Viking session) {
        this.pmAdapter = pmAdapter;
        this.session = session;
    }

    public Viking getSession() {
        return session;
    }

    /**
     * @return the template of a PM type, or null when the network element has no PMs of that type
     */
    public PMTypeTemplate getPMTypeTemplate(String pmType) {
        // Null when the self-description is not loaded. Only a listed facility type has PMs, so no
        // template is built for an unlisted one.
        List types = pmAdapter.getFacilityTypesGroup();
        if (types == null || !types.contains(pmType)) {
            return null;
        }
        // Reload is false, so a template built earlier is reused rather than read again.
        return pmAdapter.getModelRequestPMType(PMAdapter.PM_FACILITY_TYPES, pmType, false);
    }

    /**
     * @return the locations of the map, in the given sort order
     */
    public Vector getSortedLocationsList(Map locationMap, List locationSortOrderList) {
        return sorted(locationMap, locationSortOrderList);
    }

    /**
     * @return the directions of the map, in the given sort order
     */
    public Vector getSortedDirectionsList(Map directionMap, List directionSortOrderList) {
        return sorted(directionMap, directionSortOrderList);
    }

    /**
     * Follows the sort order and drops keys the map lacks. Keys in the map but not in the order
     * are left out too: order [A, B, C] with map keys {B, C, D} gives [B, C].
     */
    private static Vector sorted(Map map, List sortOrder) {
        Vector result = new Vector();
        for (Object key : sortOrder) {
            if (map.containsKey(key)) {
                result.addElement(key);
            }
        }
        return result;
    }
}
