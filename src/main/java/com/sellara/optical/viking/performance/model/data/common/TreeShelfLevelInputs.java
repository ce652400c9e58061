package com.sellara.optical.viking.performance.model.data.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A tree of shelf level inputs (shelf, class, type, slot, sub-slot, port, sub-port): each node
 * holds a value and its leafs by value, in the order they were added.
 *
 * @param <T> the type of the values
 */
public class TreeShelfLevelInputs<T> {

    private final T value;
    private final Map<T, TreeShelfLevelInputs<T>> leafs = new LinkedHashMap<T, TreeShelfLevelInputs<T>>();

    public TreeShelfLevelInputs(T value) {
        this.value = value;
    }

    /**
     * @return the leaf of the value, added when the node lacks it
     */
    public synchronized TreeShelfLevelInputs<T> addLeaf(T leaf) {
        // Adding a value twice returns the same node, so paths built level by level share their
        // prefixes.
        TreeShelfLevelInputs<T> tree = leafs.get(leaf);
        if (tree == null) {
            tree = new TreeShelfLevelInputs<T>(leaf);
            leafs.put(leaf, tree);
        }
        return tree;
    }

    /**
     * @return the leaf of the value, this node when it holds the value and has no such leaf, or null
     */
    public synchronized TreeShelfLevelInputs<T> getTree(T leaf) {
        TreeShelfLevelInputs<T> tree = leafs.get(leaf);
        // Falls back to this node, so a lookup by the node's own value finds it.
        if (tree == null && value != null && value.equals(leaf)) {
            return this;
        }
        return tree;
    }

    public synchronized void removeLeaf(T leaf) {
        leafs.remove(leaf);
    }

    /**
     * @return the values of the leafs
     */
    public synchronized List<T> getLeafsList() {
        // A copy, so callers can iterate it without holding this node's lock. Each node locks only
        // itself, not its subtree.
        return new ArrayList<T>(leafs.keySet());
    }
}
