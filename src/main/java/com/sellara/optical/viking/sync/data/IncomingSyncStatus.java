/*
 * Holds one incoming status, keyed by the facility aid, with its raw override and quality strings
 * parsed once at construction.
 */
package com.sellara.optical.viking.sync.data;

/**
 * Incoming synchronization status of a timing source facility (RTRV-SYNCSTIN): the received
 * quality level and whether DUS is overridden.
 */
public class IncomingSyncStatus implements DataI {

    private final String timingGroupAid;
    private final String aid;
    private final DusOverride override;
    private final QualityLevel quality;

    public IncomingSyncStatus(String timingGroupAid, String aid, String dusOverride, String qualityLevel) {
        this.timingGroupAid = timingGroupAid;
        this.aid = aid;
        // Parsing happens here, so a null or unknown override string makes the constructor throw
        // IllegalArgumentException and no object is built.
        this.override = DusOverride.fromString(dusOverride);
        this.quality = QualityLevel.fromString(qualityLevel);
    }

    public String getTimingGroupAid() {
        return timingGroupAid;
    }

    public String getAid() {
        return aid;
    }

    public DusOverride getOverride() {
        return override;
    }

    public QualityLevel getQuality() {
        return quality;
    }

    @Override
    public String getKey() {
        return aid;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof IncomingSyncStatus)) {
            return false;
        }
        IncomingSyncStatus other = (IncomingSyncStatus) obj;
        // timingGroupAid is left out, and aid must be non-null since equals and hashCode call
        // methods on it; two statuses for the same aid are unequal when their override or quality
        // differs.
        return aid.equals(other.aid) && override == other.override && quality == other.quality;
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }

    @Override
    public String toString() {
        return aid + ":" + quality + ":DUSOVERRIDE=" + override;
    }
}
