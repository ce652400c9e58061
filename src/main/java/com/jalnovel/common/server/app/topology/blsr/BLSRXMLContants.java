/*
 * Defines XML element names as string constants, grouped by the existing comments into ring-level
 * configuration data and per-node domain data, so readers and writers can share one spelling.
 */
package com.jalnovel.common.server.app.topology.blsr;

public class BLSRXMLContants {
    // Domain specific element
    public final static String EL_BLSR_CONFIG_DATA = "blsr_config_data";
    public final static String EL_RING_NAME = "ring_name";
    public final static String EL_RING_TYPE = "ring_type";
    // Node specific domain data,
    public final static String EL_BLSR_NODE_DATA = "blsr_node_data";
    public final static String EL_APSID = "apsid";
    public final static String EL_LOGIN_DATA = "login_data";
    public final static String EL_NODE_TYPE = "node_type";

}
