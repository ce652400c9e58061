/*
 * Recursive helpers on JavaFX TreeItem subtrees. One sets the expanded state on an item and all
 * its descendants; the other prunes a subtree in place with a case-insensitive substring test on
 * each value's toString, done by matchTreeItem.
 */
package com.sellara.optical.viking.client.ui.fx.common.tree;

import java.util.ArrayList;

import javafx.scene.control.TreeItem;

public class CFXUtilTree
{
	public static void setTreeItemExpanded(TreeItem<?> treeItem, boolean expand)
	{
	    if(treeItem != null)
	    {
	        treeItem.setExpanded(expand);

	        for(TreeItem<?> item : treeItem.getChildren())
	            setTreeItemExpanded(item, expand);
	    }
	}

    /**
     * Removes non-matching children; returns true if the item itself should be removed.
     */
    public static boolean filterTreeItems(String filter, TreeItem<?> treeItem)
    {
        // An empty or null filter returns false, so every item is kept.
        if((filter == null) || (filter.length() == 0))
            return false;

        if(treeItem == null)
            return false;

        // Children are filtered first and collected, then removed in one call after the loop,
        // since removing inside the for-each would change the list being iterated.
        ArrayList<TreeItem<?>> list = new ArrayList<TreeItem<?>>();
        for(TreeItem<?> item : treeItem.getChildren())
            if(filterTreeItems(filter, item))
                list.add(item);

        treeItem.getChildren().removeAll(list);

        // A matching item is kept even if all its children were pruned; one that does not match is
        // dropped only when no child survived. Example with filter "ab": a node "x" with leaves
        // "abc" and "yz" loses "yz" and is kept. On a true result the caller must remove the item
        // itself.
        return matchTreeItem(filter, treeItem) ? false : treeItem.getChildren().size() == 0;
    }

    public static boolean matchTreeItem(String filter, TreeItem<?> treeItem)
    {
        if(treeItem == null)
            return false;

        if((filter == null) || (filter.length() == 0) || (treeItem == null))
            return true;

        return (treeItem.getValue().toString().toLowerCase().contains(filter.toLowerCase()));
    }
}
