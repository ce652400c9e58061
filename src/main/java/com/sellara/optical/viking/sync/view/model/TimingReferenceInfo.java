/*
 * Holds the timing mode of a timing group and four reference source entries, each a plain bean of
 * strings. The main view shows the four entries as the rows of its reference table, reading their
 * fields through getters named after its PropertyValueFactory columns. The getters hand out the
 * live entry objects, so changes made through them change this object. copy makes an independent
 * object for editing.
 */
package com.sellara.optical.viking.sync.view.model;

/**
 * The timing generation of a timing group as the synchronization views show it: its timing mode
 * and its four reference sources.
 */
public class TimingReferenceInfo {

    /**
     * One reference source with its state and incoming sync status messages.
     */
    public static class TimingReferenceEntry {

        /**
         * These field names must match MainWindowControl's column names, such as sourceAid and
         * incomingSSMCurr, since those columns find the getters by name.
         */
        private String sourceAid;
        private String sourceState;
        private String incomingSSM;
        private String incomingSSMCurr;
        private String incomingSSMProv;

        public String getSourceAid() {
            return sourceAid;
        }

        public void setSourceAid(String sourceAid) {
            this.sourceAid = sourceAid;
        }

        public String getSourceState() {
            return sourceState;
        }

        public void setSourceState(String sourceState) {
            this.sourceState = sourceState;
        }

        public String getIncomingSSM() {
            return incomingSSM;
        }

        public void setIncomingSSM(String incomingSSM) {
            this.incomingSSM = incomingSSM;
        }

        public String getIncomingSSMCurr() {
            return incomingSSMCurr;
        }

        public void setIncomingSSMCurr(String incomingSSMCurr) {
            this.incomingSSMCurr = incomingSSMCurr;
        }

        public String getIncomingSSMProv() {
            return incomingSSMProv;
        }

        public void setIncomingSSMProv(String incomingSSMProv) {
            this.incomingSSMProv = incomingSSMProv;
        }

        /**
         * Copies field by field. Strings are immutable, so sharing them keeps the copy
         * independent. The method is private, but the enclosing class may still call it.
         */
        private TimingReferenceEntry copy() {
            TimingReferenceEntry entry = new TimingReferenceEntry();
            entry.sourceAid = sourceAid;
            entry.sourceState = sourceState;
            entry.incomingSSM = incomingSSM;
            entry.incomingSSMCurr = incomingSSMCurr;
            entry.incomingSSMProv = incomingSSMProv;
            return entry;
        }
    }

    private String timingGroupAid;
    private String timingMode;
    /**
     * Each entry starts as an empty object with all fields null, so a fresh info still gives four
     * non-null table rows.
     */
    private TimingReferenceEntry firstEntry = new TimingReferenceEntry();
    private TimingReferenceEntry secondEntry = new TimingReferenceEntry();
    private TimingReferenceEntry thirdEntry = new TimingReferenceEntry();
    private TimingReferenceEntry fourthEntry = new TimingReferenceEntry();

    /**
     * @return a copy whose entries can be changed without changing the given reference
     */
    public static TimingReferenceInfo copy(TimingReferenceInfo reference) {
        // Copies the AID and mode and gives each of the four slots a new entry. All four entries
        // must be non-null; this holds unless a setter stored null.
        TimingReferenceInfo info = new TimingReferenceInfo();
        info.timingGroupAid = reference.timingGroupAid;
        info.timingMode = reference.timingMode;
        info.firstEntry = reference.firstEntry.copy();
        info.secondEntry = reference.secondEntry.copy();
        info.thirdEntry = reference.thirdEntry.copy();
        info.fourthEntry = reference.fourthEntry.copy();
        return info;
    }

    public String getTimingGroupAid() {
        return timingGroupAid;
    }

    public void setTimingGroupAid(String timingGroupAid) {
        this.timingGroupAid = timingGroupAid;
    }

    public String getTimingMode() {
        return timingMode;
    }

    public void setTimingMode(String timingMode) {
        this.timingMode = timingMode;
    }

    public TimingReferenceEntry getFirstEntry() {
        return firstEntry;
    }

    /**
     * Stores the given object itself, not a copy, so the caller shares it with this info.
     */
    public void setFirstEntry(TimingReferenceEntry firstEntry) {
        this.firstEntry = firstEntry;
    }

    public TimingReferenceEntry getSecondEntry() {
        return secondEntry;
    }

    public void setSecondEntry(TimingReferenceEntry secondEntry) {
        this.secondEntry = secondEntry;
    }

    public TimingReferenceEntry getThirdEntry() {
        return thirdEntry;
    }

    public void setThirdEntry(TimingReferenceEntry thirdEntry) {
        this.thirdEntry = thirdEntry;
    }

    public TimingReferenceEntry getFourthEntry() {
        return fourthEntry;
    }

    public void setFourthEntry(TimingReferenceEntry fourthEntry) {
        this.fourthEntry = fourthEntry;
    }
}
