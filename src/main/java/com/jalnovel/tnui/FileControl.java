/*
 * Builds a File menu for a Swing frame whose Save As, Print and Exit entries are Swing Actions
 * created lazily and cached in fields, with labels, mnemonics and keystrokes read from the shared
 * resource bundle. Subclasses fill the menu by adding items to the list returned by
 * getMenuContents, which createMenu hands to Utilities when asked to add contents. Exit either
 * calls exit(), which closes the desktop services or ends the JVM, or, in single-launch mode with
 * exactly one selected product, sends that product's app manager frame message to its back port,
 * removes the frame, starts logout and asks the external manager to close the nodal manager. Print
 * and Save As delegate to the shared print and save functions.
 */
package com.jalnovel.tnui;

import com.jalnovel.common.print.PrintFunction;
import com.jalnovel.common.save.SaveAsFunction;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.nodalmanager.AppManager;
import com.jalnovel.optical.nodalmanager.interfaces.ExternalManagerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * Abstract so that subclasses decide which items go into the menu; getMenuContents here only
 * returns a cached list that starts empty.
 */
public abstract class FileControl implements MenuControlI, TnuiResource {

    /**
     * The frame is kept for print and Save As, which cast it to JFrame, so it must be a JFrame by
     * the time those run.
     */
    FileControl(Frame aFrame) {
        srcFrame = aFrame;
    }

    /**
     * Builds the item from the Save As action on first use and returns that same item on every
     * later call, so item and action stay paired.
     */
    protected JMenuItem getSaveAsMenuItem() {
        if (saveAsMenuItem == null) {
            saveAsMenuItem = Utilities.createItem(getSaveAsAction());
        }
        return saveAsMenuItem;
    }

    protected Action getSaveAsAction() {
        if (saveAsAction == null) {
            saveAsAction = new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    saveAs();
                }
            };
            // Label, mnemonic and keystroke come from the SaveAs bundle keys; this runs only once,
            // when the action is first created.
            Utilities.setNameMnemonicAccelerator(saveAsAction,
                    "SaveAs.menuItem", "SaveAs.mnemonic", "SaveAs.keystroke",
                    bundle);
        }
        return saveAsAction;

    }

    protected JMenuItem getPrintMenuItem() {
        if (printMenuItem == null) {
            printMenuItem = Utilities.createItem(getPrintAction());
        }
        return printMenuItem;
    }

    protected Action getPrintAction() {
        if (printAction == null) {
            printAction = new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    print();
                }
            };
            // Same setup as Save As, using the Print keys, so Print also gets a keyboard
            // accelerator.
            Utilities.setNameMnemonicAccelerator(printAction, "Print.menuItem",
                    "Print.mnemonic", "Print.keystroke", bundle);
        }
        return printAction;
    }

    JMenuItem getExitMenuItem() {
        if (exitMenuItem == null) {
            exitMenuItem = Utilities.createItem(getExitAction());
        }
        return exitMenuItem;
    }

    Action getExitAction() {
        if (exitAction == null) {
            exitAction = new AbstractAction() {
                public void actionPerformed(ActionEvent event) {
                    // A product is picked only when exactly one is selected; none or several leave
                    // it null, which sends the action to the plain exit() path.
                    ProductI product = null;
                    List selProds = Context
                            .getNavigationServicesI().getSelectedProducts();
                    if (selProds != null && selProds.size() == 1) {
                        product = (ProductI) selProds.get(0);
                    }
                    // Example: with oneControlLaunch set and one product selected the shutdown
                    // steps below run; with the flag clear, or zero or two products selected,
                    // exit() runs instead.
                    if (SiteManager.oneControlLaunch && product != null) {
                        System.out.println("FileControl .. product is " + product);
                        // The desktop services are cast to LauncherTnui, so this branch needs that
                        // implementation; the app manager frame is looked up by the product's
                        // string form.
                        AppManager appManager = ((LauncherTnui) Context.getDesktopServicesI())
                                .getLauncherUI().getCurrentNodalManager();
                        AppManager.AppManagerFrame appManagerFrame = ((LauncherTnui) Context.getDesktopServicesI())
                                .getLauncherUI().getAppManagerFrame(product.toString());
                        // The external manager is taken only when an app manager exists; otherwise
                        // it stays null and the close step further down is skipped.
                        ExternalManagerI externalManager = appManager != null
                                ? appManager.getExternalManager() : null;
                        System.out.println("FileControl .. appManager is " + appManager);
                        System.out.println("FileControl .. appManagerFrame is " + appManagerFrame);
                        System.out.println("FileControl .. externalManager is " + externalManager);
                        Socket socket = null;
                        // With no frame for the product there is no back port to reach, so the
                        // socket stays null and no close message is sent.
                        if (appManagerFrame != null) {
                            socket = connectToBackPort(appManagerFrame.getBackPortNumber());
                        }
                        System.out.println("socket is " + socket);
                        if (socket != null) {
                            if (appManagerFrame != null) {
                                sendCloseMessage(socket, appManagerFrame);
                            }
                        }
                        // Short pause after the close message before the frame is removed and
                        // logout starts; an interrupt is only logged and the steps go on.
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            System.err.println("Thread Interrupted, problem in sleep " + e);
                        }
                        ((LauncherTnui) Context.getDesktopServicesI())
                                .getLauncherUI().removeAppManagerFrame(product.toString());
                        if (product != null) {
                            Context.getProductServicesI().startLogout(product);
                        }
                        // The 2 second wait after closeNodalManager runs only when the external
                        // manager is present, which needs the app manager.
                        if (externalManager != null) {
                            externalManager.closeNodalManager(appManager);
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        exit();
                    }
                }
            };
            // No keystroke key is passed, so Exit gets a label and mnemonic but no accelerator;
            // the keys come from overridable methods so a subclass can relabel it.
            Utilities.setNameMnemonicAccelerator(exitAction,
                    getExitNameResourceString(),
                    getExitMnemonicResourceString(), null, bundle);
        }
        return exitAction;
    }

    /**
     * Opens a client socket to the given port on a fixed host. A port of 0 returns null without
     * trying; an unknown host or any I/O failure while connecting is logged to stderr and also
     * returns null, so callers test for null rather than catching.
     */
    private Socket connectToBackPort(int currentAvaiableBackPortNumber) {
        String smAddress = "localhost";
        if (isNotEmpty(smAddress)) {
            if (currentAvaiableBackPortNumber != 0) {
                try {

                    return new Socket(smAddress, currentAvaiableBackPortNumber);
                } catch (UnknownHostException e) {
                    System.err.println("Unknown host.\n"
                            + e.getMessage());
                    return null;
                } catch (IOException e) {
                    System.err.println("I/O error while connecting to "
                            + smAddress + ":" + currentAvaiableBackPortNumber
                            + "\n" + e.getMessage());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * True only for a non-null value with at least one non-whitespace character; for example "  "
     * gives false.
     */
    private boolean isNotEmpty(String value) {
        if (value == null || value.trim().length() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Writes the frame's message once, without a line ending, then closes the writer and the
     * socket in finally, so the socket is closed even when getting its stream fails.
     */
    private void sendCloseMessage(Socket clientSocket, AppManager.AppManagerFrame appManagerFrame) {
        PrintWriter smOut = null;
        try {
            // Auto-flush on a PrintWriter fires only on println, printf or format, so the explicit
            // flush after print is what sends the message; the IOException caught below comes from
            // getOutputStream, since PrintWriter itself does not throw on write errors.
            smOut = new PrintWriter(
                    clientSocket.getOutputStream(), true);
            System.out.println("message passed back on closing " + appManagerFrame.getMessage());
            smOut.print(appManagerFrame.getMessage());
            smOut.flush();
        } catch (IOException e) {
            System.err.println("I/O error while reading or writing to the SiteManager.\n" + e.getMessage());
        } finally {
            if (smOut != null) {
                smOut.close();
            }
            try {
                clientSocket.close();
            } catch (IOException e) {
                // Closing failed, nothing more to do.
            }
        }
    }

    /**
     * Bundle key for the Exit label; a subclass overrides this and the mnemonic key to point the
     * same action at other text.
     */
    protected String getExitNameResourceString() {
        return "Exit";
    }

    protected String getExitMnemonicResourceString() {
        return "Exit.mnemonic";
    }

    /**
     * Acts on Ctrl+P only while the active window is a Dialog, and prints against the desktop's
     * source frame rather than srcFrame; any other key event is ignored.
     */
    void validatePrintKeyStroke(KeyEvent aEvent) {
        if (aEvent.isControlDown() && (aEvent.getKeyCode() == KeyEvent.VK_P)
                && WidgetUtilities.getActiveWindow() instanceof Dialog) {
            PrintFunction printFunction = PrintFunction.getPrintFunction();
            printFunction.print((JFrame) Context.getDesktopServicesI()
                    .getSourceFrame());

        }

    }

    /**
     * Acts on Ctrl+S only while the active window is a Dialog, saving against the desktop's source
     * frame; other key events are ignored.
     */
    void validateSaveKeyStroke(KeyEvent aEvent) {
        if (aEvent.isControlDown() && (aEvent.getKeyCode() == KeyEvent.VK_S)
                && WidgetUtilities.getActiveWindow() instanceof Dialog) {
            SaveAsFunction saveAsFunction = SaveAsFunction.getSaveAsFunction();
            saveAsFunction.saveAs((JFrame) Context.getDesktopServicesI()
                    .getSourceFrame());

        }
    }

    /**
     * Uses the frame given at construction; a Frame that is not a JFrame fails the cast with
     * ClassCastException.
     */
    protected void print() {
        PrintFunction printFunction = PrintFunction.getPrintFunction();
        printFunction.print((JFrame) srcFrame);

    }

    protected void saveAs() {
        SaveAsFunction saveAsFunction = SaveAsFunction.getSaveAsFunction();
        saveAsFunction.saveAs((JFrame) srcFrame);
    }

    // /CLOVER:OFF
    protected void exit() {
        // Closing through the desktop services is preferred; with none registered, or if closing
        // runs out of memory, the JVM ends with status 0.
        try {
            if (Context.getDesktopServicesI() != null) {
                Context.getDesktopServicesI().close();
            } else {
                System.exit(0);
            }
        } catch (OutOfMemoryError e) {
            System.exit(0);
        }
    }

    // /CLOVER:ON
    @Override
    public JMenu createMenu(boolean addContents) {
        // Any menu from an earlier call is emptied and dropped, so each call returns a fresh
        // JMenu.
        if (fileMenu != null) {
            fileMenu.removeAll();
            fileMenu = null;
        }
        fileMenu = new JMenu(bundle.getStringSafely("File"));
        // A missing mnemonic key leaves the menu without a mnemonic instead of failing menu
        // creation.
        try {
            fileMenu.setMnemonic(bundle.getCharacter("File.mnemonic").charValue());
        } catch (MissingResourceException missing) {
            // Missing resource, nothing to do.
        }
        if (addContents) {
            Utilities.addContentsToMenu(fileMenu, getMenuContents());
        }
        // Heavyweight popups keep the open menu from being hidden behind heavyweight AWT
        // components in the frame.
        fileMenu.getPopupMenu().setLightWeightPopupEnabled(false);

        return fileMenu;
    }

    @Override
    public String getMenuKey() {
        return "File";
    }

    @Override
    public void clean() {
        // Drops the menu and list so the next createMenu or getMenuContents rebuilds them; the
        // cached actions and menu items are kept.
        if (fileMenu != null) {
            fileMenu.removeAll();
            fileMenu = null;
        }
        if (fileMenuList != null) {
            fileMenuList.clear();
            fileMenuList = null;
        }

    }

    @Override
    public List getMenuContents() {
        // Creates the list on first use and returns the same mutable list afterwards, so
        // subclasses add items straight into it; after clean() a new empty list is made.
        if (fileMenuList == null) {
            fileMenuList = new ArrayList();
        }
        return fileMenuList;
    }

    /**
     * Null data is skipped, so a getter that returns null leaves no empty entry in the menu.
     */
    protected void add(List aList, Object data) {
        if (data != null) {
            aList.add(data);
        }
    }

    protected Frame srcFrame;
    private JMenu fileMenu;
    private ArrayList fileMenuList;
    /**
     * Filled by their getters on first use and reused after; clean() does not reset them.
     */
    protected Action saveAsAction;
    protected Action printAction;
    protected Action exitAction;
    protected JMenuItem saveAsMenuItem;
    protected JMenuItem printMenuItem;
    protected JMenuItem openWindowMenuItem;
    protected JMenuItem exitMenuItem;
    private static boolean currentlySaving = false;

}
