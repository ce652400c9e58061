/*
 * Backs the dialog for editing TACACS+ attribute settings: it fills the dialog from the CSA
 * model's current TACACS attributes, checks each user change and enables OK and Apply only when
 * the form is valid and differs from the model. OK or Apply gathers just the changed fields into a
 * TACACSAttribute and hands it to the model, after registering this object as an operation
 * observer. The outcome arrives asynchronously through operationCompleted or operationError, which
 * unregister the observer, report status and clear the busy state. The flag okButtonPressed links
 * the button press to that later callback so only OK closes the dialog. Shelf type checks read
 * circuit-pack inventory once per shelf AID and cache the answer.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model.TACACSAttribute;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.view.TACACSAttrEditDialog;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.SharedModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts both as the resource adapter for this dialog and as the observer that the model notifies
 * when the SET-ATTR-TACACS request finishes or fails.
 */
public class TACACSEditAttrController implements CSAResourceAdapter,
		OperationObserver {
	
	/**
	 * Parent TACACS controller; it supplies the CSA model, the owner frame, status-bar messages
	 * and the stopped state checked in showError.
	 */
	private TACACSController controller = null;

	private VikingShelfModel shelfModel = null;


	// View
	private TACACSAttrEditDialog tacacsAttrEditDialog = null;

	
	/**
	 * Creates the dialog lazily on first use, owned by the CSA controller's frame. The field is
	 * assigned before registerListeners runs, so the getTacacsAttrEditDialog calls inside
	 * registerListeners return this instance instead of recursing into another construction.
	 */
	public TACACSAttrEditDialog getTacacsAttrEditDialog() {
		if (tacacsAttrEditDialog == null) {
			tacacsAttrEditDialog = new TACACSAttrEditDialog(Context
					.getFrame(controller.getCsaController()));
			registerListeners();

		}
		return tacacsAttrEditDialog;

	}


	/**
	 * Replaces the dialog without registering listeners on it, so a dialog set here receives no
	 * button or combo-box handlers from this controller.
	 */
	public void setTacacsAttrEditDialog(
			TACACSAttrEditDialog tacacsAttrEditDialog) {
		this.tacacsAttrEditDialog = tacacsAttrEditDialog;
	}

	/**
	 * CSA model holding the current TACACS attributes; edit and setTacacsAttributeValue compare
	 * against it and it also receives the edit request.
	 */
	private CSAModel model = null;

	// Listener
	// Local cache for listeners
	private ActionListener attributeSettingsCancelButtonListener = null;

	private ActionListener attributeSettingsOkButtonListener = null;

	private ActionListener attributeSettingsApplyButtonListener = null;

	private ActionListener attributeSettingsHelpButtonListener = null;

	/**
	 * Each listener field caches one instance so that removeListeners can pass the same object
	 * back to the dialog that registerListeners added.
	 */
	private ActionListener statusListner = null;
	
	private ActionListener accountingStatusListener = null;

	private ActionListener authorizationStatusListener = null;

	private ActionListener upc1MappingListner = null;

	private ActionListener upc2MappingListner = null;

	private ActionListener upc3MappingListner = null;

	private ActionListener upc4MappingListner = null;

	private ActionListener upc5MappingListner = null;

	private ActionListener proxyStatusListener = null;

	private ActionListener ipifStatusListener = null;

	/**
	 * Session taken from the model in the constructor; it provides the shelf model for inventory
	 * lookups and the TIDc product property.
	 */
	Viking mySession = null;

	/**
	 * Memo of isSPAP2Shelf results keyed by shelf AID; entries are written on first lookup and
	 * never cleared here.
	 */
	private HashMap<String, Boolean> spap2Shelf = new HashMap<String, Boolean>();
	
	/**
	 * Memo of isSP2Shelf results keyed by shelf AID, filled the same way as spap2Shelf.
	 */
	private HashMap<String, Boolean> sp2pShelf = new HashMap<String, Boolean>();
	
	/**
	 * Circuit-pack type id that marks the packs whose PEC decides the shelf kind.
	 */
	public static final String SP = "SP";

	/**
	 * Constructor
	 * 
	 * @param mainController
	 */
	public TACACSEditAttrController(TACACSController mainController) {
		controller = mainController;

		model = controller.getCSAModel();

		mySession = model.getSession();
		
	}
	
	
	/**
	 * Reports whether the shelf with the given AID holds an SP pack whose PEC is one of the three
	 * listed values, caching the answer. The cache is written only when an SP pack is seen, so a
	 * shelf with no SP pack is rescanned on every call.
	 */
	public boolean isSPAP2Shelf(String shelfAid) {
		boolean isSPAPShelf2 = false;
		
		// If shelf Aid is not present in the list, add it
		if(spap2Shelf.get(shelfAid) == null){
			//ShelfAid is of Format : Shelf-x , so x will be the number
			int shelfNumber = -1;
			
			if (shelfAid != null) {
				try {
				// For "Shelf-3" the split gives ["Shelf", "3"] and the shelf number is 3; a
				// non-numeric suffix leaves it at -1 after the stack trace.
				shelfNumber = Integer.parseInt(shelfAid.split("-")[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			// Inventory is read from the session's current shelf model at call time, so the scan
			// reflects whatever inventory is loaded then.
			shelfModel = (VikingShelfModel)mySession.getShelfModel();
			Collection<CircuitPackI> st = shelfModel.getInventoryModel().getData(shelfNumber);
			CircuitPackI cPack = null;	 
			    
			Iterator<CircuitPackI> itr = st.iterator();
			while (itr.hasNext()) {
				cPack = itr.next();
				// Only packs of type SP are examined; every other pack is skipped and leaves the
				// cache untouched.
				if (SP.equals(cPack.getId().getType())) {
					Object pec = (cPack.getAttributes()).getPropertyValue("PEC");
					if (pec != null && ("NTK555MA".equals(pec.toString()) || 
							"NTK555NA".equals(pec.toString()) || 
							"NTK555NB".equals(pec.toString()))) {
						// A matching SP pack stores true and stops the scan.
						spap2Shelf.put(shelfAid, true);
						isSPAPShelf2 = true;
						break;
					}
					// A non-matching SP pack stores false but the loop continues, so a later
					// matching SP pack overwrites it with true; with packs [SP wrong PEC, SP
					// listed PEC] the result is true.
					spap2Shelf.put(shelfAid, false);
				}
			}
		}else{
			// Later calls for the same AID return the cached value without touching inventory.
			isSPAPShelf2 = spap2Shelf.get(shelfAid);
		}
		return isSPAPShelf2;
	}

	
	/**
	 * Same scan and caching as isSPAP2Shelf, but matching a different set of three PEC values and
	 * storing into sp2pShelf.
	 */
	public boolean isSP2Shelf(String shelfAid) {
		boolean isSP2Shelf = false;
		
		// If shelf Aid is not present in the list, add it
		if(sp2pShelf.get(shelfAid) == null){
			//ShelfAid is of Format : Shelf-x , so x will be the number
			int shelfNumber = -1;
			
			if (shelfAid != null) {
				try {
					shelfNumber = Integer.parseInt(shelfAid.split("-")[1]);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			
			VikingShelfModel shelfModel = (VikingShelfModel)mySession.getShelfModel();
			Collection<CircuitPackI> st = shelfModel.getInventoryModel().getData(shelfNumber);
			CircuitPackI cPack = null;	 
			    
			Iterator<CircuitPackI> itr = st.iterator();
			while (itr.hasNext()) {
				cPack = itr.next();
				if (SP.equals(cPack.getId().getType())) {
					Object pec = (cPack.getAttributes()).getPropertyValue("PEC");
					if (pec != null && ("NTK555CA".equals(pec.toString()) || 
							"NTK555EA".equals(pec.toString()) || 
							"NTK555FA".equals(pec.toString()))) {
						sp2pShelf.put(shelfAid, true);
						isSP2Shelf = true;
						break;
					}
					sp2pShelf.put(shelfAid, false);
				}
			}
		}else{
			isSP2Shelf = sp2pShelf.get(shelfAid);
		}
		return isSP2Shelf;
	}
	
	
	// Observer specific method
	public void operationCompleted(SharedModel model, Object obj) {
		// Acts only on completion of the SET-ATTR-TACACS action while the dialog is showing; other
		// actions fall through to the final busy reset.
		try {
			if (controller != null
					&& "SET-ATTR-TACACS".equals(obj)
					&& getTacacsAttrEditDialog().isVisible()) {
				// Unregisters this observer, which edit registered with model.add, so one request
				// produces one completion handling.
				model.remove(this);
				controller.setTacacsAttributes();

				controller
						.showStatus(CSAResourceBundle
								.getStringSafely("EDITING_TACACS_ATTR_SETTINGS_DONE"));

				// OK closes the dialog after success; Apply leaves it open with OK and Apply
				// disabled until the user changes something again.
				if (okButtonPressed) {
					getTacacsAttrEditDialog().setVisible(false);
				}
					enableOKandApplyButtons(false);
					okButtonPressed = false;
					getTacacsAttrEditDialog().setBusy(false);
			}

		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			if (tacacsAttrEditDialog != null) {
				getTacacsAttrEditDialog().setBusy(false);
			}

		}

		// Runs on every path, including non-matching actions and after a caught exception, so the
		// dialog never stays busy from this callback.
		getTacacsAttrEditDialog().setBusy(false);
	}

	public void operationError(SharedModel model, ModelError error) {
		try {
			if (controller != null
					&& "SET-ATTR-TACACS".equals(error.actionText)
					&& getTacacsAttrEditDialog().isVisible()) {

				// Error text containing "TACACS" but not "TACACS+" is rewritten, for example
				// "TACACS server busy" becomes "TACACS+ server busy"; text already containing
				// "TACACS+" or null text is passed through unchanged.
				String usererrorText = "";
				if (error.userErrorText != null
						&& error.userErrorText.contains("TACACS")
						&& !error.userErrorText.contains("TACACS+")) {
					usererrorText = error.userErrorText.replace(
							"TACACS", "TACACS+");
				} else {
					usererrorText = error.userErrorText;
				}
				// Unregisters the observer before showing the error so a later request starts from
				// a clean registration.
				model.remove(this);

				showError(CSAResourceBundle
						.getStringSafely("TACACS_EDIT_ERROR_TITLE"),
						usererrorText);

				controller.showStatus(CSAResourceBundle
						.getStringSafely("EDITING_TACACS_ATTR_SETTINGS_FAILED"));
				if (tacacsAttrEditDialog != null) {
					// Clears the OK flag so a following Apply is not treated as OK, and returns
					// focus to the status radio button for another attempt.
					okButtonPressed = false;
					getTacacsAttrEditDialog().getStatusEnableRadioButton()
							.requestFocusInWindow();
					getTacacsAttrEditDialog().setBusy(false);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace(System.err);
			if (tacacsAttrEditDialog != null) {
				getTacacsAttrEditDialog().setBusy(false);
			}

		}

		getTacacsAttrEditDialog().setBusy(false);

	}
	
	/**
	 * Wires every button and combo-box handler to the dialog; getTacacsAttrEditDialog calls it
	 * only once, right after creating the dialog.
	 */
	private void registerListeners() {
		getTacacsAttrEditDialog().addCancelButtonListener(
				getAttributeSettingsCancelButtonListener());

		getTacacsAttrEditDialog().addOKButtonListener(
				getAttributeSettingsOKButtonListener());

		getTacacsAttrEditDialog().addApplyButtonListener(
				getAttributeSettingsApplyButtonListener());

		getTacacsAttrEditDialog().addHelpButtonListener(
				getAttributeSettingsHelpButtonListener());
		getTacacsAttrEditDialog().addStatusRadioButtonListener(
				getTACACSStatusActionListener());

		getTacacsAttrEditDialog().addAuthorizationStatusComboBoxComboBoxListener(
				getAuthorizationStatusListener());

		getTacacsAttrEditDialog().addAccountingStatusStatusComboBoxComboBoxListener(
				getAccountingStatusListener());
		getTacacsAttrEditDialog().addUPC1ComboBoxListener(
				getUPC1MappingListener());

		getTacacsAttrEditDialog().addUPC2ComboBoxListener(
				getUPC2MappingListener());

		getTacacsAttrEditDialog().addUPC3ComboBoxListener(
				getUPC3MappingListener());

		getTacacsAttrEditDialog().addUPC4ComboBoxListener(
				getUPC4MappingListener());

		getTacacsAttrEditDialog().addUPC5ComboBoxListener(
				getUPC5MappingListener());

		getTacacsAttrEditDialog().addProxyComboBoxListener(getProxyListener());

		getTacacsAttrEditDialog().addIPIFComboBoxListener(getIpifListener());


	}

	/**
	 * Detaches each cached listener that exists and nulls its cache field, so the next dialog
	 * created gets fresh listener instances; disconnect calls this before disposing the dialog.
	 */
	private void removeListeners() {
		if (attributeSettingsCancelButtonListener != null) {
			getTacacsAttrEditDialog().removeCancelButtonListener(
					getAttributeSettingsCancelButtonListener());
			attributeSettingsCancelButtonListener = null;
		}

		if (attributeSettingsOkButtonListener != null) {
			getTacacsAttrEditDialog().removeOKButtonListener(
					getAttributeSettingsOKButtonListener());
			attributeSettingsOkButtonListener = null;
		}

		if (attributeSettingsApplyButtonListener != null) {
			getTacacsAttrEditDialog().removeApplyButtonListener(
					getAttributeSettingsApplyButtonListener());
			attributeSettingsApplyButtonListener = null;
		}

		if (attributeSettingsHelpButtonListener != null) {
			getTacacsAttrEditDialog().removeHelpButtonListener(
					getAttributeSettingsHelpButtonListener());
			attributeSettingsHelpButtonListener = null;
		}

		if (statusListner != null) {
			getTacacsAttrEditDialog().removeStatusRadioButtonListener(
					getTACACSStatusActionListener());
			statusListner = null;

		}

		if (upc1MappingListner != null) {
			getTacacsAttrEditDialog().removeUPC1ComboBoxListener(
					getUPC1MappingListener());
			upc1MappingListner = null;
		}

		if (upc2MappingListner != null) {
			getTacacsAttrEditDialog().removeUPC2ComboBoxListener(
					getUPC2MappingListener());
			upc2MappingListner = null;
		}

		if (upc3MappingListner != null) {
			getTacacsAttrEditDialog().removeUPC3ComboBoxListener(
					getUPC3MappingListener());
			upc3MappingListner = null;
		}

		if (upc4MappingListner != null) {
			getTacacsAttrEditDialog().removeUPC4ComboBoxListener(
					getUPC4MappingListener());
			upc4MappingListner = null;
		}

		if (upc5MappingListner != null) {
			getTacacsAttrEditDialog().removeUPC5ComboBoxListener(
					getUPC5MappingListener());
			upc5MappingListner = null;
		}

		if (proxyStatusListener != null) {
			getTacacsAttrEditDialog().removeProxyComboBoxListener(
					getProxyListener());
			proxyStatusListener = null;
		}

		if (ipifStatusListener != null) {
			getTacacsAttrEditDialog().removeIPIFComboBoxListener(
					getIpifListener());
			ipifStatusListener = null;
		}

	}
	
	/**
	 * Apply clears okButtonPressed before editing so operationCompleted keeps the dialog open.
	 */
	private ActionListener getAttributeSettingsApplyButtonListener() {
		if (attributeSettingsApplyButtonListener == null) {
			attributeSettingsApplyButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					okButtonPressed = false;
					edit();
				}
			};
		}

		return attributeSettingsApplyButtonListener;
	}

	/**
	 * Cancel only hides the dialog; no request is sent and no observer is registered.
	 */
	private ActionListener getAttributeSettingsCancelButtonListener() {
		if (attributeSettingsCancelButtonListener == null) {
			attributeSettingsCancelButtonListener = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					getTacacsAttrEditDialog().setVisible(false);
				}
			};
		}

		return attributeSettingsCancelButtonListener;
	}

	private ActionListener getAttributeSettingsHelpButtonListener() {
		if (attributeSettingsHelpButtonListener == null) {
			attributeSettingsHelpButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					helpAction();
				}
			};
		}

		return attributeSettingsHelpButtonListener;
	}

	/**
	 * Set by OK and cleared by Apply, on completion and on error; operationCompleted reads it to
	 * decide whether to hide the dialog.
	 */
	private boolean okButtonPressed = false;

	private ActionListener getAttributeSettingsOKButtonListener() {
		if (attributeSettingsOkButtonListener == null) {
			attributeSettingsOkButtonListener = new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					okButtonPressed = true;
					edit();
				}
			};
		}
		return attributeSettingsOkButtonListener;
	}

	/**
	 * Any status radio change re-runs validate so OK and Apply track whether the form differs from
	 * the model.
	 */
	private ActionListener getTACACSStatusActionListener() {

		if (statusListner == null) {
			statusListner = new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					validate();
				}

			};
		}
		return statusListner;
	}

	
private ActionListener getAccountingStatusListener() {
		
		if(accountingStatusListener == null) {
			accountingStatusListener = new ActionListener() {
							
				public void actionPerformed(ActionEvent event) {
					
					String accountingStatus = (String)getTacacsAttrEditDialog().getAccountingStatusComboBox().getSelectedItem();
					
					validate();
							
				}
			};
		}
		
		return accountingStatusListener;
		
	}
	
private ActionListener getProxyListener() {
		
		if(proxyStatusListener == null) {
			proxyStatusListener = new ActionListener() {
							
				public void actionPerformed(ActionEvent event) {
					
					String proxyStatus = (String)getTacacsAttrEditDialog().getTacacsProxyComboBox().getSelectedItem();
					
					validate();
							
				}
			};
		}
		
		return proxyStatusListener;
}
	
	private ActionListener getIpifListener() {
		
		if(ipifStatusListener == null) {
			ipifStatusListener = new ActionListener() {
							
				public void actionPerformed(ActionEvent event) {
					
					String ipifStatus = (String)getTacacsAttrEditDialog().getTacacsClientIPComboBox().getSelectedItem();
					
					validate();
							
				}
			};
		}
		
		return ipifStatusListener;
}
	
	private ActionListener getAuthorizationStatusListener() {
		
		if(authorizationStatusListener == null) {
			authorizationStatusListener = new ActionListener() {
							
				public void actionPerformed(ActionEvent event) {
					
					String authorizationStatus = (String)getTacacsAttrEditDialog().getAuthorizationStatusComboBox().getSelectedItem();
					
					validate();
							
				}
			};
		}
		
		return authorizationStatusListener;
	}
	
	
	
	private ActionListener getUPC1MappingListener(){
		 
		if (upc1MappingListner == null) {
			upc1MappingListner = new ActionListener() {		
				
				@Override
				public void actionPerformed(ActionEvent e) {

					// Selected items are numeric strings; after UPC1 changes, UPC2 to UPC5 are
					// pushed upward as needed and then the whole form is revalidated.
					int upc1val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC1ComboBox().getSelectedItem());
					updateUPC2ComboxValues(upc1val);
					
					validate();
					
				}
			};
		}
		
		return upc1MappingListner;
	}

	
	private ActionListener getUPC2MappingListener() {
		 
		if (upc2MappingListner == null) {
			upc2MappingListner = new ActionListener() {		
				
				@Override
				public void actionPerformed(ActionEvent e) {

					int upc2val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC2ComboBox().getSelectedItem());
					
					updateUPC3ComboxValues(upc2val);
					
					validate();
				}
			};
		}
		
		return upc2MappingListner;
	}

	
	private ActionListener getUPC3MappingListener() {
		 
		if (upc3MappingListner == null) {
			upc3MappingListner = new ActionListener() {		
				
				@Override
				public void actionPerformed(ActionEvent e) {

					int upc3val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC3ComboBox().getSelectedItem());
					updateUPC4ComboxValues(upc3val);
					
					validate();
				}
			};
		}
		
		return upc3MappingListner;
	}


	private ActionListener getUPC4MappingListener() {
		
		if (upc4MappingListner == null) {
			upc4MappingListner = new ActionListener() {		
				
				@Override
				public void actionPerformed(ActionEvent e) {

					int upc4val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC4ComboBox().getSelectedItem());
					updateUPC5ComboxValues(upc4val);
					
					validate();
				}
			};
		}
		
		return upc4MappingListner;
	}

	/**
	 * UPC5 has nothing after it to cascade into, so its handler only revalidates.
	 */
	private ActionListener getUPC5MappingListener() {
			
			if (upc5MappingListner == null) {
				upc5MappingListner = new ActionListener() {		
					
					@Override
					public void actionPerformed(ActionEvent e) {
						validate();
					}
				};
			}
			
			return upc5MappingListner;
	}

	
	
	/**
	 * Enables or disables the proxy and client IP controls for the selected shelf. A TIDc property
	 * that is missing or not a Boolean counts as disabled.
	 */
	private void isSupportedShelf(){
		Object isTIDC= mySession.getProductProperty("TIDc");
		boolean isTIDCEnabled = isTIDC instanceof Boolean ? ((Boolean) isTIDC).booleanValue() : false;
		
		//TACACS Proxy: SP2, SP-AP2 or T-series shelves, only on a primary shelf with TIDc enabled
		//Client IP Endpoint: SP2, SP-AP2 or T-series shelves
		
		if(isSP2Shelf(model.getSelectedShelf().getAID()) || isSPAP2Shelf(model.getSelectedShelf().getAID()) || 
				model.getSelectedShelf().isTSeriesShelf()){
			// Proxy is editable only when the shelf type qualifies and also TIDc is on and the
			// selected shelf is primary; any other combination disables both its combo box and
			// label.
			if(isTIDCEnabled && model.getSelectedShelf().isPrimaryShelf()){
				getTacacsAttrEditDialog().getTacacsProxyComboBox().setEnabled(true);
				getTacacsAttrEditDialog().getTacacsProxyLabel().setEnabled(true);
			}else{
				getTacacsAttrEditDialog().getTacacsProxyComboBox().setEnabled(false);
				getTacacsAttrEditDialog().getTacacsProxyLabel().setEnabled(false);
			}
		}else{
			getTacacsAttrEditDialog().getTacacsProxyComboBox().setEnabled(false);
			getTacacsAttrEditDialog().getTacacsProxyLabel().setEnabled(false);
		}
		
		
		// Client IP endpoint needs only the qualifying shelf type; the primary-shelf and TIDc
		// conditions do not apply here.
		if(isSP2Shelf(model.getSelectedShelf().getAID()) || isSPAP2Shelf(model.getSelectedShelf().getAID()) || 
				model.getSelectedShelf().isTSeriesShelf()){	
		
			
				getTacacsAttrEditDialog()
						.getTacacsClientIPComboBox()
						.setEnabled(true);
			
		}else{
			getTacacsAttrEditDialog()
			.getTacacsClientIPComboBox()
			.setEnabled(false);
			getTacacsAttrEditDialog()
				.getTacacsClientIPLabel()
					.setEnabled(false); 
		}
	}
	
	
	/**
	 * Picks UPC2 so it stays above UPC1: the stored UPC2 mapping is kept when it is already
	 * larger, otherwise UPC1 plus one is chosen, then the same rule cascades to UPC3, UPC4 and
	 * UPC5.
	 */
	private void updateUPC2ComboxValues(int upc1Val){
		
		// Example with stored mappings 1,2,3,4,5 and UPC1 changed to 3: stored UPC2 2 is not above
		// 3, so UPC2 becomes "4"; UPC3 becomes "5", UPC4 "6" and UPC5 "7".
		if(model.getTacacsAttributes().getUpc2Mapping() > upc1Val ){
			getTacacsAttrEditDialog().getUPC2ComboBox().setSelectedItem(model.getTacacsAttributes().getUpc2Mapping()
							+"");
			
		}else{
			getTacacsAttrEditDialog().getUPC2ComboBox().setSelectedItem((upc1Val+1)+"");
		}
		
		// The value is read back from the combo box rather than from the computed number, so the
		// next step cascades from what the box actually shows.
		int upc2val = Integer.parseInt((String)getTacacsAttrEditDialog()
				.getUPC2ComboBox().getSelectedItem());

		updateUPC3ComboxValues(upc2val);
	}

	
	/**
	 * Same rule as updateUPC2ComboxValues applied to UPC3 against UPC2, then continues to UPC4.
	 */
	private void updateUPC3ComboxValues(int upc2Val){
		
		if(model.getTacacsAttributes().getUpc3Mapping() > upc2Val ){
			getTacacsAttrEditDialog().getUPC3ComboBox().setSelectedItem(model.getTacacsAttributes().getUpc3Mapping()
							+"");
			
		}else{
			getTacacsAttrEditDialog()
					.getUPC3ComboBox()
					.setSelectedItem((upc2Val+1)+"");
		}
		int upc3val = Integer.parseInt((String)getTacacsAttrEditDialog()
				.getUPC3ComboBox().getSelectedItem());
		updateUPC4ComboxValues(upc3val);
		
	}

	
	/**
	 * Same rule applied to UPC4 against UPC3, then continues to UPC5.
	 */
	private void updateUPC4ComboxValues(int upc3Val){
		
		if(model.getTacacsAttributes().getUpc4Mapping() > upc3Val ){
			getTacacsAttrEditDialog().getUPC4ComboBox().setSelectedItem(model.getTacacsAttributes().getUpc4Mapping()
							+"");
			
		}else{
			getTacacsAttrEditDialog().getUPC4ComboBox().setSelectedItem((upc3Val + 1)+"");
		}
		
		int upc4val = Integer.parseInt((String)getTacacsAttrEditDialog()
				.getUPC4ComboBox().getSelectedItem());
		
		updateUPC5ComboxValues(upc4val);
		
	}

	
	/**
	 * Last step of the cascade; sets UPC5 above UPC4 and stops.
	 */
	private void updateUPC5ComboxValues(int upc4Val){
		
		if(model.getTacacsAttributes().getUpc5Mapping() > upc4Val ){
			getTacacsAttrEditDialog().getUPC5ComboBox().setSelectedItem(model.getTacacsAttributes().getUpc5Mapping()
							+"");
			
		}else{
			getTacacsAttrEditDialog().getUPC5ComboBox().setSelectedItem((upc4Val + 1)+"");
		}
		
		
	}
	
	
	
	/**
	 * Sends only the fields that differ from the model's current attributes, converting display
	 * strings to the values the model stores, then marks the dialog busy and issues the request
	 * whose result comes back through the observer callbacks.
	 */
	private void edit() {
		try {
			controller
					.showStatus(CSAResourceBundle
							.getStringSafely("EDITING_TACACS_ATTR_SETTINGS"));

			model.add(this);
			// Holds only the values that differ from the current settings.
			TACACSAttribute modifiedTacacsAttribute = new TACACSAttribute();

			// State is added only when it flips: an enabled radio with stored DISABLE sends
			// ENABLE, a disabled radio with stored ENABLE sends DISABLE; unchanged state leaves
			// the field unset.
			boolean statusEnable = getTacacsAttrEditDialog()
					.getStatusEnableRadioButton().isSelected();

			if (statusEnable) {
				if (model.getTacacsAttributes().getState().equals("DISABLE")) {
					modifiedTacacsAttribute.setState("ENABLE");
				}
			}else {
				if (model.getTacacsAttributes().getState().equals("ENABLE")) {
					modifiedTacacsAttribute.setState("DISABLE");
				}
				
			}
			
			
			// Accounting, authorization and proxy follow one pattern: each display string maps to
			// one stored value, and the value is set only when it differs from the stored one.
			String accountingStatus = (String)getTacacsAttrEditDialog().getAccountingStatusComboBox().getSelectedItem();
			if(accountingStatus.equals(TACACSConstant.DISABLE_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getAccounting().equals("DISABLE"))) {
				modifiedTacacsAttribute.setAccounting("DISABLE");
			}else if(accountingStatus.equals(TACACSConstant.ENABLE_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getAccounting().equals("ENABLE"))) {
				modifiedTacacsAttribute.setAccounting("ENABLE");
			}else if(accountingStatus.equals(TACACSConstant.ENABLE_UPC2_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getAccounting().equals(TACACSConstant.ENABLE_UPC2_PLUS))) {
				modifiedTacacsAttribute.setAccounting(TACACSConstant.ENABLE_UPC2_PLUS);
			}
			
			String authorizationStatus = (String)getTacacsAttrEditDialog().getAuthorizationStatusComboBox().getSelectedItem();
			if(authorizationStatus.equals(TACACSConstant.DISABLE_DISPLAY_STR) &&
					(!model.getTacacsAttributes().getAuthorization().equals("DISABLE"))) {
				modifiedTacacsAttribute.setAuthorization("DISABLE");
			}
			else if(authorizationStatus.equals(TACACSConstant.ENABLE_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getAuthorization().equals("ENABLE"))) {
				modifiedTacacsAttribute.setAuthorization("ENABLE");
			}else if(authorizationStatus.equals(TACACSConstant.ENABLE_UPC2_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getAuthorization().equals(TACACSConstant.ENABLE_UPC2_PLUS))) {
				modifiedTacacsAttribute.setAuthorization(TACACSConstant.ENABLE_UPC2_PLUS);
			}

			// Each UPC mapping is parsed from its combo box and included only when it differs from
			// the stored integer.
			int upc1val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC1ComboBox().getSelectedItem());
			if (model.getTacacsAttributes().getUpc1Mapping() != upc1val) {
				modifiedTacacsAttribute.setUpc1Mapping(upc1val);
			}

			int upc2val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC2ComboBox().getSelectedItem());
			if (model.getTacacsAttributes().getUpc2Mapping() != upc2val){ 
				modifiedTacacsAttribute.setUpc2Mapping(upc2val);
			}
			
			int upc3val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC3ComboBox().getSelectedItem());
			if (model.getTacacsAttributes().getUpc3Mapping() != upc3val) {
				modifiedTacacsAttribute.setUpc3Mapping(upc3val);
			}
			
			int upc4val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC4ComboBox().getSelectedItem());
			if (model.getTacacsAttributes().getUpc4Mapping() != upc4val) {
				modifiedTacacsAttribute.setUpc4Mapping(upc4val);
			}
			
			int upc5val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC5ComboBox().getSelectedItem());
			if (model.getTacacsAttributes().getUpc5Mapping() != upc5val) {
				modifiedTacacsAttribute.setUpc5Mapping(upc5val);
			}

			String proxyStatus = (String)getTacacsAttrEditDialog().getTacacsProxyComboBox().getSelectedItem();
			if(proxyStatus.equals(TACACSConstant.DISABLE_DISPLAY_STR) &&
					(!model.getTacacsAttributes().getProxy().equals("DISABLE"))) {
				modifiedTacacsAttribute.setProxy("DISABLE");
			}else if(proxyStatus.equals(TACACSConstant.ENABLE_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getProxy().equals("ENABLE"))) {
				modifiedTacacsAttribute.setProxy("ENABLE");
			}
			
			// Client IP display strings map to AUTO, COLAN-A, COLAN-X or SHELF-IP, again set only
			// when changed.
			String clientIpifStatus = (String)getTacacsAttrEditDialog().getTacacsClientIPComboBox().getSelectedItem();
			if(clientIpifStatus.equals(TACACSConstant.AUTO_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getIpif().equals("AUTO")))
				modifiedTacacsAttribute.setIpif("AUTO");
			else if(clientIpifStatus.equals(TACACSConstant.COLAN_A_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getIpif().equals("COLAN-A"))){
				modifiedTacacsAttribute.setIpif("COLAN-A");		
			}
			else if(clientIpifStatus.equals(TACACSConstant.COLAN_X_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getIpif().equals("COLAN-X"))){
				modifiedTacacsAttribute.setIpif("COLAN-X");	
			}
			else if(clientIpifStatus.equals(TACACSConstant.SHELF_IP_DISPLAY_STR) && 
					(!model.getTacacsAttributes().getIpif().equals("SHELF-IP"))){
				modifiedTacacsAttribute.setIpif("SHELF-IP");
			}
			
			
		  // Busy is set just before the request so the dialog is locked while waiting; both
		  // observer callbacks and the catch block below clear it.
		  getTacacsAttrEditDialog().setBusy(true);
		   model.editTACACSAttrSetting(modifiedTacacsAttribute);	
			
					
		} catch (Exception ex) {
			ex.printStackTrace();
			getTacacsAttrEditDialog().setBusy(false);
		}
	}

	/**
	 * Recomputes control enablement, checks the UPC ordering and enables OK and Apply only when
	 * the form is ordered and at least one field differs from the model.
	 */
	boolean validate(){
		
		isSupportedShelf();
		
		// The error note is hidden first and shown again only if the ordering check fails, so a
		// corrected form drops the note.
		getTacacsAttrEditDialog().getErrorNoteLabel().setVisible(false);
		boolean valueChanged = false;
		int upc1val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC1ComboBox().getSelectedItem());
		int upc2val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC2ComboBox().getSelectedItem());
		int upc3val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC3ComboBox().getSelectedItem());
		int upc4val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC4ComboBox().getSelectedItem());
		int upc5val = Integer.parseInt((String)getTacacsAttrEditDialog().getUPC5ComboBox().getSelectedItem());
		
		// UPC1 to UPC5 must be strictly increasing; 1,2,2,4,5 fails at UPC2 < UPC3, shows the note
		// and disables OK and Apply without checking anything else.
		if(!(upc1val <  upc2val && upc2val <  upc3val && upc3val < upc4val && upc4val < upc5val)) {
			getTacacsAttrEditDialog().getErrorNoteLabel().setVisible(true);
			enableOKandApplyButtons(false);
			return false;
		}
		
		// The checks below mirror the comparisons in edit, so OK and Apply are enabled exactly
		// when edit would send at least one changed field.
		boolean statusEnable = getTacacsAttrEditDialog().getStatusEnableRadioButton().isSelected();

		if (statusEnable) {
			if (model.getTacacsAttributes().getState().equals("DISABLE")) {
				valueChanged = true;
			}
		}else {
			if (model.getTacacsAttributes().getState().equals("ENABLE")) {
				valueChanged = true;
			}
			
		}
		
		
		String accountingStatus = (String)getTacacsAttrEditDialog().getAccountingStatusComboBox().getSelectedItem();
		if(accountingStatus.equals(TACACSConstant.DISABLE_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getAccounting().equals("DISABLE"))) {
			valueChanged = true;
		}else if(accountingStatus.equals(TACACSConstant.ENABLE_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getAccounting().equals("ENABLE"))) {
			valueChanged = true;
		}else if(accountingStatus.equals(TACACSConstant.ENABLE_UPC2_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getAccounting().equals(TACACSConstant.ENABLE_UPC2_PLUS))) {
			valueChanged = true;
		}

		
		String authorizationStatus = (String)getTacacsAttrEditDialog().getAuthorizationStatusComboBox().getSelectedItem();
		if(authorizationStatus.equals(TACACSConstant.DISABLE_DISPLAY_STR) &&
				(!model.getTacacsAttributes().getAuthorization().equals("DISABLE"))) {
			valueChanged = true;
		}
		else if(authorizationStatus.equals(TACACSConstant.ENABLE_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getAuthorization().equals("ENABLE"))) {
			valueChanged = true;
		}else if(authorizationStatus.equals(TACACSConstant.ENABLE_UPC2_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getAuthorization().equals(TACACSConstant.ENABLE_UPC2_PLUS))) {
			valueChanged = true;
		}
		
		
		
		
		// Any one of the five UPC mappings differing from its stored value counts as a change.
		if ((model.getTacacsAttributes().getUpc1Mapping() != upc1val)
				|| (model.getTacacsAttributes().getUpc2Mapping() != upc2val)
				|| (model.getTacacsAttributes().getUpc3Mapping() != upc3val)
				|| (model.getTacacsAttributes().getUpc4Mapping() != upc4val)
				|| (model.getTacacsAttributes().getUpc5Mapping() != upc5val))
			{
				valueChanged = true;
			}
		
		
		String proxyStatus = (String)getTacacsAttrEditDialog().getTacacsProxyComboBox().getSelectedItem();
		if(proxyStatus.equals(TACACSConstant.DISABLE_DISPLAY_STR) &&
				(!model.getTacacsAttributes().getProxy().equals("DISABLE"))) {
			valueChanged = true;
		}else if(proxyStatus.equals(TACACSConstant.ENABLE_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getProxy().equals("ENABLE"))) {
			valueChanged = true;
		}
		
		String ipif = (String)getTacacsAttrEditDialog().getTacacsClientIPComboBox().getSelectedItem();
		if(ipif.equals(TACACSConstant.AUTO_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getIpif().equals("AUTO"))){
				valueChanged = true;
		}else if(ipif.equals(TACACSConstant.COLAN_A_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getIpif().equals("COLAN-A"))){
				valueChanged = true;
		}else if(ipif.equals(TACACSConstant.COLAN_X_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getIpif().equals("COLAN-X"))){
				valueChanged = true;
		}else if(ipif.equals(TACACSConstant.SHELF_IP_DISPLAY_STR) && 
				(!model.getTacacsAttributes().getIpif().equals("SHELF-IP"))){
				valueChanged = true;
		}

		// With all fields equal to the model, for example right after the dialog is filled, both
		// buttons stay disabled.
		enableOKandApplyButtons(valueChanged);
	
	return false;
	}

	/**
	 * Dialog contents are refreshed from the model each time it is shown, then it is centered on
	 * the CSA frame.
	 */
	public void showAttributeSettingsEditDialog() {
		setUpDialog();
		WidgetUtilities.center(Context.getFrame(controller.getCsaController()),
				getTacacsAttrEditDialog());
		getTacacsAttrEditDialog().setVisible(true);
	}

	
	private void setUpDialog(){
		setTacacsAttributeValue();
	}
	
	
	/**
	 * Copies stored attributes into the controls; when the model has no attributes, the controls
	 * keep whatever they last showed.
	 */
	private void setTacacsAttributeValue(){
		
		if(getCSAModel().getTacacsAttributes() != null){
			String status = getCSAModel().getTacacsAttributes().getState();
			if ("ENABLE".equals(status)) {
				getTacacsAttrEditDialog().getStatusEnableRadioButton().setSelected(true);
			} else {
				// With stored state not ENABLE, the enable radio is usable only when the model
				// reports the TACACS server as enabled, and the disable radio is selected.
				getTacacsAttrEditDialog().getStatusEnableRadioButton().setEnabled(model.isTacacsServerEnabled());
				getTacacsAttrEditDialog().getStatusDisableRadioButton().setSelected(true);
			}
	
			
			// Accounting and authorization map ENABLE to index 1, ENABLE_UPC2_PLUS to index 2 and
			// anything else, including null, to index 0.
			String accoutningStatus = getCSAModel().getTacacsAttributes().getAccounting();
			if ("ENABLE".equals(accoutningStatus))
				getTacacsAttrEditDialog().getAccountingStatusComboBox().setSelectedIndex(1);
			else if(TACACSConstant.ENABLE_UPC2_PLUS.equals(accoutningStatus))
				getTacacsAttrEditDialog().getAccountingStatusComboBox().setSelectedIndex(2);
			else 
				getTacacsAttrEditDialog().getAccountingStatusComboBox().setSelectedIndex(0);
			
			
			String authorizationStatus = getCSAModel().getTacacsAttributes().getAuthorization();
			if ("ENABLE".equals(authorizationStatus))
				getTacacsAttrEditDialog().getAuthorizationStatusComboBox().setSelectedIndex(1);
			else if(TACACSConstant.ENABLE_UPC2_PLUS.equals(authorizationStatus))
				getTacacsAttrEditDialog().getAuthorizationStatusComboBox().setSelectedIndex(2);
			else
				getTacacsAttrEditDialog().getAuthorizationStatusComboBox().setSelectedIndex(0);

			
			getTacacsAttrEditDialog().getUPC1ComboBox().setSelectedItem(getCSAModel().getTacacsAttributes().getUpc1Mapping()+"");
			getTacacsAttrEditDialog().getUPC2ComboBox().setSelectedItem(getCSAModel().getTacacsAttributes().getUpc2Mapping()+"");
			getTacacsAttrEditDialog().getUPC3ComboBox().setSelectedItem(getCSAModel().getTacacsAttributes().getUpc3Mapping()+"");
			getTacacsAttrEditDialog().getUPC4ComboBox().setSelectedItem(getCSAModel().getTacacsAttributes().getUpc4Mapping()+"");
			getTacacsAttrEditDialog().getUPC5ComboBox().setSelectedItem(getCSAModel().getTacacsAttributes().getUpc5Mapping()+"");
			
			String proxy = getCSAModel().getTacacsAttributes().getProxy();
			if ("ENABLE".equals(proxy))
				getTacacsAttrEditDialog().getTacacsProxyComboBox().setSelectedIndex(1);
			else 
				getTacacsAttrEditDialog().getTacacsProxyComboBox().setSelectedIndex(0);
			
			String ipif = getCSAModel().getTacacsAttributes().getIpif();
			// AUTO, COLAN-A, COLAN-X and SHELF-IP select indices 0 to 3; any other stored value
			// leaves the current selection.
			if ("AUTO".equals(ipif)) 
				getTacacsAttrEditDialog().getTacacsClientIPComboBox().setSelectedIndex(0);
			else if ("COLAN-A".equals(ipif))
				getTacacsAttrEditDialog().getTacacsClientIPComboBox().setSelectedIndex(1);
			else if("COLAN-X".equals(ipif))
				getTacacsAttrEditDialog().getTacacsClientIPComboBox().setSelectedIndex(2);
			else if("SHELF-IP".equals(ipif))
				getTacacsAttrEditDialog().getTacacsClientIPComboBox().setSelectedIndex(3);
		    
			// The controls now match the model, so there is nothing to send until the user changes
			// a value.
			enableOKandApplyButtons(false);	
		}
	
	}
	
	
	/**
	 * Returns the cached model, fetching it from the controller only if it is still null.
	 */
	private CSAModel getCSAModel() {
		if (model == null) {
			model = controller.getCSAModel();
		}
		return model;
	}

	private WarningDialog warningDialog = null;
	
	/**
	 * Shows an error box over the edit dialog only while the controller is running and the dialog
	 * exists; the status bar is cleared first.
	 */
	private void showError(String title, String text) {
		if (controller != null && !controller.isStopped()
				&& tacacsAttrEditDialog != null) {
			controller.showStatus("");
			// The dialog is kept in the field while showing so disconnect can hide it, and the
			// field is cleared once show returns.
			warningDialog = new WarningDialog(tacacsAttrEditDialog,
					title, text, Options.OK, Options.ok,
					WarningDialog.ERROR);
			warningDialog.show();
			warningDialog = null;
		}
	}

	/**
	 * OK and Apply are always enabled or disabled together.
	 */
	private void enableOKandApplyButtons(boolean enable) {
		getTacacsAttrEditDialog().getOKButton().setEnabled(enable);
		getTacacsAttrEditDialog().getApplyButton().setEnabled(enable);

	}

	/**
	 * Opens the help topic registered for this dialog, anchored on the dialog window.
	 */
	private void helpAction() {

		HelpSystem.showHelpFor(
				"tnui.express.r12_1.edittacacsattr.dialog",
				getTacacsAttrEditDialog());
	}

	/**
	 * Tears down in order: listeners are removed while the dialog still exists, then the dialog is
	 * disposed and nulled so a later call to getTacacsAttrEditDialog builds a new one, and any
	 * open warning box is hidden.
	 */
	public void disconnect() {
		removeListeners();
		if (tacacsAttrEditDialog != null) {
			tacacsAttrEditDialog.dispose();
			tacacsAttrEditDialog = null;
		}
		if (warningDialog != null) {
			warningDialog.setVisible(false);
			warningDialog = null;
		}
	}

}
