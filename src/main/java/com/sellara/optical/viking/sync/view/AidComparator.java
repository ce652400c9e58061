package com.sellara.optical.viking.sync.view;

/**
 * The AID order of the synchronization views; see com.sellara.optical.viking.util.AidComparator.
 */
public class AidComparator<T> extends com.sellara.optical.viking.util.AidComparator<T> {
}
