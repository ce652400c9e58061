/*
 * Holds the model's error-message text as key and value pairs for resource bundle lookup.
 */
package com.jalnovel.common.model;

import java.util.ListResourceBundle;

public class ModelResources extends ListResourceBundle
{

    /**
     * Each row pairs a lookup key with its text; OperationErrorHash reads both keys.
     */
    public static final Object[][] contents =
            { { "Error.Text", "The following command(s) failed during operation:" }, { "Error.Unknown", "Unknown" }
            };

    /** 
     * Implementation of abstract method from ListResourceBundle.
     * @return contents
     */
    public Object[][] getContents()
    {
        return contents;
    }
}
