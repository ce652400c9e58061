package com.jalnovel.common.preferences;

/**
 * Base class for preference data. It is used to store and convey the name of
 * the preference and application
 */
public class AppPrefData
{
    /* The name of the application for this preference */
    private String applicationName = "";

    /**
     * Constructor
     * @param applicationName -
     *            The name of the application using this preference
     */
    public AppPrefData(String applicationName)
    {
        // The name is stored as given. Validity (non-null, non-empty) is only checked later, by
        // ApplicationPreferences before each operation.
        this.applicationName = applicationName;
    }

    /**
     * Returns the application name associated with this preference
     * 
     * @return - the application name associated with this preference
     */
    public String getApplicationNameString()
    {
        // ApplicationPreferences uses this as a node path below the user node. A value like
        // "app/list" therefore resolves to a nested node.
        return applicationName;
    }
}
