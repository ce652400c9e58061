/*
 * Wraps a single topology Node, fixed at construction. The viewer assigns this wrapper as that
 * node's graphical delegate.
 */
package com.jalnovel.common.client.app.multinodesblsr.viewer;

import com.jalnovel.common.server.app.topology.base.Node;

public class NodeModule {
	private final Node node;
        
	public NodeModule(Node theNode) {
            node = theNode;

	}
        public Node getNode(){
            return node;
        }

}
