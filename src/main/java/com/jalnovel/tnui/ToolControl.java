/*
 * Builds the "Tools" menu for a menu bar and hands out the shared list of items to place in it.
 * createMenu makes a new titled JMenu on each call and fills it from getMenuContents only when
 * asked to. The item list is created lazily and kept until clean drops both the menu and the list.
 * A single "Comm Log" submenu is held statically, so all instances share it, and the debug menu
 * comes from an optional DebugControl.
 */
package com.jalnovel.tnui;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.JMenu;

public class ToolControl implements MenuControlI, TnuiResource {

    private JMenu           toolMenu;

    private ArrayList       toolMenuList;

    private DebugControl    dc;

    private Frame           moFrame;

    private static JMenu    commLogSubMenu;

    /**
     * Constructs a new <code>ToolControl</code>.
     *
     * @param oFrame
     *            the owning frame
     * @param debugControl
     *            supplier of the debug menu, may be null
     */
    public ToolControl(Frame oFrame, DebugControl debugControl) {
        moFrame = oFrame;
        dc = debugControl;
    }

    /**
     * Public method to create the Tool Menu for the Menu Bar
     */
    @Override
    public JMenu createMenu(boolean addContents) {
        // The previous menu is emptied before it is replaced, so any caller still holding it keeps
        // an empty menu.
        if (toolMenu != null) {
            toolMenu.removeAll();
        }
        toolMenu = new JMenu(bundle.getStringSafely("Tools"));
        // A missing mnemonic key is ignored and the menu simply has no mnemonic.
        try {
            toolMenu.setMnemonic(bundle.getCharacter("Tools.mnemonic").charValue());
        } catch (MissingResourceException e) {
        }

        if (addContents) {
            Utilities.addContentsToMenu(toolMenu, getMenuContents());
        }
        return toolMenu;
    }

    @Override
    public String getMenuKey() {
        return "Tools";
    }

    @Override
    public void clean() {
        if (toolMenu != null) {
            toolMenu.removeAll();
            toolMenu = null;
        }

        if (toolMenuList != null) {
            toolMenuList.clear();
            toolMenuList = null;
        }
    }

    JMenu getDebugMenu() {
        if (dc != null) {
            return dc.getDebugMenu();
        }
        return null;
    }

    /**
     * Return the "Comm Log" menu. The menu is created disabled.
     */
    public static JMenu getCommLogSubMenu() {
        // Created on first request only and shared across all instances; it stays disabled until
        // other code enables it.
        if (commLogSubMenu == null) {
            commLogSubMenu = Utilities.createMenu("CommLog", "CommLog.mnemonic", bundle);
            commLogSubMenu.setEnabled(false);
        }
        return commLogSubMenu;
    }

    @Override
    public List getMenuContents() {
        // Created lazily, so after clean a fresh empty list is returned.
        if (toolMenuList == null) {
            toolMenuList = new ArrayList();
        }
        return toolMenuList;
    }

    /**
     * Null entries are skipped, so callers may pass optional items directly.
     */
    protected void add(List aList, Object data) {
        if (data != null) {
            aList.add(data);
        }
    }
}
