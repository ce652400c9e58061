/*
 * Builds a tabbed Manage Keys window over four key controllers, wiring each tab's buttons to its
 * controller and refreshing the controller of the selected tab when the tab changes or the
 * application starts. The view is built on the first getView call and torn down by disconnect,
 * which also cleans up every controller; after disconnect, start does nothing and tab changes no
 * longer refresh. setBusy, setStatus and showError reach the frame only while the application is
 * started, so controllers may call them at any time. The position of a controller in
 * keysControllers is its tab index.
 */
package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.manageKeys.SshSftpHosts.SSHSFTPHostsController;
import com.jalnovel.optical.viking.manageKeys.sshKeys.SSHKeysController;
import com.jalnovel.optical.viking.manageKeys.sshSftpUsers.SSHSFTPUsersController;
import com.jalnovel.optical.viking.manageKeys.sslKeys.SSLKeysController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Manage Keys application: one tab per kind of key, each driven by its own controller. The
 * controller of the selected tab is refreshed when the tab is chosen.
 */
public class ManageKeysController implements Application {

    private static final ResourceAdapter bundle = new ResourceAdapter("manageKeys.general",
            ManageKeysController.class.getClassLoader());

    private final Viking session;

    /**
     * getSelectedController maps the selected tab index straight into this list, so the tabs must
     * be added in list order and the list must not be reordered once the view exists.
     */
    private final List<KeysControllerI> keysControllers = new ArrayList<KeysControllerI>();

    private JPanel view;

    private JTabbedPane tabbedPane;

    /**
     * Gates setBusy, setStatus and showError: it is true only between start and the next stop or
     * disconnect.
     */
    private boolean isStarted = false;

    /**
     * Set once by disconnect and never cleared, so start and tab-change refreshes stay off for the
     * rest of this object's life.
     */
    private boolean isDisconnected = false;

    /**
     * Holds the error dialog only while showError is inside setVisible, so that disconnect can
     * hide it.
     */
    private WarningDialog errorDialog;

    public ManageKeysController(Viking session, VikingSecurity security) {
        this.session = session;
        keysControllers.add(new SSHKeysController(session, security, this));
        keysControllers.add(new SSHSFTPHostsController(session, security, this));
        keysControllers.add(new SSHSFTPUsersController(session, security, this));
        keysControllers.add(new SSLKeysController(session, security, this));
    }

    public Viking getSession() {
        return session;
    }

    @Override
    public Component getView() {
        // The panel is built once and the same one is returned until disconnect clears it.
        if (view == null) {
            tabbedPane = new JTabbedPane();
            for (KeysControllerI controller : keysControllers) {
                tabbedPane.addTab(controller.getKeyName(), (Component) controller.getView());
                // Undone by removeListener in disconnect, which runs only when this view was
                // built.
                controller.addListener();
                // Wires the edit, regenerate, copy, paste and upload-certificate buttons; any of
                // them may be null for a tab that does not offer it.
                addButtonListeners(controller);
            }
            // Choosing a tab refreshes that tab's controller; the isDisconnected check keeps this
            // from running after disconnect.
            tabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    KeysControllerI controller = getSelectedController();
                    if (controller != null && !isDisconnected) {
                        controller.handleRefreshButton();
                    }
                }
            });
            view = new JPanel(new BorderLayout());
            view.add(tabbedPane, BorderLayout.CENTER);
        }
        return view;
    }

    private void addButtonListeners(final KeysControllerI controller) {
        KeysViewI keysView = controller.getView();
        addListener(keysView.getEditButton(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.handleEditButton();
            }
        });
        addListener(keysView.getRegenerateButton(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.handleRegenerateButton();
            }
        });
        addListener(keysView.getCopyKeysButton(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.handleCopyKeysButton();
            }
        });
        addListener(keysView.getPasteKeysButton(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.handlePasteKeysButton();
            }
        });
        addListener(keysView.getUploadCertificateButton(), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                controller.handleuploadCertificateButton();
            }
        });
    }

    private static void addListener(JButton button, ActionListener listener) {
        if (button != null) {
            button.addActionListener(listener);
        }
    }

    private KeysControllerI getSelectedController() {
        // The index is -1 when there are no tabs, and tabbedPane is null before getView and after
        // disconnect; e.g. index 2 selects the third controller added, SSHSFTPUsersController.
        if (tabbedPane == null || tabbedPane.getSelectedIndex() < 0) {
            return null;
        }
        return keysControllers.get(tabbedPane.getSelectedIndex());
    }

    @Override
    public void start() {
        if (!isDisconnected) {
            isStarted = true;
            // The refresh runs later on the event dispatch thread; if the view has not been built
            // by then, getSelectedController returns null and nothing is refreshed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    KeysControllerI controller = getSelectedController();
                    if (controller != null) {
                        controller.handleRefreshButton();
                    }
                }
            });
        }
    }

    @Override
    public void stop() {
        // The activity indicator is cleared before isStarted turns false, because setBusy can no
        // longer clear it afterwards.
        Context.showActivity(this, false);
        isStarted = false;
    }

    @Override
    public void disconnect() {
        isDisconnected = true;
        isStarted = false;
        if (errorDialog != null) {
            errorDialog.setVisible(false);
        }
        for (KeysControllerI controller : keysControllers) {
            // Listeners and views exist only once the view was built, but cleanUp runs for every
            // controller either way.
            if (view != null) {
                controller.removeListener();
                controller.getView().dispose();
            }
            controller.cleanUp();
        }
        view = null;
        tabbedPane = null;
    }

    @Override
    public String getTitle() {
        return bundle.getStringSafely("Application.Title");
    }

    public void setBusy(boolean busy) {
        if (isStarted) {
            Context.showActivity(this, busy);
        }
    }

    public void setStatus(String status) {
        if (isStarted) {
            Context.showStatus(this, status);
        }
    }

    /**
     * errorDialog is set from creation until setVisible returns, which is the window in which
     * disconnect can hide it; synchronized keeps two calls from sharing the field.
     */
    public synchronized void showError(String title, String message) {
        if (isStarted) {
            errorDialog = new WarningDialog(Context.getFrame(this), title, message,
                    WarningDialog.OK, WarningDialog.ok, WarningDialog.ERROR);
            errorDialog.setVisible(true);
            errorDialog = null;
        }
    }

    public boolean isDisconnected() {
        return isDisconnected;
    }
}
