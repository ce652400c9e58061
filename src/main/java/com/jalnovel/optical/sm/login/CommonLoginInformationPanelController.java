/*
 * Keeps the editable login-NE combo box of a login dialog in step with the NE type chosen
 * elsewhere in the dialog, and reports the chosen NE to registered listeners as a "LoginNE"
 * property change. getView builds the panel lazily, attaches an action listener and an editor
 * document listener to the combo box, subscribes to the dialog controller's "LoginNodeType" and
 * "GatewayNodeType" changes, and loads the list for the current NE type. A type change refills the
 * combo model from LoginDataModel's history. A selection or an edit goes through
 * notifyLoginNEListeners, which records the new value, fires it to a snapshot of the listeners and
 * asks the dialog controller to refresh its buttons.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.common.widgets.entry.ReplacingDocumentListener;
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
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class CommonLoginInformationPanelController implements LoginResource, LoginPanelControllerI, PropertyChangeListener {
	private CommonLoginInformationPanel loginInfoPanel;
	protected DefaultComboBoxModel loginNECBModel;
	private ActionListener loginNECBListener;
	private DocumentListener loginNECBEditorListener;
	/**
	 * Registered "LoginNE" listeners; addListener keeps duplicates out, so each listener is called
	 * once per change.
	 */
	private Collection<PropertyChangeListener> loginNEListeners = new Vector<PropertyChangeListener>();
	/**
	 * Starts as "" so a first notification with an empty editor counts as no change and fires
	 * nothing.
	 */
	protected String currentlySelectedLoginNE = "";
	protected String currentlySelectedNEType;
	protected String currentlySelectedGatewayType;
	protected CommonLoginDialogController dialogController;

	public CommonLoginInformationPanelController(CommonLoginDialogController controller) {
		dialogController = controller;
	}

	/**
	 * Listeners are attached only after the model is set, and the model is filled last, by
	 * setCurrentlySelectedNEType.
	 */
	public synchronized CommonLoginInformationPanel getView() {
		if (loginInfoPanel == null) {
			loginInfoPanel = createLoginInfoPanel();
			loginInfoPanel.getLoginNECB().setModel(getLoginNECBModel());
			loginInfoPanel.getLoginNECB().addActionListener(getLoginNECBListener());
			((JTextField) loginInfoPanel.getLoginNECB().getEditor().getEditorComponent()).getDocument().addDocumentListener(getLoginNECBEditorListener());
			loginInfoPanel.getLoginNECB().setEditable(true);

			dialogController.addListener("LoginNodeType", this);
			dialogController.addListener("GatewayNodeType", this);
			String value = dialogController.getCurrentLoginData().getStringProperty("LoginNodeType");
			String gatewayvalue = dialogController.getCurrentLoginData().getStringProperty("GatewayNodeType");
			// The gateway type is stored directly because the NE type call on the next line
			// reloads the list anyway.
			currentlySelectedGatewayType = gatewayvalue;
			setCurrentlySelectedNEType(value);
		}
		return loginInfoPanel;
	}

	protected synchronized javax.swing.DefaultComboBoxModel getLoginNECBModel() {
		if (loginNECBModel == null) {
			loginNECBModel = new javax.swing.DefaultComboBoxModel();
		}
		return loginNECBModel;
	}

	protected CommonLoginInformationPanel createLoginInfoPanel() {
		CommonLoginInformationPanel panel = new CommonLoginInformationPanel();
		panel.initialize();
		return panel;
	}

	private java.awt.event.ActionListener getLoginNECBListener() {
		if (loginNECBListener == null) {
			loginNECBListener = new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					notifyLoginNEListeners();
				}
			};
		}
		return loginNECBListener;
	}

	private DocumentListener getLoginNECBEditorListener() {
		if (loginNECBEditorListener == null) {
			loginNECBEditorListener = new ReplacingDocumentListener() {
				@Override
				public void documentChanged(DocumentEvent event) {
					notifyLoginNEListeners();
				}
			};
		}
		return loginNECBEditorListener;
	}

	/**
	 * Called from both combo listeners; getView may build the panel if it is still missing.
	 */
	private void notifyLoginNEListeners() {
		String tid = (String) getView().getLoginNECB().getEditor().getItem();
		String selectedTid = getSelectedLoginNEFromView();
		// A mismatch is only logged; the value from getSelectedLoginNEFromView is what gets
		// recorded and fired.
		if (tid != null && !tid.equals(selectedTid)) {
			Context.logError("CommonLoginInformationPanelController tid and selected tid different: " + tid + " and " + selectedTid);
		}
		// No-op when the value is unchanged, e.g. both "NE1"; the button refresh at the end is
		// skipped too.
		if ((selectedTid != null && selectedTid.equals(currentlySelectedLoginNE)) || (selectedTid == null && currentlySelectedLoginNE == null)) {
			return;
		} else {
			// Null old or new values are sent as "" in the event, while the field itself keeps the
			// raw value.
			String oldValue = "";
			if (currentlySelectedLoginNE != null) {
				oldValue = currentlySelectedLoginNE;
			}
			String newValue = "";
			if (selectedTid != null) {
				newValue = selectedTid;
			}
			PropertyChangeEvent dataChange = new PropertyChangeEvent(this, "LoginNE", oldValue, newValue);
			// The field is updated before dispatch, so a listener calling getLoginData already
			// sees the new NE.
			currentlySelectedLoginNE = selectedTid;
			// Dispatch runs over a copy, so listeners may add or remove listeners during the call.
			Iterator<PropertyChangeListener> listeners = new Vector<PropertyChangeListener>(loginNEListeners).iterator();
			while (listeners.hasNext()) {
				try {
					listeners.next().propertyChange(dataChange);
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
		dialogController.setButtonsOnChange();
	}

	/**
	 * The action listener is detached while the model is emptied and refilled, so those selection
	 * changes fire no "LoginNE" events.
	 */
	protected void resetLoginNECBModel() {
		if (loginInfoPanel != null) {
			loginInfoPanel.getLoginNECB().removeActionListener(getLoginNECBListener());
		}
		getLoginNECBModel().removeAllElements();
		// A null or empty NE type leaves the model empty and currentlySelectedLoginNE untouched.
		if (currentlySelectedNEType != null && currentlySelectedNEType.length() > 0) {
			List<String> historicalData = LoginDataModel.getInstance().getLoginNEListForNEType(currentlySelectedNEType);
			java.util.Iterator<String> tids = historicalData.iterator();
			while (tids.hasNext()) {
				getLoginNECBModel().addElement(tids.next());
			}
			// Records the selection after the refill without notifying listeners.
			currentlySelectedLoginNE = getSelectedLoginNEFromView();
		}
		if (loginInfoPanel != null) {
			loginInfoPanel.getLoginNECB().addActionListener(getLoginNECBListener());
		}
	}

	/**
	 * Detaches from the dialog controller and the combo box, then nulls all listeners, the model
	 * and the selection state.
	 */
	public void dispose() {
		if (dialogController != null) {
			dialogController.removeListener("LoginNodeType", this);
			dialogController.removeListener("GatewayNodeType", this);
		}
		if (loginInfoPanel != null) {
			if (loginNECBListener != null) {
				loginInfoPanel.getLoginNECB().removeActionListener(loginNECBListener);
			}
			loginNECBListener = null;
			if (loginNECBEditorListener != null) {
				((JTextField) loginInfoPanel.getLoginNECB().getEditor().getEditorComponent()).getDocument().removeDocumentListener(loginNECBEditorListener);
			}
			loginNECBEditorListener = null;
			loginInfoPanel = null;
		}
		if (loginNEListeners != null) {
			loginNEListeners.clear();
			loginNEListeners = null;
		}
		if (loginNECBModel != null) {
			loginNECBModel.removeAllElements();
			loginNECBModel = null;
		}
		currentlySelectedLoginNE = null;
		currentlySelectedNEType = null;
		dialogController = null;
	}

	/**
	 * Get the selected Login NE from the view
	 */

	protected String getSelectedLoginNEFromView() {
		// Without a panel the model's selected item is used ("" if none); with a panel it is the
		// editor text, so typed text not in the list, e.g. "NE9", is returned as is.
		if (loginInfoPanel == null) {
			if (getLoginNECBModel().getSelectedItem() != null) {
				return getLoginNECBModel().getSelectedItem().toString();
			}
			return "";
		} else {
			return (getView().getLoginNECB().getEditor().getItem()).toString();
		}
	}

	/**
	 * Only a non-null value that differs from the current one is applied.
	 */
	public void setLoginData(PropertyList loginData) {
		String newTid = loginData.getStringProperty("LoginNE");
		if (newTid != null && !newTid.equals(currentlySelectedLoginNE)) {
			setLoginNE(newTid);
		}
	}

	protected void setLoginNE(String loginNE) {
		if (loginNE == null) {
			return;
		}
		boolean found = false;
		// Matches by toString and stops at the first equal element.
		for (int necbCounter = 0; !found && necbCounter < getLoginNECBModel().getSize(); necbCounter++) {
			Object necbElement = getLoginNECBModel().getElementAt(necbCounter);
			if (loginNE.equals(necbElement.toString())) {
				getLoginNECBModel().setSelectedItem(necbElement);
				found = true;
			}
		}
		if (!found) {
			// An NE not in the history is written into the editor text, which fires the document
			// listener and so a notification.
			getView().getLoginNECB().getEditor().setItem(loginNE);
		}
	}

	/**
	 * LoginNE is included only when the panel and its combo box are visible and the value is
	 * non-empty; otherwise the list is empty.
	 */
	public PropertyList getLoginData() {
		PropertyList loginData = new PropertyList();
		if ((loginInfoPanel != null) && (loginInfoPanel.isVisible()) && (loginInfoPanel.getLoginNECB().isVisible()) && (currentlySelectedLoginNE != null)
				&& !"".equals(currentlySelectedLoginNE)) {
			loginData.setProperty("LoginNE", currentlySelectedLoginNE);
		}
		return loginData;

	}

	/**
	 * Keys other than "LoginNE" are ignored.
	 */
	public void addListener(String loginDataKey, PropertyChangeListener listener) {
		if ("LoginNE".equals(loginDataKey)) {
			if (!loginNEListeners.contains(listener)) {
				loginNEListeners.add(listener);
			}
		}
	}

	public void removeListener(String loginDataKey, PropertyChangeListener listener) {
		if ("LoginNE".equals(loginDataKey)) {
			if (loginNEListeners.contains(listener)) {
				loginNEListeners.remove(listener);
			}
		}
	}

	/**
	 * True when there is nothing to check (no panel, panel hidden or combo box disabled);
	 * otherwise a non-empty NE is required.
	 */
	public boolean isDataValid() {
		return (loginInfoPanel == null) || (!loginInfoPanel.isVisible()) || (!loginInfoPanel.getLoginNECB().isEnabled()) ||
				((currentlySelectedLoginNE != null) && !"".equals(currentlySelectedLoginNE));
	}

	public synchronized void propertyChange(PropertyChangeEvent dataChange) {
		if ("LoginNodeType".equals(dataChange.getPropertyName())) {
			String newValue = null;
			if (dataChange.getNewValue() != null) {
				newValue = dataChange.getNewValue().toString();
			}
			// Only modify the panel if the NE type has changed.
			if (currentlySelectedNEType == null || !currentlySelectedNEType.equals(newValue)) {
				setCurrentlySelectedNEType(newValue);
			}
		}
		if ("GatewayNodeType".equals(dataChange.getPropertyName())) {
			String newValue = null;
			if (dataChange.getNewValue() != null) {
				newValue = dataChange.getNewValue().toString();
			}
			// Only modify the panel if the Gateway type has changed.
			if (currentlySelectedGatewayType == null || !currentlySelectedGatewayType.equals(newValue)) {
				currentlySelectedGatewayType = newValue;
				// Re-runs the NE type setter with the unchanged NE type so the list is rebuilt.
				setCurrentlySelectedNEType(currentlySelectedNEType);
			}
		}
	}

	/**
	 * Update the historical login NE list.
	 * React to changes in the data model by reloading the login NE combo box
	 * values.
	 */
	public void updateHistoricalData() {
		// When the combo box is disabled the list is left as it is.
		if (loginInfoPanel == null || loginInfoPanel.getLoginNECB().isEnabled()) {
			resetLoginNECBModel();
		}
	}

	protected void setCurrentlySelectedNEType(String newNEType) {
		currentlySelectedNEType = newNEType;
		resetLoginNECBModel();
	}

	public String getLoginNEFromProductInfo(ProductInfo productInfo) {
		if (productInfo != null) {
			return productInfo.name;
		}
		return null;
	}

	@Override
	public void setProductInfo(ProductInfo productInfos[]) {
	}

	@Override
	public Component getInitialFocusComponent() {
		return null;
	}

	public CommonLoginDialogController getDialogController() {
		return dialogController;
	}

	/**
	 * Copies only the "IP" property from the dialog controller's current login data.
	 */
	public PropertyList getLoginDataInfo() {
		PropertyList loginData = new PropertyList();
		loginData.setProperty("IP", dialogController.getCurrentLoginData().getStringProperty("IP"));
		return loginData;
	}

	public String getCurrentlySelectedGatewayType() {
		return currentlySelectedGatewayType;
	}

}
