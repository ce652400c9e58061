/*
 * Drives the TACACS panel: it builds the view during construction, wires the view's buttons, combo
 * box and table selection, and fills the fields and server table from the shared CSA model. A
 * refresh starts when the extra-info combo box changes. The choice is turned into a Y or N code
 * and stored in the model, this controller registers as observer and asks the model to retrieve,
 * and retrievalCompleted then redraws the attributes first and the server table second. Stored
 * codes such as ENABLE or COLAN-A are turned into localized or display text on the way. The two
 * edit buttons open dialogs owned by separate sub-controllers.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAController;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServer;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServerDetailedTableModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSServerTableModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.view.TACACSView;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.Session;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TACACSController implements CSAResourceAdapter, RetrievalObserver, Application, ClosableApp {

	/**
	 * Built lazily by getView, but the constructor already forces it into existence through
	 * registerListeners.
	 */
	private TACACSView view = null;
	private CSAController csaController = null;
	private TACACSEditAttrController tacacsEditAttrController = null;
	private TACACSEditServerController tacacsEditServerController = null;
	/**
	 * Set by start and stop, and in this class read only through isStopped.
	 */
	private boolean stopped;
	private CSAModel model = null;
	private ActionListener serverEditButtonListener = null;
	private ActionListener tacacsGatewayExtraInfoComboBoxListener = null;
	
	/**
	 * Replaced by a fresh table model on every setTableData call; the combo box choice decides
	 * which class is used.
	 */
	protected CachedTableModel TableModel = null;
    private Viking ne=null;
    
	/**
	 * @param csaController
	 * @param product
	 */
	public TACACSController(CSAController csaController, Viking product) {
		this.csaController = csaController;
		ne = product;
		this.tacacsEditAttrController = new TACACSEditAttrController(this);
		this.tacacsEditServerController = new TACACSEditServerController(this);
		// Calls getView, so the view is created here and is handed this controller before the
		// constructor returns.
		registerListeners();
	}
	
	
	public void disconnect() {
		// Forwards the disconnect to the two dialog sub-controllers.
		tacacsEditAttrController.disconnect();
		tacacsEditServerController.disconnect();
	}

	@Override
	public String getTitle() {
		return null;
	}

	public TACACSView getView() {
		if (view == null) {
			view = new TACACSView(this);
		}
		return view;
	}
    
	/**
	 * Called when the user has selected or activated the app for the view.
	 */
	public void start() {
		this.stopped = false;
		// Refreshes only the attribute fields; the server table is redrawn on the next
		// retrievalCompleted.
		this.setTacacsAttributes();
		
	}

	/**
	 * Called when the user has selected another application which hides this
	 * app's view.
	 */
	public void stop() {
		// Only records the flag; nothing here cancels a running retrieval.
		this.stopped = true;
	}

	/**
	 * Called when the user closes the application.
	 */
	public void closeApp() {

	}

	@Override
	public void retrievalCompleted(SharedModel sharedModel) {
  		// Attributes are drawn before the table. A RuntimeException in setTacacsAttributes
  		// therefore skips setTableData, and any such exception is printed instead of reaching the
  		// caller.
  		if (view != null) {
  			try {
  				setTacacsAttributes();
  				setTableData();  				
  			} catch (RuntimeException e) {
  				e.printStackTrace(System.err);
  			}
  		}				
	}

	@Override
	public void retrievalError(SharedModel model, ModelError error) {
		
	}

	@Override
	public void retrievalProgress(SharedModel model, String progressText) {
	}

 	public void setTableData(){
		// The list size is read once, and the loop below relies on the list keeping that size
		// while it runs.
		int listSize = getCSAModel().getTacacsServerList().size();
		Vector<TACACSServer> localizedList = new Vector<TACACSServer>(listSize);		
		// The combo box holds localized text, so it is matched against the bundle's "Y" entry. A
		// match selects the detailed column model; anything else selects the plain one.
		if (view.getTacacsGatewayExtraInfoComboBox().getSelectedItem().toString().equals(CSAResourceBundle.getStringSafely("Y"))){
			TableModel = new TACACSServerDetailedTableModel();
		}else{
			TableModel = new TACACSServerTableModel();
		}
		view.getServerTable().setModel(TableModel); 

		// Rows are added in list order, so table model row i comes from the model's entry i, the
		// same index getServerSelection passes to getTacacsServer.
		for ( int i=0;i<listSize ; i++){
			TACACSServer tempServer = new TACACSServer(getCSAModel().getTacacsServerList().get(i));
			tempServer.setState(tempServer.getState());			
			localizedList.add(tempServer);
		}		
		TableModel.setRowData(localizedList);
		// The edit button follows only whether a row is selected; the table listener additionally
		// checks shelf availability.
		if (getServerSelection() == null) {
			view.getTacacsServerEditButton().setEnabled(false);
		} else {
			view.getTacacsServerEditButton().setEnabled(true);
		}
	}	
 	
		/**Display string for a TACACS feature state, which in code has
	   	 *  the values "ENABLE" or "DISABLE"
	 	 */
	private String getEnableDisableDisplayString(final String value) {
        // Any value other than exactly ENABLE yields the disable text, and a null value throws
        // NullPointerException.
        if (value.equals(TACACSConstant.ENABLE)) {
            return CSAResourceBundle.getStringSafely("TACACS_ATTR_ENABLE");
        } else {
            return CSAResourceBundle.getStringSafely("TACACS_ATTR_DISABLE");
        }
    }
	
  	 
 	/**Indicate the TACACS details on the container 
 	 * table.	 
 	 */
 	
 	public void setTacacsAttributes(){
 		// This branch writes to view with no null check and calls equals on each attribute value,
 		// so a null value throws; retrievalCompleted catches and prints that exception.
 		if (getCSAModel().getTacacsAttributes() != null) {
			view.getTacacsAttrEditButton().setEnabled(true);
 			//set the TACACS CLIENT STATE
 			if (getCSAModel().getTacacsAttributes().getState().equals(TACACSConstant.ENABLE)) {
 				view.getTacacsClientStatusTextField().setText(CSAResourceBundle
 						.getStringSafely("TACACS_STATUS_ENABLE"));
 			} else {
 				view.getTacacsClientStatusTextField().setText(CSAResourceBundle
 						.getStringSafely("TACACS_STATUS_DISABLE"));
 			}
 			
 			// Set the accounting status
 			if (getCSAModel().getTacacsAttributes().getAccounting().equals(TACACSConstant.ENABLE)) {                  								
 				// Three-way mapping of ENABLE, ENABLE_UPC2_PLUS and everything else, so DISABLE
 				// and any unknown code both show the disable text; authorization below maps the
 				// same way.
 				view.getTacacsAccountingStatusTextField().setText(CSAResourceBundle
 						.getStringSafely("TACACS_ATTR_ENABLE"));
 			} else if(getCSAModel().getTacacsAttributes().getAccounting().equals(TACACSConstant.ENABLE_UPC2_PLUS)) {
 				view.getTacacsAccountingStatusTextField().setText(CSAResourceBundle
 						.getStringSafely("TACACS_ATTR_ENABLE_UPC2_PLUS"));
 			}else{
 				view.getTacacsAccountingStatusTextField().setText(CSAResourceBundle
						.getStringSafely("TACACS_ATTR_DISABLE"));
			}
 			
 			// Set The Authorization status
 			if (getCSAModel().getTacacsAttributes().getAuthorization().equals(TACACSConstant.ENABLE)) {
 				view.getTacacsAuthorizationStatusTextField().setText(CSAResourceBundle
 						.getStringSafely("TACACS_ATTR_ENABLE"));
 			} else if(getCSAModel().getTacacsAttributes().getAuthorization().equals(TACACSConstant.ENABLE_UPC2_PLUS)) {
 				view.getTacacsAuthorizationStatusTextField().setText(CSAResourceBundle
 						.getStringSafely("TACACS_ATTR_ENABLE_UPC2_PLUS"));           					
			}else{
				view.getTacacsAuthorizationStatusTextField().setText(CSAResourceBundle
						.getStringSafely("TACACS_ATTR_DISABLE"));
			}
 			
 			//Set the TACACS Priviledge Mapping
 			view.getUPC1PrivilegeTextField().setText(getCSAModel().getTacacsAttributes()
							.getUpc1Mapping()+ "");
			 // Concatenating with an empty string gives each mapping's text form; for example, a
			 // mapping of 3 shows as "3".
			 view.getUPC2PrivilegeTextField().setText(getCSAModel().getTacacsAttributes()
							.getUpc2Mapping()+ "");
 			view.getUPC3PrivilegeTextField().setText(getCSAModel().getTacacsAttributes()
							.getUpc3Mapping()+ "");
			view.getUPC4PrivilegeTextField().setText(getCSAModel().getTacacsAttributes()
							.getUpc4Mapping()+ "");
 			view.getUPC5PrivilegeTextField().setText(getCSAModel().getTacacsAttributes()
							.getUpc5Mapping()+ "");
 			// Set the proxy
 			if (getCSAModel().getTacacsAttributes().getProxy().equals(TACACSConstant.ENABLE)) {
 				// Unlike accounting and authorization, proxy tells DISABLE apart from unknown
 				// values, which show the dash placeholder.
 				view.getTacacsProxyTextField().setText(CSAResourceBundle
                 .getStringSafely("TACACS_ATTR_ENABLE"));
 			} else if (getCSAModel().getTacacsAttributes().getProxy()
                 .equals(TACACSConstant.DISABLE)) {
 				view.getTacacsProxyTextField().setText(CSAResourceBundle
                 .getStringSafely("TACACS_ATTR_DISABLE"));
 			} else {               
 				view.getTacacsProxyTextField().setText(TACACSConstant.DEFAULT);
             }
 						
 			// Set the client IP
 			if (getCSAModel().getTacacsAttributes().getIpif().equals(TACACSConstant.AUTO_TL1_STR)) {
 				// Maps the TL1 interface code to display text; for example, COLAN-X becomes
 				// Colan-X, and unmatched codes show the dash.
 				view.getTacacsClientIPTextField().setText(TACACSConstant.AUTO_DISPLAY_STR);
 			} else if (getCSAModel().getTacacsAttributes().getIpif().equals(TACACSConstant.COLAN_A_TL1_STR)) {
 				view.getTacacsClientIPTextField().setText(TACACSConstant.COLAN_A_DISPLAY_STR);
 			} else if (getCSAModel().getTacacsAttributes().getIpif().equals(TACACSConstant.COLAN_X_TL1_STR)) {
 				view.getTacacsClientIPTextField().setText(TACACSConstant.COLAN_X_DISPLAY_STR);
             } else if (getCSAModel().getTacacsAttributes().getIpif().equals(TACACSConstant.SHELF_IP_TL1_STR)) {
 				view.getTacacsClientIPTextField().setText(TACACSConstant.SHELF_IP_DISPLAY_STR);
             } else {
 				view.getTacacsClientIPTextField().setText(TACACSConstant.DEFAULT);
             }
 		 } else if (view != null) {
 			 // With no attributes, every field is blanked and the attribute edit button is
 			 // disabled.
 			 view.getTacacsClientStatusTextField().setText("");
 			 view.getTacacsAccountingStatusTextField().setText("");
 			 view.getTacacsAuthorizationStatusTextField().setText("");
 			 view.getUPC1PrivilegeTextField().setText("");
 			 view.getUPC2PrivilegeTextField().setText("");
 			 view.getUPC3PrivilegeTextField().setText("");
 			 view.getUPC4PrivilegeTextField().setText("");
 			 view.getUPC5PrivilegeTextField().setText("");
 			 view.getTacacsAttrEditButton().setEnabled(false);
 			 view.getTacacsProxyTextField().setText("");
 			 view.getTacacsClientIPTextField().setText("");
 		 }
 		
 	}
 	
 	  
 	/**get CSA Model	 
 	 */
 	public CSAModel getCSAModel(){
  		// Caches the controller's model on the first call, and later calls return that same
  		// object. Several methods read the field directly, so they rely on this having run at
  		// least once.
  		if (model == null) {
  			model = csaController.getCSAModel();
  		}
  		return model;
  	}
    /**register listeners
	 * 
	 */
	private void registerListeners() {
		this.getView().addAttributeEditButtonListener(this.getAttributeEditButtonListener());
		this.getView().addServerEditButtonListener(this.getServerEditButtonListener());
		this.getView().addTacacsGatewayExtraInfoComboBoxListener(this.getTacacsGatewayExInfoComboBoxListener());		
		// Uses the view field directly, which the getView calls above have just filled.
		view.addServerTableSelectionListener(getTableListener());

	}

	private ActionListener attributeEditButtonListener = null;

	/**Get proxyEx comboBox listener
	 * 
	 * @return
	 */	
	private ActionListener getTacacsGatewayExInfoComboBoxListener() {
		// Unlike the other listener getters, this builds a new listener on every call and
		// overwrites the field.
		this.tacacsGatewayExtraInfoComboBoxListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reading the option also stores it in the model before the retrieval is
				// requested.
				retrieveTacacsProxyServerEx(getTacacsSelectedExtraInfoOption());
			}
		};
		return tacacsGatewayExtraInfoComboBoxListener;
	}
	
	/**RetrieveTacacs proxy server extra information depending on selection 
	 *  from comboBox from the combobox
	 * @param exInfo
	 */
	void retrieveTacacsProxyServerEx(final String exInfo) {
		try {
			// Registers as observer before asking for data, so the model can call
			// retrievalCompleted when the retrieval ends. It uses the model field, so getCSAModel
			// must have run earlier.
			this.model.add(this);
			this.model.retrieveTacacsProxyServerEx(exInfo);
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
		}
	}

	/**Get proxy Extra Info Combobox Option selected
	 * 
	 * @return
	 */
	String getTacacsSelectedExtraInfoOption() {
		String extacacsInfoOption = view.getTacacsGatewayExtraInfoComboBox().getSelectedItem().toString();
		// Turns the localized combo text back into a code. If the bundle maps "Y" to "Yes",
		// choosing "Yes" stores and returns "Y"; text matching neither entry is stored and
		// returned unchanged.
		if(CSAResourceBundle.getStringSafely("N").equals(extacacsInfoOption)){
			model.setSelectedProxyExtraInfo("N");
			return "N";			
		}else if(CSAResourceBundle.getStringSafely("Y").equals(extacacsInfoOption)){
			model.setSelectedProxyExtraInfo("Y");
			return "Y";
		}
		model.setSelectedProxyExtraInfo(extacacsInfoOption);
		return extacacsInfoOption;
	}

	private ActionListener getAttributeEditButtonListener() {
		if (this.attributeEditButtonListener == null) {
			this.attributeEditButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event) {
					tacacsEditAttrController.showAttributeSettingsEditDialog();
				}
			};
		}
		return this.attributeEditButtonListener;
	}

	/**ActionListener for the TACACS server edit button
	 * 
	 * @return
	 */
	private ActionListener getServerEditButtonListener()
	{
		if (this.serverEditButtonListener == null)
		{
			this.serverEditButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent event)
				{
					tacacsEditServerController.showServerEditDialog();
				}
			};
		}

		return this.serverEditButtonListener;
	}
	
	public CSAController getCsaController() {
		return csaController;
	}

	public void showStatus(String statusMsg) {
		if (view != null) {
			// Does nothing until a view exists; otherwise the status text goes through Context
			// together with the CSA controller.
			Context.showStatus(csaController, statusMsg);
		}
	}
	
	/**TACACSServer getter method
	 * 
	 * @return
	 */
	public TACACSServer getServerSelection() {
		// A negative selected row means nothing is selected and gives null; otherwise the row
		// index is passed to the model's getTacacsServer.
		if (view.getServerTable().getSelectedModelRow() >= 0) {
			return model.getTacacsServer(view.getServerTable().getSelectedModelRow());
		} else
			return null;
	}
	
	private ListSelectionListener tableListener = null;
	private ListSelectionListener getTableListener() {
		if (tableListener == null)
		{
			this.tableListener = new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent event){
					TACACSServer selection = getServerSelection();
					// The edit button stays enabled only while a row is selected and the model's
					// selected shelf reports itself available.
					if ((selection != null) && model.getSelectedShelf().isAvailable()) {
						
						view.getTacacsServerEditButton().setEnabled(true);
					} else {
						view.getTacacsServerEditButton().setEnabled(false);
					}
				}
			};
		}
		return this.tableListener;
	}
	
	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Network element session
	 * 
	 * @return Session
	 */
	public Session getNe() {
		// The stored Viking is returned as a Session, so Viking must be a Session type.
		return ne;
	}

	/**When Container is not connected to switch it  
	 * displays UNKNOWN	
	 * 
	 */
	public void disableView(){
		// Clear the table Data
		((CachedTableModel) getView().getServerTable().getModel())
				.setRowData(null);

		// TACACS Client Status
		getView().getTacacsClientStatusTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN")); 	
		
		//Accounting status
		getView().getTacacsAccountingStatusTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		
		//Authorization Status
		getView().getTacacsAuthorizationStatusTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		
		//Setting UPC privilege mapping
		getView().getUPC1PrivilegeTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		getView().getUPC2PrivilegeTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		getView().getUPC3PrivilegeTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		getView().getUPC4PrivilegeTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		getView().getUPC5PrivilegeTextField().setText(CSAResourceBundle.getStringSafely("UNKNOWN"));
		
		//Edit buttons for the TACACS attributes and servers
		getView().getTacacsAttrEditButton().setEnabled(false);
		// The server rows were cleared by setting null row data, so both edit buttons stay
		// disabled until setTacacsAttributes or setTableData enables them again.
		getView().getTacacsServerEditButton().setEnabled(false);

	}

}
