package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Tells the views of the NE's OSRP links that the SNCs routed over them changed, through its model
 * listeners.
 */
public class LinkDetailsSncModel extends CommonModel {

    public LinkDetailsSncModel(Viking viking) {
        super(viking);
    }

    /**
     * Always a new empty list; this model holds no rows and only notifies its listeners.
     */
    public Collection<Object> getData() {
        return new ArrayList<Object>();
    }
}
