package com.jalnovel.common.server.app.topology.blsr;

import java.util.List;

/**
 * Strategy for locating an item in a list by some notion of equality, starting at a given index.
 */
public interface MatchingStrategy<T> {

    /**
     * Returns the index of the matching item in the specified list, where the
     * searching of a matching item is started from index <tt>fromIndex</tt>.
     * 
     * @param item
     *            a referent item for matching.
     * @param aList
     *            a list to be searched.
     * @param fromIndex
     *            the index to start searching from.
     * @return the index of the matching item in this list, or
     *         <code>-1</code> if there is no such item.
     */
    int indexOf(T item, List<T> aList, int fromIndex);

}
