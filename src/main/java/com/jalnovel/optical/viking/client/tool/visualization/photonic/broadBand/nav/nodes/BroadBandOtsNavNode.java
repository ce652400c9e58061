/*
 * Swing tree node that carries a NodeType and a label, with the label used as the node's text
 * through toString. The constructor rejects a null type or label with IllegalArgumentException.
 * getNode climbs from a node through its parents to find the nearest one of a given type.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.nav.nodes;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class BroadBandOtsNavNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = -3835848447563715280L;

    public static enum NodeType {
        ROOT, SHELF, OTS, CMD, DWDM
    };

    private final NodeType myType;
    private String displayString;

    private final Set<String> shelfSet = new HashSet<String>();

    public BroadBandOtsNavNode(final NodeType nodeType, final String displayString) {

        checkNull(nodeType, "BroadBand NodeType should never be null");
        checkNull(displayString, "BroadBand Display String cannot be null");

        this.displayString = displayString;
        myType = nodeType;
    }

    public String getRootDisplayString() {
        return displayString;

    }

    protected void checkNull(final Object object, final String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns this node when its type matches. Otherwise it recurses into the parent, so a CMD
     * node can reach a SHELF ancestor. It gives null when the chain reaches a node with no parent,
     * or a parent that is not a BroadBandOtsNavNode.
     */
    public BroadBandOtsNavNode getNode(final NodeType nodeType) {
        if (myType.equals(nodeType)) {
            return this;
        }
        final TreeNode parentNode = getParent();
        if (parentNode instanceof BroadBandOtsNavNode) {
            return ((BroadBandOtsNavNode) parentNode).getNode(nodeType);
        } else {
            return null;
        }
    }

    public NodeType getNodeType() {
        return myType;
    }

    /**
     * JTree's default renderer shows toString, so the label here is what appears in the tree.
     */
    @Override
    public String toString() {
        return displayString;
    }

}
