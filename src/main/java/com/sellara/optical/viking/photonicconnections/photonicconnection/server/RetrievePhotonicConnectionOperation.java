/*
 * Builds an RTRV-CRS-<rate> command and turns each response line into photonic connection data for
 * the model. parseLine drives the flow: getNamedItems collects the NAME=VALUE fields, and
 * parseConnection resolves both AIDs through parseEndPoint and findFacility against the equipment
 * model. accept then decides whether a valid connection is stored. Subclasses override
 * parseConnection, accept and rejected to change how lines are parsed, filtered or reported when
 * unusable.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.server.CommandResourceAdapter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Retrieves the photonic connections of a rate (RTRV-CRS-rate) and puts those the model's filters
 * include into the model.
 */
public class RetrievePhotonicConnectionOperation extends ConnectionTL1Operation {

    protected final EquipmentModelI eqpModel;

    protected final PayloadRateI rate;

    /**
     * With only one AID given, the other side gets the wildcard; with neither, no AID is set.
     */
    public RetrievePhotonicConnectionOperation(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid,
            String aToAid, PhotonicConnectionDataFilterI theFilter) {
        super(model.getCurSession(), model);
        eqpModel = model.getEquipmentModel();
        rate = aRate;
        // rate must be assigned first, because getLocalizedCommand reads rate.getKey().
        setCommand(getLocalizedCommand());
        String all = CommandResourceAdapter.resources.getStringSafely("TL1_ALL");
        if (aFromAid != null || aToAid != null) {
            setAID(aFromAid != null ? aFromAid : all, aToAid != null ? aToAid : all);
        }
    }

    @Override
    protected String getLocalizedCommand() {
        // The verb and the dash come from the resource bundle and the rate key is appended, so the
        // command text depends on the rate given to the constructor.
        return CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND")
                + CommandResourceAdapter.resources.getStringSafely("DASH") + rate.getKey();
    }

    @Override
    protected void parseLine(TL1Line line) {
        PhotonicConnectionModel photonicModel = (PhotonicConnectionModel) model;
        PhotonicConnectionDataI connection = parseConnection(line, getNamedItems(line));
        // A null or invalid connection goes to rejected, which does nothing in this class. The
        // refresh time follows the model's modified time only after a connection has been added,
        // and only when that time is set.
        if (connection == null || !connection.isValid()) {
            rejected(line);
        } else if (accept(connection)) {
            photonicModel.addPhotonicConnectionData(connection);
            if (photonicModel.getModifiedTime() != null) {
                photonicModel.setRefreshTime(photonicModel.getModifiedTime());
            }
        }
    }

    /** @return whether the connection goes into the model: when the model's filters include it */
    protected boolean accept(PhotonicConnectionDataI connection) {
        return ((PhotonicConnectionModel) model).isIncluded(connection);
    }

    /** Told of a line whose end points are not known. */
    protected void rejected(TL1Line line) {
    }

    /**
     * Collects the line's name items into a map; when a NAME repeats, HashMap.put keeps the last
     * value.
     */
    protected static Map<String, String> getNamedItems(TL1Line line) {
        Map<String, String> items = new HashMap<String, String>();
        while (line.hasMoreNameItems()) {
            TL1Token item = line.getNextNameItem();
            items.put(item.key, item.value);
        }
        return items;
    }

    /**
     * The cross-connect type is named by the first field of the line's second block, and the
     * result of find is cast to CrossConnectType.
     */
    protected CrossConnectType getType(TL1Line line) {
        return (CrossConnectType) ((PhotonicConnectionModel) model).getSupportedCrossConnectTypes()
                .find(line.getItem(1, 0));
    }

    /**
     * @return the connection of the line, null when an end point is not known
     */
    protected PhotonicConnectionDataI parseConnection(TL1Line line, Map<String, String> items) {
        // The first block of the line holds the from AID at position 0 and the to AID at position
        // 1.
        PhotonicEndPoint fromEndPoint = parseEndPoint(line.getItem(0, 0), rate);
        PhotonicEndPoint toEndPoint = parseEndPoint(line.getItem(0, 1), rate);
        if (fromEndPoint == null || toEndPoint == null) {
            return null;
        }
        // A missing CKTID or MISMATCH becomes an empty string. DOCCARE, BROADCAST and DERIVED are
        // true only for the exact text TRUE, so a missing or lowercase value gives false. Other
        // absent items are passed on as null.
        String connid = items.get("CKTID");
        String mismatch = items.get("MISMATCH");
        return new PhotonicConnectionData(connid == null ? "" : connid, fromEndPoint, toEndPoint,
                items.get("PAIREDCRS"), items.get("SOURCEPORT"), items.get("DESTPORT"), rate, getType(line),
                "TRUE".equals(items.get("DOCCARE")), mismatch == null ? "" : mismatch,
                "TRUE".equals(items.get("BROADCAST")), "TRUE".equals(items.get("DERIVED")), items.get("CST"),
                items.get("FROMCHSTATUS"), items.get("TOCHSTATUS"), items.get("ACTIVE"), items.get("CRSAUTODELETE"),
                items.get("EXPRESSDELETE"), items.get("PRIME"), items.get("SNCCKTID"), items.get("PORTTRAIL"));
    }

    /**
     * @return the end point of the AID, null when its facility or equipment is not known or the AID
     *         names the bare facility
     */
    public PhotonicEndPoint parseEndPoint(String pldString, PayloadRateI aRate) {
        // Gives null when there is no facility, no equipment, no bandwidth, or a bandwidth that
        // cannot make a payload id of this rate. It also gives null when the rebuilt AID equals
        // the facility AID, because a bare facility is not a channel end point.
        FacilityI fac = findFacility(pldString);
        if (fac == null) {
            return null;
        }
        EquipmentI eqp = eqpModel.findEquipment(fac.getId());
        String endPointAid = getEndPointAID(pldString, fac);
        if (eqp == null || endPointAid.equals(fac.getAID()) || fac.getBandwidth() == null
                || fac.getBandwidth().createPayloadId(aRate) == null) {
            return null;
        }
        // The last dash-separated block of the rebuilt AID is the payload text; for OCH-1-5-3-12
        // that is 12.
        String[] blocks = endPointAid.split("-");
        PayloadIdI pld = fac.getBandwidth().createPayloadId(aRate, blocks[blocks.length - 1]);
        return pld == null ? null : new PhotonicEndPoint(eqp, fac, pld, aRate);
    }

    /**
     * @return the OCH facility of the end point AID, null when no equipment is found for it
     */
    public FacilityI findFacility(String payloadString) {
        // The OCH facility is looked up only when the equipment model knows the equipment of the
        // parsed id.
        Id id = new VikingId(payloadString, false, true);
        return eqpModel.findEquipment(id) == null ? null : ((PhotonicConnectionModel) model).getOchfacility(id);
    }

    /** The first block of the facility AID and the rest of the payload AID. */
    private static String getEndPointAID(String payloadAid, FacilityI fac) {
        // Keeps the facility AID's first block and appends everything from the payload AID's first
        // dash. For example, facility OCH-1-5-3 with payload AID ADJ-1-5-3-12 gives OCH-1-5-3-12,
        // and a payload AID without a dash gives OCH.
        String facAid = fac.getAID();
        int facDash = facAid.indexOf('-');
        int pldDash = payloadAid.indexOf('-');
        return (facDash < 0 ? facAid : facAid.substring(0, facDash)) + (pldDash < 0 ? "" : payloadAid.substring(pldDash));
    }

    @Override
    protected String getUserError(String rawError) {
        // When the bundle lookup gives back the raw text unchanged, there is no localized entry
        // and the superclass message is used.
        String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);
        return localErr.equals(rawError) ? super.getUserError(rawError) : localErr;
    }

    @Override
    public String toString() {
        // The AID part is added only when an AID was set, and a user object, when present, is
        // shown in place of that AID.
        StringBuffer buf = new StringBuffer(getLocalizedCommand());
        if (aid != null) {
            buf.append(' ').append(getUserObject() != null ? getUserObject().toString() : aid);
        }
        return buf.toString();
    }
}
