/*
 * A callback that receives a node's BLSR maps, whether they form the whole data set, and their
 * retrieval time.
 */
package com.jalnovel.common.nodalblsr;

import java.util.Date;
import java.util.Set;

public interface NotificationListener {
    public void mapChanged(String nodeId, boolean wholeDataSet, Set blsrMaps,
            Date retrievedTime);
}
