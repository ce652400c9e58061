package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

/**
 * A class for retrieving and parsing Photonic Connection information
 */
public class RetrievePhotonicConnectionOperation extends ConnectionTL1Operation implements PhotonicConnectionResourcesI {
    public EquipmentModelI eqpModel = null;

    /**
     * Hold the rate for this command.
     */
    private PayloadRateI rate = null;

    /**
     * Holds the string representation of the constant for retrieving all AIDs.
     */
    private String _ALL = smBundle.getStringSafely("photonicConnection.ALL.TL1");

    /**
     * Builds the retrieve command from the rate key; with only one AID given, the other side gets
     * the wildcard, and with neither given no AID is set.
     */
    public RetrievePhotonicConnectionOperation(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid, String aToAid,
            PhotonicConnectionDataFilterI theFilter) {
        super(model.getCurSession(), model);
        // Keep the equipment model.
        eqpModel = model.getEquipmentModel();

        // Keep the rate
        this.rate = aRate;

        // These locals shadow the field _ALL; the AID wildcard comes from the TL1_ALL resource,
        // not from the bundle value held in the field.
        String _COMMAND = CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND");
        String _DASH = CommandResourceAdapter.resources.getStringSafely("DASH");
        String _ALL = CommandResourceAdapter.resources.getStringSafely("TL1_ALL");

        // Set the first part of the core command
        setCommand(_COMMAND + _DASH + rate.getKey());

        // Only one of the three branches can match, and when both AIDs are null none do, leaving
        // the command without an AID.
        if ((aFromAid != null) && (aToAid != null)) {
            // Set the wild cards on AID
            setAID(aFromAid, aToAid);
        } else if ((aFromAid != null) && (aToAid == null)) {
            // Set the wild cards on AID
            setAID(aFromAid, _ALL);
        } else if ((aFromAid == null) && (aToAid != null)) {
            // Set the wild cards on AID
            setAID(_ALL, aToAid);
        }

    }

    protected String getLocalizedCommand() {
        String _COMMAND = CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND");
        String _DASH = CommandResourceAdapter.resources.getStringSafely("DASH");
        String _ALL = CommandResourceAdapter.resources.getStringSafely("TL1_ALL");

        // The rate must be non-null here and in the constructor, where its key forms the command
        // suffix.
        return (_COMMAND + _DASH + rate.getKey());
    }

    @Override
    protected void parseLine(TL1Line line) {
        CrossConnectType type = null;

        String connid = "";
        String sourcePort = null;
        String destinationPort = null;
        boolean doc = false;
        PhotonicEndPoint fromEndPoint = null;
        PhotonicEndPoint toEndPoint = null;
        String pairedEndPoint = null;
        String mismatch = "";
        boolean broadcast = false;
        boolean derived = false;
        String subtype = null;
        String isActive = null;
        String isAutoDel = null;
        String isExpressDel = null;
        String prime = null;
        String sncCktID = null;

        // create endpoints
        fromEndPoint = parseEndPoint(line.getItem(0, 0), rate);
        toEndPoint = parseEndPoint(line.getItem(0, 1), rate);
        // from type
        type = (CrossConnectType) ((PhotonicConnectionModel) model).getSupportedCrossConnectTypes().find(line.getItem(1, 0));
        String fromchstatus = null;
        String tochstatus = null;
        String portTrail = null;
        // Name items arrive in any order and unknown keys are skipped; a repeated key keeps its
        // last value.
        while (line.hasMoreNameItems()) {
            TL1Token data = line.getNextNameItem();
            if ("CKTID".equals(data.key)) {
                // Set the connection id.
                connid = data.value;
            } else if ("SOURCEPORT".equals(data.key)) {
                // Keep the source port.
                sourcePort = data.value;
            } else if ("DESTPORT".equals(data.key)) {
                // Keep the destination port.
                destinationPort = data.value;
            } else if ("PAIREDCRS".equals(data.key)) {
                // Keep the paired aid.
                pairedEndPoint = data.value;

            } else if ("MISMATCH".equals(data.key)) {
                // Keep the mismataching.
                mismatch = data.value;
            } else if ("BROADCAST".equals(data.key)) {
                // Check for boolean true value.
                if ("TRUE".equals(data.value)) {
                    // Now check for broadcasting.
                    broadcast = true;
                } else {
                    broadcast = false;
                }

            }
            // Doc care flag
            else if ("DOCCARE".equals(data.key)) {
                // Check for boolean true value.
                if ("TRUE".equals(data.value)) {
                    // Now check for Doc care.
                    doc = true;
                } else {
                    doc = false;
                }
            }
            // Derived flag parsing
            else if ("DERIVED".equals(data.key)) {
                // Check for boolean true value.
                if ("TRUE".equals(data.value)) {
                    // Now check for derived.
                    derived = true;
                } else {
                    derived = false;
                }

            }
            // CST parsing
            else if ("CST".equals(data.key)) {
                subtype = data.value;
            }
            // Status of the From channel
            else if ("FROMCHSTATUS".equals(data.key)) {
                fromchstatus = data.value;
            }
            // Status of the To channel
            else if ("TOCHSTATUS".equals(data.key)) {
                tochstatus = data.value;
            }
            // Active flag
            else if ("ACTIVE".equals(data.key)) {
                isActive = data.value;
            }
            // CRS auto delete flag
            else if ("CRSAUTODELETE".equals(data.key)) {
                isAutoDel = data.value;
            }
            // Express delete flag
            else if ("EXPRESSDELETE".equals(data.key)) {
                isExpressDel = data.value;
            } else if ("PRIME".equals(data.key)) {
                prime = (data != null) ? data.value : null;
            } else if ("SNCCKTID".equals(data.key)) {
                sncCktID = (data != null) ? data.value : null;
            } else if ("PORTTRAIL".equals(data.key)) {
                portTrail = (data != null) ? data.value : null;
            }

        }

        // Make sure that we aren't hosed
        if ((fromEndPoint != null) && (toEndPoint != null) && (fromEndPoint.isValid()) && (toEndPoint.isValid())) {
            // Create the connection data.
            PhotonicConnectionData photonicXconData = new PhotonicConnectionData(connid, fromEndPoint, toEndPoint, pairedEndPoint, sourcePort,
                    destinationPort, rate, type, doc, mismatch, broadcast, derived, subtype, fromchstatus, tochstatus, isActive, isAutoDel,
                    isExpressDel, prime, sncCktID, portTrail);

            // Only data accepted by the model's isIncluded filter is stored; rejected lines are
            // dropped without logging.
            if ((model instanceof PhotonicConnectionModel) && (((PhotonicConnectionModel) model).isIncluded(photonicXconData))) {
                // Store the temp item
                ((PhotonicConnectionModel) model).addPhotonicConnectionData(photonicXconData);

                // The refresh time follows the model's modified time only when one is set.
                if (((PhotonicConnectionModel) model).getModifiedTime() != null) {
                    ((PhotonicConnectionModel) model).setRefreshTime(((PhotonicConnectionModel) model).getModifiedTime());
                }
            }
        } // end if

    }

    /**
     * Returns null when the facility is unknown, when no equipment matches it, or when the AID
     * names the bare facility with no payload part.
     */
    public PhotonicEndPoint parseEndPoint(String pldString, PayloadRateI rate) {
        FacilityI fac = null;

        // Find the facility
        fac = findFacility(pldString);

        if (fac == null) {
            return null;
        }

        // found the facility, so now find the equipment
        EquipmentI eqp = eqpModel.findEquipment(fac.getId());

        // Create the payload id
        PayloadIdI pld = null;

        // The payload AID is rewritten with the facility AID's first block so it can be compared
        // with the facility AID directly.
        String tempPayloadString = getEndPointAID(pldString, fac);

        // use the temp id string to find the payload id
        if (!tempPayloadString.equals(fac.getAID())) {
            // see if the facility's bandwidth can create a payload id for the rate
            if ((fac.getBandwidth() != null) && (fac.getBandwidth().createPayloadId(rate) != null)) {
                // create the payload from the last block of the AID
                String[] arry = tempPayloadString.split("-");
                // The payload id comes from the last hyphen-separated block; for "X-1-2-3" that
                // block is "3".
                pld = fac.getBandwidth().createPayloadId(rate, arry[arry.length - 1]);
            } // end if we have a bandwidth object in the facility
            else {
                pld = null;
            }

        } // end if this is not just a facility end point

        // The fac check is always true here, since a null facility already returned above.
        if ((eqp != null) && (fac != null) && (pld != null)) {
            return new PhotonicEndPoint(eqp, fac, pld, rate);
        }

        return null;
    }

    @Override
    protected String getUserError(String rawError) {
        // Declare a local string for the user error.
        String userErr = super.getUserError(rawError);

        // A raw error with its own localized resource wins; otherwise the parent's user error text
        // is used.
        String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);

        return (localErr.equals(rawError) ? userErr : localErr);
    }

    /**
     * Returns a String representation of this object.
     * 
     * @return A String representation of this object.
     */
    @Override
    public String toString() {
        // Create a new buffer
        StringBuffer buf = new StringBuffer(getLocalizedCommand());

        // If there's an AID ...
        if (aid != null) {
            // Add the AID's user object/id to the string buffer
            buf.append(' ');

            // If there's a current user object ...
            if (getUserObject() != null) {
                // ... it's the user object of the AID object ...
                buf.append(userObject.toString());
            }
            // Otherwise the AID object will be its user object
            else {
                // Without a user object the raw AID is shown after the command.
                buf.append(aid);
            }
        }

        // Return the buffer
        return buf.toString();
    }

    /**
     * Returns the OCH <code>Facility</code> for the given end point AID, as parsed
     * from the retrieve command response line.
     * 
     * @param payloadString
     *            as a String
     * @return facility or null if no equipment is found for the AID
     */
    public FacilityI findFacility(String payloadString) {
        FacilityI facility = null;
        // The equipment must exist for this id before the photonic model is asked for its OCH
        // facility.
        Id id = new VikingId(payloadString, false, true);

        // get the eqp mapped to the payload string
        EquipmentI eqp = eqpModel.findEquipment(id);

        // if found then go ahead and return the facility else return null
        if (eqp != null) {
            facility = ((PhotonicConnectionModel) model).getOchfacility(id);
        }
        return facility;
    }

    // Builds the end point AID from the first block of the facility AID and the rest of the payload AID.
    private String getEndPointAID(String payloadAid, FacilityI fac) {
        String facAid = fac.getAID();

        // Delimiters are returned as tokens, so the hyphens are copied back in the rebuilt AID.
        StringTokenizer facTokenizer = new StringTokenizer(facAid, "-", true);

        // keep the first block of the facility AID
        StringBuilder tempAid = new StringBuilder(facTokenizer.nextToken());

        // skip the first block of the payload AID
        StringTokenizer payloadTokenizer = new StringTokenizer(payloadAid, "-", true);
        // Drops the payload AID's first block; "A-1-2" with facility "B-1" gives "B-1-2". The
        // payload AID needs at least one token or this throws.
        payloadTokenizer.nextToken();

        while (payloadTokenizer.hasMoreTokens()) {
            tempAid.append(payloadTokenizer.nextToken());
        }

        return tempAid.toString();

    }

}
