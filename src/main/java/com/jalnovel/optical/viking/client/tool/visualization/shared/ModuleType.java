package com.jalnovel.optical.viking.client.tool.visualization.shared;

/**
 * The kind of equipment a module id stands for.
 */
public enum ModuleType {
    /**
     * INVALID is the kind of an id that matches none of the other kinds.
     */
    OTS, CARD, PORT, INVALID
}
