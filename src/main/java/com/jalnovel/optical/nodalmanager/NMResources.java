/*
 * Supplies the Nodal Manager's display strings and mnemonics as a list resource bundle, keyed by
 * the constants from NMConstants; ResourceBundle.getBundle(NMRESOURCES) loads it. Mnemonic entries
 * come in two kinds: File, Help and Window map to one-letter Strings, while the rest hold Integer
 * KeyEvent codes. Callers must read each entry with the matching type, because getString on an
 * Integer entry fails with a ClassCastException.
 */
package com.jalnovel.optical.nodalmanager;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * NMResources contains all static text used throughout the Nodal Manager Class.
 * The resource key is followed by the value
**/

public class NMResources extends ListResourceBundle implements NMConstants
{
    public NMResources()
    {}

    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * The startup formats are filled through MessageFormat: for an application key X the not-found
     * entry reads "Application: (X) access denied.", and the disabled entry takes the action name
     * as {0} and the key as {1}.
     */
    private static final Object[][] contents =
    {{NMConstants.NMRESOURCES, "NMResources"},
     {WINDOW_DIALOG_TITLE, "Windows"},
     {CLOSE_BUTTON, "Close"},
     {OK_BUTTON, "OK"},
     {CANCEL_BUTTON, "Cancel"},
     {OPEN_BUTTON, "Open"},
     {HELP_BUTTON, "Help"},
     {OPEN_IN_NEW_WINDOW, "Open in New Window"},
     {MNEMONIC_OPEN_IN_NEW_WINDOW, new Integer(KeyEvent.VK_O)},
     {DOCK_THIS_WINDOW, "Return to Parent Window"},
     {DOCK_MNEMONIC, new Integer(KeyEvent.VK_R)},
     {APP_TITLE_LBL_BKGRND, "AppTitleLabel.background"},
     {APP_TITLE_LBL_FRGRND, "AppTitleLabel.foreground"},
     {APP_TITLE_LBL_FONT, "AppTitleLabel.font"},
     {MENUITEM_DOCK_ALL, "Return All to Parent Window"},
     {MNEMONIC_DOCK_ALL, new Integer(KeyEvent.VK_R)},
     {MENUITEM_CLOSE, "Close"},
     {MNEMONIC_CLOSE, new Integer(KeyEvent.VK_C)},
     {MENU_FILE, "File"},
     {MNEMONIC_FILE, "F"},
     {MENU_HELP, "Help"},
     {MNEMONIC_HELP, "H"},
     {MENU_WINDOW, "Window"},
     {MNEMONIC_WINDOW, "W"},
     {MINIMIZE_ALL, "Minimize All"},
     {MNEMONIC_MINIMIZE_ALL, new Integer(KeyEvent.VK_M)},
     {RESTORE_ALL, "Restore All"},
     {MNEMONIC_RESTORE_ALL, new Integer(KeyEvent.VK_S)},
     {CASCADE_ALL, "Cascade All"},
     {MNEMONIC_CASCADE_ALL, new Integer(KeyEvent.VK_C)},
     {MAIN_WINDOW, "Main Window"},
     {MENUITEM_WINDOWS, "Windows ..."},
     {MENU_NEW, "New"},
     {MNEMONIC_MENU_NEW, new Integer(KeyEvent.VK_N)},
     
     {STARTUP_KEY_NOT_FOUND_FORMAT, "Application: ({0}) access denied."}, 
     {STARTUP_KEY_DISABLED_FORMAT, "Application: {0} ({1}) not ready."},
    
     {STATUS_FORMAT, "{0} - {1}"},  //{appKey, text}
    };
}
