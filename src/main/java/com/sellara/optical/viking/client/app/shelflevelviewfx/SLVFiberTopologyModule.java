package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.equipment.EquipmentI;

import java.util.Objects;

/**
 * A point of a fiber path: a card, and the port and subport (fiber) of it the path goes through.
 */
public class SLVFiberTopologyModule {

    /**
     * The way light goes along a fiber path.
     */
    public enum FIBERTOPODIRECTION {
        TRANSMIT, RECEIVE
    }

    private final EquipmentI eqpt;
    private final String port;
    private final String subPort;

    public SLVFiberTopologyModule(EquipmentI eqpt, String port, String subPort) {
        this.eqpt = eqpt;
        this.port = port;
        this.subPort = subPort;
    }

    public EquipmentI getEqpt() {
        return eqpt;
    }

    public String getPort() {
        return port;
    }

    public String getSubPort() {
        return subPort;
    }

    /**
     * Two points are equal when card, port and subport are all equal, with null equal to null.
     * Card equality is that of EquipmentI.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SLVFiberTopologyModule)) {
            return false;
        }
        SLVFiberTopologyModule other = (SLVFiberTopologyModule) obj;
        return Objects.equals(eqpt, other.eqpt) && Objects.equals(port, other.port) && Objects.equals(subPort, other.subPort);
    }

    /**
     * Hashes the same three fields as equals, so equal points can serve as map keys and set
     * members.
     */
    @Override
    public int hashCode() {
        return Objects.hash(eqpt, port, subPort);
    }
}
