/*
 * Maps string keys to the English text for BLSR ring-map commands sent to network elements. The
 * text covers the command names, a timeout notice, provisioning-state names, line rates and one
 * error pattern. Because the class extends java.util.ListResourceBundle, ResourceBundle.getBundle
 * loads it by its fully qualified class name and getString reads it by key. The static table is
 * its only state.
 */
package com.jalnovel.common.client.app.multinodesblsr.resources;

import java.util.ListResourceBundle;

public class BLSRTopologyServerResources extends ListResourceBundle {
    /**
     * Each row is {key, text}. The key PATTERN.NE_RESONSE_ERROR holds placeholders {0} to {3}, so
     * the caller supplies four arguments and the fourth lands after the line break. With A, B, C
     * and D it reads "A on B, C failed:" and then "D" on the next line.
     */
    private static final Object contents[][] = {
        // Command Timeout
        {
            "TIMED_OUT",
            "The command has timed out."
        },
            
        // Commands
        {
            "NE_COMMAND.ADD_MAP",
            "Add map"
        },
        {
            "NE_COMMAND.DELETE_MAP",
            "Delete map"
        },
        {
            "NE_COMMAND.ADD_APSID",
            "ADD APS ID"
        },
        {
            "NE_COMMAND.DELETE_APSID",
            "Delete APS ID"
        },
        {
            "NE_COMMAND.EDIT_APSID",
            "Edit APS ID"
        },
        {
            "NE_COMMAND.SWAP_APSID",
            "Swap APS IDs"
        },
        {
            "NE_COMMAND.RENAME_MAP",
            "Rename ring"
        },
        {
            "NE_COMMAND.REFRESH_MODEL",
            "Ring map retrieval"
        },
        {
            "NE_COMMAND.GET_DATA",
            "Ring map retrieval"
        },
        
        // BLSR Pronsioning State
        {
            "BLSRProvState.UNKNOWN",
            "Unknown"
        },
        {
            "BLSRProvState.PROVISIONNED",
            "Provisioned"
        },
        {
            "BLSRProvState.UNPROVISIONNED",
            "Unprovisioned"
        },
        {
            "BLSRProvState.PROVISIONING_FAILED",
            "Failed Provisioning"
        },
        {
            "BLSRProvState.PROVISIONING_MISMATCH",
            "Mismatched"
        },
        {
            "BLSRProvState.UNPROTECTED",
            "Unprotected"
        },
        
        // Patterns
        {
            "PATTERN.NE_RESONSE_ERROR",
            "{0} on {1}, {2} failed:\n{3}"
        },
        
        // Rate
        {
            "RATE.ALL",
            "All"
        },
        {
            "RATE.OC48",
            "OC48"
        },
        {
            "RATE.OC192",
            "OC192"
        },
        {
            "RATE.STM16",
            "STM16"
        },
        {
            "RATE.STM64",
            "STM64"
        },
        {
            "RATE.UNKNOWN",
            "Unknown"
        }
    };

    /**
     * ListResourceBundle builds its key lookup from these rows on the first lookup. A key found
     * neither here nor in a parent bundle makes getString throw MissingResourceException.
     */
    protected Object[][] getContents() {
        return contents;
    }
}
