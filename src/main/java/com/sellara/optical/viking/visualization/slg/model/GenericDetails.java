package com.sellara.optical.viking.visualization.slg.model;

import java.io.Serializable;

/**
 * One labelled value shown about an item of a shelf level graphic (for example "PEC" and its
 * value).
 */
public class GenericDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String label;
    private final String value;

    public GenericDetails(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // This "label=value" form goes into GenSLGModel's circuit pack signature, so a new format
        // makes the next reading count as changed.
        return label + "=" + value;
    }
}
