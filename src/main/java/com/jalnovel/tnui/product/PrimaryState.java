package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.Constant;

/**
 * Constant state that also records whether it counts as in service; the two-argument constructor
 * uses the name as key and display.
 */
public class PrimaryState extends Constant {
    public final boolean inService;

    public PrimaryState(String key, String display, boolean inService) {
        super(key, display);
        this.inService = inService;
    }

    public PrimaryState(String name, boolean inService) {
        super(name, name);
        this.inService = inService;
    }
}
