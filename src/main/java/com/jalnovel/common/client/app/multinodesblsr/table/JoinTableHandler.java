package com.jalnovel.common.client.app.multinodesblsr.table;

/**
 * An interface that defines the copy and copyTable methods.
 */
public interface JoinTableHandler
{

    /**
     * Called to perform a copy.
     *
     * @param tableInFocus The table that is in focus.
     */
    public void copy(JoinableTable tableInFocus);

    /**
     * Called to perform a copyTable.
     *
     * @param tableInFocus The table that is in focus.
     */
    public void copyTable(JoinableTable tableInFocus);

}
