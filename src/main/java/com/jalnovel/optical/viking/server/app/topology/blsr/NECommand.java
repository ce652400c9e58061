/*
 * Lists the commands that can be sent to a network element; each constant looks up its display
 * text in the topology server's resource bundle by key.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

public enum NECommand {
    ADD_MAP("NE_COMMAND.ADD_MAP"),
    DELETE_MAP("NE_COMMAND.DELETE_MAP"),
    ADD_APSID("NE_COMMAND.ADD_APSID"),
    DELETE_APSID("NE_COMMAND.DELETE_APSID"),
    EDIT_APSID("NE_COMMAND.EDIT_APSID"),
    SWAP_APSID("NE_COMMAND.SWAP_APSID"),
    RENAME_MAP("NE_COMMAND.RENAME_MAP"),
    REFRESH_MODEL("NE_COMMAND.REFRESH_MODEL");

    private final String localizedName;

    private NECommand(String bundleKey) {
        // The lookup runs once, when the enum is initialised, so toString always returns the same
        // stored text.
        localizedName = BLSRTopologyServerResource.bundle.getStringSafely(bundleKey);
    }

    @Override
    public String toString() {
        return localizedName;
    }
}
