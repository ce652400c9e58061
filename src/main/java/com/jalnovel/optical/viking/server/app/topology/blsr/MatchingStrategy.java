package com.jalnovel.optical.viking.server.app.topology.blsr;

import java.util.List;

/**
 * Interface definition for finding the index of the matching object in a collection
 * based on a specific matching algorithm
 * @param <T> - type of the objects to be matched
 */
public interface MatchingStrategy<T> {

    /** 
     * This is an extension of the {@code List}'s built-in method
     * {@link List#indexOf(java.lang.Object)} with an added feature to indicate
     * where to search for matching objects.
     *
     * @param targetObj        - object to be matched
     * @param objList          - list of objects from which to search for the target object
     * @param startIndex       - size of the collection ('size - 1'): search will start from
     *                           the bottom of the collection storage ('size - 1') up to the
     *                           'startIndex - 1' position. 0: search will start from the 'startIndex + 1'
     *                           position up to the top of the collection storage (size - 1).
     *                           If this value is invalid or set to a number greater than the size
     *                           of the collection, then it will search from top of the
     *                           collection storage ('size - 1') down to the 0th position.
     */
    public int indexOf(T targetObj, List<T> objList, int startIndex);
}
