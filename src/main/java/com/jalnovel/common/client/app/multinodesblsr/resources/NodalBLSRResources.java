/*
 * Supplies the English display text for a ring configuration window as a fixed table of key/value
 * string pairs read through the standard ResourceBundle lookup. The only behaviour is getContents,
 * which hands the whole table to ListResourceBundle; that base class builds its key map from the
 * table on first lookup and then answers getString or getObject calls by key. Keys are grouped by
 * use: labels, column headers, table titles, button captions, action titles and instructions,
 * dialog titles, status-panel progress messages, error-code messages and command names. Callers
 * depend on the exact key spellings, so renaming a key breaks every lookup of it.
 */
package com.jalnovel.common.client.app.multinodesblsr.resources;

import java.util.ListResourceBundle;

/**
 * Because it extends ListResourceBundle, a key absent from this table is passed on to any parent
 * bundle, and if none has it getString throws MissingResourceException rather than returning null.
 */
public class NodalBLSRResources extends ListResourceBundle {
	/**
	 * Each row is a two-element array with the key first and the value second; every key in the
	 * table is distinct and every value is a String. Most progress messages come in triples such
	 * as ADD_APSID, ADD_APSID_DONE and ADD_APSID_FAILED, but the retrieval triple is REFRESH_RING
	 * with REFRESH_DONE and REFRESH_FAILED, so a key cannot always be built by appending a suffix.
	 * ADD_APSID.INFO, EDIT_APSID.INFO and BAD_NEW_APSID all state the range 0 to 23, so a change
	 * to that range must be made in all three strings. EDIT_OPS_WARNING leaves a {0} placeholder
	 * for the caller to fill in. Error messages are keyed by four-letter codes; SNVS also has
	 * dotted keys such as SNVS.NO_LOCKOUT that hold more specific text than plain SNVS.
	 * TITLE.EDIT_OPS_WARNING and EDIT_OPS_WARNING are separate keys, the first for the dialog
	 * title and the second for its body. A null key or value in any row makes ListResourceBundle
	 * throw NullPointerException when it loads the table.
	 */
	private static final Object[][] contents = {
        // general labels
        {"NAME.LABEL", "Name:" },
		{"ACTION.LABEL", "Action:" },
        {"NEW_APSID.LABEL", "New APSID:"},
        {"OLD_NAME.LABEL", "Old Name:"},
        {"NEW_NAME.LABEL", "New Name:"},
        {"FAC_AIDS.LABEL", "Associated ring facilities:"},

        //headers
        {"HEADER.WRKGAID", "Working Facility" },
		{"HEADER.PROTAID",  "Protection Facility"},
		{"HEADER.RING_NAME", "Name"},
        {"HEADER.APSIDS", "Ring Map APSIDs" },
        {"HEADER.NODE",  "Node"},
		{"HEADER.APSID", "APSID"},
        
        // table titles
        {"TABLE.PROT_GROUP", "Protection Groups and Ring Data" },
        {"TABLE.RING_MAP", "Ring Map"},

		// button labels:
        {"ADD_BUTTON", "Add..." },
        {"EDIT_BUTTON", "Edit..." },
        {"DELETE_BUTTON", "Delete" },
        {"COPY_MAP_BUTTON", "Copy Map" },
        {"PASTE_MAP_BUTTON", "Paste Map" },
        {"CLEAR_BUTTON", "Clear" },

        {"ROTATE_UP_BUTTON", "Rotate Up" },
        {"ROTATE_DOWN_BUTTON", "Rotate Down" },
        {"REVERSE_BUTTON", "Reverse" },
        {"INSERT_ROW_BUTTON", "Insert Row" },
        {"DELETE_ROW_BUTTON", "Delete Row" },

        {"OK_BUTTON", "OK" },
        {"APPLY_BUTTON", "Apply" },
        {"CANCEL_BUTTON", "Cancel" },
        {"HELP_BUTTON", "Help" },        
    
        // action titles
        {"ADD_APSID.ACTION", "Add APSID"},
        {"EDIT_APSID.ACTION", "Edit APSID"},
        {"SWAP_APSIDS.ACTION", "Swap APSIDs"},
        {"DELETE_APSID.ACTION", "Delete APSID"},
        {"RENAME_RING.ACTION", "Rename Ring"},
        
        // action information (instructions)
        {"ADD_APSID.INFO", "Select a row in the table.\nEnter a new APSID, in the range 0 to 23, in the field below.\nClick OK or Apply to insert it below the selected row."},
        {"EDIT_APSID.INFO", "Select the row with the APSID to change.\nEnter the new APSID, in the range 0 to 23, in the field below.\nClick OK or Apply to send the new value to the NE."},
        {"SWAP_APSIDS.INFO", "Select any two APSIDs to swap."},
        {"DELETE_APSID.INFO", "Select the APSID to delete."},
        {"RENAME_RING.INFO", "Enter the new ring name."},
 
        {"OP_ERR.UNKNOWN", "Unknown error."},
        {"READ_ONLY_UPC", "This user account does not have a valid user privilege code (UPC)or the authority to perform Ring commands.\n Only the Refresh button and Copy Map will be allowed."},

        {"MAIN_WINDOW.TITLE", "Ring Configuration"},
    
     	// action dialogue title
        {"ADD_RING_MAP.TITLE", "Add Ring Map"},
        {"EDIT_RING_MAP.TITLE", "Edit Ring Map"},

    	// dialogue boxes
        {"TITLE.MESSAGE", "Message"},
        {"TITLE.TIME_OUT", "Command Timed Out"},
        {"TITLE.BUSY_TITLE", "System Busy"},

        {"TITLE.ADD_MAP_FAILED", "Add Map Failed"},
        {"TITLE.DELETE_MAP_FAILED", "Delete Map Failed"},
        {"TITLE.ADD_APSID_FAILED", "ADD APSID Failed"},
        {"TITLE.EDIT_APSID_FAILED", "Edit APSID Failed"},
        {"TITLE.SWAP_APSIDS_FAILED", "Swap APSIDs Failed"},
        {"TITLE.DELETE_APSID_FAILED", "Delete APSID Failed"},
        {"TITLE.RENAME_RING_FAILED", "Rename Ring Failed"},
        {"TITLE.REFRESH_FAILED", "Ring Map Retrieval Failed"},
        {"TITLE.INVALID_VALUE", "Invalid Value"},
        {"TITLE.PROT_RTRV_FAILED", "Protection Group Retrieval Failed"},
        {"TITLE.EDIT_OPS_WARNING", "WARNING - Edit Operations" },
        
        // status panel messages        
        {"ADD_MAP", "Adding ring map..."},
        {"ADD_MAP_DONE", "Adding ring map...Done"},
        {"ADD_MAP_FAILED", "Adding ring map...Failed"},
        {"DELETE_MAP", "Deleting ring map..."},
        {"DELETE_MAP_DONE", "Deleting ring map...Done"},
        {"DELETE_MAP_FAILED", "Deleting ring map...Failed"},
        {"MAP_COPIED", "Map copied"},

        {"REFRESH_RING", "Retrieving Ring Map data..." },
        {"REFRESH_DONE", "Retrieving Ring Map data...Done"},
        {"REFRESH_FAILED", "Retrieving Ring Map data...Failed"},
 
        {"ADD_APSID", "Adding APSID..." },
        {"ADD_APSID_DONE", "Adding APSID...Done"},
        {"ADD_APSID_FAILED", "Adding APSID...Failed"},
    
        {"EDIT_APSID", "Editing APSID..." },
        {"EDIT_APSID_DONE", "Editing APSID...Done"},    
        {"EDIT_APSID_FAILED", "Editing APSID...Failed"},

        {"SWAP_APSIDS", "Swapping APSID..." },
        {"SWAP_APSIDS_DONE", "Swapping APSID...Done"},    
        {"SWAP_APSIDS_FAILED", "Swapping APSID...Failed"},
      
        {"DELETE_APSID", "Deleting APSID..." },
        {"DELETE_APSID_DONE", "Deleting APSID...Done"},    
        {"DELETE_APSID_FAILED", "Deleting APSID...Failed"},

        {"RENAME_RING", "Renaming ring..." },
        {"RENAME_RING_DONE", "Renaming ring...Done"},    
        {"RENAME_RING_FAILED", "Renaming ring...Failed"},
 
    	// nodes
    	{"NODE.CURRENT", "Current node"},
        {"NODE.NEXT_CONNECTED", "Next node connected to"},
        {"NODE.NEXT", "Next node"},

        {"NO_ASSO_TO_SHELF_OF_FAC", "Cannot communicate with shelf that contains facility"},
        
        {"DELETED", "deleted"},
        {"RETRIEVED", "retrieved"},
        
        {"EDIT_OPS_WARNING", "All Edit operations (except Rename Ring) are potentially\ntraffic affecting.\n" + 
                             "Clicking on OK or Apply will immediately affect the NE.\n"+
                             "No confirmation dialog will be presented.\n\n"+
                             "Make sure to follow the documented procedures while editing \n"+
                             "traffic carrying rings.\n\nThis warning will be presented only once per {0} session."},
        
        {"BAD_NEW_APSID", "The New APSID value must be a number between 0 and 23."},
        
        // exception messages
        {"IBEX", "Bad format for TL1 command. Extra block in command."},
        {"IBMS", "Bad format for TL1 command. Block missing from command."},
        {"ICNV", "Invalid (unknown) command." },
        {"IIAC", "Invalid access identifier (AID) in TL1 command."},
        {"IICT", "Invalid correlation tag (CTAG) in TL1 command."},
        {"IISP", "Invalid Syntax or Punctuation in TL1 command."},
        {"IITA", "Invalid target ID (TID) in TL1 command."},
        {"SARB", "Some resources needed to process Ring commands are currently busy."},
        {"SROF", "An unexpected error has occurred. The requested operation failed."},
        {"IDNV", "Invalid data was entered."},
        {"SABT", "The Ring command has been aborted."},
        {"SDNC", "An internal error has occurred while trying to process the specified TID value.\nEnsure that APSID is in valid range."},
        {"SDNR", "Some resources needed to process Ring commands are currently busy."},
        {"SLEM", "The number of nodes in the ring exceeds the maximum allowed."},
        {"SNVS.NO_LOCKOUT", "Verify that a lockout of protection is applied to both members of the protection group."},
        {"SNVS.DLT-BLSRMAP", "Ensure that a lockout of protection is applied to both members of the protection group.\n" +
                             "Ensure that no connections exist on a facility before deleting a ring map."},
        {"SNVS.EXG-BLSRMAP-ID", "Verify that a lockout of protection is applied to both members of the protection group.\n" +
                             "Verify that 24 Node BLSR Support is enabled for the card(s)"},
        {"SNVS", "Resources are currently in use."},
        {"SSRE", "The system resources have been exceeded."},
        {"SSTP", "The Ring command has been aborted."},
        {"IATA", "An ambiguous TID has been encountered."},
        {"ICNS", "An internal error has occurred. Command is invalid."},
        {"IDRG", "An internal error has occurred. Command contains an invalid parameter."},
        {"IEAE", "A ring map already exists."},

        {"INUP", "An internal error has occurred." + "Command contains an invalid parameter."},
        {"IPEX", "An internal error has occurred. Command contains an invalid parameter."},
        {"IPMS", "An internal error has occurred. Command contains an invalid parameter."},
        {"IPNV", "An internal error has occurred. Command contains an invalid parameter."},
        {"ODNV", "An internal error has occurred. Command contains an invalid parameter."},
        {"PICC", "An internal error has occurred. Command is invalid."},
        {"PIUC", "This user account does not have a valid user privilege code (UPC) or the authority to perform the requested Ring commands. \nOnly the Refresh button will be allowed."},

        {"UNKNOWN_TID", "An unexpected NE name (TID), or no NE name, were specified.\nThis could be a software error."},
        {"INVALID_ARG", "A command execution was requested with an invalid argument.\nThis could be a software error."},

        // command names
		{"GET_MAP.COMMAND", "Get Map"},
		{"ADD_MAP.COMMAND", "Add Map"},
        {"DELETE_MAP.COMMAND", "Delete Map"},
        {"RENAME_MAP.COMMAND", "Rename Map"},
        {"ADD_APSID.COMMAND", "Add APSID"},
        {"DELETE_APSID.COMMAND", "Delete APSID"},
        {"EDIT_APSID.COMMAND", "Edit APSID"},
        {"SWAP_APSID.COMMAND", "Swap APSID"},

        {"TIMED_OUT", "The command has timed out."},
	};

	/**
	 * Overrides the one abstract method of ListResourceBundle; the base class calls it only when
	 * it first needs its key map and keeps that map, so the table is read once per bundle
	 * instance.
	 */
	@Override
    protected Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so a caller that changes an element
		// changes it for every instance that has not yet built its map.
		return contents;
	}
}
