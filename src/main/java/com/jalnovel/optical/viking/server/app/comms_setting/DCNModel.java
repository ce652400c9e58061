package com.jalnovel.optical.viking.server.app.comms_setting;

import com.jalnovel.optical.viking.Viking;

/**
 * The data communications (DCN) side of one network element: the session it is reached
 * through and its node id in the {@link DCNTopModel}.
 */
public class DCNModel {

    private final Viking product;
    private final String nodeId;

    /**
     * @param product the session of the network element
     * @param nodeId its node id (see {@link DCNTopModel#getNodeID(String, String)})
     */
    public DCNModel(Viking product, String nodeId) {
        // No argument is checked here; DCNTopModel.init only creates models with both set.
        this.product = product;
        this.nodeId = nodeId;
    }

    public Viking getProduct() {
        return product;
    }

    public String getNodeId() {
        return nodeId;
    }

    @Override
    public String toString() {
        // Shows the node id only, not the session.
        return "DCNModel[" + nodeId + "]";
    }
}
