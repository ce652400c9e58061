/*
 * Drives the network connection part of a login panel. It lazily builds a NetworkConnTypePanel
 * with an editable hostname combo box filled from historical connection entries, a port field, and
 * optional SSH, alternate address, timeout and manual connect controls. Swing listeners on those
 * widgets lead into notifyHostnameListeners and handleChange, which load a matching history entry
 * and ask the connection info controller to refresh its buttons. setLoginData pushes a
 * PropertyList into the widgets, and getLoginData reads one back under keys such as IP, Port,
 * UseSSH and Timeout. The SSH checkbox state is also sent to registered PropertyChangeListeners.
 * setConnectionInfoController must run before the view or hostname model is first built, because
 * the model reads historical data from that controller.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.LoginRoutingInfoFilter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.FindDialogFilter;
import com.jalnovel.tnui.app.RoutingInfoModel;
import com.jalnovel.tnui.login.LoginResource;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

public class NetworkConnTypeController implements ConnectionTypeControllerI,
		PropertyChangeListener, LoginResource {
	private NetworkConnTypePanel networkPanel;
	/**
	 * Each listener field is created on first use by its getter and set back to null in dispose,
	 * so a later getView call can wire fresh ones.
	 */
	private ActionListener hostnameCBListener;
	private DocumentListener hostnameCBEditorListener;
	private ItemListener hostnameItemListener;
	private ActionListener timeoutCBListener;
	private DocumentListener timeoutCBEditorListener;
	private DocumentListener portFieldListener;
	private ItemListener useSSHCkBListener;
	private ItemListener useAltAddrCkBListener;

	/**
	 * Wraps the connection data of a historical entry for the hostname combo
	 * box. It is displayed as its IP.
	 */
	private class ComboBoxData {
		/**
		 * Holds only the keys returned by getConnectionDataKeys, so which keys are kept depends on
		 * the supports flags when the entry is built.
		 */
		private PropertyList data = new PropertyList();

		ComboBoxData(PropertyList myData) {
			// Copies each connection key with a non-null value; keys missing from myData are left
			// out instead of being stored as null.
			Iterator<String> keyIterator = getConnectionDataKeys().iterator();
			while (keyIterator.hasNext()) {
				String key = keyIterator.next();
				String value = myData.getStringProperty(key);

				if (value != null) {
					data.setProperty(key, value);
				}
			}
		}

		public String toString() {
			// The combo box shows this text, and setHostname and updateHistoricalData match
			// entries by it; it is null when the entry had no IP.
			return data.getStringProperty("IP");
		}

		PropertyList getPropertyList() {
			return data;
		}
	}

	private CommonConnectionInformationPanelController connectionInfoController = null;
	private DefaultComboBoxModel hostnameCBModel;
	private DefaultComboBoxModel timeoutCBModel;

	// Used by getView to determine whether to instantiate these view components
	private boolean supportsUseSSH = false;
	/**
	 * These flags decide which optional widgets getView wires or hides, and which keys
	 * getLoginData, getConnectionDataKeys and getConnectionDataDefaults include.
	 */
	private boolean supportsManualConnect = true;
	private boolean supportsTimeout = true;
	private boolean supportsUseAltAddr = false;

	/**
	 * The last hostname that notifyHostnameListeners accepted. getLoginData and isDataValid use it
	 * instead of the editor text.
	 */
	private String currentlySelectedHostname;
	private String defaultPort;
	private String defaultSSH;
	private String defaultManConnect;
	private String defaultTimeout;
	private String defaultSSHPort;

	/**
	 * Receives UseSSH change events. A copy-on-write list lets notification iterate over a
	 * snapshot while listeners are added or removed. It is set to null in dispose.
	 */
	private CopyOnWriteArrayList<PropertyChangeListener> loginCredentialsPanelListeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	/**
	 * The previous SSH choice, used as the old value of the next UseSSH event.
	 */
	private Boolean currrentSshSelection = false;

	/**
	 * Leaves supportsUseAltAddr at false, so the alternate address checkbox is hidden.
	 */
	public NetworkConnTypeController(boolean manConnectSupported,
			boolean useSSHSupported, String portDefault,
			String portSSHDefault, String sshDefault, String timeoutDefault,
			String manConnectDefault) {
		supportsUseSSH = useSSHSupported;
		supportsManualConnect = manConnectSupported;
		defaultPort = portDefault;
		defaultSSHPort = portSSHDefault;
		defaultSSH = sshDefault;
		defaultTimeout = timeoutDefault;
		defaultManConnect = manConnectDefault;
	}

	public NetworkConnTypeController(boolean manConnectSupported,
			boolean useSSHSupported, String portDefault,
			String portSSHDefault, String sshDefault, String timeoutDefault,
			String manConnectDefault, boolean useAltAddrSupported) {
		supportsUseSSH = useSSHSupported;
		supportsManualConnect = manConnectSupported;
		defaultPort = portDefault;
		defaultSSHPort = portSSHDefault;
		defaultSSH = sshDefault;
		defaultTimeout = timeoutDefault;
		defaultManConnect = manConnectDefault;
		supportsUseAltAddr = useAltAddrSupported;
	}

	/**
	 * Copies only the constructor arguments. The view, models, listeners and connection info
	 * controller are not copied, and supportsTimeout starts at its field's initial value of true.
	 */
	public NetworkConnTypeController clone() {
		return new NetworkConnTypeController(supportsManualConnect,
				supportsUseSSH, defaultPort, defaultSSHPort, defaultSSH,
				defaultTimeout, defaultManConnect, supportsUseAltAddr);
	}

	/**
	 * Each key is applied only when present, so a partial PropertyList leaves the other widgets
	 * untouched. Setting IP before UseSSH and Port matters, because the SSH step overwrites the
	 * port field with a default and the stored Port then replaces it.
	 */
	public void setLoginData(PropertyList loginData) {
		// Enable the hostname field so all the data can be set.
		setHostnameCBEnabled(true);
		String value = loginData.getStringProperty("IP");

		if (value != null) {
			setHostname(value);
		}

		value = loginData.getStringProperty("UseSSH");
		if (value != null) {
			// Updated before notifying so the event's old and new values match the stored choice.
			currrentSshSelection = Boolean.parseBoolean(value);
			getView().getUseSSHCkB().setSelected(currrentSshSelection);
			notifySshCheckBoxLogInListeners(currrentSshSelection);
		}

		value = loginData.getStringProperty("Port");

		if (value != null) {
			getView().getPortTF().setText(value);
		}

		value = loginData.getStringProperty("Timeout");

		if (value != null) {
			getView().getTimeoutCB().setSelectedItem(value);
		}

		value = loginData.getStringProperty("SiteManagerView");
		if (value != null) {
			// Uses the same visibility rule as propertyChange, which is still limited by
			// supportsManualConnect.
			showManualConnect(Boolean.parseBoolean(value));
		}

		value = loginData.getStringProperty("GatewayManualConnect");

		if (value != null) {
			getView().getRequiresManualConnectPanel().getManualCkB()
					.setSelected(Boolean.parseBoolean(value));
		}

	}

	/**
	 * Sets the hostname enabled state as necessary while maintaining a non-empty
	 * combo box selection.
	 * 
	 * @param enable
	 */
	private void setHostnameCBEnabled(boolean enable) {
		JComboBox hostnameCB = getView().getHostNameCB();

		// Only acts on a real change of state, so repeated calls with the same flag do nothing.
		if (!hostnameCB.isEnabled() && enable) {
			getView().setEnabled(hostnameCB, true);

			// An empty editor means nothing usable is selected, so the first model entry whose
			// value differs from "" is chosen and any "" element is removed.
			if ("".equals(getSelectedHostnameFromView())) {
				for (int i = 0; i < getHostnameCBModel().getSize(); i++) {
					if (!"".equals(getHostnameCBModel().getElementAt(i))) {
						getHostnameCBModel().setSelectedItem(
								getHostnameCBModel().getElementAt(i));
						break;
					}
				}

				getHostnameCBModel().removeElement("");
			}
		} else if (hostnameCB.isEnabled() && !enable) {
			// Clear the selection before disabling the combo box.
			setHostname("");
			getView().setEnabled(getView().getHostNameCB(), false);
		}
	}

	/**
	 * Handles a hostname change: loads the stored data of a matching history
	 * entry and lets the connection info controller update its buttons.
	 */
	private void notifyHostnameListeners() {
		// Returns early when the hostname has not changed, including the case where both are null.
		// Because the new value is stored before setLoginData runs, the nested setHostname calls
		// from setLoginData hit this check and return instead of looping.
		String selectedIp = getSelectedHostnameFromView();

		if ((selectedIp != null && selectedIp.equals(currentlySelectedHostname))
				|| (selectedIp == null && currentlySelectedHostname == null)) {
			return;
		}

		currentlySelectedHostname = selectedIp;

		// Loads stored data only when the selected item is a history entry whose text equals the
		// editor text. A hostname typed by hand only triggers handleChange.
		if (getHostnameCBModel().getSelectedItem() instanceof ComboBoxData
				&& getHostnameCBModel().getSelectedItem().toString()
						.equals(selectedIp)) {
			PropertyList updateData = ((ComboBoxData) getHostnameCBModel()
					.getSelectedItem()).getPropertyList();
			setLoginData(updateData);
		}

		handleChange();
	}

	private String getSelectedHostnameFromView() {
		// Before the panel exists, the answer comes from the model so that no view is created.
		// Afterwards, the editor text is read, which includes text typed but not yet committed as
		// a selection.
		if (networkPanel == null) {
			if (getHostnameCBModel().getSelectedItem() != null) {
				return getHostnameCBModel().getSelectedItem().toString();
			}

			return "";
		}

		return getView().getHostNameCB().getEditor().getItem().toString();
	}

	private String getSelectedTimeoutFromView() {
		// Same rule as the hostname: the model is used without a view, and the editor text is used
		// once the view exists. A missing model or selection gives "".
		if (networkPanel == null) {
			if (timeoutCBModel != null
					&& timeoutCBModel.getSelectedItem() != null) {
				return timeoutCBModel.getSelectedItem().toString();
			}

			return "";
		}

		return getView().getTimeoutCB().getEditor().getItem().toString();
	}

	public PropertyList getLoginData() {
		PropertyList loginData = new PropertyList();

		// Empty values are left out instead of being stored as "", so callers can tell absent
		// values from set ones.
		if (currentlySelectedHostname != null
				&& !"".equals(currentlySelectedHostname)) {
			loginData.setProperty("IP", currentlySelectedHostname);
		}

		String value = getView().getPortTF().getText();
		if (value != null && !"".equals(value)) {
			loginData.setProperty("Port", value);
		}

		if (supportsUseSSH) {
			value = Boolean.toString(getView().getUseSSHCkB().isSelected());
			loginData.setProperty("UseSSH", value);
			// Reading login data also notifies the SSH listeners; the port field is restored
			// afterwards so a typed port is kept.
			String typedPort = getView().getPortTF().getText();
			notifySshCheckBoxLogInListeners(getView().getUseSSHCkB()
					.isSelected());
			getView().getPortTF().setText(typedPort);
		}

		if (supportsTimeout) {
			value = getSelectedTimeoutFromView();

			if (value != null && !"".equals(value)) {
				loginData.setProperty("Timeout", value);
			}
		}

		if (supportsManualConnect) {
			// The manual connect choice only counts while its panel is
			// visible; otherwise it is saved as false.
			if (getView().getRequiresManualConnectPanel().isVisible()) {
				value = Boolean.toString(getView()
						.getRequiresManualConnectPanel().getManualCkB()
						.isSelected());
			} else {
				value = Boolean.toString(false);
			}
			loginData.setProperty("GatewayManualConnect", value);

			// also set the blocklogin parameter
			loginData.setProperty("Blocklogin", value);
		}

		return loginData;
	}

	public List<String> getConnectionDataKeys() {
		// Order is IP, Port, then UseSSH, Timeout and GatewayManualConnect as enabled. With all
		// flags on there are five keys, and the list grows past its initial capacity of three.
		ArrayList<String> keys = new ArrayList<String>(3);

		keys.add("IP");
		keys.add("Port");

		if (supportsUseSSH) {
			keys.add("UseSSH");
		}

		if (supportsTimeout) {
			keys.add("Timeout");
		}

		if (supportsManualConnect) {
			keys.add("GatewayManualConnect");
		}

		return keys;
	}

	public NetworkConnTypePanel getView() {
		// Built once. The editable hostname box gets both an action listener for selections and a
		// document listener for typing, and both lead to notifyHostnameListeners.
		if (networkPanel == null) {
			networkPanel = new NetworkConnTypePanel();
			networkPanel.getHostNameCB().setModel(getHostnameCBModel());
			networkPanel.getHostNameCB().addActionListener(
					getHostnameCBListener());
			networkPanel.getHostNameCB().setEditable(true);
			((JTextField) networkPanel.getHostNameCB().getEditor()
					.getEditorComponent()).getDocument().addDocumentListener(
					getHostnameCBEditorListener());
			networkPanel.getPortTF().getDocument().addDocumentListener(
					getPortFieldListener());

			if (supportsUseSSH) {
				networkPanel.getUseSSHCkB().addItemListener(
						getUseSSHListener());
			} else {
				networkPanel
						.setVisible(networkPanel.getUseSSHCkB(), false);
			}

			if (supportsUseAltAddr) {
				networkPanel.getUseAltAddrCkB().addItemListener(
						getUseAltAddrListener());
				// The alternate address checkbox starts selected but is enabled only while the
				// routing model reports a valid refresh. The hostname item listener reapplies the
				// checkbox choice on each selection change.
				networkPanel.setEnabled(networkPanel.getUseAltAddrCkB(),
						isRoutingModelAvailable());
				networkPanel.getUseAltAddrCkB().setSelected(true);
				networkPanel.getHostNameCB().addItemListener(
						getHostNameCBListSelectionListener());
			} else {
				networkPanel.setVisible(networkPanel
						.getUseAltAddrCkB(), false);
			}

			if (supportsTimeout) {
				networkPanel.getTimeoutCB().setModel(getTimeoutCBModel());
				// The default is selected before the action listener is attached, so setting it
				// does not call handleChange.
				getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
				networkPanel.getTimeoutCB()
						.addActionListener(getTimeoutCBListener());
				((JTextField) networkPanel.getTimeoutCB().getEditor()
						.getEditorComponent()).getDocument()
						.addDocumentListener(getTimeoutCBEditorListener());
			} else {
				networkPanel.setVisible(networkPanel
						.getTimeoutCB(), false);
			}

			if (!supportsManualConnect) {
				networkPanel.setVisible(networkPanel
						.getRequiresManualConnectPanel(), false);
			}
		}
		return networkPanel;
	}

	/**
	 * The first call dereferences connectionInfoController, so setConnectionInfoController must
	 * have been called. A null history leaves the model empty.
	 */
	private DefaultComboBoxModel getHostnameCBModel() {
		if (hostnameCBModel == null) {
			hostnameCBModel = new DefaultComboBoxModel();

			List<PropertyList> data = connectionInfoController
					.getHistoricalData();

			if (data != null) {
				Iterator<PropertyList> dataIterator = data.iterator();

				while (dataIterator.hasNext()) {
					hostnameCBModel.addElement(new ComboBoxData(dataIterator
							.next()));
				}
			}
		}

		return hostnameCBModel;
	}

	private DocumentListener getPortFieldListener() {
		if (portFieldListener == null) {
			// Any edit to the port text, whether typed or set by code such as the SSH default
			// switch, refreshes the buttons.
			portFieldListener = new ReplacingDocumentListener() {
				public void documentChanged(DocumentEvent event) {
					handleChange();
				}
			};
		}

		return portFieldListener;
	}

	/**
	 * Called to notify the controller of a change on the view so it can
	 * propagate the notification to the (external) connection info controller.
	 */
	private void handleChange() {
		if (connectionInfoController != null) {
			connectionInfoController.setButtonsOnChange();
		}
	}

	/**
	 * Gets the listener that will notify us whenever the use SSH checkbox
	 * changes state.
	 */
	private ItemListener getUseSSHListener() {
		if (useSSHCkBListener == null) {
			useSSHCkBListener = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					// Reads the state from the event source checkbox, so it reflects the state
					// after the toggle.
					boolean sshSelected = ((JCheckBox) e.getSource())
							.isSelected();
					notifySshCheckBoxLogInListeners(sshSelected);

				}
			};
		}

		return useSSHCkBListener;
	}

	/**
	 * Calls the ssh selection listener(s)
	 * 
	 */
	private void notifySshCheckBoxLogInListeners(boolean sshSelected) {

		// Overwrites whatever port was in the field. For example, checking SSH puts defaultSSHPort
		// into the field, and a port typed earlier is lost unless the caller restores it as
		// getLoginData does.
		if (sshSelected) {
			// set the port to the ssh default
			getView().getPortTF().setText(defaultSSHPort);
		} else {
			// set to regular port
			getView().getPortTF().setText(defaultPort);
		}

		// Old and new values may be equal. Listeners are called directly, so they still receive
		// the event, unlike the filtering done by PropertyChangeSupport.
		PropertyChangeEvent dataChange = new PropertyChangeEvent(this,
				"UseSSH", currrentSshSelection, sshSelected);

		Iterator<PropertyChangeListener> listeners = loginCredentialsPanelListeners != null
				? loginCredentialsPanelListeners.iterator()
				: new ArrayList<PropertyChangeListener>().iterator();

		while (listeners.hasNext()) {

			// A RuntimeException from one listener is logged and the rest are still notified.
			try {
				listeners.next().propertyChange(dataChange);
			} catch (RuntimeException ex) {
				Context.logError("NetworkConnectionTypeController could not "
						+ "notify SSh "
						+ "selection listeners");
			}

		}
		// Stored only after all listeners ran, so during the calls the old value is still the
		// previous choice.
		currrentSshSelection = sshSelected;
	}

	/**
	 * Gets the listener that will notify us whenever the use alt address
	 * checkbox changes state.
	 */
	private ItemListener getUseAltAddrListener() {
		if (useAltAddrCkBListener == null) {
			useAltAddrCkBListener = new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					if (((JCheckBox) e.getSource()).isSelected()) {
						handleAltAddrStateChange(true);
					} else {
						handleAltAddrStateChange(false);
					}
				}
			};
		}

		return useAltAddrCkBListener;
	}

	private void handleAltAddrStateChange(boolean useAltAddr) {
		// Without a valid routing refresh, the hostname is left as it is.
		if (!isRoutingModelAvailable()) {
			return;
		}
		RoutingInfoModel routingInfoModel = Context.getNavigationServicesI().getRoutingInfoModel();
		FindDialogFilter findDialogFilter = new FindDialogFilter(routingInfoModel, new LoginRoutingInfoFilter());
		Vector<ProductInfo> productInfo = routingInfoModel.getRoutingInfo(findDialogFilter);

		if (useAltAddr) {
			for (ProductInfo info : productInfo) {
				if (getSelectedHostnameFromView().equals(info.ipAddress)) {
					if (!"".equals(info.ipAddress2) && !"0.0.0.0".equals(info.ipAddress2))
						setHostname(info.ipAddress2);
				}
			}
		} else {
			for (ProductInfo info : productInfo) {
				if (getSelectedHostnameFromView().equals(info.ipAddress2)) {
					if (!"".equals(info.ipAddress) && !"0.0.0.0".equals(info.ipAddress))
						setHostname(info.ipAddress);
				}
			}
		}
	}

	public boolean isDataValid() {
		// The hostname is required only while its combo box is enabled. setProductInfo disables it
		// when several products all have addresses, and then a blank hostname still passes.
		if (getView().getHostNameCB().isEnabled()) {
			if (currentlySelectedHostname == null
					|| "".equals(currentlySelectedHostname)) {
				return false;
			}
		}

		// The port is read from the document text rather than from getLoginData, so this check has
		// no SSH side effects.
		String value = getSelectedPortFromView();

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

	private String getSelectedPortFromView() {

		try {
			return getView().getPortTF().getDocument().getText(
					0,
					getView().getPortTF().getDocument()
							.getLength());
		} catch (BadLocationException e) {

			e.printStackTrace();
			// A failed read counts as an empty port, which makes isDataValid return false.
			return "";

		}
	}

	public void dispose() {
		// Each listener is removed from its widget before the field is nulled. This lets a later
		// getView build a new panel with fresh models and listeners.
		if (networkPanel != null) {
			if (hostnameCBListener != null) {
				networkPanel.getHostNameCB().removeActionListener(
						hostnameCBListener);
				hostnameCBListener = null;
			}

			if (hostnameCBEditorListener != null) {
				((JTextField) networkPanel.getHostNameCB()
						.getEditor().getEditorComponent()).getDocument()
						.removeDocumentListener(hostnameCBEditorListener);
				hostnameCBEditorListener = null;
			}

			if (portFieldListener != null) {
				networkPanel.getPortTF().getDocument()
						.removeDocumentListener(portFieldListener);
				portFieldListener = null;
			}

			if (useSSHCkBListener != null) {
				networkPanel.getUseSSHCkB().removeItemListener(
						useSSHCkBListener);
				useSSHCkBListener = null;
			}

			if (useAltAddrCkBListener != null) {
				networkPanel.getUseAltAddrCkB().removeItemListener(
						useAltAddrCkBListener);
				useAltAddrCkBListener = null;
			}

			if (hostnameItemListener != null) {
				networkPanel.getHostNameCB().removeItemListener(hostnameItemListener);
				hostnameItemListener = null;
			}

			if (timeoutCBListener != null) {
				networkPanel.getTimeoutCB().removeActionListener(timeoutCBListener);
				timeoutCBListener = null;
			}

			if (timeoutCBEditorListener != null) {
				((JTextField) networkPanel.getTimeoutCB().getEditor()
						.getEditorComponent()).getDocument()
						.removeDocumentListener(timeoutCBEditorListener);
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

			networkPanel = null;
		}

		if (loginCredentialsPanelListeners != null) {
			Iterator<PropertyChangeListener> itr = loginCredentialsPanelListeners
					.iterator();

			while (itr.hasNext()) {
				loginCredentialsPanelListeners.remove(itr.next());
			}

			// With the list set to null, addSshSelectionListener ignores new listeners and
			// notification iterates over an empty list.
			loginCredentialsPanelListeners = null;
		}

		currentlySelectedHostname = null;
		// Unregisters the SiteManagerView listener that setConnectionInfoController added.
		if (connectionInfoController != null
				&& connectionInfoController.getDialogController() != null) {
			connectionInfoController.getDialogController().removeListener(
				"SiteManagerView", this);
		}
		connectionInfoController = null;

	}

	public void setConnectionInfoController(
			CommonConnectionInformationPanelController controller) {
		// Only the first non-null controller is accepted. Later calls are ignored until dispose
		// resets the field.
		if (connectionInfoController == null && controller != null) {
			connectionInfoController = controller;
			connectionInfoController.getDialogController()
					.addListener("SiteManagerView", this);
		}
	}

	public void setProductInfo(ProductInfo[] productInfos) {
		// No products: the hostname stays editable. One product: its address becomes the hostname,
		// with null treated as "".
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
			// Several products: if each one has a non-empty address, the single hostname box is
			// disabled. For example, two shelves with addresses give a disabled, cleared box, and
			// if one has none the box stays enabled but is emptied.
			boolean allIps = true;

			for (int i = 0; i < productInfos.length && allIps; i++) {
				if (productInfos[i].ipAddress == null
						|| productInfos[i].ipAddress.length() == 0) {
					allIps = false;
				}
			}

			if (allIps) {
				setHostnameCBEnabled(false);
			} else {
				setHostnameCBEnabled(true);
				setHostname("");
			}
		}
		// Reapplies the alternate address choice to the hostname that was just set.
		if (supportsUseAltAddr) {

			if (getView().getUseAltAddrCkB().isSelected()) {
				handleAltAddrStateChange(true);
			} else if(!getView().getUseAltAddrCkB().isSelected()) {
				handleAltAddrStateChange(false);
			}
		}
	}

	/**
	 * Finds a hostname in the combo box model and selects it. If it is not
	 * found in the combo box model, it just replaces the combo box selection
	 * with hostname (the same behaviour when a single shelf is selected).
	 * 
	 * @param hostname
	 */
	private void setHostname(String hostname) {
		if (hostname == null) {
			return;
		}

		boolean found = false;

		// Selects the first model entry whose text equals hostname. The loop stops at the first
		// match, so duplicate entries after it are never chosen.
		for (int i = 0; i < getHostnameCBModel().getSize()
				&& !found; i++) {
			if (hostname.equals(getHostnameCBModel().getElementAt(i)
					.toString())
					&& !hostname.equals(getHostnameCBModel()
							.getSelectedItem())) {
				getHostnameCBModel().setSelectedItem(
						getHostnameCBModel().getElementAt(i));
				found = true;
			}
		}

		// If no entry matches, the raw string becomes the combo box selection. This works because
		// getView makes the box editable, and it is how a hostname typed by hand or from a single
		// product is shown.
		if (!found
				&& !hostname.equals(getView().getHostNameCB()
						.getSelectedItem())) {
			getView().getHostNameCB().setSelectedItem(hostname);
		}
	}

	/**
	 * Builds login data from a product rather than from the widgets. It sets only IP and Shelf,
	 * each only when non-empty.
	 */
	public PropertyList getLoginData(ProductInfo productInfo) {
		PropertyList loginData = new PropertyList();

		if (productInfo.ipAddress != null && productInfo.ipAddress.length() > 0) {
			loginData.setProperty("IP", productInfo.ipAddress);
		}

		if (productInfo.remoteShelf != null
				&& productInfo.remoteShelf.length() > 0) {
			loginData.setProperty("Shelf", productInfo.remoteShelf);
		}

		return loginData;
	}

	public String getLocalizedConnectionType() {
		return "Network";
	}

	private ActionListener getHostnameCBListener() {
		if (hostnameCBListener == null) {
			hostnameCBListener = new ActionListener() {
				/**
				 * Invoked when a hostname combo box item is selected.
				 */
				public void actionPerformed(ActionEvent e) {
					notifyHostnameListeners();
				}
			};
		}

		return hostnameCBListener;
	}

	/**
	 * Returns a DocumentListener that will handle text changes in the
	 * hostname combo box editor.
	 */
	private DocumentListener getHostnameCBEditorListener() {
		if (hostnameCBEditorListener == null) {
			hostnameCBEditorListener = new ReplacingDocumentListener() {
				public void documentChanged(DocumentEvent event) {
					notifyHostnameListeners();
				}
			};
		}

		return hostnameCBEditorListener;
	}

	/**
	 * Returns a listener that reapplies the alternate address choice whenever
	 * the hostname combo box selection changes.
	 */
	private ItemListener getHostNameCBListSelectionListener() {
		if (hostnameItemListener == null) {
			hostnameItemListener = new ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Runs on both the deselect and select events of a selection change, so the
					// alternate address lookup may run twice for one change.
					if (getView().getUseAltAddrCkB().isSelected()) {
						handleAltAddrStateChange(true);
					} else if (!getView().getUseAltAddrCkB().isSelected()) {
						handleAltAddrStateChange(false);
					}
				}
			};

		}

		return hostnameItemListener;
	}

	/**
	 * Returns early when there is no change. Turning the timeout on wires the model, the default
	 * value and the action listener, then shows the box. Turning it off removes only the action
	 * listener and hides the box.
	 */
	public void setSupportsTimeout(boolean timeoutSupported) {
		if (supportsTimeout == timeoutSupported) {
			return;
		}

		supportsTimeout = timeoutSupported;

		if (supportsTimeout) {
			getView().getTimeoutCB().setModel(getTimeoutCBModel());
			getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
			getView().getTimeoutCB().addActionListener(
					getTimeoutCBListener());
			getView().setVisible(getView().getTimeoutCB(), true);
		} else {
			if (timeoutCBListener != null) {
				getView().getTimeoutCB().removeActionListener(
						timeoutCBListener);
				timeoutCBListener = null;
			}

			getView().setVisible(getView().getTimeoutCB(), false);
		}
	}

	private void showManualConnect(boolean showManualConnect) {
		// Visible only when the controller supports manual connect and the caller asks for it.
		getView().setVisible(getView().getRequiresManualConnectPanel(),
				supportsManualConnect && showManualConnect);
	}

	public synchronized void propertyChange(PropertyChangeEvent dataChange) {
		// Reacts only to SiteManagerView. A null or non-true new value hides the manual connect
		// panel.
		if (dataChange.getPropertyName().equals("SiteManagerView")) {
			boolean isSMSession = dataChange.getNewValue() != null
					&& Boolean.parseBoolean(dataChange.getNewValue().toString());
			showManualConnect(isSMSession);
		}
	}

	private ActionListener getTimeoutCBListener() {
		if (timeoutCBListener == null) {
			timeoutCBListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					handleChange();
				}
			};
		}

		return timeoutCBListener;
	}

	/**
	 * Returns a DocumentListener that will handle text changes in the
	 * timeout combo box editor.
	 */
	private DocumentListener getTimeoutCBEditorListener() {
		if (timeoutCBEditorListener == null) {
			timeoutCBEditorListener = new ReplacingDocumentListener() {
				public void documentChanged(DocumentEvent event) {
					handleChange();
				}
			};
		}

		return timeoutCBEditorListener;
	}

	private DefaultComboBoxModel getTimeoutCBModel() {
		if (timeoutCBModel == null) {
			timeoutCBModel = new DefaultComboBoxModel();
			// Builds the fixed list of timeout choices from bundle lookups, in the order shown.
			// The default chosen later must equal one of these strings to match an entry.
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

	public String getLocalizedLoginDataValue(String loginDataKey,
			String loginDataValue) {
		// Boolean.parseBoolean ignores case, so "TRUE" gives YES. Only a value equal to "false"
		// ignoring case gives NO, and any other value, such as null or "1", is returned unchanged.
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

	public String getLocalizedColumnName(String loginDataKey) {
		// Keys without a label here, such as Shelf, are returned as they are.
		if ("IP".equals(loginDataKey)) {
			return bundle.getStringSafely("HostnameCol.Label");
		} else if ("Port".equals(loginDataKey)) {
			return bundle.getStringSafely("PortCol.Label");
		} else if ("Timeout".equals(loginDataKey)) {
			return bundle.getStringSafely("TimeoutCol.Label");
		} else if ("GatewayManualConnect".equals(loginDataKey)) {
			return bundle.getStringSafely("ManualConnectCol.Label");
		} else if ("UseSSH".equals(loginDataKey)) {
			return bundle.getStringSafely("UseSSHCol.Label");
		}

		return loginDataKey;
	}

	public PropertyList getConnectionDataDefaults() {
		PropertyList defaults = new PropertyList();

		// The default port depends on the SSH default. For example, defaultSSH "true" selects
		// defaultSSHPort, and any other value selects defaultPort.
		defaults.setProperty("IP", "0.0.0.0");

		if (supportsUseSSH) {

			defaults.setProperty("UseSSH", defaultSSH);

			if (Boolean.parseBoolean(defaultSSH)) {
				// Set the port to the default ssh port
				defaults.setProperty("Port", defaultSSHPort);
			} else {
				// Set to regular port
				defaults.setProperty("Port", defaultPort);
			}
		} else {
			defaults.setProperty("Port", defaultPort);
		}

		if (supportsTimeout) {
			defaults.setProperty("Timeout", defaultTimeout);
		}

		if (supportsManualConnect) {
			defaults.setProperty("GatewayManualConnect",
					defaultManConnect);
		}

		return defaults;
	}

	public void updateHistoricalData(List<PropertyList> historicalData) {
		// A null list leaves the model as it is. Otherwise every entry is replaced by the new
		// history.
		if (historicalData != null) {
			// Retain the user selection, since removing items from the model
			// resets it; the action listener is detached meanwhile.
			String selection = getSelectedHostnameFromView();
			// Removing the listener while the model is rebuilt keeps removeAllElements and
			// addElement from calling notifyHostnameListeners and loading stale data.
			getView().getHostNameCB().removeActionListener(
					getHostnameCBListener());
			getHostnameCBModel().removeAllElements();

			Iterator<PropertyList> dataIterator = historicalData.iterator();

			while (dataIterator.hasNext()) {
				hostnameCBModel.addElement(new ComboBoxData(dataIterator.next()));
			}

			// Clearing the selection before the listener is reattached means the reselection below
			// counts as a change and fires the listener.
			getHostnameCBModel().setSelectedItem(null);
			getView().getHostNameCB().addActionListener(
					getHostnameCBListener());

			// Selects the entry whose text matches the earlier selection. If none matches, the
			// first entry is selected, so a non-empty history always ends with a selection.
			boolean foundSelection = false;

			for (int i = 0; i < getHostnameCBModel().getSize()
					&& !foundSelection; i++) {
				if (getHostnameCBModel().getElementAt(i).toString().equals(
						selection)) {
					getHostnameCBModel().setSelectedItem(
							getHostnameCBModel().getElementAt(i));
					foundSelection = true;
				}
			}

			if (!foundSelection && getHostnameCBModel().getSize() > 0) {
				getHostnameCBModel().setSelectedItem(
						getHostnameCBModel().getElementAt(0));
			}
		}
	}

	public Component getInitialFocusComponent() {
		// This panel just uses the default focus
		return null;
	}

	/**
	 * Checks whether the RoutingInfoModel can be refreshed. Used to determine
	 * if alt address functionality can be enabled.
	 */
	private boolean isRoutingModelAvailable() {
		// Used both to enable the alternate address checkbox and to guard every address swap.
		if (Context.getNavigationServicesI().getRoutingInfoModel()
				.refreshValid()) {
			return true;
		}
		return false;
	}

	public void addSshSelectionListener(String key, PropertyChangeListener listener) {
		// Only the UseSSH key is accepted, and duplicate listeners are ignored. Adds after dispose
		// are dropped because the list is then null.
		if ("UseSSH".equals(key) && loginCredentialsPanelListeners != null  
				&& !loginCredentialsPanelListeners.contains(listener)) {
			loginCredentialsPanelListeners.add(listener);
		}
	}
	
	public void notifySSHListener() {
		// Re-sends the stored SSH choice. Like every notification, this also resets the port field
		// to the matching default.
		notifySshCheckBoxLogInListeners(currrentSshSelection);
	}
}
