/*
 * Drives two linked combo boxes on a login panel, one listing network element (NE) product types
 * and one listing gateway node types, and reports their selections to registered
 * PropertyChangeListeners. getView builds the panel once, installs the models and action
 * listeners, and subscribes to the dialog controller's "LoginNodeType" and "SiteManagerView"
 * properties. A user selection reaches notifyNETypeCBListeners or notifyGtwyTypeCBListeners, which
 * store the new key and broadcast it. An incoming "LoginNodeType" event refills the gateway list
 * for that product, and a change of the view flag refills the NE list. Rebuilding a non-empty list
 * detaches that box's action listener, so the selections made during the rebuild are not
 * broadcast.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.common.widgets.table.DefaultComparator;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.ProductInfo;
import com.jalnovel.tnui.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

public class CommonNEInformationPanelController implements LoginPanelControllerI,
        PropertyChangeListener {
    protected CommonNEInformationPanel neInfoPanel;

    protected DefaultComboBoxModel neTypeCBModel;

    protected DefaultComboBoxModel gtwyTypeCBModel;

    private ActionListener neTypeCBListener;

    private ActionListener gtwyTypeCBListener;

    /**
     * Outside listeners for "LoginNodeType" events, kept without duplicates by addListener;
     * notification iterates over a copy, so listeners may register or unregister while being
     * notified.
     */
    private Collection<PropertyChangeListener> neTypeListeners = new Vector<PropertyChangeListener>();

    private Collection<PropertyChangeListener> gtwyTypeListeners = new Vector<PropertyChangeListener>();

    /**
     * Key of the NE type last broadcast. It is compared with the model selection to suppress
     * repeated events and is returned by getLoginData; null when nothing is selected.
     */
    protected String currentlySelectedNETypeKey;

    protected String currentlySelectedGtwyTypeKey;

    /**
     * True for the site manager view; false leaves the NE list empty and asks for gateways with
     * the non-site-manager flag set. Stays true until getView, propertyChange or setLoginData
     * reads a stored value.
     */
    protected boolean currentSMView = true;

    protected CommonLoginDialogController dialogController;

    public CommonNEInformationPanelController(CommonLoginDialogController controller) {
        super();
        dialogController = controller;
    }

    public Component getInitialFocusComponent() {
        return null;
    }

    /**
     * Builds and wires the panel on the first call only; the nested getView() calls return the
     * panel just assigned, and the null checks keep each action listener from being added twice.
     * The NE list is filled here only when the dialog's current login data already holds a
     * "SiteManagerView" value; otherwise both lists stay empty until an event or setLoginData
     * fills them.
     */
    public CommonNEInformationPanel getView() {
        if (neInfoPanel == null) {
            neInfoPanel = createNEInformationPanel();
            neInfoPanel.getNeTypeCB().setModel(getNeTypeCBModel());
            neInfoPanel.getGtwyNodeTypeCB().setModel(getGtwyTypeCBModel());

            if (neTypeCBListener == null) {
                getView().getNeTypeCB().addActionListener(getNETypeCBListener());
            }
            if (gtwyTypeCBListener == null) {
                getView().getGtwyNodeTypeCB().addActionListener(getGtwyTypeCBListener());
            }
            dialogController.addListener("LoginNodeType", this);
            dialogController.addListener("SiteManagerView", this);

            String value = dialogController.getCurrentLoginData().getStringProperty(
                    "SiteManagerView");

            if (value != null) {
                currentSMView = Boolean.parseBoolean(value);
                populateNETypeCB();
            }
        }
        return neInfoPanel;
    }

    /**
     * Factory called once by getView; subclasses can override it to supply their own panel, and
     * the default instantiates an anonymous subclass of CommonNEInformationPanel.
     */
    protected CommonNEInformationPanel createNEInformationPanel() {
        CommonNEInformationPanel panel = new CommonNEInformationPanel() {
        };
        return panel;
    }

    /**
     * Ignores product info; both lists come from the dialog controller instead.
     */
    public void setProductInfo(ProductInfo[] productInfos) {

    }

    /**
     * Only the keys "LoginNodeType" and "GatewayNodeType" are recognised; other keys and null
     * arguments are ignored, and a listener already registered under a key is not added again.
     */
    public void addListener(String key, PropertyChangeListener listener) {
        if (key == null || listener == null) {
            return;
        }
        if ("LoginNodeType".equals(key)) {
            if (!neTypeListeners.contains(listener)) {
                neTypeListeners.add(listener);
            }
        } else if ("GatewayNodeType".equals(key)) {
            if (!gtwyTypeListeners.contains(listener)) {
                gtwyTypeListeners.add(listener);
            }
        }
    }

    public void removeListener(String key, PropertyChangeListener listener) {
        if ("LoginNodeType".equals(key)) {
            if (neTypeListeners != null && neTypeListeners.contains(listener)) {
                neTypeListeners.remove(listener);
            }
        } else if ("GatewayNodeType".equals(key)) {
            if (gtwyTypeListeners != null && gtwyTypeListeners.contains(listener)) {
                gtwyTypeListeners.remove(listener);
            }
        }
    }

    /**
     * Unregisters from the dialog controller and detaches the combo listeners through getView()
     * while the panel reference is still set, then drops all listeners, models, stored keys and
     * the controller.
     */
    public void dispose() {

        if (dialogController != null) {
            dialogController.removeListener("LoginNodeType", this);
            dialogController.removeListener("SiteManagerView", this);
        }

        if (neTypeCBListener != null) {
            getView().getNeTypeCB().removeActionListener(getNETypeCBListener());
            neTypeCBListener = null;
        }
        if (gtwyTypeCBListener != null) {
            getView().getGtwyNodeTypeCB().removeActionListener(getGtwyTypeCBListener());
            gtwyTypeCBListener = null;
        }

        if (gtwyTypeListeners != null) {
            gtwyTypeListeners.clear();
            gtwyTypeListeners = null;
        }
        if (neTypeListeners != null) {
            neTypeListeners.clear();
            neTypeListeners = null;
        }

        neInfoPanel = null;

        neTypeCBModel = null;
        gtwyTypeCBModel = null;

        currentlySelectedGtwyTypeKey = null;
        currentlySelectedNETypeKey = null;

        dialogController = null;
    }

    /**
     * This method gets called when an observed property changes.
     * 
     * @param dataChange
     *            A PropertyChangeEvent object describing the event source and
     *            the property that has changed.
     */
    public synchronized void propertyChange(PropertyChangeEvent dataChange) {
        if (dataChange == null) {
            return;
        }
        // A new product key triggers a gateway refill, with a null new value passed on as null;
        // failures are printed rather than thrown.
        if ("LoginNodeType".equals(dataChange.getPropertyName())) {
            try {
                String prodKey = null;
                if (dataChange.getNewValue() != null) {
                    prodKey = dataChange.getNewValue().toString();
                }
                populateGtwyTypeCB(prodKey);
            } catch (RuntimeException rte) {
                rte.printStackTrace();
                System.err
                        .println("CommonNEInformationPanelController.propertyChange : "
                                + "couldn't populate Gateway Node Type combobox");
            }
        } else if ("SiteManagerView".equals(dataChange.getPropertyName())) {
            try {
                // A missing value or any text other than "true" counts as false, and the NE list
                // is refilled only when the flag actually flips.
                boolean newSMView = (dataChange.getNewValue() != null)
                        && (Boolean.parseBoolean(dataChange.getNewValue().toString()));

                if (currentSMView != newSMView) {
                    currentSMView = newSMView;
                    populateNETypeCB();
                }
            } catch (RuntimeException rte) {
                rte.printStackTrace();
                System.err.println("CommonNEInformationPanelController.propertyChange : "
                        + "couldn't populate NE Type combobox");
            }
        }
    }

    /**
     * Null when nothing is selected or the selection is not a Constant; the model's elements are
     * Constants built from keys.
     */
    private String getSelectedNETypeKeyFromModel() {
        String prodKey;
        if (getNeTypeCBModel().getSelectedItem() instanceof Constant) {
            prodKey = ((Constant) getNeTypeCBModel().getSelectedItem()).key;
        } else {
            prodKey = null;
        }
        return prodKey;
    }

    private ActionListener getNETypeCBListener() {
        if (neTypeCBListener == null) {
            neTypeCBListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    notifyNETypeCBListeners();
                }
            };
        }
        return neTypeCBListener;
    }

    /**
     * Replaces the gateway list with Constants pairing each key with its localized text, sorted by
     * DefaultComparator. It then picks the selection in order: the previous selection if still
     * listed; the first history entry whose NE type matches the current one (both null also
     * matches) and whose gateway is listed; the product's default gateway from LoginDataModel if
     * listed; otherwise the first entry. Null or empty input just clears the list.
     */
    protected void populateGtwyTypeCBModel(String[] gatewayKeys) {
        if (gatewayKeys == null || gatewayKeys.length <= 0) {
            getGtwyTypeCBModel().removeAllElements();
            return;
        }

        Object objCurrentSelection = getGtwyTypeCBModel().getSelectedItem();
        // Detached so that the selections made while rebuilding are not broadcast.
        if (gtwyTypeCBListener != null) {
            getView().getGtwyNodeTypeCB().removeActionListener(getGtwyTypeCBListener());
        }
        getGtwyTypeCBModel().removeAllElements();

        ArrayList sortedGtwys = new ArrayList(gatewayKeys.length);
        for (int x = 0; x < gatewayKeys.length; x++) {
            sortedGtwys.add(new Constant(gatewayKeys[x], Build.localize(gatewayKeys[x])));
        }
        Collections.sort(sortedGtwys, new DefaultComparator());
        Iterator sortedValues = sortedGtwys.iterator();
        for (int x = 0; x < gatewayKeys.length; x++) {
            getGtwyTypeCBModel().addElement(sortedValues.next());
        }
        // DefaultComboBoxModel.addElement selects the first element added to an empty model, so
        // the selection is cleared before reattaching; the choice made below then counts as a
        // change and is broadcast through notifyGtwyTypeCBListeners.
        if (gtwyTypeCBListener != null) {
            getGtwyTypeCBModel().setSelectedItem(null);
            getView().getGtwyNodeTypeCB().addActionListener(getGtwyTypeCBListener());
        }
        // The match uses Constant.equals against the newly built entries.
        if (objCurrentSelection != null && sortedGtwys.contains(objCurrentSelection)) {
            getGtwyTypeCBModel().setSelectedItem(objCurrentSelection);
        } else {
            String gatewayKey = null;
            Iterator<PropertyList> data = LoginDataModel.getInstance().getData().iterator();
            while (gatewayKey == null && data.hasNext()) {
                PropertyList histData = data.next();
                String gateway = histData
                        .getStringProperty("GatewayNodeType");
                String product = histData.getStringProperty("LoginNodeType");

                if (((currentlySelectedNETypeKey == null && product == null) || (currentlySelectedNETypeKey != null && currentlySelectedNETypeKey
                        .equals(product)))
                        && gateway != null
                        && Arrays.asList(gatewayKeys).contains(gateway)) {
                    gatewayKey = gateway;
                }
            }

            if (gatewayKey == null) {
                // try to get the default gateway node type for the product, if
                // one
                // exists
                String defaultGateway = LoginDataModel
                        .defaultGatewayNodeType(currentlySelectedNETypeKey);
                if (Arrays.asList(gatewayKeys).contains(defaultGateway)) {
                    gatewayKey = defaultGateway;
                }
            }

            if (gatewayKey == null && getGtwyTypeCBModel().getSize() > 0) {
                // set gatewayKey to the first opton in the list
                gatewayKey = ((Constant) (getGtwyTypeCBModel().getElementAt(0))).key;
            }

            // setGatewayType selects by key; with the listener attached, the selection change is
            // broadcast.
            setGatewayType(gatewayKey);
        }
    }

    private ActionListener getGtwyTypeCBListener() {
        if (gtwyTypeCBListener == null) {
            gtwyTypeCBListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    notifyGtwyTypeCBListeners();
                }
            };
        }
        return gtwyTypeCBListener;
    }

    /**
     * Broadcasts "GatewayNodeType" only when the selected key differs from the stored one, and
     * sends null keys as "" in the event. Example: stored null and selection "X" give old "" and
     * new "X". The stored key is updated before listeners run, so a listener reading getLoginData
     * sees the new value. A RuntimeException from one listener is printed and the rest still run;
     * the dialog's buttons are refreshed afterwards.
     */
    private void notifyGtwyTypeCBListeners() {
        String newGatewayTypeKey = getSelectedGatewayTypeKeyFromModel();

        if (((newGatewayTypeKey == null && null == currentlySelectedGtwyTypeKey) || (newGatewayTypeKey != null && newGatewayTypeKey
                .equals(currentlySelectedGtwyTypeKey)))) {
            return;
        }
        String oldValue = "";
        if (currentlySelectedGtwyTypeKey != null) {
            oldValue = currentlySelectedGtwyTypeKey;
        }
        String newValue = "";
        if (newGatewayTypeKey != null) {
            newValue = newGatewayTypeKey;
        }
        PropertyChangeEvent dataChange = new PropertyChangeEvent(this, "GatewayNodeType",
                oldValue, newValue);
        currentlySelectedGtwyTypeKey = newGatewayTypeKey;
        Iterator<PropertyChangeListener> listeners = (new Vector<PropertyChangeListener>(
                gtwyTypeListeners)).iterator();
        while (listeners.hasNext()) {
            try {
                listeners.next().propertyChange(dataChange);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        dialogController.setButtonsOnChange();
    }

    /**
     * Works like the gateway broadcast but with "LoginNodeType". An unchanged key is still
     * broadcast while the gateway list is empty, giving listeners a chance to fill it. Listener
     * failures go to Context.logError together with that listener's toString.
     */
    private void notifyNETypeCBListeners() {
        String newNETypeKey = getSelectedNETypeKeyFromModel();

        if (((newNETypeKey == null && null == currentlySelectedNETypeKey) || (newNETypeKey != null && newNETypeKey
                .equals(currentlySelectedNETypeKey)))
                && getGtwyTypeCBModel().getSize() > 0) {
            return;
        }
        String oldValue = "";
        if (currentlySelectedNETypeKey != null) {
            oldValue = currentlySelectedNETypeKey;
        }
        String newValue = "";
        if (newNETypeKey != null) {
            newValue = newNETypeKey;
        }
        PropertyChangeEvent dataChange = new PropertyChangeEvent(this, "LoginNodeType",
                oldValue, newValue);
        currentlySelectedNETypeKey = newNETypeKey;
        Iterator<PropertyChangeListener> listeners = (new Vector<PropertyChangeListener>(
                neTypeListeners)).iterator();
        String tempName = "";
        while (listeners.hasNext()) {
            try {
                PropertyChangeListener temp = listeners.next();
                tempName = temp.toString();
                temp.propertyChange(dataChange);
            } catch (RuntimeException e) {
                Context.logError("notifyNETypeCBListeners() propertyChange for: "
                        + tempName, e);
            }
        }
        dialogController.setButtonsOnChange();
    }

    /**
     * Asks the dialog controller for the gateways valid for the product, the profile's connection
     * type and the inverse of the view flag, and refills only when needToRepopulateGtwyTypeCB
     * reports a changed set. If that throws a RuntimeException, it falls back to every gateway key
     * known to LoginDataModel and refills unconditionally.
     */
    protected void populateGtwyTypeCB(String validProductKey) {
        try {
            String[] validGatewayKeys = dialogController.getValidGatewaysForProductKey(
                    validProductKey, dialogController.getProfileConnType(),
                    !currentSMView);

            if (needToRepopulateGtwyTypeCB(validGatewayKeys)) {
                populateGtwyTypeCBModel(validGatewayKeys);
            }
        } catch (RuntimeException rte) {
            rte.printStackTrace();
            System.err.println("populateGtwyTypeCBModel() : "
                    + "error getting gateways from build");
            populateGtwyTypeCBModel(LoginDataModel.getGatewayKeys().toArray(
                    new String[LoginDataModel.getGatewayKeys().size()]));
        }
    }

    /**
     * True when the counts differ or any current key is absent from the new array; order is
     * ignored. Example: current [A, B] with new [B, A] gives false, and with new [A, C] gives
     * true.
     */
    private boolean needToRepopulateGtwyTypeCB(String[] newGtwyArray) {
        int numberOfOldGtwys = getGtwyTypeCBModel().getSize();
        if (numberOfOldGtwys != newGtwyArray.length) {
            return true;
        }

        List newGtwyList = Arrays.asList(newGtwyArray);
        List oldGtwyList = new ArrayList(numberOfOldGtwys);
        for (int i = 0; i < numberOfOldGtwys; i++) {
            String gtwyKey = ((Constant) getGtwyTypeCBModel().getElementAt(i)).key;
            oldGtwyList.add(gtwyKey);
        }
        return !(newGtwyList.containsAll(oldGtwyList));
    }

    /**
     * Same as the gateway check, except that it is always true while no NE type key is stored.
     */
    private boolean needToRepopulateNETypeCB(String[] newNEArray) {
        if (currentlySelectedNETypeKey == null) {
            return true;
        }

        int numberOfOldNEs = getNeTypeCBModel().getSize();
        if (numberOfOldNEs != newNEArray.length) {
            return true;
        }

        List newNEList = Arrays.asList(newNEArray);
        List oldNEList = new ArrayList(numberOfOldNEs);
        for (int i = 0; i < numberOfOldNEs; i++) {
            String gtwyKey = ((Constant) getNeTypeCBModel().getElementAt(i)).key;
            oldNEList.add(gtwyKey);
        }
        return !(newNEList.containsAll(oldNEList));
    }

    /**
     * Outside the site manager view, the empty array empties the NE list whenever it still holds
     * entries or no key is stored.
     */
    protected void populateNETypeCB() {
        try {
            String[] validProductKeys;
            if (currentSMView) {
                // if we're using the site manager, populate NE Type combo box
                // with
                // valid options for SM
                validProductKeys = dialogController.getValidProductKeys();
            } else {
                // don't let the user choose NE Type outside the site manager view
                validProductKeys = new String[0];
            }

            if (needToRepopulateNETypeCB(validProductKeys)) {
                populateNETypeCBModel(validProductKeys);
            }
        } catch (RuntimeException rte) {
            rte.printStackTrace();
            System.err.println("populateNETypeCBModel() : "
                    + "error getting gateways from build");
        }
    }

    /**
     * Refills the NE list from the keys sorted by localized text, leaving out "product.Common". It
     * then picks a selection: the previous one if still listed; when a gateway is stored, the
     * first history entry for that gateway, else the first product Build reports for it; then the
     * entry LoginDataModel returns for a site-manager-view search; then the first entry. In that
     * fallback path an empty list broadcasts directly, and the combo is enabled only when it has
     * entries. Null input does nothing.
     */
    protected void populateNETypeCBModel(String[] neTypeKeys) {
        if (neTypeKeys == null) {
            return;
        }

        Object objCurrentSelection = getNeTypeCBModel().getSelectedItem();
        if (neTypeCBListener != null) {
            getView().getNeTypeCB().removeActionListener(getNETypeCBListener());
        }
        getNeTypeCBModel().removeAllElements();

        ArrayList<Constant> sortedNEs = new ArrayList(neTypeKeys.length);
        for (int x = 0; x < neTypeKeys.length; x++) {
            sortedNEs.add(new Constant(neTypeKeys[x], Build.localize(neTypeKeys[x])));
        }
        Collections.sort(sortedNEs, new DefaultComparator());

        // don't add common to the list
        for (int i = 0; i < sortedNEs.size(); i++) {
            Constant constant = sortedNEs.get(i);
            if (!constant.key.equals("product.Common")) {
                getNeTypeCBModel().addElement(sortedNEs.get(i));
            }
        }

        // Before the panel is wired there is no listener, so the gateway list is filled directly
        // for the entry that addElement auto-selected. That non-null selection leaves the fallback
        // steps below with nothing to do. With a listener attached, clearing the selection makes
        // the upcoming choice count as a change, so it is broadcast.
        if (neTypeCBListener == null) {
            populateGtwyTypeCB(getSelectedNETypeKeyFromModel());
        } else {
            getNeTypeCBModel().setSelectedItem(null);
            getView().getNeTypeCB().addActionListener(getNETypeCBListener());
        }

        if (objCurrentSelection != null && sortedNEs.contains(objCurrentSelection)) {
            getNeTypeCBModel().setSelectedItem(objCurrentSelection);
        } else {
            // try to use the last used value
            if (currentlySelectedGtwyTypeKey != null && getNeTypeCBModel().getSize() > 0) {
                Iterator<PropertyList> data = LoginDataModel.getInstance().getData()
                        .iterator();
                // Stops at the first history entry whose product is in the list, because setNEType
                // ignores keys it cannot find.
                while (getNeTypeCBModel().getSelectedItem() == null && data.hasNext()) {
                    PropertyList histData = data.next();
                    String gateway = histData
                            .getStringProperty("GatewayNodeType");
                    String product = histData
                            .getStringProperty("LoginNodeType");

                    if (currentlySelectedGtwyTypeKey.equals(gateway) && product != null) {
                        setNEType(product);
                    }
                }
                if (getNeTypeCBModel().getSelectedItem() == null
                        && getNeTypeCBModel().getSize() > 0) {
                    // Takes the first product Build lists for the stored gateway; setNEType
                    // ignores it if that product is not listed.
                    setNEType(Build.getProductsThatSupportGateway(
                            currentlySelectedGtwyTypeKey).get(0).toString());
                }
            }
            if (getNeTypeCBModel().getSelectedItem() == null
                    && getNeTypeCBModel().getSize() > 0) {
                // no match found, search to see what was used last in the
                // site manager view
                PropertyList searchData = new PropertyList();
                searchData.setProperty("SiteManagerView", Boolean.toString(true));

                PropertyList lastUsed = LoginDataModel.getInstance().getHistoricalData(
                        searchData);
                if (lastUsed != null) {
                    setNEType(lastUsed.getStringProperty("LoginNodeType"));
                }
            }
            if (getNeTypeCBModel().getSelectedItem() == null) {
                if (getNeTypeCBModel().getSize() > 0) {
                    getNeTypeCBModel()
                            .setSelectedItem(getNeTypeCBModel().getElementAt(0));
                } else {
                    // With no entries there is no selection change to fire the listener, so the
                    // current, possibly null, key is broadcast directly.
                    notifyNETypeCBListeners();
                }
            }

            if (neInfoPanel != null) {
                getView().setEnabled(getView().getNeTypeCB(),
                        getNeTypeCBModel().getSize() > 0);
            }
        }
    }

    private String getSelectedGatewayTypeKeyFromModel() {
        String gtwyKey;
        if (getGtwyTypeCBModel().getSelectedItem() instanceof Constant) {
            gtwyKey = ((Constant) getGtwyTypeCBModel().getSelectedItem()).key;
        } else {
            gtwyKey = null;
        }
        return gtwyKey;

    }

    /**
     * Applies the view flag first because it decides which NE types are listed, then the NE type,
     * then the gateway, each only when present in the data. Keys that are not in the current lists
     * are ignored.
     */
    public void setLoginData(PropertyList dataList) {
        if (dataList == null) {
            return;
        }

        String value = (dataList.getStringProperty("SiteManagerView"));
        if (value != null) {
            boolean newSMView = Boolean.parseBoolean(value);
            if (currentSMView != newSMView) {
                currentSMView = newSMView;
                populateNETypeCB();
            }
        }
        value = (dataList.getStringProperty("LoginNodeType"));
        if (value != null) {
            setNEType(value);
        }

        value = (dataList.getStringProperty("GatewayNodeType"));
        if (value != null) {
            setGatewayType(value);
        }
    }

    /**
     * Includes only the keys that are non-null; the view flag is not part of the result.
     */
    public PropertyList getLoginData() {
        PropertyList dataList = new PropertyList();
        if (currentlySelectedNETypeKey != null) {
            dataList.setProperty("LoginNodeType", currentlySelectedNETypeKey);
        }
        if (currentlySelectedGtwyTypeKey != null) {
            dataList.setProperty("GatewayNodeType",
                    currentlySelectedGtwyTypeKey);
        }
        return dataList;
    }

    public boolean isDataValid() {
        return isNETypeDataValid() && isGatewayTypeDataValid();
    }

    /**
     * An empty NE list is invalid only when the combo is visible and the site manager view is on,
     * whereas the gateway list must always have entries.
     */
    protected boolean isNETypeDataValid() {
        if (getView().getNeTypeCB().isVisible() && currentSMView) {
            return getNeTypeCBModel().getSize() > 0;
        }
        return true;
    }

    protected boolean isGatewayTypeDataValid() {
        return (getGtwyTypeCBModel().getSize() > 0);
    }

    protected DefaultComboBoxModel getGtwyTypeCBModel() {
        if (gtwyTypeCBModel == null) {
            gtwyTypeCBModel = new DefaultComboBoxModel();
        }
        return gtwyTypeCBModel;
    }

    protected DefaultComboBoxModel getNeTypeCBModel() {
        if (neTypeCBModel == null) {
            neTypeCBModel = new DefaultComboBoxModel();
        }
        return neTypeCBModel;
    }

    /**
     * Selects the entry whose Constant key equals the given key; no match or null leaves the
     * selection unchanged. With the listener attached, the selection change is broadcast.
     */
    protected void setNEType(String neTypeKey) {
        if (neTypeKey == null) {
            return;
        }
        for (int i = 0; i < getNeTypeCBModel().getSize(); i++) {
            if (getNeTypeCBModel().getElementAt(i) instanceof Constant) {
                if (((Constant) getNeTypeCBModel().getElementAt(i)).key.equals(neTypeKey)) {
                    getNeTypeCBModel().setSelectedItem(getNeTypeCBModel().getElementAt(i));
                }
            }
        }
    }

    /**
     * Performs the same key lookup on the gateway list.
     */
    protected void setGatewayType(String gtwyTypeKey) {
        if (gtwyTypeKey == null) {
            return;
        }
        for (int i = 0; i < getGtwyTypeCBModel().getSize(); i++) {
            if (getGtwyTypeCBModel().getElementAt(i) instanceof Constant) {
                if (((Constant) getGtwyTypeCBModel().getElementAt(i)).key.equals(gtwyTypeKey)) {
                    getGtwyTypeCBModel().setSelectedItem(
                            getGtwyTypeCBModel().getElementAt(i));
                }
            }
        }
    }

    public void updateHistoricalData() {}
}
