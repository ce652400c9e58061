package com.jalnovel.common.server.app.topology.base;

import com.jalnovel.common.server.app.topology.blsr.BLSRNode;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * This class defines the Domain Independent Configuration object. It
 * represents an XML Configuration file that contains configuration information.
 */
public class Configuration extends ExpandableObject<ConfigurationExtentionInterface>
        implements Comparable<Configuration> {
    /*
     * Random generator used to create new unique Node and Port IDs.
     */
    private final Random randomGenerator;

    /*
     * The Source Object. Metadata about a Configuration.
     */
    private final ConfigurationSource source;

    /*
     * A vector of Nodes in this configuration.
     */
    private final Vector<Node> nodes;

    /*
     * The last updated time of this configuration.
     */
    private Date lastUpdateTime;
    private static final String EMPTY_STR = "";
    private String ringType = EMPTY_STR;
    /*
     * The modification flag. True if modifications have been made to this
     * configuration.
     */
    private boolean modified = false;

    /*
     * Port orientations.
     */
    public static final String WW = "WW";
    public static final String PW = "PW";
    public static final String WE = "WE";
    public static final String PE = "PE";
    public static final String W = "W";
    public static final String E = "E";

    /**
     * Create a Configuration in a Domain with some Valid Source Type
     */
    public Configuration(Domain theDomain, ConfigurationExtentionInterface extention, SourceType theType) {
        super(theDomain, extention);
        // Seeded with the current time in milliseconds, so two Configurations built in the same
        // millisecond draw the same ID sequence. Only uniqueness within one Configuration is
        // checked.
        randomGenerator = new Random(new Date().getTime());
        source = new ConfigurationSource(theType);
        nodes = new Vector<Node>(24);
    }

    /**
     * Returns the Source Object used to initialize this Configuration.
     */
    public ConfigurationSource getSource() {
        return source;
    }

    public String getRingType() {
        return ringType;
    }

    public void setRingType(String ringType) {
        this.ringType = ringType;
    }

    /**
     * Returns TRUE only if the source information given is meaningful and the
     * Source within this Configuration is equal to the information given.
     */
    public boolean isSameSource(Configuration aConfiguration) {
        if (aConfiguration == null) {
            return false;
        }

        return source.isSameSource(aConfiguration.getSource());
    }

    /**
     * Return Modified flag variable.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Return last updated time variable.
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Set last updated time variable.
     */
    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Accessor method to set modified flag variable.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    /**
     * Returns a List of Nodes in this Configuration. The list return is a Copy
     * of internal list.
     */
    public List<Node> getNodes() {
        return new Vector<Node>(nodes);
    }

    /**
     * Returns a Node specified by index in this Configuration, or null if the
     * index is out of range.
     */
    public Node getNode(int index) {
        if (index >= 0 && index < nodes.size()) {
            return nodes.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the Number of Nodes in this Configuration.
     */
    public int getNodeCount() {
        return nodes.size();
    }

    /**
     * Returns true if this Configuration has any information in it.
     * I.e. nodes or data in its extention.
     */
    public boolean hasData() {
        if (getNodeCount() > 0) {
            return true;
        }

        return getDomainExtention().hasData();
    }

    /**
     * Returns true if this Configuration has an active login in it.
     */
    public boolean hasActiveLogin() {
        return getDomainExtention().hasActiveLogin();
    }

    /**
     * Add a Node to this Configuration and update its Modified flag to TRUE. If
     * this node already exist, it will add another instance of it to this
     * Configuration.
     */
    public void addNode(Node theNode) {
        theNode.setConfiguration(this);
        nodes.add(theNode);

        setModified(true);
    }

    /**
     * Insert a Node (newNode) to this Configuration and update its Modified
     * flag to TRUE. The node will be inserted after the prevNode. If the
     * prevNode was not found in this Configuration, the newNode will be
     * inserted at the beginning.
     */
    public void insertNode(Node prevNode, Node newNode) {
        int prevIndex = -1;

        for (int idx = 0; idx < nodes.size(); idx++) {
            // Matches by identity, not equals, so an equal but distinct node is not found. Then
            // prevIndex stays -1 and the node goes in at index 0.
            if (nodes.get(idx) == prevNode) {
                prevIndex = idx;
                break;
            }
        }

        // The node joins the list before it gets its owner, which is the reverse of addNode.
        // Nothing here reads it in between.
        nodes.add(prevIndex + 1, newNode);
        newNode.setConfiguration(this);

        setModified(true);
    }

    /**
     * Replace a oldNode with the newNode. Nothing happens if the oldNode is
     * not in this Configuration.
     */
    public void replaceNode(Node oldNode, Node newNode) {
        int oldIndex = -1;

        for (int idx = 0; idx < nodes.size(); idx++) {
            if (nodes.get(idx) == oldNode) {
                oldIndex = idx;
                break;
            }
        }

        if (oldIndex == -1) {
            return;
        }

        // The new node is not given this Configuration as owner, and the old node keeps its owner
        // reference, unlike insertNode and removeNode.
        nodes.set(oldIndex, newNode);

        setModified(true);
    }

    /**
     * Remove a Node from this Configuration and update its Modified flag to
     * TRUE.
     */
    public void removeNode(Node theNode) {
        if (theNode == null) {
            return;
        }

        // The owner is cleared even when the node is not in this list. The modified flag is then
        // also set, though nothing was removed.
        theNode.setConfiguration(null);
        for (int idx = 0; idx < nodes.size(); idx++) {
            if (nodes.get(idx) == theNode) {
                // Only the first identical entry goes. addNode allows duplicates, so other copies
                // of the same node stay.
                nodes.remove(idx);
                break;
            }
        }

        setModified(true);
    }

    /**
     * Removes all Nodes in this Configuration and update its Modified flag to
     * TRUE.
     */
    public void clearNodes() {
        // Owners are cleared before the list is emptied, because once it is cleared the nodes can
        // no longer be reached.
        for (Node aNode : nodes) {
            aNode.setConfiguration(null);
        }

        nodes.clear();

        setModified(true);
    }

    /**
     * Returns the string form of this configuration's source.
     */
    @Override
    public String toString() {
        return source.toString();
    }

    /**
     * Returns a Unique Node ID based on other Node IDs contain in this
     * Configuration.
     */
    public String getNewNodeUniqueId() {
        Vector<String> nodeIds = new Vector<String>(nodes.size());

        for (Node node : nodes) {
            nodeIds.add(node.getUniqueId());
        }

        String newId;

        do {
            // IDs range over n0..n9999. The loop retries until the ID is unused, so it never ends
            // once all 10000 are taken, and it slows as the count nears that limit.
            int id = randomGenerator.nextInt(10000);

            newId = "n" + id;
        } while (nodeIds.contains(newId));

        return newId;
    }

    /**
     * Returns a Unique Port ID based on other Port IDs contain in this
     * Configuration.
     */
    public String getNewPortUniqueId() {
        // Sized for two ports per node. This is only an initial capacity, and the vector grows for
        // four-port nodes.
        Vector<String> portIds = new Vector<String>(2 * nodes.size());

        for (Node node : nodes) {
            List<Port> ports = node.getPorts();

            for (Port port : ports) {
                portIds.add(port.getUniqueId());
            }
        }

        String newId;

        do {
            // Same 0..9999 range as node IDs, but drawn against every port of every node, so the
            // space fills sooner. With 5000 four-port nodes it is already full and the loop never
            // ends.
            int id = randomGenerator.nextInt(10000);

            newId = "p" + id;
        } while (portIds.contains(newId));

        return newId;
    }

    /**
     * This method will compare the Configuration ID in this Configuration with
     * the one given.
     */
    @Override
    public int compareTo(Configuration anotherConf) {
        String myString = toString();

        if (myString == null) {
            myString = EMPTY_STR;
        }

        String anotherString;

        // A null argument or a null string sorts as the empty string, so it ties with a
        // Configuration whose source string is empty.
        if (anotherConf == null || anotherConf.toString() == null) {
            anotherString = EMPTY_STR;
        } else {
            anotherString = anotherConf.toString();
        }

        return myString.compareTo(anotherString);
    }

    /**
     * Derive a new Configuration from this one.
     */
    public Configuration deriveConfiguration(SourceType sourceType) {
        if (sourceType == null) {
            sourceType = getSource().getType();
        }

        // ringType is saved and put back around the extension call, so anything that call does to
        // it is undone on this object and copied to the result.
        String tempRingType = ringType;
        // Works on a copy from getNodes, so the list itself is not changed. The orientation fix-up
        // still changes the shared Port objects.
        List<Node> nodes = getNodes();
        // Only the first port of the first node is checked. An empty orientation there is taken to
        // mean an older file, and every BLSR node is then rewritten.
        if ((nodes != null) && !nodes.isEmpty() && !nodes.get(0).getPorts().isEmpty()
                && (EMPTY_STR.equals(nodes.get(0).getPorts().get(0).getOrientation()))) {
            enrichPortOrientationForOlderConfigFiles(nodes);
        }

        Configuration duplicatedConfiguration = getDomainExtention().deriveConfiguration(sourceType);

        // A derived Configuration starts unmodified, even if the extension's copy set the flag
        // while nodes were being added.
        duplicatedConfiguration.setModified(false);
        ringType = tempRingType;
        duplicatedConfiguration.setRingType(tempRingType);

        return duplicatedConfiguration;
    }

    /**
     * This method intends to correct the problem found when reading in
     * configuration files which doesn't carry enough information to identify
     * the orientation of the ports, specially the orientation of ports on 4F
     * ring.
     */
    public void enrichPortOrientationForOlderConfigFiles(final List<Node> nodes) {
        int numOfNodes = nodes.size();
        boolean is4FConfig = false;
        BLSRNode blsrNode = null;
        NodeExtentionInterface ext = null;

        for (int index = 0; index < numOfNodes; index++) {
            ext = nodes.get(index).getDomainExtention();

            if (ext instanceof BLSRNode) {
                blsrNode = (BLSRNode) ext;
                // More than two ports is treated as a four-fiber ring. It needs getThirdPort and
                // getFourthPort to return non-null ports.
                is4FConfig = (nodes.get(index).getPorts().size() > 2);

                if (is4FConfig) {
                    blsrNode.getFirstPort().setOrientation(WW);
                    blsrNode.getNextPort().setOrientation(PW);
                    blsrNode.getThirdPort().setOrientation(WE);
                    blsrNode.getFourthPort().setOrientation(PE);
                } else {
                    // On a two-fiber node only the first two ports are given orientations, West
                    // then East.
                    blsrNode.getFirstPort().setOrientation(W);
                    blsrNode.getNextPort().setOrientation(E);
                }
            }
        }
    }

    /**
     * Overwrite the current Configuration to that of the given Configuration's
     * attributes by duplicating those contained inside of it.
     */
    public void duplicateAttributes(Configuration originalConf) {
        super.duplicateAttributes(originalConf);
        // The date is cloned so that changing one Configuration's time does not change the
        // other's.
        lastUpdateTime = originalConf.lastUpdateTime == null ? null : (Date) originalConf.lastUpdateTime.clone();
        modified = originalConf.modified;

        // Nodes must be copied before linkNodes, which looks up the copied ports by unique ID.
        // duplicateSource also needs the copied nodes so it can find the source NE.
        duplicateNodes(originalConf);
        linkNodes(originalConf);

        // Nodes are appended, not replaced, so calling this on a Configuration that already has
        // nodes leaves those nodes in place.
        duplicateSource(originalConf);
    }

    /**
     * This method duplicates list of Nodes from the original Configuration
     * and add them to this Configuration.
     */
    private void duplicateNodes(final Configuration originalConf) {
        List<Node> originalNodes = originalConf.getNodes();

        for (Node originalNode : originalNodes) {
            Node duplicatedNode = originalNode.duplicateNode();
            duplicatedNode.setConfiguration(this);
            nodes.add(duplicatedNode);
        }
    }

    /**
     * Link nodes as per and with the link topology of the given configuration.
     */
    private void linkNodes(final Configuration originalConf) {
        HashMap<String, Port> originalPorts = createPortList(originalConf);
        HashMap<String, Port> duplicatePorts = createPortList(this);

        Collection<Port> origPortList = originalPorts.values();

        for (Port origPort : origPortList) {
            Port newPort = duplicatePorts.get(origPort.getUniqueId());

            if (newPort == null) {
                continue;
            }

            List<Port> origFarEnds = origPort.getLinks();

            for (Port origFarEnd : origFarEnds) {
                // Far ends outside this Configuration, or with IDs not among the copies, are
                // dropped without notice. Each link is visited from both ends, so
                // addMultiPointsLink sees each pair twice.
                Port newFarEnd = duplicatePorts.get(origFarEnd.getUniqueId());

                if (newFarEnd != null) {
                    newPort.addMultiPointsLink(newFarEnd);
                }
            }
        }
    }

    /**
     * Scan the port list and create a HashMap object with key being the
     * Port Unique ID and the content being the Object.
     */
    private HashMap<String, Port> createPortList(Configuration conf) {
        // Ports are keyed by unique ID. With duplicate IDs the later port wins, and links to the
        // earlier one are lost.
        HashMap<String, Port> portMap = new HashMap<String, Port>(101);
        List<Node> nodeList = conf.getNodes();

        for (Node node : nodeList) {
            List<Port> portList = node.getPorts();
            for (Port port : portList) {
                portMap.put(port.getUniqueId(), port);
            }
        }

        return portMap;
    }

    /**
     * Duplicate the Source information.
     */
    private void duplicateSource(final Configuration originalConf) {
        ConfigurationSource origSource = originalConf.getSource();
        ConfigurationSource newSource = getSource();

        newSource.duplicateAttributes(origSource);

        SourceNeInterface sourceNe = origSource.getSourceNe();

        if (sourceNe instanceof Node) {
            Node origSourceNode = (Node) sourceNe;
            String origId = origSourceNode.getUniqueId();
            Node matchingSourceNode = null;

            // There is no break, so if IDs repeat, the last matching node becomes the source NE.
            for (Node aNode : nodes) {
                if (origId.equals(aNode.getUniqueId())) {
                    matchingSourceNode = aNode;
                }
            }

            /*
             * If we have found a matching node, just set it as the source
             * NE.
             */
            if (matchingSourceNode != null) {
                newSource.setSourceNe(matchingSourceNode);
            }

            /*
             * If we have not found a matching node object, assign a copy
             * attached to this configuration as the source NE.
             */
            else {
                // If no copied node matches, a detached copy is made. It is owned by this
                // Configuration but is not in its node list.
                Node duplicatedSourceNode = origSourceNode.duplicateNode();
                duplicatedSourceNode.setConfiguration(this);
                newSource.setSourceNe(duplicatedSourceNode);
            }
        } else if (sourceNe != null) {
            newSource.setSourceNe(sourceNe.duplicateSourceNe());
        }
    }
}
