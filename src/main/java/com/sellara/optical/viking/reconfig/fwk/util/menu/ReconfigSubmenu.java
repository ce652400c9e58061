/*
 * Supplies a "Reconfiguration" menu that starts hidden and becomes visible and enabled only after
 * Alt+Shift+R opens a login dialog whose accepted id and password equal the packaging strings
 * "reconfig.login.id" and "reconfig.login.password". Its items are actions built by reflection
 * from the class names that ReconfigToolsMenuList lists, loaded through the latest release class
 * loader and ordered by their "Name" value. The menu and its action list live in static fields, so
 * every instance shares the one menu built on the first getMenu call.
 */
package com.sellara.optical.viking.reconfig.fwk.util.menu;

import com.jalnovel.common.widgets.dialog.LoginAsDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ReleaseSubmenuI;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

public class ReconfigSubmenu implements ReleaseSubmenuI {
  
    /**
     * Filled once by getSubMenus and reused afterwards, even if it ends up empty.
     */
    private static java.util.List<javax.swing.AbstractAction> reconfigTools;
    private static JMenu reconfigMenu;
    
    private class ReconfigLoginDialog extends LoginAsDialog {

        static final long serialVersionUID = 0L;

        public ReconfigLoginDialog(Frame frame) {
            super(frame, true, false, false);
        }

        protected GridBagConstraints getControlPanelConstraints() {
            GridBagConstraints constraints = super.getControlPanelConstraints();
            // Puts the dialog's control panel in grid row 3; the other constraint values come from
            // the parent unchanged.
            constraints.gridy = 3;
            return constraints;
        }
    }
    
    
  public ReconfigSubmenu() {
        // Alt+Shift+R opens a login dialog that reveals the hidden menu
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(new KeyEventDispatcher() {
            public boolean dispatchKeyEvent(KeyEvent event) {
                try {
                    // Reacts only to the key press, not release or typed events, and only while
                    // the menu is still hidden, so once the menu is unlocked the shortcut does
                    // nothing.
                    if (event.getID() == KeyEvent.KEY_PRESSED && !getMenu().isVisible() && event.isAltDown() && event.isShiftDown() && event.getKeyCode() == KeyEvent.VK_R) {
                        
                        ReconfigLoginDialog reconfigLogin = new ReconfigLoginDialog(Context.getFrame());
                        reconfigLogin.show();
                        // The dialog must be accepted and both the id and the password must match;
                        // otherwise the menu stays hidden.
                        if (reconfigLogin.accepted && reconfigLogin.id.equals(Build.getPackagingSupport().getString("reconfig.login.id"))
                                && reconfigLogin.password.equals(Build.getPackagingSupport().getString("reconfig.login.password"))) {
                            getMenu().setVisible(true);
                            getMenu().setEnabled(true);
                        }
                    }
                    
                    
                } catch (Exception t) {
                    Context.logError(t);
                }
                // Returning false lets the key event go on to its normal target.
                return false;
            }
        });
    }

    private java.util.List<javax.swing.AbstractAction> getSubMenus() {

        if (reconfigTools == null) {
            
            reconfigTools = new java.util.ArrayList<javax.swing.AbstractAction>();
            
            java.util.TreeMap<String,javax.swing.AbstractAction> sortedReconfMap = new java.util.TreeMap<String,javax.swing.AbstractAction>();
            
            java.util.ArrayList<String> classPaths = ReconfigToolsMenuList.getInstance().getClassPaths();
            if (classPaths != null) {
                
                ClassLoader releaseClassLoader = Viking.getLatestReleaseClassLoader();
                
                // When the release class loader is null, no tool is loaded and the list stays
                // empty.
                for (String toolPath: classPaths) {
                    if (releaseClassLoader != null) {
                        
                        try {
                        // Loading the class first lets a tool that is absent from the release be
                        // skipped; failures from construct or the cast below are not caught here.
                        Class.forName(toolPath,true,releaseClassLoader);
                        }catch( ClassNotFoundException cnfe) {
                            continue;
                        }
                        Object action = com.jalnovel.common.components.Reflection.construct(
                                toolPath,
                                releaseClassLoader);
                        AbstractAction reconfigToolAction = (AbstractAction)action;
                        String toolMenuTitle = (String)reconfigToolAction.getValue("Name");
                        // The TreeMap sorts by title, so tools named "Zeta" and "Alpha" end up as
                        // Alpha then Zeta; two tools with the same title keep only the later one.
                        sortedReconfMap.put(toolMenuTitle, reconfigToolAction);
                    }
                }
                
                Set<String> toolMenuTitles = sortedReconfMap.keySet();
                for (String aToolMenuTitle: toolMenuTitles) {
                    reconfigTools.add( sortedReconfMap.get(aToolMenuTitle));
                }
            }
        }
        
        return reconfigTools;
    }

    private String getMenuname() {

        return "Reconfiguration";
    }
	
    public JMenu getMenu(){
        
        if (reconfigMenu == null) {
        
            reconfigMenu = new JMenu(getMenuname());
            reconfigMenu.setVisible(false);
    
            // After its first call, getSubMenus returns the cached list, so calling it on each
            // loop pass does not reload any classes.
            for (int idx=0; idx<getSubMenus().size();idx++) {
                reconfigMenu.add(Utilities.createItem((Action) getSubMenus().get(idx)));
            }
        }
        return reconfigMenu;
    }
	
}
