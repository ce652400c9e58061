/*
 * Sortable item that exposes a sorted object and adds or removes sort listeners.
 */
package com.jalnovel.common.widgets.table;

public interface ItemSortableI
{
    public void addSortListener(SortListenerI sortListener);
    public Object getSortedObject();
    public void removeSortListener(SortListenerI sortListener );
}
