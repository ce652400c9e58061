package com.sellara.optical.viking.client.model.common;

/**
 * Selects the elements that pass.
 */
public interface CFilter<T> {

    /**
     * True when the element passes the filter.
     */
    boolean accept(T element);
}
