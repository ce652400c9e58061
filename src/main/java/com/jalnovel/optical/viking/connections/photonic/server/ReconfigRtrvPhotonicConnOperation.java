/*
 * Turns each response line of an OCh-rate cross-connect retrieval into a PhotonicConnectionData
 * and adds it to the photonic connection model. parseLine resolves the two endpoint AIDs through
 * the inherited parseEndPoint, using the rate kept here, and looks up the cross-connect type from
 * the second block. It then reads the keyword items into local fields. Unlike the parent, it does
 * not ask the model's isIncluded before adding, so every line whose endpoints both resolve is
 * stored. Unusable lines, and a model of another type, are reported through Context.logError.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * This class parses the result of the rtrv-crs-<och Rate> command for the
 * Reconfigure operation. Unlike its parent, it adds every valid connection
 * without filtering and logs the lines it cannot use.
 */
public class ReconfigRtrvPhotonicConnOperation extends RetrievePhotonicConnectionOperation {

    /*
     * Hold the rate for this command.
     */
    private PayloadRateI rate = null;

    /**
     * The rate is stored again here because the parent's rate field is private, and parseLine
     * needs it both for endpoint parsing and for the connection data.
     */
    public ReconfigRtrvPhotonicConnOperation(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid, String aToAid,
            PhotonicConnectionDataFilterI theFilter) {
        // The parent builds the retrieve command from the rate key and sets the AID range. When
        // only one AID is given, the other side becomes the all-AIDs wildcard; when both are null,
        // no AID is set.
        super(model, aRate, aFromAid, aToAid, theFilter);

        // Keep the rate
        this.rate = aRate;
    }

    /**
     * Handles one response line: block 0 holds the from and to AIDs, block 1 the cross-connect
     * type, and the name items the keyword values.
     */
    @Override
    protected void parseLine(TL1Line line) {
        PayloadIdI wavelength = null;
        CrossConnectType type = null;

        // Connection id and mismatch default to an empty string while the other text fields stay
        // null, so a line without CKTID or MISMATCH still gives non-null values for those two.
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
        String active = null;
        String autoDel = null;
        String expressDel = null;
        String subtype = null;
        String prime = null;
        String sncCktID = null;
        String fromchStatus = null;
        String toChstatus = null;
        String portTrail = null;

        // create endpoints
        fromEndPoint = parseEndPoint(line.getItem(0, 0), rate);
        // parseEndPoint returns null when no OCh facility, equipment or payload id can be found,
        // for instance when the AID is only the facility AID with no payload block.
        toEndPoint = parseEndPoint(line.getItem(0, 1), rate);
        // from type
        type = (CrossConnectType) ((PhotonicConnectionModel) model).getSupportedCrossConnectTypes().find(line.getItem(1, 0));
        // Each name item is read once; unknown keys are skipped, and a repeated key keeps its last
        // value.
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
                    // Only the exact upper-case value TRUE sets a flag, so a value of true or YES
                    // leaves it false; DOCCARE and DERIVED follow the same rule.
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
            } else if ("FROMCHSTATUS".equals(data.key)) {
                fromchStatus = data.value;
            } else if ("TOCHSTATUS".equals(data.key)) {
                toChstatus = data.value;
            } else if ("ACTIVE".equals(data.key)) {
                active = data.value;
            } else if ("CRSAUTODELETE".equals(data.key)) {
                autoDel = data.value;
            } else if ("EXPRESSDELETE".equals(data.key)) {
                expressDel = data.value;
            } else if ("PRIME".equals(data.key)) {
                prime = data != null ? data.value : null;
            } else if ("SNCCKTID".equals(data.key)) {
                sncCktID = data != null ? data.value : null;
            } else if ("PORTTRAIL".equals(data.key)) {
                portTrail = data != null ? data.value : null;
            }
        }

        // Make sure that we aren't hosed
        if (fromEndPoint != null && toEndPoint != null && fromEndPoint.isValid() && toEndPoint.isValid()) {
            // Create the connection data.
            PhotonicConnectionData photonicXconData = new PhotonicConnectionData(connid, fromEndPoint, toEndPoint, pairedEndPoint, sourcePort,
                    destinationPort, rate, type, doc, mismatch, broadcast, derived, subtype, fromchStatus, toChstatus, active, autoDel,
                    expressDel, prime, sncCktID, portTrail);

            // The model's isIncluded is not consulted here, so the connection is added whatever
            // the model's filtering would decide.
            if (model instanceof PhotonicConnectionModel) {
                // Store the temp item
                ((PhotonicConnectionModel) model).addPhotonicConnectionData(photonicXconData);

                // A null modified time leaves the refresh time unchanged.
                if (((PhotonicConnectionModel) model).getModifiedTime() != null) {
                    ((PhotonicConnectionModel) model).setRefreshTime(((PhotonicConnectionModel) model).getModifiedTime());
                }
            } else {
                Context.logError(getClass().getName() + "model is not instance of PhotonicConnectionModel");
                Context.logError(getClass().getName() + "model is instance of : " + model.getClass());
            }
        } // end if

        else {
            // The raw AIDs are logged rather than the endpoints, since either endpoint may be null
            // here.
            Context.logError(getClass().getName() + "xcon is not a valid instance of PhotonicConnection");
            Context.logError("xcon From" + line.getItem(0, 0));
            Context.logError("xcon To" + line.getItem(0, 1));

        } // end else

    }

}
