/*
 * Builds a Swing terminal window around a comm adapter and wires its menus to the terminal panel.
 * The two-argument constructor gets the frame lazily through getFrame and hands it to a new panel.
 * It then adds the base and edit menus from createMenuBar, followed by the panel, window and help
 * menus, and finally loads localized strings and packs the frame. Clear and save reach the panel's
 * terminal by casting it to CLITerminalCommAdapter, while copy and paste go to the panel itself.
 * The close item and the window's close button both go through close, and a yes there leads to
 * dispose, which disconnects the panel before the base class disposes.
 */
package com.sellara.optical.viking.CLI.terminal.gui;

import com.sellara.optical.viking.CLI.CLILauncher;
import com.sellara.optical.viking.CLI.terminal.bus.plugin.CLITerminalCommAdapter;
import com.jalnovel.optical.launcher.CommLogWindowI;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.terminal.gui.GUIResource;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterText;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.BorderLayout;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.filechooser.FileFilter;

public class CLICommAdapterTerminal extends CLIBaseTerminal implements GUIResource {

    /**
     * Last file picked in the save dialog, preselected on the next save; it is updated as soon as
     * a file is picked, even if writing to it then fails.
     */
    private File                   saveFileName;
    /**
     * Built on the first save and reused afterwards, so its title is saveDialogTitle as it stood
     * at that first save.
     */
    private FileChooserDialog      fileChooser;
    private CLICommAdapterTerminal eCLICommAdapterTerminal;

    public GatewayI                gateway;

    /**
     * Builds no panel, frame or menus; only the two-argument constructor assembles the window.
     */
    public CLICommAdapterTerminal() {

    }

    public CLIBaseTerminalPanel getBaseTerminalPanel() {
        return panel;
    }

    public CLICommAdapterTerminal(CommAdapter commAdapter, CLILauncher cLILauncher) {

        // getFrame creates the frame on its first call here, so the panel and every later step
        // share that one frame.
        panel = new CLICommAdapterTerminalPanel(commAdapter, getFrame(), cLILauncher);

        // Create Menu
        createMenuBar();
        // createMenuBar has already added the base and edit menus, so the bar reads base, edit,
        // panel menu, window, help from left to right.
        menubar.add(panel.getMenu());

        windowMenu = new WindowMenu(getFrame());
        windowMenu.setMnemonic(-1);
        menubar.add(windowMenu);
        menubar.add(helpMenu);

        getFrame().setJMenuBar(menubar);
        // Create Component
        getFrame().getContentPane().add(panel.getDisplayPanel(), BorderLayout.CENTER);

        // Runs after the menus are built and also sets saveDialogTitle, which the save dialog
        // reads when it is first built.
        setLocale();

        getFrame().pack();

        Toolkit.getDefaultToolkit();
    }

    /**
     * Creates the frame once; later calls, including those from the constructor and the dialogs,
     * return the same instance.
     */
    public JFrame getFrame() {
        if (frame == null) {
            frame = new CommLogFrame("eMOTR Terminal");
        }
        return frame;
    }

    /**
     * Frame that sends the window's close button into the outer close method instead of letting
     * the default close handling run.
     */
    class CommLogFrame extends JFrame implements CommLogWindowI {

        private static final long serialVersionUID = 1L;

        public CommLogFrame(String s) {
            super(s);
        }

        @Override
        protected void processWindowEvent(WindowEvent we) {
            // Only closing is diverted; if the user answers no in close, the frame stays open
            // because the default handling never runs.
            if (we.getID() == WindowEvent.WINDOW_CLOSING) {
                close();
            } else {
                super.processWindowEvent(we);
            }
        }

        public JCheckBoxMenuItem getSuspendMenuItem() {
            return suspend;
        }
    }

    /**
     * Attaches a listener to each inherited menu item and keeps it in an inherited field, then
     * fills the base menu with save, print and close and the edit menu with copy, paste and clear,
     * and adds both menus to the bar.
     */
    @Override
    protected void createMenuBar() {
        clear.addActionListener(actionClear = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The cast assumes the panel's terminal is a CLITerminalCommAdapter; any other
                // type fails with ClassCastException only when the item is clicked.
                CLITerminalCommAdapter cLITerminalCommAdapter = (CLITerminalCommAdapter) panel.terminal;
                cLITerminalCommAdapter.clear();
            }
        });

        save.addActionListener(actionSave = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                saveTerminalBufferText();
            }
        });

        print.addActionListener(actionPrint = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                print();

            }
        });

        copy.addActionListener(actionCopy = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                panel.copy();
            }
        });

        close.addActionListener(actionClose = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                close();
            }
        });

        paste.addActionListener(actionBreak = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                panel.paste();
            }
        });

        // Unlike the other items, suspend uses an item listener, so it fires on each change of its
        // check state.
        suspend.addItemListener(suspendListener);

        baseMenu.add(save);
        baseMenu.add(print);
        baseMenu.addSeparator();
        baseMenu.add(close);

        editMenu.add(copy);
        editMenu.add(paste);
        editMenu.addSeparator();
        editMenu.add(clear);

        menubar.add(baseMenu);
        menubar.add(editMenu);

        menubar.setBorder(BorderFactory.createEmptyBorder());
    }

    public JMenu getEditJMenu() {
        return editMenu;
    }

    public JMenu getBaseJMenu() {
        return baseMenu;
    }

    /**
     * Returns the panel's terminal menu, not the windowMenu field built in the constructor.
     */
    public JMenu getWindowJMenu() {
        return ((CLICommAdapterTerminalPanel) panel).getTerminalMenu();
    }

    public JMenu getHelpJMenu() {
        return helpMenu;
    }

    /**
     * Returns a new empty AWT MenuBar on each call; the Swing bar actually shown is the one set on
     * the frame in the constructor.
     */
    public MenuBar getMenuBar() {
        return new MenuBar();
    }

    /**
     * Save the terminal buffer text to a file
     */
    @Override
    protected void saveTerminalBufferText() {
        // Reset so the flag reports only this call's outcome. The text is read once here, before
        // any dialog, so what gets written is the display as it stood when save was chosen.
        successfulSave = false;
        CLITerminalCommAdapter cLITerminalCommAdapter = (CLITerminalCommAdapter) panel.terminal;
        String display = cLITerminalCommAdapter.getDisplayedString();
        File tempName = null;

        do {
            if (fileChooser == null) {
                final FileFilter[] filters = new FileFilter[] { new FileFilterText() };
                fileChooser = new FileChooserDialog(getFrame(), filters, saveDialogTitle, 0);
            }
            if (saveFileName != null) {
                fileChooser.setCurrentFile(saveFileName);
            }

            // A null result means the user cancelled, which ends the loop. For example, picking a
            // read-only file raises FileNotFoundException and shows the read-only warning, and the
            // loop then reopens the chooser with that file preselected.
            if ((tempName = fileChooser.showDialog()) != null) {
                saveFileName = tempName;
                try {
                    final FileWriter fw = new FileWriter(saveFileName);
                    fw.write(display);
                    fw.close();
                    successfulSave = true;
                } catch (FileNotFoundException notfound) {
                    final WarningDialog warning = new WarningDialog(getFrame(),
                            guibundle.getStringSafely("Save.ReadOnly.Err.Title"),
                            guibundle.getStringSafely("Save.ReadOnly.Err.Text"), Options.OK, OptionDialog.ERROR);
                    warning.show();
                } catch (final IOException e) {
                    final WarningDialog warning = new WarningDialog(getFrame(),
                            guibundle.getStringSafely("Save.General.Err.Title"),
                            guibundle.getStringSafely("Save.General.Err.Text"), Options.OK, OptionDialog.ERROR);
                    warning.show();
                }
            }
        } while (!successfulSave && tempName != null);
    }

    /**
     * Close terminal after a yes/no confirmation dialog
     */
    @Override
    public void close() {
        // No is the default option, so only an explicit yes disposes the window.
        final WarningDialog dialog = new WarningDialog(getFrame(), guibundle.getStringSafely("CLOSE_TITLE"),
                guibundle.getStringSafely("CLOSE_MSG"), Options.YES_NO, Options.no, OptionDialog.WARNING);
        dialog.show();
        if (dialog.getSelectedOption() == Options.yes) {
            dispose();
        }

    }

    /**
     * Delegates to the panel, cast to the CLICommAdapterTerminalPanel type built in the
     * two-argument constructor.
     */
    protected void disconnect() {
        ((CLICommAdapterTerminalPanel) panel).disconnect();
    }

    @Override
    public void dispose() {
        // The panel disconnects before the base class disposes the window.
        disconnect();
        super.dispose();
    }

    /**
     * Setup localize strings
     */
    @Override
    protected void setLocale() {
        // Base strings load first; the save dialog title and the window's base title are then set
        // from the same bundle.
        super.setLocale();
        saveDialogTitle = guibundle.getStringSafely("SAVE_TERMINAL");
        baseTitle = guibundle.getStringSafely("TERMINAL");
    }

}
