package com.jalnovel.optical.viking.client.app.releasemanagement;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.SearchDialog;
import com.jalnovel.tnui.comms.terminal.bus.plugin.LogBuffer;
import com.jalnovel.tnui.comms.terminal.gui.BaseTerminal;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterText;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

/**
 * This is the Release Management terminal class which <br>
 * extends from {@link BaseTerminal}.
 */
@SuppressWarnings("serial")
public class ReleaseManagementTerminal extends BaseTerminal {
    private boolean suspended = false;
    /**
     * Holds text that arrives while output is suspended; it is shown when output resumes.
     */
    private LogBuffer suspendData = new LogBuffer(2500);
    private KeyListener writeKeyListener;

    JMenu terminalMenu;
    JMenu windowMenu;
    private ItemListener fileLoggingListener;
    private JMenuItem search;
    private FileChooserDialog fileChooser;
    private ActionListener actionSearch;
    private JPanel panel;

    private ReleaseManagementView releaseManagementView;
    private boolean reversed = false;

    JMenuItem reverse, returntoparent;

    private boolean disposeWhenClosed = false;
    private File saveFileName;  //Name of default save file

    /**
         * Constructs the Release Management Terminal view.
     *
         * @param releaseManagementView
     *            has the Release Management Panel.
     */
    public ReleaseManagementTerminal(ReleaseManagementView releaseManagementView) {
        super();
        this.releaseManagementView = releaseManagementView;
        // The terminal shares the view's status panel and text area instead of owning its own
        // copies.
        panel = releaseManagementView.mainstatuspanel;
        HelpSystem.setHelpIDForAll(panel,
                "tnui.express.r1.releasemanagement.window");

        initializeReleaseManagementLog();
    }

    /**
     * This initializes the Release Management Log window.
     *
     */
    private void initializeReleaseManagementLog() {
        // The menu bar must be built before setShortcutsEnabled, which sets accelerators on the
        // search item created there.
        createMenuBar();
        if (releaseManagementView != null) {
            setTitle(releaseManagementView.vikingProduct.getId());
        }
        setLocale();

        setShortcutsEnabled(true);

        getWindow().pack();
        Toolkit.getDefaultToolkit();

        // Default size for the window
        getWindow().setSize(640, 520);
    }

    /**
     * Clean up the object.
     */
    @Override
    public void cleanUp() {
        super.cleanUp();
    }

    /**
     * Close the terminal window.
     */
    @Override
    public void close() {
        // Closing only hides the window; the object is released by dispose or
        // disposeReleaseManagementWhenClosed.
        setVisible(false);
    }

    /**
     * Creates the menu bar
     */
    @Override
    protected void createMenuBar() {
        // Set all the listeners for the menu items
        clear
                .addActionListener(actionClear = new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent ae) {
                        releaseManagementView.getStatusTextArea().setText("");
                    }
                });

        save
                .addActionListener(actionSave = new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent ae) {
                        saveTerminalBufferText();
                    }
                });

        actionPrint = new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                print();
            }
        };
        print.addActionListener(actionPrint);

        copy
                .addActionListener(actionCopy = new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent ae) {
                        releaseManagementView.getStatusTextArea().copy();
                    }
                });

        close
                .addActionListener(actionClose = new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent ae) {
                        close();
                    }
                });

        // Now lets add the menu items to the menu bars
        suspend.addItemListener(suspendListener);
        baseMenu.add(save);
        baseMenu.add(print);
        baseMenu.addSeparator();
        baseMenu.add(close);

        editMenu.add(copy);
        editMenu.addSeparator();
        editMenu.add(clear);
        editMenu.add(suspend);

        menubar.add(baseMenu);
        menubar.add(editMenu);
        menubar.setBorder(BorderFactory.createEmptyBorder());

        terminalMenu = new JMenu();
        terminalMenu.setText("Terminal");

        reverse = new JMenuItem("Reverse Colors");

        reverse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                reverseColors();
            }
        });

        terminalMenu.add(reverse);
        terminalMenu.setMnemonic('t');
        reverse.setMnemonic('r');
        menubar.add(terminalMenu);

        search = new JMenuItem(guibundle
                .getStringSafely("FindDialog.MenuItemText"));
        search
                .addActionListener(actionSearch = new ActionListener() {
                    @Override
                    public void actionPerformed(final ActionEvent ae) {
                                SearchDialog oDiag = new SearchDialog(getFrame(),
                                        releaseManagementView.getStatusTextArea(), true);
                        WidgetUtilities.center(frame, oDiag);
                        oDiag.show();
                    }
                });
        editMenu.add(new JSeparator());
        editMenu.add(search);

        windowMenu = new JMenu();
        windowMenu.setText("Window");
        returntoparent = new JMenuItem("Return To Parent");
        returntoparent.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent ae) {
                close();
            }
        });
        windowMenu.add(returntoparent);
        menubar.add(windowMenu);

        menubar.add(helpMenu);
        getFrame().setJMenuBar(menubar);
    }

    /**
     * Displays proper help dialog.
     */
    @Override
    protected void help() {
        HelpSystem.showHelpFor(releaseManagementView, null);
    }

    /**
     * ItemListener for pausing/resuming text interactions.
     */
    protected ItemListener suspendListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent ie) {
            boolean state = true;

            if (ie.getSource() == suspend) {
                state = suspend.getState();
                try {
                    suspend.setSelected(state);
                    setSuspended(state);
                }
                catch (ClassCastException cce) {
                    System.err.println("ReleaseManagement.suspendListener." +
                            "itemStateChanged() : Caught CCE");
                }
            }
        }
    };

    /**
     * Set the suspended state
     * @param isSuspended true if suspending text
     */
    public void setSuspended(boolean isSuspended) {
        if (isSuspended) {
            if (!suspended) {
                suspended = true;
                suspendData.removeAllElements();
            }
        }
        else {
            if (suspended) {
                suspended = false;
                displayData(suspendData.getAllData());
            }
        }
    }

    /**
     * Reverse the foreground and background colors.
     */
    public void reverseColors() {
        if (!reversed) {
                releaseManagementView.getStatusTextArea().setForeground(Color.white);
                releaseManagementView.getStatusTextArea().setBackground(Color.black);
            reversed = true;
        }
        else {
                releaseManagementView.getStatusTextArea().setForeground(Color.black);
                releaseManagementView.getStatusTextArea().setBackground(Color.white);
            reversed = false;
        }
    }

    /**
     * Display characters in the text area
     * @param data the data to be displayed
     */
    public void displayData(String data) {
        if (!suspended) {
                releaseManagementView.getStatusTextArea().append(stripBackSpaceCharacters(data));
                if (releaseManagementView.document.getLength() > releaseManagementView.maxSize) {
                try {
                        releaseManagementView.document.remove(0, releaseManagementView.trimSize +
                                (releaseManagementView.document.getLength() - releaseManagementView.maxSize));
                    }
                    catch (BadLocationException ble) {
                        System.err.println("ReleaseMnagementTerminal: Error trimming character buffer.");
                        System.err.println("Document length: " + releaseManagementView.document.getLength());
                        ble.printStackTrace();
                    }
                }

                /*
                 * Each time new text is added to the Document, move the caret
                 * to the end of the document and reset the horizontal scroll
                 * bar to 0, to prevent scrolling to the last word of the new
                 * text added.
                 */
                SwingUtilities.invokeLater(new Runnable() {
                    // Runs later on the event thread so the caret moves after the append has been
                    // laid out.
                    @Override
                    public void run() {
                            releaseManagementView.getStatusTextArea().setCaretPosition(
                                    releaseManagementView.document.getLength());
                            releaseManagementView.getStatusAreaScrollPane().getHorizontalScrollBar().setValue(0);
                    }
                });
        }
        else {
            suspendData.add(data);

        }
    }

    /**
     * Get the string that is currently displayed
     * @return String the contents of the text area
     */
    public String getDisplayedString() {
        try {
                return releaseManagementView.document.getText(0, releaseManagementView.document.getLength());
        }
        catch (BadLocationException ble) {
            System.err.println("ReleaseManagement error while retrieving " +
                    "displayed string.");
            ble.printStackTrace();
        }
        return "";
    }

    /**
     * Clear the text area
     */
    public void clear() {
        try {
                releaseManagementView.document.remove(0, releaseManagementView.document.getLength());
        }
        catch (BadLocationException ble) {
            System.err.println("Error while clearing text selection");
            ble.printStackTrace();
        }
    }

    /**
     * Strip backspace characters (0x08) from the input string.
     * This will take each '\b' encountered and remove it plus the preceeding
     * character from the data string. This way we only display the end result
     * of any backspaces performed.
     * @param stringToStrip the data to be stripped
     * @return String the stripped string. This will be the same string if
     *         neither \b nor \f is found.
     */
    private String stripBackSpaceCharacters(final String stringToStrip) {
        if (stringToStrip == null || stringToStrip.length() == 0) {
            return stringToStrip;
        }

        // A precondition check - if we find 'neither' \b nor \f then we can
        // return the data string as is.
        if ((stringToStrip.indexOf(8) == -1)
                && (stringToStrip.indexOf(12) == -1)) {
            return stringToStrip;
        }

        StringBuffer processedString = new StringBuffer(stringToStrip);

        // Now lets chop out any instances of a backward character.
        int backspaceIndex = processedString.toString().indexOf(8);
        while (backspaceIndex != -1) {
            processedString.deleteCharAt(backspaceIndex);
            if ((backspaceIndex - 1) >= 0) {
                processedString.deleteCharAt(backspaceIndex - 1);
            }
            else {
                // Nothing precedes it here, so delete the last displayed character
                try {
                        releaseManagementView.document.remove(
                                releaseManagementView.document.getLength() - 1, 1);
                }
                catch (BadLocationException ble) {
                    System.err.println(
                            "Error deleting character in ReleaseMagement.");
                }
            }
            backspaceIndex = processedString.toString().indexOf(8);
        }
        return (processedString.toString());
    }

    /**
     * Save contents of the screen to a file.
     */
    @Override
    public void saveTerminalBufferText() {
        saveTerminalBufferText("Release Management");
    }
    /**
     * Save contents of the screen to a file.
     *
     * @param name base name of the file to save
     */
    @Override
    protected void saveTerminalBufferText(String name) {

        // Starts false on each call so the retry loop below waits for this save.
        successfulSave = false;
        String display = releaseManagementView.getStatusTextArea().getText();

        if (name == null) {
            name = "Release Management";
        }
        // Colons from the date stamp are replaced because some file systems reject ':' in file
        // names.
        name += "_" + CommonDateFormat.getSaveAsDateFormat();
        if (name.contains(":")) {
            name = name.replace(":", "-");
        }
        saveFileName = new File(name);
        File tempName; //for checking if cancel was hit
        // The dialog reopens after a failed write until a write works or the user cancels, which
        // returns null.
        do {
            if (fileChooser == null) {
                FileFilter[] filters = { new FileFilterText() };
                fileChooser = new FileChooserDialog (
                        getFrame(),
                        filters,
                        saveDialogTitle,
                        0);
            }
            if (saveFileName != null) {
                fileChooser.setCurrentFile(saveFileName);
            }
            tempName = fileChooser.showDialog();
            if (tempName != null) {
                saveFileName = tempName;
                try {
                    FileWriter fw = new FileWriter(saveFileName);
                    fw.write(display);
                    // If write throws, close is skipped and the writer stays open.
                    fw.close();
                    successfulSave = true;
                } catch (FileNotFoundException notfound) {
                    WarningDialog warning =
                            new WarningDialog(
                                    this.getFrame(),
                                    guibundle.getStringSafely(
                                            "Save.ReadOnly.Err.Title"),
                                    guibundle.getStringSafely(
                                            "Save.ReadOnly.Err.Text"),
                                    Options.OK,
                                    OptionDialog.ERROR);
                    warning.show();
                } catch (IOException e) {
                    WarningDialog warning = new WarningDialog(
                            this.getFrame(),
                            guibundle.getStringSafely("Save.General.Err.Title"),
                            guibundle.getStringSafely("Save.General.Err.Text"),
                            Options.OK,
                            OptionDialog.ERROR);
                    warning.show();
                }
            }
        } while (!successfulSave && (tempName != null));
    }

    @Override
    protected void setLocale() {
        super.setLocale();
        // Reads the resource key RELEGEMANAGEMENT as spelled; the bundle must contain that exact
        // key.
        saveDialogTitle = guibundle.getStringSafely("RELEGEMANAGEMENT");
        baseTitle = guibundle.getStringSafely("RELEGEMANAGEMENT");
        saveDialogTitle = guibundle.getStringSafely("RELEGEMANAGEMENT");
    }

    /**
     * Enable/disable keyboard accelerator and mnemonic menu options.
     *
     */
    private void setShortcutsEnabled(boolean isShortcuts) {
        if (isShortcuts) {
            print.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK));
            copy.setAccelerator(
              KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK));
            search.setAccelerator(
                            KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));

            baseMenu.setMnemonic('f');
            save.setMnemonic('a');
            print.setMnemonic('p');
            close.setMnemonic('c');

            editMenu.setMnemonic('e');
            copy.setMnemonic('c');
            clear.setMnemonic('l');
            suspend.setMnemonic('s');
            search.setMnemonic('F');

            windowMenu.setMnemonic('w');

        } else {

            copy.setAccelerator(null);
            print.setAccelerator(null);
            search.setAccelerator(null);

            // -1 clears the mnemonic.
            baseMenu.setMnemonic(-1);
            save.setMnemonic(-1);
            print.setMnemonic(-1);
            close.setMnemonic(-1);
            editMenu.setMnemonic(-1);
            copy.setMnemonic(-1);
            clear.setMnemonic(-1);
            suspend.setMnemonic(-1);
            search.setMnemonic(-1);
            windowMenu.setMnemonic(-1);
        }
    }

    /*
     * This sets up the Main window and the subpanel on the main window.
     */
    @Override
    public void setVisible(boolean b) {
        // The default behavior is to switch back in the Panel and now with the
        // new implementation , we need to switch in the main window.
        if (!b) {
            // Only when the release management view is still visible;
            // otherwise it has been disposed already
            if ((this.releaseManagementView != null)
                    && (releaseManagementView.isVisible())) {
                // This switches the components in the panel back to the
                // constructor state
                releaseManagementView.addComponentsToStatusPanel();
                // This adds the scroll-pane and the Text area to the Tab
                // pannel
                releaseManagementView.addComponentsToSubTabPanel(
                        releaseManagementView.getSelectedSubTabIdx());
                // This sets the Viewport for this text-area as the Scroll
                // Pane
                releaseManagementView.getStatusAreaScrollPane().setViewportView(
                        releaseManagementView.getStatusTextArea());
                // Now unclock the data stream since the windows are back.
                setSuspended(false);
                // The view is restored before resuming, so the buffered text is shown in the text
                // area once it is back in the panel.
                suspend.setSelected(false);
                // Colors are reset to black on white while the reversed flag is left as it was.
                releaseManagementView.getStatusTextArea().setForeground(Color.black);
                releaseManagementView.getStatusTextArea().setBackground(Color.white);
                releaseManagementView.revalidate();
                releaseManagementView.repaint();
            }
            // The window is hidden directly instead of through super.setVisible(false), which
            // would bring back the default panel switch.
            getWindow().setVisible(false);
        }
        else {
            super.setVisible(b);
        }
        // If the release management view is still visible, refresh its
        // status panel.
        if ((releaseManagementView != null)
                && (releaseManagementView.isVisible())) {
            releaseManagementView.getTabPanel();
            releaseManagementView.mainstatuspanel.revalidate();
            releaseManagementView.mainstatuspanel.repaint();
        }
    }

    @Override
    public void setTitle(String newTitle) {
        StringBuffer modifiedNewTitle = new StringBuffer(guibundle
                .getStringSafely("RELEASEMANAGEMENTLOG"));
        modifiedNewTitle.append(" - ");
        modifiedNewTitle.append(newTitle);
        frame.setTitle(modifiedNewTitle.toString());
    }

    /**
     * Call clean up if actually destroying the object
     */
    @Override
    public void dispose() {
        HelpSystem.setHelpIDForAll(panel, null);
        super.dispose();
        cleanUp();
    }

    /**
     * Always runs on the event thread. It disposes at once if the window is hidden; otherwise it
     * only sets a flag.
     */
    public void disposeReleaseManagementWhenClosed() {
        if (!SwingUtilities.isEventDispatchThread()) {
            // Put this call on the AWT event thread to prevent locking
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    disposeReleaseManagementWhenClosed();
                }
            });
            return;
        }
        // If the window is not being displayed right now, then
        // dispose of it.
        if (!isShowing()) {
            dispose();
        }
        else {
            // Set a boolean so the class knows to dispose of everything
            // when the window is closed.
            disposeWhenClosed = true;
        }
    }

    /**
     * get the state of the suspend
     */

    public boolean isSuspended() {
        return suspended;
    }

    /**
     * Retrieve the buffer used while the Terminal was suspended.
     */
    public LogBuffer getSuspendedData() {
        return suspendData;
    }

}
