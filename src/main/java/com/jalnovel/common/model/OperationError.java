package com.jalnovel.common.model;

/**
 * Class to hold the strings for the errorLogText and the userErrorText. This does not extend any other class. It is a container to hold the 
 * relevant strings in one place.
 */
public class OperationError
{
    /**
     * The error message that will be logged in the object log.
     */
    public final String errorLogText;

    /**
     * The user error text that will be displayed to the user in some manner.
     */
    public final String userErrorText;

    /**
     * Create a new <code>OperationError</code> that has all the supplied error messages.
     * @param errorLog The error message that will be logged in the object log.
     * @param userError The user error text that will be displayed to the user in some manner.
     */
    public OperationError( String errorLog, String userError )
    {
        // Both texts may be null. DataModel.execute passes the exception's messages, which can be
        // null.
        errorLogText = errorLog;
        // OperationErrorHash.toString shows userErrorText, or the unknown text when userErrorText
        // is null.
        userErrorText = userError;
    }
}
