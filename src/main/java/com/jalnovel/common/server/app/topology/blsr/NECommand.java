/*
 * Lists the kinds of network-element command; each constant prints as a name looked up from a
 * resource bundle.
 */
package com.jalnovel.common.server.app.topology.blsr;

public enum NECommand
{
    ADD_MAP("NE_COMMAND.ADD_MAP"),
    DELETE_MAP("NE_COMMAND.DELETE_MAP"),
    ADD_APSID("NE_COMMAND.ADD_APSID"),
    DELETE_APSID("NE_COMMAND.DELETE_APSID"),
    EDIT_APSID("NE_COMMAND.EDIT_APSID"),
    SWAP_APSID("NE_COMMAND.SWAP_APSID"),
    RENAME_MAP("NE_COMMAND.RENAME_MAP"),
    REFRESH_MODEL("NE_COMMAND.REFRESH_MODEL");
    
    private final String localizedName;
    
    /**
     * The lookup runs once per constant, when the enum is initialized.
     */
    NECommand(String bundleKey)
    {
        localizedName = BLSRTopologyServerResource.bundle.getStringSafely(bundleKey);
    }
    
    @Override
    public String toString()
    {
        return localizedName;
    }

}
