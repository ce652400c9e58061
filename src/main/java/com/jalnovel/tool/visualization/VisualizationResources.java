/*
 * Holds the visualization tool's user-facing text and key settings as a Java resource bundle: one
 * static key/value table that the ListResourceBundle machinery reads through getContents. Keys
 * follow a PREFIX.NAME pattern, so one feature's menu label, tooltip, mnemonic, accelerator and
 * command string share the same NAME and differ only by prefix. Values are of mixed types: most
 * are Strings, mnemonics are Character objects and accelerators are KeyStroke objects, so each
 * must be fetched with the matching type.
 */
package com.jalnovel.tool.visualization;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

import javax.swing.KeyStroke;

/**
 * This class provides application-specific resources. This includes alert messages and the names assigned to the
 * various application menus.
 */

public class VisualizationResources extends ListResourceBundle
{

    /**
     * Each row is a {key, value} pair, and ListResourceBundle throws NullPointerException on a
     * null key or value when it builds its lookup map, so every row needs both. Mnemonics written
     * as a bare 'O' or 'V' are autoboxed to Character, the same type new Character gives, so both
     * forms read back alike. Accelerators use Ctrl+F for Find and Alt plus a letter for the rest,
     * e.g. Alt+Z zooms in and Alt+X zooms out. The ERROR.LOADING_ICON text ends in ": " so a name
     * can be appended to it.
     */
    public static final Object[][] contents = {
            { "NULL", "-" },

            { "MENU_ITEM.VISUALIZATION", "Visualization" },
            { "MNEMONIC.VISUALIZATION", new Character('V') },

            { "MENU_ITEM.SHELF_LEVEL_VIEW", "Shelf Level View" },
            { "MNEMONIC.SHELF_LEVEL_VIEW", new Character('S') },

            { "FRAME_TITLE.DEFAULT", "Visualization" },

            { "MENU.VIEW", "View" },
            { "MNEMONIC.VIEW", new Character('V') },

            { "MENU_ITEM.FIND", "Find" },
            { "TOOL_TIP.FIND", "Find" },
            { "MNEMONIC.FIND", new Character('F') },
            { "ACCELERATOR.FIND", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK) },
            { "COMMAND.FIND", "Find" },

            { "MENU_ITEM.REFRESH", "Refresh" },
            { "TOOL_TIP.REFRESH", "Refresh" },
            { "MNEMONIC.REFRESH", new Character('R') },
            { "ACCELERATOR.REFRESH", KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK) },
            { "COMMAND.REFRESH", "Refresh" },

            { "MENU_ITEM.RECENTER", "Recenter" },
            { "TOOL_TIP.RECENTER", "Recenter" },
            { "MNEMONIC.RECENTER", new Character('C') },
            { "ACCELERATOR.RECENTER", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK) },
            { "COMMAND.RECENTER", "Recenter" },

            { "MENU_ITEM.ZOOMIN", "Zoom In" },
            { "TOOL_TIP.ZOOMIN", "Zoom In" },
            { "MNEMONIC.ZOOMIN", new Character('Z') },
            { "ACCELERATOR.ZOOMIN", KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.ALT_DOWN_MASK) },
            { "COMMAND.ZOOMIN", "Zoom In" },

            { "MENU_ITEM.ZOOMOUT", "Zoom Out" },
            { "TOOL_TIP.ZOOMOUT", "Zoom Out" },
            { "MNEMONIC.ZOOMOUT", new Character('X') },
            { "ACCELERATOR.ZOOMOUT", KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.ALT_DOWN_MASK) },
            { "COMMAND.ZOOMOUT", "Zoom Out" },

            { "MENU_ITEM.OVERLAYS", "Overlays..." },
            { "TOOL_TIP.OVERLAYS", "Overlays..." },
            { "MNEMONIC.OVERLAYS", 'O' },
            { "ACCELERATOR.OVERLAYS", KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.ALT_DOWN_MASK) },
            { "COMMAND.OVERLAYS", "Overlays..." },

            { "MENU_ITEM.VIEWMODES", "View Modes" },
            { "TOOL_TIP.VIEWMODES", "View Modes" },
            { "MNEMONIC.VIEWMODES", 'V' },
            { "ACCELERATOR.VIEWMODES", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.ALT_DOWN_MASK) },
            { "COMMAND.VIEWMODES", "View Modes" },

            { "ERROR.LOADING_ICON", "Could not load icon image for: " },
            { "ERROR.EXCEPTION_THROWN", "Exception Thrown" },

            { "ERROR.NAVIGATION_SERVICES_NULL", "Navigation Services cannot be found." },
            { "ERROR.ACTION_HANDLER_NULL",
                    "The Visualization action handler cannot be found." },
            { "ERROR.SUPPORTED_PRODUCT_NULL",
                    "The Visualization-supported product cannot be found." },
            { "ERROR.VISUALIZATION_FRAME_NULL",
                    "The Visualization frame cannot be found." },
            { "ERROR.SELECTED_ACTION_TYPE_NULL",
                    "The selected menu item is not recognized." }, { "ERROR.KEY_NOT_FOUND",
                    "The specified key cannot be found." }, { "ERROR.MENU_NULL",
                    "The menu cannot be found." }, { "ERROR.MENU_BAR_NULL",
                    "The menu bar cannot be found." },
            { "ERROR.NOT_VISUALIZATION_CONTROLLER",
                    "The application is not a valid Visualization controller." },
            { "ERROR.VISUALIZATION_CONTROLLER_NULL",
                    "The Visualization controller cannot be found." },
            { "ERROR.PRODUCT_NULL", "The specified network element cannot be found." },
            { "ERROR.PRODUCT_KEY_NULL",
                    "The name of the specified network element cannot be found." },

            { "WARN.PRODUCT_NOT_REGISTERED",
                    "Warning:  This product is not registered with the Visualization tool." },
            { "WARN.NO_PRODUCT_SELECTED",
                    "Warning:  A product has not been selected, or the selected product is not logged in." } };

    /**
     * ListResourceBundle calls this lazily on the first lookup and copies the pairs into its own
     * map, so later edits to the array are not seen by a bundle that has already loaded.
     */
    @Override
    protected Object[][] getContents()
    {
        // The shared static array is returned as is, so every instance of this bundle reads the
        // same rows.
        return contents;
    }

}
