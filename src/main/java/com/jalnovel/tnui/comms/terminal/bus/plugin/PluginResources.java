package com.jalnovel.tnui.comms.terminal.bus.plugin;

import java.util.ListResourceBundle;

/**
 * This class describes a set of resources for the terminal bus plugins.
 */
public class PluginResources extends ListResourceBundle {

	/**
	 * This is the contents (key - String) of the resource bundle
	 */
	static final public Object[][] contents = {
		{"ONLINE","Online"},
		{"OFFLINE", "Offline"},
		{"CONNECTED", "Connected to "},
		{"DISCONNECTED", "Disconnected"},
		{"SUSPENDED", "Suspended"},
		{"FONT", "Font..."},
		{"REVERSE", "Reverse Colors"},
		{"SCROLL", "ScrollBar"},
		{"TERMINAL", "Terminal"},
		{"LOGGINGENABLED", "Logging to "},
		{"LOGGINGDISABLED", "File logging is disabled."}
	};

    /**
     * Returns the contents of this ListResourceBundle.
     *
     * @return  the contents of this ListResourceBundle.
     */
    public Object[][] getContents() {
        // Keys here are looked up by Status and TerminalBase; renaming one breaks the getString
        // calls there with MissingResourceException.
        return contents;
    }

}
