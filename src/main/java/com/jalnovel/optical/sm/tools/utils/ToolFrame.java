package com.jalnovel.optical.sm.tools.utils;

import com.jalnovel.common.widgets.BasicStatusPanel;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.FileControlExternal;
import com.jalnovel.tnui.HelpMenu;
import com.jalnovel.tnui.HelpMenuSupported;
import com.jalnovel.tnui.LauncherMenuFactory;
import com.jalnovel.tnui.MenuControlI;
import com.jalnovel.tnui.MultiWindow;
import com.jalnovel.tnui.TnuiResource;
import com.jalnovel.tnui.WindowMenu;
import com.jalnovel.tnui.WindowMenuSupported;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.GlassActivityPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Frame hosting a tool application view, with a status bar and the file,
 * edit, window and help menus.
 */
public class ToolFrame extends JFrame implements MultiWindow, TnuiResource,
        WindowMenuSupported, HelpMenuSupported {
    protected Application              application;

    protected FileControlExternal      fce;

    protected JMenu                    fileMenu;
    protected JMenu                    editMenu;
    protected WindowMenu               windowMenu;
    protected HelpMenu                 helpMenu;

    protected JScrollPane              scrollArea;

    protected BasicStatusPanel         statusPanel;

    private GlassActivityPanel         glassPane;

    private boolean                    busyAllActive;
    private boolean                    activityBusyActive;

    private WindowListener             aWindowListener;

    private MenuControlI               editMenuControl;

    public ToolFrame(Application oApp) {

        // application must be set first, since the title, view and help lookups below use it.
        application = oApp;

        // By default, we don't close the frame.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // Close the window through closeWindow() when the user asks to
        aWindowListener = new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                closeWindow();
            }
        };
        addWindowListener(aWindowListener);

        // Load the icon for the frame
        try {
            // A missing or failing icon is ignored and the frame keeps the default icon.
            ImageIcon oIcon = bundle.getIcon("MainWindow.window icon");
            if (oIcon != null) {
                setIconImage(oIcon.getImage());
            }
        } catch (Throwable e1) {
        }

        // Set frame's title "<applicationTitle> - <managementSystem>"
        String mgmtTitle = WidgetUtilities.getTitleManagementSystem();
        if ((mgmtTitle != null) && (mgmtTitle.trim().length() != 0)) {
            mgmtTitle = " - " + mgmtTitle.trim();
        } else {
            mgmtTitle = "";
        }
        setTitle(application.getTitle() + mgmtTitle);

        // Create the activity glass pane
        glassPane = new GlassActivityPanel(this);
        setGlassPane(glassPane);

        // Create the inner scroll pane
        scrollArea = new JScrollPane(application.getView());
        scrollArea.setBorder(BorderFactory.createLoweredBevelBorder());
        getContentPane().add("Center", scrollArea);

        // Create the status bar
        statusPanel = new BasicStatusPanel();
        // Width 0 lets the layout stretch the bar; only the 25 pixel height matters.
        statusPanel.setPreferredSize(new Dimension(0, 25));
        statusPanel.setBorder(new BasicBorders.MarginBorder());
        getContentPane().add("South", statusPanel);

        // Create the main menu bar if there is one
        JMenuBar menuBar = createMenuBar();
        if (menuBar != null) {
            setJMenuBar(menuBar);
        }
    }

    /**
     * Display a message in the status bar
     */
    @Override
    public void showStatus(String statusMessage) {
        statusPanel.addStatusItem(statusMessage);
    }

    /**
     * Show the activity cursor
     */
    @Override
    public void showActivity(boolean bActive) {
        // The glass pane stays visible while either busy flag is set; each call changes it only
        // when the other flag is off.
        activityBusyActive = bActive;
        if (!busyAllActive) {
            glassPane.setVisible(bActive);
        }
    }

    /**
     * Set the busy for whole product
     */
    @Override
    public void setBusyAll(boolean bActive) {
        // Mirrors showActivity so that clearing one flag does not hide the pane held by the other.
        busyAllActive = bActive;
        if (!activityBusyActive) {
            glassPane.setVisible(bActive);
        }
    }

    /**
     * Set a list of open windows
     */
    @Override
    public void setWindowList(Vector oWindows) {
        // Requires windowMenu, which exists only once getWindowMenu has run.
        windowMenu.setActiveWindowList(oWindows);
    }

    /**
     * Show context sensitive help
     */
    @Override
    public void setContextHelp() {
        HelpSystem.showHelpFor(application.getView(), null);
    }

    /**
     * For clean up after closing the window
     */
    protected void cleanUp() {

        // Clean up the model for the edit menu
        if (editMenuControl != null) {
            // Each menu is cleaned and dropped so its getter can rebuild it; fce is cleaned but
            // kept.
            editMenuControl.clean();
            editMenuControl = null;
        }
        if (editMenu != null) {
            editMenu.removeAll();
            editMenu = null;
        }

        // Clean out the help menu
        if (helpMenu != null) {
            helpMenu.cleanUp();
            helpMenu = null;
        }

        // Clean the fce (file menu)
        if (fce != null) {
            fce.clean();
        }

        // Get rid of the listener that pays atention to window closings
        removeWindowListener(aWindowListener);

        // Release the native object
        dispose();
    }

    /**
     * Hide the window and release its resources.
     */
    public void closeWindow() {
        // Hides before cleanUp, which itself disposes the frame; the second dispose is harmless.
        setVisible(false);
        cleanUp();
        dispose();
    }

    /**
     * Return the application associated with this instance
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Display the frame, making sure the correct size is used
     */
    @Override
    public void setVisible(boolean bVisible) {
        // Sizes from the view only when becoming visible while not shown, then pack fits it to the
        // preferred sizes.
        if (bVisible && !isShowing()) {

            // This is the first time visible, get the pref size from the view
            setSize(getApplication().getView().getPreferredSize());

            // Pack it
            pack();
        }

        super.setVisible(bVisible);
    }

    /**
     * Create the default menu bar. Can be overriden at will.
     */
    protected JMenuBar createMenuBar() {
        // The bottom 2 pixel border separates the menus from the content; menus whose getter
        // returns null are left out.
        JMenuBar menuBar = new JMenuBar();
        menuBar.setBorder(BorderFactory.createEmptyBorder(0, 0, 2, 0));

        // File menu
        if (getFileMenu() != null) {
            menuBar.add(getFileMenu());
        }

        // Edit menu
        if (getEditMenu() != null) {
            menuBar.add(getEditMenu());
        }

        // Window menu
        if (getWindowMenu() != null) {
            menuBar.add(getWindowMenu());
        }

        // Help menu
        if (getHelpMenu() != null) {
            menuBar.add(getHelpMenu());
        }

        return menuBar;
    }

    /**
     * Create a file control
     */
    protected JMenu getFileMenu() {
        // Created once; the Close item calls closeWindow, like the window close button.
        if (fileMenu == null) {
            ActionListener closeActionListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent event) {
                    closeWindow();
                }
            };

            fce = new FileControlExternal(this, closeActionListener);

            fileMenu = fce.createMenu(true);
        }

        return fileMenu;
    }

    protected JMenu getEditMenu() {
        if (editMenu == null) {

            // Get the menu factory
            if (LauncherMenuFactory.getMenuFactory() == null) {
                return null;
            }

            // Create the edit menu control and the menu
            editMenuControl = LauncherMenuFactory.getMenuFactory().getEditControl(this,
                    null, false);
            editMenu = editMenuControl.createMenu(true);

        }

        return editMenu;
    }

    protected JMenu getWindowMenu() {
        if (windowMenu == null) {
            windowMenu = new WindowMenu(this);
        }

        return windowMenu;
    }

    protected JMenu getHelpMenu() {
        if (helpMenu == null) {
            helpMenu = new HelpMenu(this);
        }

        return helpMenu;
    }

}
