/*
 * Wraps one Port for a table row and holds mismatch flags that callers set. It derives a
 * comma-separated summary of the node name, the APSID, and the AIDs and orientations of the port
 * and its opposite port. The summary is rebuilt on every toString call and also drives equals and
 * hashCode. Two wrappers are therefore equal when their summaries match, even if they hold
 * different Port objects.
 */
package com.jalnovel.common.client.app.multinodesblsr.shared;

import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.blsr.BLSRNode;

/**
 * Bean like class used to wrap a {@link Port} in order to provide easy access
 * to the data needed for the life span of table model.
 * 
 */
public class PortTableWrapper
{
	private static final String EMPTY_STR = "";
	private static final String NULL_NODE_STR = ",,,";
	private static final String COMMA = ",";
	/**
	 * May be null, in which case toString returns ",,," without touching any other object.
	 */
	private final Port portToNext;

	private boolean tidMismatched = false;
	private boolean apsidMismatched = false;
	private boolean toNextAidMismatched = false;
	private boolean toPrevAidMismatched = false;
	private boolean toNextOrientationMismatched = false;
	private boolean toPrevOrientationMismatched = false;
	private boolean nodeMismatched = false;

	/**
	 * Creates a new {@link PortTableWrapper} that wraps the given
	 * {@link Port}port.
	 */
	public PortTableWrapper(final Port thePort)
	{
		this.portToNext = thePort;
	}

	/**
	 * Returns the wrapped {@link Port}, may be null.
	 */
	public Port getPort()
	{
		return this.portToNext;
	}

	/**
	 * 
	 * @return a String, in the form TID, APSID, ToNext-AID, ToNext-orientation,
	 *         ToPrev-AID, ToPrev-orientation
	 */
	
	@Override
	public String toString()
	{
		if (this.portToNext == null)
		{
			return NULL_NODE_STR;
		}
		
        // From here on, the wrapped port's opposite port must be non-null, because its orientation
        // and display string are read without a check.
        String toNextAid = this.portToNext.getDisplayString();
        
		final Node aNode = this.portToNext.getNode();
		final Port portToPrev = this.portToNext.getOppositePort();
	
		String tid = EMPTY_STR;
		String toPrevAid = EMPTY_STR;
		// -1 marks a missing APSID and leaves that field empty.
		int apsid = -1;

		final String portToNextOrientation = this.portToNext.getOrientation();
		final String portToPrevOrientation = portToPrev.getOrientation();
		
		toPrevAid = portToPrev.getDisplayString();
		
		
		// The name and APSID come only from the port's node, and the APSID only when the node's
		// domain extension is a BLSRNode.
		if (aNode != null)
		{	
			tid = aNode.getName();
			if(tid == null)
			{
				tid = EMPTY_STR;
			}
			
			final NodeExtentionInterface nodeExt = aNode.getDomainExtention();
			if (nodeExt instanceof BLSRNode)
			{
				apsid = ((BLSRNode) nodeExt).getAPSID();							
			}
		}		
		// Node name N1, APSID 7, next AID A, orientation X, previous AID B and orientation Y give
		// N1,7,A,X,B,Y. Without a BLSRNode extension the result is N1,,A,X,B,Y.
		final StringBuilder buffer = new StringBuilder(50);
		buffer.append(tid);
		buffer.append(COMMA);
		if (apsid != -1)
		{
			buffer.append(apsid);
		}
		
		buffer.append(COMMA);
		buffer.append(toNextAid);
		buffer.append(COMMA);
		// StringBuilder appends a null orientation or AID as the text null.
		buffer.append(portToNextOrientation);
		buffer.append(COMMA);
		buffer.append(toPrevAid);
		buffer.append(COMMA);
		buffer.append(portToPrevOrientation);
		
		return buffer.toString();
	}
	
	/**
	 * Compares against any object by its toString, so a String with the same summary also matches.
	 * Equality and the hash change if the port's data changes, which matters for wrappers kept in
	 * hash-based collections.
	 */
	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		return this.toString().equals(obj.toString());
	}
	
	@Override
	public int hashCode()
	{
		return this.toString().hashCode();
	}

	public boolean isApsidMismatched()
	{
		return this.apsidMismatched;
	}
	
	public boolean isToNextOrientationMismatched()
	{
		return this.toNextOrientationMismatched;
	}
	
	public boolean isToPrevOrientationMismatched()
	{
		return this.toPrevOrientationMismatched;
	}
	
	
	public boolean isTidMismatched()
	{
		return this.tidMismatched;
	}

	public boolean isToNextAidMismatched()
	{
		return this.toNextAidMismatched;
	}

	public boolean isToPrevAidMismatched()
	{
		return this.toPrevAidMismatched;
	}


	public boolean isNodeMismatched()
	{
		return this.nodeMismatched;
	}
	/**
	 * Passing true also sets all six field flags. Passing false clears only the node flag and
	 * leaves the others as they were.
	 */
	public void setNodeMismatched(final boolean nodeMismatched)
	{
		this.nodeMismatched = nodeMismatched;
		if (nodeMismatched)
		{
			this.tidMismatched = nodeMismatched;
			this.apsidMismatched = nodeMismatched;
			this.toNextAidMismatched = nodeMismatched;
			this.toPrevAidMismatched = nodeMismatched;
			this.toNextOrientationMismatched = nodeMismatched;
			this.toPrevOrientationMismatched = nodeMismatched;
			
		}
	}

	public void setApsidMismatched(final boolean apsidMismatched)
	{
		this.apsidMismatched = apsidMismatched;
	}

	public void setTidMismatched(final boolean tidMismatched)
	{
		this.tidMismatched = tidMismatched;
	}

	public void setToNextAidMismatched(final boolean toNextAidMismatched)
	{
		this.toNextAidMismatched = toNextAidMismatched;
	}

	public void setToPrevAidMismatched(final boolean toPrevAidMismatched)
	{
		this.toPrevAidMismatched = toPrevAidMismatched;
	}
	
	public void setToNextOrientationMismatched(final boolean nextOrientationMismatched)
	{
		this.toNextOrientationMismatched = nextOrientationMismatched;
	}
	
	public void setToPrevOrientationMismatched(final boolean prevOrientationMismatched)
	{
		this.toPrevOrientationMismatched = prevOrientationMismatched;
	}
	
}
