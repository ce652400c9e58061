package com.jalnovel.optical.viking.server.app.topology.base;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.Vector;

/**
 * Network element. Contains basic network element information (name, gateway address, node type, etc.) and a list of
 * ports, plus a reference to the extension object for the data source domain this particular network element is from.
 */
public class Node extends ExpandableObject<NodeExtentionInterface> implements SourceNeInterface, Comparable<Node> {
    private final static String EMPTY_STR = "";
    // Unique identifier of this Node within its data source.
    private final String uniqueId;

    // The list of ports within this network element.
    private final Vector<Port> ports = new Vector<Port>();

    // Configuration this network element belongs to.
    private Configuration configuration;

    // Gateway address for this node.
    private String gatewayAddress = null;
    // Gateway port for this node.
    private int gatewayPort = -1;
    // Gateway type for this node.
    private String gatewayType = null;
    // Node type/variant for this node.
    private String nodeType = null;
    // The auto-layout coordinate for this node.
    private Point layoutCoordinate = null;
    // Indicates whether this node is visible.
    private boolean visible = true;
    // The latitude/longitude coordinate for this node.
    private Point2D.Double earthCoordinate = null;
    // The user text for this node.
    private String userText = null;

    /**
     * @param theDomain
     *            The domain of this node.
     * @param extention
     *            The domain extension of this node.
     * @param id
     *            The unique id for this node within its data source.
     */
    public Node(final Domain theDomain, final NodeExtentionInterface extention, final String id) {
	super(theDomain, extention);
	uniqueId = id;
    }

    /**
     * @return The unique identifier of this node.
     */
    public String getUniqueId() {
	return uniqueId;
    }

    /**
     * Add a port to this node.
     *
     * @param thePort
     *            The port to add.
     */
    public void addPort(final Port thePort) {
	// The lookup uses Port.equals, so an equal port replaces the old instance at the same position
	// instead of being added twice.
	final int index = ports.indexOf(thePort);
	if (index != -1) {
	    // Set new instance so that we have consistent reference
	    // to same instance.
	    ports.set(index, thePort);
	} else {
	    ports.add(thePort);
	}
	setModified();
    }

    /**
     * Remove a port from this node.
     *
     * @param thePort
     *            The port to remove.
     */
    public void removePort(final Port thePort) {
	// The search matches by identity, not equals, so an equal but distinct port is not removed;
	// the extension is still notified either way.
	for (int idx = 0; idx < ports.size(); idx++) {
	    if (ports.get(idx) == thePort) {
		ports.remove(idx);
		break;
	    }
	}

	final NodeExtentionInterface ext = getDomainExtention();
	if (ext != null) {
	    ext.portRemoved(thePort);
	}
	setModified();
    }

    /**
     * Remove all the ports registered for this node.
     */
    public void clearPorts() {
	ports.clear();

	final NodeExtentionInterface ext = getDomainExtention();
	if (ext != null) {
	    ext.portsCleared();
	}
	setModified();
    }

    @Override
    public String toString() {
	return getName();
    }

    @Override
    public String getName() {
	final NodeExtentionInterface ext = getDomainExtention();
	if (ext == null) {
	    return EMPTY_STR;
	}
	final String name = ext.getName();
	return name != null ? name : EMPTY_STR;
    }

    /**
     * Returns the list of ports registered for this node.
     *
     * @return The list of ports registered for this node (guaranteed to not be null!).
     */
    public List<Port> getPorts() {
	// Returns the live vector, so callers who change it skip setModified() and the extension
	// callbacks.
	return ports;
    }

    /**
     * @return Get configuration.
     */
    public Configuration getConfiguration() {
	return configuration;
    }

    /**
     * Sets configuration.
     *
     * @param theConfiguration
     *            The new configuration.
     */
    public void setConfiguration(final Configuration theConfiguration) {
	configuration = theConfiguration;
    }

    @Override
    public String getPortsString() {
	final NodeExtentionInterface ext = getDomainExtention();
	if (ext == null) {
	    return EMPTY_STR;
	}
	return ext.getPortsString();
    }

    // ==================================================
    // SourceNeInterface-related section
    // ==================================================

    @Override
    public boolean isSameSource(final SourceNeInterface otherNe) {
	if (!(otherNe instanceof Node)) {
	    return false;
	}
	return isSameNameAndPort((Node) otherNe);
    }

    // Same name and the same set of port canonical ids.
    public boolean isSameNameAndPort(final Node anotherNode) {
	// Two nodes match when their names are equal and their ports pair up one to one by canonical
	// id, in any order.
	if (anotherNode == null) {
	    return false;
	}
	if (anotherNode == this) {
	    return true;
	}

	final String name = getName();
	final String anotherName = anotherNode.getName();

	if (name == null || !name.equals(anotherName)) {
	    return false;
	}

	final List<Port> myPorts = getPorts();
	// A copy, so ports that are matched can be removed and each one pairs with only one port of
	// this node.
	final List<Port> anotherPorts = new Vector<Port>(anotherNode.getPorts());
	if (myPorts.size() != anotherPorts.size()) {
	    return false;
	}

	boolean found = false;
	for (final Port myPort : myPorts) {
	    found = false;
	    if (myPort == null) {
		return false;
	    }
	    final String myPortString = myPort.getCanonicalId();
	    // A null or empty canonical id never matches, so a node with such a port is not even the
	    // same as an equal-looking node.
	    if (myPortString == null || myPortString.length() == 0) {
		return false;
	    }

	    for (int idx = 0; idx < anotherPorts.size(); idx++) {
		final Port anotherPort = anotherPorts.get(idx);
		if (anotherPort == null) {
		    return false;
		}

		final String anotherPortString = anotherPort.getCanonicalId();
		if (myPortString.equals(anotherPortString)) {
		    anotherPorts.remove(idx);
		    found = true;
		    break;
		}
	    }

	    if (!found) {
		return false;
	    }
	}
	return true;
    }

    // ==================================================
    // Overridden java.lang.Object section
    // ==================================================

    /**
     * @return Works with the help of Domain extension objects for this type.
     */
    @Override
    public boolean equals(final Object obj) {
	if (obj == this) {
	    return true;
	}
	if (!(obj instanceof Node)) {
	    return false;
	}

	final Node objNode = (Node) obj;
	if (!this.isSameNameAndPort(objNode)) {
	    return false;
	}

	// On top of the name and port match, equality also needs the domain extensions to be equal; a
	// node without an extension never equals another node.
	final NodeExtentionInterface objExt = objNode.getDomainExtention();
	final NodeExtentionInterface myExt = getDomainExtention();
	if (myExt == null) {
	    return false;
	}

	if (!myExt.equals(objExt)) {
	    return false;
	}

	return true;
    }

    @Override
    public int hashCode() {
	// The hash uses the name alone, which equal nodes always share.
	return getName().hashCode();
    }

    // ==================================================
    // Comparable section
    // ==================================================

    /**
     * Compares two nodes by comparing their toString() value. A null node or a null toString() value is treated as
     * an empty string.
     *
     * @param anotherNode
     *            The node to compare against.
     * @return Result of a string comparison.
     */
    @Override
    public int compareTo(final Node anotherNode) {
	String myString = toString();
	if (myString == null) {
	    myString = EMPTY_STR;
	}

	final String anotherString;

	// A null node or a null name compares as the empty string, so it sorts before any named node.
	if (anotherNode == null || anotherNode.toString() == null) {
	    anotherString = EMPTY_STR;
	} else {
	    anotherString = anotherNode.toString();
	}

	return myString.compareTo(anotherString);
    }

    // ==================================================
    // Attributes-related section
    // ==================================================

    /**
     * Marks this Node as modified within its parent configuration.
     */
    public void setModified() {
	if (configuration != null) {
	    configuration.setModified(true);
	}
    }

    // ==================================================
    // Duplication-related section.
    // ==================================================

    @Override
    public SourceNeInterface duplicateSourceNe() {
	return duplicateNode();
    }

    /**
     * Duplicates this node through its domain extension.
     *
     * @return Duplicated Node object.
     */
    public Node duplicateNode() {
	// The domain extension creates the copy; with no extension this throws.
	return getDomainExtention().duplicateNode();
    }

    /**
     * Duplicates attributes in the ExpandableObject present in this Node, as well as Node-specific attributes.
     *
     * @param originalNode
     *            The node with attributes from which some will be copied here.
     */
    public void duplicateAttributes(final Node originalNode) {
	super.duplicateAttributes(originalNode);

	gatewayAddress = originalNode.gatewayAddress;
	gatewayPort = originalNode.gatewayPort;
	gatewayType = originalNode.gatewayType;
	nodeType = originalNode.nodeType;
	visible = originalNode.visible;
	userText = originalNode.userText;

	// The coordinates are copied so the duplicate does not share mutable point objects with the
	// original.
	layoutCoordinate = originalNode.layoutCoordinate == null ? null : new Point(originalNode.layoutCoordinate);
	earthCoordinate = originalNode.earthCoordinate == null ? null : (Point2D.Double) originalNode.earthCoordinate
		.clone();

	duplicatePorts(originalNode);
    }

    private void duplicatePorts(final Node originalNode) {
	final List<Port> originalPorts = originalNode.getPorts();
	for (final Port originalPort : originalPorts) {
	    // Each duplicated port is built on this node, and the Port constructor adds it to this
	    // node's ports.
	    originalPort.duplicatePort(this);
	}
    }

    // ==================================================
    // Miscellaneous getter/setter pairs.
    // ==================================================

    public String getGatewayAddress() {
	return gatewayAddress;
    }

    public void setGatewayAddress(final String gatewayAddress) {
	this.gatewayAddress = gatewayAddress;
	setModified();
    }

    public int getGatewayPort() {
	return gatewayPort;
    }

    public void setGatewayPort(final int gatewayPort) {
	this.gatewayPort = gatewayPort;
	setModified();
    }

    public String getGatewayType() {
	return gatewayType;
    }

    public void setGatewayType(final String gatewayTypes) {
	this.gatewayType = gatewayTypes;
	setModified();
    }

    public String getNodeType() {
	return nodeType;
    }

    public void setNodeType(final String nodeType) {
	this.nodeType = nodeType;
	setModified();
    }

    public boolean isVisible() {
	return visible;
    }

    public void setVisible(final boolean visible) {
	this.visible = visible;
	setModified();
    }

    public Point2D.Double getEarthCoordinate() {
	return earthCoordinate;
    }

    public void setEarthCoordinate(final Point2D.Double earthCoordinate) {
	this.earthCoordinate = earthCoordinate;
	setModified();
    }

    public Point getLayoutCoordinate() {
	return layoutCoordinate;
    }

    public void setLayoutCoordinate(final Point layoutCoordinate) {
	this.layoutCoordinate = layoutCoordinate;
	setModified();
    }

    public String getUserText() {
	return userText;
    }

    public void setUserText(final String userText) {
	this.userText = userText;
	setModified();
    }
}
