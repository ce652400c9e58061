/*
 * Holds the frame, display panel, menus and menu items of a CLI terminal window and the action
 * listeners for its items. Subclasses supply the frame, build the menu bar, close the window and
 * save the buffer text; this class sets the menu texts from the GUI resource bundle, prints what
 * the panel displays, disposes the frame and opens help for it. The suspend check box drives the
 * panel's suspended state through suspendListener, which reads panel when an event fires, so panel
 * must be set by then.
 */
package com.sellara.optical.viking.CLI.terminal.gui;

import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.HelpMenuSupported;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.comms.terminal.gui.GUIResource;
import com.jalnovel.tnui.comms.terminal.gui.TextPageRenderer;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.PrintJob;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * A CLI terminal window: its frame, its display panel and its menus (file, edit, window, help);
 * the subclass fills the menus and saves, closes and disposes.
 */
public abstract class CLIBaseTerminal implements GUIResource, HelpMenuSupported {

    /**
     * Not assigned in this class; the menu actions are bound to these by whoever builds the menus.
     */
    protected ActionListener actionCopy;
    protected ActionListener actionPrint;
    protected ActionListener actionClear;
    protected ActionListener actionBreak;
    protected ActionListener actionSave;
    protected ActionListener actionClose;

    protected CLIBaseTerminalPanel panel;

    protected JMenu baseMenu = new JMenu();
    protected JMenu editMenu = new JMenu();
    protected JMenu helpMenu = new HelpMenu(this);
    protected WindowMenu windowMenu;
    protected JMenuBar menubar = new JMenuBar();
    protected JMenuItem copy = new JMenuItem();
    protected JMenuItem paste = new JMenuItem();
    protected JMenuItem print = new JMenuItem();
    protected JMenuItem save = new JMenuItem();
    protected JMenuItem close = new JMenuItem();
    protected JMenuItem clear = new JMenuItem();
    protected JCheckBoxMenuItem suspend = new JCheckBoxMenuItem();

    /** The suspend item holds the display still while the session goes on. */
    protected ItemListener suspendListener = event -> panel.setSuspended(suspend.getState());

    protected boolean successfulSave;
    protected JFrame frame;
    protected String saveDialogTitle;
    protected String baseTitle;

    public abstract JFrame getFrame();

    public abstract void close();

    protected abstract void createMenuBar();

    protected abstract void saveTerminalBufferText();

    /**
     * The toolkit returns null when the user cancels the print dialog, and then nothing is
     * printed; otherwise the panel's displayed text is rendered and end() finishes the job.
     */
    protected void print() {
        PrintJob printJob = getFrame().getToolkit().getPrintJob(getFrame(), baseTitle, null);
        if (printJob != null) {
            new TextPageRenderer(panel.getDisplayedString(), printJob).render();
            printJob.end();
        }
    }

    public void dispose() {
        getFrame().dispose();
    }

    @Override
    public void setContextHelp() {
        HelpSystem.showHelpFor(getFrame(), null);
    }

    /**
     * Sets the texts of the file and edit menus and their items from the GUI bundle; the window
     * and help menus are not touched here.
     */
    protected void setLocale() {
        baseMenu.setText(guibundle.getStringSafely("FILE"));
        save.setText(guibundle.getStringSafely("SAVE_AS"));
        print.setText(guibundle.getStringSafely("PRINT"));
        close.setText(guibundle.getStringSafely("CLOSE"));
        editMenu.setText(guibundle.getStringSafely("EDIT"));
        copy.setText(guibundle.getStringSafely("COPY"));
        paste.setText(guibundle.getStringSafely("PASTE"));
        clear.setText(guibundle.getStringSafely("CLEAR"));
        suspend.setText(guibundle.getStringSafely("SUSPEND"));
    }
}
