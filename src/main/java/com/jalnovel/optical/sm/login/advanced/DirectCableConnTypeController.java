package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DirectCableConnTypeController implements ConnectionTypeControllerI, PropertyChangeListener, LoginResource {

    private DirectCableConnTypePanel directCablePanel;

    private ActionListener portCBListener;

    private DocumentListener portCBEditorListener;

    private ActionListener timeoutCBListener;

    private DocumentListener timeoutCBEditorListener;

    private ActionListener advancedBtnListener;

    private CommonConnectionInformationPanelController connectionInfoController;

    private DirectCableDetailsDialogController directCableDlgController;

    private DefaultComboBoxModel portCBModel;

    private DefaultComboBoxModel timeoutCBModel;

    private class ComboBoxData {

        private PropertyList data = new PropertyList();

        ComboBoxData(PropertyList myData) {
            // Copies only the keys this controller uses, so unrelated properties in a history
            // record are dropped, and keys with no value are skipped rather than stored as null.
            Iterator<String> keyIterator = getConnectionDataKeys().iterator();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String value = myData.getStringProperty(key);
                if (value != null) {
                    data.setProperty(key, value);
                }
            }
        }

        @Override
        public String toString() {
            // The combo box shows each history entry by its port, and port matching elsewhere
            // compares against this text, so it may be null when a record has no port.
            return data.getStringProperty("SerialPort");
        }

        PropertyList getPropertyList() {
            return data;
        }
    }

    private boolean supportsManualConnect = true;

    private boolean supportsTimeout = true;

    private String currentlySelectedPort;

    // Advanced settings data, cached at controller level.
    private PropertyList detailsLoginData;

    private String defaultTimeout;

    private String defaultManConnect;

    private static Hashtable<String, Integer> bitRateMap;

    private static Hashtable<String, Integer> dataBitsMap;

    private static Hashtable<String, Integer> handshakeMap;

    private static Hashtable<String, Integer> parityMap;

    private static Hashtable<String, Integer> stopBitsMap;

    static final String PORT_DEFAULT = "COM1";

    static final String BIT_RATE_DEFAULT = "9600";

    static final String DATA_BITS_DEFAULT = "8";

    static final String STOP_BITS_DEFAULT = "1";

    static final String PARITY_DEFAULT = "None";

    static final String HANDSHAKE_DEFAULT = "None";

    public DirectCableConnTypeController(boolean manConnectSupported, String timeoutDefault, String manConnectDefault) {
        supportsManualConnect = manConnectSupported;
        defaultTimeout = timeoutDefault;
        defaultManConnect = manConnectDefault;
    }

    /**
     * Sets the port on the view. If the port is in the port list it is selected in the data model, otherwise the combo box editor is set to the
     * value directly.
     * 
     * @param port
     *            the port to show; ignored if null
     */
    private void setPort(String port) {
        if (port == null) {
            return;
        }
        boolean found = false;
        // Stops at the first match, so when history holds the same port twice, the earlier entry
        // is selected.
        for (int i = 0; i < getPortCBModel().getSize() && !found; i++) {
            if (port.equals(getPortCBModel().getElementAt(i).toString())) {
                getPortCBModel().setSelectedItem(getPortCBModel().getElementAt(i));
                found = true;
            }
        }
        if (!found) {
            // Not in the list, just set the editor to the value.
            getView().getPortCB().getEditor().setItem(port);
        }
    }

    @Override
    public void setLoginData(PropertyList loginData) {
        String value = loginData.getStringProperty("SerialPort");
        if (value != null) {
            setPort(value);
        }
        value = loginData.getStringProperty("Timeout");
        if (value != null) {
            getView().getTimeoutCB().setSelectedItem(value);
        }
        value = loginData.getStringProperty("SiteManagerView");
        if (value != null) {
            // Shows or hides the manual-connect panel; the checkbox state is applied separately
            // below.
            showManualConnect(Boolean.parseBoolean(value));
        }
        value = loginData.getStringProperty("GatewayManualConnect");
        if (value != null) {
            getView().getRequiresManualConnectPanel().getManualCkB().setSelected(Boolean.parseBoolean(value));
        }
        // Updating the advanced dialog fields to reflect the login data
        getDirectCableDlgController().populateAdvancedSettingsLoginDataFromLoginData(loginData);

    }

    /**
     * Notifies the parent controller that the connection information components have changed and need revalidation.
     */
    private void notifyPortListeners() {
        String selectedPort = getSelectedPortFromView();
        // Fires only on a real change: a null and a non-null value count as different, but two
        // nulls count as the same, so repeated editor events with the same text do not trigger
        // revalidation or reload saved data.
        if ((selectedPort == null || !selectedPort.equals(currentlySelectedPort)) && (selectedPort != null || currentlySelectedPort != null)) {
            // Since we aren't firing the view change like usual in this class,
            // hook up advanced dialog controller changes here.
            currentlySelectedPort = selectedPort;
            // Saved settings are applied only when the model's selected entry is a history record
            // whose port matches the editor text; typed text or a plain default port string leaves
            // the current settings in place.
            if (getPortCBModel().getSelectedItem() instanceof ComboBoxData && getPortCBModel().getSelectedItem().toString().equals(selectedPort)) {
                setLoginData(((ComboBoxData) getPortCBModel().getSelectedItem()).getPropertyList());
            }
            handleChange();
        }
    }

    /**
     * Gets the port selected from the view. If the view is not created, accesses the data model directly.
     * 
     * @return Returns the port selected from the view.
     */
    private String getSelectedPortFromView() {
        if (directCablePanel == null) {
            if (portCBModel != null && portCBModel.getSelectedItem() != null) {
                return portCBModel.getSelectedItem().toString();
            }
            // With no view and no selection, an empty string is returned rather than null, which
            // the required-field checks treat as missing.
            return "";
        }
        // Reads the editor text rather than the model selection, so a port the user typed that is
        // not in the list is still reported.
        return getView().getPortCB().getEditor().getItem().toString();
    }

    /**
     * Gets the timeout selected from the view. If the view is not created, accesses the data model directly
     * 
     * @return Returns the timeout selected from the view.
     */
    private String getSelectedTimeoutFromView() {
        if (directCablePanel == null) {
            if (timeoutCBModel != null && timeoutCBModel.getSelectedItem() != null) {
                return timeoutCBModel.getSelectedItem().toString();
            }
            return "";
        }
        return getView().getTimeoutCB().getEditor().getItem().toString();
    }

    @Override
    public PropertyList getLoginData() {
        PropertyList loginData = new PropertyList();
        // An empty or missing port is left out rather than stored as an empty value, and
        // isDataValid then reports the data as incomplete.
        if (currentlySelectedPort == null || "".equals(currentlySelectedPort)) {
            // This is required.
        } else {
            loginData.setProperty("SerialPort", currentlySelectedPort);
        }
        if (supportsTimeout) {
            String value = getSelectedTimeoutFromView();
            if (value == null || "".equals(value)) {
                // This is required.
            } else {
                loginData.setProperty("Timeout", value);
            }
        }

        if (supportsManualConnect) {
            String value;
            // When the manual-connect panel is hidden, the value is forced to false even if the
            // checkbox was left ticked earlier.
            if (getView().getRequiresManualConnectPanel().isVisible()) {
                value = Boolean.toString(getView().getRequiresManualConnectPanel().getManualCkB().isSelected());
            } else {
                value = Boolean.toString(false);
            }
            loginData.setProperty("GatewayManualConnect", value);
            // Blocklogin always mirrors GatewayManualConnect.
            loginData.setProperty("Blocklogin", value);

        }

        // Return the details data here
        PropertyList detData = getDetailsLoginData();
        loginData.copyInto(detData);
        // The port, timeout and manual-connect values are written into the cached details list and
        // that same instance is returned, so callers share and can mutate the controller's
        // advanced-settings cache rather than a fresh copy.
        return detData;
    }

    @Override
    public List<String> getConnectionDataKeys() {
        ArrayList<String> keys = new ArrayList<String>(3);
        keys.add("SerialPort");
        if (supportsTimeout) {
            keys.add("Timeout");
        }
        if (supportsManualConnect) {
            keys.add("GatewayManualConnect");
        }
        keys.addAll(getDirectCableDlgController().getLoginDataKeys());
        return keys;
    }

    /**
     * Gets the combo box model for the ports.
     * 
     * @return Returns the combo box model for ports.
     */
    private DefaultComboBoxModel getPortCBModel() {
        if (portCBModel == null) {
            portCBModel = new DefaultComboBoxModel();
            List<PropertyList> data = connectionInfoController.getHistoricalData();
            if (data != null) {
                Iterator<PropertyList> dataIterator = data.iterator();
                while (dataIterator.hasNext()) {
                    portCBModel.addElement(new ComboBoxData(dataIterator.next()));
                }
            }

            appendDefaultPortsToComboBox();
        }
        return portCBModel;
    }

    /**
     * Appends the default COM ports that are not already listed to the port combo box.
     */
    private void appendDefaultPortsToComboBox() {
        ArrayList<String> defaultPorts = new ArrayList<String>(4);
        defaultPorts.add(bundle.getStringSafely("COMPortDefaults.COM1"));
        defaultPorts.add(bundle.getStringSafely("COMPortDefaults.COM2"));
        defaultPorts.add(bundle.getStringSafely("COMPortDefaults.COM3"));
        defaultPorts.add(bundle.getStringSafely("COMPortDefaults.COM4"));
        // Removes defaults already present, whether as history entries or strings, so each port
        // name appears at most once. For example, history holding COM2 yields COM2 followed by
        // COM1, COM3 and COM4.
        for (int i = 0; i < getPortCBModel().getSize(); i++) {
            String port = getPortCBModel().getElementAt(i).toString();
            if (defaultPorts.contains(port)) {
                defaultPorts.remove(port);
            }
        }
        for (int i = 0; i < defaultPorts.size(); i++) {
            getPortCBModel().addElement(defaultPorts.get(i));
        }
    }

    @Override
    public DirectCableConnTypePanel getView() {
        if (directCablePanel == null) {
            directCablePanel = new DirectCableConnTypePanel();
            directCablePanel.getPortCB().setModel(getPortCBModel());
            // The model is attached before this call so that currentlySelectedPort picks up the
            // initial combo selection before any listener is registered; the listeners are added
            // afterwards so this setup does not fire them.
            notifyPortListeners(); // We need to notify here so that the current selected item in the combobox is set correctly.
            directCablePanel.getPortCB().addActionListener(getPortCBListener());
            ((JTextField) directCablePanel.getPortCB().getEditor().getEditorComponent()).getDocument().addDocumentListener(getPortCBEditorListener());
            if (supportsTimeout) {
                directCablePanel.getTimeoutCB().setModel(getTimeoutCBModel());
                getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
                directCablePanel.getTimeoutCB().addActionListener(getTimeoutCBListener());
                ((JTextField) directCablePanel.getTimeoutCB().getEditor().getEditorComponent()).getDocument().addDocumentListener(getTimeoutCBEditorListener());
            } else {
                directCablePanel.setVisible(directCablePanel.getTimeoutCB(), false);
            }
            directCablePanel.getAdvancedButton().addActionListener(getAdvancedBtnListener());
            if (!supportsManualConnect) {
                directCablePanel.setVisible(directCablePanel.getRequiresManualConnectPanel(), false);
            }
        }
        return directCablePanel;
    }

    /**
     * Notifies the parent controller that the connection information components have changed and need revalidation.
     */
    private void handleChange() {
        if (connectionInfoController != null) {
            connectionInfoController.setButtonsOnChange();
        }
    }

    @Override
    public boolean isDataValid() {
        if (currentlySelectedPort == null || "".equals(currentlySelectedPort)) {
            return false;
        }
        if (supportsTimeout) {

            String value = getSelectedTimeoutFromView();
            if (value == null || "".equals(value)) {
                return false;
            }
        }
        // Every advanced key must have a non-empty value in the cached details list, or the whole
        // connection is invalid.
        Iterator<String> advancedKeys = getDirectCableDlgController().getLoginDataKeys().iterator();
        while (advancedKeys.hasNext()) {
            String data = getDetailsLoginData().getStringProperty(advancedKeys.next());
            if (data == null || data.length() == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void dispose() {
        if (directCablePanel != null) {
            if (portCBListener != null) {
                directCablePanel.getPortCB().removeActionListener(portCBListener);
                portCBListener = null;
            }
            if (portCBEditorListener != null) {
                ((JTextField) directCablePanel.getPortCB().getEditor().getEditorComponent()).getDocument().removeDocumentListener(portCBEditorListener);
                portCBEditorListener = null;
            }
            if (timeoutCBListener != null) {
                directCablePanel.getTimeoutCB().removeActionListener(timeoutCBListener);
                timeoutCBListener = null;
            }
            if (timeoutCBEditorListener != null) {
                ((JTextField) directCablePanel.getTimeoutCB().getEditor().getEditorComponent()).getDocument().removeDocumentListener(timeoutCBEditorListener);
                timeoutCBEditorListener = null;
            }
            if (portCBModel != null) {
                portCBModel.removeAllElements();
                portCBModel = null;
            }
            if (timeoutCBModel != null) {
                timeoutCBModel.removeAllElements();
                timeoutCBModel = null;
            }
            if (advancedBtnListener != null) {
                directCablePanel.getAdvancedButton().removeActionListener(advancedBtnListener);
                advancedBtnListener = null;
            }

            directCablePanel = null;
        }
        // Reset even when no view exists, so the next selection after reuse counts as a change.
        currentlySelectedPort = null;
        if (connectionInfoController != null) {
            // Unregisters from the dialog controller before dropping the reference, so property
            // changes stop arriving at this controller after disposal.
            connectionInfoController.getDialogController().removeListener("SiteManagerView", this);
            connectionInfoController = null;
        }
        if (directCableDlgController != null) {
            directCableDlgController.dispose();
            directCableDlgController = null;
        }
    }

    @Override
    public void setConnectionInfoController(CommonConnectionInformationPanelController controller) {
        connectionInfoController = controller;
        // The controller must be set before getView or getPortCBModel is called, because the port
        // model reads historical data from it.
        connectionInfoController.getDialogController().addListener("SiteManagerView", this);
    }

    @Override
    public void setProductInfo(ProductInfo[] productInfos) {
        // The Direct Cable does not display multiple discovered products.
    }

    /**
     * This method returns the login data necessary for a particular product. Each time a product is selected, this method should be called. For example, if using the RSW view in a TELICA shelf, and
     * the user selects shelf 1, all of the loginData for that shelf should be included in this PropertyList. Note that the PropertyList doesn't have to contain all of the login parameters, just the
     * ones that change when the ProductInfo is selected.
     * 
     * @param productInfo
     *            The selected product for which the PropertyList is requested. If this product has no login data, then a PropertyList with no data should be returned.
     * @return A PropertyList containing login data specific to the input ProductInfo.
     */
    @Override
    public PropertyList getLoginData(ProductInfo productInfo) {
        PropertyList loginData = new PropertyList();

        /*
         * If shelf is not empty, assign it as a login value
         */
        if (productInfo.remoteShelf != null && productInfo.remoteShelf.length() > 0) {
            loginData.setProperty("Shelf", productInfo.remoteShelf);
        }

        return loginData;

    }

    /**
     * This method returns a localized version of how the controller refers to its connection type. For example: Serial Cable, USB, LAN, etc. Since some controllers may look different depending on other
     * factors, it is up to the controller to return the localized text to differentiate different connection types.
     * 
     * @return A String representing the connection type that can be displayed to multiple users.
     */
    @Override
    public String getLocalizedConnectionType() {
        return "Direct Cable";
    }

    /**
     * Gets the listener for the port combo box.
     */
    private ActionListener getPortCBListener() {
        if (portCBListener == null) {
            portCBListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    notifyPortListeners();
                }
            };
        }
        return portCBListener;
    }

    /**
     * Gets the document listener for the port combo box
     */
    private DocumentListener getPortCBEditorListener() {
        if (portCBEditorListener == null) {
            portCBEditorListener = new ReplacingDocumentListener() {
                @Override
                public void documentChanged(DocumentEvent event) {
                    notifyPortListeners();
                }
            };
        }
        return portCBEditorListener;
    }

    /**
     * Gets the listener for the timeout combo box.
     */
    private ActionListener getTimeoutCBListener() {
        if (timeoutCBListener == null) {
            timeoutCBListener = new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    handleChange();
                }
            };
        }
        return timeoutCBListener;
    }

    /**
     * Gets the document listener for the timeout combo box.
     */
    private DocumentListener getTimeoutCBEditorListener() {
        if (timeoutCBEditorListener == null) {
            timeoutCBEditorListener = new ReplacingDocumentListener() {
                @Override
                public void documentChanged(DocumentEvent event) {
                    handleChange();
                }
            };
        }
        return timeoutCBEditorListener;
    }

    @Override
    public void setSupportsTimeout(boolean timeoutSupported) {
        // No-op when unchanged, so the combo listener is never added twice.
        if (supportsTimeout == timeoutSupported) {
            return;
        }
        supportsTimeout = timeoutSupported;
        if (supportsTimeout) {
            getView().getTimeoutCB().setModel(getTimeoutCBModel());
            getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
            getView().getTimeoutCB().addActionListener(getTimeoutCBListener());
            getView().setVisible(getView().getTimeoutCB(), true);
        } else {
            // Only the action listener is removed here; the editor document listener stays
            // attached.
            if (timeoutCBListener != null) {
                getView().getTimeoutCB().removeActionListener(getTimeoutCBListener());
                timeoutCBListener = null;
            }
            getView().setVisible(getView().getTimeoutCB(), false);
        }
    }

    /**
     * Sets the manual connect display on or off depending on what is desired and what is supported.
     * 
     * @param showManualConnect
     */
    private void showManualConnect(boolean showManualConnect) {
        // The panel is shown only when manual connect is both supported and requested; either
        // condition alone hides it.
        if (supportsManualConnect && showManualConnect) {
            getView().setVisible(getView().getRequiresManualConnectPanel(), true);
        } else {
            getView().setVisible(getView().getRequiresManualConnectPanel(), false);
        }
    }

    /*
     * This method should update the view based on the fact that the site manager connection is selected.
     */
    @Override
    public synchronized void propertyChange(PropertyChangeEvent dataChange) {
        if (dataChange.getPropertyName().equals("SiteManagerView")) {
            // A missing new value is treated as false, which hides the manual-connect panel.
            boolean isSMSession = dataChange.getNewValue() != null && Boolean.parseBoolean(dataChange.getNewValue().toString());
            showManualConnect(isSMSession);
        }
    }

    /**
     * Gets the listener for the advanced button
     */
    private ActionListener getAdvancedBtnListener() {
        if (advancedBtnListener == null) {
            advancedBtnListener = new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    handleAdvancedBtnListener();
                }

            };
        }
        return advancedBtnListener;
    }

    private void handleAdvancedBtnListener() {

        com.jalnovel.optical.sm.login.advanced.AdvancedDetailsDlg advDialog = getDirectCableDlgController().getView();
        // Centers over the parent login dialog, so connectionInfoController must have been set
        // before the button is pressed.
        WidgetUtilities.center(connectionInfoController.getDialogController().getView(), advDialog);
        getDirectCableDlgController().getView().setVisible(true);
    }

    /**
     * Gets the controller for the Advanced details dialog.
     */
    private DirectCableDetailsDialogController getDirectCableDlgController() {
        if (directCableDlgController == null) {
            directCableDlgController = new DirectCableDetailsDialogController(this);
        }
        return directCableDlgController;
    }

    /**
     * The advanced details dialog is a dialog on a controller level. Thus, when a value is returned to the view or to the logindata, the latest data must be current for that dialog.
     * 
     * @return The details login data.
     */

    PropertyList getDetailsLoginData() {
        // Computed once and then cached; a later change of port selection does not replace this
        // list, so the advanced settings stay with whichever source filled it first.
        if (detailsLoginData == null) {
            // A history entry supplies a copy of its property list as the details data, so edits
            // made through the advanced dialog and the values that getLoginData writes leave that
            // entry as it is.
            if (getPortCBModel().getSelectedItem() instanceof ComboBoxData) {
                detailsLoginData = new PropertyList();
                ((ComboBoxData) getPortCBModel().getSelectedItem()).getPropertyList().copyInto(detailsLoginData);
            }
            if (detailsLoginData == null) {
                // Used when the selection is a default port string or nothing, since those carry
                // no saved advanced settings.
                detailsLoginData = getDirectCableDlgController().getAdvancedSettingsLoginDataDefaults();
            }
        }
        return detailsLoginData;
    }

    @Override
    public com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController clone() {
        // Only the constructor settings are carried over; view, models, listeners and cached
        // details start empty in the clone, and the timeout-support flag reverts to true.
        return new DirectCableConnTypeController(supportsManualConnect, defaultTimeout, defaultManConnect);
    }

    /**
     * Gets the combo box model for the timeout.
     * 
     * @return Returns the combo box model for the timeout.
     */
    private DefaultComboBoxModel getTimeoutCBModel() {
        if (timeoutCBModel == null) {
            timeoutCBModel = new DefaultComboBoxModel();
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.5"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.10"));
            // Holds display strings from the bundle, so the default timeout selected later must
            // match one of them to appear selected in the list.
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.15"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.30"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.45"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.60"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.75"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.90"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.105"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.120"));
        }
        return timeoutCBModel;
    }

    /**
     * Gets the default timeout. This method will guarantee that the default displayed in the combo box is also the default used in the controller.
     * 
     * @return The default timeout.
     */
    private String getTimeoutDefault() {
        return defaultTimeout;
    }

    @Override
    public String getLocalizedLoginDataValue(String loginDataKey, String loginDataValue) {
        if ("GatewayManualConnect".equals(loginDataKey)) {
            if (Boolean.parseBoolean(loginDataValue)) {
                return WidgetConstantsI.YES;
            }
            return WidgetConstantsI.NO;
        } else if ("BitRate".equals(loginDataKey)) {
            // An empty value stays empty instead of being turned into a bundle key with an empty
            // suffix.
            if ("".equals(loginDataValue)) {
                return "";
            }
            return bundle.getStringSafely("BitRateDefaults." + loginDataValue);

        } else if ("DataBits".equals(loginDataKey)) {
            if ("".equals(loginDataValue)) {
                return "";
            }
            return bundle.getStringSafely("DataBitsDefaults." + loginDataValue);

        } else if ("Handshake".equals(loginDataKey)) {
            if ("".equals(loginDataValue)) {
                return "";
            }
            return bundle.getStringSafely("HandshakeDefaults." + loginDataValue);

        } else if ("Parity".equals(loginDataKey)) {
            if ("".equals(loginDataValue)) {
                return "";
            }
            return bundle.getStringSafely("ParityDefaults." + loginDataValue);

        } else if ("StopBits".equals(loginDataKey)) {
            if ("".equals(loginDataValue)) {
                return "";
            }
            return bundle.getStringSafely("StopBitsDefaults." + loginDataValue);
        }
        // Keys with no localization, such as SerialPort or Timeout, pass their value through
        // unchanged.
        return loginDataValue;

    }

    @Override
    public String getLocalizedColumnName(String loginDataKey) {
        if ("Timeout".equals(loginDataKey)) {
            return bundle.getStringSafely("TimeoutCol.Label");
        }
        if ("GatewayManualConnect".equals(loginDataKey)) {
            return bundle.getStringSafely("ManualConnectCol.Label");
        }
        if ("SerialPort".equals(loginDataKey)) {
            return bundle.getStringSafely("PortCol.Label");
        }
        if ("BitRate".equals(loginDataKey)) {
            return bundle.getStringSafely("BitRateCol.Label");
        }
        if ("DataBits".equals(loginDataKey)) {
            return bundle.getStringSafely("DataBitsCol.Label");
        }
        if ("StopBits".equals(loginDataKey)) {
            return bundle.getStringSafely("StopBitsCol.Label");
        }
        if ("Parity".equals(loginDataKey)) {
            return bundle.getStringSafely("ParityCol.Label");
        }
        if ("Handshake".equals(loginDataKey)) {
            return bundle.getStringSafely("HandshakeCol.Label");
        }
        // Unknown keys are used as their own column name.
        return loginDataKey;

    }

    @Override
    public PropertyList getConnectionDataDefaults() {
        // The port, timeout and manual-connect defaults are added onto the advanced defaults list
        // returned by the dialog controller.
        PropertyList defaults = getDirectCableDlgController().getAdvancedSettingsLoginDataDefaults();
        defaults.setProperty("SerialPort", bundle.getStringSafely("COMPortDefaults.COM1"));
        if (supportsTimeout) {
            defaults.setProperty("Timeout", defaultTimeout);
        }
        if (supportsManualConnect) {
            defaults.setProperty("GatewayManualConnect", defaultManConnect);
        }

        return defaults;
    }

    public static Hashtable<String, Integer> getBitRateMap() {
        if (bitRateMap == null) {
            bitRateMap = new Hashtable<String, Integer>();
            // Values are positions within each setting's list of choices; for example, bit rate
            // 19200 maps to 8.
            bitRateMap.put(BIT_RATE_DEFAULT, 7);
            bitRateMap.put("19200", 8);
            bitRateMap.put("38400", 9);
            bitRateMap.put("57600", 10);
            bitRateMap.put("115200", 11);
        }
        return bitRateMap;
    }

    public static Hashtable<String, Integer> getDataBitsMap() {
        if (dataBitsMap == null) {
            // Lazily filled without synchronization, so the first calls should come from one
            // thread.
            dataBitsMap = new Hashtable<String, Integer>(4);
            dataBitsMap.put("5", 0);
            dataBitsMap.put("6", 1);
            // With data bits 7 mapped to 2, the default 8 maps to 3.
            dataBitsMap.put("7", 2);
            dataBitsMap.put(DATA_BITS_DEFAULT, 3);

        }
        return dataBitsMap;
    }

    public static Hashtable<String, Integer> getHandshakeMap() {
        if (handshakeMap == null) {
            handshakeMap = new Hashtable<String, Integer>(2);
            handshakeMap.put(HANDSHAKE_DEFAULT, 0);
            handshakeMap.put("XONXOFF", 1);
            handshakeMap.put("CTSRTS", 2);
            handshakeMap.put("DSRDTR", 3);
        }
        return handshakeMap;
    }

    public static Hashtable<String, Integer> getParityMap() {
        if (parityMap == null) {
            parityMap = new Hashtable<String, Integer>(4);
            parityMap.put(PARITY_DEFAULT, 0);
            parityMap.put("Odd", 1);
            parityMap.put("Even", 2);
            parityMap.put("Mark", 3);
        }
        return parityMap;
    }

    public static Hashtable<String, Integer> getStopBitsMap() {
        if (stopBitsMap == null) {
            // Stop bits 1 maps to 0 and 2 maps to 1.
            stopBitsMap = new Hashtable<String, Integer>(2);
            stopBitsMap.put(STOP_BITS_DEFAULT, 0);
            stopBitsMap.put("2", 1);
        }
        return stopBitsMap;
    }

    @Override
    public void updateHistoricalData(List<PropertyList> historicalData) {
        if (historicalData != null) {
            // We are going to update the combo boxes with the new ones. Just remove the listeners, and then add them back in when we are done.
            String selection = getSelectedPortFromView();
            // The action listener is detached only while the model is cleared so that emptying the
            // list does not fire port-change handling; it is re-attached before the new entries
            // are added.
            getView().getPortCB().removeActionListener(getPortCBListener());
            getPortCBModel().removeAllElements();
            getView().getPortCB().addActionListener(getPortCBListener());
            Iterator<PropertyList> dataIterator = historicalData.iterator();
            while (dataIterator.hasNext()) {
                getPortCBModel().addElement(new ComboBoxData(dataIterator.next()));
            }
            appendDefaultPortsToComboBox();
            // If the previous port is not in the rebuilt list, no item is explicitly reselected
            // here.
            boolean foundSelection = false;
            for (int i = 0; i < getPortCBModel().getSize() && !foundSelection; i++) {
                if (getPortCBModel().getElementAt(i).toString().equals(selection)) {
                    getPortCBModel().setSelectedItem(getPortCBModel().getElementAt(i));
                    foundSelection = true;
                }
            }

        }
    }

    @Override
    public Component getInitialFocusComponent() {
        return null;
    }

    @Override
    public void addSshSelectionListener(String loginKey, PropertyChangeListener listener) {
        // Direct cable connection does not support SSH
    }

    @Override
    public void notifySSHListener() {
        // Direct cable connection does not support SSH
    }

}
