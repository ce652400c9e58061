package com.sellara.optical.viking.performance.model.data.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Objects;

/**
 * The shelf, slot, sub-slot, port and sub-port that the performance views filter on, as their
 * selectors show them ("NONE" where a level is absent).
 */
public class ShelfLevelInput {

    private static final String ALL = "ALL";
    private static final String NONE = "NONE";

    private final String shelf;
    private final String slot;
    private final String subSlot;
    private final String port;
    private final String subPort;
    /**
     * Left out of equals and hashCode, so two inputs with the same levels are equal whatever their
     * ids.
     */
    private VikingId vikingId;

    public ShelfLevelInput(String shelf, String slot, String subSlot, String port, String subPort) {
        this.shelf = shelf;
        this.slot = slot;
        this.subSlot = subSlot;
        this.port = port;
        this.subPort = subPort;
    }

    public String getShelf() {
        return shelf;
    }

    public String getSlot() {
        return slot;
    }

    public String getSubSlot() {
        return subSlot;
    }

    public String getPort() {
        return port;
    }

    public String getSubPort() {
        return subPort;
    }

    public VikingId getVikingId() {
        return vikingId;
    }

    public void setVikingId(VikingId vikingId) {
        this.vikingId = vikingId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ShelfLevelInput)) {
            return false;
        }
        ShelfLevelInput other = (ShelfLevelInput) obj;
        return Objects.equals(shelf, other.shelf) && Objects.equals(slot, other.slot)
                && Objects.equals(subSlot, other.subSlot) && Objects.equals(port, other.port)
                && Objects.equals(subPort, other.subPort);
    }

    @Override
    public int hashCode() {
        return Objects.hash(shelf, slot, subSlot, port, subPort);
    }

    /** The levels of the facility: shelf, slot, sub-slot, port, sub-port; NONE where it has none. */
    public static String[] levels(FacilityI facility) {
        // The shelf is always a number, and the slot and port go through level(). The sub-slot and
        // sub-port are read only when their number is above 0.
        IdI id = facility.getId();
        return new String[] { String.valueOf(id.getShelfId()), level(id.getSlotString()),
                id.getSubSlot() > 0 ? level(id.getSubSlotString()) : NONE, level(id.getPortString()),
                id.getSubPort() > 0 ? level(id.getSubPortString()) : NONE };
    }

    private static String level(String value) {
        // Null, empty and "0" all mean the level is absent, so each becomes NONE, the same text
        // the selectors show.
        return value == null || value.isEmpty() || "0".equals(value) ? NONE : value;
    }

    /** Whether the levels match each filter given, from the shelf down (a null or ALL filter matches any). */
    public static boolean matches(String[] levels, String... filters) {
        // Filters compare by position, shelf first. With fewer filters than levels, only the
        // leading levels are checked. The filters must never outnumber the levels.
        for (int i = 0; i < filters.length; i++) {
            if (filters[i] != null && !ALL.equals(filters[i]) && !filters[i].equals(levels[i])) {
                return false;
            }
        }
        return true;
    }
}
