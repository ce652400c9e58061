package com.sellara.optical.viking.visualization.zui.lib;

import java.util.Arrays;

/**
 * Identifies a module in the ZUI: its id segments (the first one names the module class) and,
 * for an item inside the module, the id string of that sub-component. Without a sub-component the
 * id string of the module itself stands for it.
 */
public class GenericModuleId {

    public static final String SEPARATOR = "-";

    private final String[] idSegments;

    private final String idString;

    private final String subComponentIdString;

    public GenericModuleId(String[] idSegments) {
        this(idSegments, null);
    }

    public GenericModuleId(String[] idSegments, String subComponentIdString) {
        if (idSegments == null || idSegments.length == 0) {
            throw new IllegalArgumentException("A module id needs at least one segment");
        }
        // Keep a private copy so a later change to the caller's array cannot alter the segments or
        // leave idString out of step with them.
        this.idSegments = idSegments.clone();
        // Segments {"a", "b"} give "a-b". Equality uses this string, so {"a-b"} and {"a", "b"}
        // make equal ids.
        this.idString = String.join(SEPARATOR, this.idSegments);
        // With no sub-component the id string stands in, so this field is never null. Passing the
        // id string itself gives an id equal to passing null.
        this.subComponentIdString = subComponentIdString == null ? this.idString : subComponentIdString;
    }

    public String[] getIdSegments() {
        // A copy, so callers cannot change the segments.
        return this.idSegments.clone();
    }

    /**
     * @return the segment at index, or null when there is none
     */
    public String getIdSegment(int index) {
        return index >= 0 && index < this.idSegments.length ? this.idSegments[index] : null;
    }

    public int getSegmentCount() {
        return this.idSegments.length;
    }

    public String[] getAllButFirstIdSegments() {
        // With a single segment this is an empty array.
        return Arrays.copyOfRange(this.idSegments, 1, this.idSegments.length);
    }

    public String getIdString() {
        return this.idString;
    }

    public String getSubComponentIdString() {
        return this.subComponentIdString;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Classes must match exactly, so a GroupModuleId never equals a TraceModuleId with the
        // same segments.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        GenericModuleId other = (GenericModuleId) obj;
        return this.idString.equals(other.idString) && this.subComponentIdString.equals(other.subComponentIdString);
    }

    @Override
    public int hashCode() {
        return 31 * this.idString.hashCode() + this.subComponentIdString.hashCode();
    }

    @Override
    public String toString() {
        return this.subComponentIdString;
    }
}
