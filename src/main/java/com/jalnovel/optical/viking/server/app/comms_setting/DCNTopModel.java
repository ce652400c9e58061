package com.jalnovel.optical.viking.server.app.comms_setting;

import com.jalnovel.optical.viking.Viking;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The DCN models of all the network elements the client talks to, by node id. A node id is the
 * id of the gateway the element is reached through and the element's own id.
 */
public final class DCNTopModel {

    private static final DCNTopModel INSTANCE = new DCNTopModel();

    /**
     * Kept in the order the node ids were first added.
     */
    private final Map<String, DCNModel> models = new LinkedHashMap<String, DCNModel>();

    private DCNTopModel() {
    }

    /**
     * @param gatewayId the id of the gateway the network element is reached through
     * @param productId the id of the network element
     * @return the node id of the network element
     */
    public static String getNodeID(String gatewayId, String productId) {
        // Gateway "GW1" and element "NE7" give "GW1:NE7".
        return gatewayId + ":" + productId;
    }

    /**
     * Makes sure the network element has a DCN model.
     *
     * @param product the session of the network element
     * @param nodeId its node id
     * @return the top model
     */
    public static DCNTopModel init(Viking product, String nodeId) {
        // Same lock as getModelForNe, so a lookup never sees the map mid-change.
        synchronized (INSTANCE.models) {
            // The first model of a node id stays: a later init with another session does not
            // replace it. A null argument adds nothing, and the instance is still returned.
            if (nodeId != null && product != null && !INSTANCE.models.containsKey(nodeId)) {
                INSTANCE.models.put(nodeId, new DCNModel(product, nodeId));
            }
        }
        return INSTANCE;
    }

    /** @return the top model */
    public static DCNTopModel getInstance() {
        return INSTANCE;
    }

    /**
     * @return the DCN model of the network element with the node id, or null when it has none
     */
    public DCNModel getModelForNe(String nodeId) {
        synchronized (models) {
            return models.get(nodeId);
        }
    }
}
