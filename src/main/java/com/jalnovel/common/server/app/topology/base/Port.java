/*
 * A port of a Node and its links to remote ports; display text, canonical id, equality and
 * duplication are delegated to a domain extension. Constructing a port adds it to its node at
 * once, so the node's port order follows creation order. A two-point link replaces all existing
 * links, while a multi-point link appends. When the node's extension is a BLSRNode and the node
 * has at least four ports, the facility lookups pick a fixed index in the node's list, depending
 * on whether this port's orientation matches that of port 0.
 */
package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.common.server.app.topology.blsr.BLSRNode;

import java.util.List;
import java.util.Vector;

public class Port extends ExpandableObject<PortExtentionInterface> {
	private static final String EMPTY_STR = "";

	private final Node node;

	private final String uniqueId;

	private String orientation = EMPTY_STR;

	/**
	 * Remote ports in link order; an initial capacity of 1 fits the two-point case.
	 */
	private final Vector<Port> links = new Vector<Port>(1);

	public Port(final Domain theDomain, final PortExtentionInterface extention, final String id, final Node theNode) {
		super(theDomain, extention);
		this.uniqueId = id;
		this.node = theNode;
		// theNode must be non-null. Because Node.addPort uses equals, a port equal to one already
		// on the node takes over that slot.
		this.node.addPort(this);
	}

	public String getUniqueId() {
		return this.uniqueId;
	}

	public void setTwoPointsLink(final Port remotePort) {
		addLink(remotePort, true);
	}

	public void setOrientation(final String tempOrient) {
		this.orientation = tempOrient;
	}

	public void addMultiPointsLink(final Port remotePort) {
		addLink(remotePort, false);
	}

	private void addLink(final Port remotePort, final boolean twoPointsOnly) {
		if (twoPointsOnly) {
			// In two-point mode, setTwoPointsLink(null) clears every link and adds none.
			this.links.clear();
		}
		if (remotePort != null) {
			this.links.add(remotePort);
		}
		setModified();
	}

	public void removeLink(final Port thePort) {
		if (thePort == null) {
			return;
		}
		// Matches by identity and removes only the first occurrence.
		for (int idx = 0; idx < this.links.size(); idx++) {
			if (this.links.get(idx) == thePort) {
				this.links.remove(idx);
				break;
			}
		}
		setModified();
	}

	public void clearLinks() {
		this.links.clear();
		// Flags the configuration directly and again through setModified(); both need a node.
		final Configuration configuration = getNode().getConfiguration();
		if (configuration != null) {
			configuration.setModified(true);
		}
		setModified();
	}

	public Node getNode() {
		return this.node;
	}

	public Port getOppositePort() {
		if (this.node == null) {
			return null;
		}
		final List<Port> ports = this.node.getPorts();
		boolean portFlag = true;
		// Returns the first port in the node's list that is not this one. With ports [P0,P1], P0
		// gets P1 and P1 gets P0; a node holding only this port gives null.
		for (final Port aPort : ports) {
			if (this != aPort) {
				if (portFlag) {
					portFlag = false;
				}
			}
			if (!portFlag) {
				return aPort;
			}
		}
		return null;
	}

	public Port getWorkingOppositePort() {
		if (this.node == null) {
			return null;
		}
		final List<Port> ports = this.node.getPorts();
		// Fewer than four ports, or an extension that is not a BLSRNode, gives null.
		if (ports.size() < 4) {
			return null;
		}
		if ((this.node.getDomainExtention() instanceof BLSRNode)) {
			final String currentPortOrientation = getOrientation();
			// Same orientation as port 0 gives index 2, otherwise index 0; getFirstFac follows the
			// same rule.
			if (currentPortOrientation.equals(ports.get(0).getOrientation())) {
				return ports.get(2);
			} else {
				return ports.get(0);
			}
		}
		return null;
	}

	public Port getProtOppositePort() {
		if (this.node == null) {
			return null;
		}
		final List<Port> ports = this.node.getPorts();
		if (ports.size() < 4) {
			return null;
		}
		if ((this.node.getDomainExtention() instanceof BLSRNode)) {
			final String currentPortOrientation = getOrientation();
			// Same orientation as port 0 gives index 3, otherwise index 1, as in getSecondFac.
			if (currentPortOrientation.equals(ports.get(0).getOrientation())) {
				return ports.get(3);
			} else {
				return ports.get(1);
			}
		}
		return null;
	}

	public List<Port> getLinks() {
		return this.links;
	}

	public Port getFirstRemotePort() {
		if (this.links.size() == 0) {
			return null;
		}
		return this.links.get(0);
	}

	public String getDisplayString() {
		final PortExtentionInterface ext = getDomainExtention();
		if (ext == null) {
			return EMPTY_STR;
		}
		final String dispStr = ext.getDisplayString();
		return dispStr == null ? EMPTY_STR : dispStr;
	}

	public String getOrientation() {
		// A null orientation reads as empty, so the equals calls in the lookups never receive
		// null.
		return this.orientation == null ? EMPTY_STR : this.orientation;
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
		return ext.getCanonicalId();
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Port)) {
			return false;
		}
		final PortExtentionInterface myExt = getDomainExtention();
		// A port without an extension equals only itself.
		if (myExt != null) {
			// Delegates to the extension's equals, which is given the other Port's extension.
			return myExt.equals(((Port) obj).getDomainExtention());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hash of the canonical id, which is the empty string when there is no extension.
		return getCanonicalId().toString().hashCode();
	}

	public void setModified() {
		// Needs a node; does nothing while that node has no configuration.
		final Configuration configuration = getNode().getConfiguration();
		if (configuration != null) {
			configuration.setModified(true);
		}
	}

	public Port duplicatePort(final Node duplicatedNode) {
		// Needs an extension, which builds the copy for duplicatedNode.
		return getDomainExtention().duplicatePort(duplicatedNode);
	}

	public Port duplicatePort(final Node duplicatedNode, final boolean is4fConfig) {
		return getDomainExtention().duplicatePort(duplicatedNode, is4fConfig);
	}

	public void duplicateAttributes(final Port originalPort) {
		super.duplicateAttributes(originalPort);
		setOrientation(originalPort.getOrientation());
	}

	public Port getFirstFac() {
		if (this.node == null) {
			return null;
		}
		final List<Port> ports = this.node.getPorts();
		if (ports.size() < 4) {
			return null;
		}
		if ((this.node.getDomainExtention() instanceof BLSRNode)) {
			final String currentPortOrientation = getOrientation();
			if (currentPortOrientation.equals(ports.get(0).getOrientation())) {
				return ports.get(2);
			} else {
				return ports.get(0);
			}
		}
		return null;
	}

	public Port getSecondFac() {
		if (this.node == null) {
			return null;
		}
		final List<Port> ports = this.node.getPorts();
		if (ports.size() < 4) {
			return null;
		}
		if ((this.node.getDomainExtention() instanceof BLSRNode)) {
			final String currentPortOrientation = getOrientation();
			if (currentPortOrientation.equals(ports.get(0).getOrientation())) {
				return ports.get(3);
			} else {
				return ports.get(1);
			}
		}
		return null;
	}

	public Port getFourthFac() {
		if (this.node == null) {
			return null;
		}
		final List<Port> ports = this.node.getPorts();
		if (ports.size() < 4) {
			return null;
		}
		if ((this.node.getDomainExtention() instanceof BLSRNode)) {
			// Same orientation as port 0 gives index 1, otherwise index 3.
			if (getOrientation().equals(ports.get(0).getOrientation())) {
				return ports.get(1);
			} else {
				return ports.get(3);
			}
		}
		return null;
	}
}
