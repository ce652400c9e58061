/*
 * Holds one outgoing status, keyed by the facility aid, with the SSM transmit and quality strings
 * parsed once in the constructor; any exception from those parsers leaves no object built.
 */
package com.sellara.optical.viking.sync.data;

/**
 * Outgoing synchronization status of a facility (RTRV-SYNCSTOUT): the transmitted quality level
 * and whether SSMs are transmitted.
 */
public class OutgoingSyncStatus implements DataI {

    private final String timingGroupAid;
    private final String aid;
    private final TransmittedSSM transmittedSSM;
    private final QualityLevel quality;

    public OutgoingSyncStatus(String timingGroupAid, String aid, String ssmTransmit, String qualityLevel) {
        this.timingGroupAid = timingGroupAid;
        this.aid = aid;
        this.transmittedSSM = TransmittedSSM.fromString(ssmTransmit);
        this.quality = QualityLevel.fromString(qualityLevel);
    }

    public String getTimingGroupAid() {
        return timingGroupAid;
    }

    public String getAid() {
        return aid;
    }

    public TransmittedSSM getTransmittedSSM() {
        return transmittedSSM;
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
        if (!(obj instanceof OutgoingSyncStatus)) {
            return false;
        }
        OutgoingSyncStatus other = (OutgoingSyncStatus) obj;
        // Equality ignores timingGroupAid and needs a non-null aid; hashCode uses aid alone, which
        // stays consistent because equal statuses always share their aid.
        return aid.equals(other.aid) && transmittedSSM == other.transmittedSSM && quality == other.quality;
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }

    @Override
    public String toString() {
        // For aid "A" this gives "A:", then the quality's string form, then ":SSMTRANSMIT=" and
        // the transmitted SSM's text.
        return aid + ":" + quality + ":SSMTRANSMIT=" + transmittedSSM;
    }
}
