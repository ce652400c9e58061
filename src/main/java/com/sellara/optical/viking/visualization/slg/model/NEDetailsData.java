package com.sellara.optical.viking.visualization.slg.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The details of a shelf, each a {@link GenericDetails}.
 */
public class NEDetailsData {

    private final List<Object> data;

    public NEDetailsData() {
        this(null);
    }

    public NEDetailsData(List<?> data) {
        // Copied so later changes to the caller's list do not show; null gives an empty list.
        this.data = data == null ? new ArrayList<Object>() : new ArrayList<Object>(data);
    }

    /** @return the details; never null */
    public List<Object> getData() {
        // A read-only view; its elements are shared, not copied.
        return Collections.unmodifiableList(data);
    }
}
