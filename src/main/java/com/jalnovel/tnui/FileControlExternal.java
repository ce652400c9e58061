/*
 * Lays out the File menu as Save As, Print, a separator and a Close entry whose clicks also go to
 * the listener given by the owning window. exit() is left empty, so the base action's fallback
 * exit path does nothing and that listener does the closing.
 */
package com.jalnovel.tnui;

import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class FileControlExternal extends FileControl implements TnuiResource {

    public FileControlExternal(Frame aFrame, ActionListener aCloseAction) {
        super(aFrame);
        closeListener = aCloseAction;
    }

    @Override
    protected String getExitNameResourceString() {
        return "Close";
    }

    @Override
    protected String getExitMnemonicResourceString() {
        return "Close.mnemonic";
    }

    @Override
    protected void exit() {
    }

    @Override
    public List getMenuContents() {
        List fileMenuList = super.getMenuContents();
        // The list is filled only on the first call; the flag stays set after clean().
        if (!listSetup) {
            listSetup = true;
            add(fileMenuList, getSaveAsMenuItem());
            add(fileMenuList, getPrintMenuItem());
            add(fileMenuList, new JSeparator());
            JMenuItem exit = getExitMenuItem();
            if (exit != null) {
                // The close listener runs alongside the Exit action on the same item, and clean()
                // removes it again.
                exit.addActionListener(closeListener);
                add(fileMenuList, getExitMenuItem());
            }
        }
        return fileMenuList;
    }

    @Override
    public void clean() {
        super.clean();
        if (exitMenuItem != null) {
            exitMenuItem.removeActionListener(closeListener);
        }
    }

    private boolean listSetup = false;
    private ActionListener closeListener;
}
