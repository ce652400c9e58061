/*
 * Compares like IdComparator, except that when both objects are non-null, every 'S' in their text
 * becomes '-', so 'S' splits tokens.
 */
package com.jalnovel.common.widgets.table;

import java.util.Comparator;

public class IdComparatorForOSRPProv implements Comparator
{

    /**
     * Default constructor.
     * 
     */
    public IdComparatorForOSRPProv()
    {
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        if (null != o1 && null != o2)
        {
            // For example, 1S2 parses as tokens 1 and 2 after the rewrite, but as "1S" and 2
            // without it.
            if (o1.toString().contains("S"))
            {
                o1 = o1.toString().replace("S", "-");
            }
            if (o2.toString().contains("S"))
            {
                o2 = o2.toString().replace("S", "-");
            }
        }

        Identifier first = new Identifier(o1);
        Identifier second = new Identifier(o2);
        return first.compareTo(second);
    }

}
