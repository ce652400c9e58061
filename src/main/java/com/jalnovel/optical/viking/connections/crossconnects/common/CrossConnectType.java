package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.optical.viking.util.Constant;

/**
 * A kind of cross-connect by its TL1 key, such as 2WAY; built with its direction and the number of
 * end points on each side.
 */
public class CrossConnectType extends Constant {

    public CrossConnectType(String key, boolean oneWay, int fromEndPoints, int toEndPoints) {
        super(key);
    }
}
