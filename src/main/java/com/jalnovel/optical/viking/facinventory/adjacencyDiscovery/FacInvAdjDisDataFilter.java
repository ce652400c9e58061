/*
 * Holds one filter-panel selection of shelf, facility type, slot and port and tests adjacency
 * discovery records against it. setFilter copies the panel's choices, and accept then requires the
 * record to have an AID, its shelf to equal the chosen shelf exactly, and each of type, slot and
 * port to match or be a wildcard.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.FacilityTypeFilter;

/**
 * The shelf, facility type, slot and port chosen in the filter panel; "All" (or nothing) in a
 * field takes every value.
 */
public class FacInvAdjDisDataFilter implements FIADDataFilterInterface {

    private static final String ALL = "All";

    /**
     * Starts at -1 and has no "All" wildcard, so a filter never set from the panel accepts only
     * records whose AID reports shelf -1.
     */
    private int shelf = -1;
    private String type = ALL;
    private String slot = ALL;
    private String port = ALL;

    public FacInvAdjDisDataFilter() {
    }

    public FacInvAdjDisDataFilter(FacInvAdjDisDataFilter filter) {
        shelf = filter.shelf;
        type = filter.type;
        slot = filter.slot;
        port = filter.port;
    }

    /** Takes the selections of the filter panel. */
    public void setFilter(FacInvAdjDisFilter panel) {
        shelf = panel.getSelectedShelf();
        Object selectedType = panel.getSelectedValue(FacilityTypeFilter.TYPE);
        // A ConstantI selection gives its key, a null selection becomes "All", and any other
        // object gives its toString.
        type = selectedType instanceof ConstantI ? ((ConstantI) selectedType).getKey()
                : selectedType == null ? ALL : selectedType.toString();
        slot = panel.getSelectedSlotStr();
        port = panel.getSelectedPortStr();
    }

    public int getShelf() {
        return shelf;
    }

    public boolean accept(AdjacencyDiscoveryData data) {
        FIADAid aid = data.getFIADAid();
        return aid != null && aid.getShelfNumber() == shelf && matches(type, aid.getType())
                && matches(slot, Integer.toString(aid.getSlot())) && matches(port, aid.getPort());
    }

    private static boolean matches(String selected, String value) {
        // A null, empty or "All" selection (in any letter case) accepts every value; otherwise the
        // match is exact and case-sensitive, so a slot selection of "3" matches a record whose
        // slot is 3.
        return selected == null || selected.isEmpty() || ALL.equalsIgnoreCase(selected) || selected.equals(value);
    }
}
