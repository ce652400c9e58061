package com.jalnovel.optical.viking.server.app.topology.base;

import java.util.Collections;
import java.util.List;

/**
 * The configurations shown together for one ring (MULTI_NE: the provisioned configuration of each
 * NE in it) or for one NE (SINGLE_NE), with the local file configurations to compare them with.
 */
public class ConfigurationSet {
    public enum Type {
        SINGLE_NE, MULTI_NE
    }

    private final Type type;
    private final List<Configuration> neProvConfigurations;
    private final List<Configuration> localFileConfigurations;

    /**
     * The list is kept as given, not copied; with an empty list there is no first or current
     * configuration.
     */
    public ConfigurationSet(List<Configuration> neProvConfigurations, List<Configuration> neFileConfigurations,
            List<Configuration> localFileConfigurations, Configuration correlatedConfiguration) {
        this.type = Type.MULTI_NE;
        this.neProvConfigurations = neProvConfigurations;
        this.localFileConfigurations = localFileConfigurations;
    }

    public ConfigurationSet(Configuration neProvConfiguration, Configuration neFileConfiguration,
            List<Configuration> localFileConfigurations, Configuration correlatedConfiguration) {
        this.type = Type.SINGLE_NE;
        // A SINGLE_NE set always holds exactly one entry, which may be null.
        this.neProvConfigurations = Collections.singletonList(neProvConfiguration);
        this.localFileConfigurations = localFileConfigurations;
    }

    public Type getType() {
        return type;
    }

    public List<Configuration> getNeProvConfigurations() {
        return neProvConfigurations;
    }

    /** The NE's configuration of a SINGLE_NE set, else the first NE's, or null for none. */
    public Configuration getNeProvConfiguration() {
        return neProvConfigurations.isEmpty() ? null : neProvConfigurations.get(0);
    }

    /** The NE configuration after the given one, or null at the end of the list or for none. */
    public Configuration getNextNeProvConfiguration(Configuration current) {
        // indexOf matches by equals; a configuration not in the list gives -1 and so null. With
        // three entries, the third gives null.
        int index = neProvConfigurations.indexOf(current);
        return (index < 0 || index + 1 >= neProvConfigurations.size()) ? null : neProvConfigurations.get(index + 1);
    }

    /** The NE configuration before the given one, or null at the start of the list or for none. */
    public Configuration getPrevNeProvConfiguration(Configuration current) {
        int index = neProvConfigurations.indexOf(current);
        // Both the first entry (index 0) and one not in the list (-1) give null.
        return (index <= 0) ? null : neProvConfigurations.get(index - 1);
    }

    public List<Configuration> getLocalFileConfigurations() {
        return localFileConfigurations;
    }
}
