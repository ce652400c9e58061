package com.jalnovel.tnui.help;

import com.jalnovel.optical.sm.desktop.WindowManagerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Hashtable;

import javax.help.CSH;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The <code>SiteManagerCSH</code> class provides a help topic ID enabled
 * to use with the JavaHelp attributes for Site Manager support.  This class
 * extends the JavaHelp CSH class and keeps help Ids and help sets for
 * components.
 */
public class SiteManagerCSH extends CSH {

    /**
     * Components consists of all components that are not extending
     * JComponent and have associated a helpId with it.
     */
    private static Hashtable components = new Hashtable(50);

    /**
     * Key used to look up the help ID.
     */
    private static final String HELP_ID_KEY = "HelpID";
    
    /**
     * Key used to lookup the help sets.
     */
    private static final String HELP_SETS_KEY = "HelpSets";

    /**
     * Sets the Help ID string and help sets for the specified component to use
     * in the help subsystem. A <code>null</code> component is ignored.
     *
     * @param component the component to set the help ID for
     * @param helpSets the help sets to search for the help ID
     * @param helpID the help ID to set, or null to remove
     */
    public static void setHelpIDString(final Component component, 
                                       final String[] helpSets, 
                                       final String helpID) {
        if (component == null) {
            return;
        } 
        if (component instanceof JComponent) {
            JComponent c = (JComponent) component;
            // JComponents keep their help data in client properties; every other component is kept
            // in the static table.
            c.putClientProperty(HELP_ID_KEY, helpID);
            // Clearing the ID also clears the help sets, so a stale help-set list never outlives
            // its ID.
            if ( helpID == null ) {
                c.putClientProperty(HELP_SETS_KEY, null);
            } else {
                c.putClientProperty(HELP_SETS_KEY, helpSets);
            }
        } else {
            if (helpID != null) {
                // Entries in this Hashtable keep their components reachable until a null ID
                // removes them.
                components.put(component, new HelpData(helpSets, helpID));
            } else {
                components.remove(component);
            }           
        }
    }
    
    /**
     * Returns the HelpID string associated with the specified component. If
     * the component has no help ID, its parents are checked in turn.
     * If none has a help ID, <code>null</code> will be returned.
     *
     * @param component the component to get the help ID for
     *
     * @return the help ID, or null if no ID is found
     */
    public static String getHelpIDString(final Component component) {
        if (component == null) {
            return null;
        }
        String helpID = getHelpID(component);
        if (helpID == null) {
            Container parent = component.getParent();
            if (parent != null) {
                // Recursion climbs through the parents; the first ID found wins, even if the
                // component itself has none.
                helpID = getHelpIDString(parent);
            }
        }
        return helpID;
    }

    /**
     * Returns the help sets of the first component in the hierarchy, starting
     * at the specified component, that has a help ID. If that component has no
     * help sets, the help sets of the window containing the component are
     * returned. If no component has a help ID, <code>null</code> will be returned.
     *
     * @param component the component to get the help sets for
     *
     * @return the help sets, or null if none are found
     */
    public static String[] getHelpSetStrings(final Component component) {
        if (component == null) {
            return null;
        }
        Component aComponent = component;
        String helpID = null;
        String[] helpSets = null;
        boolean helpFound = false;
        // The help sets must come from the same component that supplied the ID, not from a closer
        // component that has sets but no ID.
        while (!helpFound && aComponent != null) {

            helpID = getHelpID(aComponent);
            if (helpID == null) {
                aComponent = aComponent.getParent();
            } else {
                helpFound = true;
                helpSets = getHelpSets(aComponent);
            }            
        }
        if (!helpFound) {
            return null;
        }
        if (helpSets != null) {
            return helpSets;
        } else {
            // The window lookup starts from the original component, not from the component where
            // the ID was found.
            return getHelpSetStrings(SwingUtilities.windowForComponent(component));
        }
    }
    
    /**
     * Returns the help sets associated with the specified window, taken from
     * the product of the frame that owns it. If there are none,
     * <code>null</code> will be returned.
     *
     * @param window the window to get the help sets for
     *
     * @return the help sets, or null if none are found
     */
    public static String[] getHelpSetStrings(final Window window) {
        if (window == null) {
            return null;
        }
        Window aWindow = window;
        if (aWindow instanceof JDialog ) {
            // A chain of dialogs is followed up to the first owner that is not a dialog, normally
            // the product frame.
            aWindow = getOwner((JDialog) aWindow);
        }
        if (aWindow instanceof JFrame) {
            ProductI aProductI = null;
            WindowManagerI windowManager = Context.getWindowManagerI();
            if (windowManager != null ) {
                aProductI = windowManager.getProductI((JFrame) aWindow);
            } 
            if (aProductI != null) {
                // Only frames that the window manager knows about give help sets; other windows
                // give null.
                return aProductI.getHelpReference();
            }
         }
         return null;
    }
    
    /**
     * Returns the first owner of the dialog that is not itself a dialog.
     */
    private static Window getOwner(JDialog aDialog) {
        if ( aDialog == null ) {
            return null;
        }
        Window owner = aDialog.getOwner();
        if ( owner == null ) {
            return null;
        } else if (owner instanceof JDialog){
            // Recursion ends at a null owner or at the first owner that is not a JDialog.
            return getOwner((JDialog) owner);
        } else {
            return owner;
        }

    }

    /**
     * Returns the HelpID string set directly on the specified component.
     *
     * @param component the component to get the help ID for
     *
     * @return the help ID, or null if no ID is found
     */
    private static String getHelpID(final Component component) {
        if (component == null) {
            return null;
        }
        String helpID = null;
        if (component instanceof JComponent) {
            // A client property that is not a String causes a ClassCastException here.
            helpID = (String) ((JComponent) component).getClientProperty(HELP_ID_KEY);
        } else {
            final HelpData data = (HelpData) components.get(component);
            if (data != null) {
                helpID = data.helpId;
            }
        }
        return helpID;
    }

    /**
     * Returns the helpSets set directly on the specified component.
     *
     * @param component the component to get the help sets for
     *
     * @return the help sets, or null if none are found
     */
    private static String[] getHelpSets(final Component component) {
        if (component == null) {
            return null;
        }
        String[] helpSets = null;
        if (component instanceof JComponent) {
            helpSets = (String[]) ((JComponent) component).getClientProperty(HELP_SETS_KEY);
        } else {
            final HelpData data = (HelpData) components.get(component);
            if (data != null) {
                helpSets = data.helpSets;
            }
        }
        return helpSets;
    }
}
