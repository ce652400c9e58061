/*
 * Reacts to a database-change event for an OCh cross-connect by reparsing the reported TL1 command
 * and updating the photonic connection model. Entry and edit commands make the model retrieve the
 * reported from/to pair, and for a two-way connection also the reverse pair built by retieve.
 * Delete commands remove the matching connection data. The constructor copies the model's
 * connection list into data before calling parse, because is2WAY may scan that list through
 * getConnectionType.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

public class TL1AutonomousPhotonicConnection extends TL1PhotonicConnectionConnectCommand implements PhotonicConnectionResourcesI {
    public static final String HYPHEN = "-";
    public static final String EMPTY_STRING = "";

    /**
     * Port fields written into the reverse-direction AIDs when the endpoint's equipment base
     * string is not in supportedCMDs.
     */
    static int FROM_PORT_ID = 5;
    static int TO_PORT_ID = 8;

    public TL1AutonomousPhotonicConnection(DBCHGEventReport report, PhotonicConnectionModel model) {
        super(report.getCommand(), model);
        // Must be set before parse runs, since getConnectionType iterates this list.
        data = model.getData();
        // Parse the report.command
        parse();

    }

    ArrayList<PhotonicConnectionDataI> data = null;

    private String commandType = null;

    private PhotonicEndPoint from = null;

    private PhotonicEndPoint to = null;

    private CrossConnectType type = null;

    private PayloadRateI rate;

    private String connectionType = null;

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.connections.photonic.server.TL1PhotonicConnectionConnectCommand#parse()
     */
    @Override
    public void parse() {
        TL1Line line = new TL1Line(command);

        // Block 0 is the command name, for example ENT-CRS-OCH; block 2 holds the reported
        // connection type text.
        commandType = line.getBlock(0);

        connectionType = parseCrossConnectType(line.getBlock(2));

        // Names are compared without regard to case; any other command leaves rate and both
        // endpoints null and changes nothing in the model.
        if (commandType.equalsIgnoreCase("ENT-CRS-OCH") || commandType.equalsIgnoreCase("DLT-CRS-OCH") || commandType.equalsIgnoreCase("ED-CRS-OCH")) {
            // parseRate checks the third hyphen token of the command name, so for ENT-CRS-OCH it
            // looks at OCH.
            setRate(parseRate(line.getBlock(0)));

            VikingId fromID = new VikingId(line.getItem(1, 0), false, true);
            VikingId toID = new VikingId(line.getItem(1, 1), false, true);

            // The rate has to be set first, because createEndPoint passes it to parseEndPoint.
            setFromEndPoint(createEndPoint(line.getItem(1, 0)));
            setToEndPoint(createEndPoint(line.getItem(1, 1)));

            if (commandType.equalsIgnoreCase("ENT-CRS-OCH") || commandType.equalsIgnoreCase("ED-CRS-OCH")) {
                model.retrieve(model, rate, fromID.getIdWithType(), toID.getIdWithType(), null);

                // For a 2-WAY connection also retrieve the reverse direction.
                if (is2WAY()) {
                    retieve(fromID, toID);

                }

            } else if (commandType.equalsIgnoreCase("DLT-CRS-OCH")) {

                // The removal key carries only the endpoints, type and rate of the reported
                // connection.
                PhotonicConnectionData photonicConnectionData = new PhotonicConnectionData(from, to, type, rate);
                model.removePhotonicConnectionDataForDBCHG(photonicConnectionData);

            }

        }

    }

    /**
     * Returns true if any item in block 3 reads CRSAUTODELETE=TRUE, in any letter case.
     */
    private boolean isAutodeleteTrue(TL1Line line) {
        line.getItemCount(3);
        for (int i = 0; i < line.getItemCount(3); i++) {
            String[] parts = line.getItem(3, i).split("=");
            if (parts[0].equalsIgnoreCase("CRSAUTODELETE") && parts[1].equalsIgnoreCase("TRUE")) {
                return true;
            }
        }

        return false;
    }

    /**
     * The type text from block 2 of the report is checked first; failing that, the type stored
     * with the matching connection in data decides.
     */
    private boolean is2WAY() {
        if (connectionType != null && connectionType.equalsIgnoreCase(CrossConnectionConstants.TWOWAY.type)) {
            return true;
        }

        if (getConnectionType() != null && getConnectionType().type.equalsIgnoreCase(CrossConnectionConstants.TWOWAY.type)) {
            return true;
        }

        return false;
    }

    /**
     * Builds the reverse-direction AIDs and asks the model to retrieve them; the from endpoint
     * must be non-null, as its wavelength is read. Example, for equipment in supportedCMDs other
     * than OMDF4 or OMDF8: shelf 1, slot 3, port 2 and wavelength 40 give rate-1-3-3-40, with the
     * port raised by one. The to side lowers its port by one instead.
     */
    private void retieve(VikingId fromID, VikingId toID) {

        int fromShelf = fromID.getShelfId();
        int fromSlot = fromID.getSlot();

        PhotonicEndPoint fromEndPoint = getFromEndPoint();
        PhotonicEndPoint toEndPoint = getToEndPoint();

        // Only the first wavelength value of the from endpoint is used, for both AIDs.
        int wavelength = fromEndPoint.getWavelength().getValues()[0];

        String newFromAid = "";

        if (supportedCMDs.contains(fromEndPoint.getEquipment().getEqpBaseString())) {
            String subSlot_port = null;
            // For OMDF4 and OMDF8 the sub-slot is appended straight after the slot, so slot 3,
            // sub-slot 2, port 2 gives 3S2-3.
            if (fromEndPoint.getEquipment().getEqpBaseString().equalsIgnoreCase("OMDF4") || fromEndPoint.getEquipment().getEqpBaseString().equalsIgnoreCase("OMDF8")) {

                subSlot_port = "S" + fromID.getSubSlot() + "-" + Integer.valueOf((fromID.getPort() + 1));

            } else {
                subSlot_port = "-" + String.valueOf(fromID.getPort() + 1);
            }

            newFromAid = rate.toString() + "-" + fromShelf + "-" + fromSlot + subSlot_port + "-" + wavelength;
        } else {
            // Equipment outside supportedCMDs gets the fixed FROM_PORT_ID instead of a port taken
            // from the AID.
            newFromAid = rate.toString() + "-" + fromShelf + "-" + fromSlot + "-" + FROM_PORT_ID + "-" + wavelength;
        }

        int toShelf = toID.getShelfId();
        int toSlot = toID.getSlot();

        String newToAid = "";
        if (supportedCMDs.contains(toEndPoint.getEquipment().getEqpBaseString())) {
            String subSlot_port = null;
            if (toEndPoint.getEquipment().getEqpBaseString().equalsIgnoreCase("OMDF4") || toEndPoint.getEquipment().getEqpBaseString().equalsIgnoreCase("OMDF8")) {
                subSlot_port = "S" + toID.getSubSlot() + "-" + Integer.valueOf((toID.getPort() - 1));

            } else {
                subSlot_port = "-" + String.valueOf(toID.getPort() - 1);
            }
            newToAid = rate.toString() + "-" + toShelf + "-" + toSlot + subSlot_port + "-" + wavelength;
        } else {
            newToAid = rate.toString() + "-" + toShelf + "-" + toSlot + "-" + TO_PORT_ID + "-" + wavelength;
        }

        // The arguments are swapped, so the retrieve covers the direction from the to side back to
        // the from side.
        model.retrieve(model, rate, newToAid, newFromAid, null);
    }

    private PhotonicEndPoint createEndPoint(String epString) {
        if (epString != null) {
            // A null AID yields a null endpoint without calling parseEndPoint.
            return super.parseEndPoint(epString, rate);
        }
        return null;
    }

    public void setRate(PayloadRateI rate) {
        this.rate = rate;
    }

    private PayloadRateI parseRate(String payloadString) {
        StringTokenizer tok = new StringTokenizer(payloadString, HYPHEN);

        // The first two tokens are skipped; a name with fewer than three hyphen-separated tokens
        // makes nextToken throw NoSuchElementException.
        tok.nextToken();
        tok.nextToken();

        if (tok.nextToken().equalsIgnoreCase(smBundle.getString("cc.Rate"))) {
            return new PhotonicPayloadRate();

        }

        // Any third token not equal to the cc.Rate resource string gives a null rate.
        return null;
    }

    /**
     * Returns the command name, e.g. ENT-CRS-OCH, DLT-CRS-OCH or ED-CRS-OCH.
     * 
     * @return the commandType
     */
    public String getCommandType() {
        return commandType;
    }

    /**
     * Return the from end point parsed from string rep
     * 
     * @return the from
     */

    public PhotonicEndPoint getFromEndPoint() {
        return from;
    }

    /**
     * @param from
     *            the from to set
     */
    private void setFromEndPoint(PhotonicEndPoint from) {
        this.from = from;
    }

    /**
     * Return the to endpoint
     * 
     * @return the to
     */
    public PhotonicEndPoint getToEndPoint() {
        return to;
    }

    /**
     * Set the to endpoint
     * 
     * @param to
     *            the to to set
     */
    private void setToEndPoint(PhotonicEndPoint to) {
        this.to = to;
    }

    /**
     * Returns the payload rate of this cross connection.
     * 
     * @return Returns the rate.
     */
    public PayloadRateI getRate() {
        return rate;
    }

    /**
     * @return the type
     */
    public CrossConnectType getType() {
        return type;
    }

    /*
     * Parse the Cross-Connect Type; the block is returned as is.
     */
    private String parseCrossConnectType(String payloadString) {
        // The block is returned unchanged; is2WAY compares it with the TWOWAY type, ignoring case.
        return payloadString;
    }

    /**
     * Returns the connection type stored as part of this Photonic Cross Connection. If
     * this cross connection is not found as part of the Photonic Connection data, then
     * null is returned.
     * 
     * @return Returns the connectionType.
     */
    private CrossConnectType getConnectionType() {
        // Get the iterator for the list of data
        Iterator<PhotonicConnectionDataI> itr = data.iterator();

        // Linear scan: the first entry whose from and to endpoints both equal this report's
        // endpoints supplies the type. Each entry is cast to PhotonicConnectionData.
        while (itr.hasNext()) {
            PhotonicConnectionData tmpdata = (PhotonicConnectionData) itr.next();
            if (tmpdata.getFromEndPoint().equals(from) && (tmpdata.getToEndPoint().equals(to))) {
                // if equality check gets through, then we know that this is the item
                return tmpdata.getType();
            }
        }

        // none found, so return null for no match found
        return null;
    }

}
