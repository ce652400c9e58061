package com.jalnovel.common.widgets.table;

import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Ip comparator to sort IP addresses properly
 *
 */
public class IPComparator implements Comparator
{

    public IPComparator()
    {
        super();
    }

    @Override
    public int compare(Object o1, Object o2)
    {
        if( o1 == null)
            return o2 == null ? 0 : -1;

        if( o2 == null)
            return 1;

        try
        {
            StringTokenizer o1str = new StringTokenizer( o1.toString(), "." );
            StringTokenizer o2str = new StringTokenizer( o2.toString(), "." );
            
            // Values with different field counts fall back to plain string order.
            if( o1str.countTokens() != o2str.countTokens() )
            	return o1.toString().compareTo( o2.toString() );	// do a regular compare, the token counts differ.

            while( o1str.hasMoreTokens() )
			{
                // Integer.decode takes hex ("0x1F") and leading-zero octal forms, so "010" reads
                // as 8.
                Integer o1Token = Integer.decode( o1str.nextToken() );
                Integer o2Token = Integer.decode( o2str.nextToken() );
                int result = o1Token.compareTo( o2Token );
                if( result != 0 )
                    return result;
            }
        }
        catch( NumberFormatException e)
        {
            // Any non-numeric field makes the whole pair compare as strings.
            return o1.toString().compareTo( o2.toString() );	// do a regular compare, one of the tokens isn't a number.
        }

        return 0;
    }
}
