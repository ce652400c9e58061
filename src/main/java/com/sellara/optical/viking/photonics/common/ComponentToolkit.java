package com.sellara.optical.viking.photonics.common;

import java.awt.Component;
import java.awt.Container;

/**
 * Finds components in a component tree.
 */
public final class ComponentToolkit {

    private ComponentToolkit() {
    }

    /**
     * @return the first component, the root or one of its descendants depth first, whose name is
     *         the given one; null when there is none
     */
    public static Component getComponentNamed(Component root, String name) {
        if (root == null || name == null) {
            return null;
        }
        // The root is checked before its children, so a named container wins over a descendant
        // with the same name.
        if (name.equals(root.getName())) {
            return root;
        }
        if (root instanceof Container) {
            // Children are searched in order, depth first. A match in an earlier child's subtree
            // is returned before any later child is looked at.
            for (Component child : ((Container) root).getComponents()) {
                Component found = getComponentNamed(child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
