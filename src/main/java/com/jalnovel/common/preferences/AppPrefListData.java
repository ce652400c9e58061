package com.jalnovel.common.preferences;

/**
 * Class for preference list data.
 */
public class AppPrefListData extends AppPrefData
{
    /* The name of the preference */
    private String listName = "";

    /* The maximum allowed size of the list */
    private int maximumListSize = 10;

    /*
     * A true value means duplicates are allowed. Duplicates are removed if
     * false
     */
    private boolean duplicatesAllowed = false;

    /**
     * Constructor. The default values of maximum list size and duplicates
     * allowed are used
     * 
     * @param applicationName -
     *            The name of the application for this preference
     * @param listName -
     *            The name of the preference
     */
    public AppPrefListData(String applicationName, String listName)
    {
        // Keeps the field defaults: a maximum list size of 10 and duplicates not allowed.
        super(applicationName);
        this.listName = listName;
    }

    /**
     * Constructor
     * @param applicationName -
     *            The name of the application for this preference
     * @param listName -
     *            The name of the list preference
     * @param maximumListSize -
     *            The maximum allow size of the list
     * @param duplicatesAllowed -
     *            A true value allows duplicating entries in the list otherwise
     *            false does not
     */
    public AppPrefListData(String applicationName, String listName,
            int maximumListSize, boolean duplicatesAllowed)
    {
        // Stored as given. A size of zero or less leaves every list empty, because
        // ApplicationPreferences preallocates and writes at most this many entries.
        super(applicationName);
        this.listName = listName;
        this.maximumListSize = maximumListSize;
        this.duplicatesAllowed = duplicatesAllowed;
    }

    /**
     * Returns the name of the list associated with this preference
     * 
     * @return - the name of the list associated with this preference
     */
    public String getListNameString()
    {
        return listName;
    }

    /**
     * Returns the maximum sizeAllowed for this list
     * @return maximum list size allowed
     */
    public int getMaxmimumListSize()
    {
        // Both reading and writing the list are bounded by this value. Stored keys at or above it
        // are dropped on the next add.
        return maximumListSize;
    }

    /**
     * Returns true if duplicates are allowed otherwise false if not.
     * @return true if duplicates are allowed
     */
    public boolean isDuplicatesAllowed()
    {
        // When false, adding a value first drops the stored entry equal to it, so the value moves
        // to the top instead of appearing twice.
        return duplicatesAllowed;
    }
}
