package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OCnSelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.PTPOnUSSMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.SelectionPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WL5e_PTPOnUSSMFacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ETTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUCTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.ODUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.OTUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.PTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.STTPOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMCTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.TCMTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WANOnPKTOTNFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_ODUCTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_ODUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_OTUTTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.WL5e_PTPonUSSMFacilityController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.VikingEquipmentType;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.swing.JComboBox;

/**
 * This class is the USSM card controller class which provides the EFP panel
 * content for the card
 */
public class USSMCardController extends GenericCardController {

	/**
	 * Default constructor
	 * 
	 * @param eqpFacModel model associated with the card this controller
	 *            controls
	 * @param efpContext holds the application context of the EFP
	 */
	public USSMCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);

	}

	/** List containing facility controller for facilities that are added on USSM **/
	private List<GenericFacilityController> facilityControllers;
	private List<GenericFacilityController> wl5e_facilityControllers;
	/**
	 * List containing facility controller for facilities that are similar to USSM and AMP
	 */
	private List<GenericFacilityController> commonFacilityControllers;

	/**
	 * Returns all facility controller objects associated with this equipment
	 * 
	 * @return list containing the controller objects
	 */
	@Override
	public List<GenericFacilityController> getFacilityControllers() {
		// Controllers are built lazily and cached until cleanUp. The four shared controllers are
		// created once and appended to whichever card-specific list is built, so both lists can
		// hold the same instances.
		if (this.commonFacilityControllers == null) {
			this.commonFacilityControllers = new ArrayList<GenericFacilityController>(4);
			this.commonFacilityControllers.add(new WANOnPKTOTNFacilityController(eqpFacModel, efpContext));
			this.commonFacilityControllers.add(new TCMTTPonUSSMFacilityController(eqpFacModel, efpContext));
			this.commonFacilityControllers.add(new TCMCTPonUSSMFacilityController(eqpFacModel, efpContext));
			this.commonFacilityControllers.add(new ETTPonUSSMFacilityController(eqpFacModel, efpContext));
		}
		EquipmentI carrierEqp = equipment;
		// A pluggable is judged by the type of the card carrying it, not by its own type.
		if(equipment.getType().isPluggable())  {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		}
		String type = EquipmentAndFacilityUtil.getType(carrierEqp);
		
		// TYPE4 carriers get the WL5e controllers. The type is checked on every call, but each
		// list, once built, is reused as it is.
		if("TYPE4".equals(type)) {			
			if(this.wl5e_facilityControllers == null) {
				this.wl5e_facilityControllers = new ArrayList<GenericFacilityController>(8);
				
				this.wl5e_facilityControllers.add(new WL5e_PTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.wl5e_facilityControllers.add(new WL5e_OTUTTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.wl5e_facilityControllers.add(new WL5e_ODUTTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.wl5e_facilityControllers.add(new WL5e_ODUCTPonUSSMFacilityController(eqpFacModel, efpContext));
					
				this.wl5e_facilityControllers.addAll(this.commonFacilityControllers);
			}
			return wl5e_facilityControllers;
			
		} else {
			if (this.facilityControllers == null) {
				this.facilityControllers = new ArrayList<GenericFacilityController>();
				this.facilityControllers.add(new PTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.facilityControllers.add(new STTPOnPKTOTNFacilityController(eqpFacModel, efpContext));
				this.facilityControllers.add(new OTUTTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.facilityControllers.add(new ODUTTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.facilityControllers.add(new ODUCTPonUSSMFacilityController(eqpFacModel, efpContext));
				this.facilityControllers.addAll(this.commonFacilityControllers);
			}
			return facilityControllers;
		}
		
	}

	@Override
	protected void handleAddButton() {
		final List<FacilityRateI> addableRates = getAddableFacilityRates();
		
		this.facOperationsDialog = new FacilityAddDialog(eqpFacModel, this) {
			@Override
			public SelectionPanel getPanel(List<FacilityRateI> addableFacRates) {
				FacProvPanel facilityProvPanel = null;
				this.selectionPanel = new OCnSelectionPanel(eqpFacModel, cardController.getEquipment());

				for (FacilityRateI facRate : addableFacRates) {
					
					// getExtraToFetchParams reads this field. It is set before each panel is
					// built, and after the loop it holds the last addable rate.
					USSMCardController.this.currentFacRate = facRate;
					
					/* TYPE4 card uses the WL5e provisioning panel */
					String type = EquipmentAndFacilityUtil.getType(USSMCardController.this.equipment);
					if("TYPE4".equals(type)) {
						facilityProvPanel = new WL5e_PTPOnUSSMFacProvPanel(eqpFacModel, this.cardController
								.getEquipment(), facRate, this.cardController.getShelf(), 2, (GenericCardController) this.cardController);
					} else {
						facilityProvPanel = new PTPOnUSSMFacProvPanel(eqpFacModel, this.cardController
							.getEquipment(), facRate, this.cardController.getShelf(), 2, (GenericCardController) this.cardController);
					}
					
					if (facilityProvPanel != null) {
						loadAddView(facilityProvPanel, this.cardController.getEquipment());
						this.selectionPanel.addSelectionType(facRate, facilityProvPanel);
					} 
				}
				return this.selectionPanel;
			}

			@Override
			protected void handleOkApplyButton() {
				this.provDialog.setBusy(true);
				// add facility for each port
				try {
					// if the user selected one value
					if (this.provDialog.getContent() instanceof SelectionPanel) {
						// get the family/rate selected by the user
						FacilityRateI selectedRate = (FacilityRateI) ((SelectionPanel) this.provDialog
								.getContent()).getSelectedItem();
						// get the slot id (e.g., 5, 12S3-4)
						Id id = new VikingId(this.cardController.getEquipment().getAID(), false, true);
						// build the Aid String
						StringBuilder aid = new StringBuilder(selectedRate.getKey()).append("-");
						// Example: rate key "PTP", shelf 1, slot 7, subslot 2 and port 3 give
						// "PTP-1-7S2-3". A chosen sub-port 4 then makes it "PTP-1-7S2-3S4".
						aid.append(id.getShelfId()).append("-");
						aid.append(id.getSlot()).append("S");
						aid.append(id.getSubSlotForRelease11AndAbove()).append("-");
						FacProvPanel facProvPanel = EquipmentAndFacilityUtil.getFacProvPanel(provDialog);
						JComboBox subPort =  null;
						String subPortNumber = null; 
						// get the user selected port; else the port num from the slot
						// id
						if (id.getPort() > 0) {
							aid.append(id.getPort());
						} else {
							// The port defaults to 1 when there is no panel or no PORT combo. A
							// non-numeric selection throws and ends in the catch below.
							int portNumber = 1;
							if (null != facProvPanel) {
								JComboBox port = (JComboBox) facProvPanel.getObject("PORT");
								if (null != port) {
									portNumber = Integer.parseInt(port.getSelectedItem().toString());
								}
							}
							aid.append(portNumber);
						}
						subPort =  (JComboBox) facProvPanel.getObject("SUBPORT");
						if(null != subPort && subPort.isVisible() && subPort.isEnabled()){
							subPortNumber = subPort.getSelectedItem().toString();
						}
						
						List<StringBuilder> aidList = new ArrayList<StringBuilder>();
						if (null != subPortNumber && null != subPort && !subPortNumber.equals("ALL")) {
							aid.append("S" + subPortNumber);
						}
						StringBuilder tempAid = null;
						// "ALL" expands to one AID per sub-port item, skipping the "ALL" item
						// itself. For example, items ALL, 1, 2 give "...-3S1" and "...-3S2".
						if (null != subPortNumber && null != subPort && subPortNumber.equals("ALL")) {
							for(int subPortnum =0;subPortnum<subPort.getItemCount();subPortnum++){
								tempAid = new StringBuilder(aid +"S"+ subPort.getItemAt(subPortnum));
								if(!subPort.getItemAt(subPortnum).equals(new Constant("ALL")))
									aidList.add(tempAid);
							}//end for
						}
						// The single AID is used only when no sub-port expansion took place.
						if(tempAid == null)
							aidList.add(aid);
						// create the params to be used for creation
						cardController.getEfpContext().showStatus(ADD_FAC);
						
						 Map<String , ConstantI> changedData = getData();
						 // Port and sub-port are already encoded in the AID, so they are not sent
						 // again as parameters.
						 changedData.remove("PORT");
						 changedData.remove("SUBPORT");
						 if(changedData.containsKey("PAID")) {
  							 ConstantI paidValue = changedData.get("PAID");
  							 String value = paidValue.toString();
  							 // A PAID of "-" is dropped rather than sent as a value.
  							 if(value.equals("-")){
  								changedData.remove("PAID");  							 
  							 }
  						 }
						 
						//validate the values for panel text fields
						if (null != facProvPanel && !validatePanelTextfieldRange(changedData,facProvPanel)){
							// create the facility
							 eqpFacModel.addFacility(this.cardController, this.cardController.getEquipment().getType(), selectedRate
									 .getCommandVerb(), aidList, selectedRate.getFamily(), changedData, this.cardController
									.getEquipment().getType().getAssociatedFacilityRate());			
						}
					}
				} catch (Exception exception) {
					// Any failure while building the request is logged and the dialog leaves its
					// busy state. On success the busy state is left for postAddFacility to clear.
					Context.logError("Add facility operation could not be completed", exception);
					this.provDialog.setBusy(false);
				}
			}
		};

		// The panels must exist before the spacing listeners below can be attached to them.
		SelectionPanel selectionPanel = ((FacilityAddDialog) this.facOperationsDialog).getPanel(addableRates);

		for (FacilityRateI facilityRate : addableRates) {
			// Only rates of family 119 get the wavelength-spacing handler. It is run once right
			// away so the panel starts in the state the current spacing selection implies.
			if (facilityRate.getFamily() == 119) {
				FacProvPanel facProvPanel = (FacProvPanel) selectionPanel.getPanel(facilityRate);
				@SuppressWarnings("unchecked")
				JComboBox wavlengthSpacing = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
				if(null != wavlengthSpacing){
					WaveLengthSpacingHandler wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
						currentFac, false);
					wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
					wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
				}
			}
		}

		((FacilityAddDialog) this.facOperationsDialog).show();
	}

	/**
	 * Cleans up the controller
	 */
	@Override
	public void cleanUp() {
		super.cleanUp();
		// Clearing and nulling all three lists makes the next getFacilityControllers call build
		// fresh controllers.
		if (this.facilityControllers != null) {
			this.facilityControllers.clear();
		}
		if (this.wl5e_facilityControllers != null) {
			this.wl5e_facilityControllers.clear();
		}
		if (this.commonFacilityControllers != null) {
			this.commonFacilityControllers.clear();
		}
		this.facilityControllers = null;
		this.wl5e_facilityControllers = null;
		this.commonFacilityControllers = null;
	}
	
	
	/**
	 * Returns list of facility rates that can be created on the equipment
	 * 
	 * @return the addable facility rates
	 */
	private List<FacilityRateI> getAddableFacilityRates() {
		EquipmentI equipment = getEquipment();
		EquipmentI carrierEqp;
		String pluggable = null;
		// Already checked controller can return pluggable so safe to cast
		// this
		if (equipment.getType().isPluggable()) {
			pluggable = equipment.getType().getKey();
			// safe to cast
			carrierEqp = (EquipmentI) eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		// The pluggable key is passed along, so the converted type reflects both the carrier and
		// the plug. It is null for non-pluggable equipment.
		final VikingEquipmentType otnEqpType = eqpFacModel.getOTNDataWrapper().convertToOTNEquipmentType(carrierEqp.getType().toString(),
				pluggable, equipment.getId().getShelfId(), (VikingEquipmentType) getEquipment().getType());

		List<FacilityRateI> facilityRates = eqpFacModel.getEFPUtils().getAddableFacilityRates(otnEqpType);
		List<FacilityRateI> addableFacilityRates = new ArrayList<FacilityRateI>();
		// A rate is addable while fewer facilities exist than it has ports. At full port count it
		// stays addable if the CLIENT sub-port domain has more than one entry, for example ALL
		// plus one sub-port.
		for (FacilityRateI facilityRate : facilityRates) {
			int supportedNumberOfPorts = ((VikingFacilityRate) facilityRate).getSupportedPorts();
			int provisionedFacilities = equipment.getFacilities(facilityRate).length;
			if (supportedNumberOfPorts > provisionedFacilities) {
				addableFacilityRates.add(facilityRate);
			}else{
				if(eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate, "SUBPORT", "CLIENT")!= null
					&& eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate, "SUBPORT", "CLIENT") instanceof List<?>){
					int i = ((List<ConstantI>)eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, facilityRate, "SUBPORT", "CLIENT")).size();
					if(i>1){
						if(!addableFacilityRates.contains(facilityRate)){
							addableFacilityRates.add(facilityRate);
						}
					}		
				}
			}
		}
		return addableFacilityRates;
	}

	/**
	 * Returns the facility extra parameter to be used while getting domain attributes
	 * 
	 * @return the extra parameter
	 */
	@Override
	public String getExtraToFetchParams() {
		if (equipment.getType().isPluggable()) {
			// Pluggables return "CLIENT_TYPE7" for PTP on a TYPE7 plug, "CLIENT" for other PTP,
			// and an empty string otherwise, including before any rate has been chosen.
			// Non-pluggable equipment returns its own type string.
			if(currentFacRate != null && "PTP".equals(currentFacRate.getCommandVerb()) && EquipmentAndFacilityUtil.getType(equipment).equals("TYPE7")){
				return "CLIENT_TYPE7";
			}else if(currentFacRate != null && "PTP".equals(currentFacRate.getCommandVerb())){
				return "CLIENT";
			}else{
				return "";
			}
		} else {
			return EquipmentAndFacilityUtil.getType(equipment);
		}
	}

	/**
	 * Populates the facility combo-box with values.
	 * 
	 */
	@Override
	protected void populateFacilityComboModel() {
		// Blocking runs after the base population, so its button state is the last one set.
		super.populateFacilityComboModel();
		handleAddFacilityBlocking(equipment);
	}

	/**
	 * This methods performs logic to block add like scenarios
	 * @param carrierEqp
	 */
	private void handleAddFacilityBlocking(EquipmentI carrierEqp) {
		// The shadowing check that follows can call setEnabled(true), so it may re-enable a button
		// disabled here.
		if (carrierEqp.getType().toString().equals("USSM") && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) && !"TYPE1".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
			eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
		}
		disableOTUTTPAdditionForPortShadowing();
	}
	private String otuttpRate(FacilityI otuttpFac) {
		String rateV = null;
		 // Returns null when there is no facility or it has no RATE attribute.
		 if(otuttpFac != null ){
				rateV = otuttpFac.getAttributes().getPropertyValue("RATE") != null ? ((ConstantI) otuttpFac.getAttributes().getPropertyValue("RATE")).getKey() : null ;
			}
		
		return rateV;
	}
	
	private FacilityI getOTUTTPFacilityAddedonPort(EquipmentI equipment) {
		if (equipment == null) {
			return null;
		}
		FacilityI[] facilities = equipment.getFacilities();
		
		FacilityI fac_output = null;
		if(facilities.length >= 1) {
			// Only the first OTUTTP facility is considered. Equipment without one gives null.
			Optional<FacilityI> optional = Arrays.stream(facilities).filter((fac) -> {
				return fac.getRate().getKey().equals("OTUTTP") ;
			}).findFirst();

			fac_output = optional.isPresent() ? optional.get() : null;
		}
		return fac_output;
	}

	private FacilityI getPTPFacilityAddedonPort(EquipmentI equipment) {
		FacilityI[] facilities = equipment.getFacilities();
		
		FacilityI fac_output = null;
		if(facilities.length >= 1) {
			Optional<FacilityI> optional = Arrays.stream(facilities).filter((fac) -> {
				return fac.getRate().getKey().equals("PTP") ;
			}).findFirst();

			fac_output = optional.isPresent() ? optional.get() : null;
		}
		return fac_output;
	}
	
	
	private EquipmentI getModuleAddedonOtherSubslot() {

		EquipmentI moduleonOtherSlot = null;
		EquipmentI carrierUSSM = equipment;
		if(equipment.getType().isPluggable()) {
			carrierUSSM = eqpFacModel.getCarrierEquipment(equipment.getId());
		}

		VikingEquipmentI carrierPKTOTN = eqpFacModel.getCarrierEquipment(carrierUSSM.getId());
		// The other subslot is 1 when the carrier AID contains "S2", otherwise 2.
		int subslot = carrierUSSM.getAID().toString().contains("S2") ? 1 : 2;

		//USSM-7S2-1
		String aidOfmoduleOnOtherSlot = "USSM-" + carrierPKTOTN.getId() + "S" + subslot;

		Id id = new VikingId(aidOfmoduleOnOtherSlot,false,true,(Viking)eqpFacModel.getSession());

		moduleonOtherSlot = eqpFacModel.getEquipment(id);

		return moduleonOtherSlot;
	}

	public void disableOTUTTPAdditionForPortShadowing() {
		/* On USSM , OTUTTP facility added on module in one slot causing rateshadowing on 
		 *  the facilities in other slot. Add button is disabled on USSM Card panel.
		 */

		FacilityI otuttpFacOnSubslot1Port1 = null;
		FacilityI otuttpFacOnSubslot1Port2 = null;
		FacilityI otuttpFacOnSubslot2Port1 = null;
		FacilityI otuttpFacOnSubslot2Port2 = null;

		EquipmentI moduleonSubslot = getModuleAddedonOtherSubslot();
		String type = EquipmentAndFacilityUtil.getType(moduleonSubslot);

		// Nothing changes when no module is found in the other subslot.
		if(moduleonSubslot == null ||  eqpFacModel == null || equipment == null) {
			return;
		}


		//USSM_TYPE_2 has only one port so subslot portshadowing should not be applicable there
		if(moduleonSubslot != null && "TYPE2".equalsIgnoreCase(type)) {
			return;
		}


		int port = equipment.getId().getPort();

		EquipmentI carrierUSSM = equipment;
		if(equipment.getType().isPluggable()) {
			carrierUSSM = eqpFacModel.getCarrierEquipment(equipment.getId());
		}


		// USSM_TYPE_1 / USSM_TYPE_4 has only one port for each subslot. 
		// If OTTTP is added on one port the it will shadow otherport so check needs to be done if OTUTTP is added on other port
		if("TYPE1".equals(type) || "TYPE4".equals(type)) {
			// TYPE1 and TYPE4 carry the OTUTTP on the module itself, stored as that subslot's port
			// 1.
			if(moduleonSubslot.getAID().toString().contains("S1") ) {
				otuttpFacOnSubslot1Port1 = getOTUTTPFacilityAddedonPort(moduleonSubslot);
			} else {
				otuttpFacOnSubslot2Port1 = getOTUTTPFacilityAddedonPort(moduleonSubslot);
			}
		}


		// otherwise check the plugs on ports 1 and 2 of the other subslot
		else {

			// substring(4) drops the leading "USSM" of the module AID, so "USSM-7S1" gives
			// "PCFP2-7S1-1" and "PCFP2-7S1-2".
			String aidOfplugOndifferentSubslotOnPort1 = "PCFP2" + moduleonSubslot.getAID().toString().substring(4) + "-" + 1;
			String aidOfplugOndifferentSubslotOnPort2 = "PCFP2" + moduleonSubslot.getAID().toString().substring(4)+ "-" + 2;

			Id id1 = new VikingId(aidOfplugOndifferentSubslotOnPort1,false,true,(Viking)eqpFacModel.getSession());
			Id id2 = new VikingId(aidOfplugOndifferentSubslotOnPort2,false,true,(Viking)eqpFacModel.getSession());

			EquipmentI plugOndifferentSubslotPort1 = eqpFacModel.getEquipment(id1);
			EquipmentI plugOndifferentSubslotPort2 = eqpFacModel.getEquipment(id2);

			if(moduleonSubslot.getAID().toString().contains("S1") ) {
				otuttpFacOnSubslot1Port1 = getOTUTTPFacilityAddedonPort(plugOndifferentSubslotPort1);
				otuttpFacOnSubslot1Port2 = getOTUTTPFacilityAddedonPort(plugOndifferentSubslotPort2);
			} else {
				otuttpFacOnSubslot2Port1 = getOTUTTPFacilityAddedonPort(plugOndifferentSubslotPort1);
				otuttpFacOnSubslot2Port2 = getOTUTTPFacilityAddedonPort(plugOndifferentSubslotPort2);
			}
		}


		// Only the other subslot's rates are filled; the current subslot's stay null. Each check
		// below therefore reacts to the neighbour only.
		if(carrierUSSM.getAID().toString().contains("S2") ||  carrierUSSM.getAID().toString().contains("S1")) {

			String otuttpRateOnSubslot1Port1 = null;
			String otuttpRateOnSubslot1Port2 = null;
			String otuttpRateOnSubslot2Port1 = null;
			String otuttpRateOnSubslot2Port2 = null;

			if(moduleonSubslot.getAID().toString().contains("S1") ) {
				otuttpRateOnSubslot1Port1 = otuttpRate(otuttpFacOnSubslot1Port1);
				otuttpRateOnSubslot1Port2 = otuttpRate(otuttpFacOnSubslot1Port2);
			} else {
				otuttpRateOnSubslot2Port1 = otuttpRate(otuttpFacOnSubslot2Port1);
				otuttpRateOnSubslot2Port2 = otuttpRate(otuttpFacOnSubslot2Port2);
			}



			String equipment_pec = EquipmentAndFacilityUtil.getEquipmentPEC(carrierUSSM);

			/* USSM TYPE 2 card has TWO plug-ins 
			 * 
			 * Case 1: If any of the plug in has OTUC2 and make 'ADD' disabled on present slot 
			 * Case 2: If any of the plug in has OTUC4 and make 'ADD' disabled on present slot
			 * Case 3: if any of the plug in has OTU4 and make 'ADD' disabled on present slot
			 **/

			switch(equipment_pec) {
				// PECs not listed leave the button as it was. Within a case, a later
				// setEnabled(false) overrides an earlier enable.
				case "174-0610-900":{

					//USSM_TYPE_3  slot1 port 11,12 and slot2 5,6,7,8 cannot have OTUC2 and OTUC4
					//irrespective of plug-in

					if( port == 11||port == 12) {

						if(otuttpRateOnSubslot1Port1 !=null || otuttpRateOnSubslot2Port1 != null){

							// The comparison is lexical. "OTUC3" sorts after "OTUC2" and after
							// "OTU4" ('C' sorts after '4'), so those rates keep Add enabled, while
							// "OTUC3" or "OTUC4" disable it.
							String nonNullFacRate = otuttpRateOnSubslot1Port1 != null ? otuttpRateOnSubslot1Port1 : otuttpRateOnSubslot2Port1;

							//allow add on higher rate
							boolean enable = "OTUC3".compareToIgnoreCase(nonNullFacRate) > 0;

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(enable);
						}

						//check for OTU4 plug-in and OTUC2 on other subslot (1 or 3 ports)
						if(otuttpRateOnSubslot1Port2 != null && ("OTU4".equalsIgnoreCase(otuttpRateOnSubslot1Port2) || "OTUC2".equalsIgnoreCase(otuttpRateOnSubslot1Port2)) ||
								otuttpRateOnSubslot2Port2 != null && ("OTU4".equalsIgnoreCase(otuttpRateOnSubslot2Port2) || "OTUC2".equalsIgnoreCase(otuttpRateOnSubslot2Port2))){

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}

					}

					if(port >= 5 && port <= 8 ) {
						if(otuttpRateOnSubslot2Port1 !=null && "OTUC4".equals(otuttpRateOnSubslot2Port1)){
							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}
						if(otuttpRateOnSubslot2Port2 !=null && "OTUC2".equals(otuttpRateOnSubslot2Port2)){
							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}
					}
					break;
				}

				case "174-0650-900":
				case "174-0651-900":
				case "174-0652-900":
				case "174-0653-900":{
					//case of port shadowing does not exists because of casc port which reside on even ports
					break;
				}
				case "174-0640-900":{
					//USSM_TYPE_1_OTUC2 (174-0640-900)  use 2nd plug-in port (and we can block add on basis of rate on 1st plug-in)

					if( port == 2) {
						if(otuttpRateOnSubslot1Port1 !=null || otuttpRateOnSubslot2Port1 != null) {
							// Here equality counts: "OTUC2" or "OTU4" on the neighbour enable Add,
							// while "OTUC4" disables it.
							String nonNullFacRate = otuttpRateOnSubslot1Port1 != null ? otuttpRateOnSubslot1Port1 : otuttpRateOnSubslot2Port1;

							//allow add on higher rate
							boolean enable = "OTUC2".compareToIgnoreCase(nonNullFacRate) >= 0;

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(enable);

						}

						//check for OTU4 plug-in and OTUC2 on other subslot on 2nd plug-in 
						if(otuttpRateOnSubslot1Port2 != null && ("OTU4".equalsIgnoreCase(otuttpRateOnSubslot1Port2) || "OTUC2".equalsIgnoreCase(otuttpRateOnSubslot1Port2)) ||
								otuttpRateOnSubslot2Port2 != null && ("OTU4".equalsIgnoreCase(otuttpRateOnSubslot2Port2) || "OTUC2".equalsIgnoreCase(otuttpRateOnSubslot2Port2))){

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}
					}
					break;
				}
				case "174-0621-900":{
					//USSM_TYPE_2 OTUC2_OC_QSFP_LR4 (174-0621-900)  use 4th plug-in port (and we can block add on basis of rate on 3rd plug-in)

					if( port == 4) {
						// The comparison is strictly greater: a neighbour rate of "OTU4" enables
						// Add, while "OTUC2" or "OTUC4" disable it. Only subslot 1 is tested here.
						if(otuttpRateOnSubslot1Port1 !=null) {
							//allow add on higher rate
							boolean enable = "OTUC2".compareToIgnoreCase(otuttpRateOnSubslot1Port1) > 0;

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(enable);

						}
					}
					if(port == 3) {

						if(otuttpRateOnSubslot1Port1 !=null || otuttpRateOnSubslot2Port1 != null){

							String nonNullFacRate = otuttpRateOnSubslot1Port1 != null ? otuttpRateOnSubslot1Port1 : otuttpRateOnSubslot2Port1;

							//allow add on higher rate
							boolean enable = "OTUC3".compareToIgnoreCase(nonNullFacRate) > 0;

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(enable);
						}

						//check for OTU4 plug-in and OTUC2 on other subslot (1 or 3 ports)
						if(otuttpRateOnSubslot1Port2 != null && ("OTU4".equalsIgnoreCase(otuttpRateOnSubslot1Port2) || "OTUC2".equalsIgnoreCase(otuttpRateOnSubslot1Port2)) ||
								otuttpRateOnSubslot2Port2 != null && ("OTU4".equalsIgnoreCase(otuttpRateOnSubslot2Port2) || "OTUC2".equalsIgnoreCase(otuttpRateOnSubslot2Port2))){

							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}
					}
					// Only subslot-2 rates are tested, so this applies only when the other module
					// sits in subslot 2.
					if(port == 2) {

						//in case OTTTP is added on other subslot on 1st port of OTUC2 then check has to be done 
						//in case OTTTP is added then config mismatch alarm would come on DWDM client port
						if(otuttpRateOnSubslot2Port1 != null && "OTUC4".equals(otuttpRateOnSubslot2Port1)) {
							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}
						//in case OTTTP is added then config mismatch alarm would come on DWDM client port
						if(otuttpRateOnSubslot2Port2 != null && "OTUC2".equals(otuttpRateOnSubslot2Port2)) {
							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}

					}
					break;
				}
				case "174-0662-900":
				case "174-0663-900":{
					//USSM_TYPE_2 OTUC4 (174-0662-900) or OTUC4_QSFP_DD_LR4 (174-0663-900) cannot use other subslot OTTTP/OTUC4 port and 1st port of OTUC2

					if((otuttpRateOnSubslot1Port1 !=null || otuttpRateOnSubslot2Port1 != null)) {

						if("OTUC4".equals(otuttpRateOnSubslot2Port1) || "OTUC4".equals(otuttpRateOnSubslot1Port1)) {
							//OTUC4 can coexist with OTTTP on other subslot , but DWDM client port is blocked and alarm is present
							eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
						}

					}

					//in case OTTTP is added then config mismatch alarm would come on DWDM client port
					if(otuttpRateOnSubslot2Port2 != null && "OTUC2".equals(otuttpRateOnSubslot2Port2)) {
						eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
					}

					break;
				}
			}// end of switch



		}

	}

	@Override
	public void postAddFacility(boolean success, Object error) {
		/**
		 * This method will check if the Apply or OK button was pressed on the
		 * panel after creating the facility. In the case of Apply, the add dialog
		 * will be reset else the dialog will be disposed For the reset case,
		 * listeners are added to the add button in the efp again
		 */
		if (facOperationsDialog != null) {
			// On Apply the dialog stays open for further adds; on OK it is disposed.
			if (success) {
				// facility was created sucessfully
				if (facOperationsDialog.isApplyButtonClicked()) {
					this.efpContext.showStatusComplete();
					// These rates come from the equipment's own type, not from the converted OTN
					// type used when the dialog opened.
					List<FacilityRateI> addableRates = eqpFacModel.getEFPUtils()
							.getAddableFacilityRates(equipment.getType());

					for (FacilityRateI facilityRate : addableRates) {
						// The sub-port just used and the "ALL" entry are removed so they cannot be
						// picked again. The dialog closes when the combo is absent, disabled or
						// emptied.
						if (facilityRate.getFamily() == 119) {
							FacProvPanel facProvPanel = ((FacilityAddDialog) facOperationsDialog)
									.getAlreadyCreatedfacProvPanel(facilityRate);
							if (null != facProvPanel) {
								JComboBox subPortCombo = (JComboBox) facProvPanel.getObject("SUBPORT");
								if ((null != subPortCombo) && (subPortCombo.isEnabled())) {
									int index = subPortCombo.getSelectedIndex();
									Constant value = (Constant) subPortCombo.getItemAt(index);
									List<ConstantI> removalPort = new ArrayList<ConstantI>();
									removalPort.add(value);
									EquipmentAndFacilityUtil.removeValueFromCombo("SUBPORT", value,
											facProvPanel);
									EquipmentAndFacilityUtil.removeValueFromCombo("SUBPORT", new Constant(
											"ALL"), facProvPanel);

								} else {
									disposeDialog();
									break;
								}
								((FacilityAddDialog) facOperationsDialog).getProvDialog().setBusy(false);
								if ((null != subPortCombo) && (subPortCombo.getItemCount() == 0)) {
									disposeDialog();
									break;
								}
							} else {
								disposeDialog();
								break;
							}
						}
					}
				} else {
					disposeDialog();
				}
				// Refreshing also reruns the add-blocking checks, now including the new facility.
				populateFacilityComboModel();
			} else {
				// did not create the facility
				this.efpContext.showStatus("");
				// display error message if present
				if (error != null) {
					// On failure the dialog stays open so the user can correct the input.
					facOperationsDialog.displayError(error.toString(), error);
				}
			}
		}
	}

	private void disposeDialog() {
		this.efpContext.showStatusComplete();
		// The dialog is hidden, detached from its listeners and disposed. The field is nulled
		// last, so later postAddFacility calls do nothing.
		facOperationsDialog.getProvDialog().setVisible(false);
		facOperationsDialog.removeListeners();
		facOperationsDialog.getProvDialog().dispose();
		facOperationsDialog = null;
	}

	public static AttrInventoryModel getAttrInventoryModel(Viking viking){
		// Throws ClassCastException when the shelf model is not a VikingShelfModel.
		return ((VikingShelfModel)viking.getShelfModel()).getAttrInventoryModel();
	}
	
}
