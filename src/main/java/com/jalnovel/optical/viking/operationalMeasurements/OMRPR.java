package com.jalnovel.optical.viking.operationalMeasurements;

import com.jalnovel.optical.viking.util.VikingId;

/**
 * The operational measurements of a packet ring (RPR), known by its AID.
 */
public class OMRPR {

    private final String aid;
    private final VikingId id;

    /**
     * The id is built once from the AID; getFacility returns this id.
     */
    public OMRPR(String aid) {
        this.aid = aid;
        this.id = new VikingId(aid, false, true);
    }

    public VikingId getFacility() {
        return id;
    }

    public String getAid() {
        return aid;
    }

    public String toString() {
        return aid;
    }
}
