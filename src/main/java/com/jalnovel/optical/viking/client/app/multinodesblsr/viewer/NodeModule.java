package com.jalnovel.optical.viking.client.app.multinodesblsr.viewer;

import com.jalnovel.optical.viking.server.app.topology.base.Node;

/**
 * Ties a topology node to its graphical module; the node is fixed for the life of the module.
 */
public class NodeModule {

	private final Node node;

	/**
	 * Creates a new NodeModule with the given node.
	 * 
	 * @param theNode
	 */
	public NodeModule(Node theNode) {

		this.node = theNode;
	}

	/**
	 * Returns the node.
	 * 
	 * @return the node
	 */
	public Node getNode() {
		return node;
	}

}
