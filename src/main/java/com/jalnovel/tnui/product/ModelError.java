package com.jalnovel.tnui.product;

    /**Class for holding error information passed to an OperationObserver.
     *@see SharedModel
     */
public class ModelError {

    public final String errorLogText;
    public final String userErrorText;
    public final String objectText;
    public final String actionText;

    /**Mimimal constructor takes log and user assoicated error strings.*/
    public ModelError(String aLogString, String aUserString) {
        this(aLogString, aUserString, null, null);
    }

    /**Fully specified constructor.

       @param aLogString - for logging the error
       @param aUserString - for displaying to the user the error
       @param anObjectName - name of object associated with failed action
       @param anActionName - name of action that failed on the object.
     */
    public ModelError(
            String aLogString,
            String aUserString,
            String anObjectName,
            String anActionName) {
        errorLogText = aLogString;
        userErrorText = aUserString;
        objectText = anObjectName;
        actionText = anActionName;
    }
}
