package com.jalnovel.optical.viking.client.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.url.URLDialog;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataModelI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.product.Startable;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 *
 * This class contains the business logic for the Link Data Application.
 *
 */
public class LinkDataController implements Application,Options,Startable,LinkDataControllerI,
										   LinkDataResourcesI {
	/** The view. */
	private LinkDataView view;
	
	/** The linkDataModel. */
	private LinkDataModelI linkDataModel;
	
	/** The urlModel. */
	protected URLModel urlModel;
	
	/** The urlDialog. */
	private URLDialog urlDialog = null;
	
	private boolean isIPEnabled = true;
	
	private String[] protocols = {"ftp","sftp"};
	
	/**The helpButtonListener */
	private ActionListener helpButtonListener = null;
	
	/** The buttonListener. */
	protected ButtonListener buttonListener;
	
	/** The actionListener. */
	protected ActionListener actionListener;
	
	private Security security;	
	
	private String lastStatusMessage = EMPTYSTRING;
	
	/** The pmdCheckBox. */
	private JCheckBox pmdCheckBox = null;
	
	/** The pdlCheckBox. */
	private JCheckBox pdlCheckBox = null;
	
	/** The berCheckBox. */
	private JCheckBox berCheckBox = null;
	
	private static final String EMPTYSTRING = "";
	
	
	/** The warningDialog. */
	private WarningDialog warningDialog;
	
	/** The active. */
	private boolean active = false;
	
	/** The busy. */
	private boolean busy = false;
	
	/** The StartupFac. */
	private VikingFacilityI startupFac;
	
	private Session session;

		
	/**
	 * Instantiates a new Link Data Controller.
	 *
	 * @param aSession 		the Session
	 * @param security 		the Security
	 */
	public LinkDataController(Session aSession,Security security) {
		session = aSession;
		this.security = security;
	}
	
	/**
	 * Sets the model.
	 *
	 * @param model the new model
	 */
	public void setModel(LinkDataModelI model) {
		linkDataModel = model;		
	}
	
	/**
	 * Listens for clicks on the link data buttons and
	 * dispatches them to the matching handler.
	 */
	protected class ButtonListener implements ActionListener {
		 /**
		  * Action performed.
		  *
		  * @param e the ActionEvent
		  */
		 public void actionPerformed(ActionEvent e) {
			// Each handler re-enables its own button or calls loadView; disabling first keeps a
			// second click from starting the same request twice while the first is running.
			JButton button = (JButton)e.getSource();
			if(button!=view.getObject(4)) {
				button.setEnabled(false);								//Disable the button.
			}
			if(button==view.getObject(1)) {
				handleRetrieveButton();									//Handle Retrieve process
			}																						
			else if(button==view.getObject(2)){		
				handleSaveButton();										//Handle Save process
			}																
			else if(button==view.getObject(3)){		
				handleClearButton();									//Handle Clear process
			}					
		}								
	}			
	
	/**
	 * Disconnect.
	 */
	public void disconnect () {
		
		if (warningDialog != null) { 
			warningDialog.setVisible(false);					//if warningDialog closes the warningDialog.
		}
		
		// The help ID is cleared before stop and cleanUp, while the view and model are still
		// reachable.
		HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(),null);							
		stop();																					
		cleanUp();																				
	}	
	
	
	/**
	 * Sets the view enabled.
	 *
	 * @param enable flag indicating whether to enable the view
	 */
	private void setViewEnabled(boolean enable) {
		
		if(!security.isReadOnly()) {
			view.setEnabledAll(enable);					//For Provisioning 
		}
	}
	
	/**
	 * Returns an empty map in read-only mode, so callers must not expect the keys to be present.
	 * Otherwise it holds five entries: PMD, PDL and BER as YES or NO, and INTERVAL and REPEATNUM
	 * as the raw field text, unvalidated and possibly empty.
	 */
	private HashMap<String,Object> getDataFromView() {
		HashMap<String,Object> oData = new HashMap<String,Object> (4);
		
		if(security.isReadOnly()) {
			return  oData;
		}
		
		//Code to get the Checkbox data
		String oPmd_checkbox=String.valueOf(pmdCheckBox.isSelected());
		String oPdl_checkbox=String.valueOf(pdlCheckBox.isSelected());
		String oBer_checkbox=String.valueOf(berCheckBox.isSelected());
		
		oData.put("PMD", ("true".equals(oPmd_checkbox)==true)?YES:NO);		//Storing PMD Checkbox Value in Hashmap
		oData.put("PDL",("true".equals(oPdl_checkbox)==true)?YES:NO);		//Storing PDL Checkbox Value in Hashmap
		oData.put("BER",("true".equals(oBer_checkbox)==true)?YES:NO);		//Storing BER Checkbox Value in Hashmap
		
		//Code to get and store the Interval Text Field Value in Hashmap
		String oInterval_text_field=((JTextField) view.getObject(9)).getText();
		oData.put("INTERVAL", oInterval_text_field);					//Storing Interval textfield data in Hashmap
		
		//Code to get and store RepeatNumber Text Field Value in Hashmap
		String oRepeatNum_text_field=((JTextField) view.getObject(10)).getText();
		oData.put("REPEATNUM", oRepeatNum_text_field);				//Storing repeatnumber textfield data in Hashmap
		
		return oData;
	}
	
	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return LINK_DATA_TITLE;						//Returns Title of the module
	}
	
	/**
	 * Gets the component
	 *
	 * @return the View
	 */
	public Component getView() {
		// Built lazily once; the checkbox fields are null until this runs, so getDataFromView and
		// handleCheckBoxValueChange depend on getView having been called first.
		if(view == null) {											//if view is null
			view = new LinkDataView(security.isReadOnly(),session);									//create LinkDataView
			pmdCheckBox = (JCheckBox)view.getObject(6);					//setting pmdCheckbox
			pdlCheckBox = (JCheckBox)view.getObject(7);					//setting pdlCheckbox
			berCheckBox = (JCheckBox)view.getObject(8);					//setting berCheckbox
			HelpSystem.setHelpIDForAll(view, linkDataModel.getHelpReference(), "sm.6500.r9.efp.linkdata.dialog");		// setting view, helpReference, helpID			
		}
		return view;										//Return view as Component
	}
	
	/**
	 * Handle retrieve button.
	 */
	private void handleRetrieveButton() {
		// Cleared again in postRetrieveLinkData, which the model is expected to call when the
		// request finishes.
		setBusy(true);										//Set last hourglass
		setViewEnabled(false);								//Set all the other UI components GREYED. provisioning
		// The data has to be read before loadView runs, since loadView changes the view.
		HashMap oRetrieveData = getDataFromView();			//Get the UI data as hashmap 
		loadView();
		String aid=startupFac.toString();
		showStatus(RETRIEVE_LINK_DATA + aid + DOT_DOT);
		linkDataModel.retriveLinkData(aid,oRetrieveData);		//Calls the linkDataModel for processing
		((JButton) view.getObject(3)).setEnabled(true);
	}
	
	/**
	 * Handle save button.
	 */
	private void handleSaveButton() {
		// A selection type of 1 makes the dialog return a file name together with its path.
		int selectionType =  1;    //In order to save file name with filepath
		
		try{
			if (urlDialog == null) {               
				urlDialog = new URLDialog(WidgetUtilities.getFrame(view.linkDataPanel),isIPEnabled,"sm.ome.r1.urleditor.dialog");    	
				urlDialog.setProtocols(protocols);
				urlDialog.setSelectionType(selectionType);
			}
			if(helpButtonListener != null) {							
				urlDialog.addHelpButtonListener(helpButtonListener);		//set help button listener						
			}
			// With close disabled, the user has to leave through the dialog's own buttons, so
			// getUrl below is read only after an explicit choice.
			urlDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);   //To disable close action
			String aid=startupFac.toString();
			// show blocks until the dialog closes, so everything below runs after the user has
			// picked a URL or backed out.
			urlDialog.show();												//and show the urlDialog
			((JButton) view.getObject(2)).setEnabled(true);
			if(helpButtonListener != null) {
				urlDialog.removeHelpButtonListener(helpButtonListener);			//remove help button listner after dialog closing
			}
			
			urlModel = urlDialog.getUrl();									//Get the urlModel Data
			// A null URL means the user backed out; no status or busy state is set in that case.
			if(urlModel != null ) {
				String directory = urlModel.getDirectory();
				// A directory of exactly "/" is refused with an error and nothing is saved; any
				// other directory string is passed to the model as it stands.
				if(directory.equals("/"))				//Checking Directory path
					displayError(URL_ERROR);
				else {
					setBusy(true);											//Set last hour glass
					setViewEnabled(false);									//Set all the other UI components GREYED.(for provisioning)
					showStatus(SAVE_LINK_DATA+ aid + DOT_DOT);				//showing status message
					linkDataModel.saveLinkData(aid,urlModel);					//call the Model for processing.	
				}
				
			}
		}catch (Throwable exception)								//catching exception
		{
			Context.logError(URL_EXCEPTION, exception);
		}
		// Runs after the try block on every path, including a caught Throwable, so the dialog is
		// rebuilt on each save and the help listener and protocols are set afresh each time.
		urlDialog.cleanup();											//Disconnects the URL object from its listeners and sub-components.
		urlDialog.dispose();
		urlDialog = null;
	}
	
	/**
	 * Checks if is directory.
	 *
	 * @param directoryPath the path of directory
	 *
	 * @return true, if is directory
	 */
	private Boolean isDirectory(String directoryPath){
		// True only for an existing directory that has a parent, so a root path gives false.
		Boolean isdirectory = false;
		if(directoryPath != null) {
			String urlPath = directoryPath;
			if(urlPath != null) {
				File file = new File(urlPath);
				if(file != null) {
					if(file.exists() && file.isDirectory()) {
						String parentDirectory = file.getParent();
						if(parentDirectory != null) {
							isdirectory = true;
						}
					}
					else {
						isdirectory = false;
					}
				}
			}
		}
		return isdirectory;
	}
	
	
	
	/**
	 * Handle clear button.
	 */
	public void handleClearButton() {
		String aid=startupFac.toString();
		String facType = startupFac.getRate().getKey();
		linkDataModel.toString();
		String confirmationMsg = CANCEL_CONFIRMATION;
		
		warningDialog = new WarningDialog(WidgetUtilities.getFrame(view.linkDataPanel),
				  									 CONFIRMATION_MSG,MessageFormat.format(confirmationMsg,facType),YES_NO,no,OptionDialog.INFO);		//Show warning dialog
		warningDialog.show();
		Object selOption = warningDialog.getSelectedOption();							//Get the option
		warningDialog = null;											//Delete the option
		
		// Busy and disabled state are set even when neither option matched; only
		// postCancelRetrieval clears them, so a dialog answer that calls no model method leaves
		// the view greyed and busy.
		setBusy(true);													//Set last hour glass
		setViewEnabled(false);											//Grey All the UI Components except Exit Button 
		showStatus(CLEAR_LINK_DATA + aid + DOT_DOT);
		//Get the Selected Option and call the Model for processing						
		if(selOption == yes) {
			// Choosing yes passes NO and choosing no passes YES; the flag the model receives is
			// inverted from the dialog answer, so swapping these changes what the model is told to
			// do.
			linkDataModel.cancelLinkData(aid,NO);
		}
		else if(selOption == no) {
			linkDataModel.cancelLinkData(aid,YES);
		}
		loadView();
	}	
	
	/**
	 * Adds the help button listener.
	 *
	 * @param listener the ActionListener
	 */
	public void addHelpButtonListener(ActionListener listener) {
		helpButtonListener = listener;
	}
	
	/**
	 * Removes the help button listener.
	 */
	public void removeHelpButtonListener() {
		helpButtonListener = null;
	}
	
	/**
	 * Load View.
	 */
	private void loadView() {
		((JButton) view.getObject(1)).setEnabled(true);
		((JButton) view.getObject(2)).setEnabled(true);
		((JButton) view.getObject(3)).setEnabled(true);
		((JTextField) view.getObject(14)).setText(startupFac.getAID());
	}
	
	/**
	 * Selects all check boxes.
	 */
	private void selectCheckBox() {
		((JCheckBox) view.getObject(6)).setSelected(true);
		((JCheckBox) view.getObject(7)).setSelected(true);											
		((JCheckBox) view.getObject(8)).setSelected(true);
	}

	/**
	 * Sets the Default Values/Data for Report Interval 
	 * and Number Of Reports on GUI
	 */
	private void setDefaultValues() {
		((JTextField) view.getObject(9)).setText("1000");
		((JTextField) view.getObject(10)).setText("100");
		
	}
	
	/**
	 * Sets the busy.
	 *
	 * @param newBusy
	 *            true if busy
	 */
	private void setBusy(boolean newBusy) {
		// busy is recorded even while inactive so that start can restore the hourglass when the
		// application becomes active again.
		if (active) {
			Context.showActivity(this, newBusy);		//Set last hour glass
		}
		busy = newBusy;
	}

	/**
	 * Displays the Error Message
	 * @param message
	 */
	protected void displayError(String message) {
		// Errors reported while inactive are dropped silently; the dialog is modal and the
		// reference is cleared once it closes.
		if (active) {
			warningDialog = new WarningDialog(Context.getFrame(this),
					ERROR_TITLE,							//shows the error title
					message,								//shows the error message
					new Object[] { ok }, ok, OptionDialog.ERROR);
			warningDialog.setVisible(true);
			warningDialog = null;
		}
	}
	
	/* (non-Javadoc)
	 * 
	 * @see com.jalnovel.tnui.product.Application#setContext(java.lang.Object)
	 */
	public void setContext(Object contextData) {		//stores the startup facility and reloads the view when active
		// Anything that is not a VikingFacilityI is ignored and the previous facility is kept.
		// While inactive only the facility is stored; start loads the view later.
		if((contextData != null ) && (contextData instanceof VikingFacilityI)) {		//checking for null condition and startupFacility Instance
			startupFac = (VikingFacilityI)contextData;
			if(active) {
				loadView();
				selectCheckBox();
				setDefaultValues();
			}
		}
	}
	
	/**
	 * Handle check box value change.
	 *
	 * @param e the ItemEvent
	 */
	protected void handleCheckBoxValueChange(ItemEvent e) {
		// Retrieve stays enabled only while at least one of the three checkboxes is selected,
		// since a request with nothing chosen would be empty.
		if(e.getSource() == pmdCheckBox || e.getSource() == pdlCheckBox || e.getSource() == berCheckBox) {		//If any of the above checkbox is changed
				if(!pmdCheckBox.isSelected() && !pdlCheckBox.isSelected() && !berCheckBox.isSelected()) {
				((JButton) view.getObject(1)).setEnabled(false);		//Disables Apply Button if no checkbox is selected.		
				}				
				else {
					((JButton) view.getObject(1)).setEnabled(true);		//Enables Apply Button if any checkbox is selected.
				}
			}					
		}		
	
		/**
		 *  ItemStateChanged Event
		 */
		protected ItemListener checkboxListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				handleCheckBoxValueChange(e);						//handling checkbox with action from user to check or uncheck.
			}
	};
	
	/**
	 *  Shows a status message on the status bar.
	 * @param sMessage
	 */
	protected void showStatus (String sMessage) {
		lastStatusMessage = sMessage;
		Context.showStatus(this , sMessage);	
	}
	
	/**
	 *  Shows the last status message on the status bar as completed.
	 */
	protected void showStatusComplete () {
		// Skips the update when no operation message is pending, so a second completion callback
		// does not append DONE twice.
		if (lastStatusMessage.length() > 0 ) {	
			Context.showStatus(this, new StringBuffer(lastStatusMessage).append(DONE).toString());
			lastStatusMessage = EMPTYSTRING;
		}
	}

	/**
	 *  Shows the last status message on the status bar as failed.
	 */
	protected void showStatusFailed () {
			// Same guard as showStatusComplete; the pending message is consumed so it is marked
			// only once.
			if (lastStatusMessage.length() > 0 ) {	
				Context.showStatus(this, new StringBuffer(lastStatusMessage).append(FAILED).toString());
				lastStatusMessage = EMPTYSTRING;
			}
		}
	
	
	/**
	 * methods is implemented by the Application interface.
	 * Once the view is added to a container this 
	 * method is called. The application registers for all events
	 * For the model and other objects.
	 */	
	public void start() {
		// active must be true before loadView and setDefaultValues below, and gates the activity
		// and error calls for the whole session.
		active = true;
		buttonListener = new ButtonListener();										//setting buttonListener method							
		// In read-only mode no listeners are attached, so the buttons and checkboxes do nothing.
		if (security.isReadOnly()) {
			view.setEditable(false);
		} else {

			//Adding ItemListener to PMD CheckBox
			((JCheckBox) view.getObject(6))
					.addItemListener(checkboxListener);
			
			//Adding ItemListener to PDL CheckBox
			((JCheckBox) view.getObject(7))
					.addItemListener(checkboxListener);
			
			//Adding ItemListener to BER CheckBox
			((JCheckBox) view.getObject(8))
					.addItemListener(checkboxListener);			
			
			//Add ActionListener to APPLY Button
			((JButton) view.getObject(1)).addActionListener(buttonListener);
			
			//Add ActionListener to SAVE Button
			((JButton) view.getObject(2)).addActionListener(buttonListener);
			
			//Add ActionListener to CLEAR Button
			((JButton) view.getObject(3)).addActionListener(buttonListener);
	
		 //Add ActionListener to EXIT Button
			((JButton) view.getObject(4)).addActionListener(buttonListener);
		}
		linkDataModel.enableEvents(true);		
		lastStatusMessage = EMPTYSTRING;		
		// Restores an hourglass from a request that was started before the last stop.
		if(busy)									//If busy returns true
			Context.showActivity(this, true);		//Set last hour glass			
		loadView();									//Enable all buttons, show the facility AID
		selectCheckBox();							//select all checkboxes
		setDefaultValues();							// set Default value data on GUI
	}
	
	/**
	 * methods is implemented by the Application interface.
	 * Once the application is removed from the container
	 * this method would be called.  The application unregisters 
	 * from all events for the model and other objects.
	 */	
	public void stop() {
		active = false;
		// A null security check is made only here; if it passes, view and linkDataModel must
		// already be set, or the calls below fail.
		if (security == null) {
			return;
		}
		//Removing buttonListenerer/ActionListener of all the buttons.
		((JButton) view.getObject(1)).removeActionListener(buttonListener);
		((JButton) view.getObject(2)).removeActionListener(buttonListener);
		((JButton) view.getObject(3)).removeActionListener(buttonListener);
		((JButton) view.getObject(4)).removeActionListener(buttonListener);
		linkDataModel.enableEvents(false);
		Context.showActivity(this, false);		//Stop showing hour glass
	}
	
	/**
	 *  Cleans up
	 */
	public void cleanUp () {
		if (linkDataModel != null) {
			linkDataModel.cleanUp();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI#postRetrieveLinkData(boolean, java.lang.Object)
	 */
	public void postRetrieveLinkData(boolean success,Object err) {			//implements the method from LinkDataControllerI Interface
		setBusy(false);												//Stop showing hour glass
		setViewEnabled(true);										//Enabling All the buttons
		if(success) {												//checking IF success then show StatusComplete
			showStatusComplete();
		}else {														//if error then showError and and StatusFailed
			// err is assumed to be non-null whenever success is false.
			displayError(err.toString());
			showStatusFailed();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI#postSaveLinkData(boolean, java.lang.Object)
	 */
	public void postSaveLinkData(boolean success,Object err) {				//implements the method from LinkDataControllerI Interface
		setBusy(false);												//Stop showing hour glass
		setViewEnabled(true);										//Enabling All the buttons
		if(success) {												//checking IF success then show StatusComplete
			showStatusComplete();
		}else {														//if error then showError and and StatusFailed
			displayError(err.toString());
			showStatusFailed();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.jalnovel.optical.viking.common.app.equipmentFacility.linkData.LinkDataControllerI#postCancelRetrieval(boolean, java.lang.Object)
	 */
	public void postCancelRetrieval(boolean success,Object err) {			//implements the method from LinkDataControllerI Interface
		setBusy(false);												//Stop showing hour glass
		setViewEnabled(true);										//Enabling All the buttons
		if(success) {												//checking IF success then show StatusComplete
			// After a successful clear, the buttons are re-enabled and the facility AID is shown
			// again.
			loadView();												//reload the view
			showStatusComplete();
		}else {														//if error then showError and and StatusFailed
			displayError(err.toString());
			showStatusFailed();
		}
	}
	
}
