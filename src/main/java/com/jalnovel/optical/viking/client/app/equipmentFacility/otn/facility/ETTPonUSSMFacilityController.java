/*
 * Drives the facility edit dialog, the add-child parent data and the button states for the current
 * equipment's facilities. handleEditButton builds the dialog panel from the selected facilities
 * and stores the pre-FEC threshold fields and the FEC format combo in fields. It hooks the combo
 * so that handleSdthAndSfth and enableSdthandSfth keep the thresholds in step with the FEC format,
 * and the dialog's getData later reads those same panel fields back into the change map.
 * getParentData derives the rate, port type and allowed child types from the parent facility, and
 * setButtonStates reuses it to block delete. getExtraValue builds a key from carrier type, mode
 * and rate for child-component and parameter fetches, and it only sees the selection once
 * handleEditButton has run.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public class ETTPonUSSMFacilityController extends ETTPFacilityController {
	/**
	 * Pre-FEC threshold fields and the FEC format combo are captured from the edit panel in
	 * handleEditButton and stay null when the panel lacks them; the combo listener and
	 * enableSdthandSfth read them afterwards.
	 */
	JTextField prefecsdthField = null;
	JTextField prefecsfthField= null;
	JComboBox fecFrmtCombo = null;
	/**
	 * Panel of the current edit dialog; getData in the dialog built by getFacilityEditDialog
	 * iterates its parameter list, so it must be assigned before the dialog collects data.
	 */
	FacProvPanel facProvPanel;
	/**
	 * Selection at the moment the edit dialog was opened; getExtraValue reads it for its rate
	 * suffix and finds null until handleEditButton has run.
	 */
	FacilityI selectedFacs[];

	public ETTPonUSSMFacilityController(EquipmentFacilityModelI eqpFacModel,EquipFacApplicationContext  efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	protected void handleEditButton() {
		List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
		selectedFacs = (FacilityI[])facList.toArray();
    	facOperationsDialog = getFacilityEditDialog();
		facProvPanel=((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
		// A CONDTYPE combo with zero or one entry offers nothing to choose, so it is disabled.
		if ((facProvPanel.getObject("CONDTYPE")!=null)
				&& (((JComboBox)facProvPanel.getObject("CONDTYPE")).getItemCount() < 2))
			((JComboBox)facProvPanel.getObject("CONDTYPE")).setEnabled(false);
	    
		if(facProvPanel.getObject("MAPPING")!=null){
		    EquipmentI carrierEqp;
		    // Pluggables take their MAPPING choices from the carrier they sit in; other equipment
		    // is its own carrier.
		    if(equipment.getType().isPluggable()) {
		    	carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		    } else {
		    	carrierEqp = equipment;
		    }
			// Only TYPE2 carriers get the mapping list rebuilt for the first selected facility's
			// rate, after which the facility's stored MAPPING value is selected in the rebuilt
			// list.
			if(carrierEqp!=null && EquipmentAndFacilityUtil.getType(carrierEqp).equals("TYPE2")){
				JComboBox mappingBox = (JComboBox)facProvPanel.getObject("MAPPING");
				eqpFacModel.getEFPUtils().refreshComponent(mappingBox,"MAPPING",
						eqpFacModel.getCarrierEquipment(equipment.getId()), eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(),
						selectedFacs[0].getAttributes().getPropertyValue("RATE").toString());
				((JComboBox)facProvPanel.getObject("MAPPING")).setSelectedItem(selectedFacs[0].getAttributes().getPropertyValue("MAPPING"));
			}
			if(((JComboBox)facProvPanel.getObject("MAPPING")).getItemCount() < 2){
				((JComboBox)facProvPanel.getObject("MAPPING")).setEnabled(false);
			}
		}
		if(facProvPanel.getObject("PREFECSDTHLEV")!=null){
			prefecsdthField = (JTextField)(facProvPanel.getObject("PREFECSDTHLEV")); 
		}
		if(facProvPanel.getObject("PREFECSFTHLEV")!=null){
			prefecsfthField = (JTextField)(facProvPanel.getObject("PREFECSFTHLEV")); 
		}
		// When FECFRMT is present, threshold editability is set from its current value at once,
		// and each later change both sets editability and refreshes the threshold values.
		if(facProvPanel.getObject("FECFRMT")!=null){
			fecFrmtCombo = (JComboBox)(facProvPanel.getObject("FECFRMT"));
			enableSdthandSfth();
			fecFrmtCombo.addActionListener(new ActionListener(){

				@Override
				public void actionPerformed(ActionEvent evt) {
					handleSdthAndSfth();
				}
			});
		}

		FacilityI selectedFac = getSelectedFacility();
	    String ettpMode = selectedFac.getAttributes().getPropertyValue("MODE").toString();
		// MTU is hidden for METTP or MWAN facilities and for MODE TERMINATED, compared without
		// regard to letter case.
		if((eqpFacModel.getEFPUtils().isFacilityMETTPorMWAN(selectedFac)) || "TERMINATED".equalsIgnoreCase(ettpMode)){
			eqpFacModel.getEFPUtils().setFieldVisibility(false, "MTU", facProvPanel);
		} 
		// For an ETH100G rate on a pluggable that isAocDacPlug accepts, OFF is removed from the
		// FEC format choices, so FEC cannot be switched off there.
		if(equipment.getType().isPluggable()) {
			if(selectedFacs[0].getAttributes().getPropertyValue("RATE").toString().equals("ETH100G")){
				if(eqpFacModel.getEFPUtils().isAocDacPlug(equipment)){
					fecFrmtCombo.removeItem(new Constant("OFF"));
				}
			}
		}
		((FacilityEditDialog)facOperationsDialog).show();
	}
	
	/**
	 * Runs on every FEC format change: with OFF selected each present threshold gets the text
	 * -1.00, otherwise it is refreshed from the carrier equipment for the first selected
	 * facility's rate.
	 */
	private void handleSdthAndSfth(){
		enableSdthandSfth();
		if(prefecsdthField!=null){
			if("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
				prefecsdthField.setText("-1.00");
			} else {
				eqpFacModel.getEFPUtils().refreshComponent(prefecsdthField,"PREFECSDTHLEV",eqpFacModel.getCarrierEquipment(equipment.getId()),
						eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
			}
		}
		if(prefecsfthField!=null){
			if("OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase())) {
				prefecsfthField.setText("-1.00");
			} else {
				eqpFacModel.getEFPUtils().refreshComponent(prefecsfthField,"PREFECSFTHLEV",eqpFacModel.getCarrierEquipment(equipment.getId()),
						eqpFacModel.getEFPUtils().getSelectedFacs().get(0).getRate(), null);
			}
		}
	}
	/**
	 * Thresholds are editable unless the selected FEC format reads OFF in any letter case; it
	 * requires fecFrmtCombo to be set and to hold a selection.
	 */
	private void enableSdthandSfth(){
		boolean isFecOff = "OFF".equals(fecFrmtCombo.getSelectedItem().toString().toUpperCase());
		if(prefecsdthField!=null){
			prefecsdthField.setEditable(!isFecOff);
		}
		if(prefecsfthField!=null){
			prefecsfthField.setEditable(!isFecOff);
		}
        
	}

	/**
	 * Returns null when no facility of the equipment has parentAid or when that facility has no
	 * RATE; a RATE key with no matching PARENT_RATE constant makes valueOf throw
	 * IllegalArgumentException.
	 */
	@Override
	public ParentData getParentData(String parentAid) {
		FacilityI facilityI = null;
		FacilityI[] facs = equipment.getFacilities();
		for (FacilityI fac : facs) {
			if (fac.getAID().equals(parentAid)) {
				facilityI = fac;
				break;
			}
		}
		if (facilityI == null) {
			return null;
		}
		Object rateObj = facilityI.getAttributes().getPropertyValue(
				"RATE");
		AddChildModel.PARENT_RATE parentRate = null;
		if (rateObj!=null){
			parentRate = AddChildModel.PARENT_RATE.valueOf(((ConstantI) rateObj).getKey());
		}
		EquipmentI carrierEqp;
		if(equipment.getType().isPluggable()) {
			carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
		} else {
			carrierEqp = equipment;
		}
		
		// A missing primary state counts as not in service.
		boolean isInService = false;
	    if (facilityI.getPrimaryState() != null) {
	    	isInService = facilityI.getPrimaryState().isInService();
	    }
	    List<SiblingData> allSiblings =  getAllSiblingData(parentAid);

		if(null == parentRate){
			return null;
		}

		int port = 0;
		AddChildModel.PORT_TYPE portType = null;
		if (facilityI.getRate() == null) portType = AddChildModel.PORT_TYPE.LINE;

		if(facilityI.getId() != null && facilityI.getId().getPort() > 0) {
			port = facilityI.getId().getPort();
		}
		// Port type example: port 1 on a carrier whose base string is not USSM gives LINE; port 1
		// on USSM, port 2, or an unset port (left at 0) gives CLIENT.
		if(port == 1 && !carrierEqp.getEqpBaseString().equals("USSM")) {
			portType = AddChildModel.PORT_TYPE.LINE;
		} else {
			portType = AddChildModel.PORT_TYPE.CLIENT;
		}
		
		final String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		
		ParentData pData =  new ParentData(carrierEqp.getType().getKey(),
				parentAid,
				isInService,
				parentRate,
				null,
				null,
				null,
				allSiblings,
				portType, equipment, null, null, null,true, null, curEqpProvPecType) {

			// For TYPE2 carriers with an ETH10G parent, the parent's MAPPING narrows the child
			// types: PROP237 allows ODUCTP and TCMCTP, GFPSTD or GFPMACOSTR allows WAN, and any
			// other or missing mapping keeps the inherited list, as do other carriers.
			@Override
			protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
				AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[1];
				types =  super.createSupportedFacilityTypes();
				
				switch (curEqpProvPecType) {
		        case "TYPE2":
					if (this.parentRate.equals(AddChildModel.PARENT_RATE.ETH10G)) {
						FacilityI facility = ETTPonUSSMFacilityController.this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(aid);
						String mapping = facility
								.getAttributes().getPropertyValue("MAPPING") == null ? ""
								: ((Constant) facility.getAttributes()
										.getPropertyValue("MAPPING")).getKey();
						if (mapping.equals("PROP237")) {
							types = new AddChildModel.FACILITY_TYPE[] {
									AddChildModel.FACILITY_TYPE.ODUCTP,
									AddChildModel.FACILITY_TYPE.TCMCTP };
						}else if(mapping.equals("GFPSTD")||mapping.equalsIgnoreCase("GFPMACOSTR")){
							types = new AddChildModel.FACILITY_TYPE[] { AddChildModel.FACILITY_TYPE.WAN };
						}
					}
		        	break;

		        default:
				}
				
				// Types already in use are dropped last, so the mapping-specific lists are
				// filtered the same way as the inherited one.
				types = this.removeUsedSupportedTypesFromList(types);
				
				return types;
			}
		};
		
		return pData;

	}

	
	/**
	 * Builds the edit dialog with two hooks: getData adds threshold changes read from
	 * facProvPanel, and setStatusForPTP re-applies threshold editability after the base class has
	 * set field states.
	 */
	protected FacilityEditDialog getFacilityEditDialog() {
		FacilityEditDialog facilityEditDialog = new FacilityEditDialog(eqpFacModel,this) {

			@Override
			public HashMap<String, ConstantI> getData(FacilityI currentFac) {

				HashMap<String, ConstantI> data = super.getData(currentFac);

				Iterator i = ETTPonUSSMFacilityController.this.facProvPanel.getParameterList().iterator();
				EquipmentModelI eqpModel = eqpFacModel.getEqpModel();
				if (eqpModel != null) {
					FacilityModel facModel = (FacilityModel)eqpModel.getFacilityModel();
					// check for parameters that have changed... and build the ParameterMap
					while (i.hasNext()) {
						String paramKey = ((ConstantI)i.next()).getKey();
						ConstantI oldParamValue = null;
						ConstantI newParamValue = null;
						if (currentFac != null) {
							oldParamValue = (ConstantI)currentFac.getAttributes().getPropertyValue(paramKey);
						}
						Component editComp = ETTPonUSSMFacilityController.this.facProvPanel.getObject(paramKey);
						// only the pre-FEC threshold text fields are handled here
						if (editComp != null && editComp.isVisible() && editComp.isEnabled()) {
							if ((editComp instanceof JTextField)) {
								if ("PREFECSFTHLEV".equals(paramKey)||"PREFECSDTHLEV".equals(paramKey)) {
									String newText = ((JTextField)editComp).getText();
									newParamValue = new Constant(newText);
								}
							}
						}
						// A value counts as changed when there was none before and the new text is
						// not empty, or when it differs from the stored one; for example an
						// unchanged threshold is left out of the map.
						if (newParamValue != null) {
							if ((oldParamValue == null && (! newParamValue.getKey().equals(""))) || 
									(oldParamValue != null && (! oldParamValue.equals(newParamValue))) ) {
								// a change was made, add it to the parameter map.
								newParamValue = new Constant(newParamValue.getKey()); // we don't want a 'displayValue' in the parameter map           	   
								data.put(paramKey, newParamValue);
							}
						}

					}

				}

				return data;
			}
			@Override
			public void setStatusForPTP() {
				super.setStatusForPTP();
				if (ETTPonUSSMFacilityController.this.fecFrmtCombo != null){
					ETTPonUSSMFacilityController.this.enableSdthandSfth();
				}
			}

		};
		return facilityEditDialog;
	}

	/**
	 * Builds the extra key shared by child-component and parameter fetches, or null when no case
	 * applies; for example a non-pluggable TYPE4 carrier whose first facility of rate is METTP,
	 * with ETH10G selected, gives TYPE4_METTP_ETH10G.
	 */
	private String getExtraValue(){
		String extra=null;
		if (equipment != null){
			EquipmentI carrierEqp = equipment;
			if (equipment.getType().isPluggable()){
				carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
				// On a TYPE2 carrier the key is ETH10G only when the first facility of the
				// inherited rate has that RATE.
				if("TYPE2".equals(EquipmentAndFacilityUtil.getType(carrierEqp))){
					FacilityI ettpFacs[]=equipment.getFacilities(rate);
					if (ettpFacs != null && ettpFacs.length > 0){
						Object ETTPRate= ettpFacs[0].getAttributes().getPropertyValue("RATE");
						if (ETTPRate != null && "ETH10G".equals(ETTPRate.toString()))
							extra = ETTPRate.toString();
					}
				}
				else if("TYPE3".equals(EquipmentAndFacilityUtil.getType(carrierEqp))){
					FacilityI ettpFacs[]=equipment.getFacilities(rate);
					if (ettpFacs != null && ettpFacs.length > 0){
						if (eqpFacModel.getEFPUtils().isFacilityMETTPorMWAN(ettpFacs[0])) {
							extra= "TYPE3_METTP";
							// The rate suffix comes from the selection stored by handleEditButton;
							// here only ETH2G5 and ETHFLEX are appended, e.g. TYPE3_METTP_ETHFLEX.
							if(selectedFacs != null && selectedFacs.length > 0) {
								ConstantI ettpRate= (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("RATE");
								if (ettpRate != null && (ettpRate.getKey().equals("ETH2G5")||ettpRate.getKey().equals("ETHFLEX")))
									extra += "_" + ettpRate.getKey();
							}
						}
						else {
							// For other facilities whose SUPPTP key starts with PTP, the key
							// becomes the PTP facility's SERVICETYPE key; if no PTP facility is
							// found it stays null.
							ConstantI supptp = (ConstantI)ettpFacs[0].getAttributes().getPropertyValue("SUPPTP");
							if(supptp != null && supptp.getKey().startsWith("PTP")) {
								FacilityI ptp = eqpFacModel.getEFPUtils().getPTPFacility(ettpFacs[0]);
								if(ptp != null) {
									ConstantI serviceType = (ConstantI)ptp.getAttributes().getPropertyValue("SERVICETYPE");
									extra = serviceType.getKey();
								}
							}
						}
					}

				}

			}else{
				// TYPE4 equipment yields TYPE4 even with no facilities of the rate; suffixes
				// follow only for METTP or MWAN facilities and for a selected ETH2G5, ETH10G or
				// ETHFLEX rate.
				if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))){
					extra= "TYPE4";
					FacilityI ettpFacs[]=equipment.getFacilities(rate);
					if (ettpFacs != null && ettpFacs.length > 0){
						if (eqpFacModel.getEFPUtils().isFacilityMETTPorMWAN(ettpFacs[0])){
							extra +=  "_METTP";
							if(selectedFacs != null && selectedFacs.length > 0) {
								ConstantI ettpRate= (ConstantI) selectedFacs[0].getAttributes().getPropertyValue("RATE");
								if (ettpRate != null && (ettpRate.getKey().equals("ETH2G5")||ettpRate.getKey().equals("ETH10G")||ettpRate.getKey().equals("ETHFLEX")))
									extra += "_" + ettpRate.getKey();
							}
						}
					}
				}
			}
		}
		return extra;
	}

	@Override
	public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
		return getExtraValue();
	}

	@Override
	public String getExtraToFetchParams(){
		return getExtraValue();
	}
	@Override
	public void setButtonStates() {
		super.setButtonStates();
		List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
	    boolean pluggable = equipment.getType().isPluggable();
	    eqpFacModel.getEFPUtils().getTestButton().setVisible(pluggable);
		// Test is offered only for a single selected facility on a pluggable that is out of
		// service or in maintenance (MT). A missing primary state counts as out of service.
		eqpFacModel.getEFPUtils().getTestButton().setEnabled(selectedFacilities != null && ! selectedFacilities.isEmpty() && 
				selectedFacilities.size() == 1 && pluggable && 
				selectedFacilities.get(0).getSecondaryState() != null &&
				(selectedFacilities.get(0).getPrimaryState() == null || !selectedFacilities.get(0).getPrimaryState().isInService() || selectedFacilities.get(0).getSecondaryState().contains("MT")));
		// Delete stays allowed only while the first selected facility has no siblings in its
		// parent data and the carrier is not TYPE3; a null parent data counts as having none.
		if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
			VikingEquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
			List<SiblingData> getSibling = parentData == null ? null : parentData.getAllSiblings();
			if((getSibling != null && !getSibling.isEmpty()) ||
					"TYPE3".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) 
				eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
		}
	}

}
