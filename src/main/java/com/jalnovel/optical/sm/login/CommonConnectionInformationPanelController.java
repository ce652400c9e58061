/*
 * Keeps, per gateway node type, a table of connection-type controllers keyed by their localized
 * connection type name, built once in the constructor from LoginDataModel. The selected gateway
 * type and connection type are the two keys that pick one inner controller; its panel is shown and
 * the others are hidden, and login data, validity, product info and focus are passed to it.
 * Gateway changes arrive as "GatewayNodeType" events from the dialog controller, and connection
 * type changes arrive as "ConnectionType" events built by notifyConnTypeListeners from the combo
 * box or text field. getView registers the listeners and builds the panel, and dispose undoes this
 * and nulls the fields.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.ProductInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class CommonConnectionInformationPanelController implements LoginPanelControllerI, PropertyChangeListener 

{
	/**
	 * Two-level map: the outer key is the gateway type, the inner key is the localized connection
	 * type, and the value is that pair's controller.
	 */
	private class DoubleHashTable<A, B, C> extends Hashtable<A, Hashtable<B, C>>{

		/**
		 * Walks every inner table and keeps each controller once, because the Vector.contains
		 * check drops a controller reachable under more than one key. Results follow Hashtable
		 * iteration order.
		 */
		private Collection<C> allValues(){
			Vector<C> values = new Vector<C>();
			C temp;
			for(Iterator<A> gateways = this.keySet().iterator(); gateways.hasNext();){
				for(Iterator<C> controllers = this.get(gateways.next()).values().iterator(); controllers.hasNext();){
					temp = controllers.next();
					if(!values.contains(temp)){
						values.add(temp);
					}
				}
				
			}
			return values;
				
		}
		/**
		 * Returns null when either level is missing, so callers need no nested null check.
		 */
		private C get(A keyA, B keyB) {
			Hashtable<B, C> innerHash = this.get(keyA);
			if(innerHash != null) {
				return innerHash.get(keyB);
			}
			return null;
		}
	}
	private DoubleHashTable<String, String, ConnectionTypeControllerI> innerControllers;
	
	protected CommonLoginDialogController dialogController;
	
	protected CommonConnectionInformationPanel connectionInfoPanel;
	
	private ActionListener connTypeCBListener;
	
	/**
	 * Receivers of "ConnectionType" change events; addListener keeps them free of duplicates.
	 */
	private Collection<PropertyChangeListener> connTypeListeners;
	
	/**
	 * Created lazily and shared with the combo box; it holds the connection types of the current
	 * gateway only.
	 */
	protected DefaultComboBoxModel connTypeCBModel;
	
	/**
	 * Together with currentlySelectedGtwyType, the key pair for
	 * getCurrentConnectionTypeController; either being null means no controller is current.
	 */
	private String currentlySelectedConnType;
	private String currentlySelectedGtwyType;

	/**
	 * True selects a combo box for the connection type; false selects a text field.
	 */
	protected boolean isConnTypeEditable;
	
public CommonConnectionInformationPanelController(boolean connTypeEditable, CommonLoginDialogController controller){
		
		connTypeListeners = new Vector<PropertyChangeListener>();
		innerControllers = new DoubleHashTable<String, String, ConnectionTypeControllerI>();
		
		dialogController = controller;
		
		Iterator<String> defGateways = LoginDataModel.getGatewayKeys().iterator();
		while(defGateways.hasNext()){
			String gatewayKey = defGateways.next();
			Hashtable<String, ConnectionTypeControllerI> connTypeMap = new Hashtable<String, ConnectionTypeControllerI>();
			Iterator<ConnectionTypeControllerI> connTypes = LoginDataModel.getNewConnectionTypeControllersForGateway(gatewayKey).iterator();
			while(connTypes.hasNext()){
				ConnectionTypeControllerI tempType = connTypes.next();
				String tempConnType = tempType.getLocalizedConnectionType();
				// Hashtable rejects null keys, so controllers without a localized name are left
				// out. A later controller with the same name replaces an earlier one.
				if(tempConnType != null){
					connTypeMap.put(tempConnType, tempType);
				}
			}
			innerControllers.put(gatewayKey, connTypeMap);
		}
		
		isConnTypeEditable = connTypeEditable;
		
		/* hook up the inner controllers */
		for(Iterator<ConnectionTypeControllerI> controllers = getInnerControllersIterator(); controllers.hasNext();){
			// A controller that throws is reported and skipped, so the remaining controllers still
			// get their back reference.
			try {
				controllers.next().setConnectionInfoController(this);
			} catch(RuntimeException e){
				e.printStackTrace();
			}
		}
	}
	
/**
 * Yields an empty iterator once dispose has nulled the table, so loops over controllers simply do
 * nothing.
 */
protected Iterator<ConnectionTypeControllerI> getInnerControllersIterator(){
	Iterator<ConnectionTypeControllerI> iter;
	if(innerControllers != null)
		iter = innerControllers.allValues().iterator();
	else 
		iter = (new Vector<ConnectionTypeControllerI>(0)).iterator();
	return iter;
}
	
	@Override
	public CommonConnectionInformationPanel getView() 
	{
		// First call only: registers for both keys, builds the panel, then seeds the selection
		// from the dialog's current login data.
		if(connectionInfoPanel == null)
		{
			dialogController.addListener("GatewayNodeType", this);
			dialogController.addListener("ConnectionType", this);
			
			connectionInfoPanel = createConnectionInfoPanel();
			
			String value = dialogController.getCurrentLoginData().getStringProperty("GatewayNodeType");
			if(value != null)
			{
				// Fills the combo model with this gateway's types and selects the previous
				// connection type, or the first entry if it is absent.
				resetValidConnTypes(value);
				
				currentlySelectedGtwyType = value;
				
				// With no connection type yet, the one just selected in the combo box or shown in
				// the text field is adopted.
				if(currentlySelectedConnType == null) {
					currentlySelectedConnType = getSelectedConnType();
				}
				
				ConnectionTypeControllerI controller = getCurrentConnectionTypeController();
				if(controller != null){
					try {
						controller.getView().getPanel().setVisible(true);
					} catch (RuntimeException e){
						e.printStackTrace();
					}
				}
			}
		}
        
		return connectionInfoPanel;
	}

	/**
	 * The panel receives every inner panel at once; only the combo box in editable mode gets the
	 * shared model and action listener.
	 */
	protected CommonConnectionInformationPanel createConnectionInfoPanel(){
		CommonConnectionInformationPanel panel = 
			new CommonConnectionInformationPanel(getConnectionTypePanels(), isConnTypeEditable);
		if(isConnTypeEditable){
			panel.getConnTypeCB().setModel(getConnTypeCBModel());
			panel.getConnTypeCB().addActionListener(getConnTypeCBListener());
		}
		panel.setMinimumSize(new Dimension(500,100));
		return panel;
	}
	
	protected DefaultComboBoxModel getConnTypeCBModel(){
		if(connTypeCBModel == null){
			connTypeCBModel = new DefaultComboBoxModel();
		}
		return connTypeCBModel;
	}
	
	protected LoginPanelI[] getConnectionTypePanels(){
		// Zero-length array used only to give toArray its element type.
		LoginPanelI[] dunno = new LoginPanelI[0];
		ArrayList<LoginPanelI> innerPanels = new ArrayList<LoginPanelI>();
		for(Iterator<ConnectionTypeControllerI> controllers = getInnerControllersIterator(); controllers.hasNext();){
			try {
				// A controller whose view throws contributes no panel.
				innerPanels.add(controllers.next().getView());
			} catch (RuntimeException e){
				e.printStackTrace();
			}
		}
		return innerPanels.toArray(dunno);
	}
	
	@Override
	public void dispose() {
		if(innerControllers != null){
			for(Iterator<String> gateways = innerControllers.keySet().iterator(); gateways.hasNext();){
				String gateway = gateways.next();
				// Disposes every controller per gateway; a failure in one is printed and the rest
				// are still disposed.
				if(innerControllers.get(gateway) != null && innerControllers.get(gateway).values() != null) {
					for(Iterator<ConnectionTypeControllerI> controllers = innerControllers.get(gateway).values().iterator(); controllers.hasNext();){
						try{
							controllers.next().dispose();
						} catch (RuntimeException e){
							e.printStackTrace();
						}
					}
				}
			}
			innerControllers.clear();
			innerControllers = null;
		}
		// Unregisters before dialogController is nulled, since the reference is needed for
		// removal.
		if(dialogController != null) {
			dialogController.removeListener("ConnectionType", this);
			dialogController.removeListener("GatewayNodeType", this);
		}
		if(connectionInfoPanel != null) {
			if(connTypeCBListener !=null){
				connectionInfoPanel.getConnTypeCB().removeActionListener(connTypeCBListener);
			}
			connTypeCBListener = null;
			connectionInfoPanel = null;
		}
		if(connTypeListeners != null){
			connTypeListeners.clear();
			connTypeListeners = null;
		}
		if(connTypeCBModel != null){
			connTypeCBModel.removeAllElements();
			connTypeCBModel = null;
		}
		currentlySelectedConnType = null;
		currentlySelectedGtwyType = null;
		dialogController = null;
	}

	@Override
	public void setLoginData(PropertyList loginData) 
	{		
		// Gateway type is applied only while none is set; later gateway changes come through
		// propertyChange.
		if(currentlySelectedGtwyType == null) {
			String gtwyType = loginData.getStringProperty("GatewayNodeType");
			if(gtwyType != null){
				resetValidConnTypes(gtwyType);
				currentlySelectedGtwyType = gtwyType;
				
				ConnectionTypeControllerI controller = getCurrentConnectionTypeController();
				if(controller != null){
					try {
						controller.getView().getPanel().setVisible(true);
					} catch (RuntimeException e){
						e.printStackTrace();
					}
				}
			}
		}
		
		
		// Set ConnType
		String connType = loginData.getStringProperty("ConnectionType");
		if(connType != null && connType.length() > 0) {
			setConnType(connType);
			// Falls back to the given value only if the selection notification left the field
			// unset.
			if(currentlySelectedConnType == null) {
				currentlySelectedConnType = connType;
			}
		}
		
		// Set connection info
		ConnectionTypeControllerI controller = getCurrentConnectionTypeController();
		if(controller != null) {
			controller.setLoginData(loginData);
		}
		
		
		// Set data for all connection widgets
		String smView = loginData.getStringProperty("SiteManagerView");
		if(smView != null){
			// Every controller, not only the current one, receives just the SiteManagerView value,
			// not the rest of the login data.
			PropertyList partialData = new PropertyList();
			partialData.setProperty("SiteManagerView", smView);
			for(Iterator<ConnectionTypeControllerI> controllers = getInnerControllersIterator(); controllers.hasNext();){
				try {
					controllers.next().setLoginData(partialData);
				} catch (RuntimeException e){
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Editable mode selects an exact match, else the first entry, else nothing when the model is
	 * empty. For example, with ["A","B"] and "C", "A" is selected. Non-editable mode writes the
	 * value into the text field through getView. Both then notify listeners.
	 */
	private void setConnType(String connType) {
		
		if(connType == null)
			return;
		
		if(isConnTypeEditable){
			boolean found = false;
			for(int i=0; i < getConnTypeCBModel().getSize() && (!found); i++) {
				if(getConnTypeCBModel().getElementAt(i).equals(connType)) {
					getConnTypeCBModel().setSelectedItem(connType);
					found = true;
				}
			}
			if(!found) {
				if(getConnTypeCBModel().getSize() > 0 ) 
					getConnTypeCBModel().setSelectedItem(getConnTypeCBModel().getElementAt(0));
			}
		} else{
			String connTypeStr = "";
			if(connType != null){
				connTypeStr = connType;
			}
			getView().getConnTypeTF().setText(connTypeStr);
		}
		
		notifyConnTypeListeners();
	}

	@Override
	public void setProductInfo(ProductInfo[] productInfo) 
	{
		// Only the current controller gets product info; none is current when either key is unset.
		ConnectionTypeControllerI controller = getCurrentConnectionTypeController();
		if(controller != null) {
			try {
				controller.setProductInfo(productInfo);
			} catch (RuntimeException e){
				e.printStackTrace();
			}
		}
	}

	@Override
	public PropertyList getLoginData() 
	{
		final PropertyList loginData = new PropertyList();
		
		// The connection type is added first, then the current controller's data is copied in.
		if(currentlySelectedConnType != null && !"".equals(currentlySelectedConnType)) {
			loginData.setProperty("ConnectionType", currentlySelectedConnType);
		}
		
		ConnectionTypeControllerI controller = getCurrentConnectionTypeController();
		if(controller != null) {
			try {
				controller.getLoginData().copyInto(loginData);
			} catch(RuntimeException e) {
				e.printStackTrace();
			}
		}
        
		return loginData;
	}

	@Override
	public void addListener(String loginDataKey,PropertyChangeListener listener) 
	{
		// "ConnectionType" listeners are kept here; "UseSSH" listeners are passed on to every
		// inner controller; other keys are ignored.
		if(loginDataKey.equals("ConnectionType")){
			if(!connTypeListeners.contains(listener))
				connTypeListeners.add(listener);
		}
		if(loginDataKey.equals("UseSSH")){
			for(Iterator<ConnectionTypeControllerI> controllers = getInnerControllersIterator(); controllers.hasNext();){
				controllers.next().addSshSelectionListener(loginDataKey, listener);
			}
		}
	}

	@Override
	public void removeListener(String loginDataKey,PropertyChangeListener listener) 
	{
		// Only "ConnectionType" listeners are removed here.
		if(loginDataKey.equals("ConnectionType")){
			if(connTypeListeners.contains(listener)){
				connTypeListeners.remove(listener);
			}
		}
	}

	@Override
	public boolean isDataValid() 
	{
		// Invalid when no connection type is chosen, no controller matches the pair, or the
		// controller throws.
		if(currentlySelectedConnType == null || "".equals(currentlySelectedConnType)) {
			return false;
		}

		ConnectionTypeControllerI controller = getCurrentConnectionTypeController();
		if(controller != null) {
			try {
				return controller.isDataValid();
			} catch(RuntimeException e) {
				e.printStackTrace();
				return false;
			}
		}
		else {
			return false;
		}
	}

	@Override
	public synchronized void propertyChange(PropertyChangeEvent dataChange) {
		/* Will get called if gateway node type is changed in the GUI*/
		ConnectionTypeControllerI controller;
		// Hides the old panel, then clears the gateway so the reset below finds no current
		// controller while selection events fire. The new pair's panel is shown afterwards.
		if ("GatewayNodeType".equals(dataChange.getPropertyName())) {
	
			controller = getCurrentConnectionTypeController();
			if (controller != null) {
				try {
					controller.getView().getPanel().setVisible(false);
				} catch (RuntimeException e){
					e.printStackTrace();
				}
			}
			currentlySelectedGtwyType = null;
			resetValidConnTypes(dataChange.getNewValue().toString());
			currentlySelectedGtwyType = dataChange.getNewValue().toString();
			controller = getCurrentConnectionTypeController();
			if (controller != null){
				controller.getView().getPanel().setVisible(true);
			}
		}
		
		/*
		 * Will be called if the combo box selection effected via the ActionListener registered
		 * on the combo box is changed
		 */ 
		if ("ConnectionType".equals(dataChange.getPropertyName()) &&
				this == dataChange.getSource()) {
			controller = getCurrentConnectionTypeController();
			if (controller != null){
				controller.getView().getPanel().setVisible(false);
			}
			
			currentlySelectedConnType = dataChange.getNewValue().toString();
			
			controller = getCurrentConnectionTypeController();
			if (controller != null) {
				controller.getView().getPanel().setVisible(true);
				// Lets SSH listeners see the newly selected controller's state.
				controller.notifySSHListener();
			}
		}
	}
	
	
	/**
	 * Two-key lookup; null unless both keys are set and the pair exists.
	 */
	protected ConnectionTypeControllerI getCurrentConnectionTypeController() {
                	ConnectionTypeControllerI controller = null;
		if (currentlySelectedConnType != null && currentlySelectedGtwyType != null) {
			controller = 
				innerControllers.get(
						currentlySelectedGtwyType, currentlySelectedConnType);
		}
		
		return controller;
	} 
	
	
	public void setButtonsOnChange() {
		dialogController.setButtonsOnChange();
	}
	
	/**
	 * A single instance is kept so resetValidConnTypes can detach and reattach the same listener.
	 */
	protected ActionListener getConnTypeCBListener() {
		if(connTypeCBListener == null) {
			connTypeCBListener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					notifyConnTypeListeners();
				}
			};
		}
		return connTypeCBListener;
	}
	
	private void notifyConnTypeListeners(){
		
		String newConnType = getSelectedConnType();
		
		// Fires nothing when the displayed value equals the stored one. This also absorbs repeated
		// calls from setConnType and the combo action listener.
		if((newConnType != null && newConnType.equals(currentlySelectedConnType)) || 
		   (newConnType == null && currentlySelectedConnType == null))
			return;
		
		// Null values become "" in the event. For example, stored "A" and selected "B" give an
		// event with old value "A" and new value "B".
		String oldValue = "";
		if(currentlySelectedConnType != null)
			oldValue =  currentlySelectedConnType;
		
		String newValue = "";
		if(newConnType != null)
			newValue = newConnType;
		
		PropertyChangeEvent dataChange = new PropertyChangeEvent
			(this, "ConnectionType", oldValue, newValue);
		
		// Iterates a copy so a listener may remove itself during the loop.
		for(Iterator<PropertyChangeListener> listeners = 
				new Vector<PropertyChangeListener>(connTypeListeners).iterator(); listeners.hasNext();){
			listeners.next().propertyChange(dataChange);
		}
		this.dialogController.setButtonsOnChange();
	}
	
	/**
	 * The combo listener is detached while the model is cleared and refilled, so the intermediate
	 * selections fire no events. Entries follow Hashtable iteration order.
	 */
	protected void resetValidConnTypes(String gatewayType){
		if(isConnTypeEditable){
			
			if(connectionInfoPanel != null){
				connectionInfoPanel.getConnTypeCB().removeActionListener(getConnTypeCBListener());
			}
			
			getConnTypeCBModel().removeAllElements();
			
			Hashtable<String, ConnectionTypeControllerI> gatewayConnTypes = innerControllers.get(gatewayType);
			if(gatewayConnTypes != null){
				for(Iterator controllers = gatewayConnTypes.values().iterator(); controllers.hasNext();){
					try{
						getConnTypeCBModel().addElement(((ConnectionTypeControllerI)controllers.next()).getLocalizedConnectionType());
					} catch (RuntimeException e){
						e.printStackTrace();
					}
				}
			}
			
			if(connectionInfoPanel != null){
				connectionInfoPanel.getConnTypeCB().addActionListener(getConnTypeCBListener());
			}
			
		}
		// Runs in both modes, reselecting the stored type and notifying listeners once.
		setConnType(currentlySelectedConnType);
	}
	
	/**
	 * Non-editable mode reads the text field, giving "" before the panel exists or on a bad range.
	 * Editable mode returns the selected item as a string, or "" when nothing is selected.
	 */
	protected String getSelectedConnType(){
		if(!isConnTypeEditable){
			try{
				if(connectionInfoPanel == null){
					return "";
				}
				Document conTypeDoc = connectionInfoPanel.getConnTypeTF().getDocument();
				return conTypeDoc.getText(0, conTypeDoc.getLength());
			} catch (BadLocationException e){
				return "";
			}
		}
		if(getConnTypeCBModel().getSelectedItem() != null) {
			return getConnTypeCBModel().getSelectedItem().toString();
		}
		return "";
	}
	
	
	/**
	 * 
	 * @return - The CommonLoginDialogController that created this panel.<BR>
	 */
	public CommonLoginDialogController getDialogController(){
		return dialogController;
	}
	/**
	 * 
	 * @return list containing the {@link PropertyList} which holds historical data for the 
	 * current connection type
	 */
	public List<PropertyList> getHistoricalData(){
		// Either key missing or empty yields an empty list rather than a model lookup.
		if(currentlySelectedGtwyType == null || currentlySelectedGtwyType.length()==0
				|| currentlySelectedConnType == null || currentlySelectedConnType.length()==0){
			return new ArrayList<PropertyList>(0);
		}
		return LoginDataModel.getInstance().getListForGatewayAndConnType(
				currentlySelectedGtwyType, 
				currentlySelectedConnType);
	}
	
	/**
	 * Updates the data model for historical information.
	 */
	@Override
	public void updateHistoricalData() {
		// Each controller, for every gateway known to the model, receives its own list; failures
		// are logged through Context and the loop goes on.
		for(Iterator<String> gateways = LoginDataModel.getGatewayKeys().iterator(); gateways.hasNext();){
			String gatewayKey = gateways.next();
			for(Iterator<String> connTypes = innerControllers.get(gatewayKey).keySet().iterator(); connTypes.hasNext();){
			try {
				String connTypeKey = connTypes.next();
				innerControllers.get(gatewayKey, connTypeKey).updateHistoricalData(LoginDataModel.getInstance().getListForGatewayAndConnType(
						gatewayKey, 
						connTypeKey));
			}catch (RuntimeException e) {
				Context.logError(e);
			}
			}
		}
		
	}
	@Override
	public Component getInitialFocusComponent(){
		// Null when no controller is current.
		Component focus = null;
		ConnectionTypeControllerI current = getCurrentConnectionTypeController();
		if(current != null) {
			focus = current.getInitialFocusComponent();
		}
		return focus;
	}
}
