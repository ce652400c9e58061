package com.jalnovel.tnui.help;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * A Listener key used to trap F1 keystrokes for help.
 * It will cause the application to load a specific help text page 
 * based upon the Help Id mapping to components.
 */
public class HelpKeyListener extends KeyAdapter {

    /**
     * Maps the F1 key press event to display help.
     * 
     * @param e
     *            the key event
     */
    @Override
    public void keyPressed(final KeyEvent e) {
        final int keyCode = e.getKeyCode();
        // VK_HELP and F1 are treated alike so keyboards with a dedicated Help key behave the same
        // as F1.
        if ( (keyCode == KeyEvent.VK_HELP)|| (keyCode == KeyEvent.VK_F1)) {
            // This is null when the component sits in a non-modal dialog or frame; help is then
            // shown without a parent dialog.
            final Dialog modalDialog = findModalDialogInHierarchy(e.getComponent());
            if (e.getComponent() instanceof JComponent) {
                final JComponent comp = (JComponent) e.getComponent();
                // A tabbed pane itself rarely carries a help ID, so help is taken from the visible
                // tab instead of from the pane.
                if (comp instanceof JTabbedPane) {
                    handleTabbedPaneHelp(modalDialog, (JTabbedPane) comp);
                } else {
                    showHelp(modalDialog, comp);
                }
 
            } else if (e.getComponent() instanceof Component) {
                final Component comp = e.getComponent();
                // getHelpIDString already walks up the parents, so the parent test below only
                // matters when this lookup returns null.
                if (SiteManagerCSH.getHelpIDString(comp) != null) {
                    HelpSystem.showHelpFor(comp, modalDialog);
                } else if (comp.getParent() != null
                            && SiteManagerCSH.getHelpIDString(comp.getParent()) != null) {
                    HelpSystem.showHelpFor(comp.getParent(), modalDialog);
                } else {
                    // With no ID anywhere, the component is still passed on so the help system can
                    // show its own default or error page.
                    HelpSystem.showHelpFor(comp, modalDialog);
                }
            }
        }
    }

    /**
     * Gets the tabbed pane help for the selected tab and its parents and shows the help for the
     * first help ID found.
     * @param modalDialog  Dialog to display the help on.
     * @param tabbedPane   Tabbed pane whose selected tab and parents will be scanned for help.
     */
    protected void handleTabbedPaneHelp(final Dialog modalDialog, 
                                        final JTabbedPane tabbedPane) {
        // Get the tab that is shown; this must be obtained using the tabbed pane and the
        // selected component rather than the component in the hierarchy since there
        // could be other tabs contained in the tabbed pane that may have focus.
        final Component comp = tabbedPane.getSelectedComponent();
        // A pane with no tabs returns null here and no help is shown at all, not even the fallback
        // page.
        if ((comp != null) && (comp instanceof JComponent)) {
            showHelp(modalDialog, (JComponent) comp);
        }
    }
    
    /**
     * Displays help for the component based expecting the component to have help defined for it.
     * If no help is defined then the parents help is used if available.  Otherwise no help is found.
     * @param modalDialog  Modal dialog to display the help on.
     * @param comp JComponent containing help or containing a parent component with help defined.
     */
    protected final void showHelp(final Dialog modalDialog,
                                  final JComponent comp) {
        // Falls back to the parent and then to the component itself, in the same order as the AWT
        // branch of keyPressed.
        if (SiteManagerCSH.getHelpIDString(comp) != null) {
            HelpSystem.showHelpFor(comp, modalDialog);
        } else if (comp.getParent() != null
                        && SiteManagerCSH.getHelpIDString(comp.getParent()) != null) {
            HelpSystem.showHelpFor(comp.getParent(), modalDialog);
        } else {
            HelpSystem.showHelpFor(comp, modalDialog);
        }
    }

    /**
     * Finds the modal dialog the compontent is using.
     * @param component Component to find the modal dialog for.
     * @return Dialog that is modal that the component is using, or <code>null</code> if 
     * not using one or the component is <code>null</code>.
     */
    protected final Dialog findModalDialogInHierarchy(final Component component) {
        if (component == null) {
            return null;
        } else if (component instanceof Dialog) {
            // The search stops at the first Dialog even when it is not modal; a modal dialog
            // further up is never reached.
            if (((Dialog) component).isModal()) {
                return (Dialog) component;
            }
            return null;
        }
        // Walks up through getParent until it finds a Dialog or reaches the top of the hierarchy.
        return findModalDialogInHierarchy(component.getParent());
    }
}
