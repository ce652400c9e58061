package com.jalnovel.optical.viking.synchronization;

import java.util.Objects;

/**
 * A timing group and one equipment in it. An equipment without a timing group of its own belongs
 * to the group of its shelf. Timing groups sort by their name, so a sorted set holds each group once.
 */
public class TimingGroup implements Comparable<TimingGroup> {

    /**
     * Only the name is used by compareTo; the equipment AID counts only for equals and hashCode.
     */
    private final String name;
    private final String equipmentAid;

    public TimingGroup() {
        this(null, null);
    }

    public TimingGroup(String name, String equipmentAid) {
        this.name = name;
        this.equipmentAid = equipmentAid;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TimingGroup)) {
            return false;
        }
        TimingGroup other = (TimingGroup) obj;
        return Objects.equals(this.name, other.name) && Objects.equals(this.equipmentAid, other.equipmentAid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.equipmentAid);
    }

    @Override
    public int compareTo(TimingGroup other) {
        // Compares by name alone, so two groups with the same name and different equipment compare
        // as equal and a sorted set keeps only one. A null name sorts as the text "null".
        return String.valueOf(this.name).compareTo(String.valueOf(other.name));
    }

    @Override
    public String toString() {
        return this.name;
    }
}
