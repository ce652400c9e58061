package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.common.model.ModelFilter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.util.ShelfSelector;

/**
 * Picks cross-connections by the rate, shelf, slot and port of their end points. A property
 * that is absent or {@link ModelFilter#ALL} matches everything; a connection is included when
 * its "from" or its "to" end point matches every property given.
 */
public class CrossConnectionsRateFilter extends ModelFilter<CrossConnection> {

    /** Property: the key of the payload rate. */
    public static final String RATE = "Rate";
    /** Property: the shelf, under the label of the shelf selector that gives it. */
    public static final String SHELF = ShelfSelector.SHELF_STRING;
    /** Property: the slot. */
    public static final String SLOT = "Slot";
    /** Property: the port. */
    public static final String PORT = "Port";

    @Override
    public boolean isIncluded(CrossConnection connection) {
        if (connection == null) {
            return false;
        }
        // Either end point matching is enough; a connection whose two end points are null is left
        // out.
        return matches(connection.from) || matches(connection.to);
    }

    private boolean matches(ConnectionEndPoint endPoint) {
        if (endPoint == null) {
            return false;
        }
        // A missing rate, equipment or facility gives a null value, which matches only a property
        // that is absent or ALL.
        String rate = endPoint.getPayloadRate() == null ? null : endPoint.getPayloadRate().getKey();
        EquipmentI eqp = endPoint.getEquipment();
        IdI eqpId = eqp == null ? null : eqp.getId();
        IdI facId = endPoint.getFacility() == null ? null : endPoint.getFacility().getId();
        // Shelf, slot and port are compared as decimal text, so a property of "03" does not match
        // port 3.
        return matches(RATE, rate)
                && matches(SHELF, eqpId == null ? null : Integer.toString(eqpId.getShelfId()))
                && matches(SLOT, eqpId == null ? null : Integer.toString(eqpId.getSlot()))
                && matches(PORT, facId == null ? null : Integer.toString(facId.getPort()));
    }

    private boolean matches(String property, String value) {
        Object wanted = getProperty(property);
        // The property is compared as text with case ignored, both against ALL and against the
        // value.
        if (wanted == null || ALL.equalsIgnoreCase(wanted.toString())) {
            return true;
        }
        return value != null && value.equalsIgnoreCase(wanted.toString());
    }
}
