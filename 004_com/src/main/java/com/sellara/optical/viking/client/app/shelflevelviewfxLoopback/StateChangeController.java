/*
 * Runs a primary-state or loopback change on the facilities of one piece of equipment, driven
 * either directly or from a JavaFX button grid shown inside a Swing dialog. Every method reads and
 * writes one shared StateChangePanelModel, which holds the state string, facility list, facility
 * combo box, dialog, edit panel and equipment. State strings beginning with one of three
 * primary-state prefixes go through handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV. That method
 * picks IS or OOS, builds the AID list and calls the model's editFacility, asking for confirmation
 * first when the facility is in service. Any other state is handed to MainTestFunctionController
 * as a loopback operation.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfxLoopback;

import com.sellara.optical.viking.widgets.GenericEditPanel;
import com.jalnovel.common.widgets.dialog.JBusyDialog;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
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

/**
 * Single State Change Controller 
 *
 */
public class StateChangeController  extends FacilityControllerAdapter{
 
	MainTestFunctionController mainTestFunctionController;
	StateChangePanel stateChangePanel;
	StateChangePanelModel stateChangePanelModel;
    /**
     * Holds the PRIMARY_STATE data map so the deferred confirmation task can pass it to
     * editFacility after the handler method has returned.
     */
    HashMap<String, ConstantI> data1 = null;
    /**
     * Edit panel taken from the model's provisioning panel content; it is passed to editFacility
     * and may get an MT value set on it.
     */
    FacProvPanelFx editPanel= null;
    boolean warningDisplayed = false;
    /**
     * AID list built for the current facility and read later by the deferred confirmation task.
     */
    ArrayList aids = null;
    /**
     * Confirmation dialog kept in a field so the Swing task can read its selection; the task sets
     * it to null when the answer is no or the dialog was closed.
     */
    WarningDialog warningDialog =null;
	
	
    /**
     * Leaves every field null, so the model, panel and test-function controller must be set before
     * any operation runs.
     */
    StateChangeController() {}
    
	/**
	 * SLVFx Shelf Controller with Loopback
	 * 
	 * @param theEqp
	 * @param theFacList
	 * @param parent
	 * @param mainTestFunctionController
	 * @param stateChangePanelModel
	 */
	public  StateChangeController(EquipmentI theEqp, List<com.jalnovel.optical.equipment.FacilityI> theFacList, 
			final Frame parent, 
			MainTestFunctionController mainTestFunctionController, StateChangePanelModel stateChangePanelModel) {
		this.stateChangePanelModel = stateChangePanelModel;
		this.mainTestFunctionController = mainTestFunctionController;
		// Both fields must be assigned before createControllers, because the panel is built from
		// the model field and the test-function controller.
		createControllers(theEqp, theFacList, parent, mainTestFunctionController);
		
	}
	
    /**
     * SLVFx Shelf Controller without Loopback
     * 
     * @param theEqp
     * @param theFacList
     * @param parent
     * @param stateChangePanelModel
     */
    public StateChangeController(final EquipmentI theEqp, final List<FacilityI> theFacList, final Frame parent, StateChangePanelModel stateChangePanelModel) {
    	// The test-function controller stays null on this path, so only primary-state operations,
    	// which never call it, can run without a loopback controller.
    	this.stateChangePanelModel = stateChangePanelModel;
        createControllers(theEqp, theFacList,  parent);
    }
    
    /**
     * Builds only the panel from the shared model; the equipment, facility list and parent frame
     * are not stored here.
     */
    public void createControllers(final EquipmentI theEqp, final List<FacilityI> theFacList,final Frame parent) {
    	
    	
    	stateChangePanel = new StateChangePanel( stateChangePanelModel);
    }
    
	/**
	 * Loopback variant: also hands the test-function controller to the panel.
	 */
	public void createControllers(final EquipmentI theEqp, final List<FacilityI> theFacList, final Frame parent,MainTestFunctionController mainTestFunctionController) { 
		stateChangePanel = new StateChangePanel(mainTestFunctionController, stateChangePanelModel);
	}
	
	
	
	/**
	 * Performs a change on the first facility of the list without showing the grid; the list must
	 * hold at least one facility or get(0) throws.
	 */
	public void singleStateChangeOperation(String State, GenericEditPanel slvFxShowFacilitiesProvPanel) {
		
		stateChangePanelModel.setState(State);
			
		// Prefix test that separates primary-state changes from loopback operations;
		// getDisplayGridPane uses the same three prefixes, so both must change together.
		if ( stateChangePanelModel.getState().startsWith("primary_State_IS") ||  stateChangePanelModel.getState().startsWith("primary_State_OOS") || stateChangePanelModel.getState().startsWith("Primary_state")) {
			stateChangePanelModel.setcurrentFac(stateChangePanelModel.gettheFacList().get(0));
			stateChangePanelModel.setprovPanelOK(true);  
			handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV();
		} else{   
			// Loopback path: provPanelOK is true, as with the first grid button, and the state
			// goes to the test-function controller with the first facility.
			stateChangePanelModel.setprovPanelOK(true); 
			stateChangePanelModel.getcurrentFac();
			stateChangePanelModel.setcurrentFac(stateChangePanelModel.gettheFacList().get(0));
			mainTestFunctionController.handleSLVFxLoopbackOperateDialogOKAPPLYButton(stateChangePanelModel.getState(), stateChangePanelModel.getcurrentFac());
			
		}
		
	}
	
	
	/**
	 * Lays out the buttons in row 5 of the panel's grid and wires their handlers; this must run
	 * before any button is pressed.
	 */
	public GridPane getDisplayGridPane(String State, GenericEditPanel slvFxShowFacilitiesProvPanel){
	

		stateChangePanelModel.setState(State);
		stateChangePanelModel.setslvFxShowFacilitiesProvPanel(slvFxShowFacilitiesProvPanel);
	
		// Replaces the shared model with the one the panel returns, so every later call and
		// handler works on that returned model.
		stateChangePanelModel = stateChangePanel.getDisplayGridPane( stateChangePanelModel.getState(), slvFxShowFacilitiesProvPanel);

		// Panel object 1 goes in column 2, object 3 in column 3 only when more than one facility
		// exists, and object 2 in column 4.
		stateChangePanelModel.getgrid().add(((Button) slvFxShowFacilitiesProvPanel.getObject(1)), 2,5);
		if (stateChangePanelModel.gettheFacList().size() > 1)
			stateChangePanelModel.getgrid().add(((Button) slvFxShowFacilitiesProvPanel.getObject(3)), 3,5);
		stateChangePanelModel.getgrid().add(((Button) slvFxShowFacilitiesProvPanel.getObject(2)), 4,5);


		// Non-primary states get loopback handlers; primary states get the else branch.
		if (  !stateChangePanelModel.getState().startsWith("primary_State_IS") &&  !stateChangePanelModel.getState().startsWith("primary_State_OOS") && !stateChangePanelModel.getState().startsWith("Primary_state")) {

			((Button) slvFxShowFacilitiesProvPanel.getObject(1)).setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {

					// Object 1 runs the operation on the selected combo facility with provPanelOK
					// true, then hides the dialog.
					stateChangePanelModel.setprovPanelOK(true);
					stateChangePanelModel.setcurrentFac(stateChangePanelModel.getFacilityComboBox().getSelectionModel().getSelectedItem());
					mainTestFunctionController.handleSLVFxLoopbackOperateDialogOKAPPLYButton(stateChangePanelModel.getState(), stateChangePanelModel.getcurrentFac());
					stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
				}
			});
			((Button) slvFxShowFacilitiesProvPanel.getObject(2)).setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					// Object 2 hides the dialog by posting the call to the Swing event thread,
					// since this handler runs on the JavaFX thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog() != null) {
								stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
							}
						}
					});
				}
			});
			((Button) slvFxShowFacilitiesProvPanel.getObject(3)).setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					// Object 3 runs the operation with provPanelOK false, then drops the handled
					// facility from the combo so it cannot be chosen again.
					stateChangePanelModel.setprovPanelOK(false);
					ComboBox<FacilityI> FacilityCombo = stateChangePanelModel.getFacilityComboBox();
					stateChangePanelModel.setcurrentFac(stateChangePanelModel.getFacilityComboBox().getSelectionModel().getSelectedItem());
					mainTestFunctionController.handleSLVFxLoopbackOperateDialogOKAPPLYButton(stateChangePanelModel.getState(), stateChangePanelModel.getcurrentFac());
					// With two facilities, the first press removes the selected one and selects
					// the other; the second press empties the list, selectFirst selects nothing
					// and the dialog is hidden.
					stateChangePanelModel.getFacilityComboBox().getItems().remove(FacilityCombo.getSelectionModel().getSelectedIndex());
					stateChangePanelModel.getFacilityComboBox().getSelectionModel().selectFirst();
					if (stateChangePanelModel.getFacilityComboBox().getSelectionModel().isEmpty()) {
						stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
					}
				}
			});
		} else{
			
			
			((Button) slvFxShowFacilitiesProvPanel.getObject(1)).setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {

					// Primary-state first button: run the change with provPanelOK true, then hide
					// the dialog.
					stateChangePanelModel.setprovPanelOK(true);
					handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV();
					stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
				}
			});
			((Button) slvFxShowFacilitiesProvPanel.getObject(2)).setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog() != null) {
								stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
							}
						}
					});
				}
			});
			((Button) slvFxShowFacilitiesProvPanel.getObject(3)).setOnAction(new EventHandler<ActionEvent>() {
				@Override
				public void handle(ActionEvent e) {
					// Primary-state third button keeps the dialog open; the combo removal and
					// hiding happen inside the handler method.
					stateChangePanelModel.setprovPanelOK(false); 
					handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV();
				}
			});  
		} 
		
		return (stateChangePanelModel.getgrid());
	}
	
 	/**
 	 * Used to position the confirmation dialog relative to the panel's busy dialog.
 	 */
 	public JBusyDialog getDialog() {
 		return (stateChangePanel.getDialog());
 	}
 	
 		
	
	
 	/**
 	 * Builds the primary state change data for the current facility and
 	 * edits the facility, asking for confirmation first when it is in service.
 	 */
 	@SuppressWarnings("unchecked")
 	protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton_SLV() {

 		
 		boolean warningDisplayed = false;
 		editPanel =  (FacProvPanelFx) stateChangePanelModel.getslvFxShowFacilitiesProvPanel().getContent();

 		
 		// The map starts with the model's IS value and switches to OOS when the facility is
 		// already in service, so the request moves the facility to the other state.
 		final HashMap<String, ConstantI> data = new HashMap<String, ConstantI>();
 		data.put("PRIMARY_STATE", stateChangePanelModel.getIS());
 		data1 = data;
 		if (data.size() > 0) {
 			PrimaryStateI newPrimaryState = null;
 			editPanel.getObject("PRIMARY_STATE");
 			
 			// In combo mode the target is the selected combo item; otherwise it is the first
 			// facility of the list.
 			if (stateChangePanelModel.getisCombobox()){
 				ComboBox<FacilityI> primaryStateCombo = stateChangePanelModel.getFacilityComboBox();
 				stateChangePanelModel.setcurrentFac(primaryStateCombo.getSelectionModel().getSelectedItem());
 				if (primaryStateCombo != null) {
 					Object obj = IS;
 					if (obj instanceof PrimaryStateI) newPrimaryState = (PrimaryStateI)obj;

 					FacilityI clickedFac = stateChangePanelModel.getcurrentFac();
 					PrimaryStateI oldPrimaryState = null;
 					if (clickedFac != null) oldPrimaryState =  primaryStateCombo.getSelectionModel().getSelectedItem().getPrimaryState();

 					// A facility is moved to OOS only if it is in service and its secondary state
 					// text lacks " MT"; otherwise the IS value stays in the map.
 					if ( (stateChangePanelModel.getcurrentFac().getPrimaryState()).isInService() && !stateChangePanelModel.getcurrentFac().getSecondaryState().toString().contains((" MT"))) {
 						obj = OOS;
 						if (obj instanceof PrimaryStateI) newPrimaryState = (PrimaryStateI)obj;
 						data.clear();
 						data.put("PRIMARY_STATE",stateChangePanelModel.getOOS());
 						data1 = data;
 						final String cFac = stateChangePanelModel.getcurrentFac().toString();
 						// Extra case for equipment type key 100GOCLD with an ODU4 facility and
 						// EQPTPROFILE 16QAM200G: the map keeps OOS and the edit panel gets MT
 						// value 1.
 						if (cFac != null && "100GOCLD".equals(stateChangePanelModel.gettheEqp().getType().getKey()) && cFac.startsWith("ODU4")) {   


 							String eqpProfile = null;


 							if (stateChangePanelModel.gettheEqp() != null) {
 								eqpProfile = stateChangePanelModel.gettheEqp().getAttributes().getPropertyValue("EQPTPROFILE").toString();

 							}
 							if ((stateChangePanelModel.gettheEqp() != null) && (eqpProfile.equalsIgnoreCase("16QAM200G"))) {
 								data.clear();
 								
 								data.put("PRIMARY_STATE",stateChangePanelModel.getOOS());
 								data1 = data;
 								editPanel.setMTValue(1);
 							}

 						}
 						
 					}
 					// After the map is built, the chosen facility is removed from the combo; the
 					// dialog hides once no item is left to select.
 					stateChangePanelModel.getFacilityComboBox().getItems().remove(primaryStateCombo.getSelectionModel().getSelectedIndex());
 					stateChangePanelModel.getFacilityComboBox().getSelectionModel().selectFirst();
 					if (stateChangePanelModel.getFacilityComboBox().getSelectionModel().isEmpty()){
 						stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog().setVisible(false);
 					}
 					
 				}
 			}else {
 		 		stateChangePanelModel.setcurrentFac(stateChangePanelModel.gettheFacList().get(0));
 				
 				if (stateChangePanelModel.getcurrentFac() != null) {
 					Object obj = IS;
 					if (obj instanceof PrimaryStateI) newPrimaryState = (PrimaryStateI)obj;

 	 				PrimaryStateI oldPrimaryState = null;
 	 				if (stateChangePanelModel.getcurrentFac() != null) oldPrimaryState =  stateChangePanelModel.getcurrentFac().getPrimaryState();

 	 				if ( (stateChangePanelModel.getcurrentFac().getPrimaryState()).isInService()  && !stateChangePanelModel.getcurrentFac().getSecondaryState().toString().contains((" MT"))) {
 	 					obj = OOS;
 	 					if (obj instanceof PrimaryStateI) newPrimaryState = (PrimaryStateI)obj;
 	 					data.clear();
 	 					data.put("PRIMARY_STATE",stateChangePanelModel.getOOS());
 	 					data1 = data;
 	 				}
 	 				
 				}
 				}
 			aids= new ArrayList();
 			final String theAid = stateChangePanelModel.getcurrentFac().getAID();

 			// Strips the facility-type word from adjacent AIDs: "ADJ-LINE-1-2" becomes "ADJ-1-2",
 			// "ADJ-FIBER-1-2" drops ten characters to "ADJ-1-2", and "ADJ-TX-1-3" becomes
 			// "ADJ-1-3"; other AIDs pass unchanged.
 			if (theAid.startsWith("ADJ-LINE"))
 				aids.add("ADJ-" + theAid.substring(9));
 			else if (theAid.startsWith("ADJ-FIBER"))
 				aids.add("ADJ-" + theAid.substring(10));
 			else if (theAid.startsWith("ADJ-TX") || theAid.startsWith("ADJ-RX")) 
 				aids.add("ADJ-" + theAid.substring(7));
 			else                               
 				aids.add(theAid);
 	 		// Stored in the model so the deferred task can pass this controller to editFacility.
 	 		stateChangePanelModel.setStateChangeController(this);
 			try{
 					// Confirmation depends only on the in-service flag, so an in-service facility
 					// with MT is still confirmed although its map keeps the IS value.
 					if (stateChangePanelModel.getcurrentFac().getPrimaryState().isInService()) {

 						
 					
 						warningDialog= stateChangePanelModel.getwarningDialog();
 						// Yes/no warning with no as the default option, owned by the model's
 						// current dialog.
 						warningDialog = new WarningDialog(stateChangePanelModel.getcurrentRightClickSLVFxShowFacilitiesDialog(), 
 								stateChangePanelModel.getWARNING_TITLE(), stateChangePanelModel.getWARNING_OOS(), 
 								new Object[] {Options.yes, Options.no}, Options.no, OptionDialog.WARNING);
 						warningDialog.setLocationRelativeTo(getDialog());
 						warningDisplayed = true;
 						final Runnable task = new Runnable() {
 							public void run() {
 								warningDialog.setModal(true);
 								warningDialog.setVisible(true);
 								// A null selection, no or "CLOSED" cancels the edit; any other
 								// answer sends the edit with the saved AIDs, map and rates.
 								if ((warningDialog.getSelectedOption() == null)
 										|| ((warningDialog.getSelectedOption() == Options.no))
 										|| (warningDialog.getSelectedOption() == "CLOSED")) {
 									warningDialog = null;
 								} else {
 									stateChangePanelModel.geteqpFacModel().editFacility( stateChangePanelModel.getStateChangeController(),
 											stateChangePanelModel.gettheEqp().getType(), 
 											stateChangePanelModel.getcurrentFac().getRate().getCommandVerb(),
 											aids, 
 											stateChangePanelModel.getcurrentFac().getRate().getFamily(), 
 											data1, 
 											getFacilityRates(),editPanel);
 								}
 							}};
 							// Shown modally on the Swing event thread later, so this method
 							// returns before the user answers.
 							SwingUtilities.invokeLater(task);
 					}  else {
 						// A facility that is not in service is edited at once, without
 						// confirmation.
 						stateChangePanelModel.geteqpFacModel().editFacility(this, 
 								stateChangePanelModel.gettheEqp().getType(), 
 								stateChangePanelModel.getcurrentFac().getRate().getCommandVerb(),
 								aids, 
 								stateChangePanelModel.getcurrentFac().getRate().getFamily(), 
 								data1, 
 								getFacilityRates(),editPanel);
 					}
 				} catch ( final  RuntimeException e){

 					// Any runtime failure while editing hides the provisioning panel instead of
 					// propagating.
 					stateChangePanelModel.getslvFxShowFacilitiesProvPanel().setVisible(false);

 			}
 		}
 	}


 	
 	/**
 	 * Returns the facility rates associated with the equipment type; editFacility receives them
 	 * with each edit.
 	 */
 	@SuppressWarnings("unchecked")
	public FacilityRateI[] getFacilityRates() {
 		FacilityRateI[] rates = stateChangePanelModel.gettheEqp().getType().getAssociatedFacilityRate();
 		return rates;
 	}
    
}
