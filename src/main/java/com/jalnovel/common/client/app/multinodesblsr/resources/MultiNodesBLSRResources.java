/*
 * Supplies the English text for the ring APS configuration editor and provisioning screens. This
 * covers menu entries and their one-letter mnemonics, dialog titles, labels, table headers, tool
 * tips, status lines, confirmations and warnings, each found by a string key. The class is a
 * java.util.ListResourceBundle, so ResourceBundle.getBundle loads it by its fully qualified name
 * and getString returns the text for an exact key. The static table is the only state, and no call
 * order is needed. Entries that belong together share a suffix under different prefixes, such as
 * MENU_ITEM.SAVE, MNEMONIC.SAVE and TOOL_TIP.SAVE_CONF.
 */
package com.jalnovel.common.client.app.multinodesblsr.resources;

import java.util.ListResourceBundle;

/**
 * Under standard ResourceBundle naming, a class in this package named MultiNodesBLSRResources plus
 * a locale suffix, such as _fr, is chosen for that locale. Keys missing from that class fall back
 * to this one, so every key looked up must exist here. All values here are Strings, so both
 * getString and getObject can read any entry.
 */
public class MultiNodesBLSRResources extends ListResourceBundle {
    /**
     * Each row is {key, value}, and the key must match the lookup text exactly. Several kinds of
     * value carry formatting. Values holding {0} are patterns the caller fills in: with {0} = 3,
     * WARNING.MULTI_NE_RING_DELETE_CONF begins "The 3 selected rings will be deleted". A \n starts
     * a new line in a message. Values opening with <html> use <p> to split a table header into two
     * lines when shown by an HTML-aware component. MNEMONIC values are single letters. Status
     * entries come in triples such as STATUS.DELETE_MAP, _DONE and _FAILED, where the last two
     * repeat the first text plus "Done" or "Failed". Changing one of a triple means changing all
     * three to keep them matching.
     */
    private static final Object contents[][] = {
        {
            "MENU_ITEM.RING_EDIT",
            "Ring APS Configuration Editor"
        },
        {
            "MNEMONIC.RING_EDIT",
            "E"
        },
        {
            "MENU_ITEM.RING_PROV",
            "Ring APS Provisioning"
        },
        {
            "MNEMONIC.RING_PROV",
            "P"
        },
        {
            "TITLE.RING_EDIT",
            "Ring APS Configuration Editor"
        },
        {
            "TITLE.RING_PROV",
            "Ring APS Provisioning"
        },
        {
            "NO_VALUE_STR",
            "-"
        },
        
        // Status messages
        {
            "STATUS.REFRESH",
            "Scanning files and retrieving NE ring map..."
        },
        {
            "STATUS.REFRESH_DONE",
            "Scanning files and retrieving NE ring map...Done"
        },
        {
            "STATUS.REFRESH_FAILED",
            "Scanning files and retrieving NE ring map...Failed"
        },
        {
            "STATUS.REFRESH_ALL_FAILED",
            "Failed retrieving all NE ring maps..."
        },
        
        // Refresh Dialog Messages
        {
            "DTITLE.REFRESH_ERROR",
            "Refresh Error"
        },
        {
            "DTITLE.REFRESH_SUCCESS_PROMPT",
            "Succeeded retrieving:"
        },
        {
            "DTITLE.REFRESH_ERROR_PROMPT",
            "Failed retrieving:"
        },
        
        {
            "TITLE.RING_APS_PROVISIONING",
            "RingAPSProvisioning"
        },
        
        // APS ID =
        {
            "PREFIX.APSID",
            "APS ID ="
        },
        
        // Edit Ring Dialog
        {
            "DTITLE.EDIT_RING_MAP",
            " Edit Ring Map"
        },
        {
            "LABEL.ACTION",
            "Action:"
        },
        {
            "LABEL.NEW_APSID",
            "New APS ID:"
        },
        {
            "LABEL.OLD_NAME",
            "Old Name:"
        },
        {
            "LABEL.NEW_NAME",
            "New Name:"
        },
        {
            "LABEL.NEW_NODE_NAME",
            "New Node Name:"
        },
        {
            "LABEL.CONFIG_SRC",
            "Show configuration data from:"
        },
        {
            "LABEL.NE_RING_NAME",
            "Ring name from NE:"
        },
        {
            "LABEL.CONFIG_RING_NAME",
            "Ring name from Configuration:"
        },
        {
            "HEADER.PROV",
            "NE provisioning data"
        },
        {
            "HEADER.CONFIG",
            "Configuration file data"
        },
        {
            "TAB.RINGS",
            "Rings"
        },
        
        // Labels
        {
            "LABEL.SOURCE",
            "Show NE data from:"
        },
        {
            "LABEL.RATE",
            "Rate:"
        },
        {
            "CHECKBOX.LOGIN_ONLY",
            "Active login only"
        },
        
        // Buttons
        {
            "BUTTON.ADD_MAP",
            "Add..."
        },
        {
            "BUTTON.EDIT_MAP",
            "Edit NE data..."
        },
        {
            "BUTTON.DELETE_MAP",
            "Delete NE data"
        },
        {
            "BUTTON.COPY_MAP",
            "Copy Map"
        },
        {
            "HEADER.SOURCE_TYPE",
            "<html>Source<p>Type</html>"
        },
        {
            "HEADER.SOURCE",
            "<html>Source<p>Node or File</html>"
        },
        {
            "HEADER.ODD_FACILITY",
            "<html>Source<p>East Facility</html>"
        },
        {
            "HEADER.EVEN_FACILITY",
            "<html>Source<p>West Facility</html>"
        },
        {
            "HEADER.RING_TYPE",
            "Ring Type"
        },
        {
            "HEADER.RING_NAME",
            "Ring Name"
        },
        {
            "HEADER.RM_APSIDS",
            "Ring Map APS IDs"
        },
        {
            "HEADER.SELECT",
            "Provision"
        },
        {
            "HEADER.NODE",
            "Node"
        },
        {
            "HEADER.ARM_ODD_FAC",
            "East Facility "
        },
        {
            "HEADER.ARM_EVEN_FAC",
            "West Facility"
        },
        {
            "HEADER.STATUS",
            "Status"
        },
        {
            "STATUS.COPY_MAP",
            "Copy Map done"
        },
        {
            "STATUS.DELETE_MAP",
            "Delete ring map..."
        },
        {
            "STATUS.DELETE_MAP_DONE",
            "Delete ring map...Done"
        },
        {
            "STATUS.DELETE_MAP_FAILED",
            "Delete ring map...Failed"
        },
        
        // Delete Ring Map messages
        {
            "DTITLE.DELETE_MAP_SUCCESS_PROMPT",
            "Succeeded deleting ring map:"
        },
        {
            "DTITLE.DELETE_MAP_ERROR_PROMPT",
            "Failed deleting ring map:"
        },
        
        // Error dialogs
        {
            "DTITLE.DELETE_MAP_ERROR",
            "Delete Ring Map Error"
        },
        {
            "DTITLE.ADD_APSID_ERROR",
            "ADD APS ID Error"
        },
        {
            "DTITLE.EDIT_APSID_ERROR",
            "Edit APS ID Error"
        },
        {
            "DTITLE.SWAP_APSIDS_ERROR ",
            "Swap APS IDs Error"
        },
        {
            "DTITLE.DELETE_APSID_ERROR",
            "Delete APS ID Error"
        },
        {
            "DTITLE.RENAME_RING_ERROR",
            "Rename Ring Error"
        },
        
        // Products
        {
            "Product.OME6100",
            "OME6100"
        },
        {
            "Product.6100",
            "6100"
        },
        {
            "Product.OME6200",
            "OME6200"
        },
        {
            "Product.Viking",
            "Viking"
        },
        {
            "Product.DX",
            "DX"
        },
        {
            "Product.HDX",
            "HDX"
        },
        {
            "Product.OM3500",
            "OM3500"
        },
        {
            "Product.OME6500",
            "6500"
        },
        {
            "Product.UNKNOWN",
            "Unknown"
        },
        
        // Tabs
        {
            "TAB.CONFIGURATION",
            "Configuration"
        },
        
        // Labels
        {
            "LABEL.RING_SET",
            "Show configurations with ring name:"
        },
        
        // Buttons tool tip
        {
            "TOOL_TIP.PREV_BUTTON",
            "Previous node with active login"
        },
        {
            "TOOL_TIP.NEXT_BUTTON",
            "Next node with active login"
        },
        
        // Unnamed rings group
        {
            "RING_NAME.EMPTY",
            "<-- Unnamed Rings -->"
        },
        
        // Buttons
        {
            "BUTTON.EDIT_FILE",
            "Edit configuration..."
        },
        
        // Tabs
        {
            "TAB.TROUBLESHOOTING",
            "Troubleshooting"
        },
        
        // Titles
        {
            "TITLE.TOOL_BAR",
            "Editing Tools"
        },
        
        // Labels
        {
            "LABEL.CONF_NAME",
            "Configuration file name:"
        },
        {
            "LABEL.RING_NAME",
            "Ring name:"
        },
        {
            "LABEL.RING_TYPE",
            "Ring type:"
        },
        {
            "LABEL.VIEWPOINT",
            "View ordered as provisioned data on:"
        },
        {
            "LABEL.ORDER_WARNING",
            "Note: The APS ID list order cannot be accurately determined until the facilities are specified."
        },
        {
            "DIS_2FBLSR",
            "2 Fiber"
        },
        {
            "DIS_4FBLSR",
            "4 Fiber"
        },
        {
            "VAL_2FBLSR",
            "2F-BLSR"
        },
        {
            "VAL_4FBLSR",
            "4F-BLSR"
        },
        
        // Buttons
        {
            "BUTTON.DLOG_SKIP",
            "Skip"
        },
        {
            "BUTTON.DLOG_APPLY",
            "Apply"
        },
        {
            "BUTTON.SAVE",
            "Save..."
        },
        {
            "BUTTON.APPLY",
            "Apply to Nodes..."
        },
        
        // ToolTips
        {
            "TOOL_TIP.LOAD_NE",
            "Load NE data"
        },
        {
            "TOOL_TIP.LOAD_CONF",
            "Load configuration from local system"
        },
        {
            "TOOL_TIP.SAVE_CONF",
            "Save configuration to local system"
        },
        {
            "TOOL_TIP.SAVE_AS_CONF",
            "Save configuration to local system, under a new name"
        },
        {
            "TOOL_TIP.IMPORT_CONF",
            "Import configuration file"
        },
        {
            "TOOL_TIP.EXPORT_CONF",
            "Export configuration file"
        },
        {
            "TOOL_TIP.CLEAR",
            "Clear configuration"
        },
        {
            "TOOL_TIP.DELETE_NODE",
            "Delete node(s)"
        },
        {
            "TOOL_TIP.EDIT_NODE",
            "Edit node"
        },
        {
            "TOOL_TIP.INSERT_NODE",
            "Add node"
        },
        {
            "TOOL_TIP.VIEWPOINT_COMBO",
            "<APS ID> - <NE TID>"
        },
        {
            "TOOL_TIP.SHOW_TOPOLOGY_VIEWER",
            "Show the topology viewer window"
        },
        {
            "TOOL_TIP.APPLY",
            "Apply configuration data to NE(s) with active login"
        },
        {
            "TOOL_TIP.COPY_MAP",
            "Copy selected configuration data to the old BLSR"
        },
        
        // Menu Items
        {
            "MENU_ITEM.NEW",
            "New"
        },
        {
            "MENU_ITEM.OPEN",
            "Open..."
        },
        {
            "MENU_ITEM.LOAD_NE",
            "Load NE data..."
        },
        {
            "MENU_ITEM.IMPORT_CONF",
            "Import Configuration..."
        },
        {
            "MENU_ITEM.SAVE",
            "Save"
        },
        {
            "MENU_ITEM.SAVE_AS",
            "Save As..."
        },
        {
            "MENU_ITEM.EXPORT_CONF",
            "Export Configuration..."
        },
        {
            "MENU_ITEM.PRINT",
            "Print..."
        },
        {
            "MENU_ITEM.DELETE_CONF",
            "Delete Configuration..."
        },
        {
            "MENU_ITEM.SHOW_TOPOLOGY_VIEWER",
            "Show Topology Viewer"
        },
        {
            "MENU_ITEM.CLOSE",
            "Close"
        },
        {
            "MENU_ITEM.INSERT_NODE",
            "Add node"
        },
        {
            "MENU_ITEM.EDIT_NODE",
            "Edit node"
        },
        {
            "MENU_ITEM.DELETE_NODE",
            "Delete node(s)"
        },
        
        // Menu Mnemonic
        {
            "MNEMONIC.NEW",
            "N"
        },
        {
            "MNEMONIC.OPEN",
            "O"
        },
        {
            "MNEMONIC.LOAD_NE",
            "L"
        },
        {
            "MNEMONIC.IMPORT_CONF",
            "I"
        },
        {
            "MNEMONIC.SAVE",
            "S"
        },
        {
            "MNEMONIC.SAVE_AS",
            "A"
        },
        {
            "MNEMONIC.EXPORT_CONF",
            "E"
        },
        {
            "MNEMONIC.PRINT",
            "P"
        },
        {
            "MNEMONIC.DELETE_CONF",
            "D"
        },
        {
            "MNEMONIC.SHOW_TOPOLOGY_VIEWER",
            "T"
        },
        {
            "MNEMONIC.CLOSE",
            "C"
        },
        {
            "MNEMONIC.INSERT_NODE",
            "A"
        },
        {
            "MNEMONIC.EDIT_NODE",
            "E"
        },
        {
            "MNEMONIC.DELETE_NODE",
            "L"
        },
        
        // File Chooser
        {
            "DTITLE.IMPORT_CHOOSER",
            "Select a file to import"
        },
        {
            "DTITLE.EXPORT_CHOOSER",
            "Specify the file to export"
        },
        {
            "FILE_FILTER.CONF_TYPE_DESCRIPTION",
            "Configuration file (*.xml)"
        },
        
        // Titles
        {
            "DTITLE.LOAD_NE_DATA",
            "Load NE Data"
        },
        
        // Labels
        {
            "DLOG_LABEL.SELECT_NE",
            "Select a NE to load data from."
        },
        
        // Table Headers
        {
            "HEADER.NAME",
            "Configuration Name"
        },
        {
            "HEADER.LAST_MODIFIED",
            "Last Modified Date"
        },
        
        // Titles
        {
            "DTITLE.LOAD_CONF",
            "Load Configuration"
        },
        
        // Labels
        {
            "DLOG_LABEL.SELECT_CONFIG",
            "Select a configuration to load from the local system."
        },
        
        // Titles
        {
            "DTITLE.DELETE_CONF",
            "Delete Configuration"
        },
        
        // Labels
        {
            "DLOG_LABEL.SELECT_CONFIG_TO_DELETE",
            "Select configuration(s) to delete from the local system."
        },
        {
            "DLOG_LABEL.CONFIRM_DELETE",
            "Are you sure you want to delete the configuration(s)?"
        },
        
        // Titles
        {
            "DTITLE.SAVE_AS_CONF",
            "Save Configuration As"
        },
        
        // Labels
        {
            "DLOG_LABEL.ENTER_CONFIG_NAME",
            "Select or enter a configuration name."
        },
        
        // Error Dialogs
        {
            "DTITLE.SAVE_ERROR",
            "Save Error"
        },
        {
            "DTITLE.IMPORT_ERROR",
            "Import Error"
        },
        {
            "DTITLE.EXPORT_ERROR",
            "Export Error"
        },
        {
            "DTITLE.DELETE_CONFIG_ERROR",
            "Delete Configuration Error"
        },
        
        // Status Messages
        {
            "STATUS.SAVE_DONE",
            "Save done"
        },
        {
            "STATUS.SAVE_FAILED",
            "Save failed"
        },
        {
            "STATUS.IMPORT_DONE",
            "Import done"
        },
        {
            "STATUS.IMPORT_FAILED",
            "Import failed"
        },
        {
            "STATUS.EXPORT_DONE",
            "Export done"
        },
        {
            "STATUS.EXPORT_FAILED",
            "Export failed"
        },
        {
            "STATUS.DELETE_CONFIG_DONE",
            "Delete configuration done"
        },
        {
            "STATUS.DELETE_CONFIG_FAILED",
            "Delete configuration failed"
        },
        {
            "STATUS.SCANNING_LOCAL",
            "Scanning local system configurations..."
        },
        {
            "STATUS.SCANNING_LOCAL_DONE",
            "Scanning local system configurations...Done"
        },
        {
            "STATUS.SCANNING_LOCAL_FAILED",
            "Scanning local system configurations...Failed"
        },
        {
            "DTITLE.SCANNING_ERROR",
            "Local System Scan Error"
        },
        
        // Tips
        {
            "TIPS.L1",
            "Click in the tool bar on one of the icons listed below to initiate a new configuration:"
        },
        {
            "TIPS.INSERT",
            "to add a new node."
        },
        {
            "TIPS.LOAD_NE",
            "to load an existing ring from a NE."
        },
        {
            "TIPS.LOAD_FILE",
            "to load a configuration file from the local system."
        },
        {
            "TIPS.IMPORT_FILE",
            "to import a configuration file from anywhere."
        },
        
        // Labels
        {
            "LABEL.NODE_TYPE",
            "Node type:"
        },
        {
            "LABEL.NODE",
            "Node:"
        },
        {
            "LABEL.APSID",
            "APS ID:"
        },
        {
            "LABEL.FACILITY",
            "Facility linked to "
        },
        {
            "LABEL.FACILITY_APSID",
            "node with APSID"
        },
        {
            "LABEL.PREV_NODE",
            "Previous node"
        },
        {
            "LABEL.NEXT_NODE",
            "Next node"
        },
        {
            "LABEL.WEST_FAC",
            "West facility:"
        },
        {
            "LABEL.EAST_FAC",
            "East facility:"
        },
        {
            "LABEL.WEST_WORK_FAC",
            "Working west facility:"
        },
        {
            "LABEL.EAST_WORK_FAC",
            "Working east facility:"
        },
        {
            "LABEL.WEST_PROT_FAC",
            "Protection west facility:"
        },
        {
            "LABEL.EAST_PROT_FAC",
            "Protection east facility:"
        },
        {
            "LABEL.FAC_LINK",
            "linked to: "
        },
        {
            "LABEL.ODD_FACILITY",
            "Odd Facility:"
        },
        {
            "LABEL.EVEN_FACILITY",
            "Even Facility:"
        },
        
        // Pop-up dialogs
        {
            "DTITLE.INSERT_NODE",
            "Add Node"
        },
        {
            "DTITLE.EDIT_NODE",
            "Edit Node"
        },
        
        // ToolTips
        {
            "TOOL_TIP.APSID",
            "Select or enter an APS ID, in the range 0 to 23."
        },
        {
            "TOOL_TIP.SWITCH_BUTTON",
            "Swaps the facilities AID with each other."
        },
        
        // Dialogs
        { // Greater than
            "DLOG_GIS.BIRDBEAK", 
            "More"
        },
        {
            "DLOG_GIS.LABEL.FORMAT",
            "Format:"
        },
        {
            "DLOG_GIS.RB.DEC_FMT",
            "Decimal degree"
        },
        {
            "DLOG_GIS.RB.DMS_FMT",
            "Degrees, minutes, seconds"
        },
        {
            "DLOG_GIS.LABEL.LAT",
            "Latitude:"
        },
        {
            "DLOG_GIS.LABEL.LONG",
            "Longitude:"
        },
        {
            "DLOG_GIS.RB.NORTH",
            "N"
        },
        {
            "DLOG_GIS.RB.SOUTH",
            "S"
        },
        {
            "DLOG_GIS.RB.EAST",
            "E"
        },
        {
            "DLOG_GIS.RB.WEST",
            "W"
        },
        {
            "DLOG_GIS.BUTTON.SHOW_LOC",
            "Show Location"
        },
        
        // Dialogs titles
        {
            "DTITLE.ADD_RING_MAP",
            "Add Ring Map"
        },
        
        // Status messages
        {
            "STATUS.ADD_RING_MAP",
            "Add ring map..."
        },
        {
            "STATUS.ADD_RING_MAP_DONE",
            "Add ring map...Done"
        },
        {
            "STATUS.ADD_RING_MAP_FAILED",
            "Add ring map...Failed"
        },
        {
            "STATUS.ADD_RING_MAP_ALL_FAILED",
            "Failed provisioning all ring maps..."
        },
        {
            "STATUS.DONE",
            "Done"
        },
        {
            "STATUS.FAILED",
            "Failed"
        },
        {
            "STATUS.APS_MSG_BEGINNING",
            "Retrieving NE APS provisioning data..."
        },
        
        // Error Dialogs
        {
            "DTITLE.ADD_RING_MAP_ERROR",
            "Add Ring Map Error"
        },
        {
            "DTITLE.ADD_RING_MAP_SUCCESS_PROMPT",
            "Succeeded adding ring map:"
        },
        {
            "DTITLE.ADD_RING_MAP_ERROR_PROMPT",
            "Failed adding ring map:"
        },
        
        // Dialogs titles
        {
            "DTITLE.CLOSE_CONF_W",
            "Close Configuration Editor Window"
        },
        {
            "DTITLE.CLEAR_CONF_W",
            "Clear Configuration"
        },
        {
            "DTITLE.LOAD_NE_DATA_W",
            "Load NE Data"
        },
        {
            "DTITLE.LOAD_CONF_W",
            "Load Configuration"
        },
        {
            "DTITLE.DELETE_CONF_W",
            "Delete Configuration"
        },
        {
            "DTITLE.IMPORT_CONF_W",
            "Import Configuration"
        },
        {
            "DTITLE.RING_DELETE_CONF_W",
            "Delete Ring Map"
        },
        {
            "DTITLE.EDIT_OPS_WARNING",
            "WARNING - Edit Operations"
        },
        
        // Warning
        {
            "WARNING.UNSAVED_DATA",
            "The current configuration has been modified.If you continue,the modifications will be lost.Do you wish to continue?"
        },
        {
            "DTITLE.SAVE_CONF_W",
            "Save Configuration"
        },
        {
            "WARNING.NO_LOCAL_CONF",
            "There is no configuration saved on the local system."
        },
        {
            "WARNING.NO_NE_DATA_CONF",
            "There is no configuration provisioned on the NEs with an active login."
        },
        {
            "WARNING.NE_RING_DELETE_CONF",
            "The selected ring will be deleted on the NE.\n\n Do you wish to continue?"
        },
        {
            "WARNING.MULTI_NE_RING_DELETE_CONF",
            "The {0} selected rings will be deleted on their respective NE.\n\nDo you wish to continue?"
        },
        {
            "WARNING.EDIT_OPS_WARNING",
            "All Edit operations (except Rename Ring) are potentially\ntraffic affecting.\nClicking on OK or Apply will immediately affect the NE.\nNo confirmation dialog will be presented.\n\nMake sure to follow the documented procedures while editing\ntraffic carrying rings.\n\nThis warning will be presented only once per {0} session."
        }
    };
    /**
     * ListResourceBundle calls this when it first needs a key and builds its lookup table from the
     * returned rows. A null key or value in any row makes that first lookup throw
     * NullPointerException. The same static array is returned on every call, not a copy.
     */
    protected Object[][] getContents() {
        // Lookups go by key through the table built from these rows, so row order and the grouping
        // comments serve only readers. Moving a row does not change which text a key returns.
        return contents;
    }
}
