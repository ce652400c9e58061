/*
 * Pairs the transmit and receive fiber paths of one subport; both are fixed at construction, and
 * nothing here checks them for null or checks that their directions are TRANSMIT and RECEIVE.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

/**
 * The transmit and receive fiber paths of one subport.
 */
public class SLVFiberTopologyGroup {

    private final SLVFiberTopology transmitFiberTopology;
    private final SLVFiberTopology receiveFiberTopology;

    public SLVFiberTopologyGroup(SLVFiberTopology transmitFiberTopology, SLVFiberTopology receiveFiberTopology) {
        this.transmitFiberTopology = transmitFiberTopology;
        this.receiveFiberTopology = receiveFiberTopology;
    }

    public SLVFiberTopology getTransmitFiberTopology() {
        return transmitFiberTopology;
    }

    public SLVFiberTopology getReceiveFiberTopology() {
        return receiveFiberTopology;
    }
}
