package com.sellara.optical.viking.ots_slot_sequencing.server;

import com.sellara.optical.viking.ots_slot_sequencing.common.RoleNode;
import com.sellara.optical.viking.ots_slot_sequencing.common.RoleTree;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Graph searches over role trees.
 */
final class GraphUtilities {

    private GraphUtilities() {
    }

    /**
     * Marks the roles of the shortest path from the start to the end node as required; every
     * other role of the tree stays optional. Nothing is marked when the end cannot be reached.
     */
    static void computeShortestPath(RoleTree tree) {
        RoleNode start = tree.getStartNode();
        RoleNode end = tree.getEndNode();
        if ((start == null) || (end == null)) {
            return;
        }
        Map<RoleNode, RoleNode> previous = new HashMap<RoleNode, RoleNode>();
        Deque<RoleNode> queue = new ArrayDeque<RoleNode>();
        // The start maps to itself, so it counts as visited and the walk back below stops at it.
        previous.put(start, start);
        queue.add(start);
        // Stops once the end is reached; breadth-first order makes that path one of the fewest
        // steps.
        while (!queue.isEmpty() && !previous.containsKey(end)) {
            RoleNode node = queue.poll();
            for (RoleNode next : node.getNextNodes()) {
                if (!previous.containsKey(next)) {
                    previous.put(next, node);
                    queue.add(next);
                }
            }
        }
        if (previous.containsKey(end)) {
            // Walks back from the end; the loop condition leaves out the start, which is marked
            // after the loop.
            for (RoleNode node = end; node != start; node = previous.get(node)) {
                node.setOptional(false);
            }
            start.setOptional(false);
        }
    }
}
