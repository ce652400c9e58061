package com.jalnovel.common.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class is a LinkedHashMap
 * that holds the operations and the errors associated with each operation.
 */
public class OperationErrorHash extends LinkedHashMap implements ModelResource
{
    /**
     * Keys are Operations and values are OperationErrors. Insertion order is kept, so errors are
     * listed in the order they were recorded.
     */
    private static final long serialVersionUID = 1L;
    private static final String ERROR_TEXT = modelBundle.getStringSafely( "Error.Text" );
    private static final String ERROR_UNKNOWN = modelBundle.getStringSafely( "Error.Unknown" );
    private Object userData;

    /**
     * Returns a string representation of the error hashtable.
     * @return error string
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // The first line is the header, followed by one line per entry in the form "op : error". A
        // null error value prints the operation with nothing after the colon.
        StringBuffer strBuff = new StringBuffer( ERROR_TEXT );
        Iterator anEnum = entrySet().iterator();
        while ( anEnum.hasNext() )
        {
            Map.Entry e = (Map.Entry) anEnum.next();
            Operation op = (Operation) e.getKey();
            OperationError opErr = (OperationError) e.getValue();

            strBuff.append( '\n' ); // Add line break
            strBuff.append( op.toString() ).append( ' ' ).append( ':' ).append( ' ' ); // Add operation name
            if ( opErr != null )
            {
                String err = ERROR_UNKNOWN;
                if ( opErr.userErrorText != null )
                {
                    err = opErr.userErrorText;

                    // Massage the ccom errors to something user friendly.
                    if ( opErr.userErrorText.startsWith( "The operation on node" ) || opErr.userErrorText.startsWith( "The operation has failed" ) )
                    {
                        String stuff = opErr.userErrorText;

                        // Drops the leading sentence up to its ".\n". Without a ".\n", the whole
                        // text is kept.
                        int indexOfPeriodAndNewLine = stuff.indexOf( ".\n" );
                        if ( indexOfPeriodAndNewLine != -1 )
                            stuff = stuff.substring( indexOfPeriodAndNewLine );

                        {
                            // Each '.' and each '\n' is treated as a separator, and empty tokens
                            // are skipped. For example, ".\nA.\nB" becomes "A. B.".
                            StringTokenizer str = new StringTokenizer( stuff, ".\n" );
                            StringBuffer newErr = new StringBuffer();

                            // Concatenate the error messages together.
                            while ( str.hasMoreTokens() )
                            {
                                newErr.append( str.nextToken() );
                                newErr.append( '.' ).append( ' ' );
                            }

                            // Drop the trailing space.
                            if ( newErr.length() > 0 )
                                newErr.setLength( newErr.length() - 1 );

                            err = newErr.toString();
                        }
                    }
                }
                strBuff.append( err );  // Add error message
            }
        }
        return strBuff.toString();
    }

    /**
     * Returns the user data attached to this error hash, such as the operation that failed.
     *
     * @return The user data, or null if none was set.
     */
    public Object getUserData()
    {
        return userData;
    }

    /**
     * sets the user data attached to this error hash.
     *
     * @param object The user data, such as the operation that failed.
     */
    public void setUserData( Object object )
    {
        userData = object;
    }
}
