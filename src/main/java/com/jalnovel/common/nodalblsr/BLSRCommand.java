/*
 * Defines a fixed set of BLSR command constants. Each pairs an internal command name with a
 * display string read from the nodalBLSRBundle inherited from NodalBLSRResource. The private
 * constructor means no instances exist beyond the eight constants. Equality, hashing and toString
 * all use only the command name, and getUiString supplies the localized text.
 */
package com.jalnovel.common.nodalblsr;

public class BLSRCommand implements NodalBLSRResource {

	private String command;
	private String uiString;
	public static final BLSRCommand GET_MAP = new BLSRCommand("getMap", 
			nodalBLSRBundle.getStringSafely("GET_MAP.COMMAND"));
	public static final BLSRCommand ADD_MAP = new BLSRCommand("addMap", 
			nodalBLSRBundle.getStringSafely("ADD_MAP.COMMAND"));
	public static final BLSRCommand DELETE_MAP = new BLSRCommand("deleteMap", 
			nodalBLSRBundle.getStringSafely("DELETE_MAP.COMMAND"));
	public static final BLSRCommand RENAME_MAP = new BLSRCommand("renameMap", 
			nodalBLSRBundle.getStringSafely("RENAME_MAP.COMMAND"));
	public static final BLSRCommand ADD_APSID = new BLSRCommand("addAPSID", 
			nodalBLSRBundle.getStringSafely("ADD_APSID.COMMAND"));
	public static final BLSRCommand DELETE_APSID = new BLSRCommand("deleteAPSID", 
			nodalBLSRBundle.getStringSafely("DELETE_APSID.COMMAND"));
	public static final BLSRCommand EDIT_APSID = new BLSRCommand("editAPSID", 
			nodalBLSRBundle.getStringSafely("EDIT_APSID.COMMAND"));
	public static final BLSRCommand SWAP_APSID = new BLSRCommand("swapAPSID", 
			nodalBLSRBundle.getStringSafely("SWAP_APSID.COMMAND"));
	
	
	/**
	 * The display string is taken as given. Each constant passes the result of getStringSafely for
	 * its "<NAME>.COMMAND" key.
	 */
	private BLSRCommand(String command, String uiString) {
		this.command = command;
		this.uiString = uiString;
	}

	/**
	 * Only the command name is compared, so two commands with different UI strings but the same
	 * name are equal.
	 */
	public boolean equals(Object obj) {
		if(!(obj instanceof BLSRCommand)) return false;
		if (((BLSRCommand) obj).command.equals(this.command)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Hashes the command name to stay consistent with equals. The identity hash is used only when
	 * the name is null.
	 */
	public int hashCode() {
		if (this.command != null) {
			return this.command.hashCode();
		}
		return super.hashCode();
	}
	
	public String getUiString() {
		return this.uiString;
	}
	
	public String toString() {
		return this.command;
	}
	
	

}
