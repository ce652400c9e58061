package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The roles a slot sequencing operation can assign, as a graph from its start role to its end
 * role in one sequencing direction, one node per role name.
 */
public class RoleTree {

    /**
     * Keyed by role name, so a role appears once; the linked map keeps the order in which nodes
     * were put.
     */
    private final Map<String, RoleNode> nodes = new LinkedHashMap<String, RoleNode>();
    private RoleNode startNode;
    private RoleNode endNode;
    /**
     * Whoever builds the tree sets these; a new tree has a null direction, null start and end
     * nodes, and is not a main sequence.
     */
    private RoleNode.SeqDir sequenceDirection;
    private boolean mainSequence;

    public Map<String, RoleNode> getNodes() {
        return nodes;
    }

    public RoleNode getStartNode() {
        return startNode;
    }

    public void setStartNode(RoleNode startNode) {
        this.startNode = startNode;
    }

    public RoleNode getEndNode() {
        return endNode;
    }

    public void setEndNode(RoleNode endNode) {
        this.endNode = endNode;
    }

    public RoleNode.SeqDir getSequenceDirection() {
        return sequenceDirection;
    }

    public void setSequenceDirection(RoleNode.SeqDir sequenceDirection) {
        this.sequenceDirection = sequenceDirection;
    }

    public boolean isMainSequence() {
        return mainSequence;
    }

    public void setMainSequence(boolean mainSequence) {
        this.mainSequence = mainSequence;
    }
}
