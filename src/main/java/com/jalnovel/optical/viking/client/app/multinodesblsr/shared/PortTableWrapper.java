package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRNode;

/**
 * Class to wrap a Port (that holds a Node) for display in a table, together with flags marking
 * data that is mismatched between NEs.<br>
 * toString() gives the comma separated Tid of the Node, its APSID, the AID of this Port and the
 * AID of the opposite Port. It is also used for equals() and hashCode(), so two wrappers with the
 * same data are equal even if they don't reference the same Port object.
 */
public class PortTableWrapper {
	private final static String EMPTY_STR = "";

	/**
	 * Three commas keep the four-field layout of toString, so a null port compares equal to a port
	 * whose fields are all empty.
	 */
	private final static String NULL_NODE_STR = ",,,";

	private final Port portToNext;

	private boolean tidMismatched = false;

	private boolean apsidMismatched = false;

	private boolean toNextAidMismatched = false;

	private boolean toPrevAidMismatched = false;

	private boolean nodeMismatched = false;

	/**
	 * Constructor
	 * @param thePort Port in the node to wrap around.
	 */
	public PortTableWrapper(Port thePort) {
		portToNext = thePort;
	}

	/**
	 * Method to get the wrapped port.<br>
	 * See {@link PortTableWrapper}
	 * @return The Port on the Node or null for no port
	 */
	public Port getPort() {
		return portToNext;
	}

	@Override
	public String toString() {
		if (portToNext == null) {
			return NULL_NODE_STR;
		}
		// A null display string becomes empty, so it still gives an empty field between commas.
		String toNextAid = portToNext.getDisplayString();
		if (toNextAid == null) {
			toNextAid = EMPTY_STR;
		}
		String tid = EMPTY_STR;
		String toPrevAid = EMPTY_STR;
		// -1 marks that no APSID was found (no node, or not a BLSRNode), and it is then left out
		// of the text.
		int apsid = -1;
		Node aNode = portToNext.getNode();
		Port portToPrev = portToNext.getOppositePort();
		if (portToPrev != null) {
			toPrevAid = portToPrev.getDisplayString();
			if (toPrevAid == null) {
				toPrevAid = EMPTY_STR;
			}
		}

		if (aNode != null) {
			tid = aNode.getName();
			if (tid == null) {
				tid = EMPTY_STR;
			}
			NodeExtentionInterface nodeExt = aNode.getDomainExtention();
			if (nodeExt instanceof BLSRNode) {
				apsid = ((BLSRNode) nodeExt).getAPSID();
			}
		}

		// Example: tid "A", APSID 3, next AID "1-1", no opposite port gives "A,3,1-1,".
		StringBuffer buffer = new StringBuffer(50);
		buffer.append(tid);
		buffer.append(",");
		// A real APSID of -1 looks the same as no APSID, so it is also left blank.
		if (apsid != -1) { // check if invalid APSID and if so don't show it
			buffer.append(apsid);
		}
		buffer.append(",");
		buffer.append(toNextAid);
		buffer.append(",");
		buffer.append(toPrevAid);
		return buffer.toString();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		// Equality uses only the string form; the mismatch flags are ignored, and any object with
		// the same toString counts as equal.
		return toString().equals(obj.toString());
	}

	@Override
	public int hashCode() {
		// Must stay based on toString to keep it consistent with equals.
		return toString().hashCode();
	}

	/**
	 * Flag to indicate that the the Node's APSID was mismatched between NEs.
	 * @return boolean <code>true</code> => mismatched, <code>false</code> => all same
	 */
	public boolean isApsidMismatched() {
		return apsidMismatched;
	}

	/**
	 * Flag to indicate that the the Node's Tid was mismatched between NEs.
	 * @return boolean <code>true</code> => mismatched, <code>false</code> => all same
	 */
	public boolean isTidMismatched() {
		return tidMismatched;
	}

	/**
	 * Flag to indicate that the port's AID to the neighbour node on the next side is mismatched.
	 * @return boolean <code>true</code> => mismatched, <code>false</code> => all same
	 */
	public boolean isToNextAidMismatched() {
		return toNextAidMismatched;
	}

	/**
	 * Flag to indicate that the port's AID to the neighbour node on the previous side is
	 * mismatched.
	 * @return boolean <code>true</code> => mismatched, <code>false</code> => all same
	 */
	public boolean isToPrevAidMismatched() {
		return toPrevAidMismatched;
	}

	/**
	 * Flag to indicate that this nodes name, apsid and ports are all mismatched and clearly
	 * different than another nodes data.
	 * @return boolean <code>true</code> => mismatched, <code>false</code> => all same
	 */
	public boolean isNodeMismatched() {
		return nodeMismatched;
	}

	/**
	 * Mutator for if the nodes name, apsid and ports are all mismatched so they can be easily<br>
	 * identified with the same error marked also.
	 * @param nodeMismatched boolean <code>true</code> if this nodes data is mismatched to the
	 *            other node's data, <code>false</code> => all data is the same
	 */
	public void setNodeMismatched(boolean nodeMismatched) {
		this.nodeMismatched = nodeMismatched;
		// Setting false clears only nodeMismatched and leaves the other four flags as they were.
		if (nodeMismatched) {
			this.tidMismatched = true;
			this.apsidMismatched = true;
			this.toNextAidMismatched = true;
			this.toPrevAidMismatched = true;
		}
	}

	/**
	 * Mutator for if the Node's APSID was mismatched between NEs.
	 * @param apsidMismatched boolean <code>true</code> => mismatched, <code>false</code> => all
	 *            same
	 */
	public void setApsidMismatched(boolean apsidMismatched) {
		this.apsidMismatched = apsidMismatched;
	}

	/**
	 * Mutator for if the Node's Tid was mismatched between NEs.
	 * @param tidMismatched boolean <code>true</code> => mismatched, <code>false</code> => all
	 *            same
	 */
	public void setTidMismatched(boolean tidMismatched) {
		this.tidMismatched = tidMismatched;
	}

	/**
	 * Mutator for if the port's AID to the neighbour node on the next side is mismatched.
	 * @param toNextAidMismatched boolean <code>true</code> => mismatched, <code>false</code> =>
	 *            all same
	 */
	public void setToNextAidMismatched(boolean toNextAidMismatched) {
		this.toNextAidMismatched = toNextAidMismatched;
	}

	/**
	 * Mutator for if the port's AID to the neighbour node on the previous side is mismatched.
	 * @param toPrevAidMismatched boolean <code>true</code> => mismatched, <code>false</code> =>
	 *            all same
	 */
	public void setToPrevAidMismatched(boolean toPrevAidMismatched) {
		this.toPrevAidMismatched = toPrevAidMismatched;
	}
}
