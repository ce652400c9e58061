/*
 * Base Swing tree node for the site equipment navigation tree, where each node is tagged with one
 * level (ROOT, SITE, BAY or SHELF) and a fixed label. The bay, shelf and site subclasses pass
 * their type and label through the constructor and reuse checkNull for their own arguments.
 * getNode climbs the parent chain to find the closest node of a wanted level, and toString
 * supplies the text a JTree shows by default.
 */
package com.jalnovel.optical.viking.client.tool.visualization.physical.site.nav.nodes;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class SiteEquipmentNavNode extends DefaultMutableTreeNode {

    private static final long serialVersionUID = -3835848447563715280L;
    private final NodeType myType;
    private String displayString;

    public static enum NodeType {
        ROOT, SITE, BAY, SHELF;
    }

    /**
     * Site names gathered through addSite; because it is a set, adding the same name twice keeps
     * one entry.
     */
    private final Set<String> siteSet = new HashSet<String>();

    public SiteEquipmentNavNode(NodeType nodeType, String displayString) {
        checkNull(nodeType, "NodeType should never be null");
        checkNull(displayString, "Display String cannot be null");
        this.displayString = displayString;
        myType = nodeType;
    }

    public String getRootDisplayString() {
        return displayString;
    }

    protected void checkNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks this node first, then recurses into the parent. Example: getNode(SITE) on a shelf
     * under a bay under a site returns the site node. The result is null when the top is reached
     * (getParent is null) or a parent is not a SiteEquipmentNavNode.
     */
    public SiteEquipmentNavNode getNode(NodeType nodeType) {
        SiteEquipmentNavNode nodeToReturn = null;
        if (myType.equals(nodeType)) {
            nodeToReturn = this;
        } else {
            TreeNode parentNode = getParent();
            if (parentNode instanceof SiteEquipmentNavNode) {
                nodeToReturn = ((SiteEquipmentNavNode) parentNode)
                        .getNode(nodeType);
            }
        }
        return nodeToReturn;
    }

    public NodeType getNodeType() {
        return myType;
    }

    /**
     * JTree's default renderer shows this text, so it is the label fixed at construction.
     */
    @Override
    public String toString() {
        return displayString;
    }

    public void addSite(String newSite) {
        if (newSite == null) {
            throw new IllegalArgumentException("Site cannot be null");
        }
        siteSet.add(newSite);
    }

    public void clearSiteSet() {
        siteSet.clear();
    }
}
