/*
 * Builds and sends equipment-entry TL1 commands for one card slot and the pluggables on its ports,
 * reading every choice from the shared wizard context. When the add-all flag is set,
 * configureService queues a card command and also builds one command per selected plug. It sends
 * the card batch first and holds the plug batch back. operationCompleted, called with a finished
 * bulk operation, recognises the card batch by its AID prefix. It then sends any held plug batch
 * and reports the result to the CommonModel parent as not yet completed or completed.
 */
package com.sellara.optical.viking.trafficWizard.server.model;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.client.util.CardProvisioningHelper;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ModelIntf;
import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.sellara.optical.viking.trafficWizard.util.WizardUtility;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.product.Product;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class CardProvModel extends CommonModel implements ModelIntf {
	private MetroWizardContext wContext=null;
	/**
	 * TL1 verb shared by the card command and every plug command.
	 */
	private static String tl1Command="ENT-EQPT";
	private Product aSession=null;
	private WizardUtility.MutipleOperationListener multiOpListener=null;
	/**
	 * Plug commands built by the last configureService call; they wait here while a card batch is
	 * in flight and are emptied once sent.
	 */
	private ArrayList<Operation> plugPecOpList=null;
	/**
	 * Pending card command; configureService does not reset it, clearCardInfo empties it once the
	 * card batch completes, so a non-zero size means a card batch goes out before the plugs.
	 */
	ArrayList<Operation> cardOpList = null;
	
	/**
	 * Instantiates a new card prov model.
	 *
	 * @param ctxt the ctxt
	 */
	public CardProvModel(MetroWizardContext ctxt) {
		wContext=ctxt;
		aSession=ctxt.getProduct();
		multiOpListener=new WizardUtility.MutipleOperationListener(this);
		plugPecOpList=new ArrayList<Operation>();
		cardOpList = new ArrayList<Operation>();
		// The listener is bound to this model and registered for BulkTL1Operation commands, the
		// operation type operationCompleted casts to.
		addCommandListener(WizardUtility.BulkTL1Operation.class, multiOpListener);
	}

	@Override
	public void configureService() {
		// A fresh list per run keeps plug commands from an earlier run from being resent.
		plugPecOpList=new ArrayList<Operation>();
		Boolean addAllOp=(Boolean) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.ADD_ALL.toString());
		// A missing flag counts as false, so only plug commands are built.
		if(addAllOp!=null && addAllOp){
			CardProvisioningHelper.CardPecInfo cardPecInfo=(CardProvisioningHelper.CardPecInfo) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
			// Card AID is pec type, shelf and slot joined by the HYPHEN constant; plug AIDs extend
			// it with the port, and operationCompleted tells the batches apart by this prefix.
			String aid=cardPecInfo.getPecType()+WizardConstants.HYPHEN+wContext.getShelfNo()+WizardConstants.HYPHEN+wContext.getSlotNo();
			WizardUtility.TrafficWizardTL1Command command=new WizardUtility.TrafficWizardTL1Command();
			command.setTl1Command(tl1Command);
			command.setAid(aid);
			command.getParamList().add(new TL1CommandParameter(5, 0,cardPecInfo.getPecNo()));
			// Second value joins the card primary state in TL1 form and the card AINS setting with
			// the COMMA constant.
			command.getParamList().add(new TL1CommandParameter(7, 0, getCardPrimaryState()+WizardConstants.COMMA+ (String)wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_AINS.toString())));
			includeCardProvParameters(command.getParamList());
			cardOpList.add(new WizardUtility.WizardTL1Operation(aSession, command));
			addPlugCommands(plugPecOpList);			
		}else{
			addPlugCommands(plugPecOpList);
		}
		// With a card command queued the card batch goes first and plugs wait for
		// operationCompleted; otherwise plugs go at once and the list is emptied so a completion
		// does not send them again.
		if(cardOpList.size()!= 0) {
			WizardUtility.sendBulkTL1Request(cardOpList, aSession, this);
		}else{
			WizardUtility.sendBulkTL1Request(plugPecOpList, aSession, this);
			plugPecOpList.clear();
		}
	}
	
	/**
	 * Gets the card primary state.
	 *
	 * @return the card primary state
	 */
	private String getCardPrimaryState(){
		// Maps the primary-state choice stored in the context to its TL1 form through
		// PrimaryStates.
		return CardProvisioningHelper.PrimaryStates.getTL1Param((String)wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PRIMARY_STATE.toString()));
	}
	
	/**
	 * Gets the plug primary state.
	 *
	 * @return the plug primary state
	 */
	 private String getPlugPrimaryState(){
		return CardProvisioningHelper.PrimaryStates.getTL1Param((String)wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_PRIMARY_STATE.toString()));
	}
	
	/**
	 * Adds the plug commands.
	 *
	 * @param opList the op list
	 */
	private void addPlugCommands(ArrayList<Operation> opList) {
		// Keys are port numbers; a null or empty map, or a null entry, adds no command. Commands
		// follow HashMap key iteration, which is not guaranteed to be sorted port order; the entry
		// for port 2 yields pec type, shelf, slot and 2 joined by HYPHEN.
		HashMap<Integer, CardProvisioningHelper.PlugPecInfo> plugMap=(HashMap<Integer, CardProvisioningHelper.PlugPecInfo>) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_PEC_MAP.toString());
		WizardUtility.TrafficWizardTL1Command command=null;
		if(plugMap!=null && plugMap.size()!=0){			
	        Iterator<Integer> itr=plugMap.keySet().iterator();
	        while(itr.hasNext()) {
	         Integer portKey=itr.next();
	         CardProvisioningHelper.PlugPecInfo pecInfo=plugMap.get(portKey);
	         if(pecInfo!=null){
	        	String plugAid= pecInfo.getPecType()+WizardConstants.HYPHEN+wContext.getShelfNo()+WizardConstants.HYPHEN+wContext.getSlotNo()+WizardConstants.HYPHEN+portKey.toString();
	 			command=new WizardUtility.TrafficWizardTL1Command(); 
	 			command.setTl1Command(tl1Command);
	 			command.setAid(plugAid);
	 			command.getParamList().add(new TL1CommandParameter(5, 0,pecInfo.getPecNo()));
	 			command.getParamList().add(new TL1CommandParameter(7, 0, getPlugPrimaryState()+WizardConstants.COMMA+(String)wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PLUG_AINS.toString())));
	 			opList.add(new WizardUtility.WizardTL1Operation(aSession, command));
	 		}
 	     }      
        }
	}	
	
	/**
	 * Sets the parameter for Attr1 & Attr2  as well as for MODE PROVISIONED MODE.
	 *
	 * @param paramList the param list
	 */
	private void includeCardProvParameters(ArrayList<TL1CommandParameter> paramList) {
		String equipProfile = (String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.EQUIP_PROFILE_1.toString());
		String equipProfile2 = (String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.EQUIP_PROFILE_2.toString());
		String provMode =(String) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.PROVISIOING_MODE.toString());

		// Each optional value is a name-value pair split on the EQUAL constant: part 0 becomes the
		// parameter name, part 1 its value, so with '=' as that constant 'A=B' adds name A and
		// value B. Null or empty values add nothing.
		if(equipProfile != null && !equipProfile.isEmpty())
		{	paramList.add(new TL1CommandParameter(6, equipProfile.split(WizardConstants.EQUAL)[0] ,equipProfile.split(WizardConstants.EQUAL)[1]));}

		if(equipProfile2 != null && ! equipProfile2.isEmpty())
		{paramList.add(new TL1CommandParameter(6, equipProfile2.split(WizardConstants.EQUAL)[0] ,equipProfile2.split(WizardConstants.EQUAL)[1]));}

		if(provMode!=null && !provMode.isEmpty())
		{paramList.add(new TL1CommandParameter(6, provMode.split(WizardConstants.EQUAL)[0] ,provMode.split(WizardConstants.EQUAL)[1]));}

	}
	
	/**
	 * Called when a bulk operation is completed.
	 * Sends the notification to controller for next action(s).
	 *
	 * @param operation the operation
	 * @param obj the obj
	 */
	
	@Override
	public void operationCompleted(Operation operation, Object obj) {
		// The card batch is recognised when the first completed operation's AID begins with the
		// chosen card pec type; with no card pec in the context every completion is reported as
		// completed.
		CardProvisioningHelper.CardPecInfo cardPecInfo=(CardProvisioningHelper.CardPecInfo) wContext.getAttributeValue(CardProvisioningHelper.CardProvisioningKeys.CARD_PEC.toString());
		List<Operation> cList = ((WizardUtility.BulkTL1Operation)operation).getCompletedOperationList();
		if(cardPecInfo!=null && ((WizardUtility.WizardTL1Operation)cList.get(0)).getAid().startsWith(cardPecInfo.getPecType())) {
			if(cardOpList.size()!=0){
				// Drops the queued card command and the add-all flag so a later Apply does not
				// enter the card again.
				clearCardInfo();
			}
			if(plugPecOpList.size()!=0){
				// Card batch done and plugs pending: send them, empty the list, and report
				// not-completed so listeners wait for the plug batch's own completion.
				WizardUtility.sendBulkTL1Request(plugPecOpList, aSession, this);
				plugPecOpList.clear();
				super.operationCompleted(operation, CardProvisioningHelper.OP_NOT_COMPLETED);
			}				
			else{
				super.operationCompleted(operation, CardProvisioningHelper.OP_COMPLETED);
			}	
		}else{
			super.operationCompleted(operation, CardProvisioningHelper.OP_COMPLETED);
		}
	}

	
	/**
	 * clears all the data related to Add all operation
	 */
	private void clearCardInfo() {
		cardOpList.clear();
		wContext.remove(CardProvisioningHelper.CardProvisioningKeys.ADD_ALL.toString());
	}

	
	/**
	 * This model retrieves nothing, so the call does nothing.
	 */
	@Override
	public void getRetrieveData(ControllerIntf callBack, String retrieveKey) {
	}
	
	@Override
	public Collection getData() {
		//no data returning from this model
		return null;
	}

	@Override
	public void addWizardModelListener(ModelListenerI listener) {
		// Wizard listeners join the CommonModel listener list used by super.operationCompleted.
		addModelListener(listener);
	}
	
}
