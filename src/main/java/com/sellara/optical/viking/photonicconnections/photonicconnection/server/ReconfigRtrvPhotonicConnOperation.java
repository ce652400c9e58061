package com.sellara.optical.viking.photonicconnections.photonicconnection.server;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionModel;

/**
 * Retrieves the photonic connections for a reconfiguration: every connection with known end points
 * goes into the model, whatever its filters; the lines it cannot use are logged.
 */
public class ReconfigRtrvPhotonicConnOperation extends RetrievePhotonicConnectionOperation {

    public ReconfigRtrvPhotonicConnOperation(PhotonicConnectionModel model, PayloadRateI aRate, String aFromAid,
            String aToAid, PhotonicConnectionDataFilterI theFilter) {
        super(model, aRate, aFromAid, aToAid, theFilter);
    }

    @Override
    protected boolean accept(PhotonicConnectionDataI connection) {
        // Every valid connection is taken, whatever the model's filters. A reconfiguration
        // therefore sees all connections with known end points, not only the ones shown.
        return true;
    }

    @Override
    protected void rejected(TL1Line line) {
        // Only lines whose connection is null or not valid reach here. Items (0,0) and (0,1) are
        // the from and to AIDs as the line gives them.
        Context.logError(getClass().getName() + ": no valid photonic connection from " + line.getItem(0, 0)
                + " to " + line.getItem(0, 1));
    }
}
