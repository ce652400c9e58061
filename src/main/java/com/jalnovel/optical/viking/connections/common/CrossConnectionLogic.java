package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingPayloadRateI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

/**
 * Helpers of the cross-connection views and events.
 */
public final class CrossConnectionLogic {

    private CrossConnectionLogic() {
    }

    /**
     * @return the rate as a Viking payload rate, or null when it is not one (or null)
     */
    public static VikingPayloadRateI getVikingPayloadRateIObject(PayloadRateI rate) {
        // instanceof is false for null, so a null rate gives null without a separate check.
        return rate instanceof VikingPayloadRateI ? (VikingPayloadRateI) rate : null;
    }

    /**
     * @return the rate as a Viking facility rate, or null when it is not one (or null)
     */
    public static VikingFacilityRateI getVikingFacilityRateIObject(FacilityRateI rate) {
        return rate instanceof VikingFacilityRateI ? (VikingFacilityRateI) rate : null;
    }

    /**
     * Finds the facility an end point is on.
     * <p>
     * The end point is a facility AID or a payload AID (a facility AID followed by payload
     * indexes). The facility with that AID is taken first; otherwise the last "-" segments of
     * the end point are dropped one by one, and a facility whose AID (type included) or whose
     * AID without its type matches what is left is taken.
     *
     * @param endPoint the AID of the end point
     * @param model the model of the connections
     * @return the facility, or null when none matches
     */
    public static FacilityI findFacility(String endPoint, ConnectionsModel model) {
        if (endPoint == null || model == null) {
            return null;
        }
        return findFacility(endPoint, model.getEquipmentModel());
    }

    /**
     * @see #findFacility(String, ConnectionsModel)
     */
    public static FacilityI findFacility(String endPoint, EquipmentModelI equipmentModel) {
        // Only an EquipmentModel is searched, since its equipment list is read; any other
        // EquipmentModelI gives null.
        if (endPoint == null || !(equipmentModel instanceof EquipmentModel)) {
            return null;
        }
        // Each pass drops the last "-" segment; for example, "X-1-2-3" tries "X-1-2-3", then
        // "X-1-2", then "X-1", then "X".
        String wanted = endPoint.trim();
        while (wanted.length() > 0) {
            FacilityI found = findFacilityWithAid(wanted, (EquipmentModel) equipmentModel);
            if (found != null) {
                return found;
            }
            int cut = wanted.lastIndexOf('-');
            // No dash, or a dash only at the start, ends the search, so an empty string is never
            // looked up.
            if (cut <= 0) {
                break;
            }
            wanted = wanted.substring(0, cut);
        }
        return null;
    }

    /**
     * An AID equal to the facility's (case ignored) is returned at once. Otherwise the first
     * facility whose AID matches past its type is kept, and it is taken only when no exact match
     * follows.
     */
    private static FacilityI findFacilityWithAid(String aid, EquipmentModel equipmentModel) {
        String numbers = stripType(aid);
        FacilityI numbersMatch = null;
        for (VikingEquipmentI eqp : equipmentModel.getData()) {
            FacilityI[] facilities = eqp.getFacilities();
            if (facilities == null) {
                continue;
            }
            for (FacilityI fac : facilities) {
                String facAid = fac.getAID();
                if (facAid == null) {
                    continue;
                }
                if (facAid.equalsIgnoreCase(aid)) {
                    return fac;
                }
                // The dash check keeps an AID without a type part from matching: it would strip to
                // the same text as every facility AID without a dash.
                if (numbersMatch == null && aid.indexOf('-') > 0 && stripType(facAid).equals(numbers)) {
                    numbersMatch = fac;
                }
            }
        }
        return numbersMatch;
    }

    /**
     * The AID past its first dash, for example "1-2" for "X-1-2"; empty when there is no dash.
     */
    private static String stripType(String aid) {
        int dash = aid.indexOf('-');
        return dash < 0 ? "" : aid.substring(dash + 1);
    }

    /**
     * Works out again the text shown for a connection and its end points.
     */
    public static void evaluateCrossConnectionDisplay(CrossConnection connection) {
        if (connection == null) {
            return;
        }
        // Any end point may be null and is then skipped. The end points are worked out before the
        // connection's own text.
        if (connection.from != null) {
            connection.from.evaluateEndpointDisplay();
        }
        if (connection.to != null) {
            connection.to.evaluateEndpointDisplay();
        }
        if (connection.mate != null) {
            connection.mate.evaluateEndpointDisplay();
        }
        connection.evaluateDisplayString();
    }

    /**
     * The text shown for an end point on a FLEX facility: the AID of the facility.
     *
     * @param flexFacility the FLEX facility
     * @param endPointString the text of the end point, used when the facility has no AID
     * @return the text
     */
    public static String calculateDisplayStringForFlexEndpoint(FacilityI flexFacility, String endPointString) {
        // A null facility, or one without an AID, falls back to the end point's text.
        String aid = flexFacility == null ? null : flexFacility.getAID();
        return aid != null ? aid : endPointString;
    }

    /**
     * @return the equipment holding the facility, or null
     */
    public static EquipmentI findEquipment(FacilityI facility, EquipmentModelI equipmentModel) {
        // Both nulls are answered here, before the model is asked.
        if (facility == null || equipmentModel == null) {
            return null;
        }
        return equipmentModel.findEquipment(facility);
    }
}
