/*
 * Carries out state changes chosen for facilities in the shelf-level view's dialog: primary-state
 * changes between IS and OOS are handled here, and any other state is treated as a loopback and
 * passed to MainTestFunctionController. getDisplayGridPane has StateChangePanel build the grid,
 * places the provisioning panel's buttons and binds their handlers to one path or the other.
 * singleStateChangeOperation makes the same choice without a grid. All working state lives in
 * StateChangePanelModel. The primary-state path picks the target state, normalizes the AID and
 * calls editFacility, asking first when the facility is in service.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfxLoopback;

import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.MainTestFunctionController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.GridPane;

import javax.swing.SwingUtilities;

public class StateChangeController extends FacilityControllerAdapter {
	
	/**
	 * Set only by the five-argument constructor; the loopback paths in singleStateChangeOperation
	 * and in the grid's handlers call it, so they rely on that constructor.
	 */
	MainTestFunctionController mainTestFunctionController;
	
	StateChangePanel stateChangePanel;
	
	/**
	 * Replaced in getDisplayGridPane by the model the panel returns, and the handlers registered
	 * there read that model.
	 */
	StateChangePanelModel stateChangePanelModel;
	
		
	/**
	 * Attribute map sent by the edit; kept as a field because the confirmation task reads it when
	 * it runs, not when it is queued.
	 */
	HashMap<String,ConstantI> data1=null;
	FacProvPanelFx editPanel =null;
	boolean warningDisplayed=false;
	/**
	 * Normalized AID list for the current facility; like data1, the queued confirmation task reads
	 * it later.
	 */
	ArrayList aids=null;
	WarningDialog warningDialog = null;
	private WarningDialog errorDialog;
	 /**
	  * Must be set before displayError runs, either by the translator constructor or by the Viking
	  * overload of getDisplayGridPane.
	  */
	 protected SonetSdhTranslatorI translator;
	
	
	StateChangeController()
	{
		
	}
	/**
	 * Builds the panel with the test-function controller it is given.
	 */
	public StateChangeController(final EquipmentI theEqp,
			final List<FacilityI> theFacList, final Frame parent,MainTestFunctionController mainTestFunctionController
			,StateChangePanelModel stateChangePanelModel) {		
		this.stateChangePanelModel =stateChangePanelModel;
		this.mainTestFunctionController=mainTestFunctionController;
		createControllers(theEqp, theFacList, parent,mainTestFunctionController);
		
		
		
	}
	public StateChangeController(final EquipmentI theEqp,
			final List<FacilityI> theFacList, final Frame parent
			,StateChangePanelModel stateChangePanelModel) {		
		this.stateChangePanelModel =stateChangePanelModel;
		
		createControllers(theEqp, theFacList, parent);
		
		
		
	}

	public StateChangeController(final EquipmentI theEqp,
			final List<FacilityI> theFacList, final Frame parent,
			final StateChangePanelModel stateChangePanelModel,final SonetSdhTranslatorI translator) {		
		this.stateChangePanelModel =stateChangePanelModel;
		this.translator = translator;
		createControllers(theEqp, theFacList, parent,mainTestFunctionController);
		
		
		
	}

	public void createControllers(final EquipmentI theEqp,
			final List<FacilityI> theFacList, final Frame parent) {
		this.stateChangePanel=new StateChangePanel(stateChangePanelModel);
		
	}
	
	
	public void createControllers(final EquipmentI theEqp,
			final List<FacilityI> theFacList, final Frame parent,
			MainTestFunctionController mainTestFunctionController) {
		this.stateChangePanel=new StateChangePanel(mainTestFunctionController,stateChangePanelModel);
		
	}

	
/**
 * Works on the first facility in the model's list, so that list must not be empty. A state that
 * begins with any of the three primary-state prefixes goes through the IS/OOS change here. Any
 * other state is handed to mainTestFunctionController as a loopback.
 */
public void singleStateChangeOperation(final String state,GenericEditPanel SlvFxShowShowFacilitiesProvPanel) {
		
		
		stateChangePanelModel.setState(state);
		
     if(stateChangePanelModel.getState().startsWith(stateChangePanelModel.getStringPrimaryStateIS())
				||stateChangePanelModel.getState().startsWith(stateChangePanelModel.getStringPrimaryStateOOS())
				|| stateChangePanelModel.getState().startsWith(stateChangePanelModel.getStringPrimaryState())) {
    	 stateChangePanelModel.setCurrentFac(stateChangePanelModel.getTheFacList().get(0) );
			stateChangePanelModel.setProvPanelOK(true);
			handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV();
							}
				
else {
	
			stateChangePanelModel.setProvPanelOK(true);
			stateChangePanelModel.setCurrentFac(stateChangePanelModel.getTheFacList().get(0) );
		        mainTestFunctionController.handleSLVFxLoopbackOperateDialogOKAPPLYButton(stateChangePanelModel.getState(),stateChangePanelModel.getCurrentFac());
	
			}
	}
	
    /**
     * The same grid, with the error texts translated by the network element's translator.
     */
    public GridPane getDisplayGridPane(String State, GenericEditPanel SlvFxShowShowFacilitiesProvPanel, Viking viking)
    {
    	// Requires the shelf model to be a VikingShelfModel or the cast throws; the translator
    	// kept here is what displayError uses.
    	translator = ((VikingShelfModel) viking.getShelfModel()).getTranslator();
    	return getDisplayGridPane(State, SlvFxShowShowFacilitiesProvPanel);
    }

    /**
     * Lets the panel build the grid and takes the model it returns. The buttons then go into row
     * 5: object 1 in column 2, object 3 in column 3 only when more than one facility is listed,
     * and object 2 in column 4. Handlers are bound by whether the state is a loopback or a
     * primary-state change.
     */
    public GridPane getDisplayGridPane(String State,GenericEditPanel SlvFxShowShowFacilitiesProvPanel)
    {
    	stateChangePanelModel.setState(State);
    	stateChangePanelModel.setSLVFxShowFacilitiesProvPanel(SlvFxShowShowFacilitiesProvPanel);
      	stateChangePanelModel = stateChangePanel.getDisplayGridPane(stateChangePanelModel.getState(),SlvFxShowShowFacilitiesProvPanel);	
        	
    	stateChangePanelModel.getGrid().add(((Button)SlvFxShowShowFacilitiesProvPanel.getObject(1)), 2, 5);
    	if(stateChangePanelModel.getTheFacList().size() > 1)
    	{
       	stateChangePanelModel.getGrid().add(((Button)SlvFxShowShowFacilitiesProvPanel.getObject(3)), 3, 5);
       	}
    	stateChangePanelModel.getGrid().add(((Button)SlvFxShowShowFacilitiesProvPanel.getObject(2)), 4, 5);
    	
// Loopback branch: object 1 applies the combo's selected facility and closes the dialog, object 2
// only closes it, and object 3 applies the selection and keeps the dialog open until the combo
// runs out of facilities.
if(!(stateChangePanelModel.getState().startsWith(stateChangePanelModel.getStringPrimaryStateIS())
				||stateChangePanelModel.getState().startsWith(stateChangePanelModel.getStringPrimaryStateOOS())
				|| stateChangePanelModel.getState().startsWith(stateChangePanelModel.getStringPrimaryState()))){
    	
   	((Button)SlvFxShowShowFacilitiesProvPanel.getObject(1)).setOnAction(new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
				stateChangePanelModel.setProvPanelOK(true);
				stateChangePanelModel.setCurrentFac(stateChangePanelModel.getFacilityComboBox().getSelectionModel().getSelectedItem());
			    mainTestFunctionController.handleSLVFxLoopbackOperateDialogOKAPPLYButton(stateChangePanelModel.getState(),stateChangePanelModel.getCurrentFac());
				
			    stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
		}
	});

	((Button)SlvFxShowShowFacilitiesProvPanel.getObject(2)).setOnAction(new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			
			// Hides the dialog on the Swing event thread, and skips this if no dialog has been
			// set.
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					if(stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog() != null)
				{
	        	stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
				}
				}
				});
			
			
			
		}
	});

	((Button)SlvFxShowShowFacilitiesProvPanel.getObject(3)).setOnAction(new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
				stateChangePanelModel.setProvPanelOK(false);
				ComboBox<FacilityI> FacilityCombo=stateChangePanelModel.getFacilityComboBox();
				stateChangePanelModel.setCurrentFac(stateChangePanelModel.getFacilityComboBox().getSelectionModel().getSelectedItem());
												   
				mainTestFunctionController.handleSLVFxLoopbackOperateDialogOKAPPLYButton(stateChangePanelModel.getState(),stateChangePanelModel.getCurrentFac());
		
			   // Drops the facility just handled and selects the first one left. With three
			   // facilities, for example, the third press empties the combo and hides the dialog.
			   stateChangePanelModel.getFacilityComboBox().getItems().remove(FacilityCombo.getSelectionModel().getSelectedIndex());
			   stateChangePanelModel.getFacilityComboBox().getSelectionModel().selectFirst();
			   
			   if(stateChangePanelModel.getFacilityComboBox().getSelectionModel().isEmpty()) {
				   stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
			   }
			
		}
	});
		}
else{
	((Button)SlvFxShowShowFacilitiesProvPanel.getObject(1)).setOnAction(new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
				stateChangePanelModel.setProvPanelOK(true);
	        	handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV();
		        stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
				
		}
	});

	((Button)SlvFxShowShowFacilitiesProvPanel.getObject(2)).setOnAction(new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
			
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					if(stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog() != null)
				{
	        	stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
				}
				}
				});
			
			
			
		}
	});

	((Button)SlvFxShowShowFacilitiesProvPanel.getObject(3)).setOnAction(new EventHandler<ActionEvent>() {
		public void handle(ActionEvent e) {
		
					stateChangePanelModel.setProvPanelOK(false);
				   handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV();			
			
		}
	});
}
    	
    	return stateChangePanelModel.getGrid();
    }


public JBusyDialog getDialog()
{
	return stateChangePanel.getDialog();
}
 
	 
	 /**
	  * The target defaults to the model's IS value and becomes OOS when the facility is in service
	  * and its secondary state lacks " MT". For example, an in-service facility without MT goes to
	  * OOS and an out-of-service one goes to IS. In combobox mode the facility is the combo
	  * selection; otherwise it is the first entry in the model's list.
	  */
	 protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV() {
		
	     // The panel content must be a FacProvPanelFx or the cast throws; it is used only to set
	     // the MT value below.
	     editPanel=(FacProvPanelFx)stateChangePanelModel.getSLVFxShowFacilitiesProvPanel().getContent();
		 final HashMap<String,ConstantI> data=new HashMap<String,ConstantI>();
	        data.put("PRIMARY_STATE", stateChangePanelModel.getIS());
	        data1=data;
		
		 
		 
		 if (data.size() > 0) {
		
				PrimaryStateI newPrimaryState = null;
				if(stateChangePanelModel.isCombobox())
	     { 
				
				  ComboBox<FacilityI> primaryStateCombo=stateChangePanelModel.getFacilityComboBox();
				  stateChangePanelModel.setCurrentFac(primaryStateCombo.getSelectionModel().getSelectedItem());
				
				if(primaryStateCombo != null){
						final Object obj = stateChangePanelModel.getIS();
					
						if (obj instanceof PrimaryStateI) {
							newPrimaryState = (PrimaryStateI)obj;
						}
				}
	 		
	 			PrimaryStateI oldPrimaryState = null;

	 			if(stateChangePanelModel.getCurrentFac() != null)
		
					oldPrimaryState = primaryStateCombo.getSelectionModel().getSelectedItem().getPrimaryState();
	 				
	 			if (stateChangePanelModel.getCurrentFac().getPrimaryState().isInService() && !stateChangePanelModel.getCurrentFac().getSecondaryState().toString().contains(" MT")) {
					
	 				final Object obj = stateChangePanelModel.getOOS();
					if (obj instanceof PrimaryStateI) {
						newPrimaryState = (PrimaryStateI)obj;
					}	
					
					//Goc CLD MT OOS
					data.clear();
					data.put("PRIMARY_STATE", stateChangePanelModel.getOOS());
					data1=data;
					
				    final String cFac=stateChangePanelModel.getCurrentFac().toString();

					// On 100GOCLD equipment whose EQPTPROFILE is 16QAM200G, an ODU4 facility going
					// to OOS also gets MT value 1 on the edit panel, while the data sent stays
					// OOS.
					if ( cFac != null && ("100GOCLD".equals(stateChangePanelModel.getTheEqp().getType().getKey()))) {
						if(cFac.startsWith("ODU4")){

							String eqpProfile=null;
					if(stateChangePanelModel.getTheEqp() != null)	
						eqpProfile=stateChangePanelModel.getTheEqp().getAttributes().getPropertyValue("EQPTPROFILE").toString();
								if(stateChangePanelModel.getTheEqp() != null && eqpProfile.equalsIgnoreCase("16QAM200G")) {
								data.clear();
								data.put("PRIMARY_STATE", stateChangePanelModel.getOOS());
								data1=data;
							    editPanel.setMTValue(1);
								}
						}
					}

	 				
	 			}
	 			
			// Removes the facility from the combo before the edit is sent or confirmed, then
			// selects the first one left and hides the dialog when none remain.
			stateChangePanelModel.getFacilityComboBox().getItems().remove(primaryStateCombo.getSelectionModel().getSelectedIndex());   
		    stateChangePanelModel.getFacilityComboBox().getSelectionModel().selectFirst();
				    
			    if(stateChangePanelModel.getFacilityComboBox().getSelectionModel().isEmpty()) {
			    	 stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
				}
	 		
	 	} else {

		 stateChangePanelModel.setCurrentFac(stateChangePanelModel.getTheFacList().get(0) );
           
			if(stateChangePanelModel.getCurrentFac() != null)
			{
				final Object obj = stateChangePanelModel.getIS();
				
				if (obj instanceof PrimaryStateI) {
					newPrimaryState = (PrimaryStateI)obj;
				}
			
				PrimaryStateI oldPrimaryState = null;
		
				if(stateChangePanelModel.getCurrentFac() != null)
			
					oldPrimaryState = stateChangePanelModel.getCurrentFac().getPrimaryState();
	 				
				if (stateChangePanelModel.getCurrentFac().getPrimaryState().isInService() && !stateChangePanelModel.getCurrentFac().getSecondaryState().toString().contains(" MT")) {
					
					final Object obj1 = stateChangePanelModel.getOOS();
					if (obj1 instanceof PrimaryStateI) {
						newPrimaryState = (PrimaryStateI)obj1;
					}	
					data.clear();
			    	data.put("PRIMARY_STATE",  stateChangePanelModel.getOOS());
					data1=data;
				}

			}
	     }
	     
	     // adjacency AIDs are addressed without their LINE/FIBER/TX/RX qualifier
	     aids=new ArrayList();
	     // For example, ADJ-LINE-5 becomes ADJ-5 because substring from 9 drops "ADJ-LINE-",
	     // ADJ-FIBER-3 becomes ADJ-3, and ADJ-TX-2 becomes ADJ-2; any other AID is sent unchanged.
	     String theAid = stateChangePanelModel.getCurrentFac().getAID();
			if (theAid.startsWith("ADJ-LINE")) {
				
				aids.add("ADJ-" + theAid.substring(9));
			} else if (theAid.startsWith("ADJ-FIBER")) {
			
				aids.add("ADJ-" + theAid.substring(10));
			} else if (theAid.startsWith("ADJ-TX") || theAid.startsWith("ADJ-RX")) {
				
				aids.add("ADJ-" + theAid.substring(7));
			} else {
				
				aids.add(theAid);
			}
			
	     stateChangePanelModel.setStateChangeController(this);
	     
	     
	   	try {
			// taking an in-service facility out of service needs confirmation
			if(stateChangePanelModel.getCurrentFac().getPrimaryState().isInService()) {
				
				warningDialog = stateChangePanelModel.getWarningDialog();
				
				// A new dialog is built on each call with No as the default, replacing the one
				// read from the model just before.
				warningDialog = new WarningDialog(stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog(),
						stateChangePanelModel.getStringWarningTitle(),
						stateChangePanelModel.getStringWarningOOS(), 
						new Object[] {Options.yes, Options.no}, Options.no, OptionDialog.WARNING);
				
				warningDialog.setLocationRelativeTo(getDialog());
				warningDisplayed = true;
					// Runs later on the Swing event thread as a modal dialog. Only a choice other
					// than No, a close or no choice sends the edit, and it uses aids and data1 as
					// they are when the task runs.
					Runnable task = new Runnable() {
						public void run() {
							warningDialog.setModal(true);
			                warningDialog.setVisible(true);
			    			if (warningDialog.getSelectedOption() == null || warningDialog.getSelectedOption() == Options.no || warningDialog.getSelectedOption() == "CLOSED") {
			    				warningDialog=null;
							} else{	
			                
			    				stateChangePanelModel.editFacility(stateChangePanelModel.getCurrentFac().getRate().getCommandVerb(),
												aids,
												stateChangePanelModel.getCurrentFac().getRate().getFamily(), data1);
			                
			   	}
			   }
						};
						SwingUtilities.invokeLater(task);			    			
				
			
			} else {
			
			// A facility that is not in service is edited at once, with no confirmation.
			stateChangePanelModel.editFacility(stateChangePanelModel.getCurrentFac().getRate().getCommandVerb(),
					aids,
					stateChangePanelModel.getCurrentFac().getRate().getFamily(), data1);
			} 
	   }catch(RuntimeException e){
	    	
	    	// A runtime failure while preparing or sending hides the provisioning panel instead of
	    	// letting the exception pass on.
	    	stateChangePanelModel.getSLVFxShowFacilitiesProvPanel().setVisible(false);
	        
		} 
			
		}
     }
	  
	  /**
	   * Reads the rates from the model's equipment type, so theEqp must be set.
	   */
	  public FacilityRateI[] getFacilityRates() {
			return stateChangePanelModel.getTheEqp().getType().getAssociatedFacilityRate();
		}
	  
	  /**
	   * The success flag is not checked; a dialog appears only when the error is non-null.
	   */
	  public void postFacilityEdit(final boolean success, final Object err) {
			if (err != null) {
				displayError(err.toString());
			}
		}
	  
	  
	  
	  /**
	   * A message that does not contain the current facility's string form is taken as
	   * untranslated and passed through the translator. The translator uses the facility's
	   * PORTMODE display mode when that attribute exists. A message that already names the
	   * facility is shown as it is.
	   */
	  protected void displayError(String message) {
		  FacilityI selectedFac = stateChangePanelModel.getCurrentFac();
		  if (message.indexOf(selectedFac.toString()) == -1) {
				// message does not contain the key so it dosen't look like it
				// has been translated, attempt to translate it
				final PropertiesI facAttributes = selectedFac.getAttributes();
				final Object portMode = facAttributes.getPropertyValue("PORTMODE");
				if (portMode != null) {

					message = translator.translateToDisplayMode(message, ShelfOperationMode.findMode(portMode.toString()));
				} else {
					message = translator.translateToDisplayMode(message);
				}
			}
			errorDialog = new WarningDialog(stateChangePanelModel.getCurrentRightClickSLVFxShowFacilitiesDialog(), ERROR_TITLE, message,
					new Object[] { Options.ok }, Options.ok, OptionDialog.ERROR);
			errorDialog.setVisible(true);
			errorDialog = null;
		}
	  
	  
	  
	  
	  
}
