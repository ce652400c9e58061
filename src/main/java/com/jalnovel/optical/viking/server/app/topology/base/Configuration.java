package com.jalnovel.optical.viking.server.app.topology.base;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * This class represents a container of nodes. Besides the nodes, it holds
 * a configuration source and a domain specific extention.
 */
public class Configuration extends ExpandableObject<ConfigurationExtentionInterface>
    implements Comparable<Configuration> {
    /** Store a empty string.*/
    private static final String EMPTY_STR = "";
    /** Random generator used to create unique id of nodes and ports.*/
    private final Random randomGenerator;
    /** Configuration source of this configuration. */
    private final ConfigurationSource source;
    /** Nodes in this configuration. */
    private final Vector<Node> nodes;
    /** Date when this configuration was updated. */
    private Date lastUpdateTime;
    /** TRUE if this configuration is modified. Used to save or refresh data. */
    private boolean modified = false;

    /**
     * Create a configuration object with given domain and specified
     * type of source.
     * @param theDomain the domain this configuration works with.
     * @param extention The domain specific extention.
     * @param theType the type of this configuration.
     */
    public Configuration(final Domain theDomain,
        final ConfigurationExtentionInterface extention,
        final SourceType theType) {
        super(theDomain, extention);
        // Seeded from the clock, so the generated ids differ from one run to the next.
        randomGenerator = new Random(new Date().getTime());
        source = new ConfigurationSource(theType);
        nodes = new Vector<Node>(16);
    }

    /**
     * Get the source part of this configuration.
     * @return the basic source part.
     */
    public ConfigurationSource getSource() {
        return source;
    }

    /**
     * Compare the source part of two configurations.
     * @param aConfiguration configuration to compare with.
     * @return TRUE if the sources are the same.
     */
    public boolean isSameSource(final Configuration aConfiguration) {
        if (aConfiguration == null) {
            return false;
        }
        return source.isSameSource(aConfiguration.getSource());
    }

    /**
     * Get the modified flag of this configuration.
     * Typically, if set to TRUE means data of this configuration need to be
     * refreshed or saved.
     * @return modified flag.
     */
    public boolean isModified() {
        return modified;
    }

    /**
     * Get the date when this configuration was updated.
     * @return latest update date. Null if never updated before.
     */
    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Set the date when this configuration was updated.
     * @param lastUpdateTime latest update date.
     */
    public void setLastUpdateTime(final Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Set the modified flag of this configuration.
     * It is typically used by objects in the configuration when their data got
     * modified. If this flag is true, then data in the configuration can be
     * refreshed or saved.
     * @param modified TRUE if this configuration need to be refreshed or saved.
     */
    public void setModified(final boolean modified) {
        this.modified = modified;
    }


    /**
     * Retrieve all nodes from this configuration.
     * @return a copy of the list of nodes in this configuration.
     */
    public List<Node> getNodes() {
        // Returns a copy, so changing the returned list does not change this configuration.
        return new Vector<Node>(nodes);
    }

    /**
     * Get the node object identified by the given index.
     * @param index index of the node object in the vector.
     * @return the node object identified by the given index, or null if the
     *         index is out of range.
     */
    public Node getNode(final int index) {
        if (index < 0 || index >= nodes.size()) {
            return null;
        }
        return nodes.get(index);
    }

    /**
     * Get the count of nodes in this configuration.
     * @return the count of nodes in this configuration.
     */
    public int getNodeCount() {
        return nodes.size();
    }

    /**
     * Has data when there is at least one node, or else when the extension reports data.
     */
    public boolean hasData() {
        if (getNodeCount() > 0) {
            return true;
        }
        return getDomainExtention().hasData();
    }

    public boolean hasActiveLogin() {
        return getDomainExtention().hasActiveLogin();
    }

    /**
     * Add the given node at tail of the nodes list.
     * @param theNode node to add.
     */
    public void addNode(final Node theNode) {
        // Ownership is set before the node is added; a null node throws here.
        theNode.setConfiguration(this);
        nodes.add(theNode);
        setModified(true);
    }

    /**
     * Insert the given node object after the position identified by the
     * prevNode. If prevNode is not found, the new node is inserted at the
     * head of the list.
     * @param prevNode identify a node object in this configuration, which is
     *                  used to decide the insert position.
     * @param newNode node object to insert.
     */
    public void insertNode(final Node prevNode, final Node newNode) {
        // Nodes are matched by identity, not by equals. An unknown prevNode leaves the index at
        // -1, so the new node goes to the head of the list. The newNode's configuration is not set
        // here.
        int prevIndex = -1;
        for (int idx = 0; idx < nodes.size(); idx++) {
            if (nodes.get(idx) == prevNode) {
                prevIndex = idx;
                break;
            }
        }
        nodes.add(prevIndex + 1, newNode);
        setModified(true);
    }


    /**
     * Replace the old node with the given new one.
     * @param oldNode node you want to replace it in the vector.
     * @param newNode node you want to replace with.
     */
    public void replaceNode(final Node oldNode, final Node newNode) {
        int oldIndex = -1;
        for (int idx = 0; idx < nodes.size(); idx++) {
            if (nodes.get(idx) == oldNode) {
                oldIndex = idx;
                break;
            }
        }
        // An unknown oldNode leaves the list and the modified flag unchanged.
        if (oldIndex == -1) {
            return;
        }
        nodes.set(oldIndex, newNode);
        setModified(true);
    }

    /**
     * Remove the specified node from the nodes of this configuration.
     * @param theNode node you want to remove.
     */
    public void removeNode(final Node theNode) {
        if (theNode == null) {
            return;
        }
        // The configuration is cleared even when the node is not in the list, and the modified
        // flag is set in that case too.
        theNode.setConfiguration(null);
        for (int idx = 0; idx < nodes.size(); idx++) {
            if (nodes.get(idx) == theNode) {
                nodes.remove(idx);
                break;
            }
        }
        setModified(true);
    }

    /**
     * Remove all nodes from the configuration.
     */
    public void clearNodes() {
        for (Node aNode : nodes) {
            aNode.setConfiguration(null);
        }
        nodes.clear();
        setModified(true);
    }


    /**
     * Get the string representing this configuration.
     * @return configuration string description.
     */
    @Override
    public String toString() {
        return source.toString();
    }

    /**
     * Generate an unique id for new node.
     * @return unique id of a new node in this configuration.
     */
    public String getNewNodeUniqueId() {
        final Vector<String> nodeIds = new Vector<String>(nodes.size());
        for (Node node : nodes) {
            nodeIds.add(node.getUniqueId());
        }

        String newId;
        do {
            // Ids range from n0 to n9999. The loop never ends once all 10000 ids are taken, and it
            // slows as the range fills.
            final int id = randomGenerator.nextInt(10000);
            newId = "n" + id; //NOPMD
        } while (nodeIds.contains(newId));

        return newId;
    }

    /**
     * Generate an unique id for new port.
     * @return unique id of a new port in this configuration.
     */
    public String getNewPortUniqueId() {
        // Port ids are drawn from p0 to p9999 and are unique across all nodes of this
        // configuration, not just within one node.
        final Vector<String> portIds = new Vector<String>(2 * nodes.size());
        for (Node node : nodes) {
            final List<Port> ports = node.getPorts();
            for (Port port : ports) {
                portIds.add(port.getUniqueId());
            }
        }

        String newId;
        do {
            final int id = randomGenerator.nextInt(10000);
            newId = "p" + id; //NOPMD
        } while (portIds.contains(newId));
        return newId;
    }

    /**
     * Compare to another configuration object by their string descriptions.
     * @param anotherConf configuration to compare with.
     * @return the result of comparing the string descriptions.
     */
    @Override
    public int compareTo(final Configuration anotherConf) {
        String myString = toString();
        if (myString == null) {
            myString = EMPTY_STR;
        }
        String anotherString;
        // A null configuration or a null text sorts as the empty string.
        if (anotherConf == null || anotherConf.toString() == null) {
            anotherString = EMPTY_STR;
        } else {
            anotherString = anotherConf.toString();
        }
        return myString.compareTo(anotherString);
    }

    /**
     * Derive a configuration of a given sourceType from current config.
     * @param sourceType the data source type of configuration which will
     *               be returned. See SourceType.
     *               If this parameter is set to null, the type of this
     *               configuration's source is used.
     * @return configuration object created by the domain extention, with
     *               its modified flag cleared.
     */
    public Configuration deriveConfiguration(
        final SourceType sourceType) {
        SourceType tempSourceType = sourceType;
        if (tempSourceType == null) {
            tempSourceType = getSource().getType();
        }
        Configuration duplicatedConfiguration = getDomainExtention()
            .deriveConfiguration(tempSourceType);
        // The derived configuration always starts unmodified, whatever this one's flag is.
        duplicatedConfiguration.setModified(false);
        return duplicatedConfiguration;
    }

    /**
     * Copy the attributes, nodes, links and source of the original
     * configuration into this one.
     * @param originalConf Configuration object you want to duplicate.
     */
    public void duplicateAttributes(final Configuration originalConf) {
        // Nodes must be copied before they are linked, and linked before the source is copied,
        // because duplicateSource looks up the source node among the copied nodes.
        super.duplicateAttributes(originalConf);
        lastUpdateTime = (originalConf.lastUpdateTime == null
            ? null : (Date) originalConf.lastUpdateTime.clone());
        modified = originalConf.modified;
        duplicateNodes(originalConf);
        linkNodes(originalConf);
        duplicateSource(originalConf);
    }

    /**
     * Duplicate the nodes part from the original configuration.
     * @param originalConf configuration you want to duplicate.
     */
    private void duplicateNodes(final Configuration originalConf) {
        final List<Node> originalNodes = originalConf.getNodes();
        for (Node originalNode : originalNodes) {
            final Node duplicatedNode = originalNode.duplicateNode();
            duplicatedNode.setConfiguration(this);
            nodes.add(duplicatedNode);
        }
    }

    /**
     * Link the nodes according to original nodes.
     * @param originalConf configuration you want to duplicate.
     */
    private void linkNodes(final Configuration originalConf) {
        final HashMap<String, Port> originalPorts = createPortList(originalConf);
        // Links are rebuilt by unique id, which assumes the duplicated ports keep their original
        // ids. A far end that is not in this configuration is dropped.
        final HashMap<String, Port> duplicatePorts = createPortList(this);
        final Collection<Port> origPortList = originalPorts.values();
        for (Port origPort : origPortList) {
            final Port newPort = duplicatePorts.get(origPort.getUniqueId());
            if (newPort == null) { // Should never happen.
                continue;
            }
            final List<Port> origFarEnds = origPort.getLinks();
            for (Port origFarEnd : origFarEnds) {
                final Port newFarEnd = duplicatePorts.get(
                    origFarEnd.getUniqueId());
                if (newFarEnd != null) {
                    newPort.addMultiPointsLink(newFarEnd);
                }
            }
        }
     }

    /**
     * Collect the ports of all nodes of a configuration.
     * @param conf configuration you want to get port for.
     * @return the ports of the nodes, keyed by their unique id.
     */
    private HashMap<String, Port> createPortList(
        final Configuration conf) {
        final HashMap<String, Port> portMap = new HashMap<String, Port>(101);
        final List<Node> nodeList = conf.getNodes();
        for (Node node : nodeList) {
            final List<Port> portList = node.getPorts();
            for (Port port : portList) {
                // When two ports share an id, the later port replaces the earlier one.
                portMap.put(port.getUniqueId(), port);
            }
        }
        return portMap;
    }

     /**
     * Duplicate the source part from the original configuration.
     * @param originalConf configuration you want to duplicate.
     */
    private void duplicateSource(final Configuration originalConf) {
        final ConfigurationSource origSource = originalConf.getSource();
        final ConfigurationSource newSource = getSource();
        newSource.duplicateAttributes(origSource);
        final SourceNeInterface sourceNe = origSource.getSourceNe();
        if (sourceNe instanceof Node) {
            final Node origSourceNode = (Node) sourceNe;
            final String origId = origSourceNode.getUniqueId();
            Node matchingSourceNode = null;
            // If several nodes match, the last match wins.
            for (Node aNode : nodes) {
                if (origId.equals(aNode.getUniqueId())) {
                    matchingSourceNode = aNode;
                }
            }
            if (matchingSourceNode != null) {
                newSource.setSourceNe(matchingSourceNode);
            } else {
                // A source node that is not among the nodes gets its own copy, owned by this
                // configuration but not added to its node list.
                final Node duplicatedSourceNode = origSourceNode
                    .duplicateNode();
                duplicatedSourceNode.setConfiguration(this);
                newSource.setSourceNe(duplicatedSourceNode);
            }

        } else if (sourceNe != null) {
            newSource.setSourceNe(sourceNe.duplicateSourceNe());
        }
    }
}
