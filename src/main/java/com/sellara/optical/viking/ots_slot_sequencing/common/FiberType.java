package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * The fiber types a passive OTS can be set to, by their TL1 names.
 */
public enum FiberType {
    NDSF("NDSF"), DSF("DSF"), ELEAF("ELEAF"), TWC("TWC"), TWRS("TWRS"), LS("LS"), TERA("TERA");

    private final String tl1Name;

    FiberType(String tl1Name) {
        this.tl1Name = tl1Name;
    }

    public String getTl1Name() {
        return tl1Name;
    }

    @Override
    public String toString() {
        // Shows the name from the texts bundle, keyed by the TL1 name; use getTl1Name for
        // commands.
        return OtsSlotSequencingResourceAdapter.smFacilityBundle.getStringSafely(tl1Name);
    }
}
