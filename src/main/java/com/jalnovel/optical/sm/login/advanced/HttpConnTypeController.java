/*
 * Connects an HttpPanel (a hostname combo box, a port field and an optional timeout combo box) to
 * PropertyList login data keyed "IP", "Port" and "Timeout", in both directions. The hostname
 * choices come from the common controller's historical data. Picking one of them loads that
 * entry's port and timeout back into the view. Every hostname, port or timeout edit ends in
 * handleChange, which asks the common controller to refresh its buttons.
 * setConnectionInfoController must run before the view or hostname model is first built, because
 * building the model reads the historical data from that controller; dispose detaches the
 * listeners and drops the view and models.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 *
 * Connection Controller for HTTP Connection Type.
 *
 */
// CHECKSTYLE:OFF
public class HttpConnTypeController
        implements ConnectionTypeControllerI, PropertyChangeListener, LoginResource {
    // CHECKSTYLE:ON
    /** The model for the Data ComboBoxes in the view. */
    private class ComboBoxData {

        private PropertyList data = new PropertyList();

        /**
         * Constructor.
         *
         * @param myData
         *            The PropertyList to store.
         */
        ComboBoxData(final PropertyList myData) {
            // Copies only the keys that getConnectionDataKeys returns, and only those with
            // non-null values. When timeouts are unsupported, a stored "Timeout" is dropped, so
            // selecting this entry later leaves the timeout field as it is.
            Iterator keyIterator = getConnectionDataKeys().iterator();
            String key;
            String value;
            while (keyIterator.hasNext()) {
                key = (String) keyIterator.next();
                value = myData.getStringProperty(key);
                if (value != null) {
                    data.setProperty(key, value);
                }
            }
        }

        /**
         * The combo box displays this IP. notifyHostnameListeners and setHostname compare the
         * editor text against it. It is null for an entry that had no "IP".
         */
        @Override
        public String toString() {
            return data.getStringProperty("IP");
        }

        PropertyList getPropertyList() {
            return data;
        }
    }

    /** Access to the HostName ComboBox data. */
    private DefaultComboBoxModel hostnameCBModel;

    /** The view. */
    private HttpPanel httpPanel;

    /** Reference to the common controller. */
    private CommonConnectionInformationPanelController connectionInfoController =
            null;

    /** Access to the Timeout ComboBox data. */
    private DefaultComboBoxModel timeoutCBModel;

    /** the Action listener for the hostname combo box. */
    private ActionListener hostnameCBListener;

    /** the listener for the hostname combo box's editor. */
    private DocumentListener hostnameCBEditorListener;

    /** the Item listener for the hostname combo box. */
    private ItemListener hostnameItemListener;

    /** the Action listener for the timeout combo box. */
    private ActionListener timeoutCBListener;

    /** the listener for the timeout combo box's editor. */
    private DocumentListener timeoutCBEditorListener;

    /** Listener on the port text field text. */
    private DocumentListener portFieldListener;

    /** does this protocol support a timeout? */
    private boolean supportsTimeout = true;

    /** the selected Hostname from the combo box. */
    private String currentlySelectedHostname;

    /** The default Port. */
    private String defaultPort;

    /** The default Timeout. */
    private String defaultTimeout;

    /** Login Credentials Panel Listeners. */
    private CopyOnWriteArrayList<PropertyChangeListener>
            loginCredentialsPanelListeners =
                    new CopyOnWriteArrayList<PropertyChangeListener>();

    /**
     * Constructor.
     *
     * @param portDefault
     *            The port default.
     * @param timeoutDefault
     *            The timeout default.
     */
    public HttpConnTypeController(final String portDefault,
            final String timeoutDefault) {
        defaultPort = portDefault;
        defaultTimeout = timeoutDefault;
    }

    @Override
    public HttpConnTypeController clone() {
        // Only the port and timeout defaults carry over. The copy has no view, models, listeners
        // or common controller, so it needs its own setConnectionInfoController call before use.
        return new HttpConnTypeController(defaultPort, defaultTimeout);
    }

    @Override
    public void setLoginData(final PropertyList loginData) {

        // Enabling first re-enables a disabled hostname box and gives it a selection before the
        // stored values go in. Each key is applied only when present, so an absent key leaves that
        // field's current value.
        setHostnameCBEnabled(true);
        String value;

        value = loginData.getStringProperty("IP");
        if (value != null) {
            setHostname(value);
        }

        value = loginData.getStringProperty("Port");
        if (value != null) {
            getView().getPortTF().setText(value);
        }

        value = loginData.getStringProperty("Timeout");
        if (value != null) {
            getView().getTimeoutCB().setSelectedItem(value);
        }

    }

    /**
     * Set the Hostname ComboBox <B>enabled</B> property.
     *
     * @param enable
     *            -- true if the comboBox should be enabled.
     */
    private void setHostnameCBEnabled(final boolean enable) {

        JComboBox hostnameCB = getView().getHostNameCB();
        // Only the two transitions act; enabling an already enabled box or disabling a disabled
        // one does nothing.
        if (!hostnameCB.isEnabled() && enable) { // going from disabled to
                                                 // enabled
            getView().setEnabled(hostnameCB, true);

            // A box re-enabled with an empty editor gets the first model entry that is not the
            // empty string. Any empty-string element is then removed from the model.
            if ("".equals(getSelectedHostnameFromView())) {
                for (int i = 0; i < getHostnameCBModel().getSize(); i++) {
                    if (!"".equals(getHostnameCBModel().getElementAt(i))) {
                        getHostnameCBModel().setSelectedItem(getHostnameCBModel().getElementAt(i));

                        break;
                    }
                }
                // Removing the empty entry if it existed before
                getHostnameCBModel().removeElement("");
            }
        } else if (hostnameCB.isEnabled() && !enable) { // going from enabled to
                                                        // disabled
            setHostname("");
            // The hostname is cleared before disabling. The editor listener then caches "", and
            // isDataValid skips the hostname check while the box is disabled.
            getView().setEnabled(getView().getHostNameCB(), false);
        }
    }

    /**
     * Call this when the hostname changes and it is necessary to notify the
     * hostnameListeners.
     */
    private void notifyHostnameListeners() {
        // Compares the live editor text with the cached hostname and returns if nothing changed.
        // This stops re-entry: setLoginData below calls setHostname, which reselects the same
        // entry and fires again, but by then the cache already matches.
        String selectedIp = getSelectedHostnameFromView();

        if (selectedIp != null && selectedIp.equals(currentlySelectedHostname)) {
            return; // the selected ip has not changed
        } else if (selectedIp == null && currentlySelectedHostname == null) {
            return;
        } else {
            currentlySelectedHostname = selectedIp;
        }

        if (getHostnameCBModel().getSelectedItem() instanceof ComboBoxData
                && getHostnameCBModel().getSelectedItem().toString().equals(selectedIp)) {

            PropertyList updateData = ((ComboBoxData) getHostnameCBModel().getSelectedItem())
                    .getPropertyList();
            setLoginData(updateData);
        }

        handleChange();
    }

    /**
     * Get the Hostname that the user has entered.
     *
     * @return The ip or an empty String if not entered.
     */
    private String getSelectedHostnameFromView() {
        // Before the view exists, this falls back to the model's selected item. After that it
        // reads the editor text, which includes typing that has not yet been committed as a
        // selection.
        if (httpPanel == null) {
            if (getHostnameCBModel().getSelectedItem() != null) {
                return getHostnameCBModel().getSelectedItem().toString();
            }
            return "";
        }
        return getView().getHostNameCB().getEditor().getItem().toString();
    }

    /**
     * Get the Timeout that the user has entered.
     *
     * @return The timeout or an empty String if not entered.
     */
    private String getSelectedTimeoutFromView() {
        if (httpPanel == null) {
            // The timeout model may not exist yet, because it is created only when timeouts are
            // supported.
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

        // Hostname
        if (currentlySelectedHostname != null && !"".equals(currentlySelectedHostname)) {
            loginData.setProperty("IP", currentlySelectedHostname);
        }

        // Port
        String value = getView().getPortTF().getText();
        if (value != null && !"".equals(value)) {
            loginData.setProperty("Port", value);
        }

        // Timeout
        if (supportsTimeout) {
            value = getSelectedTimeoutFromView();
            if (value != null && !"".equals(value)) {
                loginData.setProperty("Timeout", value);
            }
        }
        return loginData;
    }

    @Override
    public List<String> getConnectionDataKeys() {
        // Keys are listed in display order. A capacity of 3 matches the largest set, with timeout
        // included.
        ArrayList<String> keys = new ArrayList<String>(3);

        keys.add("IP");
        keys.add("Port");

        if (supportsTimeout) {
            keys.add("Timeout");
        }

        return keys;
    }

    @Override
    public HttpPanel getView() {
        // The view is built once, and the listeners attached here are the ones dispose removes.
        // The casts to JTextField rely on the combo box editor component being a text field, as
        // with Swing's default editor.
        if (httpPanel == null) {
            httpPanel = new HttpPanel();

            httpPanel.getHostNameCB().setModel(getHostnameCBModel());
            httpPanel.getHostNameCB().addActionListener(getHostnameCBListener());
            // Being editable lets users type hostnames that are not in the history. The document
            // listener added next reports every keystroke to notifyHostnameListeners.
            httpPanel.getHostNameCB().setEditable(true);
            ((JTextField) httpPanel.getHostNameCB().getEditor().getEditorComponent())
                    .getDocument().addDocumentListener(getHostnameCBEditorListener());

            httpPanel.getPortTF().getDocument().addDocumentListener(getPortFieldListener());

            if (supportsTimeout) {
                httpPanel.getTimeoutCB().setModel(getTimeoutCBModel());
                // The default timeout is selected before the action listener is attached, so this
                // initial selection does not call handleChange.
                getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
                httpPanel.getTimeoutCB().addActionListener(getTimeoutCBListener());
                ((JTextField) httpPanel.getTimeoutCB().getEditor().getEditorComponent())
                        .getDocument().addDocumentListener(getTimeoutCBEditorListener());

            } else {
                // Without timeout support, the timeout box is hidden and gets no model or
                // listeners.
                httpPanel.setVisible(httpPanel.getTimeoutCB(), false);
            }
        }
        return httpPanel;
    }

    /**
     * Get the HostName ListModel. The hostnameCBModel is for the HostName
     * ComboBox.
     *
     * @return the DefaultComboBoxModel for the HostName ComboBox
     */
    private DefaultComboBoxModel getHostnameCBModel() {
        // The model is built lazily from connectionInfoController.getHistoricalData(), so it
        // throws a NullPointerException if no controller has been set. Each history entry is
        // wrapped so that the list shows its IP.
        if (hostnameCBModel == null) {
            hostnameCBModel = new DefaultComboBoxModel();
            List<PropertyList> data = connectionInfoController.getHistoricalData();
            if (data != null) {
                Iterator dataIterator = data.iterator();
                while (dataIterator.hasNext()) {
                    hostnameCBModel.addElement(new ComboBoxData((PropertyList) dataIterator.next()));
                }
            }
        }
        return hostnameCBModel;
    }

    /**
     * Return the Listener on the Port Text Field.
     *
     * @return The listener.
     */
    private DocumentListener getPortFieldListener() {
        if (portFieldListener == null) {
            // Each port edit refreshes the buttons, so validity tracks the text as it is typed.
            portFieldListener = new ReplacingDocumentListener() {
                /**
                 * The port text has changed, notify that the document
                 * changed.
                 */
                @Override
                public void documentChanged(final DocumentEvent event) {
                    handleChange();
                }
            };
        }
        return portFieldListener;
    }

    /**
     * Set the buttons on change.
     */
    private void handleChange() {
        // The guard covers listener events that fire before a controller is set or after dispose
        // has cleared it.
        if (connectionInfoController != null) {
            connectionInfoController.setButtonsOnChange();
        }
    }

    @Override
    public boolean isDataValid() {
        String value;
        // The hostname is required only while its box is enabled; setProductInfo disables the box
        // when every product has its own IP. Port, and timeout when supported, must be non-empty.
        // Their content is not checked further.
        if (getView().getHostNameCB().isEnabled()
                && (currentlySelectedHostname == null || "".equals(currentlySelectedHostname))) {
            return false;
        }

        value = getSelectedPortFromView();
        if (value == null || "".equals(value)) {
            return false;
        }
        if (supportsTimeout) {
            value = getSelectedTimeoutFromView();
            if (value == null || "".equals(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fetch the Port entered by the user.
     *
     * @return The port text, or an empty string if it could not be read.
     */
    private String getSelectedPortFromView() {
        try {
            // The range from 0 to the document length is always in bounds. On failure, the empty
            // string makes isDataValid return false.
            return getView().getPortTF().getDocument().getText(0,
                    getView().getPortTF().getDocument().getLength());
        } catch (BadLocationException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void dispose() {

        // Removal mirrors what getView attached. Each listener field is nulled so that a later
        // getView would create fresh ones.
        if (httpPanel != null) {
            if (hostnameCBListener != null) {
                httpPanel.getHostNameCB().removeActionListener(hostnameCBListener);
                hostnameCBListener = null;
            }

            if (hostnameCBEditorListener != null) {
                ((JTextField) httpPanel.getHostNameCB().getEditor().getEditorComponent())
                        .getDocument().removeDocumentListener(hostnameCBEditorListener);
                hostnameCBEditorListener = null;
            }

            if (portFieldListener != null) {
                httpPanel.getPortTF().getDocument().removeDocumentListener(portFieldListener);
                portFieldListener = null;
            }
            if (hostnameItemListener != null) {
                httpPanel.getHostNameCB().removeItemListener(hostnameItemListener);
                hostnameItemListener = null;
            }
            if (timeoutCBListener != null) {
                httpPanel.getTimeoutCB().removeActionListener(timeoutCBListener);
                timeoutCBListener = null;
            }
            if (timeoutCBEditorListener != null) {
                ((JTextField) httpPanel.getTimeoutCB().getEditor().getEditorComponent())
                        .getDocument().removeDocumentListener(timeoutCBEditorListener);
                timeoutCBEditorListener = null;
            }

            if (hostnameCBModel != null) {
                hostnameCBModel.removeAllElements();
                hostnameCBModel = null;
            }

            if (timeoutCBModel != null) {
                timeoutCBModel.removeAllElements();
                timeoutCBModel = null;
            }

            httpPanel = null;
        }
        if (loginCredentialsPanelListeners != null) {
            // Removing while iterating is allowed here because a CopyOnWriteArrayList iterator
            // walks a snapshot.
            Iterator<PropertyChangeListener> itr = loginCredentialsPanelListeners.iterator();
            while (itr.hasNext()) {
                loginCredentialsPanelListeners.remove(itr.next());
            }
            loginCredentialsPanelListeners = null;
        }
        currentlySelectedHostname = null;
        if (connectionInfoController != null
                && connectionInfoController.getDialogController() != null) {
            // This uses the same "SiteManagerView" key under which setConnectionInfoController
            // registered this object.
            connectionInfoController.getDialogController().removeListener("SiteManagerView", this);
        }
        connectionInfoController = null;
    }

    @Override
    public void setConnectionInfoController(final CommonConnectionInformationPanelController controller) {
        // Only the first non-null controller is accepted and later calls are ignored. After
        // dispose the field is null again, so a new controller can be set.
        if (connectionInfoController == null) {
            if (controller != null) {
                this.connectionInfoController = controller;

                connectionInfoController.getDialogController().addListener("SiteManagerView", this);
            }
        }
    }

    @Override
    public void setProductInfo(final ProductInfo[] productInfos) {

        if (productInfos == null || productInfos.length == 0) {
            setHostnameCBEnabled(true);
        } else if (productInfos.length == 1) {
            String ip = productInfos[0].ipAddress;
            if (ip == null) {
                ip = "";
            }

            setHostnameCBEnabled(true);
            setHostname(ip);
        } else {
            // check to see if they are all ips
            boolean allIps = true;
            for (int i = 0; i < productInfos.length && allIps; i++) {
                if (productInfos[i].ipAddress == null || productInfos[i].ipAddress.length() == 0) {
                    allIps = false;
                }
            }
            if (allIps) { // all of them are ips
                setHostnameCBEnabled(false);
            } else { // some of them are ips and some of them are not -- offer
                // to set the ips
                setHostnameCBEnabled(true);
                setHostname("");
            }
        }
    }

    /**
     * Set the Hostname in the view.
     *
     * @param hostname
     *            The Hostname to set.
     */
    private void setHostname(final String hostname) {
        // The first history entry whose displayed IP equals the hostname is selected. If none
        // matches, the raw string is set as the combo box selection so that it appears in the
        // editable field.
        if (hostname == null) {
            return;
        }

        // see if the hostname is in the MRU
        boolean found = false;
        for (int i = 0; i < getHostnameCBModel().getSize() && !found; i++) {
            if (hostname.equals(getHostnameCBModel().getElementAt(i).toString())
                    && !hostname.equals(getHostnameCBModel().getSelectedItem())) {
                // the hostname is not already selected but is present in the
                // model
                getHostnameCBModel().setSelectedItem(getHostnameCBModel().getElementAt(i));
                found = true;
            }
        }
        if (!found) {
            // check to see if the hostname is selected
            if (!(hostname.equals(getView().getHostNameCB().getSelectedItem()))) {
                getView().getHostNameCB().setSelectedItem(hostname);
            }
        }
    }

    @Override
    public PropertyList getLoginData(final ProductInfo productInfo) {
        PropertyList loginData = new PropertyList();
        // Builds data from the product alone: IP and remote shelf, each only when non-empty. Port
        // and timeout are not included.
        if (productInfo.ipAddress != null && productInfo.ipAddress.length() > 0) {
            loginData.setProperty("IP", productInfo.ipAddress);
        }
        if (productInfo.remoteShelf != null && productInfo.remoteShelf.length() > 0) {
            loginData.setProperty("Shelf", productInfo.remoteShelf);
        }

        return loginData;
    }

    @Override
    public String getLocalizedConnectionType() {
        // This is a fixed string and is not looked up in the resource bundle.
        return "Https";
    }

    /**
     * Return the hostname combo box action listener.
     *
     * @return The new listener.
     */
    private ActionListener getHostnameCBListener() {
        if (hostnameCBListener == null) {
            hostnameCBListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // Combo box actions, such as choosing an entry or pressing Enter, go through
                    // the same change check as typing does.
                    notifyHostnameListeners();
                }
            };
        }
        return hostnameCBListener;
    }

    /**
     * Return the hostname combo box editor listener.
     *
     * @return The new listener.
     */
    private DocumentListener getHostnameCBEditorListener() {
        if (hostnameCBEditorListener == null) {
            hostnameCBEditorListener = new ReplacingDocumentListener() {
                /**
                 * the ComboBox item has changed, notify that the document
                 * changed.
                 */
                @Override
                public void documentChanged(final DocumentEvent event) {
                    // Every keystroke in the hostname editor is checked against the cached
                    // hostname.
                    notifyHostnameListeners();
                }
            };
        }
        return hostnameCBEditorListener;
    }

    @Override
    public void setSupportsTimeout(final boolean timeoutSupported) {
        // Nothing happens when the flag is unchanged. Because this calls getView, it builds the
        // view if needed. getConnectionDataKeys, getLoginData and getConnectionDataDefaults all
        // follow the new flag.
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
            // Disabling removes the action listener and nulls it so that a later enable creates a
            // new one.
            if (timeoutCBListener != null) {
                getView().getTimeoutCB().removeActionListener(timeoutCBListener);
                timeoutCBListener = null;
            }
            getView().setVisible(getView().getTimeoutCB(), false);
        }
    }

    @Override
    public synchronized void propertyChange(final PropertyChangeEvent dataChange) {
        if (dataChange.getPropertyName().equals("SiteManagerView")) {
            boolean b = false;
            if (dataChange.getNewValue() != null && Boolean.parseBoolean(dataChange.getNewValue().toString())) {
                b = true;
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void addSshSelectionListener(final String loginDataKey, final PropertyChangeListener listener) {

    }

    /** {@inheritDoc} **/
    @Override
    public void notifySSHListener() {

    }

    /**
     * Returns the Action Listener for the timeout combo box.
     *
     * @return The Listener.
     */
    private ActionListener getTimeoutCBListener() {
        if (timeoutCBListener == null) {
            timeoutCBListener = new ActionListener() {
                @Override
                public void actionPerformed(final ActionEvent event) {
                    // Timeout changes only refresh the buttons and never alter the other fields.
                    handleChange();
                }
            };
        }
        return timeoutCBListener;
    }

    /**
     * Returns the Document Listener for the timeout combo box.
     *
     * @return The Listener.
     */
    private DocumentListener getTimeoutCBEditorListener() {
        if (timeoutCBEditorListener == null) {
            timeoutCBEditorListener = new ReplacingDocumentListener() {
                /**
                 * The ComboBox item has changed, notify that the document
                 * changed.
                 */
                @Override
                public void documentChanged(final DocumentEvent event) {
                    handleChange();
                }
            };
        }
        return timeoutCBEditorListener;
    }

    /**
     * Returns the timeout combo box model.
     *
     * @return The model.
     */
    private DefaultComboBoxModel getTimeoutCBModel() {
        if (timeoutCBModel == null) {
            // Ten fixed choices are added in ascending key order. Their display text comes from
            // the resource bundle.
            timeoutCBModel = new DefaultComboBoxModel();
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.5"));
            timeoutCBModel.addElement(bundle.getStringSafely("TimeoutDefaults.10"));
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
     * Returns the timeout default.
     *
     * @return The timeout default.
     */
    private String getTimeoutDefault() {
        return defaultTimeout;
    }


    @Override
    public String getLocalizedLoginDataValue(final String loginDataKey, final String loginDataValue) {
        // For the two boolean keys, "true" in any letter case becomes YES and "false" in any case
        // becomes NO. Other values, such as "1", are returned unchanged, and so is every other
        // key's value.
        if ("GatewayManualConnect".equals(loginDataKey)
                || "UseSSH".equals(loginDataKey)) {
            if (Boolean.parseBoolean(loginDataValue)) {
                return WidgetConstantsI.YES;
            } else if (Boolean.toString(false).equalsIgnoreCase(loginDataValue)) {
                return WidgetConstantsI.NO;
            }
        }
        return loginDataValue;
    }

    @Override
    public String getLocalizedColumnName(final String loginDataKey) {
        // Known keys map to bundle labels; an unknown key is returned as its own column name.
        if ("IP".equals(loginDataKey)) {
            return bundle.getStringSafely("HostnameCol.Label");
        }
        if ("Port".equals(loginDataKey)) {
            return bundle.getStringSafely("PortCol.Label");
        }
        if ("Timeout".equals(loginDataKey)) {
            return bundle.getStringSafely("TimeoutCol.Label");
        }
        if ("GatewayManualConnect".equals(loginDataKey)) {
            return bundle.getStringSafely("ManualConnectCol.Label");
        }
        if ("UseSSH".equals(loginDataKey)) {
            return bundle.getStringSafely("UseSSHCol.Label");
        }
        return loginDataKey;
    }

    @Override
    public PropertyList getConnectionDataDefaults() {
        PropertyList defaults = new PropertyList();
        // The IP has a fixed placeholder. Port and timeout come from the constructor, with timeout
        // included only when supported.
        defaults.setProperty("IP", "0.0.0.0");
        defaults.setProperty("Port", defaultPort);
        if (supportsTimeout) {
            defaults.setProperty("Timeout", defaultTimeout);
        }
        return defaults;
    }

    @Override
    public void updateHistoricalData(final List<PropertyList> historicalData) {
        // A null list leaves the current entries and selection untouched.
        if (historicalData == null) {
            return;
        }
        // The editor text is captured before the model is cleared, so the previous hostname can be
        // reselected afterwards.
        String selection = getSelectedHostnameFromView();
        // The action listener is detached while the model is rebuilt, so clearing and refilling it
        // does not call notifyHostnameListeners for each intermediate selection.
        getView().getHostNameCB().removeActionListener(getHostnameCBListener());
        getHostnameCBModel().removeAllElements();
        Iterator dataIterator = historicalData.iterator();
        while (dataIterator.hasNext()) {
            // The field is used directly here; getHostnameCBModel above has just ensured it
            // exists.
            hostnameCBModel.addElement(new ComboBoxData((PropertyList) dataIterator.next()));
        }
        getHostnameCBModel().setSelectedItem(null);
        // With the listener back, the reselection below fires it once. It loads data only if the
        // editor text then differs from the cached hostname.
        getView().getHostNameCB().addActionListener(getHostnameCBListener());

        boolean foundSelection = false;
        for (int i = 0; i < getHostnameCBModel().getSize() && !foundSelection; i++) {
            if (getHostnameCBModel().getElementAt(i).toString().equals(selection)) {
                getHostnameCBModel().setSelectedItem(getHostnameCBModel().getElementAt(i));
                foundSelection = true;
            }
        }

        // the selection is not in the list of entries, select the first one
        if (!foundSelection && getHostnameCBModel().getSize() > 0) {
            getHostnameCBModel().setSelectedItem(getHostnameCBModel().getElementAt(0));
        }
    }

    @Override
    public Component getInitialFocusComponent() {
        // Returns null, so no component is named for initial focus.
        return null;
    }
    
}
