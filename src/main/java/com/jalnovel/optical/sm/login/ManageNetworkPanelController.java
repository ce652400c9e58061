package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ButtonGroup;

/**
 * This class is responsible to create the GUI of Manage network group panel.
 */
public class ManageNetworkPanelController implements LoginResource, LoginPanelControllerI {

    /**
     * The panel, button group and listener are all created lazily in getView and cleared in
     * dispose.
     */
    private ManageNetworkPanel manageNetworkPanel;
    private ActionListener manageNetworkRBListener;
    private javax.swing.ButtonGroup manageNetworkBG;
    private Collection<PropertyChangeListener> smViewListeners = new Vector<>();
    /**
     * Last selection sent to listeners; holds the stored setting until the panel exists, and
     * starts as the management-system view.
     */
    private boolean currentSiteManagerView = true;
    private CommonLoginDialogController dialogController;

    public ManageNetworkPanelController(CommonLoginDialogController controller) {
        dialogController = controller;
    }

    /**
     * Returns the view for this controller.
     * 
     * @return the view
     */
    @Override
    public ManageNetworkPanel getView() {
        // Everything in this block runs only on the first call; after dispose the panel is built
        // again from scratch.
        if (manageNetworkPanel == null) {
            manageNetworkPanel = new ManageNetworkPanel();
            manageNetworkBG = new javax.swing.ButtonGroup();
            manageNetworkBG.add(manageNetworkPanel.getSiteManagerRB());
            manageNetworkBG.add(manageNetworkPanel.getTerminalSessionRB());
            manageNetworkPanel.getSiteManagerRB().addActionListener(getManageNetworkRBListener());
            manageNetworkPanel.getTerminalSessionRB().addActionListener(getManageNetworkRBListener());

            /*
             * If there is no GNE which is supporting TL1 terminal on this ONS Then only SiteMgr Option should be there, Terminal Option should be greyed out.
             */
            boolean isTerminalSupported = false;
            // Terminal sessions are offered only if at least one gateway definition reports
            // support for feature 12.
            Iterator<String> gateways = LoginDataModel.getGatewayKeys().iterator();
            while (gateways.hasNext()) {
                if (LoginDataModel.getDefinitionGateway(gateways.next()).isSupported(12)) {
                    isTerminalSupported = true;
                    break;
                }
            }
            if (!isTerminalSupported) {
                // With no terminal-capable gateway, the first option is forced and the second is
                // greyed out.
                getView().getSiteManagerRB().doClick();
                getView().setEnabled(getView().getTerminalSessionRB(), false);
            }

            // doClick fires the action listener, so the button matches currentSiteManagerView and
            // listeners are told if the value changed.
            if (currentSiteManagerView) {
                getView().getSiteManagerRB().doClick();
            } else {
                getView().getTerminalSessionRB().doClick();
            }

        }
        return manageNetworkPanel;
    }

    /**
     * Register an event listener with this object. Used to monitor data changes.
     * 
     * @param fieldName name of the data field that this listener is interested in
     * @param listener the object that is interested in data change/requested notifications.
     */
    @Override
    public void addListener(String fieldName, PropertyChangeListener listener) {
        if ("SiteManagerView".equals(fieldName)) {
            // A listener registered twice is kept only once; after dispose the list is null and
            // registrations are ignored.
            if (smViewListeners != null && !smViewListeners.contains(listener)) {
                smViewListeners.add(listener);
            }
        }
    }

    /**
     * Remove a listener from this object
     * 
     * @param fieldName the data field for which listener was intertested in
     * @param listener the listener to remove
     */
    @Override
    public void removeListener(String fieldName, PropertyChangeListener listener) {
        if ("SiteManagerView".equals(fieldName)) {
            if (smViewListeners != null && smViewListeners.contains(listener)) {
                smViewListeners.remove(listener);
            }
        }
    }

    /**
     * Disposable method. All local data should be cleaned up.
     */
    @Override
    public void dispose() {
        // Clean up my event listeners
        if (manageNetworkRBListener != null && manageNetworkPanel != null) {
            // The listener goes before the button group, so no notification fires while the
            // buttons are taken apart.
            manageNetworkPanel.getSiteManagerRB().removeActionListener(manageNetworkRBListener);
            manageNetworkPanel.getTerminalSessionRB().removeActionListener(manageNetworkRBListener);
        }
        manageNetworkRBListener = null;
        // remove all listeners
        if (smViewListeners != null) {
            smViewListeners.clear();
            // Nulled rather than just cleared, so addListener and removeListener become no-ops
            // after dispose.
            smViewListeners = null;
        }
        if (manageNetworkBG != null && manageNetworkPanel != null) {
            manageNetworkBG.remove(manageNetworkPanel.getSiteManagerRB());
            manageNetworkBG.remove(manageNetworkPanel.getTerminalSessionRB());
        }
        manageNetworkBG = null;
        manageNetworkPanel = null;
        dialogController = null;
    }

    /**
     * return the selection status of Site Manager radio button
     * 
     * @return whether the Site Manager radio button is selected
     */
    private boolean getSiteManagerViewSelectionFromView() {
        return getView().getSiteManagerRB().isSelected();
    }

    private ActionListener getManageNetworkRBListener() {
        if (manageNetworkRBListener == null) {
            manageNetworkRBListener = new java.awt.event.ActionListener() {
                @Override
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    notifySiteManagerViewListeners();
                }
            };
        }
        return manageNetworkRBListener;
    }

    /**
     * Notify listeners of the site mgr RB selection change
     */
    private void notifySiteManagerViewListeners() {

        boolean newSiteManagerView = this.getSiteManagerViewSelectionFromView();
        // Clicking the already selected button does not notify anyone.
        if (newSiteManagerView == this.currentSiteManagerView) {
            return; // data has not changed
        }
        // data has changed
        PropertyChangeEvent dataChange = new PropertyChangeEvent(this, "SiteManagerView", Boolean.toString(currentSiteManagerView),
                Boolean.toString(newSiteManagerView));
        // The field is updated before listeners run, so a listener calling getLoginData sees the
        // new value.
        currentSiteManagerView = newSiteManagerView;

        // notify all listeners
        Iterator<PropertyChangeListener> listeners = new Vector<>(this.smViewListeners).iterator();
        while (listeners.hasNext()) {
            try {
                (listeners.next()).propertyChange(dataChange);
            } catch (RuntimeException e) {
                // A failing listener is logged and the rest are still notified.
                Context.logError("ManageNetworkPanelController could not notify SMView listener", e);
            }
        }
        // notify listeners to enable/disable other components
        dialogController.setButtonsOnChange();
    }

    // ----------- LoginPanelControllerI Interface Implementation Methods
    // ----------- Unused methods are stubbed out

    /**
     * Set the login data
     * 
     * @param loginData the login data to display
     */
    @Override
    public void setLoginData(PropertyList loginData) {
        String value = loginData.getStringProperty("SiteManagerView");
        if (value == null) {
            return; // no global settings
        }
        // Any value other than "true" (case ignored) selects the terminal session.
        if (Boolean.parseBoolean(value)) {
            // Once the panel exists, the change goes through a click so listeners are notified;
            // before that only the field is set.
            if (manageNetworkPanel != null) {
                getView().getSiteManagerRB().doClick();
            } else {
                currentSiteManagerView = true;
            }
        } else {
            if (manageNetworkPanel != null) {
                getView().getTerminalSessionRB().doClick();
            } else {
                currentSiteManagerView = false;
            }
        }
    }

    /**
     * Determine if all the data in this panel is valid
     * 
     * @return whether the data displayed in this panel is valid
     */
    @Override
    public boolean isDataValid() {
        return true;
    }

    /**
     * Get the data for this panel. You are expected to only return valid data.
     * 
     * @return the data as typed in by the user. Must also include defaults data
     */
    @Override
    public PropertyList getLoginData() {
        PropertyList loginData = new PropertyList();
        // Reports the last notified selection, not a fresh read of the buttons.
        loginData.setProperty("SiteManagerView", Boolean.toString(currentSiteManagerView));
        return loginData;
    }

    /**
     * set the product info data
     * 
     * @param productInfos the products for the currently selected host
     */
    @Override
    public void setProductInfo(ProductInfo[] productInfos) {
    }

    /**
     * update any values in the historical data which may have changed
     */
    @Override
    public void updateHistoricalData() {
    }

    @Override
    public Component getInitialFocusComponent() {
        return null;
    }

}
