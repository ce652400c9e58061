package com.jalnovel.common.server.app.topology.base;

/**
 * Implemented per domain. Configuration hands data checks, login checks and derivation over to it.
 */
public interface ConfigurationExtentionInterface {

    /**
     * This method will return true if this Configuration has data in its Extention.
     */
    boolean hasData();

    /**
     * This method will return true if this Configuration has an active login
     * defined in its Extention.
     */
    boolean hasActiveLogin();

    /**
     * Derive a new Configuration from this one.
     */
    Configuration deriveConfiguration(SourceType sourceType);
}
