package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;

/**
 * This class wraps a BLSRNode for combo-box display.
 */
public class Viewpoint implements Comparable<Viewpoint>
{
    private static final String EMPTY_STR = ""; //$NON-NLS-1$

    private final BLSRNode      blsrNode;
 
    // =============== METHODS ===============
    /**
     * Constructor
     * 
     * @param blsrNode
     *            associated BLSRNode
     */
    public Viewpoint(BLSRNode blsrNode)
    {
        this.blsrNode = blsrNode;
    }

    /**
     * APSID
     * 
     * @return APS ID or -1 if BLSRNode undefined
     */
    int getApsid()
    {
        return (blsrNode == null) ? -1 : blsrNode.getAPSID();
    }

    /**
     * @return BLSR Node
     */
    BLSRNode getBLSRNode()
    {
        return blsrNode;
    }

    /**
     * @return Node
     */
    Node getNode()
    {
        return (blsrNode == null) ? null : blsrNode.getNode();
    }

    /**
     * Node Identifier
     * 
     * @return node name, or empty string if BLSRNode undefined
     */
    String getName()
    {
        return (blsrNode == null) ? EMPTY_STR : blsrNode.getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        // 30 is only the initial capacity; longer names grow the buffer.
        StringBuffer buffer = new StringBuffer(30);
        String tid = getName();

        // A null node shows as "-1"; a node with APS ID 5 and name "A" shows as "5 - A".
        buffer.append(getApsid());

        if ((tid != null) && (tid.length() > 0))
        {
            buffer.append(" - "); //$NON-NLS-1$
            buffer.append(tid);
        }

        return buffer.toString();
    }

    /**
     * Equality and hashing both use the display string, so two wrappers with the same APS ID and
     * name are equal even when they wrap different nodes.
     */
    @Override
    public int hashCode()
    {
        return toString().hashCode();
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj == null) {
        	return false;
        }
        // Compares against any object's toString(), so a String equal to the display text also
        // matches; this check is not symmetric.
        return this.toString().equals(obj.toString());
    }

    /**
     * Compare by display string.
     * 
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    public int compareTo(Viewpoint vp)
    { 
            // Null sorts before every Viewpoint.
            if(vp == null) {
            	return 1;
            }
            
            return toString().compareTo(vp.toString());
        
    }
}
