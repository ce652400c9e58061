package com.jalnovel.optical.viking.otsMgmt;

import com.jalnovel.optical.equipment.EquipmentI;

/**
 * The far end of an adjacency in an OTS: a card and its port.
 */
public class EndPoint {

    private final EquipmentI equipment;
    private final String port;

    /**
     * Immutable. The port is a string here, while OTSAdjInfo holds its ports as ints.
     */
    public EndPoint(EquipmentI equipment, String port) {
        this.equipment = equipment;
        this.port = port;
    }

    public EquipmentI getEquipment() {
        return equipment;
    }

    public String getPort() {
        return port;
    }
}
