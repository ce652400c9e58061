package com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.model.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One OSRP LAG group as the network element reports it: AID (OSRPLAG-shelf-index), label, hello
 * state, associated SNC, active and reserved flags.
 */
public class LagData {

    private final String lagAid;
    /**
     * The only field that is not final; setLabel changes it in place on the stored object.
     */
    private String label;
    private final String hstate;
    private final String sncAid;
    private final String active;
    private final String rsrvd;

    public LagData(String lagAid, String label, String hstate, String sncAid, String active, String rsrvd) {
        this.lagAid = lagAid;
        this.label = label;
        this.hstate = hstate;
        this.sncAid = sncAid;
        this.active = active;
        this.rsrvd = rsrvd;
    }

    public String getLagAid() {
        return lagAid;
    }

    /**
     * Needs an AID with at least three dash-separated parts, or this throws
     * ArrayIndexOutOfBoundsException. OSRPLAG-1-7 gives index 7.
     */
    public String getLagIndex() {
        return lagAid.split("-")[2];
    }

    /**
     * OSRPLAG-1-7 gives shelf 1.
     */
    public String getShelf() {
        return lagAid.split("-")[1];
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHstate() {
        return hstate;
    }

    public String getSncAid() {
        return sncAid;
    }

    public String getActive() {
        return active;
    }

    public String getRsrvd() {
        return rsrvd;
    }

    /** @return the active member links, from the &-separated ACTIVE list */
    public List<String> getActiveMembers() {
        return members(active);
    }

    /** @return the reserved member links, from the &-separated RSRVD list */
    public List<String> getReservedMembers() {
        return members(rsrvd);
    }

    /**
     * Null or empty gives a new, modifiable empty list. Otherwise the list is fixed-size and
     * backed by the split array, so adding to it throws. "a&b" gives [a, b].
     */
    private static List<String> members(String list) {
        return list == null || list.isEmpty() ? new ArrayList<String>() : Arrays.asList(list.split("&"));
    }
}
