package com.jalnovel.common.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carries the added, modified and deleted objects of one model change. Each list is copied and
 * made unmodifiable at construction, so later changes to the caller's lists are not seen here.
 */
public class CommonModelChangedSafe<DataType>
{
    private final List<DataType> addedList;
    private final List<DataType> deletedList;
    private final List<DataType> modifiedList;

    public CommonModelChangedSafe( ArrayList<DataType> added, ArrayList<DataType> modified, ArrayList<DataType> deleted )
    {

        // Just to be safe, any of the arrays can be assigned null.  They are treated as a zero length array.
        if ( added == null )
            added = new ArrayList<DataType>( 0 );

        if ( deleted == null )
            deleted = new ArrayList<DataType>( 0 );

        if ( modified == null )
            modified = new ArrayList<DataType>( 0 );

        // Create the new ummodifiable list from a copy of the input list.
        addedList = Collections.unmodifiableList( new ArrayList<DataType>( added ) );
        deletedList = Collections.unmodifiableList( new ArrayList<DataType>( deleted ) );
        modifiedList = Collections.unmodifiableList( new ArrayList<DataType>( modified ) );
    }

    /**
     * Never null, and it throws UnsupportedOperationException on any attempt to change it. The
     * same holds for the other two getters.
     */
    public List<DataType> getAddedObjs()
    {
        return addedList;
    }

    public List<DataType> getDeletedObjs()
    {
        return deletedList;
    }

    public List<DataType> getModifiedObjs()
    {
        return modifiedList;
    }
}
