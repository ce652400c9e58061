/*
 * Maps HTTP login outcomes to message text: status codes such as "401" and "404", the key "-1",
 * and named error conditions. ListResourceBundle answers lookups from the key/value pairs that
 * getContents returns.
 */
package com.jalnovel.optical.sm.login.advanced;

import java.util.ListResourceBundle;

/**
 * Resource bundle for HTTP login error messages.
 */
// CHECKSTYLE:OFF
public class HttpLoginResource extends ListResourceBundle {
    // CHECKSTYLE:ON
    static final Object[][] contents = {
            { "503", "serverdown" },
            { "-1", "resourcedown" },
            { "401", "UserID/Password Incorrect" }, 
            { "404", "Requested resource not available" },
            { "No Available NEs", "No NEs are enrolled on the server for the selected NE Type"},
            { "MCP Error", "Communication lost with MCP server. This maybe because of " +
            		"the following: \n1. Enrolled NE may " +
                    "not be in a valid state \n2. MCP user session expired. \n3. MCP Server maybe down."},
            { "MCP Login Error", "Login to the NE failed. This maybe because of the following:" +
            		" \n\n1. Selected NE may not be in a valid state \n2. MCP user session expired. " +
            		"\n3. MCP Server maybe down. \n\nNote: Re-Authentication may fix this issue and refresh the list of NEs."},
           {"Validation Error", "MCP user is not authenticated or MCP session has been expired.\n\n " +
            		"Please login to use Re-use Token"}

    };

    /**
     * The same static array is returned on every call. A key not in the table makes
     * ResourceBundle.getString throw MissingResourceException.
     */
    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
