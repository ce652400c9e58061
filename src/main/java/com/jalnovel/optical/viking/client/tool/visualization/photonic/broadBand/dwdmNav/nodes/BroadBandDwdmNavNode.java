package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.dwdmNav.nodes;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Nodes for the broadband DWDM nav tree
 */
public class BroadBandDwdmNavNode extends DefaultMutableTreeNode
{
    // so we don't have to search for parents to get our type
    public enum NodeType
    {
        ROOT, SITE, BAY, SHELF, DWDM
    }

    private static final long serialVersionUID = -3835848447563715280L;

    private final NodeType myType;

    private String displayString;

    /**
     * Constructor for nav nodes
     * 
     * @param nodeType
     *            nav node type
     * @param displayString
     *            the display string for this node
     */
    public BroadBandDwdmNavNode(NodeType nodeType, String displayString)
    {
        // Both arguments are rejected when null, so toString never returns null and every node has
        // a type for the model's switch.
        checkNull(nodeType, "BB NodeType should never be null");
        checkNull(displayString, "BB Display String cannot be null");
        this.displayString = displayString;
        this.myType = nodeType;
    }

    /**
     * returns the display string of this node
     * 
     * @return displayString the display string
     */
    public String getRootDisplayString()
    {
        return displayString;
    }

    /**
     * Check if object is null, if so throws exception with the provided message
     * 
     * @param object
     *            object to null check
     * @param errorMessage
     *            message to include in exception
     */
    protected void checkNull(Object object, String errorMessage)
    {
        // Fails fast with IllegalArgumentException so a half-built node never reaches the tree.
        if (object == null) { throw new IllegalArgumentException(errorMessage); }
    }

    /**
     * Gets the first parent node found of the provided node type, starts search at the current node
     * 
     * @param nodeType
     *            node type to look for
     * @return the first node of the provided nodeType found starting at the current node
     */
    public BroadBandDwdmNavNode getNode(NodeType nodeType)
    {
        if (this.myType.equals(nodeType))
        {
            return this;
        }
        else
        {
            // if this isn't typeOf the nodeType we are looking for ask parent
            TreeNode parentNode = this.getParent();
            // Stops at the first ancestor that is not a nav node, or at the top of the tree, and
            // returns null when no ancestor has the type.
            if (parentNode instanceof BroadBandDwdmNavNode)
            {
                return ((BroadBandDwdmNavNode) parentNode).getNode(nodeType);
            }
            else
            {
                return null;
            }
        }

    }

    public NodeType getNodeType()
    {
        return myType;
    }

    @Override
    public String toString()
    {
        // JTree renders nodes through toString, so this text is the visible label.
        return displayString;
    }
}
