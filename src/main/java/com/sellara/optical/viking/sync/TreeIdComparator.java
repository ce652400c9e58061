/*
 * Orders filterable string tree items by passing both items unchanged to an AidComparator, so they
 * sort the way that comparator orders aids.
 */
package com.sellara.optical.viking.sync;

import com.sellara.optical.viking.sync.ieee1588.view.control.FilterableTreeItem;
import com.sellara.optical.viking.util.AidComparator;

import java.util.Comparator;

public class TreeIdComparator implements Comparator<FilterableTreeItem<String>> {

    private AidComparator wrappedComparator = new AidComparator();

    @Override
    public int compare(FilterableTreeItem<String> treeId1, FilterableTreeItem<String> treeId2) {
        return wrappedComparator.compare(treeId1, treeId2);
    }

}
