package com.jalnovel.optical.viking.common.tool.visualization;

/**
 * Two values held together, such as a column name and its width.
 */
public class Pair<F, S> {

    private final F firstObject;

    private final S secondObject;

    /**
     * Both values are fixed here and either may be null. Only references are stored.
     */
    public Pair(F firstObject, S secondObject) {
        this.firstObject = firstObject;
        this.secondObject = secondObject;
    }

    public F getFirstObject() {
        return this.firstObject;
    }

    public S getSecondObject() {
        return this.secondObject;
    }
}
