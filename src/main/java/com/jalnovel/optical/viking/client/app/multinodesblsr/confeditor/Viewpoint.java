package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;

/**
 * The Viewpoint object associated with a BLSR node.
 */
public class Viewpoint implements Comparable<Viewpoint> {

    private static final String EMPTY_STR = "";

    private final BLSRNode blsrNode;

    /**
     * Creates a Viewpoint using a BLSR node.
     * 
     * @param blsrNode
     *            The BLSRNode.
     */
    public Viewpoint(BLSRNode blsrNode) {
        this.blsrNode = blsrNode;
    }

    /**
     * Gets the APS ID, -1 if there is no node.
     * 
     * @return int
     */
    int getApsid() {
        // With no node the APS ID is -1, so toString gives "-1" alone.
        return (blsrNode == null) ? -1 : blsrNode.getAPSID();
    }

    /**
     * Gets the BLSRNode value.
     * 
     * @return BLSRNode
     */
    BLSRNode getBLSRNode() {
        return blsrNode;
    }

    /**
     * Gets the node.
     * 
     * @return Node.
     */
    Node getNode() {
        return (blsrNode == null) ? null : blsrNode.getNode();
    }

    /**
     * Gets the Name value.
     * 
     * @return String
     */
    String getName() {
        // The empty name makes toString omit the " - name" suffix.
        return (blsrNode == null) ? EMPTY_STR : blsrNode.getName();
    }

    /**
     * Return as a string.
     * 
     * @return String
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer(30);
        String tid = getName();
        // The text is the APS ID followed by " - " and the name when one exists, for example APS
        // ID 3 with name "NE1" gives "3 - NE1".
        buffer.append(getApsid());
        if (tid != null && tid.length() > 0) {
            buffer.append(" - ");
            buffer.append(tid);
        }
        return buffer.toString();
    }

    /**
     * Hashcode.
     * 
     * @return int
     */
    @Override
    public int hashCode() {
        // Hashing the same string that equals compares keeps hashCode consistent with equals.
        return toString().hashCode();
    }

    /**
     * Equals.
     * 
     * @param obj
     *            the object to compare this too.
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Equality is by string form only, so two viewpoints with the same APS ID and name are
        // equal even for different nodes, and any object with a matching toString compares equal.
        return (toString().equals(obj.toString()));
    }

    /**
     * Comparison.
     * 
     * @param vp
     *            the Viewpoint to compare this too.
     * @return int
     */
    @Override
    public int compareTo(Viewpoint vp) {
        if (vp == null) {
            return 1;
        }
        // Ordering is lexical on the string, so "10 - A" sorts before "9 - B".
        return toString().compareTo(vp.toString());
    }

}
