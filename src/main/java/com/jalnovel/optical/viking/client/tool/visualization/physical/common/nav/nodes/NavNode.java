package com.jalnovel.optical.viking.client.tool.visualization.physical.common.nav.nodes;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class NavNode extends DefaultMutableTreeNode{

	private static final long serialVersionUID = -3835848447563715280L;
	/**
	 * The constants run from the tree root down to the shelf, and getNode() searches upward
	 * through those levels.
	 */
	public static enum NodeType{
		ROOT, SITE, BAY, SHELF,
	}
	private String displayString;
	private final NodeType myType;

	//This set tracks the sites added to this node.
	private final Set<String> siteSet = new HashSet<String>();

	public NavNode(NodeType nodeType, String displayString) {
		checkNull(nodeType, "NodeType should never be null");
		checkNull(displayString, "Display String cannot be null");

		this.displayString = displayString;
	    this.myType = nodeType;
	}

	public String getRootDisplayString() {
		return this.displayString;
	}


	/**
	 * Any null argument is rejected with an IllegalArgumentException carrying the given message,
	 * so the error surfaces at construction time.
	 */
	protected void checkNull(Object object, String message) {
		if(object == null) {
			throw new IllegalArgumentException(message);
		}

	}

	/**
	 * This function finds the node of the NodeType passed in, starting at this node and
	 * walking up through its parent nodes.
	 *
	 * @param nodeType the type of node to find
	 * @return the matching node, or null if neither this node nor any ancestor has that type
	 */
	public NavNode getNode(NodeType nodeType)
	{
		// Matching stops at the nearest node of that type, so this node wins over an ancestor of
		// the same type.
		if(this.myType.equals(nodeType)) {
			return this;
		}
		TreeNode parentNode = this.getParent();
		// The walk stops at the first parent that is not a NavNode, such as a plain
		// DefaultMutableTreeNode root, and the method then returns null.
		if(parentNode instanceof NavNode) {
			return ((NavNode)parentNode).getNode(nodeType);
		}

		return null;
	}
	public NodeType getNodeType() {
		return myType;
	}

	@Override
	public String toString() {
		// JTree renders nodes through toString(), so the prefixed label is what appears in the
		// tree.
		return this.displayString;
	}


	/**
	 * If site already exists, then this is treated as a no-op.
	 *
	 * @param newSite the site to add
	 */
	public void addSite(String newSite) {
		if(newSite == null) {
			throw new IllegalArgumentException("Site cannot be null");
		}
		// Duplicates are dropped by the HashSet, so adding the same site twice leaves one entry.
		siteSet.add(newSite);
	}

	/**
	 * This method can be used to make the Set to be empty.
	 */
	public void clearSiteSet() {
		siteSet.clear();
	}




}
