package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.RoleNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleTree;
import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Create and initialize a RoleTree graph which represents the possible role
 * assignments for a slot-sequencing operation.  The role tree is a graph
 * representation of the roles in a ConfigSpec reachable from the start node,
 * with connecting nodes.  If no end node name is given, an end node is
 * searched for among the edge roles of the tree.
 */
public class RoleTreeFactory {
    /**
     * Get a RoleTree using the given ConfigSpec to create a non-equipment role
     * tree, starting from the given start node.  If the endNodeName string is
     * entered, then that information will be used to find the final end node
     * for the shortest path search.  If no end node name is entered, a
     * non-intersecting edge role is used, preferring roles ending in _TERM.
     *
     * @param startNode             Role node at the head or start of slot
     *                              sequencing operation
     * @param nonEqptRoleChain      ConfigSpec for the non-equipment roles
     * @param endNodeName           Role name of final node in slot sequencing
     *                              operation
     * @return RoleTree is a graph with the shortest path from the given head
     *         node to the final node specified or found, or null if the tree
     *         could not be populated.
     */
    public static RoleTree getInstance(RoleNode startNode, ConfigSpec nonEqptRoleChain, String endNodeName) {
        RoleTree tree = new RoleTree();
        boolean status = populateTree(tree, startNode, nonEqptRoleChain, endNodeName);
        if (!status) {
            return null;
        }
        return tree;
    }

    /**
     * Using the given ConfigSpec fill in the tree with nodes, setting adjacency
     * information and sequencing direction.  From the given head node, navigate
     * the tree in the requested sequencing direction and compute the shortest
     * path.
     *
     * Nodes are kept in a map keyed by role name, so each role is represented
     * by a single RoleNode.
     *
     * @param tree RoleTree with head node to be populated
     * @param startNode Role node at the head of the sequencing operation
     * @param nonEqptRoleChain ConfigSpec for the non-equipment roles
     * @param endNodeName Role name of final node in slot sequencing operation
     * @return boolean returns true if no errors happen and tree is fully
     *                 populated, false otherwise
     */
    private static boolean populateTree(RoleTree tree, RoleNode startNode, ConfigSpec nonEqptRoleChain, String endNodeName) {
        // Fill in the head node
        tree.setStartNode(startNode);
        // Only edge roles (start or end) may head a sequence; any other role fails the whole build
        // and getInstance returns null.
        if (!startNode.isEdge()) {
            System.err.println(RoleTreeFactory.class.getName() + ".populateTree; {" + nonEqptRoleChain.getName() +
                               ", " + startNode.getName() + "} is marked as a nonEqptRole but does not follow the " +
                               "naming convention of start or end roles.");
            return false;
        }

        // Set the seq dir and main seq flags
        RoleNode.SeqDir sequenceDirection;
        // A start role sequences away from the line (FROM_LINE); an end role sequences toward it
        // (TO_LINE).
        if (startNode.isStart()) {
            sequenceDirection = RoleNode.SeqDir.FROM_LINE;
        } else {
            sequenceDirection = RoleNode.SeqDir.TO_LINE;
        }
        tree.setSequenceDirection(sequenceDirection);
        // The main sequence flag is kept on the tree so that findEndNode only considers end
        // candidates with the same flag.
        boolean mainSequence = startNode.isMainSeq();
        tree.setMainSequence(mainSequence);

        // Add head node to map
        Map<String, RoleNode> nodes = tree.getNodes();
        // The head is stored before linking so that a role pointing back to it reuses this node
        // instead of creating a second node for the same name.
        nodes.put(startNode.getName(), startNode);

        // Create end node if name given, requires a ConfigSpec object
        RoleNode endNode = null;
        // A null or empty name means no end node was requested, and one is searched for after
        // linking. A name that is not defined in the ConfigSpec fails the whole build.
        if (endNodeName != null && endNodeName.length() > 0) {
            // The node is created before linking so that linkNodeInSequence finds it in the map
            // and links this same instance.
            endNode = createAndStoreRoleNode(tree.getNodes(), endNodeName, nonEqptRoleChain);
            if (endNode == null) {
                return false;
            }
        }

        // Build tree from ConfigSpec, traversing in sequence dir
        boolean status = linkNodeInSequence(tree, startNode, nonEqptRoleChain);
        if (!status) {
            return false;
        }

        // Set the end node
        if (endNode == null) {
            // Find the end node if one wasn't given
            endNode = findEndNode(nodes, sequenceDirection, mainSequence);
        }
        tree.setEndNode(endNode);

        // Compute the shortest path through the tree
        GraphUtilities.computeShortestPath(tree);
        return true;
    }

    /**
     * Build new RoleNode object and put it in the Map.  If roleName is not
     * part of the ConfigSpec passed in then there is a problem.  Look through
     * the list of RoleAdjacency names for it.  If not, return null.
     *
     * @param nodes The RoleTree map of nodes
     * @param roleName The roleName to be used to create a node
     * @param nonEqptRoleChain ConfigSpec for the non-equipment roles
     * @return RoleNode matching the name previously added to the RoleTree map
     *                  or null if the name is not in the ConfigSpec
     */
    private static RoleNode createAndStoreRoleNode(Map<String, RoleNode> nodes, String roleName,
                                                   ConfigSpec nonEqptRoleChain) {
        RoleAdjacency adjacency = findRoleByName(roleName, nonEqptRoleChain);
        if (adjacency == null) {
            System.err.println(RoleTreeFactory.class.getName() + ".createAndStoreRoleNode; {" +
                    nonEqptRoleChain.getName() + "} referencs role '" + roleName +
                    "' but it is not defined in ConfigSpec.");
            return null;
        }

        RoleNode newNode = new RoleNode(adjacency);
        // This overwrites any node already stored under the same name. Callers only reach here
        // after checking the map, except for the requested end node, which is added right after
        // the head.
        nodes.put(roleName, newNode);
        return newNode;
    }

    /**
     * Link the node in a sequencing chain.  Loop through the next role names
     * of the role node for the tree's sequencing direction.  If there is an
     * entry in the tree map link that node.  If not build a node, put it in
     * the map and then link it.
     *
     * @param tree The RoleTree being built
     * @param roleNode The node whose next nodes are linked
     * @param nonEqptRoleChain ConfigSpec for the non-equipment roles
     * @return true if node is linked, false if not
     */
    private static boolean linkNodeInSequence(RoleTree tree, RoleNode roleNode,
                                              ConfigSpec nonEqptRoleChain) {
        Map<String, RoleNode> nodes = tree.getNodes();

        // Which neighbour list is followed depends on the tree's direction, so the same ConfigSpec
        // gives different trees for start and end heads.
        List<String> nextRoleNames = roleNode.getNextRoleNameListForDir(tree.getSequenceDirection());
        for (String nextRoleName : nextRoleNames) {
            // See if the role node is in the map
            RoleNode nextNode = nodes.get(nextRoleName);
            if (nextNode == null) {
                // Nope, not in there, so create it and store it
                nextNode = createAndStoreRoleNode(nodes, nextRoleName, nonEqptRoleChain);
                if (nextNode == null) {
                    return false;
                }
            }

            // If not already linked to the node then do so
            if (roleNode.getNextNodes().contains(nextNode)) {
                continue;
            }

            // Add link between the next and this roleNode object
            roleNode.addNextNode(nextNode);
            nextNode.addPrevNode(roleNode);

            // Check if starting or continuing down the non-equipment roles
            // chain then link only up to the +terminator.  Stop linking up
            // if crossing into a new sequence.
            if (roleNode != tree.getStartNode() && roleNode.isEdge()) {
                continue;
            }

            // Build up the links
            boolean result = linkNodeInSequence(tree, nextNode, nonEqptRoleChain);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Find the RoleAdjacency in the ConfigSpec that has the RoleName that
     * matches the inName string.  Return the object found or null;
     *
     * @param inName Role name to look for
     * @param nonEqptRoleChain, ConfigSpec for non-equipment roles
     * @return RoleAdjacency matching roleName or null
     */
    private static RoleAdjacency findRoleByName(String inName, ConfigSpec nonEqptRoleChain) {
        // This is a linear scan returning the first adjacency whose name matches exactly and is
        // case sensitive, so duplicate names resolve to the earliest entry.
        for (RoleAdjacency adjacency : nonEqptRoleChain.getRoleAdjacency()) {
            if (adjacency.getName().equals(inName)) {
                return adjacency;
            }
        }
        System.err.println(RoleTreeFactory.class.getName() + ".findRoleByName: Config '" + nonEqptRoleChain.getName() +
                           "' is missing a definition for the role '" + inName + "'.");
        return null;
    }

    /**
     * If no end node was given, first search the edge roles for those ending
     * in _TERM.  If still none found then check all edge roles, skipping
     * intersect roles and roles whose main sequence flag differs from the
     * given one, and match them against the sequencing dir.
     *
     * @param nodes The RoleTree map of nodes
     * @param sequenceDirection Sequencing direction of the tree
     * @param mainSequence Main sequence flag of the tree
     * @return node that is structurally the end of a sequencing operation,
     *         or null if none found
     */
    private static RoleNode findEndNode(Map<String, RoleNode> nodes, RoleNode.SeqDir sequenceDirection, boolean mainSequence) {
        Collection<RoleNode> nodeList = nodes.values();

        // Create a list of possible edge nodes
        Collection<RoleNode> possibleEdgeNodeList = new ArrayList<>();
        // Only edge roles can end a sequence. The map's value order decides which candidate wins
        // when several match.
        for (RoleNode aNode : nodeList) {
            if (!aNode.isEdge()) {
                continue;
            }
            possibleEdgeNodeList.add(aNode);
        }

        // Loop through the list and find the best match for the end 
        RoleNode endNode = findNonIntersectingEndNode(possibleEdgeNodeList, sequenceDirection, mainSequence, "_TERM");
        if (endNode == null) {
            endNode = findNonIntersectingEndNode(possibleEdgeNodeList, sequenceDirection, mainSequence, "");
        }
        return endNode;
    }

    /**
     * Return the first non-intersecting edge node with the given main sequence
     * flag that ends a sequence in the given direction.  For FROM_LINE the
     * node must be an end role whose name ends with prefEndText; otherwise it
     * must be a start role.
     *
     * @param possibleEdgeNodeList Edge nodes to search
     * @param sequenceDirection Sequencing direction of the tree
     * @param mainSequence Main sequence flag of the tree
     * @param prefEndText Required name suffix for FROM_LINE end nodes
     * @return end node if found, else null.
     */
    private static RoleNode findNonIntersectingEndNode(Collection<RoleNode> possibleEdgeNodeList, RoleNode.SeqDir sequenceDirection, boolean mainSequence, String prefEndText) {
        RoleNode endNode = null;
        for (RoleNode aNode : possibleEdgeNodeList) {
            // Intersect roles and roles from the other main/non-main sequence are never chosen as
            // the end.
            if ((aNode.isMainSeq() != mainSequence) ||
                (aNode.isIntersect())) {
                continue;
            }

            // For FROM_LINE the end must be an end role with the suffix. For TO_LINE the end must
            // be a start role, and the suffix is ignored, so both passes return the same node.
            if (sequenceDirection == RoleNode.SeqDir.FROM_LINE) {
                if (!aNode.isEnd() || (!aNode.getName().endsWith(prefEndText))) {
                    continue;
                }
                endNode = aNode;
            } else {
                if (!aNode.isStart()) {
                    continue;
                }
                endNode = aNode;
            }
            // The loop stops at the first acceptable node; a later better match is not considered.
            break;
        }
        return endNode;
    }
}
