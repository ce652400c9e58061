package com.jalnovel.common.server.app.topology.base;

/**
 * All embedded source type should have this interface.  In the initial case,
 * Provisioning source type is the only one that should implement this interface.
 *
 */
public interface SourceNeInterface {
	/**
	 * @return a human readable name of the source NE.
	 */
	public String getName();

	/**
	 * @return a human readable string of all the ports (discovered PORT_* ssd
	 * NEUserLabel attribute) represented by the source NE.
	 */
	public String getPortsString();

	/**
	 * @param other the source NE to test against
	 * @return true if both source NE represents the same source NE.
	 */
	public boolean isSameSource(SourceNeInterface other);

	/**
	 * @return a new instance of the SourceNe that satisfies the <code>
	 * isSameSource</code> test.
	 */
	public SourceNeInterface duplicateSourceNe();
}
