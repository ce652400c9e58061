/*
 * Holds one NCT record of the kind passed in an array to retrieveNctCompleted. It carries the AID,
 * the network and channel status, the DOC care flag, the NE and DOC trails with their trail
 * status, the drops and the circuit id. There are no setters, so values are fixed at construction,
 * and the getters hand them back as stored.
 */
package com.jalnovel.optical.viking.server.app.topology.ost;

import java.util.Vector;

public class NctData {
    private String ncAid;
    private NctChNctStatus networkStatus;
    private NctChChStatus channelStatus;
    private NctChChDocCare chDocCare;
    /**
     * Holds OtsId entries, while docTrails holds DocId entries of the form tid:DOC-shelf-path.
     */
    private Vector<OtsId> neTrails;
    private Vector<DocId> docTrails;
    private NctChNwctDocTrailStatus docTrailStatus;
    private Vector<OtsId> drops;
    private String circuitId;

    /**
     * Stores every argument as given with no null check. The three Vectors are kept by reference,
     * so later changes by the caller show through this record, and the getters return those same
     * Vectors.
     */
    public NctData(String ncAid, NctChNctStatus networkStatus, NctChChStatus channelStatus, NctChChDocCare chDocCare,
            Vector<OtsId> neTrails, Vector<DocId> docTrails, NctChNwctDocTrailStatus docTrailStatus,
            Vector<OtsId> drops, String circuitId) {
        this.ncAid = ncAid;
        this.networkStatus = networkStatus;
        this.channelStatus = channelStatus;
        this.chDocCare = chDocCare;
        this.neTrails = neTrails;
        this.docTrails = docTrails;
        this.docTrailStatus = docTrailStatus;
        this.drops = drops;
        this.circuitId = circuitId;
    }

    /**
     * @return the channelStatus
     */
    public NctChChStatus getChannelStatus() {
        return this.channelStatus;
    }

    /**
     * @return the chDocCare
     */
    public NctChChDocCare getChDocCare() {
        return this.chDocCare;
    }

    /**
     * @return the circuitId
     */
    public String getCircuitId() {
        return this.circuitId;
    }

    /**
     * @return the docTrails
     */
    public Vector<DocId> getDocTrails() {
        return this.docTrails;
    }

    /**
     * @return the docTrailStatus
     */
    public NctChNwctDocTrailStatus getDocTrailStatus() {
        return this.docTrailStatus;
    }

    /**
     * @return the drops
     */
    public Vector<OtsId> getDrops() {
        return this.drops;
    }

    /**
     * @return the ncAid
     */
    public String getNcAid() {
        return this.ncAid;
    }

    /**
     * @return the neTrails
     */
    public Vector<OtsId> getNeTrails() {
        return this.neTrails;
    }

    /**
     * @return the networkStatus
     */
    public NctChNctStatus getNetworkStatus() {
        return this.networkStatus;
    }
}
