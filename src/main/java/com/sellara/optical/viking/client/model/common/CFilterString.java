package com.sellara.optical.viking.client.model.common;

/**
 * Selects the elements that match a filter text.
 */
public interface CFilterString<T> {

    /**
     * True when the element matches the filter text.
     */
    boolean accept(T element, String filter);
}
