package com.jalnovel.common.widgets.table;

import java.util.EventObject;

/**
 * Tells a SortListenerI that a table starts (state 1) or ends (state 2) sorting on a column.
 */
public class SortEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public static final int SORT_STARTED = 1;

    public static final int SORT_ENDED = 2;

    private final Object item;

    private final int stateChange;

    /**
     * stateChange is SORT_STARTED or SORT_ENDED when BasicTable fires it; other values are not
     * checked.
     */
    public SortEvent(Object source, Object item, int stateChange) {
        super(source);
        this.item = item;
        this.stateChange = stateChange;
    }

    /**
     * @return the table column being sorted
     */
    public Object getItem() {
        return item;
    }

    public int getStateChange() {
        return stateChange;
    }
}
