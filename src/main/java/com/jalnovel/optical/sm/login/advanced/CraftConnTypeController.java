/*
 * Drives a Swing panel for entering craft-connection login data (hostname, port, optional SSH,
 * timeout and manual-connect flags) and turns it into, or fills it from, a PropertyList. The panel
 * and its combo-box models are built lazily on first use, and listeners on the hostname combo,
 * port field and timeout combo call back into this controller. When a stored hostname entry is
 * chosen, its saved values are pushed back into the other fields. Each change then asks the
 * connection-information controller to refresh its buttons. SSH toggles are forwarded to
 * registered listeners, and dispose detaches everything so the controller can be rebuilt later.
 */
package com.jalnovel.optical.sm.login.advanced;

import com.jalnovel.common.widgets.WidgetConstantsI;
import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.tnui.app.Context;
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
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

/**
 * 
 * Responsibilities include: - managing the craft panel itself, as well as data
 * structures surrounding the panel's content - collecting data into PropertyList
 * format to be passed to the Login Manager as the login information for craft
 * connections - responding to changes in equipment selection. The controller may
 * use these notifications to re-draw itself with the IP fields etc. filled in
 * 
 */
public class CraftConnTypeController implements ConnectionTypeControllerI,
		PropertyChangeListener, LoginResource {
	/**
	 * This class is used to get specific data out of the PropertyList. Rather
	 * than putting the full PropertyList in the combo box and causing weird
	 * coordination errors, this class acts as an object to translate the
	 * PropertyList appropriately
	 * 
	 */
	private class ComboBoxData {
		/**
		 * Holds only the keys returned by getConnectionDataKeys at construction time, so entries
		 * carry no data for features this controller does not support.
		 */
		private PropertyList data;

		/**
		 * Only constructor for this class
		 * 
		 * @param myData
		 */
		ComboBoxData(PropertyList myData) {
			// Copies key by key and skips null values, so a history entry missing a key simply
			// leaves it unset instead of storing null.
			this.data = new PropertyList();
			for (Iterator<String> it = 
				getConnectionDataKeys().iterator(); it.hasNext();) {
				String key = it.next();
				String value = myData.getStringProperty(key);
				if (value != null) {
					this.data.setProperty(key, value);
				}
			}
		}

		@Override
		public String toString() {
			// The combo box shows this text and setHostname matches against it, so two entries are
			// told apart only by their IP value.
			return this.data.getStringProperty(PropertyKeys.IP);
		}

		PropertyList getPropertyList() {
			return this.data;
		}

	}

	/**
	 * Created on the first getView call and reset to null by dispose; several helpers read the
	 * models directly while this is still null.
	 */
	private CraftConnTypePanel craftPanel;

	/**
	 * Accepted once through setConnectionInfoController; it supplies the historical data used to
	 * fill the hostname combo and is notified through handleChange.
	 */
	private CommonConnectionInformationPanelController connectionInfoController = null;

	// Model for the host-name combo box. This
	// model will be set as the hostnames CB model.
	private DefaultComboBoxModel hostnameCBModel;
	/**
	 * The listener fields below are created lazily and kept so dispose can remove exactly the
	 * instances that were added.
	 */
	private ActionListener hostnameCBListener;
	private DocumentListener hostnameCBEditorListener;
	private boolean supportsUseSSH = false;
	private boolean supportsManualConnect = true;
	private boolean supportsTimeout = true;
	/**
	 * Last hostname text passed on by notifyHostnameListeners; getLoginData and isDataValid read
	 * this value rather than the combo box.
	 */
	private String currentlySelectedHostname;
	private String defaultPort;
	private String defaultSSH;
	private String defaultManConnect;
	private String defaultTimeout;
	private String defaultSSHPort;
	private String defaultIP;
	private ActionListener timeoutCBListener;
	private DocumentListener timeoutCBEditorListener;
	/**
	 * Upper bound on how many entries the default-address helper will fill the hostname list up
	 * to.
	 */
	private final int MAXIP = 5;
	/**
	 * Copy-on-write, so listeners can be added or removed while a notification loop is iterating;
	 * set to null by dispose.
	 */
	private CopyOnWriteArrayList<PropertyChangeListener> loginCredentialsPanelListeners;

	/**
	 * 
	 * @param manConnectSupported
	 * @param useSSHSupported
	 * @param portDefault
	 * @param portSSHDefault
	 * @param sshDefault
	 * @param timeoutDefault
	 * @param manConnectDefault
	 */
	public CraftConnTypeController(boolean manConnectSupported,
			boolean useSSHSupported, String portDefault,
			String portSSHDefault, String sshDefault, String timeoutDefault,
			String manConnectDefault) {
		// Only the listener list is created here; the panel and models wait until the view or a
		// model is first requested.
		this.loginCredentialsPanelListeners = new CopyOnWriteArrayList<PropertyChangeListener>();
		this.supportsUseSSH = useSSHSupported;
		this.supportsManualConnect = manConnectSupported;
		this.defaultPort = portDefault;
		this.defaultSSHPort = portSSHDefault;
		this.defaultSSH = sshDefault;
		this.defaultTimeout = timeoutDefault;
		this.defaultManConnect = manConnectDefault;
	}

	@Override
	public CraftConnTypeController clone() {
		// Builds a new instance from the constructor arguments only, so the copy starts with no
		// panel, models, controller or listeners, and supportsTimeout returns to its initial true.
		return new CraftConnTypeController(this.supportsManualConnect,
				this.supportsUseSSH,
				this.defaultPort, this.defaultSSHPort, this.defaultSSH,
				this.defaultTimeout, this.defaultManConnect);
	}

	@Override
	public void setLoginData(PropertyList loginData) {
		// Enabling first also moves an empty selection onto the first non-empty entry before the
		// incoming IP is applied.
		setHostnameCBEnabled(true);
		String value = loginData.getStringProperty(PropertyKeys.IP);
		if (value != null) {
			setHostname(value);
		}

		value = loginData.getStringProperty(PropertyKeys.USE_SSH);
		if (value != null) {
			currrentSshSelection = Boolean.parseBoolean(value);
			// Setting the box fires the SSH item listener, and the explicit call below notifies as
			// well; either way the port field is reset to the SSH or plain default port.
			getView().getUseSSHCkB().setSelected(currrentSshSelection);
			notifySshCheckBoxLogInListeners(currrentSshSelection);
		}
		// The port is applied after the SSH step on purpose, so a stored port overrides the
		// default port that the SSH notification just wrote.
		value = loginData.getStringProperty(PropertyKeys.PORT);
		if (value != null) {
			getView().getPortTF().setText(value);
		}
		value = loginData.getStringProperty(PropertyKeys.TIMEOUT);
		if (value != null) {
			getView().getTimeoutCB().setSelectedItem(value);
		}
		value = loginData.getStringProperty(PropertyKeys.SM_SESSION);
		if (value != null) {
			// Passes through showManualConnect, so the panel still stays hidden when manual
			// connect is unsupported.
			showManualConnect(Boolean.parseBoolean(value));
		}
		value = loginData
				.getStringProperty(PropertyKeys.GATEWAY_AUTOMATIC_CONNECT);
		if (value != null) {
			getView()
					.getRequiresManualConnectPanel()
					.getManualCkB()
					.setSelected(Boolean.parseBoolean(value));
		}
	}

	/**
	 * Only real state changes act: enabling an already enabled box or disabling a disabled one
	 * does nothing.
	 */
	private void setHostnameCBEnabled(boolean enable) {
		JComboBox hostnameCB = getView().getHostNameCB();
		if (!hostnameCB.isEnabled() && enable) {
			getView().setEnabled(hostnameCB, true);
			// An empty editor after enabling is replaced by the first non-empty entry, and any
			// empty-string element is then dropped from the list.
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
			// The hostname is cleared before the box is disabled, so getLoginData and isDataValid
			// see no stale hostname while the box is off.
			setHostname("");
			getView().setEnabled(getView().getHostNameCB(), false);
		}
	}

	/**
	 * Runs from both the combo action listener and the editor document listener, so it fires for
	 * list picks and for typing alike.
	 */
	private void notifyHostnameListeners() {
		String selectedIp = getSelectedHostnameFromView();
		// only propagate if the new value is different than the current value
		if (((selectedIp != null) && (selectedIp.equals(this.currentlySelectedHostname)))
				|| ((selectedIp == null) && (this.currentlySelectedHostname == null))
		) {
			return;
		}
		// Recorded before setLoginData runs, because that call selects the hostname again; the
		// repeated event then stops at the equality check above instead of reapplying the data.
		this.currentlySelectedHostname = selectedIp;

		// Stored values are applied only when the selected item is a history entry whose IP
		// matches the editor text; for example, typing a new address that matches no entry changes
		// the hostname alone.
		if ((getHostnameCBModel().getSelectedItem() instanceof ComboBoxData)
				&& (getHostnameCBModel().getSelectedItem().toString()
						.equals(selectedIp))) {
			PropertyList updateData = ((ComboBoxData) getHostnameCBModel()
					.getSelectedItem()).getPropertyList();
			setLoginData(updateData);
		}
		handleChange();

	}

	/**
	 * Before the panel exists this falls back to the model's selection, or "" when nothing is
	 * selected; afterwards it reads the editor, which includes text typed but not yet committed.
	 */
	private String getSelectedHostnameFromView() {
		if (this.craftPanel == null) {
			if (getHostnameCBModel().getSelectedItem() != null) {
				return getHostnameCBModel().getSelectedItem().toString();
			}
			return "";
		}
		return getView().getHostNameCB().getEditor().getItem()
				.toString();
	}

	/**
	 * Same pattern as the hostname reader; with no panel and no timeout model yet, the result is
	 * "".
	 */
	private String getSelectedTimeoutFromView() {
		if (this.craftPanel == null) {
			if ((this.timeoutCBModel != null)
					&&
					(this.timeoutCBModel.getSelectedItem() != null)) {
				return this.timeoutCBModel.getSelectedItem().toString();
			}
			return "";
		}
		return getView().getTimeoutCB().getEditor()
				.getItem().toString();
	}

	@Override
	public PropertyList getLoginData() {
		PropertyList loginData = new PropertyList();

		// The hostname comes from the cached value kept by notifyHostnameListeners, not from the
		// combo box, and an empty hostname is left out.
		if ((this.currentlySelectedHostname != null) && (!"".equals(this.currentlySelectedHostname))) {
			loginData.setProperty(PropertyKeys.IP, this.currentlySelectedHostname);
		}
		String value = getView().getPortTF().getText();
		if ((value != null) && (!"".equals(value))) {
			loginData.setProperty(PropertyKeys.PORT, value);
		}
		if (this.supportsUseSSH) {
			value = Boolean.toString(getView().getUseSSHCkB().isSelected());
			loginData.setProperty(PropertyKeys.USE_SSH, value);
			// The SSH notification below overwrites the port field with a default, so the typed
			// port is saved first and restored afterwards; the PORT value above was already read.
			String typedPort = getView().getPortTF().getText();
			notifySshCheckBoxLogInListeners(getView().getUseSSHCkB().isSelected());
			getView().getPortTF().setText(typedPort);
		}
		if (this.supportsTimeout) {
			value = getSelectedTimeoutFromView();
			if ((value != null) && (!"".equals(value))) {
				loginData.setProperty(PropertyKeys.TIMEOUT, value);
			}
		}
		if (this.supportsManualConnect) {
			// A hidden manual-connect panel counts as false whatever its check box holds.
			if (getView().getRequiresManualConnectPanel().isVisible()) {
				value = Boolean.toString(getView()
						.getRequiresManualConnectPanel()
						.getManualCkB().isSelected());
			} else {
				value = Boolean.toString(false);
			}
			// set both the manual connect and the block login property
			loginData.setProperty(PropertyKeys.GATEWAY_AUTOMATIC_CONNECT, value);
			// The same flag is written under both the manual-connect key and the block-login key.
			loginData.setProperty(PropertyKeys.BLOCK_LOGIN, value);
		}
		return loginData;
	}

	@Override
	public List<String> getConnectionDataKeys() {
		// Order is fixed as IP, then PORT, then the optional keys in the order SSH, timeout,
		// manual connect; the list grows past its initial capacity when all three are supported.
		ArrayList<String> keys = new ArrayList<String>(3);
		keys.add(PropertyKeys.IP);
		keys.add(PropertyKeys.PORT);
		if (this.supportsUseSSH) {
			keys.add(PropertyKeys.USE_SSH);
		}
		if (this.supportsTimeout) {
			keys.add(PropertyKeys.TIMEOUT);
		}
		if (this.supportsManualConnect) {
			keys.add(PropertyKeys.GATEWAY_AUTOMATIC_CONNECT);
		}
		return keys;
	}

	@Override
	public CraftConnTypePanel getView() {
		// Built once; later calls return the same panel until dispose clears it.
		if (this.craftPanel == null) {
			this.craftPanel = new CraftConnTypePanel();
			// Getting the hostname model reads historical data from connectionInfoController the
			// first time, so that controller must already be set.
			this.craftPanel.getHostNameCB().setModel(getHostnameCBModel());
			this.craftPanel.getHostNameCB().addActionListener(getHostnameCBListener());
			this.craftPanel.getHostNameCB().setEditable(true);
			((JTextField) this.craftPanel.getHostNameCB().getEditor()
					.getEditorComponent()).getDocument().addDocumentListener(
					getHostnameCBEditorListener());
			this.craftPanel.getPortTF().getDocument().addDocumentListener(getPortFieldListener());
			if (this.supportsUseSSH) {
				this.craftPanel.getUseSSHCkB().addItemListener(getUseSSHListener());
			} else {
				this.craftPanel.setVisible(this.craftPanel.getUseSSHCkB(), false);
			}
			if (this.supportsTimeout) {
				this.craftPanel.getTimeoutCB().setModel(getTimeoutCBModel());
				// The default timeout is selected before the action listener is added, so this
				// initial selection does not trigger handleChange.
				getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
				this.craftPanel.getTimeoutCB().addActionListener(getTimeoutCBListener());
				((JTextField) this.craftPanel.getTimeoutCB().getEditor()
						.getEditorComponent()).getDocument().addDocumentListener(
						getTimeoutCBEditorListener());
			} else {
				this.craftPanel.setVisible(this.craftPanel.getTimeoutCB(), false);
			}
			if (!this.supportsManualConnect) {
				this.craftPanel.setVisible(this.craftPanel
						.getRequiresManualConnectPanel(), false);
			}

		}

		return this.craftPanel;
	}

	private DefaultComboBoxModel getHostnameCBModel() {
		if (this.hostnameCBModel == null) {
			// Entries start with the historical data in its given order, as ComboBoxData wrappers,
			// followed by the default addresses.
			hostnameCBModel = new DefaultComboBoxModel();
			List<PropertyList> data = connectionInfoController
					.getHistoricalData();
			if (data != null) {
				for (Iterator<PropertyList> it = data.iterator(); it.hasNext();) {
					this.hostnameCBModel.addElement(new ComboBoxData(it.next()));
				}

			}
			appendDefaultIPsToComboBox();
		}
		return this.hostnameCBModel;
	}

	private DocumentListener portFieldListener;

	private ItemListener useSSHCkBListener;

	/**
	 * The listener instance is cached so updateHistoricalData and dispose can remove the same
	 * object that getView added.
	 */
	private ActionListener getHostnameCBListener() {
		if (this.hostnameCBListener == null) {
			this.hostnameCBListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					notifyHostnameListeners();
				}
			};
		}
		return this.hostnameCBListener;
	}

	private DocumentListener getHostnameCBEditorListener() {
		if (this.hostnameCBEditorListener == null) {
			this.hostnameCBEditorListener = new ReplacingDocumentListener() {

				@Override
				public void documentChanged(DocumentEvent event) {
					notifyHostnameListeners();
				}
			};
		}
		return this.hostnameCBEditorListener;
	}

	/**
	 * 
	 * @return the listener that updates the buttons when the port changes
	 */
	private DocumentListener getPortFieldListener() {
		if (this.portFieldListener == null) {
			// Any port edit only refreshes the dialog buttons; the port value itself is read when
			// needed.
			this.portFieldListener = new ReplacingDocumentListener() {

				@Override
				public void documentChanged(DocumentEvent event) {
					handleChange();

				}
			};
		}

		return this.portFieldListener;
	}

	/**
	 * Does nothing until a connection-information controller has been set, or after dispose.
	 */
	private void handleChange() {
		if (this.connectionInfoController != null) {
			this.connectionInfoController.setButtonsOnChange();
		}
	}

	private ItemListener getUseSSHListener() {
		if (this.useSSHCkBListener == null) {
			this.useSSHCkBListener = new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					// Reads the box's new state from the event source, so both user clicks and
					// programmatic setSelected calls are forwarded.
					boolean sshSelected = ((JCheckBox) e.getSource())
							.isSelected();
					notifySshCheckBoxLogInListeners(sshSelected);
				}

			};
		}

		return this.useSSHCkBListener;

	}

	/**
	 * Last SSH state sent to listeners; it becomes the old value of the next change event.
	 */
	private Boolean currrentSshSelection = false;

	private void notifySshCheckBoxLogInListeners(boolean sshSelected) {
		if (sshSelected) {
			// Each notification resets the port field to the default for the chosen mode, so
			// callers that need to keep a typed port must restore it themselves.
			getView().getPortTF().setText(CraftConnTypeController.this.defaultSSHPort);

		} else {

			getView().getPortTF().setText(CraftConnTypeController.this.defaultPort);

		}
		// The event is built before the cached state is updated, so it carries the previous state
		// as its old value; for example, moving from false to true sends old false and new true.
		PropertyChangeEvent dataChange = new PropertyChangeEvent(this,
				PropertyKeys.USE_SSH, currrentSshSelection, sshSelected);
		currrentSshSelection = sshSelected;
		// After dispose the list is null; the port still changes but no one is notified.
		if (this.loginCredentialsPanelListeners == null) {
			return;
		}
		for (Iterator<PropertyChangeListener> it = this.loginCredentialsPanelListeners
				.iterator(); it.hasNext();) {
			try {
				it.next().propertyChange(dataChange);
			} catch (RuntimeException ex) {
				Context.logError("CraftConnectionTypeController could not notify SSh selection listeners");
			}
		}
	}

	@Override
	public boolean isDataValid() {
		// A hostname is required only while the combo is enabled; it is disabled when several
		// products all supply their own addresses.
		if (getView().getHostNameCB().isEnabled()
				&& ((this.currentlySelectedHostname == null) || ("".equals(this.currentlySelectedHostname)))) {
			return false;
		}
		String value = getSelectedPortFromView();
		if ((value == null) || ("".equals(value))) {
			return false;
		}
		if (this.supportsTimeout) {
			value = getSelectedTimeoutFromView();
			if ((value == null) || ("".equals(value))) {
				return false;
			}
		}
		return true;
	}

	private String getSelectedPortFromView() {
		try {
			// Reads the port straight from the document, so the check sees the current text even
			// while the field is being edited.
			return getView().getPortTF().getDocument().getText(0,
					getView().getPortTF().getDocument().getLength());
		} catch (BadLocationException e) {
			e.printStackTrace();
		}
		return "";
	}

	@Override
	public void dispose() {
		// Listeners are removed from the live components before the models are emptied and the
		// panel is dropped, so clearing the models cannot call back into this controller.
		if (this.craftPanel != null) {
			if (this.hostnameCBListener != null) {
				this.craftPanel.getHostNameCB().removeActionListener(
						this.hostnameCBListener);
				this.hostnameCBListener = null;
			}
			if (this.hostnameCBEditorListener != null) {
				((JTextField) this.craftPanel.getHostNameCB().getEditor()
						.getEditorComponent()).getDocument()
						.removeDocumentListener(this.hostnameCBEditorListener);
				this.hostnameCBEditorListener = null;
			}

			if (this.portFieldListener != null) {
				this.craftPanel.getPortTF().getDocument().removeDocumentListener(
						this.portFieldListener);
				this.portFieldListener = null;
			}
			if (this.useSSHCkBListener != null) {
				this.craftPanel.getUseSSHCkB().removeItemListener(
						this.useSSHCkBListener);
				this.useSSHCkBListener = null;
			}
			if (this.timeoutCBListener != null) {
				this.craftPanel.getTimeoutCB()
						.removeActionListener(this.timeoutCBListener);
				this.timeoutCBListener = null;
			}
			if (this.timeoutCBEditorListener != null) {
				((JTextField) this.craftPanel.getTimeoutCB().getEditor()
						.getEditorComponent()).getDocument()
						.removeDocumentListener(this.timeoutCBEditorListener);
				this.timeoutCBEditorListener = null;
			}

			if (this.hostnameCBModel != null) {
				this.hostnameCBModel.removeAllElements();
				this.hostnameCBModel = null;
			}
			if (this.timeoutCBModel != null) {
				this.timeoutCBModel.removeAllElements();
				this.timeoutCBModel = null;
			}
			this.craftPanel = null;
		}
		this.currentlySelectedHostname = null;

		if (this.loginCredentialsPanelListeners != null) {
			Iterator<PropertyChangeListener> itr = this.loginCredentialsPanelListeners
					.iterator();
			while (itr.hasNext()) {
				// Removing through the copy-on-write list is allowed during its iteration, because
				// the iterator walks a snapshot.
				this.loginCredentialsPanelListeners.remove(itr.next());
			}
			// With the list null, addSshSelectionListener ignores later registrations and SSH
			// notifications stop.
			this.loginCredentialsPanelListeners = null;
		}
		// release this controller's reference to the
		// connectionInfoController and the dialog
		// controller's reference to this one.
		if ((this.connectionInfoController != null)
				&& (this.connectionInfoController.getDialogController() != null)
		) {
			this.connectionInfoController.getDialogController()
					.removeListener(PropertyKeys.SM_SESSION, this);
		}
		this.connectionInfoController = null;
	}

	@Override
	public void setConnectionInfoController(
			CommonConnectionInformationPanelController controller) {
		// Only the first non-null controller is accepted; later calls are ignored until dispose
		// clears the field.
		if ((this.connectionInfoController == null) && (controller != null)) {
			this.connectionInfoController = controller;
			// Registering for the session key means propertyChange will receive the dialog's
			// session updates.
			this.connectionInfoController.getDialogController().addListener(PropertyKeys.SM_SESSION,
					this);
		}
	}

	@Override
	public void setProductInfo(ProductInfo[] productInfos) {
		if ((productInfos != null) && (productInfos.length != 0)) {
			// With one product, its address is selected, and a missing address becomes "" so the
			// field is cleared.
			if (productInfos.length == 1) {
				String ip = productInfos[0].ipAddress;
				if (ip == null) {
					ip = "";
				}
				setHostnameCBEnabled(true);
				setHostname(ip);
			} else {
				// With several products, the loop stops at the first one without an address; if
				// every product has one, the hostname box is disabled and cleared.
				boolean allIps = true;
				for (int i = 0; (i < productInfos.length) && allIps; i++) {
					if ((productInfos[i].ipAddress == null)
							|| (productInfos[i].ipAddress.length() == 0)) {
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
		} else {
			// No product information leaves the current hostname and only makes sure the box is
			// enabled.
			setHostnameCBEnabled(true);
		}
	}

	/**
	 * Matching uses each entry's displayed text, so a known address selects the stored entry and
	 * lets notifyHostnameListeners apply its saved data.
	 */
	private void setHostname(String hostname) {
		if (hostname == null) {
			return;
		}
		boolean found = false;
		for (int i = 0; (i < getHostnameCBModel().getSize()) && (!found); i++) {
			if (hostname.equals(getHostnameCBModel().getElementAt(i).toString())) {
				getHostnameCBModel().setSelectedItem(getHostnameCBModel().getElementAt(i));
				found = true;
			}
		}
		if (!found) {
			// An unknown hostname is set on the editable combo directly as plain text; for
			// example, an address not in the list is shown but has no stored data.
			getView().getHostNameCB().setSelectedItem(hostname);
		}
	}

	@Override
	public PropertyList getLoginData(ProductInfo productInfo) {
		// Builds data for one product only, from its address and remote shelf, each left out when
		// null or empty.
		PropertyList loginData = new PropertyList();
		if ((productInfo.ipAddress != null) && (productInfo.ipAddress.length() > 0)) {
			loginData.setProperty(PropertyKeys.IP, productInfo.ipAddress);
		}
		if ((productInfo.remoteShelf != null) && (productInfo.remoteShelf.length() > 0)) {
			loginData.setProperty(PropertyKeys.SHELF_ID, productInfo.remoteShelf);
		}
		return loginData;
	}

	@Override
	public String getLocalizedConnectionType() {
		return "Craft Ethernet";
	}

	/**
	 * These strings are the keys written into and read from every PropertyList handled by this
	 * controller.
	 */
	private class PropertyKeys {
		// Keys of the login data properties.
		static final String PORT = "Port";
		static final String IP = "IP";
		static final String SHELF_ID = "Shelf";
		static final String GATEWAY_AUTOMATIC_CONNECT = "GatewayManualConnect";
		static final String BLOCK_LOGIN = "Blocklogin";
		static final String USE_SSH = "UseSSH";
		static final String TIMEOUT = "Timeout";
		static final String SM_SESSION = "SiteManagerView";
	}

	/**
	 * The timeout listeners only refresh the dialog buttons; the timeout value is read from the
	 * view when data is collected.
	 */
	private ActionListener getTimeoutCBListener() {
		if (this.timeoutCBListener == null) {
			this.timeoutCBListener = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					handleChange();
				}
			};
		}
		return this.timeoutCBListener;
	}

	private DocumentListener getTimeoutCBEditorListener() {
		if (this.timeoutCBEditorListener == null) {
			this.timeoutCBEditorListener = new ReplacingDocumentListener() {

				@Override
				public void documentChanged(DocumentEvent event) {
					handleChange();
				}
			};
		}
		return this.timeoutCBEditorListener;
	}

	// Model for the timeout combo box. This
	// model will be set as the Timeout CB model.
	private DefaultComboBoxModel timeoutCBModel;

	@Override
	public void setSupportsTimeout(boolean timeoutSupported) {
		// do nothing if the supports value hasn't been changed.
		if (this.supportsTimeout == timeoutSupported) {
			return;
		}
		this.supportsTimeout = timeoutSupported;
		if (this.supportsTimeout) {
			getView().getTimeoutCB().setModel(getTimeoutCBModel());
			getTimeoutCBModel().setSelectedItem(getTimeoutDefault());
			getView().getTimeoutCB().addActionListener(
					getTimeoutCBListener());
			getView().setVisible(getView().getTimeoutCB(), true);
		} else {
			// Turning timeout off removes the combo's action listener and hides the combo, and
			// later calls to getLoginData and isDataValid skip timeout entirely.
			if (this.timeoutCBListener != null) {
				getView().getTimeoutCB().removeActionListener(
						this.timeoutCBListener);
				this.timeoutCBListener = null;
			}
			getView().setVisible(getView().getTimeoutCB(), false);
		}
	}

	/**
	 * Both conditions must hold: the panel shows only when manual connect is supported and the
	 * session flag is true.
	 */
	private void showManualConnect(boolean showManualConnect) {
		getView().setVisible(getView().getRequiresManualConnectPanel(),
				this.supportsManualConnect && showManualConnect);
	}

	@Override
	public synchronized void propertyChange(PropertyChangeEvent dataChange) {
		if (dataChange.getPropertyName().equals(PropertyKeys.SM_SESSION)) {
			// A null new value counts as false, and other values go through Boolean.parseBoolean,
			// so only a case-insensitive "true" shows the panel.
			boolean isSMSession = ((dataChange.getNewValue() != null) ? Boolean
					.parseBoolean(dataChange.getNewValue().toString())
					: false);
			showManualConnect(isSMSession);
		}
	}

	private DefaultComboBoxModel getTimeoutCBModel() {
		if (this.timeoutCBModel == null) {
			// Ten entries in fixed order, each read from the resource bundle by its key.
			this.timeoutCBModel = new DefaultComboBoxModel();
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.5"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.10"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.15"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.30"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.45"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.60"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.75"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.90"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.105"));
			this.timeoutCBModel.addElement(bundle
					.getStringSafely("TimeoutDefaults.120"));
		}
		return this.timeoutCBModel;
	}

	private String getTimeoutDefault() {
		return this.defaultTimeout;
	}

	@Override
	public String getLocalizedLoginDataValue(String loginDataKey,
			String loginDataValue) {
		// Both boolean keys are mapped to yes or no text; for example "TRUE" gives YES and "false"
		// gives NO.
		if (PropertyKeys.GATEWAY_AUTOMATIC_CONNECT.equals(loginDataKey)
				|| PropertyKeys.USE_SSH.equals(loginDataKey)) {
			if (Boolean.parseBoolean(loginDataValue)) {
				return WidgetConstantsI.YES;
			} else if (Boolean.toString(false).equalsIgnoreCase(loginDataValue)) {
				return WidgetConstantsI.NO;
			}
		}

		// Values for other keys, and boolean-key values that are neither true nor false, are
		// returned unchanged.
		return loginDataValue;
	}

	@Override
	public String getLocalizedColumnName(String loginDataKey) {
		if (PropertyKeys.IP.equals(loginDataKey)) {
			return bundle.getStringSafely("HostnameCol.Label");
		} else if (PropertyKeys.PORT.equals(loginDataKey)) {
			return bundle.getStringSafely("PortCol.Label");
		} else if (PropertyKeys.TIMEOUT.equals(loginDataKey)) {
			return bundle.getStringSafely("TimeoutCol.Label");
		} else if (PropertyKeys.GATEWAY_AUTOMATIC_CONNECT.equals(loginDataKey)) {
			return bundle.getStringSafely("ManualConnectCol.Label");
		} else if (PropertyKeys.USE_SSH.equals(loginDataKey)) {
			return bundle.getStringSafely("UseSSHCol.Label");
		}
		// An unrecognised key is returned as its own column name.
		return loginDataKey;
	}

	@Override
	public PropertyList getConnectionDataDefaults() {
		PropertyList defaults = new PropertyList();
		// The default hostname is always the first bundle default address.
		defaults.setProperty(PropertyKeys.IP,
				bundle.getStringSafely("CraftDefaults.IP1"));
		if (this.supportsUseSSH) {
			defaults.setProperty(CraftConnTypeController.PropertyKeys.USE_SSH,
					this.defaultSSH);
			// The default port depends on the SSH default; for example, an SSH default of "true"
			// gives the SSH default port, and any other value gives the plain port.
			if (Boolean.parseBoolean(this.defaultSSH)) {
				defaults.setProperty(PropertyKeys.PORT, this.defaultSSHPort);
			} else {
				defaults.setProperty(CraftConnTypeController.PropertyKeys.PORT,
						this.defaultPort);
			}
		}
		else {
			defaults
					.setProperty(CraftConnTypeController.PropertyKeys.PORT,
							this.defaultPort);
		}
		if (this.supportsTimeout) {
			defaults.setProperty(CraftConnTypeController.PropertyKeys.TIMEOUT,
					this.defaultTimeout);
		}
		if (this.supportsManualConnect) {
			defaults.setProperty(
					CraftConnTypeController.PropertyKeys.GATEWAY_AUTOMATIC_CONNECT,
					this.defaultManConnect);
		}

		return defaults;
	}

	@Override
	public void updateHistoricalData(List<PropertyList> historicalData) {
		// update CB to include any new data.
		if (historicalData != null) {
			// The current editor text is saved first, because clearing the model below would
			// otherwise lose the selection.
			String selection = getSelectedHostnameFromView();
			// The action listener is detached during the rebuild so the clears and inserts do not
			// each run notifyHostnameListeners.
			this.getView().getHostNameCB().removeActionListener(
					getHostnameCBListener());
			getHostnameCBModel().removeAllElements();
			for (Iterator<PropertyList> it = historicalData.iterator(); it
					.hasNext();) {
				this.hostnameCBModel.addElement(new ComboBoxData(it.next()));
			}
			getHostnameCBModel().setSelectedItem(null);
			this.getView().getHostNameCB().addActionListener(
					getHostnameCBListener());
			// Default addresses are added only when history has fewer than MAXIP entries; for
			// example, four history entries leave room for one default.
			if (historicalData.size() < MAXIP) {
				appendDefaultIPsToComboBox();
			}
			// setting the selection in the CB has a side effect: the hostname
			// property will no longer be valid (it will likely be empty at this
			// point).
			// It's important that, given the potential changes in data, the
			// same selection exists after the data has changed.
			boolean foundSelection = false;
			for (int i = 0; (i < getHostnameCBModel().getSize())
					&& (!foundSelection); i++) {
				if (getHostnameCBModel().getElementAt(i).toString().equals(
						selection)) {
					getHostnameCBModel().setSelectedItem(
							getHostnameCBModel().getElementAt(i));
					foundSelection = true;
				}
			}

			// If the earlier text matches no rebuilt entry, the first entry is selected; an empty
			// list keeps the null selection.
			if ((!foundSelection) && (getHostnameCBModel().getSize() > 0)) {
				// the selection from before the update could not be found in
				// the comboBox after it was updated.
				// the selection will be the first value in the list.
				getHostnameCBModel().setSelectedItem(
						getHostnameCBModel().getElementAt(0));
			}

		}
	}

	@Override
	public Component getInitialFocusComponent() {
		return null;
	}

	/**
	 * Each default address already shown is dropped, and the rest are appended in bundle order
	 * until the list reaches MAXIP; for example, with three entries and neither default present,
	 * both are added for a total of five.
	 */
	private void appendDefaultIPsToComboBox() {
		ArrayList<String> defaultIPadresses = new ArrayList<String>(2);
		defaultIPadresses.add(bundle.getStringSafely("CraftDefaults.IP1"));
		defaultIPadresses.add(bundle.getStringSafely("CraftDefaults.IP2"));
		for (int i = 0; i < getHostnameCBModel().getSize(); i++) {
			String ipAddress = getHostnameCBModel().getElementAt(i).toString();
			if (defaultIPadresses.contains(ipAddress)) {
				defaultIPadresses.remove(ipAddress);
			}
		}
		for (int i = 0; (i < defaultIPadresses.size())
				&& (getHostnameCBModel().getSize() < MAXIP); i++) {
			getHostnameCBModel().addElement(defaultIPadresses.get(i));
		}
	}

	@Override
	public void addSshSelectionListener(String key,
			PropertyChangeListener listener) {
		// Only the SSH key is accepted, each listener is added once, and nothing is added after
		// dispose.
		if (PropertyKeys.USE_SSH.equals(key) && (loginCredentialsPanelListeners!=null) && !this.loginCredentialsPanelListeners.contains(listener)) {
			this.loginCredentialsPanelListeners.add(listener);
		}
	}

	@Override
	public void notifySSHListener() {
		// Sends the cached SSH state again, which also resets the port field to that mode's
		// default port.
		notifySshCheckBoxLogInListeners(currrentSshSelection);
		
	}
}
