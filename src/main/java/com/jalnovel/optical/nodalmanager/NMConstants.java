package com.jalnovel.optical.nodalmanager;

/**
 * This class contains NodalManager related constants
 */
public interface NMConstants
{

    //Following constants are related with Resouce bundler

    /**
     * Identifies the resource bundle name for Nodal Manager
     */
    public final static String NMRESOURCES = "com.jalnovel.optical.nodalmanager.NMResources";
    
    
    /**
     * The Window dialog title property.
     */
    public final static String WINDOW_DIALOG_TITLE = "Title";
    
    /**
     * The Close button property.
     */
    public final static String CLOSE_BUTTON = "Close";
    
    /**
     * The OK button property.
     */
    public final static String OK_BUTTON = "OK";
    
    /**
     * The Cancel button property.
     */
    public final static String CANCEL_BUTTON = "Cancel";
    
    /**
     * The Open button property.
     */
    public final static String OPEN_BUTTON = "Open";
    
    /**
     * The HELP button property.
     */
    public final static String HELP_BUTTON = "Help";
    
    /**
     * Key to get property for "Open in New Window" label
     */
    public final static String OPEN_IN_NEW_WINDOW = "Open in new window";
    
       /**
     * Key to get property which signify the mnemonic character for the
     * "Open in New Window" label
     */
    public final static String MNEMONIC_OPEN_IN_NEW_WINDOW = "mnemonic_open_in_new_window";
    

    /**
     * Key to get property for "Dock this Window" label
     */
    public final static String DOCK_THIS_WINDOW = "Dock this window";
    
       /**
     * Key to get property which signify the mnemonic character for the
     * "Dock this Window" label
     */
    public final static String DOCK_MNEMONIC = "Dock mnemonic";

    
    /**
     * Resource keys for the application title label's colours; in NMResources each maps to a value
     * equal to its own key text.
     */
    public final static String APP_TITLE_LBL_BKGRND = "AppTitleLabel.background";
    public final static String APP_TITLE_LBL_FRGRND = "AppTitleLabel.foreground";
    

    /**
     * Resource key for the application title label font; the bundle value is the key string
     * itself.
     */
    public static final String APP_TITLE_LBL_FONT = "AppTitleLabel.font";

       
    /**
     * Shares the text "Close" with CLOSE_BUTTON, so both keys resolve to the same bundle entry.
     */
    public final static String MENUITEM_CLOSE = "Close";
    
    /**
     * Bundle value for this key is an Integer key code, not a String, so read it with getObject.
     */
    public final static String MNEMONIC_CLOSE = "mnemonic_close";
    
    
    /**
     * Identifies the key to get property for the File menu.
     */
    public static final String MENU_FILE = "File";    
    
    /**
     * Identifies the key to get the mnemonic property for the File menu.
     */
    public static final String MNEMONIC_FILE = "mnemonic_file";
      
    /**
     * Identifies the key to get property for the Help menu.
     */
    public static final String MENU_HELP = "Help";    
    
    /**
     * Identifies the key to get the mnemonic property for the Help menu.
     */
    public static final String MNEMONIC_HELP = "mnemonic_help";
    
    
     /**
     * Identifies the key to get property for the Window menu.
     */
    public static final String MENU_WINDOW = "Window";        
    
    /**
     * Identifies the key to get the mnemonic property for the Window menu.
     */
    public static final String MNEMONIC_WINDOW = "mnemonic_window";

    /**
     * Identifies the key to get the property for the "Dock All" menuitem
     */
    public static final String MENUITEM_DOCK_ALL = "dock all";      

    /**
     * Identifies the key to get the mnemonic for the "Dock All" menuitem
     */
    public static final String MNEMONIC_DOCK_ALL = "mnemonic dock all"; 
    
    /**
     * Identifies the key to get the property for the "Minimize All" menuitem
     */
    public static final String MINIMIZE_ALL = "MINIMIZE_ALL"; 
    
    /**
     * Identifies the key to get the mnemonic for the "Minimize All" menuitem
     */
    public static final String MNEMONIC_MINIMIZE_ALL = "MNEMONIC_MINIMIZE_ALL"; 
   
     /**
     * Identifies the key to get the property for the "Restore All" menuitem
     */
    public static final String RESTORE_ALL = "RESTORE_ALL"; 
    
    /**
     * Identifies the key to get the mnemonic for the "Restore All" menuitem
     */
    public static final String MNEMONIC_RESTORE_ALL = "MNEMONIC_RESTORE_ALL"; 
 
    
    /**
     * Identifies the key to get the property for the "Cascade All" menuitem
     */
    public static final String CASCADE_ALL = "CASCADE_ALL"; 
    
    /**
     * Identifies the key to get the mnemonic for the "Cascade All" menuitem
     */
    public static final String MNEMONIC_CASCADE_ALL = "MNEMONIC_CASCADE_ALL"; 
    
     
    /**
     * Identifies the key to get the property for the "Main Window" menuitem
     */
    public static final String MAIN_WINDOW = "MAIN_WINDOW"; 
    
    /**
     * Resource key for the "Windows ..." menu item label.
     */
    public static final String MENUITEM_WINDOWS = "MENUITEM_WINDOWS";
    
    /**
     * The initial divider location value to set in JSplitPane.
     */
    public static final int INITIAL_DIVIDER_LOC = 200;

    
    /**
     * Action property key whose value is ACTION_VALUE_YES or ACTION_VALUE_NO.
     */
    public static final String ACTION_KEY_SHOW_ON_MENU = "KEY_SHOW_ON_MENU";
    public static final String ACTION_VALUE_YES = "YES", ACTION_VALUE_NO = "NO";
    
    /**
     * Action property keys for toggle items; the state key holds ACTION_VALUE_CHECKED or
     * ACTION_VALUE_UNCHECKED.
     */
    public static final String ACTION_KEY_TOGGLE = "KEY_TOGGLE", 
                               ACTION_KEY_TOGGLE_STATE = "KEY_TOGGLE_STATE";
    /**
     * Separate Boolean instances, so compare with equals rather than ==, since Boolean.TRUE is a
     * different object.
     */
    public static final Boolean ACTION_VALUE_CHECKED = new Boolean(true), ACTION_VALUE_UNCHECKED = new Boolean(false);

    /**
     * Identifies the resource key for the 'New' menu.	
     */
    public static final String MENU_NEW = "NEW";

    /**
     * Identifies the resource key for the 'New' menu mnemonic character.
     */
    public static final String MNEMONIC_MENU_NEW = "mnemonic.new";

    
    //resource bundles key
    public static final String STARTUP_KEY_NOT_FOUND_FORMAT = "STARTUP_KEY_NOT_FOUND.FORMAT";
    /**
     * Pattern takes two arguments: {0} is the action name and {1} the application key.
     */
    public static final String STARTUP_KEY_DISABLED_FORMAT = "STARTUP_KEY_DISABLED.FORMAT";
    
    //resource bundles format
    public static final String STATUS_FORMAT = "NodalMgr.Status.Format";
}
