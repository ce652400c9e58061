package com.jalnovel.optical.sm.desktop;

import java.awt.Frame;

/**
 * Methods for manipulation of the application's frame
 */
public interface DesktopServicesI {
    public final static String FILE_MENU_KEY = "File";
    public final static String EDIT_MENU_KEY = "Edit";
    public final static String TOOLS_MENU_KEY = "Tools";
    public final static String VIEW_MENU_KEY = "View";
    /**
     * Unlike its neighbours, this name has no _KEY suffix, so look for it by this exact name.
     */
    public final static String WINDOW_MENU = "Window";
    public final static String HELP_MENU_KEY = "Help";

    /**
     * The keys from here on name function-area menus, as opposed to the standard menus above.
     */
    public final static String FAULT_MENU_KEY = "Faults";
    public final static String CONFIGURATION_MENU_KEY = "Configuration";
    public final static String ACCOUNTING_MENU_KEY = "Accounting";
    public final static String PERFORMANCE_MENU_KEY = "Performance";
    public final static String SECURITY_MENU_KEY = "Security";
    public final static String PROTECTION_MENU_KEY = "Protection";
    public final static String FACILITIES_MENU_KEY = "Facilities";
    public final static String COMMLOG_MENU_KEY = "Commlogs";

    /**
     * This method requests that the user be prompted based on current
     * application state and then we determine if they have decided not to
     * proceed based on this input. If confirmed we will do whatever needs to be
     * done and tell the caller whether we successfully shutdown. After this
     * returns true the application is not guaranteed to be terminated
     *
     * @return boolean True if the application will proceed with shutdown
     */
    public boolean close();

    /**
     * Gets the frame the services are being powered by
     *
     * @return Frame The frame in question
     */
    public Frame getSourceFrame();
}
