package com.sellara.optical.viking.visualization.slg.model;

import com.jalnovel.optical.equipment.IdI;

import java.util.ArrayList;
import java.util.List;

/**
 * What a circuit pack says about a sub-shelf it hosts (a DSM): the id of the host link it is
 * reached through and its details.
 */
public class CircuitPackData {

    /** The details ({@link GenericDetails}) of the hosted shelf. */
    public List<Object> details = new ArrayList<Object>();

    private final IdI hostlinkId;

    public CircuitPackData(IdI hostlinkId) {
        this.hostlinkId = hostlinkId;
    }

    public CircuitPackData(IdI hostlinkId, List<?> details) {
        this.hostlinkId = hostlinkId;
        // The given list is copied into the public details list. Null leaves that list empty.
        if (details != null) {
            this.details.addAll(details);
        }
    }

    /** @return the id of the host link (the port of the hosting pack) the sub-shelf is reached through */
    public IdI gethostlinkId() {
        return hostlinkId;
    }

    @Override
    public String toString() {
        return "CircuitPackData[" + hostlinkId + "]";
    }
}
