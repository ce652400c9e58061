package com.jalnovel.optical.viking.client.app.multinodesblsr.table;

/**
 * To be an object that should be set on a JoinableTable to handle copy operations for the table
 */
public interface JoinTableHandler
{
    //logic to handle the copy operation
    public void copy(JoinableTable tableInFocus);

    //logic to handle the copyTable operation
    public void copyTable(JoinableTable tableInFocus);
}
