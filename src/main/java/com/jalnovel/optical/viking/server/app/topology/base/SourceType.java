package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * The types of topology data sources, each with a localized name.
 */
public enum SourceType {
	LOCAL_FILE("SOURCE_TYPE.LOCAL_FILE"),
	NE_FILE("SOURCE_TYPE.NE_FILE"), NE_PROV("SOURCE_TYPE.NE_PROV"),
	CORRELATED("SOURCE_TYPE.CORRELATED"),
	DISCOVERED("SOURCE_TYPE.DISCOVERED");

	private final String localizedName;

	private SourceType(final String bundleKey) {
		// The name is read from the resource bundle once, when the enum class loads.
		localizedName = TopologyServerResource.bundle.getStringSafely(bundleKey);
	}

	@Override
	public String toString() {
		return localizedName;
	}
}
