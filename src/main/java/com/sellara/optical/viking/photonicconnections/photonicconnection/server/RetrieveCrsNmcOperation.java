/*
 * Reads RTRV-CRS-NMC response lines into connection data built from the two raw AIDs, the
 * frequency and the width, without resolving equipment end points. The inherited parseLine still
 * checks each result for validity, filters it and stores it in the model.
 */
package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.photonicconnections.photonicconnection.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;

import java.util.Map;

/**
 * Retrieves the network media channel connections (RTRV-CRS-NMC): connections between two AIDs
 * with a center frequency and a width instead of wavelength end points.
 */
public class RetrieveCrsNmcOperation extends RetrievePhotonicConnectionOperation {

    public RetrieveCrsNmcOperation(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid, String aToAid,
            PhotonicConnectionDataFilterI theFilter) {
        super(model, aRate, aFromAid, aToAid, theFilter);
    }

    @Override
    protected PhotonicConnectionDataI parseConnection(TL1Line line, Map<String, String> items) {
        // The AIDs are kept as plain text, unlike in the parent class, so a line is dropped only
        // when either AID field is missing; a null return makes parseLine call rejected.
        String fromAid = line.getItem(0, 0);
        String toAid = line.getItem(0, 1);
        if (fromAid == null || toAid == null) {
            return null;
        }
        PhotonicConnectionData connection = new PhotonicConnectionData(rate, getType(line), items.get("ACTIVE"),
                items.get("FREQUENCY"), items.get("WIDTH"), fromAid, toAid);
        // CKTID is optional, so the circuit id is set only when the line carries one.
        if (items.get("CKTID") != null) {
            connection.setCircuitid(items.get("CKTID"));
        }
        return connection;
    }
}
