/*
 * Names the XML elements for BLSR configuration ring data and for BLSR node data with its APS ID.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

public class BLSRXMLContants
{
    public static final String EL_BLSR_CONFIG_DATA = "blsr_config_data";
    public static final String EL_RING_NAME        = "ring_name";

    public static final String EL_BLSR_NODE_DATA   = "blsr_node_data";
    public static final String EL_APSID            = "apsid";

}
