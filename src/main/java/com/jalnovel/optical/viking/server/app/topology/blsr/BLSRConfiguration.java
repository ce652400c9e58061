/*
 * Holds the BLSR ring data attached to a base Configuration: the ring name, plus ring-order views
 * of the nodes' APSIDs and names, found by walking port links around the ring. The constructor
 * builds its own Configuration and registers itself as that configuration's domain extension. The
 * two objects therefore point at each other, and getDomainExtention on the configuration yields
 * this object. The walk starts at one node's odd port and keeps crossing a link and then taking
 * the opposite port on the node it reaches, collecting one port per node. Ring comparison, the
 * APSID string and the copy-map string are all built on that walk.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.Node;
import com.jalnovel.optical.viking.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.optical.viking.server.app.topology.base.Port;
import com.jalnovel.optical.viking.server.app.topology.base.SourceNeInterface;
import com.jalnovel.optical.viking.server.app.topology.base.SourceType;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.Vector;

/**
 * 
 * <p>
 * 
 * BLSR specific part of a network configuration.
 * 
 */
public class BLSRConfiguration implements ConfigurationExtentionInterface {
    private static final String EMPTY_STR = ""; //$NON-NLS-1$

    /**
     * Created in the constructor and never replaced; callers reach the base nodes, source and
     * modified flag through getConfiguration.
     */
    private final Configuration configuration;

    /**
     * Starts empty, and setRingName stores null as empty, so hasData and the writer both treat an
     * empty name as no ring data.
     */
    private String ringName = EMPTY_STR;

    public BLSRConfiguration(SourceType theType) {
        configuration = new Configuration(Domain.BLSR, this, theType);
    }

    @Override
    public boolean hasData() {
        return (ringName != null) && (ringName.length() != 0);
    }

    @Override
    public boolean hasActiveLogin() {
        if (configuration == null) {
            return false;
        }

        // Returns true as soon as one node has a BLSRNode extension whose product is non-null and
        // logged in; nodes with other extensions are skipped.
        List<Node> nodes = configuration.getNodes();
        for (Node node : nodes) {

            NodeExtentionInterface ext = node.getDomainExtention();
            if (!(ext instanceof BLSRNode)) {
                continue;
            }
            BLSRNode blsrNode = (BLSRNode) ext;
            Product ne = blsrNode.getProduct();

            if ((ne != null) && ne.isLoggedIn()) {
                return true;
            }
        }
        return false;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingName(String newRingName) {
        // Any change marks the base configuration modified. A null argument never equals the
        // stored name, so it also marks the configuration modified and is then stored as the empty
        // string.
        if (((ringName == null) && (newRingName != null))
                || !ringName.equals(newRingName)) {
            getConfiguration().setModified(true);
        }
        ringName = (newRingName == null) ? EMPTY_STR : newRingName;
    }

    /**
     * Get the list representing the configuration in terms of which port
     * connects to its neighbor, starting at the first node and following the
     * links until we hit the first node again. Note that two ports belong to
     * each node, but only one port is in the list. For example, in a 3 node
     * setup, this should contain n1.p1, n2.p1, n3.p1. If a port has no remote
     * port, the ports collected so far are returned.
     * 
     * @return the list representing the odd number ports in the configuration
     */
    public List<Port> getOrderedListOfPortToNext() {
        return getOrderedListOfPortToNext(null, null);
    }

    /**
     * Same as above, but the walk starts at the node matching firstNode
     * according to the strategy; if none matches, the first node is used.
     */
    public List<Port> getOrderedListOfPortToNext(Node firstNode,
            MatchingStrategy<Node> strategy) {

        // Nodes are taken in the base configuration's list order. The start node's extension is
        // cast to BLSRNode, so that node must be a BLSR node.
        List<Node> nodes = configuration.getNodes();
        Vector<Port> orderedPorts = new Vector<Port>(nodes.size());
        if (nodes.size() == 0) {
            return orderedPorts;
        }

        int indexFirstNode = 0;
        // The strategy returns -1 when nothing matches, and the walk then falls back to the first
        // listed node.
        if ((firstNode != null) && (strategy != null)) {
            indexFirstNode = strategy.indexOf(firstNode, nodes, 0);
            if (indexFirstNode == -1) {
                indexFirstNode = 0;
            }
        }

        BLSRNode node = (BLSRNode) nodes.get(indexFirstNode)
                .getDomainExtention();

        // A start node without an odd port gives an empty list.
        Port firstPortToNext = node.getOddPort();
        if (firstPortToNext == null) {
            return orderedPorts;
        }

        Port portToNext = firstPortToNext;

        // Trace for three nodes: n1.p1 is added, and its link reaches a port on n2, whose opposite
        // is n2.p1; n3.p1 follows the same way. n3.p1's link reaches n1, whose opposite port is
        // n1.p1, the same Port object as the start, so the loop stops with three ports. The loop
        // also stops when an opposite port is null; the comparison is identity, not equals.
        do {
            orderedPorts.add(portToNext);

            Port remotePort = portToNext.getFirstRemotePort();
            if (remotePort == null) {
                return orderedPorts;
            }
            portToNext = remotePort.getOppositePort();

        } while (!((portToNext == null) || (firstPortToNext == portToNext)));

        return orderedPorts;

    }

    /**
     * Returns one APSID per port of the walk, in walk order, with -1 for a node that has no
     * BLSRNode extension; an empty walk gives an empty array.
     */
    public int[] getApsidArray(Node firstNode, MatchingStrategy<Node> strategy) {
        List<Port> ports = getOrderedListOfPortToNext(firstNode, strategy);
        int[] apsids = new int[ports.size()];

        for (int idx = 0; idx < ports.size(); idx++) {
            NodeExtentionInterface objExt = ports.get(idx).getNode()
                    .getDomainExtention();
            if (!(objExt instanceof BLSRNode)) {
                apsids[idx] = -1;
                continue;
            }
            apsids[idx] = ((BLSRNode) objExt).getAPSID();
        }
        return apsids;
    }

    /**
     * Returns a two-element array: index 0 holds an int[] of APSIDs and index 1 a String[] of node
     * names, both in walk order, with -1 and null for non-BLSR nodes. isApsidSysidListsEqual and
     * reverseList expect exactly this layout.
     */
    public Object[] getApsidAndSysidArrays(Node firstNode,
            MatchingStrategy<Node> strategy) {
        List<Port> ports = getOrderedListOfPortToNext(firstNode, strategy);
        int[] apsids = new int[ports.size()];
        String[] sysids = new String[ports.size()];

        for (int idx = 0; idx < ports.size(); idx++) {
            NodeExtentionInterface objExt = ports.get(idx).getNode()
                    .getDomainExtention();
            if (objExt instanceof BLSRNode) {
                BLSRNode blsrNode = (BLSRNode) objExt;
                apsids[idx] = blsrNode.getAPSID();
                sysids[idx] = blsrNode.getName();
            } else {
                apsids[idx] = -1;
                sysids[idx] = null;
            }
        }
        return new Object[] { apsids, sysids };
    }

    /**
     * Joins the APSIDs with a comma and a space, so APSIDs 3, 0 and 7 give "3, 0, 7"; no nodes
     * give an empty string.
     */
    public String getApsidString(Node firstNode, MatchingStrategy<Node> strategy) {
        int[] apsids = getApsidArray(firstNode, strategy);
        StringBuffer buffer = new StringBuffer(51);
        if (apsids.length > 0) {
            buffer.append(Integer.toString(apsids[0]));
        }
        for (int idx = 1; idx < apsids.length; idx++) {
            buffer.append(", "); //$NON-NLS-1$
            buffer.append(Integer.toString(apsids[idx]));
        }
        return buffer.toString();
    }

    /**
     * Two configurations match when their node counts agree and their ring names agree, with null
     * and empty counting as the same. Their APSID and name sequences around the ring must also
     * match, and the other ring may be read in the opposite direction when its direction is
     * ambiguous.
     */
    public boolean isRingDataEqual(BLSRConfiguration aConfig) {
        if (aConfig == null) {
            return false;
        }
        int thisNumNodes = getConfiguration().getNodeCount();
        int aNumNodes = aConfig.getConfiguration().getNodeCount();
        if (thisNumNodes != aNumNodes) {
            return false;
        }
        String aRingName = aConfig.getRingName();
        if (ringName == null || ringName.length() == 0) {
            if (aRingName != null && aRingName.length() != 0) {
                return false;
            }
        } else {
            if (!ringName.equals(aRingName)) {
                return false;
            }
        }
        // With no nodes there is nothing to walk, so equal counts and names are enough.
        if (thisNumNodes == 0) {
            return true;
        }
        // Both walks are anchored on this configuration's first node. aConfig's walk starts at
        // whichever of its own nodes the best-match strategy pairs with that node, so the
        // sequences line up even when the two node lists are ordered differently.
        Node firstNode = getConfiguration().getNode(0);
        BestMatchNodeMatchingStrategy bestMatchStrategy = new BestMatchNodeMatchingStrategy();
        Object[] thisConfArray = getApsidAndSysidArrays(firstNode,
                bestMatchStrategy);
        Object[] aConfArray = aConfig.getApsidAndSysidArrays(firstNode,
                bestMatchStrategy);

        boolean isEqual = isApsidSysidListsEqual(thisConfArray, aConfArray);
        if (!isEqual) {
            // Only when the first comparison fails and the direction is ambiguous is the other
            // sequence reversed and compared once more.
            if (isOderAmbiguous(firstNode, aConfig, bestMatchStrategy)) {
                aConfArray = reverseList(aConfArray);
                isEqual = isApsidSysidListsEqual(thisConfArray, aConfArray);
            }
        }
        return isEqual;
    }

    /**
     * APSIDs must match position by position. Names are compared only where both sides are
     * non-null and non-empty, so a missing name on either side never causes a mismatch: names [A,
     * empty] and [A, B] with equal APSIDs count as equal.
     */
    private boolean isApsidSysidListsEqual(Object[] thisConfArray,
            Object[] aConfArray) {
        int[] thisConfApsIds = (int[]) thisConfArray[0];
        String[] thisConfSysIds = (String[]) thisConfArray[1];
        int[] aConfApsIds = (int[]) aConfArray[0];
        String[] aConfSysIds = (String[]) aConfArray[1];
        if (thisConfApsIds.length != aConfApsIds.length) {
            return false;
        }
        for (int idx = 0; idx < thisConfApsIds.length; idx++) {
            if (thisConfApsIds[idx] != aConfApsIds[idx]) {
                return false;
            }
            if ((thisConfSysIds[idx] != null) && (aConfSysIds[idx] != null)
                    && !thisConfSysIds[idx].equals(EMPTY_STR)
                    && !aConfSysIds[idx].equals(EMPTY_STR)
                    && !(thisConfSysIds[idx].equals(aConfSysIds[idx]))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the first entry and reverses the rest, which is the order of walking the ring the
     * other way from the same start: [5, 1, 2, 3] becomes [5, 3, 2, 1]. Input that is null or not
     * two elements long gives empty arrays.
     */
    private Object[] reverseList(Object[] inLists) {
        if ((inLists == null) || (inLists.length != 2)) {
            return new Object[] { new int[0], new String[0] };
        }
        int[] inApsIds = (int[]) inLists[0];
        String[] inSysIds = (String[]) inLists[1];
        int[] outApsIds = new int[inApsIds.length];
        String[] outSysIds = new String[inSysIds.length];
        Object[] outLists = new Object[2];
        outLists[0] = outApsIds;
        outLists[1] = outSysIds;
        if ((outApsIds.length < 1) || (outSysIds.length < 0)) {
            return outLists;
        }
        // the first element stays, the rest is reversed
        outApsIds[0] = inApsIds[0];
        for (int idx1 = 1, idx2 = inApsIds.length - 1; idx2 > 0; idx2--) {
            outApsIds[idx1] = inApsIds[idx2];
            idx1++;
        }
        outSysIds[0] = inSysIds[0];
        for (int idx1 = 1, idx2 = inSysIds.length - 1; idx2 > 0; idx2--) {
            outSysIds[idx1] = inSysIds[idx2];
            idx1++;
        }
        return outLists;
    }

    /**
     * Reports the direction as ambiguous when either of two ports lacks an odd-slot AID according
     * to BLSRUtilities: the odd port of this configuration's first node, or the first port of
     * aConfig's walk from the matched node. When both are odd-slot AIDs, or aConfig's walk is
     * empty, the direction counts as fixed. firstNode must carry a BLSRNode extension that has an
     * odd port.
     */
    private boolean isOderAmbiguous(Node firstNode, BLSRConfiguration aConfig,
            MatchingStrategy<Node> strategy) {
        if ((firstNode == null) || (aConfig == null) || (strategy == null)) {
            return false;
        }
        Port oddPort = ((BLSRNode) firstNode.getDomainExtention()).getOddPort();
        String aid = oddPort.getDisplayString();
        if (!BLSRUtilities.isAIDOddSlot(aid)) {
            return true;
        }

        List<Port> ports = aConfig.getOrderedListOfPortToNext(firstNode,
                strategy);
        if (ports.size() == 0) {
            return false;
        }
        oddPort = ports.get(0);
        aid = oddPort.getDisplayString();
        if (!BLSRUtilities.isAIDOddSlot(aid)) {
            return true;
        }
        return false;
    }

    /**
     * Implementation of ConfigurationExtentionInterface
     */
    @Override
    public Configuration deriveConfiguration(SourceType sourceType) {
        // A null source type reuses this configuration's source type.
        if (sourceType == null) {
            sourceType = configuration.getSource().getType();
        }
        // The copy gets the ring name straight into the field, bypassing setRingName, so the new
        // configuration is not marked modified by it. duplicateAttributes then fills the base part
        // from this configuration, and the returned Configuration has the new BLSRConfiguration as
        // its extension.
        BLSRConfiguration deepClone = new BLSRConfiguration(sourceType);
        deepClone.ringName = this.ringName;
        Configuration duplicatedConfiguration = deepClone.getConfiguration();
        duplicatedConfiguration.duplicateAttributes(getConfiguration());
        return duplicatedConfiguration;
    }

    /**
     * Builds the ap-sid string starting at the source node, without spaces.
     * 
     * @return the ap-sid string, or an empty string if the source is not a node
     */
    public String getApsidStringforCopyMap() {
        // Uses the configuration source's NE as the start node; when that is not a Node the result
        // is empty.
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();

        if (!(sourceNe instanceof Node)) {
            return EMPTY_STR;
        }

        MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
        String apsidString = getApsidString((Node) sourceNe, strategy);

        // Removes every space, so "3, 0, 7" becomes "3,0,7".
        return apsidString.replace(" ", EMPTY_STR); //$NON-NLS-1$
    }

}
