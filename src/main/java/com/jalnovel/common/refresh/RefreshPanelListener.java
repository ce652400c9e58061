/*
 * Callback receiving the source model and value of each relayed refresh event.
 */
package com.jalnovel.common.refresh;

public interface RefreshPanelListener {
    public void handleRefreshEvent(Object obj, Object value);
}
