/*
 * Supplies the English texts of the URL widgets as a list resource bundle: each row pairs a lookup
 * key with its text, and getContents hands the whole table to ListResourceBundle.
 */
package com.jalnovel.common.widgets.url;

import java.util.ListResourceBundle;

/**
 * English resource bundle of the URL widgets.
 */
public class URLResources extends ListResourceBundle
{
    private static final Object[][] contents = {
        {"URLModel.localhost", "localhost"},
        {"URLDialog.title", "URL Editor"},
        {"URLDialog.url", "URL:"},
        {"URLDialog.protocol", "Protocol:"},
        {"URLDialog.userId", "User ID:"},
        {"URLDialog.host", "Host:"},
        {"URLDialog.port", "Port:"},
        {"URLPanel.edit", "Edit..."},
    };

    protected Object[][] getContents()
    {
        return contents;
    }
}
