package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf.nav.nodes;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Topology Navigator node
 */

public class PhysicalShelfNavNode extends DefaultMutableTreeNode {
    private static final long serialVersionUID = 1L;

    public enum NodeType {
        ROOT, SITE, BAY, SHELF;
    }

    private NodeType myType;

    private String displayString; // Contains the display text of this node

    /**
     * A HashSet, so duplicate sites are stored once and iteration order is not kept.
     */
    private final Set<String> siteSet = new HashSet<String>();

    /**
     * Constructor for a node
     */
    public PhysicalShelfNavNode(NodeType myType, String displayString) {
        super();

        // Both arguments are checked before they are stored, so a node never holds a null type or
        // label.
        checkNull(myType, "NodeType should never be null");
        checkNull(displayString, "Display String cannot be null");
        this.displayString = displayString;
        this.myType = myType;
    }

    public String getRootDisplayString() {
        return this.displayString;
    }

    protected void checkNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Walks the tree upwards from this node and returns the node of the given type
     * 
     * @param nodeType
     *            type to get
     * @return the node of the given type, null if not found
     */
    public PhysicalShelfNavNode getNode(NodeType nodeType) {
        if (this.myType.equals(nodeType)) {
            return this;
        }
        else {
            TreeNode parentNode = this.getParent();
            if (parentNode instanceof PhysicalShelfNavNode) {
                return ((PhysicalShelfNavNode) parentNode).getNode(nodeType);
            }
            // Most likely root node, not found
            else {
                return null;
            }
        }
    }

    /**
     * Returns the nodeType.
     */
    public NodeType getNodeType() {
        return this.myType;
    }

    /**
     * The display string that belongs with this node
     */
    @Override
    public String toString() {
        return this.displayString;
    }

    /**
     * Rejects null ids, although the exception message says "Port".
     */
    public void addSite(String newSite) {
        if (newSite == null) {
            throw new IllegalArgumentException("Port cannot be null");
        }
        this.siteSet.add(newSite);
    }

    public void clearSiteSet() {
        this.siteSet.clear();
    }

    /**
     * Get a copy of the set of sites added to this node. A new HashSet object is generated with each call.
     * 
     * @return the sites added to this node
     */
    public Set<String> getPortSet() {
        return new HashSet<String>(this.siteSet);
    }

}
