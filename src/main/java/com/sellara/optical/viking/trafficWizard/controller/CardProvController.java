/*
 * Drives the card provisioning dialog. It fills the wizard context with the card and plug choices
 * for the selected slot, turns OK and Apply clicks into model requests, and reacts to model
 * results and equipment changes. The constructor subscribes to the shelf's equipment model, and
 * both paths that call cleanUp unsubscribe first. A completed result refreshes the view and closes
 * it only after OK. Equipment added or modified on the same shelf and slot re-populates or
 * refreshes the view.
 */
package com.sellara.optical.viking.trafficWizard.controller;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.common.WizardController;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ViewIntf;
import com.sellara.optical.viking.trafficWizard.util.EnFHelper;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;
import com.jalnovel.optical.viking.equipment.VikingEquipment;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;

public class CardProvController extends WizardController implements ControllerIntf {
	
	/**
	 * OK sets this even when no pec is chosen; the next OP_COMPLETED result then closes the
	 * dialog, while Apply leaves it open.
	 */
	private boolean isOkSelected = false;
	private EquipmentModel equipModel;

	/**
	 * Instantiates a new card prov controller.
	 *
	 * @param ctxt the ctxt
	 * @param viewIntf the view intf
	 * @param modelIntf the model intf
	 */
	public CardProvController(MetroWizardContext ctxt,ViewIntf viewIntf,ModelIntf modelIntf) {
		super(ctxt,viewIntf,modelIntf);
		registerListener();
	}

	@Override
	public void populateContextForView() {
		//context,list of applicable pec with plug pec aid map,port-list & no of ports
		List<EquipmentDescriptionI> cardPecList=EnFHelper.getApplicablePECsForSlot(this.wContext);
		// The carrier pec decides which ports and plug options are offered further down.
		String carrierPec=null;
		// No applicable pecs means the slot already holds equipment, and getEquipmentOnSlot must
		// return it here. Its description becomes the only list entry, and the view gets the
		// provisioned flag, the current equipment and its primary state.
		if(cardPecList.size()==0){
			VikingEquipmentI currentEquipment = EnFHelper.getEquipmentOnSlot(this.wContext);
			carrierPec=currentEquipment.getEquipmentDescription().getPecCode();
			cardPecList.add(EnFHelper.getEquipmentOnSlot(this.wContext).getEquipmentDescription());
			this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_PECS_LIST.toString(), cardPecList);
			this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString(), true);
			this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CURRENT_EQUIPMENT.toString(), currentEquipment);
			this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_PRIMARY_STATE.toString(), EnFHelper.getEquipmentAttribute(CardProvisioningHelper.PRIMARY_STATE, this.wContext));
		}
		else{
			this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_PECS_LIST.toString(), cardPecList);
			this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.CARD_ALREADY_PROVISIONED.toString(), false);
			// Otherwise the first applicable pec is the carrier for the port and plug lists.
			carrierPec= cardPecList.get(0).getPecCode();
		}
		List<Integer> prtList= EnFHelper.getPortList(carrierPec);
		this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.PLUG_PECS_LIST.toString(), EnFHelper.getPlugMap(carrierPec, prtList));
		this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.PORTS_LIST.toString(), prtList);
		this.wContext.setAttributeInInfoMap(CardProvisioningHelper.CardViewPopulationKeys.NO_OF_SLOTS.toString(), EnFHelper.getNoSlots(this.wContext));
	}

	@Override
	protected void createListener() {
		wizardListener = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// Buttons are told apart by label text, so a label that matches none of the three
				// does nothing.
				JButton sourceBtn = (JButton) evt.getSource();
				if (sourceBtn.getText().equals(  WizardConstants.WizardLabel.OK.getLabelName())) {
						if(isPECSelected()){
							notifyModel();
						 }
					// Marked even if validation failed, so the dialog stays open now but a later
					// completion closes it.
					isOkSelected = true;
				} else if (sourceBtn.getText().equals( WizardConstants.WizardLabel.APPLY.getLabelName())) {
					if(isPECSelected()){
						notifyModel();
					 }
				} else if (sourceBtn.getText().equals(WizardConstants.WizardLabel.CANCEL.getLabelName())) {
					// Unsubscribing before cleanUp stops equipment events reaching a closed
					// dialog.
					removelistener();
					viewIntf.cleanUp();
				}
			}
		};
	}

	/**
	 * Checks if is pec selected.
	 *
	 * @return true, if is pEC selected
	 */
	private boolean isPECSelected() {
		boolean isSelected=true;
		HashMap<Integer, CardProvisioningHelper.PlugPecInfo> pMap=(HashMap<Integer, CardProvisioningHelper.PlugPecInfo>) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString());
		CardProvisioningHelper.CardPecInfo cInfo=(CardProvisioningHelper.CardPecInfo) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
		// Validation fails only when neither a card pec nor any plug entry is chosen; a single
		// plug is enough.
		if(cInfo==null && (pMap==null || pMap.size()==0)){
			WizardUtility.showMessageDialog(CardProvisioningHelper.DIALOG_TITLE, CardProvisioningHelper.PEC_MISSING_MSG, wContext.getParentDialog());
			isSelected = false;
		}
		return isSelected;
	}
	
	@Override
	public void modelError(Object aModel, Object obj) {
		String errorLogText = "";
		// Errors arrive as one OperationError or as a list whose first element is one; anything
		// else shows empty text.
		if (obj != null && obj instanceof OperationError) {
			errorLogText=((OperationError) obj).userErrorText;
		}else if(obj instanceof ArrayList){
			errorLogText=((OperationError) ((ArrayList) obj).get(0)).userErrorText;
		}
		WizardUtility.showErrorDialog("Error Response from NE: ",errorLogText, wContext.getParentDialog(), true);		
	}

	@Override
	public void modelChanged(Object aModel, Object obj) {
		// Only OP_COMPLETED acts; other strings, such as the not-completed marker sent after the
		// card batch, are ignored, so the dialog waits for the plug batch.
		if(obj instanceof String){
			if(((String)obj).equals(CardProvisioningHelper.OP_COMPLETED)){
				viewIntf.updateView(null);
				WizardUtility.showMessageDialog("Response from NE:", "Operation completed", wContext.getParentDialog());
				if(isOkSelected){
					removelistener();
					viewIntf.cleanUp();
				}
			}
		}
		else if(obj instanceof EquipmentModelChanged){
			handleEquipmentUpdate(obj);
		}
	}
	
	private void registerListener(){
		// The product's shelf model must be a VikingShelfModel; a null equipment model skips
		// subscription, and removelistener checks the same field.
		equipModel=((VikingShelfModel)wContext.getProduct().getShelfModel()).getEquipmentModel();
		if(equipModel!=null){				
			equipModel.addModelListener(this);
		}
	}

	private void removelistener(){
		if(equipModel!=null){
			equipModel.removeModelListener(this);
		}						
	}

	/**
	 * Will check new modified equipment object is on the context slot.If yes will update the view
	 * @param obj
	 */
	private void handleEquipmentUpdate(Object obj) {
		// Added and modified lists are checked separately, so one event can both re-populate and
		// refresh. Added equipment re-runs populateContextForView because the slot may now count
		// as provisioned.
		EquipmentModelChanged eqpChanges = (EquipmentModelChanged) obj;
		List eqpaddedList = eqpChanges.getAddedObjs();
		List eqpModfdList = eqpChanges.getModifiedObjs();

		if(eqpaddedList != null && !eqpaddedList.isEmpty() && isEqpUpdatedOnSameSlot(eqpaddedList)) {		
			populateContextForView();
			viewIntf.populateView();
		}
		
		if(eqpModfdList != null && !eqpModfdList.isEmpty() && isEqpUpdatedOnSameSlot(eqpModfdList)) {		
			viewIntf.updateView(null);	
		}	
	}  

	/**
	 * Checks on context slot,equipment data is updated or not
	 * @param eqpList
	 * @return
	 */
	private boolean isEqpUpdatedOnSameSlot(List eqpList) {
		// Matches on string forms of shelf and slot, so shelf 1 and slot 3 give "1" and "3" to
		// compare with the context. Entries that are not VikingEquipment are skipped, and the
		// first match returns true.
		if(eqpList != null && !eqpList.isEmpty()) {
			for (Object eqp : eqpList) {			
				if(eqp instanceof VikingEquipment) {
					if (String.valueOf(((VikingEquipment)eqp).getId().getShelfId()).equals(this.wContext.getShelfNo()) && String.valueOf(((VikingEquipment)eqp).getId().getSlot()).equals(this.wContext.getSlotNo()))
						return true;
				}
			}
		}
		return false;
	}
}
