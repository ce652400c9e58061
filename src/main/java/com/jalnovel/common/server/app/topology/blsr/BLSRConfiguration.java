/*
 * Adds the BLSR ring view to a base Configuration: it holds the ring name and type, walks the
 * ring's ports from a start node, and derives APSID and SYSID sequences from that walk. The
 * constructor creates the Configuration with this object as its domain extension, so each
 * BLSRConfiguration owns exactly one Configuration that points back to it.
 * getOrderedListOfPortToNext and its 4-fiber variant produce the port order. The APSID methods
 * choose between those two walks using the local ringType field. isRingDataEqual builds on the
 * APSID/SYSID arrays, reversing one list when the ring direction cannot be fixed.
 * deriveConfiguration copies name, type and base attributes into a new instance.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.Node;
import com.jalnovel.common.server.app.topology.base.NodeExtentionInterface;
import com.jalnovel.common.server.app.topology.base.Port;
import com.jalnovel.common.server.app.topology.base.SourceNeInterface;
import com.jalnovel.common.server.app.topology.base.SourceType;
import com.jalnovel.tnui.product.Product;

import java.util.List;
import java.util.Vector;

public class BLSRConfiguration implements ConfigurationExtentionInterface,
                                           MultiNodesBLSRResource {

    /**
     * Created once in the constructor with this object as its extension; every method reads nodes
     * and source from it.
     */
    private final Configuration configuration;
    /**
     * Local copy of the ring type that selects the walk in getApsidArray and
     * getApsidAndSysidArrays. getRingType instead reads the Configuration's value, and the two can
     * differ after setRingType on a "Local file" source.
     */
    private String              ringType = "";
    private String              ringName = "";

    public BLSRConfiguration(SourceType theType) {
        configuration = new Configuration(Domain.BLSR, this, theType);
    }

    @Override
    public boolean hasData() {
        // Data counts as present only when a non-empty ring name is set; the ring type plays no
        // part.
        return ringName != null && ringName.length() != 0;
    }

    @Override
    public boolean hasActiveLogin() {
        if (configuration == null) {
            return false;
        }

        // Returns true at the first node whose extension is a BLSRNode with a product that reports
        // itself logged in. Nodes with any other extension, or with no product, are skipped.
        List<Node> nodes = configuration.getNodes();
        for (Node node : nodes) {

            NodeExtentionInterface ext = node.getDomainExtention();
            if (!(ext instanceof BLSRNode)) {
                continue;
            }

            BLSRNode blsrNode = (BLSRNode)ext;
            Product ne = blsrNode.getProduct();
            if (ne == null || !ne.isLoggedIn()) {
                continue;
            }

            return true;
        }
        return false;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getRingType() {
        // Reads the base Configuration's ring type, not the ringType field.
        return getConfiguration().getRingType();
    }

    public String getRingName() {
        return ringName;
    }

    public void setRingType(String newRingType) {
        // For a source whose type prints as "Local file", only the local field changes and the
        // Configuration's ring type is left as it was. deriveConfiguration later pushes the field
        // into the Configuration.
        if (getConfiguration().getSource().getType().toString()
                .equals("Local file")) {
            ringType = newRingType;
        }
        else {
            getConfiguration().setRingType(newRingType);
            ringType = newRingType;
        }
    }

    public void setRingName(String newRingName) {
        // Marks the configuration modified whenever the name changes. Because the field is
        // normalised to "" below, passing null while the name is "" also sets the flag:
        // !"".equals(null) is true.
        if (ringName == null && newRingName != null
            || !ringName.equals(newRingName)) {
            getConfiguration().setModified(true);
        }

        // A null name is stored as "", so ringName is never null after a call.
        ringName = newRingName == null ? "" : newRingName;
    }

    public List<Port> getOrderedListOfPortToNext() {
        // With no start node the walk begins at the odd port of the first node in the list.
        return getOrderedListOfPortToNext(null, null);
    }

    /**
     * Builds the 2-fiber ring order. It picks a starting outgoing port on the start node, then
     * repeatedly hops to the peer port on the next node and across to that node's opposite port.
     * The result is one outgoing port per visited node, in ring order.
     */
    public List<Port> getOrderedListOfPortToNext(Node firstNode,
                                                 MatchingStrategy<Node> strategy) {

        List<Node> nodes = configuration.getNodes();
        Vector<Port> orderedPorts = new Vector<Port>(nodes.size());

        if (nodes.size() == 0) {
            return orderedPorts;
        }

        // index of first node
        int indexFirstNode = 0;
        if (firstNode != null && strategy != null) {
            // The strategy locates the requested node inside this configuration's own node list; a
            // miss (-1) falls back to the first node.
            indexFirstNode = strategy.indexOf(firstNode, nodes, 0);
            if (indexFirstNode == -1) {
                indexFirstNode = 0;
            }
        }

        Port firstPortToNext = null;
        Port firstPort = null;
        Port nextPort = null;
        Port eastPort = null;

        if (firstNode != null) {
            // Ports are taken from the matched node at indexFirstNode, which may be a different
            // object from firstNode.
            BLSRNode blsrNode = (BLSRNode)nodes.get(indexFirstNode)
                    .getDomainExtention();
            firstPort = blsrNode.getFirstPort();
            nextPort = blsrNode.getNextPort();
            if (firstPort != null) {
                // The first port is used when its orientation is "E"; otherwise the next port is
                // taken without checking its orientation. eastPort is null only when the first
                // port is null, or when it is not "E" and the next port is null.
                eastPort = ("E".equals(firstPort.getOrientation()))
                    ? firstPort
                    : nextPort;
            }

            if (eastPort != null) {
                firstPortToNext = eastPort;
            }
            else {

                // With no east port, the start port depends on the node family and port parity.
                boolean isFirstEven = blsrNode.isEvenPort(firstPort);
                boolean isNextEven = blsrNode.isEvenPort(nextPort);
                Product product = blsrNode.getProduct();

                String productStr = (product != null) ? product.getFamily()
                                                      : "";

                // Nodes not identified as 6100 or 6200 by node type or product family always start
                // from their odd port.
                if (!(PRODUCT_OME6100.equals(firstNode.getNodeType())
                      || PRODUCT_6100.equals(firstNode.getNodeType())
                      || PRODUCT_OME6100.equalsIgnoreCase(productStr)
                      || PRODUCT_6100.equalsIgnoreCase(productStr)
                      || PRODUCT_OME6200.equalsIgnoreCase(productStr) || PRODUCT_OME6200
                        .equals(firstNode.getNodeType()))) {
                    firstPortToNext = ((BLSRNode)nodes.get(indexFirstNode)
                            .getDomainExtention()).getOddPort();
                }

                else {

                    // This expression reduces to isNextEven. For example, first odd and next even
                    // chooses the even port, while both odd chooses the odd port.
                    if (!isFirstEven & isNextEven | isFirstEven & isNextEven) {
                        firstPortToNext = ((BLSRNode)nodes.get(indexFirstNode)
                                .getDomainExtention()).getEvenPort();
                    }

                    else {
                        firstPortToNext = ((BLSRNode)nodes.get(indexFirstNode)
                                .getDomainExtention()).getOddPort();
                    }
                }
            }
        }
        else {
            // Here indexFirstNode is still 0, so the first listed node's odd port starts the walk.
            firstPortToNext = ((BLSRNode)nodes.get(indexFirstNode)
                    .getDomainExtention()).getOddPort();
        }

        // No usable start port gives an empty list rather than null.
        if (firstPortToNext == null) {
            return orderedPorts;
        }

        Port remotePort = null;
        Port portToNext = firstPortToNext;
        // Each pass records the current outgoing port, follows its first remote port to the
        // adjacent node, and moves to that port's opposite side. For a closed ring A→B→C the
        // result is [A.out, B.out, C.out], and the loop stops when the walk returns to A's port by
        // reference. An open ring stops at the first port without a remote.
        do {

            orderedPorts.add(portToNext);

            remotePort = portToNext.getFirstRemotePort();
            if (remotePort == null) {
                return orderedPorts;
            }

            // Switch to the opposite port
            portToNext = remotePort.getOppositePort();

        }
        while (portToNext != null && firstPortToNext != portToNext);

        return orderedPorts;
    }

    /**
     * Four-fiber variant of the walk. It always starts from the matched node (node 0 when no match
     * or no start node), prefers the first port when its orientation is "WE" and otherwise the
     * third port. It advances through each remote port's working opposite port.
     */
    public List<Port> getOrderedListOfPortToNextFor4FBLSR(
                                                          Node firstNode,
                                                          MatchingStrategy<Node> strategy) {

        List<Node> nodes = configuration.getNodes();
        Vector<Port> orderedPorts = new Vector<Port>(nodes.size());

        if (nodes.size() == 0) {
            return orderedPorts;
        }

        // index of first node
        int indexFirstNode = 0;
        if (firstNode != null && strategy != null) {
            indexFirstNode = strategy.indexOf(firstNode, nodes, 0);
            if (indexFirstNode == -1) {
                indexFirstNode = 0;
            }
        }

        Port firstWorkingPortToNext = null;
        Port firstPort = null;
        Port nextPort = null;
        Port workingEastPort = null;

        BLSRNode blsrNode = (BLSRNode)nodes.get(indexFirstNode)
                .getDomainExtention();
        firstPort = blsrNode.getFirstPort();// WE
        nextPort = blsrNode.getThirdPort();// workingPort

        if (firstPort != null) {
            workingEastPort = ("WE".equals(firstPort.getOrientation()))
                ? firstPort
                : nextPort;
        }

        if (workingEastPort != null) {
            firstWorkingPortToNext = workingEastPort;

        }
        else {
            // Reached when the first port is null or not "WE" and the third port is null, so this
            // assigns whatever the third port is.
            firstWorkingPortToNext = nextPort;
        }

        // Ends with an empty list when neither candidate port exists.
        if (firstWorkingPortToNext == null) {
            return orderedPorts;
        }

        Port workingRemotePort = null;
        Port wePortToNext = firstWorkingPortToNext;
        do {

            // Same hop-and-cross loop as the 2-fiber walk, using working opposite ports and
            // stopping on a missing remote, a null next port or a return to the start port.
            orderedPorts.add(wePortToNext);

            workingRemotePort = wePortToNext.getFirstRemotePort();
            if (workingRemotePort == null) {
                return orderedPorts;
            }

            // Switch to the opposite port
            wePortToNext = workingRemotePort.getWorkingOppositePort();

        }
        while (wePortToNext != null && firstWorkingPortToNext != wePortToNext);

        return orderedPorts;
    }

    public int[] getApsidArray(Node firstNode, MatchingStrategy<Node> strategy) {

        List<Port> ports = null;

        // The walk is chosen by the ringType field. When it matches neither constant, a start node
        // with more than two ports selects the 4-fiber walk; for example, four ports selects
        // 4-fiber and two ports selects 2-fiber. Without a start node in that case the result is
        // null.
        if (VAL_2FBLSR.equals(ringType)) {
            ports = getOrderedListOfPortToNext(firstNode, strategy);
        }
        else if (VAL_4FBLSR.equals(ringType)) {
            ports = getOrderedListOfPortToNextFor4FBLSR(firstNode, strategy);
        }
        else {
            // ring type is not specified
            if (firstNode != null) {
                // Determine ring type from the first node's port count
                if (firstNode.getPorts().size() > 2) {
                    ports = getOrderedListOfPortToNextFor4FBLSR(firstNode,
                                                                strategy);
                }
                else {
                    ports = getOrderedListOfPortToNext(firstNode, strategy);
                }
            }
        }

        if (ports == null) {
            return null;
        }

        // One entry per port in walk order; a port whose node has no BLSRNode extension yields -1.
        int[] apsids = new int[ports.size()];
        for (int idx = 0; idx < ports.size(); idx++) {

            NodeExtentionInterface objExt = ports.get(idx).getNode()
                    .getDomainExtention();
            if (!(objExt instanceof BLSRNode)) {
                apsids[idx] = -1;
            }
            else {
                BLSRNode node = (BLSRNode)objExt;

                apsids[idx] = node.getAPSID();
            }
        }

        return apsids;
    }

    public Object[] getApsidAndSysidArrays(Node firstNode,
                                           MatchingStrategy<Node> strategy) {

        List<Port> ports = null;

        // Uses the same walk selection as getApsidArray.
        if (VAL_2FBLSR.equals(ringType)) {
            ports = getOrderedListOfPortToNext(firstNode, strategy);
        }
        else if (VAL_4FBLSR.equals(ringType)) {
            ports = getOrderedListOfPortToNextFor4FBLSR(firstNode, strategy);
        }
        else {
            // ring type is not specified
            if (firstNode != null) {
                // Determine ring type from the first node's port count
                if (firstNode.getPorts().size() > 2) {
                    ports = getOrderedListOfPortToNextFor4FBLSR(firstNode,
                                                                strategy);
                }
                else {
                    ports = getOrderedListOfPortToNext(firstNode, strategy);
                }
            }
        }

        if (ports == null) {
            // When no walk was selected, both entries are plain values rather than arrays.
            return new Object[] { 0, "" }; // return invalid
                                           // apsid
        }

        int[] apsids = new int[ports.size()];
        String[] sysids = new String[ports.size()];
        // Both arrays are parallel in walk order: the APSID and the node name serve as the SYSID,
        // or -1 and null for nodes without a BLSRNode extension.
        for (int idx = 0; idx < ports.size(); idx++) {

            NodeExtentionInterface objExt = ports.get(idx).getNode()
                    .getDomainExtention();
            if (!(objExt instanceof BLSRNode)) {
                apsids[idx] = -1;
                sysids[idx] = null;
            }
            else {
                BLSRNode node = (BLSRNode)objExt;

                apsids[idx] = node.getAPSID();
                sysids[idx] = node.getName();
            }
        }

        return new Object[] { apsids, sysids };

    }

    /**
     * @param firstNode
     *            The start node of the ring.
     * @param strategy
     *            the MatchingStrategy
     * @return the comma separated APSIDs of the ring
     */
    public String getApsidString(Node firstNode,
                                 MatchingStrategy<Node> strategy) {

        // A null array, meaning the ring type is unknown and there is no start node, becomes an
        // empty string.
        int[] apsids = getApsidArray(firstNode, strategy);
        if (apsids == null) {
            return "";
        }

        // Joins with ", ", so APSIDs [5, 7, 9] become "5, 7, 9" and an empty array gives "".
        StringBuffer buffer = new StringBuffer(51);
        if (apsids.length > 0) {
            buffer.append(Integer.toString(apsids[0]));
        }
        for (int idx = 1; idx < apsids.length; idx++) {
            buffer.append(", ");
            buffer.append(Integer.toString(apsids[idx]));
        }

        return buffer.toString();
    }

    /**
     * Check whether the ring data is the same
     * 
     * @param aConfig
     *            the other ring
     * @return true if the ring data is the same
     */
    public boolean isRingDataEqual(BLSRConfiguration aConfig) {

        if (aConfig == null) {
            return false;
        }

        // check number of nodes
        int thisNumNodes = getConfiguration().getNodeCount();
        int aNumNodes = aConfig.getConfiguration().getNodeCount();
        if (thisNumNodes != aNumNodes) {
            return false;
        }

        // Check ring name
        String aRingName = aConfig.getRingName();
        // Null and empty names count as equal; a non-empty name must match exactly.
        if ((ringName != null && ringName.length() != 0)) {
            if (!ringName.equals(aRingName)) {
                return false;
            }
        }
        else if (aRingName != null && aRingName.length() != 0) {
            return false;
        }

        // Two empty rings with matching names are equal without walking any ports.
        if (thisNumNodes == 0) {
            return true;
        }

        // check APSIDs and SYSID
        Node firstNode = getConfiguration().getNode(0);
        BestMatchNodeMatchingStrategy bestMatchStrategy = new BestMatchNodeMatchingStrategy();

        Object[] thisConfArray = getApsidAndSysidArrays(firstNode,
                                                        bestMatchStrategy);
        Object[] aConfArray = aConfig.getApsidAndSysidArrays(firstNode,
                                                             bestMatchStrategy);

        // Check equality
        boolean isEqual = isApsidSysidListsEqual(thisConfArray, aConfArray);

        // cannot determine ring orientation
        if (!isEqual
            && isOrderAmbiguous(firstNode, aConfig, bestMatchStrategy)) {
            aConfArray = reverseList(aConfArray);
            isEqual = isApsidSysidListsEqual(thisConfArray, aConfArray);
        }

        return isEqual;
    }

    /**
     * Check the APSID and SYSID lists are identical
     * 
     * @param thisConfArray
     *            The APSID and SYSID arrays of this ring.
     * @param aConfArray
     *            The APSID and SYSID arrays of another ring.
     * @return true if the APSID and SYSID lists are identical.
     */
    private boolean isApsidSysidListsEqual(Object[] thisConfArray,
                                           Object[] aConfArray) {

        int[] thisConfApsIds = (int[])thisConfArray[0];
        String[] thisConfSysIds = (String[])thisConfArray[1];
        int[] aConfApsIds = (int[])aConfArray[0];
        String[] aConfSysIds = (String[])aConfArray[1];

        if (thisConfApsIds.length != aConfApsIds.length) {
            return false;
        }

        for (int idx = 0; idx < thisConfApsIds.length; idx++) {
            // APSIDs must match position by position. SYSIDs fail the comparison only when both
            // are non-null, non-empty and different, so a missing name on either side is
            // tolerated. The SYSID arrays must be at least as long as the APSID arrays.
            if (thisConfApsIds[idx] != aConfApsIds[idx]
                || (thisConfSysIds[idx] != null && aConfSysIds[idx] != null
                    && !thisConfSysIds[idx].equals("")
                    && !aConfSysIds[idx].equals("") && !thisConfSysIds[idx]
                        .equals(aConfSysIds[idx]))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reverse the arrays of APSID and SYSID
     * 
     * @param inLists
     *            The original APSID and SYSID arrays
     * @return The reversed arrays
     */
    private Object[] reverseList(Object[] inLists) {

        // Input that is not a two-entry pair gives empty arrays.
        if (inLists == null || inLists.length != 2) {
            return new Object[] { new int[0], new String[0] };
        }

        int[] inApsIds = (int[])inLists[0];
        String[] inSysIds = (String[])inLists[1];

        int[] outApsIds = new int[inApsIds.length];
        String[] outSysIds = new String[inSysIds.length];
        Object[] outLists = new Object[2];
        outLists[0] = outApsIds;
        outLists[1] = outSysIds;

        if (outApsIds.length < 1 || outSysIds.length < 0) {
            return outLists;
        }

        // The first entry stays in place and the rest are reversed, so [A, B, C, D] becomes [A, D,
        // C, B]. That is the same ring walked the other way from the same start node.
        int idx1 = 0;
        int idx2 = 0;
        outApsIds[idx1] = inApsIds[idx2];
        idx1++;
        idx2 = inApsIds.length - 1;
        while (idx2 > 0) {
            outApsIds[idx1] = inApsIds[idx2];
            idx1++;
            idx2--;
        }

        idx1 = 0;
        idx2 = 0;
        // Repeats the same reordering for SYSIDs; this step needs at least one SYSID whenever
        // APSIDs exist.
        outSysIds[idx1] = inSysIds[idx2];
        idx1++;
        idx2 = inSysIds.length - 1;
        while (idx2 > 0) {
            outSysIds[idx1] = inSysIds[idx2];
            idx1++;
            idx2--;
        }

        return outLists;
    }

    /**
     * Check whether the ring orientation can not be determined for two BLSR
     * rings
     * 
     * @param firstNode
     *            The start node used for comparison of two BLSR rings.
     * @param aConfig
     *            The other BLSR ring.
     * @param strategy
     *            the MatchingStrategy
     * @return true if the orientation of the two rings can not be determined.
     */
    private boolean isOrderAmbiguous(Node firstNode,
                                     BLSRConfiguration aConfig,
                                     MatchingStrategy<Node> strategy) {

        // Missing inputs are treated as a known direction, so no reversed comparison is attempted.
        if (firstNode == null || aConfig == null || strategy == null) {
            return false;
        }

        // Get AID of the odd side port
        Port oddPort = ((BLSRNode)firstNode.getDomainExtention()).getOddPort();
        String aid = oddPort.getDisplayString();

        // When this ring's start port is not in an odd slot, the walk direction cannot be trusted,
        // so the order is ambiguous.
        if (!BLSRUtilities.isAIDOddSlot(aid)) {
            return true;
        }

        // The other ring is walked from the same node, and its first outgoing port must also be in
        // an odd slot.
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

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.server.app.topology.base.ConfigurationExtentionInterface
     * #deriveConfiguration
     * (com.jalnovel.common.server.app.topology.base.SourceType)
     */
    @Override
    public Configuration deriveConfiguration(SourceType sourceType) {

        if (sourceType == null) {
            // A null source type reuses this configuration's current source type.
            sourceType = configuration.getSource().getType();
        }

        BLSRConfiguration deepClone = new BLSRConfiguration(sourceType);
        // Also writes the local ringType into this configuration before copying. This brings the
        // two values in line when setRingType only updated the field.
        configuration.setRingType(ringType);
        // Fields are copied directly, bypassing setRingName, so the new instance's modified flag
        // is not touched by the name.
        deepClone.ringType = ringType;
        deepClone.ringName = ringName;

        Configuration duplicatedConfiguration = deepClone.getConfiguration();
        duplicatedConfiguration.setRingType(ringType);
        // Base attributes are copied from this configuration into the new one. The returned
        // Configuration's extension is the new BLSRConfiguration.
        duplicatedConfiguration.duplicateAttributes(getConfiguration());
        return duplicatedConfiguration;
    }

    public String getApsidStringforCopyMap() {

        // The source's network element is the start node; a source element that is not a Node
        // gives "".
        SourceNeInterface sourceNe = configuration.getSource().getSourceNe();

        if (!(sourceNe instanceof Node)) {
            return "";
        }
        MatchingStrategy<Node> strategy = new BestMatchNodeMatchingStrategy();
        String apsidString = getApsidString((Node)sourceNe, strategy);
        // Removes the separator spaces, so "5, 7, 9" becomes "5,7,9".
        return apsidString.replace(" ", "");
    }

}
