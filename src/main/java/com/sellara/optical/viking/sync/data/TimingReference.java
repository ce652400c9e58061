/*
 * Holds up to four reference entries of one timing group in an EnumMap keyed by slot, and is
 * itself keyed by the group's aid. Entries compare by slot and source aid only. A group therefore
 * equals another with the same group aid whenever each slot holds the same source, even if states
 * or quality levels differ. toString lists the slots in FIRST to FOURTH order.
 */
package com.sellara.optical.viking.sync.data;

import java.util.EnumMap;
import java.util.Map;

/**
 * The four timing references of a timing group (RTRV-TMREFIN), each with its source, state and
 * quality levels.
 */
public class TimingReference implements DataI {

    /**
     * The slot of a reference; the EnumMap iterates in this declaration order.
     */
    public enum ReferenceIndex {
        FIRST, SECOND, THIRD, FOURTH
    }

    /**
     * One reference of a timing group: its source AID, secondary state and the received, current
     * and provisioned quality levels.
     */
    public static class ReferenceInfoEntry {

        private final String timingGroupAid;
        private final String aid;
        private final SecondaryState secondaryState;
        private final QualityLevel syncStatus;
        private final QualityLevel syncStatusOverride;
        private final QualityLevel syncStatusProvisioned;
        private final ReferenceIndex index;

        public ReferenceInfoEntry(String timingGroupAid, String aid, SecondaryState secondaryState,
                QualityLevel syncStatus, QualityLevel syncStatusOverride, QualityLevel syncStatusProvisioned,
                ReferenceIndex index) {
            this.timingGroupAid = timingGroupAid;
            this.aid = aid;
            this.secondaryState = secondaryState;
            this.syncStatus = syncStatus;
            this.syncStatusOverride = syncStatusOverride;
            this.syncStatusProvisioned = syncStatusProvisioned;
            this.index = index;
        }

        public String getTimingGroupAid() {
            return timingGroupAid;
        }

        public String getAid() {
            return aid;
        }

        public SecondaryState getSecondaryState() {
            return secondaryState;
        }

        public QualityLevel getSyncStatus() {
            return syncStatus;
        }

        public QualityLevel getSyncStatusOverride() {
            return syncStatusOverride;
        }

        public QualityLevel getSyncStatusProvisioned() {
            return syncStatusProvisioned;
        }

        public ReferenceIndex getIndex() {
            return index;
        }

        /**
         * Two entries are the same reference when they name the same source in the same slot.
         */
        @Override
        public boolean equals(Object obj) {
            // secondaryState, the three quality levels and timingGroupAid are ignored here, so an
            // entry whose state changed still equals the old one.
            if (!(obj instanceof ReferenceInfoEntry)) {
                return false;
            }
            ReferenceInfoEntry other = (ReferenceInfoEntry) obj;
            // String.valueOf turns a null aid into "null", so two entries with null aids in the
            // same slot are equal without a NullPointerException; hashCode uses the same
            // conversion.
            return index == other.index && String.valueOf(aid).equals(String.valueOf(other.aid));
        }

        @Override
        public int hashCode() {
            return String.valueOf(aid).hashCode();
        }

        @Override
        public String toString() {
            return index + "=" + aid;
        }
    }

    private final String timingGroupAid;
    /**
     * An EnumMap holds one entry per slot, at most four, and rejects a null key.
     */
    private final Map<ReferenceIndex, ReferenceInfoEntry> references = new EnumMap<ReferenceIndex, ReferenceInfoEntry>(ReferenceIndex.class);

    public TimingReference(String timingGroupAid) {
        this.timingGroupAid = timingGroupAid;
    }

    public String getAid() {
        return timingGroupAid;
    }

    /**
     * Sets the reference of the entry's slot, replacing the one held before.
     */
    public void addReference(ReferenceInfoEntry entry) {
        // The slot comes from the entry itself, so an entry built with a null index makes put
        // throw NullPointerException.
        references.put(entry.getIndex(), entry);
    }

    public ReferenceInfoEntry getReference(ReferenceIndex index) {
        // Returns null for a slot that has no entry yet.
        return references.get(index);
    }

    @Override
    public String getKey() {
        return timingGroupAid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TimingReference && timingGroupAid.equals(((TimingReference) obj).timingGroupAid)
                && references.equals(((TimingReference) obj).references);
    }

    @Override
    public int hashCode() {
        return timingGroupAid.hashCode();
    }

    @Override
    public String toString() {
        // For group "G" with only FIRST set to "R1", this gives "G:[FIRST=R1]".
        return timingGroupAid + ":" + references.values();
    }
}
