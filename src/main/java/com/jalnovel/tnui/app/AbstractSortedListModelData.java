/*
 * Base for list entries whose equality is decided only by the key each subclass supplies through
 * getKey.
 */
package com.jalnovel.tnui.app;

public abstract class AbstractSortedListModelData
{
    public abstract Object getKey();


    public boolean equals(AbstractSortedListModelData obj)
    {
        return this.getKey().equals(obj.getKey());
    }
}
