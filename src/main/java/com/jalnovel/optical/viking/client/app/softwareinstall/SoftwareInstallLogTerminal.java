package com.jalnovel.optical.viking.client.app.softwareinstall;

import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.SearchDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.upgrade.UpgradeResource;
import com.jalnovel.tnui.comms.terminal.bus.plugin.LogBuffer;
import com.jalnovel.tnui.comms.terminal.gui.BaseTerminal;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.FileChooserDialog;
import com.jalnovel.tnui.widgets.FileFilterText;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;
import com.jalnovel.tnui.widgets.WarningDialog;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;

/**
 * Terminal window that shows the status text area owned by the view instead of a text area of its
 * own, so clearing, copying, searching and trimming all act on the view's status panel.
 */
public class SoftwareInstallLogTerminal extends BaseTerminal implements
        UpgradeResource {

    public boolean suspended = false;
    /**
     * Holds the output that arrives while the terminal is suspended, and is replayed on resume. It
     * is emptied each time suspension begins, so only output from the latest suspension is kept.
     */
    protected LogBuffer suspendData = new LogBuffer(2500);
    JMenu terminalMenu;
    JMenu windowMenu;
    private JMenuItem search;
    private FileChooserDialog fileChooser;
    private ActionListener actionSearch;
    private JPanel panel;
    private SoftwareInstallView view;
    private boolean reversed = false;
    JMenuItem reverse;
    JMenuItem returntoparent;
    private boolean disposeWhenClosed = false;
    private File saveFileName;

    Viking vikingProduct = null;

    public SoftwareInstallLogTerminal(SoftwareInstallView aview, Viking iv) {
        super();
        this.view = aview;
        this.vikingProduct = iv;
        // The panel is read from the view here, so a null view fails in the constructor, even
        // though later code checks the view for null.
        this.panel = view.getMainstatuspanel();

        initializeLogTerminal();
    }

    private void initializeLogTerminal() {

        createMenuBar();

        if (view != null && vikingProduct != null) {
            setTitle(vikingProduct.getId());
        }

        setLocale();
        setShortcutsEnabled(true);
        getWindow().pack();
        // The fixed size is applied after pack, so it replaces the packed size.
        getWindow().setSize(640, 520);
    }

    public void cleanUp() {
        super.cleanUp();
    }

    public void close() {
        setVisible(false);
    }

    protected void createMenuBar() {

        clear.addActionListener(actionClear = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                // This clears the view's status text area, which is the same text this terminal
                // shows.
                view.getStatusPanel().getStatusTextArea().setText("");
            }
        });

        save.addActionListener(actionSave = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                saveTerminalBufferText();
            }
        });
        print.addActionListener(actionPrint = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                print();
            }
        });

        copy.addActionListener(actionCopy = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                view.getStatusPanel().getStatusTextArea().copy();
            }
        });

        close.addActionListener(actionClose = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                close();
            }
        });

        // The suspend listener is a field initializer, so it is already set when the superclass
        // constructor calls createMenuBar.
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

            public void actionPerformed(ActionEvent ae) {
                reverseColors();
            }
        });

        terminalMenu.add(reverse);

        terminalMenu.setMnemonic('t');
        reverse.setMnemonic('r');

        menubar.add(terminalMenu);

        search = new JMenuItem(
                guibundle.getStringSafely("FindDialog.MenuItemText"));
        search.addActionListener(actionSearch = new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                SearchDialog dialog = new SearchDialog(getFrame(), view
                        .getStatusPanel().getStatusTextArea(), true);
                // The search dialog uses the upgrade management help topic, not a topic for this
                // terminal.
                dialog.setHelpData(null, "tnui.express.r1.upgrademanagement.window");
                WidgetUtilities.center(frame, dialog);
                dialog.show();
            }
        });
        editMenu.add(new JSeparator());
        editMenu.add(search);

        windowMenu = new JMenu();
        windowMenu.setText("Window");

        returntoparent = new JMenuItem("Return To Parent");
        returntoparent.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                close();
            }
        });

        windowMenu.add(returntoparent);

        menubar.add(windowMenu);

        menubar.add(helpMenu);

        // The menu bar is installed only after every menu has been added to it, so the order of
        // the menus is fixed here.
        getFrame().setJMenuBar(menubar);
    }

    protected void help() {
        HelpSystem.showHelpFor(view, null);
    }

    /**
     * Listen for the suspend menu item
     */
    protected ItemListener suspendListener = new ItemListener() {

        public void itemStateChanged(ItemEvent ie) {
            // The event's own state is ignored; the suspend item's current check state decides the
            // mode.
            boolean state = true;
            if (ie.getSource() == suspend) {
                // toggle the suspend
                state = suspend.getState();
                try {
                    suspend.setSelected(state);
                    setSuspended(state);
                } catch (ClassCastException cce) {
                    System.err
                            .println("UpgradeManagement.suspendListener.itemStateChanged() : Caught CCE");
                }
            }
        }
    };

    /**
     * Sets the suspended mode of the terminal.
     * 
     * @param isSuspended
     *            true if the user wants to suspend the terminal display, false
     *            otherwise.
     */
    public void setSuspended(boolean isSuspended) {
        if (isSuspended) {
            // Suspending a terminal that is already suspended keeps the buffered data and does not
            // clear it.
            if (suspended == false) {
                suspended = true;
                suspendData.removeAllElements();
            }
        } else if (suspended) {
            // The menu check is cleared here too, so that resuming from setVisible(false) keeps
            // the menu in step with the mode. The flag is cleared first, so the item's listener
            // finds the terminal resumed and does not replay the buffer a second time.
            suspended = false;
            suspend.setSelected(false);
            // The suspended flag is cleared before the replay, or displayData would put the data
            // back into the buffer.
            displayData(suspendData.getAllData());
        }
    }

    /**
     * Reverses the colors in the terminal.
     */
    public void reverseColors() {
        JTextArea statusArea = view.getStatusPanel().getStatusTextArea();

        if (!reversed) {
            statusArea.setForeground(Color.white);
            statusArea.setBackground(Color.black);
            reversed = true;
        } else {
            statusArea.setForeground(Color.black);
            statusArea.setBackground(Color.white);
            reversed = false;
        }
    }

    /**
     * Display the data to the terminal.
     */
    public void displayData(final String data) {
        // While suspended, data goes into suspendData without being stripped; it is stripped when
        // it is replayed.
        if (suspended == false) {
            // Print the text
            view.getStatusPanel().getStatusTextArea()
                    .append(stripBackSpaceCharacters(data));

            // Trim the text if necessary
            if (view.getStatusPanel().document.getLength() > view.maxSize) {
                try {
                    view.getStatusPanel().document.remove(
                            0,
                            (view.trimSize + (view.getStatusPanel().document
                                    .getLength() - view.maxSize)));
                } catch (BadLocationException ble) {
                    System.err
                            .println("Upgrade MnagementTerminal: Error trimming character buffer.");
                    System.err.println("Document length: "
                            + view.getStatusPanel().document.getLength());
                    ble.printStackTrace();
                }
            }

            // Reset the caret position to the bottom.
            Runnable setCaretPosition = new Runnable() {

                public void run() {
                    view.getStatusPanel()
                            .getStatusTextArea()
                            .setCaretPosition(
                                    view.getStatusPanel().document.getLength());
                    // The horizontal scroll returns to the left edge so that the start of each new
                    // line is visible.
                    view.getStatusPanel().getScrollPane().getHorizontalScrollBar().setValue(0);
                }
            };
            SwingUtilities.invokeLater(setCaretPosition);
        } else {
            suspendData.add(data);
        }
    }

    /**
     * This method returns the string that is currently displayed in the
     * terminal.
     * 
     * @return The string displayed in the terminal.
     */
    public String getDisplayedString() {
        try {
            return view.getStatusPanel().document.getText(0,
                    view.getStatusPanel().document.getLength());
        } catch (BadLocationException ble) {
            System.err
                    .println("Upgrade Management error while retrieving displayed string.");
            ble.printStackTrace();
            // On failure this returns an empty string rather than null.
            return "";
        }
    }

    /**
     * Clear the contents of the text terminal.
     */
    public void clear() {
        try {
            view.getStatusPanel().document.remove(0,
                    view.getStatusPanel().document.getLength());
        } catch (BadLocationException ble) {
            System.err.println("Error while clearing text selection");
            ble.printStackTrace();
        }
    }

    /**
     * This method processes the input string and eliminates all instances of
     * the backspace character and the previous character.
     * 
     * @param stringToStrip
     *            The string that needs to be processed.
     * @return The processed string with all instances of backspace and
     *         preceeding char removed.
     */
    private String stripBackSpaceCharacters(String stringToStrip) {
        // Check the input string for null and zero length.
        if (null == stringToStrip || stringToStrip.length() == 0) {
            // Null and empty input are returned unchanged.
            return stringToStrip;
        }

        // Check the input string for existence of backspace or form feed char.
        if ((-1 == stringToStrip.indexOf('\b'))
                && (-1 == stringToStrip.indexOf('\f'))) {
            return stringToStrip;
        }

        // Process the string to delete all instances of the backspace
        // characters and
        // the location before that.
        StringBuffer processedString = new StringBuffer(stringToStrip);
        int backspaceIndex = processedString.toString().indexOf('\b');
        while (backspaceIndex != -1) {
            // Remove the backspace at this location.
            processedString.deleteCharAt(backspaceIndex);

            // Makes sure that there is a character before this one to remove.
            if (backspaceIndex - 1 >= 0) {
                // Remove the character before the backspace.
                processedString.deleteCharAt(backspaceIndex - 1);
            } else {
                // There is no characters before this character in this input so
                // attemp to delete the last character (prior to the new
                // characters) in the document.
                try {
                    view.getStatusPanel().document.remove(
                            view.getStatusPanel().document.getLength() - 1, 1);
                } catch (BadLocationException ble) {
                    System.err
                            .println("Error deleting character in Upgrade Magement.");
                }
            }
            // The search restarts from the beginning after each deletion because the indexes have
            // shifted.
            backspaceIndex = processedString.toString().indexOf('\b');
        }

        // Return the new string or the string
        return processedString.toString();
    }

    /**
     * Override of the saveTerminalBuffer method which passes in a String that
     * is used to prepend the user's suggested title.
     */
    public void saveTerminalBufferText() {
        saveTerminalBufferText("Upgrade_Management");
    }

    /**
     * Save the contents of the view buffer to a file. The suggested file name
     * is the given title followed by the current date.
     * 
     * @param title
     *            A String that is used to prepend the user's suggested title.
     *            If null, the default "Upgrade_Management" will be used.
     */
    protected void saveTerminalBufferText(String title) {
        successfulSave = false;
        // The text is captured once, before the dialog opens, so output that arrives while the
        // dialog is open is not saved.
        String display = view.getStatusPanel().getStatusTextArea().getText();

        if (title == null) {
            title = "Upgrade_Management";
        }

        title = title + "_" + CommonDateFormat.getSaveAsDateFormat();

        // Colons in the date part are replaced with hyphens because some file systems do not
        // accept ':' in a file name.
        if ((title != null) && (title.contains(":"))) {
            title = title.replace(":", "-");
        }

        saveFileName = new File(title);

        File tempName = null;
        // The dialog opens again after a failed write, with the last chosen file preselected. The
        // loop ends on a successful save or when the user cancels and the dialog returns null.
        do {
            if (fileChooser == null) {
                FileFilter[] filters = { new FileFilterText() };
                fileChooser = new FileChooserDialog(getFrame(), filters,
                        saveDialogTitle, 0);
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

                    // If write throws, close is never reached and the writer stays open.
                    fw.close();
                    successfulSave = true;

                } catch (FileNotFoundException notfound) {
                    WarningDialog warning = new WarningDialog(getFrame(),
                            guibundle.getStringSafely("Save.ReadOnly.Err.Title"),
                            guibundle
                                    .getStringSafely("Save.ReadOnly.Err.Text"),
                            Options.OK, OptionDialog.ERROR);
                    warning.show();
                } catch (IOException e) {
                    // General exception message
                    WarningDialog warning = new WarningDialog(getFrame(),
                            guibundle.getStringSafely("Save.General.Err.Title"),
                            guibundle.getStringSafely("Save.General.Err.Text"),
                            Options.OK, OptionDialog.ERROR);
                    warning.show();
                }
            }
        } while (successfulSave == false && tempName != null);
    }

    protected void setLocale() {
        super.setLocale();
        saveDialogTitle = "Upgrade Management";
        baseTitle = "Upgrade Management";

    }

    /**
     * This method enables/disables the action shortucts.
     * 
     * @param isShortcuts
     *            true to enable the shortcuts, false to disable the shortcuts.
     */
    private void setShortcutsEnabled(boolean isShortcuts) {
        if (isShortcuts) {
            print.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P,
                    InputEvent.CTRL_MASK));
            copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                    InputEvent.CTRL_MASK));
            search.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F,
                    InputEvent.CTRL_MASK));
            // Assign the mnemonic (alt-shortcut key) for each menu item.
            baseMenu.setMnemonic('f');
            save.setMnemonic('a');
            print.setMnemonic('p');
            close.setMnemonic('c');
            editMenu.setMnemonic('e');
            // Copy uses the same mnemonic 'c' as Close, but the two items are in different menus.
            copy.setMnemonic('c');
            clear.setMnemonic('l');
            suspend.setMnemonic('s');
            search.setMnemonic('F');
            windowMenu.setMnemonic('w');
        } else {
            copy.setAccelerator(null);
            print.setAccelerator(null);
            search.setAccelerator(null);
            // Remove the mnemonic (alt-shortcut key) for each menu item.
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

    public void setVisible(boolean visible) {
        // On hide, the status components go back to the view, output that was buffered while
        // suspended is replayed, and the colors are reset to black on white. The reversed flag is
        // left unchanged, so the next Reverse Colors picks up from its old state.
        if (visible == false) {
            if (view != null) {
                view.addComponentsToStatusPanel();
                view.addComponentsToSubTabPanel(view.getTabbedPane()
                        .getSelectedIndex());
                view.getStatusPanel()
                        .getScrollPane()
                        .setViewportView(
                                view.getStatusPanel().getStatusTextArea());
                view.getStatusPanel().getClearStatusButton().setEnabled(true);

                this.setSuspended(false);

                view.getStatusPanel().getStatusTextArea()
                        .setForeground(Color.black);
                view.getStatusPanel().getStatusTextArea()
                        .setBackground(Color.white);
                view.revalidate();
                view.repaint();
            }
            getWindow().setVisible(visible);
        } else {
            getWindow().setVisible(visible);
        }

        if (view != null) {
            view.getTabbedPane();

            // Repaint the main status panel.
            view.getMainstatuspanel().revalidate();
            view.getMainstatuspanel().repaint();
        }
    }

    public void setTitle(String newTitle) {

        StringBuffer modifiedNewTitle = new StringBuffer(
                "Software Install Log");
        modifiedNewTitle.append(" - ");
        modifiedNewTitle.append(newTitle);
        // The window title is always "Software Install Log - " followed by the given title.
        frame.setTitle(modifiedNewTitle.toString());
    }

    public void dispose() {
        super.dispose();
        cleanUp();
    }

}
