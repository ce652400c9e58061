package com.jalnovel.common.server.app.topology.base;

/**
 * Writes one domain's extension data for a Configuration and its Nodes into the XML output.
 */
public interface ConfigurationExtentionWriter {

    /**
     * Get the Domain this writer is associated with.
     */
    Domain getDomain();

    /**
     * Write the information stored in Configuration's extention into XML format string.
     */
    void writeExtentionConfigurationData(Configuration config);

    /**
     * Write the information stored in Node's extention into XML format string.
     */
    void writeExtentionNodeData(Node node);
}
