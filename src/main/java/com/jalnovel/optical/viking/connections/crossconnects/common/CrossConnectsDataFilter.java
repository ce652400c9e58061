package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;
import com.jalnovel.optical.viking.connections.crossconnects.client.CrossConnectFilter;

/**
 * Picks the cross-connects of a payload rate on a shelf, slot and port, as chosen in the
 * cross-connect filter panel (or for a whole shelf and rate, when the model retrieves the
 * cross-connects rate by rate). A cross-connect is included when its rate matches and its "from"
 * or "to" end point is on the shelf, slot and port; a property that is absent or "All" matches
 * everything.
 * <p>
 * The filter also gives the AID the cross-connects are retrieved with: rate-shelf-ALL.
 */
public class CrossConnectsDataFilter extends ModelFilter<CrossConnect> {

    /** The properties, named as the filter panel names its choices. */
    public static final String RATE = "Rate:";

    public static final String SHELF = "Shelf:";

    public static final String SLOT = "Slot:";

    public static final String PORT = "Port:";

    private static final String ALL_TEXT = "All";

    private String retrieveAid;

    public CrossConnectsDataFilter() {
        // Registers "All" as the wild card value of this filter.
        addWildCard(ALL_TEXT);
    }

    /**
     * Takes the rate, shelf, slot and port chosen in the filter panel.
     */
    public void setFilter(CrossConnectFilter filter) {
        addProperty(RATE, valueOrAll(filter.getSelectedValue(CrossConnectFilter.RATE)));
        addProperty(SHELF, valueOrAll(filter.getSelectedValue(CrossConnectFilter.SHELF)));
        addProperty(SLOT, valueOrAll(filter.getSelectedValue(CrossConnectFilter.SLOT)));
        addProperty(PORT, valueOrAll(filter.getSelectedValue(CrossConnectFilter.PORT)));
        Object rate = getProperty(RATE);
        Object shelf = getProperty(SHELF);
        // An AID is built only when both a rate and a shelf are chosen. A rate with key K on shelf
        // 3 gives "K-3-ALL". Null means every cross-connect is retrieved, and the properties then
        // filter the result.
        retrieveAid = isAll(rate) || isAll(shelf) ? null : keyOf(rate) + "-" + keyOf(shelf) + "-ALL";
    }

    /**
     * Picks all the cross-connects of the rate on the shelf, retrieved with rate-shelf-ALL.
     */
    public void setFilterAndAid(int shelf, PayloadRateI rate) {
        addProperty(RATE, rate == null ? ALL_TEXT : rate.getKey());
        addProperty(SHELF, Integer.toString(shelf));
        addProperty(SLOT, ALL_TEXT);
        addProperty(PORT, ALL_TEXT);
        // Without a rate there is no AID, but the shelf still filters the result.
        retrieveAid = rate == null ? null : rate.getKey() + "-" + shelf + "-ALL";
    }

    /** The AID the cross-connects of the filter are retrieved with, or null for all of them. */
    public String getRetrieveAid() {
        return retrieveAid;
    }

    @Override
    public boolean isIncluded(CrossConnect connection) {
        if (connection == null) {
            return false;
        }
        // Each end point must match every property by itself. One end on the chosen shelf and the
        // other on the chosen slot does not include the connection.
        return matches(connection.from) || matches(connection.to);
    }

    private boolean matches(ConnectionEndPoint endPoint) {
        if (endPoint == null) {
            return false;
        }
        PayloadRateI rate = endPoint.getPayloadRate();
        EquipmentI eqp = endPoint.getEquipment();
        FacilityI fac = endPoint.getFacility();
        IdI eqpId = eqp == null ? null : eqp.getId();
        IdI facId = fac == null ? null : fac.getId();
        if (!matches(RATE, rate == null ? null : rate.getKey())) {
            return false;
        }
        Object shelf = getProperty(SHELF);
        // The shelf is compared as text with the card's shelf number. keyOf turns a MemberShelf
        // into that number first.
        if (!isAll(shelf) && (eqpId == null || !keyOf(shelf).equals(Integer.toString(eqpId.getShelfId())))) {
            return false;
        }
        Object slot = getProperty(SLOT);
        if (!isAll(slot)) {
            if (eqpId == null) {
                return false;
            }
            // A slot given as an id must match both the shelf and the slot. A slot given as text
            // matches either the slot number or the card's AID.
            if (slot instanceof IdI) {
                IdI slotId = (IdI) slot;
                if (slotId.getShelfId() != eqpId.getShelfId() || slotId.getSlot() != eqpId.getSlot()) {
                    return false;
                }
            } else if (!keyOf(slot).equals(Integer.toString(eqpId.getSlot()))
                    && !keyOf(slot).equals(eqp.getAID())) {
                return false;
            }
        }
        Object port = getProperty(PORT);
        if (!isAll(port)) {
            if (facId == null) {
                return false;
            }
            if (port instanceof IdI) {
                // Only the port number is compared here, because shelf and slot were checked
                // above.
                return ((IdI) port).getPort() == facId.getPort();
            }
            return keyOf(port).equals(Integer.toString(facId.getPort())) || keyOf(port).equals(fac.getAID());
        }
        return true;
    }

    private boolean matches(String property, String value) {
        Object wanted = getProperty(property);
        // Compared ignoring case. An end point without a rate fails unless the rate is "All".
        return isAll(wanted) || (value != null && value.equalsIgnoreCase(keyOf(wanted)));
    }

    private static Object valueOrAll(Object value) {
        return value == null ? ALL_TEXT : value;
    }

    private static boolean isAll(Object value) {
        // Null, "All" and the inherited ALL value, the last two ignoring case, all match
        // everything.
        return value == null || ALL_TEXT.equalsIgnoreCase(value.toString()) || ALL.equalsIgnoreCase(value.toString());
    }

    private static String keyOf(Object value) {
        // The order matters: a constant's key first, then a member shelf's number, then toString.
        // A null value becomes "null".
        if (value instanceof com.jalnovel.optical.equipment.ConstantI) {
            return ((com.jalnovel.optical.equipment.ConstantI) value).getKey();
        }
        if (value instanceof com.jalnovel.optical.viking.memberShelf.MemberShelf) {
            return Integer.toString(((com.jalnovel.optical.viking.memberShelf.MemberShelf) value).getShelfNumber());
        }
        return String.valueOf(value);
    }
}
