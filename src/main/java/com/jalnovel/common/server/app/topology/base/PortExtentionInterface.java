package com.jalnovel.common.server.app.topology.base;

/**
 * Domain-specific behaviour plugged into a Port: naming, orientation, duplication and the
 * canonical id.
 */
public interface PortExtentionInterface {
	public Port duplicatePort(Node duplicatedNode);

	public Port duplicatePort(Node duplicatedNode, final boolean is4fConfig);

	public String getDisplayString();

	public void setOrientation(String tempOrient);

	public String getOrientation();

	/**
	 * @return a unique string Id for this port; the format is not important as
	 *         it is never shown to the user; this ID is used to uniquely
	 *         identify a port when comparing two port is it units of equality
	 */
	public String getCanonicalId();

	public void setName(final String name);
}
