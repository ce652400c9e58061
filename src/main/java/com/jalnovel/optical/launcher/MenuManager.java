/*
 * Builds the application's Swing menu bar from the file, edit and tool controls, the window
 * manager's menu and a help menu, and hands menus to a menu-support helper that places them. There
 * are two ways to build. BuildMenuBarRunnable gives a fixed layout. The list-driven build merges
 * caller-supplied ApplicationMenuData entries and routes those whose parent key is "HELP" under a
 * Help menu it creates. Both clear the helper and the bar, run on the Swing event dispatch thread,
 * then call narrowMenus, revalidate and repaint. The constructor creates the bar and helper, so it
 * must run before either build.
 */
package com.jalnovel.optical.launcher;

import com.jalnovel.optical.nodalmanager.BasicMenuSupport;
import com.jalnovel.optical.nodalmanager.DefaultApplicationMenuData;
import com.jalnovel.optical.nodalmanager.interfaces.ApplicationMenuData;
import com.jalnovel.tnui.EditControl;
import com.jalnovel.tnui.FileControl;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.TnuiController;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.ToolControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class MenuManager implements TnuiResource {

    
    private JMenuBar menuBar;
    private BasicMenuSupport menuSupport; 
    private FileControl fc;
    private ToolControl tc;
    private EditControl ec;
    private WindowManager windowManager;
    private TnuiController controller;
    private ResourceBundle resources;
    
    public MenuManager(FileControl fc, EditControl ec, ToolControl tc,
            TnuiController controller, WindowManager windowManager) {
        this.fc = fc;
        this.ec = ec;
        this.tc = tc;
        this.controller = controller;
        this.windowManager = windowManager;
        
        // Supplies the Help menu title and mnemonic used by the list-driven build.
        resources = ResourceBundle.getBundle("com.jalnovel.optical.nodalmanager.NMResources");

        menuBar = new JMenuBar ();
        menuBar.setBorder(BorderFactory.createEmptyBorder());

        // The helper is given the same bar, which is why each build clears both so they stay in
        // step.
        menuSupport = new LauncherMenuSupport(menuBar);

    }

    /**
     * Returns the menuBar.
     * @return JMenuBar
     */
    JMenuBar getMenuBar() {
        // Returns the bar as reported by the helper, not the field directly.
        return menuSupport.getMenuBar();
    }

    void buildMenuBar () {
        
        Runnable runMe = new BuildMenuBarRunnable();
        
        // Swing components must be changed on the event dispatch thread, so off that thread the
        // rebuild is queued and this method returns before the bar changes.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(runMe);
            
        }else {
            runMe.run();
        }
    }
       
    
    /**
     * A null list yields only the standard, window and Help menus; list elements that are not
     * ApplicationMenuData are skipped.
     */
    void buildMenuBar (List menuData) {
    
        class BuildMenuBarRunnableWithList implements Runnable {
            
            BuildMenuBarRunnableWithList () {};
            
            public void run () {
                Object obj;
                ApplicationMenuData amd = null;
                        
                // Clearing first makes repeated calls rebuild from scratch instead of appending
                // duplicate menus.
                menuSupport.removeAll();    
                menuBar.removeAll();
                menuBar.add(fc.createMenu(true));
                menuBar.add(ec.createMenu(true));
                menuBar.add(tc.createMenu(true));                        
                            
                // Split out the help stuff
                List helpStuff = new ArrayList ();
                List menuStuff = new ArrayList ();
                        
                if (menuData != null) {
                    Iterator menuIterator = menuData.iterator(); 
                    while (menuIterator.hasNext()) {
                
                        obj = menuIterator.next();
                        
                        if (obj instanceof ApplicationMenuData) {
                            amd = (ApplicationMenuData) obj;
                            
                            // Entries whose parent key equals "HELP" are held back until the Help
                            // menu exists; a null parent key goes to the general list. For
                            // example, parent keys null, "TOOLS" and "HELP" put the first two in
                            // menuStuff and the third in helpStuff.
                            if (amd.getParentKey() != null) {
                                if (amd.getParentKey().equals("HELP")) {
                                    helpStuff.add(amd);
                                }
                                else {
                                    menuStuff.add(amd);
                                }  
                            }
                            else {
                                menuStuff.add(amd);
                            }
                        }
                    }
                }
                
                // Caller menus are handed to the helper before the window menu is put on the bar.
                addMenus(menuStuff);
                
                menuBar.add(windowManager.createMenu());
                                            
                List helpMenuList = new ArrayList ();
                
                JMenu helpMenu = new JMenu(resources.getString("Help"));
                // Only the first character of the resource string is used as the mnemonic.
                String helpMnemonic = resources.getString("mnemonic_help").toCharArray()[0]+"";
                helpMenu.setMnemonic(helpMnemonic.toCharArray()[0]);
                // Makes the popup heavyweight so it can show above heavyweight components.
                helpMenu.getPopupMenu().setLightWeightPopupEnabled(false);
                
                // With no action, no component and no parent, this entry takes addMenu(menu,
                // "HELP") in addMenus, registering the key that help entries name as their parent.
                ApplicationMenuData amdHelp = new DefaultApplicationMenuData ((Action) null, helpMenu,
                        "HELP", (String) null, null);
                helpMenuList.add(amdHelp);
                
                addMenus(helpMenuList);
                // Must follow the Help menu's addition so entries with parent "HELP" have a parent
                // to attach to.
                addMenus(helpStuff);

                                           
                menuSupport.narrowMenus();
                
                menuBar.revalidate();
                menuBar.repaint(); 
            }
        }

        Runnable runMe = new BuildMenuBarRunnableWithList();
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(runMe);   
        }else {
            runMe.run();
        }
    }
    
    /**
     * Each entry takes exactly one path: an action wins over an auxiliary component, which wins
     * over a menu, and a non-null parent key places it under that parent. Every element is cast,
     * so the list must hold only ApplicationMenuData.
     */
    private void addMenus(List menuData) {
        
        ApplicationMenuData amd  = null;

        Iterator menuIterator = menuData.iterator();
        while (menuIterator.hasNext()) {
            
            amd = (ApplicationMenuData) menuIterator.next();
            if (amd.getAction () != null) {
                menuSupport.addAction(amd.getAction(),amd.getParentKey());
            }else if (amd.getAuxilliaryComponent () != null) {
                menuSupport.addAuxilliaryComponent (amd.getAuxilliaryComponent(), amd.getParentKey());
            }
            else {
                if (amd.getParentKey() == null) {
                    menuSupport.addMenu(amd.getMenu(), amd.getMenuKey());
                }
                else {
                    menuSupport.addMenu(amd.getMenu(), amd.getMenuKey(), amd.getParentKey());
                }
            }
        }   
    }
    
    /**
     * Fixed rebuild with no caller menus, using a HelpMenu built from the controller instead of
     * the resource-driven Help menu.
     */
    class BuildMenuBarRunnable implements Runnable {
        
        BuildMenuBarRunnable () {};
        
        public void run () {
            menuSupport.removeAll();
            menuBar.removeAll();
            menuBar.add(fc.createMenu(true));
            menuBar.add(ec.createMenu(true));
            menuBar.add(tc.createMenu(true));
            menuBar.add(windowManager.createMenu());
            menuBar.add(new HelpMenu(controller)); 
            
            menuSupport.narrowMenus();
            
            menuBar.revalidate();
            menuBar.repaint(); 
        }
    }
}
