package com.jalnovel.common.helpviewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.FontUIResource;

/**
 * Package-private utilities for the help viewer.
 * 
 */
class HelpViewerUtilities {
    /** Common defaults. */
    private static Object[] commonDefaults = null;

    /** Plain font. */
    public static Font plain = new FontUIResource("SansSerif", Font.PLAIN, 12);

    /** Bold font. */
    public static Font bold = new FontUIResource("SansSerif", Font.BOLD, 12);

    /** Monospaced font. */
    public static Font mono = new FontUIResource("Monospaced", Font.PLAIN, 12);

    /** Debugging on? */
    private static boolean debug = false; // must be turned on (-debug) in startup arguments to generate debugging

    /**
     * Cannot instantiate.
     */
    private HelpViewerUtilities() {
    }

    /**
     * Outputs the specified string and throwable to debug stream (if debugging is on).
     * 
     * @param chunks
     *            Throwable to print, may be null.
     * @param data
     *            String
     */
    static void debug(String data, Throwable chunks) {
        // Debug output is off by default and is turned on only by setDebugState.
        if (debug) {
            System.err.println(data);
            // printStackTrace() with no argument also writes to System.err.
            if (chunks != null)
                chunks.printStackTrace();
        }
    }

    /**
     * Outputs the specified string to debug stream (if debugging is on).
     * 
     * @param data
     *            String
     */
    static void debug(String data) {
        debug(data, null);
    }

    /**
     * Sets the debugging state of the framework.
     * 
     * @param args
     *            Command-line or JNLP arguments.
     */
    static void setDebugState(String[] args) {
        // Null or empty arguments leave the flag as it is. This method never turns debugging off.
        if (args == null || args.length == 0)
            return;

        for (int i = 0; i < args.length; i++) {
            // The match is exact and case-sensitive; for example, "-DEBUG" does not count.
            if ("-debug".equals(args[i])) {
                debug = true;
                break;
            }
        }
    }

    /**
     * Sets the look and feel for the current platform.
     */
    public static void setLookAndFeel() {
        try {
            String lnfName = UIManager.getSystemLookAndFeelClassName();

            // Only the Windows system look and feel is kept. Every other platform gets Metal
            // instead of its native look.
            if (!"com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(lnfName))
                lnfName = "javax.swing.plaf.metal.MetalLookAndFeel";
            Class lnfClass = Class.forName(lnfName);
            LookAndFeel lnf = (LookAndFeel) lnfClass.newInstance();
            UIManager.setLookAndFeel(lnf);
            // The defaults go into both tables and are applied after setLookAndFeel, so they
            // override the look and feel's own values.
            UIManager.getDefaults().putDefaults(getCommonUIDefaults());
            lnf.getDefaults().putDefaults(getCommonUIDefaults());

        } catch (Throwable error) {
            // On failure, whatever look and feel was already set stays in place, and the error is
            // not rethrown.
            error.printStackTrace(System.err);
        }
    }

    /**
     * Returns an array representing the key and value pairs for UIDefaults. These keys and values are common to all platforms.
     * 
     * @return UIDefaults Name-value pairs.
     */
    private static Object[] getCommonUIDefaults() {
        // Built once and cached. The header border is read from the look and feel active at the
        // first call, so this must run after setLookAndFeel.
        if (commonDefaults == null) {
            Border emptyBorder = BorderFactory.createEmptyBorder(0, 2, 0, 5);
            Border headerBorder = UIManager.getBorder("TableHeader.cellBorder");
            // The header's own border stays on the outside, and inside it adds 2 pixels of padding
            // on the left and 5 on the right.
            Border spacedBorder = BorderFactory.createCompoundBorder(headerBorder, emptyBorder);
            Object focusCellHighlightBorder = new BorderUIResource(new EmptyBorder(1, 2, 1, 2));

            // Keys and values alternate, as putDefaults expects, so the array length must stay
            // even. Only the password field uses the monospaced font.
            Object defaults[] = { "EditorPane.selectionBackground", Color.lightGray, "TableHeader.cellBorder", spacedBorder, "Table.focusCellHighlightBorder", focusCellHighlightBorder, "Button.font", HelpViewerUtilities.plain,
                    "ColorChooser.font", HelpViewerUtilities.plain, "ComboBox.font", HelpViewerUtilities.plain, "EditorPane.font", HelpViewerUtilities.plain, "Label.font", HelpViewerUtilities.plain, "List.font",
                    HelpViewerUtilities.plain, "MenuBar.font", HelpViewerUtilities.plain, "Menu.font", HelpViewerUtilities.plain, "MenuItem.font", HelpViewerUtilities.plain, "MenuItem.acceleratorFont",
                    HelpViewerUtilities.plain, "OptionPane.font", HelpViewerUtilities.plain, "Panel.font", HelpViewerUtilities.plain, "PasswordField.font", HelpViewerUtilities.mono, "PopupMenu.font",
                    HelpViewerUtilities.plain, "ProgressBar.font", HelpViewerUtilities.plain, "RadioButton.font", HelpViewerUtilities.plain, "ScrollPane.font", HelpViewerUtilities.plain, "TabbedPane.font",
                    HelpViewerUtilities.plain, "Table.font", HelpViewerUtilities.plain, "TableHeader.font", HelpViewerUtilities.plain, "TextArea.font", HelpViewerUtilities.plain, "TextField.font", HelpViewerUtilities.plain,
                    "TextPane.font", HelpViewerUtilities.plain, "TitledBorder.font", HelpViewerUtilities.plain, "ToggleButton.font", HelpViewerUtilities.plain, "ToolBar.font", HelpViewerUtilities.plain, "ToolTip.font",
                    HelpViewerUtilities.plain, "Tree.font", HelpViewerUtilities.plain, "CheckBox.font", HelpViewerUtilities.plain };
            commonDefaults = defaults;
        }
        return commonDefaults;
    }

    /**
     * Centers the window horizontally and places it a third of the way down the screen.
     * 
     * @param window
     *            Window to center.
     */
    public static void center(Window window) {
        Dimension screen = window.getToolkit().getScreenSize();
        Dimension windowSize = window.getSize();
        // Example: on a 1280x1024 screen, a 400x300 window goes to x = 440, y = 241.
        int centeredX = (screen.width - windowSize.width) / 2;
        int centeredY = (screen.height - windowSize.height) / 3;

        // A window larger than the screen is pinned to the top-left corner instead of getting a
        // negative position.
        if (centeredX < 0)
            centeredX = 0;
        if (centeredY < 0)
            centeredY = 0;
        window.setLocation(centeredX, centeredY);
    }

} // End non-public class HelpViewerUtilities
