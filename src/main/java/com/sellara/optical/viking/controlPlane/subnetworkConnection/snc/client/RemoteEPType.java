package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

/**
 * The type of the remote end point of an SNC, as its TL1 parameter RMTEPTYPE names it.
 */
public enum RemoteEPType {
    /**
     * The constant names are spelled as the TL1 values of RMTEPTYPE.
     */
    VCP,
    GEP
}
