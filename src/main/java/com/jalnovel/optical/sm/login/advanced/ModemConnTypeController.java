/*
 * Drives the modem connection-type panel of the login dialog. It builds the panel lazily, fills
 * the telephone-number combo from the connection controller's historical entries and the timeout
 * combo from bundle strings, and turns the user's choices into a PropertyList of login data.
 * Selecting or typing a number updates currentlySelectedTelNumber; when the number matches a
 * history entry, that entry's settings are loaded back into the view, and each change asks the
 * connection controller to refresh its buttons. Advanced serial settings come from a
 * ModemDetailsDialogController and the cached detailsLoginData list, which getLoginData merges
 * with the panel values. setConnectionInfoController must run before the view or telephone model
 * is first built, and dispose detaches listeners and clears the cached state.
 */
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

public class ModemConnTypeController implements ConnectionTypeControllerI, PropertyChangeListener, LoginResource {
    /**
     * Wraps one history entry as a combo item. It keeps only those keys from getConnectionDataKeys
     * whose values are non-null, and it displays and matches by telephone number.
     */
    private class ComboBoxData {
        private PropertyList data = new PropertyList();

        /**
         * The key set reflects supportsTimeout and supportsManualConnect at construction time, so
         * entries built earlier keep the older key set.
         */
        ComboBoxData(PropertyList myData) {
            Iterator<String> i = getConnectionDataKeys().iterator();
            while (i.hasNext()) {
                String key = i.next();
                String value = myData.getStringProperty(key);
                if (value != null) {
                    data.setProperty(key, value);
                }
            }
        }

        @Override
		public String toString() {
            return data.getStringProperty("TelephoneNumber");
        }

        PropertyList getPropertyList() {
            return data;
        }

    }

    /**
     * Both flags default to true: the constructor replaces this one, and only setSupportsTimeout
     * changes the next one.
     */
    private boolean supportsManualConnect = true;
    private boolean supportsTimeout = true;

    private ModemConnTypePanel modemPanel;

    private ActionListener telNumberCBListener;
    private ActionListener timeoutCBListener;
    private DocumentListener timeoutCBEditorListener;
    private DocumentListener telNumberCBEditorListener;

    private ActionListener advancedBtnListener;
    private CommonConnectionInformationPanelController connectionInfoController;
    private ModemDetailsDialogController modemDlgController;
    private DefaultComboBoxModel telNumberCBModel;
    private DefaultComboBoxModel timeoutCBModel;

    /**
     * The last telephone text seen by notifyTelNumberListeners. getLoginData and isDataValid read
     * this field rather than the combo, so only edits that fired a listener count.
     */
    private String currentlySelectedTelNumber;
    /**
     * Filled on the first getDetailsLoginData call and reused afterwards. It can be the very list
     * held by a history entry.
     */
    private PropertyList detailsLoginData;

    private String defaultTimeout;
    private String defaultManConnect;

    private static Hashtable<String, String> dialTypeMap;
    /**
     * The init-string value that getLocalizedLoginDataValue swaps for a display label.
     */
    static final String MODEM_INIT_DEFAULT = bundle.getStringSafely("ModemDefaults.InitString.Value");
    static final String DIAL_USING_DEFAULT = "Tone";

    /**
     * timeoutDef becomes the timeout combo's initial selection and the Timeout default.
     * manConnectDef is the GatewayManualConnect default returned by getConnectionDataDefaults.
     */
    public ModemConnTypeController(boolean supportsMC, String timeoutDef, String manConnectDef) {
        supportsManualConnect = supportsMC;
        defaultTimeout = timeoutDef;
        defaultManConnect = manConnectDef;
    }

    /**
     * Given a telNumber attempts to find a match in the TelNumberCBModel, if
     * unable to find a match, puts the number into the combo box editor of the
     * modem panel
     */
    private void setTelNumber(String telNumber) {
        if (telNumber == null)
            return;
        boolean found = false;
        // Compares display text, so each entry matches by telephone number; the first match wins
        // and the loop stops.
        for (int i = 0; i < getTelNumberCBModel().getSize() && !found; i++) {
            if (telNumber.equals(getTelNumberCBModel().getElementAt(i).toString())) {
                // Changing the model's selection makes the combo fire its action listener, which
                // runs notifyTelNumberListeners.
                getTelNumberCBModel().setSelectedItem(getTelNumberCBModel().getElementAt(i));
                found = true;
            }
        }
        if (!found) {
            getView().getTelNumberCB().getEditor().setItem(telNumber);
        }
    }

    /**
     * Applies the values present in the given PropertyList to the view and
     * passes the data on to the advanced modem controller
     */
    @Override
	public void setLoginData(PropertyList loginData) {
        // Each key is applied only when present, so keys missing from the list leave the current
        // view values untouched.
        String value = loginData.getStringProperty("TelephoneNumber");
        if (value != null) {
            setTelNumber(value);
        }
        value = loginData.getStringProperty("Timeout");
        if (value != null) {
            getTimeoutCBModel().setSelectedItem(value);
        }
        value = loginData.getStringProperty("SiteManagerView");
        if (value != null) {
            showManualConnect(Boolean.parseBoolean(value));
        }
        value = loginData.getStringProperty("GatewayManualConnect");
        if (value != null) {
            getView().getRequiresManualConnectPanel().getManualCkB().setSelected(Boolean.parseBoolean(value));
        }
        // The whole list goes to the advanced controller, which picks out its own serial settings.
        getModemDetailsDialogController().populateAdvancedSettingsLoginDataFromLoginData(loginData);
    }


    /**
     * @return the currently selected Tel Number in the phoneNumberCB
     */
    private String getSelectedTelNumberFromModel() {
        // Without a built panel, this reads the model's selection, or "" if there is none. With a
        // panel, it reads the editor text, so a typed number that is not in the list also counts.
        if (modemPanel == null) {
            if (telNumberCBModel != null && telNumberCBModel.getSelectedItem() != null) {
                return telNumberCBModel.getSelectedItem().toString();
            }
            return "";
        } else {
            return getView().getTelNumberCB().getEditor().getItem().toString();
        }
    }

    /**
     * @return the currently selected timeout in the timeoutCB
     */
    private String getSelectedTimeoutFromView() {
        // Same pattern for the timeout combo: model selection when no panel exists, editor text
        // otherwise.
        if (modemPanel == null) {
            if (timeoutCBModel != null && timeoutCBModel.getSelectedItem() != null) {
                return timeoutCBModel.getSelectedItem().toString();
            }
            return "";
        } else {
            return getView().getTimeoutCB().getEditor().getItem().toString();
        }
    }

    @Override
	public PropertyList getLoginData() {

        PropertyList userData = new PropertyList();
        PropertyList loginData;
        // An empty or unset number is left out rather than written as "".
        if (currentlySelectedTelNumber != null && !"".equals(currentlySelectedTelNumber)) {
            userData.setProperty("TelephoneNumber", currentlySelectedTelNumber);
        }
        // Get them user's set Timeout
        if (supportsTimeout) {
            String value = getSelectedTimeoutFromView();
            if (value != null && !"".equals(value)) {
                userData.setProperty("Timeout", value);
            }
        }
        // Get their set ManualConnect ck/B
        if (supportsManualConnect) {

            String valueToSet;
            // Calling getView here builds the panel if needed. A hidden manual-connect panel
            // forces "false", and the same value goes under both GatewayManualConnect and
            // Blocklogin.
            if (getView().getRequiresManualConnectPanel().isVisible()) {
                valueToSet = Boolean.toString(getView().getRequiresManualConnectPanel().getManualCkB().isSelected());

            } else {
                valueToSet = Boolean.toString(false);
            }
            userData.setProperty("GatewayManualConnect", valueToSet);
            userData.setProperty("Blocklogin", valueToSet);
        }

        // The cached details list itself is what gets returned after copyInto, so callers receive
        // that object, not a fresh list.
        loginData = getDetailsLoginData();
        userData.copyInto(loginData);

        return loginData;
    }

    @Override
	public List<String> getConnectionDataKeys() {
        // Keys come in this order: TelephoneNumber, then Timeout and GatewayManualConnect when
        // supported, then the advanced dialog's keys. The capacity of 3 is only the starting size.
        List<String> connDataKeys = new ArrayList<String>(3);

        connDataKeys.add("TelephoneNumber");
        if (supportsTimeout) {
            connDataKeys.add("Timeout");
        }
        if (supportsManualConnect) {
            connDataKeys.add("GatewayManualConnect");
        }
        connDataKeys.addAll(getModemDetailsDialogController().getLoginDataKeys());

        return connDataKeys;
    }

    /**
     * @return modemPanel
     */
    @Override
	public ModemConnTypePanel getView() {
        // Built once; later calls return the same panel until dispose clears it.
        if (modemPanel == null) {
            modemPanel = new ModemConnTypePanel();

            // Action listeners catch picks from the list, and the document listeners on the editor
            // text fields catch typing.
            modemPanel.getTelNumberCB().setModel(getTelNumberCBModel());
            modemPanel.getTelNumberCB().addActionListener(getTelNumberCBListener());
            ((JTextField) modemPanel.getTelNumberCB().getEditor().getEditorComponent()).getDocument().addDocumentListener(getTelNumberCBEditorListener());

            if (supportsTimeout) {
                modemPanel.getTimeoutCB().setModel(getTimeoutCBModel());
                // The default need not be one of the listed strings, since DefaultComboBoxModel
                // accepts any object as its selection.
                getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
                modemPanel.getTimeoutCB().addActionListener(getTimeoutCBListener());
                ((JTextField) modemPanel.getTimeoutCB().getEditor().getEditorComponent()).getDocument().addDocumentListener(getTimeoutCBEditorListener());
            }
            else {
                modemPanel.setVisible(modemPanel.getTimeoutCB(), false);
            }

            modemPanel.getAdvancedButton().addActionListener(getAdvancedBtnListener());
            // Hide the manual connect option when it is not supported.
            if (!supportsManualConnect) {
                modemPanel.setVisible(modemPanel.getRequiresManualConnectPanel(), false);
            }

        }
        return modemPanel;
    }

    /**
     * Requires connectionInfoController to be set. A null history leaves the model empty.
     */
    private DefaultComboBoxModel getTelNumberCBModel() {
        if (telNumberCBModel == null) {
            telNumberCBModel = new DefaultComboBoxModel();
            List<PropertyList> data = connectionInfoController.getHistoricalData();
            if (data != null) {
                Iterator<PropertyList> i = data.iterator();
                while (i.hasNext()) {
                    telNumberCBModel.addElement(new ComboBoxData(i.next()));
                }
            }
        }
        return telNumberCBModel;
    }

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

    private DocumentListener getTimeoutCBEditorListener() {
        if (timeoutCBEditorListener == null) {
            timeoutCBEditorListener = new ReplacingDocumentListener() {
                @Override
				public void documentChanged(DocumentEvent e) {
                    handleChange();
                }
            };
        }
        return timeoutCBEditorListener;
    }

    /**
     * Skipped when no connection controller is attached, for example after dispose.
     */
    private void handleChange() {
        if (connectionInfoController != null)
            connectionInfoController.setButtonsOnChange();
    }

    @Override
	public boolean isDataValid() {
        // Valid only with a non-empty telephone number, a non-empty timeout when timeouts are
        // supported, and every advanced key present in the details list.
        if (currentlySelectedTelNumber == null || "".equals(currentlySelectedTelNumber)) {
            return false;
        }

        if (supportsTimeout) {
            String valueToCheck = getSelectedTimeoutFromView();
            if (valueToCheck == null || "".equals(valueToCheck)) {
                return false;
            }
        }

        //Check if any advanced settings are empty, exclude the ModemString b/c that can be blank
        Iterator<String> i = getModemDetailsDialogController().getLoginDataKeys().iterator();
        String key = null;
        String data = null;
        while (i.hasNext()) {
            key = i.next();
            data = getDetailsLoginData().getStringProperty(key);
            // A missing key always fails. An empty value fails except for ModemString: ModemString
            // "" passes, while BitRate "" returns false.
            if (data == null || (data.length() == 0 && !"ModemString".equals(key))) {
                return false;
            }
        }
        return true;
    }

    @Override
	public void dispose() {
        // Listeners and models are dropped only when the panel was built. Nulling the models makes
        // the next getView rebuild them from scratch.
        if (modemPanel != null) {
            if (telNumberCBListener != null) {
                modemPanel.getTelNumberCB().removeActionListener(telNumberCBListener);
                telNumberCBListener = null;
            }
            if (timeoutCBListener != null) {
                modemPanel.getTimeoutCB().removeActionListener(timeoutCBListener);
                timeoutCBListener = null;
            }
            if (timeoutCBEditorListener != null) {
                ((JTextField) modemPanel.getTimeoutCB().getEditor().getEditorComponent()).getDocument().removeDocumentListener(timeoutCBEditorListener);
                timeoutCBEditorListener = null;
            }

            if (telNumberCBEditorListener != null) {
                ((JTextField) modemPanel.getTelNumberCB().getEditor().getEditorComponent()).getDocument().removeDocumentListener(telNumberCBEditorListener);
                telNumberCBEditorListener = null;
            }
            if (telNumberCBModel != null) {
                telNumberCBModel.removeAllElements();
                telNumberCBModel = null;
            }
            if (timeoutCBModel != null) {
                timeoutCBModel.removeAllElements();
                timeoutCBModel = null;
            }

            if (advancedBtnListener != null) {
                modemPanel.getAdvancedButton().removeActionListener(advancedBtnListener);
                advancedBtnListener = null;
            }
            modemPanel = null;
        }

        if (modemDlgController != null) {
            modemDlgController.dispose();
            modemDlgController = null;
        }

        currentlySelectedTelNumber = null;

        // Remove site manager view listener
        if (connectionInfoController != null && connectionInfoController.getDialogController() != null) {
            connectionInfoController.getDialogController().removeListener("SiteManagerView", this);
        }
        connectionInfoController = null;
    }

    @Override
	public void setConnectionInfoController(CommonConnectionInformationPanelController controller) {
        // Registers for SiteManagerView changes. The controller and its dialog controller must
        // both be non-null.
        connectionInfoController = controller;
        connectionInfoController.getDialogController().addListener("SiteManagerView", this);
    }

    @Override
	public void setProductInfo(ProductInfo[] _prodInfo) {
    // Ignored in modem view
    }

    @Override
	public PropertyList getLoginData(ProductInfo prodInfo) {
        // Only the remote shelf is returned. A null or empty shelf yields an empty list.
        PropertyList temp;
        // Only the remote shelf is passed on
        temp = new PropertyList();
        if (prodInfo.remoteShelf != null && prodInfo.remoteShelf.length() > 0) {
            temp.setProperty("Shelf", prodInfo.remoteShelf);
        }
        return temp;
    }

    @Override
	public String getLocalizedConnectionType() {
        return "Modem";
    }

    /**
     * @return Returns the telNumberCBListener.
     */
    private ActionListener getTelNumberCBListener() {
        if (telNumberCBListener == null) {
            telNumberCBListener = new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                    // Both the list pick and the editor typing funnel into
                    // notifyTelNumberListeners.
                    notifyTelNumberListeners();
                }
            };
        }
        return telNumberCBListener;
    }

    /**
     * @return Returns the telNumberCBEditorListener.
     */
    private DocumentListener getTelNumberCBEditorListener() {
        if (telNumberCBEditorListener == null) {
            telNumberCBEditorListener = new ReplacingDocumentListener() {
                @Override
				public void documentChanged(DocumentEvent e) {
                    notifyTelNumberListeners();
                }
            };
        }
        return telNumberCBEditorListener;
    }

    @Override
	public void setSupportsTimeout(boolean value) {
        // Does nothing when the value is unchanged. Otherwise it builds the view if needed, then
        // either reattaches the model, default selection and action listener and shows the combo,
        // or removes the action listener and hides the combo.
        if (supportsTimeout == value) {
            return;
        }

        supportsTimeout = value;
        if (supportsTimeout) {
            getView().getTimeoutCB().setModel(getTimeoutCBModel());
            getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
            getView().getTimeoutCB().addActionListener(getTimeoutCBListener());
            getView().setVisible(getView().getTimeoutCB(), true);
        }
        else {
            if (timeoutCBListener != null) {
                getView().getTimeoutCB().removeActionListener(timeoutCBListener);
                timeoutCBListener = null;
            }
            getView().setVisible(getView().getTimeoutCB(), false);
        }
    }

    /**
     * @see com.jalnovel.optical.sm.login.advanced.ModemConnTypeController#supportsManualConnect
     * @param value
     */
    private void showManualConnect(boolean value) {
        // The panel is visible only when manual connect is supported and the caller asks for it.
        getView().setVisible(getView().getRequiresManualConnectPanel(), (supportsManualConnect && value == true));
    }

    /**
     * Handles DialogController BPs
     */
    @Override
	public synchronized void propertyChange(PropertyChangeEvent evt) {
        if ("SiteManagerView".equals(evt.getPropertyName())) {
            // A null new value becomes "", and parseBoolean yields true only for "true" in any
            // case, so anything else hides the panel.
            boolean value = Boolean.parseBoolean(evt.getNewValue() == null ? "" : evt.getNewValue().toString());
            showManualConnect(value);
        }
    }

    /**
     * @return Returns the advancedBtnListener.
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
        AdvancedDetailsDlg myModemDlg = getModemDetailsDialogController().getView();
        // Centers the advanced dialog over the login dialog's view before showing it.
        WidgetUtilities.center(connectionInfoController.getDialogController().getView(), myModemDlg);
        myModemDlg.setVisible(true);
    }

    /**
     * @return modemDlgController
     */
    private ModemDetailsDialogController getModemDetailsDialogController() {
        if (modemDlgController == null) {
            modemDlgController = new ModemDetailsDialogController(this);
        }
        return modemDlgController;
    }

    /**
     * @return detailsLoginData
     */
    PropertyList getDetailsLoginData() {
        // The first call takes the selected history entry's own list when the selection is a
        // ComboBoxData, otherwise the advanced defaults. The result stays cached even if the
        // selection changes later.
        if (detailsLoginData == null) {

            if (getTelNumberCBModel().getSelectedItem() instanceof ComboBoxData) {
                detailsLoginData = ((ComboBoxData) getTelNumberCBModel().getSelectedItem()).getPropertyList();
            }

            // If this is still null
            if (detailsLoginData == null) {
                detailsLoginData = getModemDetailsDialogController().getAdvancedSettingsLoginDataDefaults();
            }

        }
        return detailsLoginData;
    }

    @Override
    public ModemConnTypeController clone() {
        // The copy carries only the constructor settings. supportsTimeout, the panel, the
        // listeners and the sub-controllers start fresh.
        return new ModemConnTypeController(supportsManualConnect, defaultTimeout, defaultManConnect);
    }

    private DefaultComboBoxModel getTimeoutCBModel() {
        if (timeoutCBModel == null) {
            timeoutCBModel = new DefaultComboBoxModel();
            // Ten fixed entries in this order, each read from a bundle key with the suffix 5
            // through 120.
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

    private String getTimeoutDefault() {
        return defaultTimeout;
    }

    /**
     * Gets the localized display text for a login data value
     */
    @Override
	public String getLocalizedLoginDataValue(String key, String value) {
        // Serial settings append the value to a key prefix: key "Parity" with value "Even" looks
        // up "ParityDefaults.Even". An empty value returns "" without a lookup.
        if ("GatewayManualConnect".equals(key)) {
            return Boolean.parseBoolean(value) ? WidgetConstantsI.YES : WidgetConstantsI.NO;
        }
        else if ("BitRate".equals(key)) {
            if ("".equals(value)) {
                return "";
            }
            return bundle.getStringSafely("BitRateDefaults." + value);
        }
        else if ("DataBits".equals(key)) {
            if ("".equals(value)) {
                return "";
            }
            return bundle.getStringSafely("DataBitsDefaults." + value);
        }
        else if ("Handshake".equals(key)) {
            if ("".equals(value)) {
                return "";
            }
            return bundle.getStringSafely("HandshakeDefaults." + value);
        }
        else if ("Parity".equals(key)) {
            if ("".equals(value)) {
                return "";
            }
            return bundle.getStringSafely("ParityDefaults." + value);
        }
        else if ("StopBits".equals(key)) {
            if ("".equals(value)) {
                return "";
            }
            return bundle.getStringSafely("StopBitsDefaults." + value);
        }
        else if ("DialType".equals(key)) {
            if ("".equals(value)) {
                return "";
            }
            return bundle.getStringSafely("ModemDefaults.DialType." + value);
        }
        else if ("ModemString".equals(key) && MODEM_INIT_DEFAULT.equals(value)) {
            return bundle.getStringSafely("ModemDefaults.InitString");
        }
        return value;
    }

    /**
     * Gets the localized column data for this Modem controller
     */
    @Override
	public String getLocalizedColumnName(String key) {
        if ("Timeout".equals(key)) {
            return bundle.getStringSafely("TimeoutCol.Label");
        }
        else if ("GatewayManualConnect".equals(key)) {
            return bundle.getStringSafely("ManualConnectCol.Label");
        }
        else if ("TelephoneNumber".equals(key)) {
            return bundle.getStringSafely("TelephoneNumberCol.Label");
        }
        else if ("ModemString".equals(key)) {
            return bundle.getStringSafely("ModemInitCol.Label");
        }
        else if ("DialType".equals(key)) {
            return bundle.getStringSafely("DialUsingCol.Label");
        }
        else if ("SerialPort".equals(key)) {
            return bundle.getStringSafely("PortCol.Label");
        }
        else if ("BitRate".equals(key)) {
            return bundle.getStringSafely("BitRateCol.Label");
        }
        else if ("DataBits".equals(key)) {
            return bundle.getStringSafely("DataBitsCol.Label");
        }
        else if ("StopBits".equals(key)) {
            return bundle.getStringSafely("StopBitsCol.Label");
        }
        else if ("Parity".equals(key)) {
            return bundle.getStringSafely("ParityCol.Label");
        }
        else if ("Handshake".equals(key)) {
            return bundle.getStringSafely("HandshakeCol.Label");
        }
        // Unknown keys fall back to the key itself as the column name.
        return key;
    }

    @Override
	public PropertyList getConnectionDataDefaults() {
        // Starts from the advanced defaults, then adds the bundle's telephone number and, when
        // supported, the timeout and manual-connect defaults.
        PropertyList pl = getModemDetailsDialogController().getAdvancedSettingsLoginDataDefaults();
        pl.setProperty("TelephoneNumber", bundle.getStringSafely("ModemDefaults.TelNumber"));
        if (supportsTimeout) {
            pl.setProperty("Timeout", defaultTimeout);
        }
        if (supportsManualConnect) {
            pl.setProperty("GatewayManualConnect", defaultManConnect);
        }
        return pl;
    }
    
	public static Hashtable<String, String> getDialTypeMap() {
		// Built on the first call, mapping "Tone" to "DT" and "Pulse" to "DP"; later calls return
		// the same table.
		if(dialTypeMap == null) {
			dialTypeMap = new Hashtable<String, String>(2);
			dialTypeMap.put("Tone", "DT");
			dialTypeMap.put("Pulse", "DP");
		}
		return dialTypeMap;
	}

	@Override
	public Component getInitialFocusComponent() {
		return null;
	}

	@Override
	public void addSshSelectionListener(String id, PropertyChangeListener l) {
		
	}

	@Override
	public void notifySSHListener() {
		
	}

	@Override
	public void updateHistoricalData(List<PropertyList> data) {
		// A null list leaves the model and selection untouched.
		if (data != null)
        {
			// Records the current number before clearing, so the same entry can be reselected once
			// the list is rebuilt.
			String previouslySelectedTelNumber = getSelectedTelNumberFromModel();
			// Detaching the listener keeps removeAllElements from reporting an empty selection as
			// a number change.
			getView().getTelNumberCB().removeActionListener(getTelNumberCBListener());
			getTelNumberCBModel().removeAllElements();
			// Reattached before refilling. Adding to an empty DefaultComboBoxModel selects the
			// first element, which the listener then sees.
			getView().getTelNumberCB().addActionListener(getTelNumberCBListener());
			
            Iterator<PropertyList> i = data.iterator();
            while (i.hasNext())
            {
				getTelNumberCBModel().addElement(new ComboBoxData(i.next()));
			}

            boolean foundSelection = false;
            // Reselects the entry whose number equals the old text. If none matches, the first
            // added entry stays selected.
            for (int index = 0; index < getTelNumberCBModel().getSize() && !foundSelection; index++)
            {
                if (getTelNumberCBModel().getElementAt(index).toString().equals(previouslySelectedTelNumber))
                {
                    getTelNumberCBModel().setSelectedItem(getTelNumberCBModel().getElementAt(index));
                    foundSelection = true;
                }
            }
            
        }
		
		
	}
	

	private void notifyTelNumberListeners()
    {
        String comboText = getSelectedTelNumberFromModel();
        // Returns early when the text is unchanged. This also ends the cycle where setLoginData
        // reselects the same number and fires the listener again.
        if (comboText != null && comboText.equals(currentlySelectedTelNumber)
                || (comboText == null && currentlySelectedTelNumber == null))
        {
            return;
        }
        
        currentlySelectedTelNumber = comboText;
        Object selectedItem = getTelNumberCBModel().getSelectedItem();
        
        // An entry's settings are loaded only when the selected item's number equals the text, so
        // typed text that differs from the selection changes only the number.
        if (selectedItem instanceof ComboBoxData
                && selectedItem.toString().equals(comboText))
        {
            setLoginData(((ComboBoxData) selectedItem).getPropertyList());
        }
        // Each real change, loaded or typed, refreshes the connection controller's buttons.
        handleChange();
    }

}
