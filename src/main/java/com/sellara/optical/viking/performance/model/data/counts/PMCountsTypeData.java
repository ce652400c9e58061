package com.sellara.optical.viking.performance.model.data.counts;

import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A PM type of a network element (a facility type with PM counts) and its facilities by AID.
 */
public class PMCountsTypeData {

    private Session session;
    private String pmTypeName;
    private final Map<String, PMFacilityData> facilities = new LinkedHashMap<String, PMFacilityData>();

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public String getPmTypeName() {
        return pmTypeName;
    }

    public void setPmTypeName(String pmTypeName) {
        this.pmTypeName = pmTypeName;
    }

    public synchronized void addFacility(PMFacilityData facilityData) {
        // Keyed by AID, so a facility whose AID is already held replaces the old entry and keeps
        // its place in the order. The facility must not be null.
        facilities.put(facilityData.getFacility().getAID(), facilityData);
    }

    /** @return whether the type had a facility of the AID */
    public synchronized boolean removeFacility(String aid) {
        return facilities.remove(aid) != null;
    }

    public synchronized List<PMFacilityData> getFacilities() {
        // A copy in insertion order, so callers can iterate it while facilities are added or
        // removed.
        return new ArrayList<PMFacilityData>(facilities.values());
    }
}
