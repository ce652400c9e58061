package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSFilter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.util.Constant;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Rules of the photonic connection screens: which kinds of connection can be added, and whether a
 * connection on a piece of equipment takes the active parameter. The model of the screen open last
 * is kept to look up the OTSs of the element.
 */
public final class PhotonicConnectionLogic implements PhotonicConnectionResourcesI {

    /**
     * This is set by getCrossConnectTypeChoices. Until that runs, isActiveParamRequired answers
     * true for everything but the CCMDs.
     */
    private static PhotonicConnectionModel photonicConnectionModel;

    private PhotonicConnectionLogic() {
    }

    /**
     * The kinds of connection the element supports: one way only when some supported equipment
     * allows it (two-way-only equipment of a T-series shelf does not).
     */
    public static Vector<Constant> getCrossConnectTypeChoices(PayloadRateI rate, PhotonicConnectionModel model) {
        photonicConnectionModel = model;
        // The session is assumed to be a Viking with a VikingShelfModel, or this cast throws.
        boolean tSeries = ((VikingShelfModel) ((Viking) model.getCurSession()).getShelfModel()).isTSeriesShelf();
        boolean oneWaySupported = false;
        for (Object eqp : model.getEquipmentModel().getData()) {
            String key = ((EquipmentI) eqp).getType().getKey();
            // On a T-series shelf, two-way-only equipment does not count towards one way.
            if (supportedEquipList.contains(key) && !(tSeries && twoWayTSeriesEqpt.contains(key))) {
                oneWaySupported = true;
                break;
            }
        }
        Vector<Constant> choices = new Vector<Constant>();
        for (Constant type : model.getSupportedCrossConnectTypes().allValues) {
            // Only ONEWAY is ever dropped; every other supported kind is kept.
            if (oneWaySupported || !type.key.equals(CrossConnectionConstants.ONEWAY.key)) {
                choices.add(type);
            }
        }
        return choices;
    }

    /**
     * Whether a connection on the equipment takes the active parameter: not on the CCMDs, nor on
     * equipment of an amplifier OTS or of an add/drop OTS that routes automatically, nor where no
     * equipment is chosen yet.
     */
    public static boolean isActiveParamRequired(EquipmentI eqp) {
        if (eqp == null) {
            // the other end point's equipment is not chosen yet
            return false;
        }
        String type = eqp.getEqpBaseString();
        // The CCMD types are matched ignoring case.
        if ("CCMD8X16".equalsIgnoreCase(type) || "CCMD8X4".equalsIgnoreCase(type)
                || "CCMD16X12".equalsIgnoreCase(type) || "CCMD12".equalsIgnoreCase(type)) {
            return false;
        }
        // Without a model or OTSs to look at, the parameter is required.
        if (photonicConnectionModel == null || photonicConnectionModel.getOtsModel() == null) {
            return true;
        }
        OTSFilter filter = new OTSFilter();
        // Only the OTSs on the equipment's own shelf are looked at.
        filter.addProperty("Shelf", String.valueOf(eqp.getId().getShelfId()));
        for (Object o : photonicConnectionModel.getOtsModel().getData((ModelFilterI) filter)) {
            PropertiesI ots = (PropertiesI) o;
            Object subType = ots.getPropertyValue("SUBTYPE");
            // Add/drop OTSs count only when AUTOROUTE is ENABLE.
            boolean autoRouted = ("ROADM".equals(subType) || "COADM".equals(subType) || "DIOADM".equals(subType)
                    || "TOADM".equals(subType)) && "ENABLE".equals(ots.getPropertyValue("AUTOROUTE"));
            if (("AMP".equals(subType) || autoRouted) && isInOTS(ots, eqp)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the OTS names the equipment in a role other than a cascaded, drop or ASE LIM, or, on
     * a DIOADM, a role other than a CMD. A SLIC never counts.
     */
    private static boolean isInOTS(PropertiesI ots, EquipmentI eqp) {
        Enumeration names = ots.propertyNames();
        while (names.hasMoreElements()) {
            String key = names.nextElement().toString();
            // The equipment is found under any property whose value equals its AID.
            if (eqp.getAID().equals(ots.getPropertyValue(key))) {
                boolean limRole = key.equalsIgnoreCase("CASLIM") || key.equalsIgnoreCase("DROPLIM")
                        || key.startsWith("ASE") || (!key.startsWith("CMD") && "DIOADM".equals(ots.getPropertyValue("SUBTYPE")));
                // SLIC equipment is recognized by its text, not its type.
                if (!limRole && !eqp.toString().startsWith("SLIC")) {
                    return true;
                }
            }
        }
        return false;
    }
}
