package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * The extention of a configuration should implement this interface.
 */
public interface ConfigurationExtentionInterface {
    /**
     * Tell if the configuration the extention binds has data.
     * @return TRUE if has data.
     */
    boolean hasData();

    /**
     * Tell if the configuration the extention binds has an active
     * login.
     * @return TRUE if has active login.
     */
    boolean hasActiveLogin();

    /**
     * Derive a configuration of a given sourceType from current config.
     * @param sourceType the data source type of configuration which will
     *               be returned. See SourceType.
     * @return configuration object created by this method.
     */
    Configuration deriveConfiguration(SourceType sourceType);
}
