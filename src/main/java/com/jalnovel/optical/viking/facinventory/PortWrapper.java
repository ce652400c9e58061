package com.jalnovel.optical.viking.facinventory;

import com.jalnovel.optical.equipment.IdI;

/**
 * A port of the port choice of the facility inventory filter: the id of a facility on the port,
 * shown as the port (and subport) number.
 */
public class PortWrapper {

    private final IdI portId;

    public PortWrapper(IdI portId) {
        this.portId = portId;
    }

    public IdI getPortId() {
        return portId;
    }

    public String toString() {
        // The port choice shows this text. A null id throws here.
        return portId.getTL1Port();
    }
}
