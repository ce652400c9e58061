/*
 * Orders objects by parsing each toString into Identifier tokens and comparing those; a null
 * becomes an empty identifier, sorting before non-empty ones.
 */
package com.jalnovel.common.widgets.table;

import java.util.Comparator;

public class IdComparator implements Comparator
{
    
    /**
     * Default constructor.
     * 
     */
    public IdComparator()
    {
    }
    
    @Override
    public int compare(Object o1, Object o2)
    {
        Identifier first = new Identifier(o1);
        Identifier second = new Identifier(o2);
        return first.compareTo(second);
    }
 
}
