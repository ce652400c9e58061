package com.jalnovel.common.server.app.topology.base;

import java.util.Collections;
import java.util.List;

/**
 * The configurations to show together: the NE provisioning configuration of one NE (SINGLE_NE) or
 * those of all the NEs of a ring (MULTI_NE), with the local file configurations that go with them.
 * The NE file and correlated configurations given to the constructors are not shown and are not
 * kept.
 */
public class ConfigurationSet {

	public enum Type {
		SINGLE_NE, MULTI_NE
	}

	private final Type type;
	private final List<Configuration> neProvConfigurations;
	private final Configuration neProvConfiguration;
	private final List<Configuration> localFileConfigurations;

	/**
	 * A set for the NEs of a ring.
	 */
	public ConfigurationSet(List<Configuration> neProvConfigurations, List<Configuration> neFileConfigurations,
			List<Configuration> localFileConfigurations, Configuration correlatedConfiguration) {
		this.type = Type.MULTI_NE;
		// The list is kept as given, not copied, so later changes made to it by the caller show
		// through this set.
		this.neProvConfigurations = neProvConfigurations;
		this.neProvConfiguration = null;
		this.localFileConfigurations = localFileConfigurations;
	}

	/**
	 * A set for one NE.
	 */
	public ConfigurationSet(Configuration neProvConfiguration, Configuration neFileConfiguration,
			List<Configuration> localFileConfigurations, Configuration correlatedConfiguration) {
		this.type = Type.SINGLE_NE;
		// A one-element list lets getNeProvConfigurations and the previous and next lookups work
		// the same for both types; this list cannot be changed.
		this.neProvConfigurations = Collections.singletonList(neProvConfiguration);
		this.neProvConfiguration = neProvConfiguration;
		this.localFileConfigurations = localFileConfigurations;
	}

	public Type getType() {
		return type;
	}

	/**
	 * @return the NE provisioning configuration of a SINGLE_NE set, null for a MULTI_NE set
	 */
	public Configuration getNeProvConfiguration() {
		return neProvConfiguration;
	}

	public List<Configuration> getNeProvConfigurations() {
		return neProvConfigurations;
	}

	public List<Configuration> getLocalFileConfigurations() {
		return localFileConfigurations;
	}

	/**
	 * @return the NE provisioning configuration after the given one, or null if it is the last or
	 *         not in the set
	 */
	public Configuration getNextNeProvConfiguration(Configuration configuration) {
		// indexOf matches with equals and takes the first hit, so with duplicates the neighbour of
		// the first match is returned.
		int index = neProvConfigurations.indexOf(configuration);
		return (index < 0 || index + 1 >= neProvConfigurations.size()) ? null : neProvConfigurations.get(index + 1);
	}

	/**
	 * @return the NE provisioning configuration before the given one, or null if it is the first or
	 *         not in the set
	 */
	public Configuration getPrevNeProvConfiguration(Configuration configuration) {
		int index = neProvConfigurations.indexOf(configuration);
		// Both the first entry (index 0) and a configuration not in the set (index -1) give null.
		return (index <= 0) ? null : neProvConfigurations.get(index - 1);
	}
}
