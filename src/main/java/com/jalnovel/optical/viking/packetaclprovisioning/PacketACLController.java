/*
 * Hosts the packet ACL screens as an application: it builds one tab controller per supported tab,
 * puts their views into a tabbed panel, and passes start, stop, busy, status and error calls to
 * the host context. Selecting a tab makes its controller current and refreshes it, while start
 * defers the first refresh to the Swing event thread. The isStarted and isDisconnected flags gate
 * most calls. Disconnect disposes the current view and cleans up every tab controller. The
 * resource bundle and shared strings come from PacketACLResourceI.
 */
package com.jalnovel.optical.viking.packetaclprovisioning;

import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.packetaclprovisioning.aclList.PacketAclListController;
import com.jalnovel.optical.viking.packetaclprovisioning.aclService.PacketAclServiceController;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PacketACLController implements Application, PacketACLResourceI {
    /**
     * Enumeration of supported tabs.
     */
    enum TabsApplication {
        /**
         * The order of the constants sets the tab order, since the controller map is a TreeMap
         * keyed by this enum and getView adds tabs in key order; the tab listener assumes index 0
         * is PACKET_ACL_LIST.
         */
        PACKET_ACL_LIST
    }

    private boolean isBusy = false;
    private boolean isStarted = false;
    /**
     * Set by disconnect and never cleared, so after a disconnect start does nothing and
     * setCurrentController ignores every call.
     */
    private boolean isDisconnected = false;

    /**
     * True only while getCurrentController picks the first controller, so setCurrentController
     * does not refresh it; readyToStart then refreshes it exactly once.
     */
    boolean firstTime = false;

    private PacketACLTabbedView tabbedView; // View

    /**
     * Read-only after construction, and empty if the list controller throws while being created.
     */
    private final Map<TabsApplication, PacketACLControllerI> keyPairControllers;

    private PacketACLControllerI currentController; // Strategy current Controller

    private WarningDialog errorDialog;

    public PacketACLController(Product ne, VikingSecurity security) {

        // The service controller is built before the tab map. The field initializers that set both
        // controller fields to null run before this body, so these assignments are kept.
        this.packetAclServiceController = new PacketAclServiceController(ne, security, this);
        this.keyPairControllers = Collections.unmodifiableMap(addControllerMap(ne, security));
    }

    /**
     * Creates the tab controllers. A tab whose controller fails to be created is left out.
     */
    private Map<TabsApplication, PacketACLControllerI> addControllerMap(Product ne, VikingSecurity security) {
        Map<TabsApplication, PacketACLControllerI> tabControllerMap = new TreeMap<TabsApplication, PacketACLControllerI>();
        try {
            // Assigns the field as a side effect, so getPacketAclListController returns null if
            // this constructor throws.
            packetAclListController = new PacketAclListController(ne, security, this);
            tabControllerMap.put(TabsApplication.PACKET_ACL_LIST, packetAclListController);
        } catch (RuntimeException re) {
            re.printStackTrace(System.err);
        }

        return tabControllerMap;
    }

    PacketAclListController packetAclListController = null;

    public PacketAclListController getPacketAclListController() {
        return packetAclListController;
    }

    public PacketAclServiceController getPacketAclServiceController() {
        return packetAclServiceController;
    }

    PacketAclServiceController packetAclServiceController = null;

    PacketACLControllerI getKeysController(TabsApplication application) {
        return keyPairControllers.get(application);
    }

    private void setCurrentController(PacketACLControllerI controller) {
        if (isDisconnected) {
            return;
        }

        // Rejects any controller that is not in the map, including null when the list controller
        // is absent; a rejected call only logs and leaves currentController unchanged.
        if (keyPairControllers.containsValue(controller)) {
            currentController = controller;
            if (!firstTime) {
                currentController.refreshHandler();
            }

        } else {
            Context.logError("PacketACLController could not set an unsupported controller active: ");
        }
    }

    @Override
    public PacketACLTabbedView getView() {
        // Built on the first call and reused until disconnect clears it.
        if (tabbedView == null) {
            tabbedView = new PacketACLTabbedView();
            for (TabsApplication keys : keyPairControllers.keySet()) {
                tabbedView.addTabPanel(keys, (JPanel) (keyPairControllers.get(keys).getView()));
            }

            tabbedView.getTabbedPane().addChangeListener(new PacketACLTabChangeListener());
            // setHelpIds calls getView again, but tabbedView is already assigned, so that call
            // returns at once.
            setHelpIds();
        }
        return tabbedView;
    }

    private void setHelpIds() {
        HelpSystem.setHelpIDForAll(getView(), "sm.ome.r14_0.packetaclList.window");
    }

    private class PacketACLTabChangeListener implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {

            if (e.getSource() instanceof JTabbedPane) {

                JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
                int selectedIndex = tabbedPane.getSelectedIndex();
                // Only index 0 is handled: selecting it makes the list controller current and,
                // because firstTime is false, refreshes it.
                switch (selectedIndex) {
                    case 0:
                        setCurrentController(keyPairControllers.get(TabsApplication.PACKET_ACL_LIST));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalnovel.tnui.product.Application#start()
     */
    @Override
    public void start() {
        if (!isDisconnected) {
            Context.showActivity(this, true);
            isStarted = true;
            // The refresh runs later on the Swing event thread, after start has returned; if no
            // controller is current yet, it picks the list controller first.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    readyToStart();
                }
            });
        }
    }

    private PacketACLControllerI getCurrentController() {
        if (currentController == null) {
            firstTime = true;
            setCurrentController(keyPairControllers.get(TabsApplication.PACKET_ACL_LIST));
            firstTime = false;
        }
        return currentController;
    }

    private void readyToStart() {
        getCurrentController().refreshHandler();
    }

    /* (non-Javadoc)
     * @see com.jalnovel.tnui.product.Application#stop()
     */
    @Override
    public void stop() {
        Context.showActivity(this, false);
        isStarted = false;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.tnui.product.Application#disconnect()
     */
    @Override
    public void disconnect() {
        // Set first so that the getCurrentController call below cannot select and refresh a
        // controller; that call returns whatever is already current, possibly null.
        isDisconnected = true;
        isStarted = false;
        // Hides an error dialog that showError may still be showing.
        if (errorDialog != null) {
            errorDialog.setVisible(false);
        }

        currentController = getCurrentController();
        if (currentController != null && currentController.getView() != null) {
            currentController.getView().dispose();
        }

        Map<TabsApplication, PacketACLControllerI> clone = Collections.unmodifiableMap(keyPairControllers);
        Iterator<Map.Entry<TabsApplication, PacketACLControllerI>> iter = clone.entrySet().iterator();
        // Every tab controller is cleaned up, not only the current one.
        while (iter.hasNext()) {
            Map.Entry<TabsApplication, PacketACLControllerI> entry = iter.next();
            keyPairControllers.get(entry.getKey()).cleanUp();
        }

        // Clearing these lets a later getView call build a new tabbed view.
        currentController = null;
        tabbedView = null;
    }

    /**
     * defines a title
     * 
     * @return the application title
     */
    @Override
    public String getTitle() {
        return bundle.getStringSafely("Application.Title");
    }

    public void setBusy(boolean busy) {
        isBusy = busy;
        // The busy flag is always recorded, but activity is shown only while started.
        if (isStarted) {
            Context.showActivity(this, busy);
        }
    }

    public void setStatus(String service) {
        if (isStarted) {
            Context.showStatus(this, service);
        }
    }

    public synchronized void showError(String title, String message) {
        if (isStarted) {
            // The dialog is kept in errorDialog while it is visible so that disconnect can hide
            // it; before start or after stop, nothing is shown.
            errorDialog = new WarningDialog(Context.getFrame(this), title, message,
                WarningDialog.OK, WarningDialog.ok, WarningDialog.ERROR);
            errorDialog.setVisible(true);
            errorDialog = null;
        }
    }

    public boolean isDisconnected() {
        return isDisconnected;
    }

    public boolean isStarted() {
        return isStarted;
    }
}
