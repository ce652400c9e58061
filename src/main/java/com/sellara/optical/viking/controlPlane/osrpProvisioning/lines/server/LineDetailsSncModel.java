package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tells the views of the NE's OSRP lines that the SNCs routed over them changed, through its model
 * listeners.
 */
public class LineDetailsSncModel extends CommonModel {

    public LineDetailsSncModel(Viking viking) {
        super(viking);
    }

    /**
     * Always a new empty list; the model carries no data and serves only to notify its listeners.
     */
    public Collection<Object> getData() {
        return new ArrayList<Object>();
    }
}
