package com.sellara.optical.viking.connections.otn.common;

import com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionLogic;

/**
 * Logic shared by the OTN connection applications.
 */
public class OTNConnectionsLogic {

    /** The agent's error text with its formatted part (between the comment marks) drawn out, as for photonic connections. */
    public static String extractFormattedErrMsg(String err) {
        // This delegates to the photonic logic so that OTN and photonic connections show agent
        // errors in the same form.
        return PhotonicConnectionLogic.extractFormattedErrMsg(err);
    }
}
