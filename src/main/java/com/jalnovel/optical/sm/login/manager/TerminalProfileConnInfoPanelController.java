package com.jalnovel.optical.sm.login.manager;

import com.jalnovel.optical.sm.login.CommonConnectionInformationPanelController;
import com.jalnovel.optical.sm.login.CommonLoginDialogController;
import com.jalnovel.optical.sm.login.CommonNEInformationPanelController;
import com.jalnovel.tnui.login.PropertyList;

import java.beans.PropertyChangeListener;

import javax.swing.DefaultComboBoxModel;

/**
 * This is the controller class for highest level container for the connection information panel
 *
 */
class TerminalProfileConnInfoPanelController extends CommonConnectionInformationPanelController {

	/**
	 * Owns the nested node information controller; it is set in the constructor and cleared only
	 * by dispose, so every later use checks it for null.
	 */
	private CommonNEInformationPanelController neInfoController;

	/**
	 * Constructor
	 *
	 * @param isConnTypeEditable
	 *            boolean
	 * @param controller
	 *            CommonLoginDialogController
	 */
	TerminalProfileConnInfoPanelController(boolean isConnTypeEditable, CommonLoginDialogController controller) {
		super(isConnTypeEditable, controller);

		neInfoController = new CommonNEInformationPanelController(controller);
	}

	/**
	 * Release all resources
	 *
	 */
	@Override
    public void dispose() {
		// The parent resources are released first; the nested controller is disposed once and then
		// nulled, so a second dispose call does nothing.
		super.dispose();

		if (neInfoController != null) {
			neInfoController.dispose();
			neInfoController = null;
		}
	}

	/**
	 * Returns the login dialog's connection information panel view
	 *
	 * @return TerminalProfileConnInfoPanel
	 */
	@Override
    public TerminalProfileConnInfoPanel createConnectionInfoPanel() {
		// The nested controller's view is built into the panel, so it has to exist before this
		// panel is created.
		TerminalProfileConnInfoPanel panel = new TerminalProfileConnInfoPanel(neInfoController.getView(),
				getConnectionTypePanels(), isConnTypeEditable);
		// A fresh combo box model and listener are attached only when the connection type can be
		// edited; otherwise connTypeCBModel is left unchanged.
		if (isConnTypeEditable) {
			connTypeCBModel = new DefaultComboBoxModel<String>();
			panel.getConnTypeCB().setModel(connTypeCBModel);
			panel.getConnTypeCB().addActionListener(getConnTypeCBListener());
		}
		return panel;
	}

	/**
	 * Returns the user input for managed node login data.
	 *
	 * @return PropertyList
	 */
	@Override
    public PropertyList getLoginData() {
		PropertyList loginData = new PropertyList();
		// When the panel exists but is hidden, an empty list is returned. Nested data is copied
		// first and parent data second, so a key set by both keeps the parent's value.
		if (connectionInfoPanel == null || connectionInfoPanel.getPanel().isVisible()) {
			if (neInfoController != null) {
				neInfoController.getLoginData().copyInto(loginData);
				super.getLoginData().copyInto(loginData);
			}
		}
		return loginData;
	}

	/**
	 * Returns true when none of the text boxes on the Conn Info view are empty.
	 *
	 * @return boolean
	 */
	@Override
    public boolean isDataValid() {
		// A hidden panel asks for nothing, so it counts as valid. After dispose, when the nested
		// controller is null, the data is never valid.
		if (connectionInfoPanel != null && !connectionInfoPanel.getPanel().isVisible()) {
			return true;
		}
		if (neInfoController != null) {
			if (neInfoController.isDataValid()) {
				return super.isDataValid();
			} else {
				return false;
			}
		}

		return false;
	}

	/**
	 * Sets node login data to the given property list
	 *
	 * @param loginData
	 *            PropertyList
	 */
	@Override
    public void setLoginData(PropertyList loginData) {
		// When SiteManagerView is "true" (case ignored) the whole update is skipped; a missing
		// value parses as false and the update goes ahead.
		String value = loginData.getStringProperty("SiteManagerView");
		if (Boolean.parseBoolean(value)) {
			return;
		}
		if (neInfoController != null) {
			neInfoController.setLoginData(loginData);
		}
		super.setLoginData(loginData);
	}

	/**
	 * @see com.jalnovel.optical.sm.login.CommonInformationPanelController#addListener(java.lang.String,
	 *      java.beans.PropertyChangeListener)
	 */
	@Override
    public void addListener(String loginDataKey, PropertyChangeListener listener) {
		// Each listener is added to both this controller and the nested one, so a key handled by
		// either fires; removeListener undoes both.
		super.addListener(loginDataKey, listener);
		if (neInfoController != null) {
			neInfoController.addListener(loginDataKey, listener);
		}
	}

	/**
	 * @see com.jalnovel.optical.sm.login.CommonInformationPanelController#removeListener(java.lang.String,
	 *      java.beans.PropertyChangeListener)
	 */
	@Override
    public void removeListener(String loginDataKey, PropertyChangeListener listener) {
		super.removeListener(loginDataKey, listener);
		if (neInfoController != null) {
			neInfoController.removeListener(loginDataKey, listener);
		}
	}

}
