/*
 * A network node in a topology configuration: it owns an ordered list of ports plus gateway, type,
 * visibility and coordinate attributes, and delegates its name, port text and duplication to a
 * domain extension. Most mutators flag the owning Configuration as modified through setModified(),
 * which does nothing while no configuration is set. equals() compares name, the multiset of port
 * canonical ids and the extensions, and compareTo() orders by name as text. duplicateAttributes
 * and duplicate4fAttributes copy this class's fields onto another node and have each original port
 * duplicate itself onto that node.
 */
package com.jalnovel.common.server.app.topology.base;

import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.List;
import java.util.Vector;

public class Node extends ExpandableObject<NodeExtentionInterface> implements SourceNeInterface, Comparable<Node> {
	private static final String EMPTY_STR = "";

	/**
	 * Read only by hashCode(); equals() does not use it.
	 */
	private final String uniqueId;

	/**
	 * Ports in insertion order; Port's orientation-based lookups depend on these index positions.
	 */
	private final Vector<Port> ports = new Vector<Port>();

	private Configuration configuration;

	private boolean nodeSwapped = false;

	private String gatewayAddress = null;

	/**
	 * -1 until a gateway port is set.
	 */
	private int gatewayPort = -1;

	private String gatewayType = null;

	private String nodeType = null;

	private java.awt.Point layoutCoordinate = null;

	private boolean visible = true;

	private java.awt.geom.Point2D.Double earthCoordinate = null;

	private String userText = null;

	public Node(final Domain theDomain, final NodeExtentionInterface extention, final String id) {
		super(theDomain, extention);
		this.uniqueId = id;
	}

	public String getUniqueId() {
		return this.uniqueId;
	}

	public void setNodeSwapped(final boolean nodeSwapped) {
		this.nodeSwapped = nodeSwapped;
	}

	public boolean isNodeSwapped() {
		return this.nodeSwapped;
	}

	public void addPort(final Port thePort) {
		// indexOf uses Port.equals, which compares extensions, so a port equal to one already
		// present replaces it in place instead of being added twice.
		final int index = this.ports.indexOf(thePort);
		if (index != -1) {
			this.ports.set(index, thePort);
		} else {
			this.ports.add(thePort);
		}
		setModified();
	}

	public void setPort(final int idx, final Port thePort) {
		// -1 is ignored; any other out-of-range index makes Vector.set throw.
		if (idx != -1) {
			this.ports.set(idx, thePort);
			setModified();
		}
	}

	public void addPort(final Port thePort, final boolean flag) {
		// Appends without the equality check of addPort(Port), so an equal port can be stored
		// twice.
		this.ports.add(thePort);
		setModified();
	}

	public void removePort(final Port thePort) {
		// Matches by identity, not equals, and removes only the first occurrence; the extension is
		// notified even when the port was not found.
		for (int idx = 0; idx < this.ports.size(); idx++) {
			if (this.ports.get(idx) == thePort) {
				this.ports.remove(idx);
				break;
			}
		}
		final NodeExtentionInterface ext = getDomainExtention();
		if (ext != null) {
			ext.portRemoved(thePort);
		}
		setModified();
	}

	public void clearPorts() {
		this.ports.clear();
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

		// The name comes from the extension; a missing extension or a null name gives the empty
		// string, so getName() never returns null.
		final NodeExtentionInterface ext = getDomainExtention();
		if (ext == null) {
			return EMPTY_STR;
		}
		final String name = ext.getName();
		return name != null ? name : EMPTY_STR;
	}

	public List<Port> getPorts() {
		// Returns the live vector, so changes made through it skip setModified().
		return this.ports;
	}

	public Configuration getConfiguration() {
		return this.configuration;
	}

	public void setConfiguration(final Configuration theConfiguration) {
		this.configuration = theConfiguration;
	}

	public String getPortsString() {
		final NodeExtentionInterface ext = getDomainExtention();
		if (ext == null) {
			return EMPTY_STR;
		}
		return ext.getPortsString();
	}

	public boolean isSameSource(final SourceNeInterface otherNe) {
		// A source that is not a Node never matches.
		if (!(otherNe instanceof Node)) {
			return false;
		}
		return isSameNameAndPort((Node) otherNe);
	}

	/**
	 * @return <code>true</code> if the two nodes are the same where only their
	 *         name and port are taken into consideration
	 */
	public boolean isSameNameAndPort(final Node anotherNode) {
		if (anotherNode == null) {
			return false;
		}
		if (anotherNode == this) {
			return true;
		}
		final String name = getName();
		final String anotherName = anotherNode.getName();
		if ((name == null) || !name.equals(anotherName)) {
			return false;
		}

		final List<Port> myPorts = getPorts();
		List<Port> anotherPorts;
		// Copy of the other node's ports, consumed as matches are found, so each of its ports can
		// pair with only one of ours.
		anotherPorts = new Vector<Port>(anotherNode.getPorts());
		if (myPorts.size() != anotherPorts.size()) {
			return false;
		}

		boolean found = false;
		// For example, ids [A,A] against [A,B]: the first A consumes the other's A, the second
		// finds only B, and the result is false.
		for (final Port myPort : myPorts) {
			found = false;
			if (myPort == null) {
				return false;
			}
			final String myPortString = myPort.getCanonicalId();
			// A null port or an empty canonical id on this side, or a null port on the other side,
			// makes the nodes differ.
			if ((myPortString == null) || (myPortString.length() == 0)) {
				return false;
			}

			for (int idx = 0; idx < anotherPorts.size(); idx++) {
				final Port anotherPort = anotherPorts.get(idx);
				if (anotherPort == null) {
					return false;
				}
				final String anotherPortString = anotherPort.getCanonicalId();
				if (myPortString.equals(anotherPortString)) {
					// remove this port from the other ports as it has been matched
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

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Node)) {
			return false;
		}

		// name and ports must match
		final Node objNode = (Node) obj;
		if (!isSameNameAndPort(objNode)) {
			return false;
		}
		// finally extention data must match
		final NodeExtentionInterface objExt = objNode.getDomainExtention();
		final NodeExtentionInterface myExt = getDomainExtention();
		// Without its own extension a node equals only itself, even when the other node also has
		// no extension.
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
		// Needs a non-null uniqueId, or this throws.
		return getUniqueId().hashCode();
	}

	public int compareTo(final Node anotherNode) {
		// Orders by display name; a null other node sorts as the empty string.
		String myString = toString();
		if (myString == null) {
			myString = EMPTY_STR;
		}
		String anotherString;
		if ((anotherNode == null) || (anotherNode.toString() == null)) {
			anotherString = EMPTY_STR;
		} else {
			anotherString = anotherNode.toString();
		}
		return myString.compareTo(anotherString);
	}

	public void setModified() {
		// Does nothing until setConfiguration() is called, and setConfiguration() itself does not
		// flag a change.
		if (this.configuration != null) {
			this.configuration.setModified(true);
		}
	}

	public SourceNeInterface duplicateSourceNe() {
		return duplicateNode();
	}

	public Node duplicateNode() {
		// Both duplicate methods need a domain extension and return whatever it builds.
		return getDomainExtention().duplicateNode();
	}

	public Node duplicate4fNode() {
		return getDomainExtention().duplicate4fNode();
	}

	public void duplicateAttributes(final Node originalNode) {
		super.duplicateAttributes(originalNode);
		this.gatewayAddress = originalNode.gatewayAddress;
		this.gatewayPort = originalNode.gatewayPort;
		this.gatewayType = originalNode.gatewayType;
		this.nodeType = originalNode.nodeType;
		this.visible = originalNode.visible;
		this.userText = originalNode.userText;
		// Coordinates are copied into new objects, so the duplicate can move without changing the
		// original.
		this.layoutCoordinate = originalNode.layoutCoordinate == null ? null : new Point(originalNode.layoutCoordinate);
		this.earthCoordinate = originalNode.earthCoordinate == null ? null
				: (java.awt.geom.Point2D.Double) originalNode.earthCoordinate.clone();
		duplicatePorts(originalNode);
	}

	public void duplicate4fAttributes(final Node originalNode) {
		// Same as duplicateAttributes, except that ports are duplicated with the 4f flag set to
		// true.
		super.duplicateAttributes(originalNode);
		this.gatewayAddress = originalNode.gatewayAddress;
		this.gatewayPort = originalNode.gatewayPort;
		this.gatewayType = originalNode.gatewayType;
		this.nodeType = originalNode.nodeType;
		this.visible = originalNode.visible;
		this.userText = originalNode.userText;
		this.layoutCoordinate = originalNode.layoutCoordinate == null ? null : new Point(originalNode.layoutCoordinate);
		this.earthCoordinate = originalNode.earthCoordinate == null ? null
				: (java.awt.geom.Point2D.Double) originalNode.earthCoordinate.clone();
		duplicatePorts(originalNode, true);
	}

	private void duplicatePorts(final Node originalNode) {
		final List<Port> originalPorts = originalNode.getPorts();
		for (final Port originalPort : originalPorts) {
			// The port returned by duplicatePort is not used here.
			originalPort.duplicatePort(this);
		}
	}

	private void duplicatePorts(final Node originalNode, final boolean is4fConfig) {
		final List<Port> originalPorts = originalNode.getPorts();
		for (final Port originalPort : originalPorts) {
			originalPort.duplicatePort(this, is4fConfig);
		}
	}

	public String getGatewayAddress() {
		return this.gatewayAddress;
	}

	public void setGatewayAddress(final String gatewayAddress) {
		this.gatewayAddress = gatewayAddress;
		setModified();
	}

	public int getGatewayPort() {
		return this.gatewayPort;
	}

	public void setGatewayPort(final int gatewayPort) {
		this.gatewayPort = gatewayPort;
		setModified();
	}

	public String getGatewayType() {
		return this.gatewayType;
	}

	public void setGatewayType(final String gatewayTypes) {
		this.gatewayType = gatewayTypes;
		setModified();
	}

	public String getNodeType() {
		if (this.nodeType == null) {
			// A null type reads as Unknown.
			return "Unknown";
		}
		return this.nodeType;
	}

	public void setNodeType(final String nodeType) {
		this.nodeType = nodeType;
		// Stores the value first, so the rename below can overwrite it; a null type stays null.
		changeNameOfNodeType(this.nodeType);
		setModified();
	}

	private void changeNameOfNodeType(final String nodeType) {
		// Three long names, matched ignoring case, are replaced by the shorter literal next to
		// them; any other value is kept as given.
		if ("OME6500".equalsIgnoreCase(nodeType)) {
			this.nodeType = "6500";
		} else if ("OME6100".equalsIgnoreCase(nodeType)) {
			this.nodeType = "6100";
		} else if ("OME6200".equalsIgnoreCase(nodeType)) {
			this.nodeType = "6200";
		}

	}

	public boolean isVisible() {
		return this.visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
		setModified();
	}

	public Point2D.Double getEarthCoordinate() {
		return this.earthCoordinate;
	}

	public void setEarthCoordinate(final Point2D.Double earthCoordinate) {
		this.earthCoordinate = earthCoordinate;
		setModified();
	}

	public java.awt.Point getLayoutCoordinate() {
		return this.layoutCoordinate;
	}

	public void setLayoutCoordinate(final java.awt.Point layoutCoordinate) {
		this.layoutCoordinate = layoutCoordinate;
		setModified();
	}

	public String getUserText() {
		return this.userText;
	}

	public void setUserText(final String userText) {
		this.userText = userText;
		setModified();
	}
}
