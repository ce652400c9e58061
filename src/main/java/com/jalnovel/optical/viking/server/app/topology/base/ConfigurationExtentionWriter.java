package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * Provide the interface for writing objects in a configuration extension.
 */
public interface ConfigurationExtentionWriter {

    /**
     * Get the domain.
     * @return the domain object this writer defines and binds with.
     */
    Domain getDomain();

    /**
     * Write extention data for the configuration.
     * @param config the configuration you want to write.
     */
    void writeExtentionConfigurationData(Configuration config);

    /**
     * Write extention data for a node.
     * @param node the node you want to write.
     */
    void writeExtentionNodeData(Node node);
}
