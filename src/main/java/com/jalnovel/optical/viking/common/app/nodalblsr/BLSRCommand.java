/*
 * Defines a fixed set of BLSR map commands through a private constructor and eight static
 * instances. Each instance pairs a command name with a UI label read from the nodal BLSR bundle,
 * which this class inherits by implementing NodalBLSRResource. toString yields the command name.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

public class BLSRCommand implements NodalBLSRResource {
    
    private String command;
    private String uiString;

    private BLSRCommand(String command, String uiString) {
        this.command = command;
        this.uiString = uiString;
    }

    /**
     * Equality and hashCode use only the command name, so two instances with the same name but
     * different UI strings are equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof BLSRCommand))
            return false;
        if (((BLSRCommand) o).command.equals(command))
            return true;
        else
            return false;
    }

    public int hashCode() {
        if (command != null) {
            return command.hashCode();
        } else {
            return super.hashCode();
        }
    }
    
    public String getUiString() {
        return uiString;
    }
    
    public String toString() {
        return command;
    }

    /**
     * Each UI label is read from the bundle once, while the class initializes, and stored in its
     * constant.
     */
    public static final BLSRCommand GET_MAP = new BLSRCommand("getMap", nodalBLSRBundle
            .getStringSafely("GET_MAP.COMMAND"));
    public static final BLSRCommand ADD_MAP = new BLSRCommand("addMap", nodalBLSRBundle
            .getStringSafely("ADD_MAP.COMMAND"));
    public static final BLSRCommand DELETE_MAP = new BLSRCommand("deleteMap", nodalBLSRBundle
            .getStringSafely("DELETE_MAP.COMMAND"));
    public static final BLSRCommand RENAME_MAP = new BLSRCommand("renameMap", nodalBLSRBundle
            .getStringSafely("RENAME_MAP.COMMAND"));
    public static final BLSRCommand ADD_APSID = new BLSRCommand("addAPSID", nodalBLSRBundle
            .getStringSafely("ADD_APSID.COMMAND"));
    public static final BLSRCommand DELETE_APSID = new BLSRCommand("deleteAPSID", nodalBLSRBundle
            .getStringSafely("DELETE_APSID.COMMAND"));
    public static final BLSRCommand EDIT_APSID = new BLSRCommand("editAPSID", nodalBLSRBundle
            .getStringSafely("EDIT_APSID.COMMAND"));
    public static final BLSRCommand SWAP_APSID = new BLSRCommand("swapAPSID", nodalBLSRBundle
            .getStringSafely("SWAP_APSID.COMMAND"));
}
