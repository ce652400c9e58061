package com.jalnovel.optical.viking.server.app.topology.base;

import java.util.List;
import java.util.Vector;

/**
 * Port on an NE.
 */
public class Port extends ExpandableObject<PortExtentionInterface> {
    private final static String EMPTY_STR = "";
    // Unique identifier of this Port within its node.
    private final String uniqueId;
    // The Node this Port is on.
    private final Node node;
    // A list of Ports this Port links to.
    private final Vector<Port> linkedPorts = new Vector<Port>(1);

    /**
     * @param theDomain
     *            The domain of this port.
     * @param extention
     *            The domain extension of this port.
     * @param id
     *            The unique identifier of this Port within its node.
     * @param theNode
     *            The Node this Port is on.
     */
    public Port(final Domain theDomain, final PortExtentionInterface extention, final String id, final Node theNode) {
	super(theDomain, extention);
	uniqueId = id;
	node = theNode;
	// The port adds itself to its node while it is still being built, so theNode must not be null;
	// the node's equals and index lookups then run on a port whose construction has not finished.
	node.addPort(this);
    }

    // ==================================================
    // General-purpose functionality section.
    // ==================================================

    /**
     * @return The unique identifier of this port.
     */
    public String getUniqueId() {
	return uniqueId;
    }

    /**
     * Sets a point to point link from this Port to another Port. All other links are cleared.
     *
     * @param remotePort
     *            The other port to link to.
     */
    public void setTwoPointsLink(final Port remotePort) {
	addLink(remotePort, true);
    }

    /**
     * Add a link from this Port to another Port (this is a multi-point link).
     *
     * @param remotePort
     *            The other port to link to.
     */
    public void addMultiPointsLink(final Port remotePort) {
	addLink(remotePort, false);
    }

    /**
     * Add a link from this Port to another Port.
     *
     * @param remotePort
     *            The other port to link to.
     * @param twoPointsOnly
     *            True if only one point-to-point link is allowed, false if multi-point is allowed.
     */
    private void addLink(final Port remotePort, final boolean twoPointsOnly) {
	if (twoPointsOnly) {
	    // Point-to-point mode clears every old link first; passing null therefore just removes all
	    // links.
	    linkedPorts.clear();
	}
	if (remotePort != null) {
	    linkedPorts.add(remotePort);
	}
	setModified();
    }

    /**
     * Removes link between this and given port. If the argument port is not registered by this as linked port -
     * nothing is removed.
     *
     * @param thePort
     *            The link to remove.
     */
    public void removeLink(final Port thePort) {
	if (thePort == null) {
	    return;
	}
	for (int idx = 0; idx < linkedPorts.size(); idx++) {
	    // Links are matched by identity, and only the first occurrence is removed.
	    if (linkedPorts.get(idx) == thePort) {
		linkedPorts.remove(idx);
		break;
	    }
	}
	setModified();
    }

    /**
     * Remove all links for this Port.
     */
    public void clearLinks() {
	linkedPorts.clear();
	// Calls getNode().getConfiguration() directly and then setModified() does the same, so the
	// configuration is marked modified twice.
	final Configuration configuration = getNode().getConfiguration();
	if (configuration != null) {
	    configuration.setModified(true);
	}
	setModified();
    }

    // ==================================================
    // Attribute group.
    // ==================================================

    /**
     * @return The Node this port is on.
     */
    public Node getNode() {
	return node;
    }

    /**
     * @return The first other port on the same node, null if there is none.
     */
    public Port getOppositePort() {
	if (node == null) {
	    return null;
	}
	final List<Port> ports = node.getPorts();
	for (final Port aPort : ports) {
	    // With more than two ports this returns the first other one in list order.
	    if (this != aPort) {
		return aPort;
	    }
	}
	return null;
    }

    /**
     * @return The list of remote ports this Port points to.
     */
    public List<Port> getLinks() {
	return linkedPorts;
    }

    /**
     * @return First remote port, null if there is none.
     */
    public Port getFirstRemotePort() {
	if (linkedPorts.size() == 0) {
	    return null;
	}
	return linkedPorts.get(0);
    }

    /**
     * @return The string displayed for this port.
     */
    public String getDisplayString() {
	final PortExtentionInterface ext = getDomainExtention();
	if (ext == null) {
	    return EMPTY_STR;
	}
	final String dispStr = ext.getDisplayString();
	return dispStr == null ? EMPTY_STR : dispStr;
    }

    @Override
    public String toString() {
	return getDisplayString();
    }

    public String getCanonicalId() {
	final PortExtentionInterface ext = getDomainExtention();
	if (ext == null) {
	    return EMPTY_STR;
	}
	// Unlike getDisplayString, this may return null if the extension does; hashCode would then
	// throw.
	return ext.getCanonicalId();
    }

    // ==================================================
    // Overridden java.lang.Object section
    // ==================================================

    /**
     * Works with the help of Domain extension objects for this type.
     *
     * @return True if this port is equal to the argument port, false otherwise.
     */
    @Override
    public boolean equals(final Object obj) {
	if (obj == this) {
	    return true;
	}
	if (!(obj instanceof Port)) {
	    return false;
	}

	final PortExtentionInterface myExt = getDomainExtention();
	if (myExt != null) {
	    // Delegates to the extension's equals, which is given the other Port's extension.
	    return myExt.equals(((Port) obj).getDomainExtention());
	}

	return false;
    }

    @Override
    public int hashCode() {
	// Equal ports need equal canonical ids for the hash to stay consistent with equals.
	return getCanonicalId().toString().hashCode();
    }

    // ==================================================
    // Attributes-related section
    // ==================================================

    /**
     * Marks port's node configuration as modified.
     */
    public void setModified() {
	final Configuration configuration = getNode().getConfiguration();
	if (configuration != null) {
	    configuration.setModified(true);
	}
    }

    // ==================================================
    // Duplication-related section.
    // ==================================================

    /**
     * Duplicates this port onto the given node through its domain extension.
     *
     * @param duplicatedNode
     *            The node where this copy of an original port resides.
     * @return The duplicated port.
     */
    public Port duplicatePort(final Node duplicatedNode) {
	return getDomainExtention().duplicatePort(duplicatedNode);
    }

    /**
     * Duplicates selected attributes from the passed element to this one.
     *
     * @param originalPort
     *            The port with attributes to copy here.
     */
    public void duplicateAttributes(final Port originalPort) {
	// Links point to ports on other nodes, so they are left for the caller to rebuild.
	super.duplicateAttributes(originalPort);
	// Links are not copied here.
    }
}
