/*
 * Provides the OTU trail termination facility controller for WL5eMOTR cards, covering adding
 * children, editing, and supplying lookup keys for parameter fetches. getParentData builds the
 * data that limits which child ODU types can be added under a facility. The edit path runs through
 * handleEditButton, which assigns the inherited facOperationsDialog; handleRateChange later reads
 * its panel, so that dialog must exist first. Several methods find the card's first PTP facility
 * and use its TRANSMODE to pick RATE or NUMTS choices and lookup keys. Pluggable cards take a
 * different branch almost everywhere and use their carrier equipment's type.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.List;

import javax.swing.JComboBox;

public class WL5eMOTR_OTUTTPonTRMFacilityController extends OTUTTPonTRMFacilityController {

	public WL5eMOTR_OTUTTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
			EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	/**
	 * Finds the facility whose AID matches parentAID and returns null when no facility matches or
	 * when it has no RATE.
	 */
	public ParentData getParentData(String parentAID) {
		FacilityI facilityI = null;
		FacilityI[]  facs = this.equipment.getFacilities();
		for (FacilityI fac: facs) {
			if (fac.getAID().equals(parentAID)) {
				facilityI = fac;
				break;
			}
		}
		
		if (facilityI == null) return null;
		EquipmentI carrierEqp;

		// A pluggable card reports its carrier equipment's type and provisioning type; any other
		// card reports its own.
		if (equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}

		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

		Object rateObj = facilityI.getAttributes().getPropertyValue("RATE");

		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj != null) {
			// Enum valueOf throws IllegalArgumentException if the stored key is not a PARENT_RATE
			// constant; TSSIZE below behaves the same way.
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
		}

		Object tsSizeObj = facilityI.getAttributes().getPropertyValue("TSSIZE");
		AddChildModel.TSSIZE parentTsSize = null;
		if (tsSizeObj != null) {
			parentTsSize = AddChildModel.TSSIZE.valueOf(((ConstantI) tsSizeObj).getKey());
		}

		Object expectedPTObj = facilityI.getAttributes().getPropertyValue("EXPT");
		String expectedPT = null;
		if (expectedPTObj != null) {
			expectedPT = ((ConstantI) expectedPTObj).getKey();
		}

		boolean isInService = false;
		if (facilityI.getPrimaryState() != null) {
			isInService = facilityI.getPrimaryState().isInService();
		}

		List<SiblingData> allSiblings = getAllSiblingData(parentAID);
		
		if (null == parentRate) return null;
		int port = 0;
		
		AddChildModel.PORT_TYPE portType = null;

		if(facilityI.getRate() == null){
			portType = AddChildModel.PORT_TYPE.LINE;
		}
		
		// The port stays 0 when the facility has no id or a non-positive port, and the card
		// controller derives the port type from that number.
		if(facilityI.getId() != null){
			if(facilityI.getId().getPort() > 0)
				port = facilityI.getId().getPort();
		}
		
		portType = WL5eMOTR_TRMCardController.getPortType(port);
		ParentData pData = null;
			// The anonymous subclass narrows child types: a LINE parent offers ODUTTP and ODUCTP,
			// any other port offers only ODUCTP. Types already in use are then removed from that
			// list.
			pData = new ParentData(carrierEqp.getType().getKey(), parentAID, isInService, parentRate, null, parentTsSize, expectedPT, allSiblings, portType, equipment, null, null, null, true, null, curEqpProvPecType) {
				@Override
				protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
					AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
					types = super.createSupportedFacilityTypes();
					
						if (AddChildModel.PORT_TYPE.LINE.equals(parentPort)) {
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.ODUTTP, AddChildModel.FACILITY_TYPE.ODUCTP};
						} else {
							types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ODUCTP};
						}
						types = removeUsedSupportedTypesFromList(types);
						return types;
					}
			};
			
			
		return pData;
	}
	
	
	/**
	 * Expects at least one selected facility; the RATE combo is adjusted from the first one before
	 * the dialog is shown.
	 */
	protected void handleEditButton() {
		
		List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

		
		
		this.facOperationsDialog = getFacilityEditDialog();

		FacProvPanel facProvPanel = ((FacilityEditDialog) this.facOperationsDialog)
				.getPanel(selectedFacs);
		handleRate(facProvPanel, selectedFacs[0]);

		((FacilityEditDialog) this.facOperationsDialog).show();
	}
	
	/**
	 * Disables RATE for FLEX-capable facilities (SUPPTP containing FLEX). On non-pluggable cards
	 * it also refreshes the combo's choices, keyed by a token taken from the PTP facility's
	 * TRANSMODE.
	 */
	void handleRate(FacProvPanel fpp, FacilityI fi) {
		JComboBox rc = (JComboBox) fpp.getObject("RATE");

		if (rc != null && fi.getAttributes().getPropertyValue("SUPPTP").toString().contains("FLEX"))
			rc.setEnabled(false);

		if (equipment.getType().isPluggable() || rc == null)
			return;

		// Saved so the same item can be selected again after refreshComponent has run.
		Object sel = rc.getSelectedItem();
		
		FacilityI[] facilities=null;
		 facilities=equipment.getFacilities();
		FacilityI parentPTPfacility=null;
		  for(FacilityI facility : facilities)
		  {
		   // Only the first facility whose rate prints as PTP is used.
		   if(facility.getRate()!=null && facility.getRate().toString().equals("PTP"))
			{
			   parentPTPfacility=facility;
			   break;
		   }
		   
		  }
		// Without a PTP facility on this card, or with no TRANSMODE, the rate stays null. Only reached for
		// non-pluggable cards with a RATE combo.
		Object tm = (parentPTPfacility == null) ? null : parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
		String cm = (tm == null) ? null : tm.toString();
		String currentRate=cm;
		if(currentRate!=null)
		{
		  // Take the token between the last two underscores of the transmode
		  int i =currentRate.lastIndexOf("_");
		  // Example: for X_Y_Z, i is 3 and the prefix is X_Y; h is then 1, so the token is
		  // cm.substring(2, 3), which gives Y. With only one underscore, h is -1 and the whole
		  // text before it is taken.
		  currentRate =currentRate.substring(0, i);
		   
		  int h =currentRate.lastIndexOf("_");
		  currentRate =cm.substring(h+1, i);
		  
		}
		eqpFacModel.getEFPUtils().refreshComponent(rc, "RATE",
				this.eqpFacModel.getCarrierEquipment(this.equipment.getId()),
				this.getFacilityRate(),currentRate);
		rc.setSelectedItem(sel);
		
		
	}
	
	/**
	 * Returns the carrier's provisioning type only for the DMENABLE constant on a non-pluggable
	 * card; every other case yields null.
	 */
	@Override
	public String getExtraForParamValues(ConstantI constI,
			FacilityRateI facilityRate) {
		String extra = null;
		EquipmentI carrierEqp  = eqpFacModel.getCarrierEquipment(equipment.getId());
		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		if (!(equipment.getType().isPluggable())) {
			if ("DMENABLE".equals(constI.getKey())) {
				extra= curEqpProvPecType;
			} 		
		}
		return extra;
	}

	/**
	 * Keeps the superclass value unless the first facility at this controller's rate has a RATE
	 * key containing OTUC. In that case the carrier equipment type replaces it.
	 */
	@Override
	public String getExtraToFetchParams() {
		String extra = super.getExtraToFetchParams();
		String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

		FacilityI[] facilities = equipment.getFacilities(this.rate);
		String otuttpRate = null;

		if (facilities != null) {
			if (facilities.length > 0)
				otuttpRate = (facilities[0].getAttributes()
						.getPropertyValue("RATE") != null) ? ((Constant) facilities[0].getAttributes()
						.getPropertyValue("RATE")).getKey() : null;
			if (otuttpRate != null && otuttpRate.contains("OTUC")) 
				extra = eqpType;
		} 
		return extra;
	}
	
	/**
	 * Builds the lookup key for a child's extra components. Pluggable cards give CLIENT_<type>,
	 * with _VIRTUAL appended for an ODUCTP under a virtual-port parent. Other cards give
	 * LINE_<type>, and an ODUTTP child gets _ETHERNET_TRANSCODED when the PTP TRANSMODE ends in E.
	 * Example: with type T, the last case gives LINE_T_ETHERNET_TRANSCODED.
	 */
	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE fType,
			ParentData pData) {		
		String specific = null;
		if (equipment.getType().isPluggable()){
			//Client facility provisioning for pluggable
			String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));		
			specific = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			FacilityI parentFacility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(pData.getParentFacAid());
			if(AddChildModel.FACILITY_TYPE.ODUCTP.equals(fType) &&  parentFacility != null && EquipmentAndFacilityUtil.isVirtualPort(parentFacility.getId().getPort())){
				specific = "CLIENT_"+eqpType+"_"+"VIRTUAL";
			} 
		}
		else{
			specific = "LINE_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
			if(fType.equals(AddChildModel.FACILITY_TYPE.ODUTTP)) {
				FacilityI[] facilities=equipment.getFacilities();
				FacilityI parentPTPfacility=null;
				  for(FacilityI facility : facilities)
				  {
				   if(facility.getRate()!=null && facility.getRate().toString().equals("PTP"))
					{
					   parentPTPfacility=facility;
					   break;
				   }
				   
				  }
				String cm = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE").toString();
				if(cm.endsWith("E")){
					specific = specific + "_ETHERNET_TRANSCODED";
				}
				return specific;
				 
			}
		}
		return specific;
	}
	
	/**
	 * Works on the panel of the dialog that handleEditButton opened. On non-pluggable cards NUMTS
	 * is refreshed for the chosen rate and RATE is locked. Otherwise NUMTS and RATE are both
	 * locked when the first selected facility supports FLEX.
	 */
	@Override
	protected void handleRateChange(boolean loadDefault) {

		FacProvPanel fpp = (FacProvPanel) this.facOperationsDialog
				.getProvDialog().getContent();
		if (fpp != null) {
			Component numTS = fpp.getObject("NUMTS");
			Component rate = fpp.getObject("RATE");
			if ((equipment != null) && (!equipment.getType().isPluggable())) {
				ConstantI rc = this.getSelectedValue(fpp, "RATE");
				if ((numTS instanceof JComboBox) && (rc != null)) {
					JComboBox nc = (JComboBox) numTS;

					// Get parent so we can base the management on it
					EquipmentI parent = eqpFacModel
							.getCarrierEquipment(equipment.getId());

					// The rate key on its own is the fallback key used when there is no PTP
					// facility or it has no TRANSMODE.
					String extra = rc.getKey();
					
					String curEqpProvPecType = EquipmentAndFacilityUtil.getType(parent);
					FacilityI[] facilities=equipment.getFacilities();
					FacilityI parentPTPfacility=null, parentOTUTTPfacility=null;
					  // Two separate scans are needed: the PTP facility supplies the key, and the
					  // OTUTTP facility supplies the NUMTS value to reselect.
					  for(FacilityI facility : facilities)
					  {
					   if(facility.getRate()!=null && facility.getRate().toString().equals("PTP"))
						{
						   parentPTPfacility=facility;
						   break;
					   }
					   
					  }
					  
					  for(FacilityI facility : facilities)
					  {
					   if(facility.getRate()!=null && facility.getRate().toString().equals("OTUTTP"))
						{
						   parentOTUTTPfacility=facility;
						   break;
					   }
					   
					  }
					  
					if(null != parentPTPfacility)
					{	
						Object transMode = parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
						// Example: TRANSMODE M, rate key R and provisioning type P give the key
						// M_R_P.
						if(null != transMode)
							extra = transMode+"_"+extra+"_"+curEqpProvPecType;
					}
					
					Object selItem = parentOTUTTPfacility.getAttributes().getPropertyValue("NUMTS");
					eqpFacModel.getEFPUtils().refreshComponent(numTS, "NUMTS",
							parent, this.getFacilityRate(), extra);
					
					// Selects the value stored on the OTUTTP facility, not what the combo showed
					// before the refresh.
					nc.setSelectedItem(selItem);
				}
								
				if(rate!=null)
				{
				
					rate.setEnabled(false);
				
				
				}
							

			} else {
				List<FacilityI> facList = this.eqpFacModel.getEFPUtils().getSelectedFacs();
				FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);

				
				if (selectedFacs[0].getAttributes().getPropertyValue("SUPPTP").toString().contains("FLEX"))
				{
					numTS.setEnabled(false);
					rate.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * After the superclass sets the buttons, a pluggable card whose carrier's port-11 PTP facility
	 * has a TRANSMODE containing E gets its trail trace button disabled.
	 */
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		if (this.equipment.getType().isPluggable()) {
			EquipmentI sub = eqpFacModel.getCarrierEquipment(this.equipment.getId());
			FacilityI parentFac = eqpFacModel.getEqpModel().getFacilityModel()
					.getFacility("PTP-"+sub.getId().toString()+"-11");
			if ((parentFac != null)
					&& ((parentFac.getAttributes().getPropertyValue("TRANSMODE") != null)
							&& parentFac.getAttributes().getPropertyValue("TRANSMODE").toString().contains("E")))
				eqpFacModel.getEFPUtils().getTrailTraceButton().setEnabled(false);

		}
	}
}
