/*
 * Specialises the ODUCTP controller for CTPs on TRM equipment, adding pluggable-aware test button
 * rules and a parameter key built from the equipment and facility chain. handleEditButton builds
 * an anonymous FacilityEditDialog, stores its panel in facProvPanel and then runs the handlers in
 * a fixed order. They cover CTPMODE and CONDTYPE, EXPT, RXCONDTRIG, primary state and an empty
 * extension hook; the dialog's setStatusForPTP reruns most of them. handleRXCONTRIG tries every
 * ordering of the stored RXCONDTRIG terms against the combo items. It leaves the last string built
 * in tempValuesList, which the dialog's getData later compares against. getExtraValue composes the
 * suffix returned by getExtraToFetchParams.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;

/**
 * Extends the ODUCTP Facility Controller.
 */
public class ODUCTPonTRMFacilityController extends ODUCTPFacilityController {

	/**
	 * Set by handleEditButton before any handler runs; every helper reads the panel through this
	 * field rather than from a parameter.
	 */
	FacProvPanel facProvPanel;
	/**
	 * Set by permutingValues when an ordering of the stored RXCONDTRIG terms matches a combo item.
	 */
	boolean rxcondtrigExists = false;
	/**
	 * The last "&"-joined ordering built by permutingValues, read again by the dialog's getData.
	 */
	String tempValuesList = null;

	/**
	 * Constructor.
	 * 
	 * @param eqpFacModel
	 *            the equipment and facility model
	 */
	public ODUCTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
		super(eqpFacModel, efpContext);
	}

	@Override
	public void setButtonStates() {
		super.setButtonStates();
		List<FacilityI> selectedFacilities = this.eqpFacModel
				.getEFPUtils().getSelectedFacs();
		// The test button is shown only for pluggable equipment. It is enabled only when exactly
		// one facility is selected and that facility's secondary state contains "MT".
		this.eqpFacModel.getEFPUtils().getTestButton()
				.setVisible(this.equipment.getType().isPluggable());
		this.eqpFacModel
				.getEFPUtils()
				.getTestButton()
				.setEnabled(
						(selectedFacilities != null)
								&& (!selectedFacilities.isEmpty())
								&& (selectedFacilities.size() == 1)
								&& (this.equipment.getType().isPluggable())
								&& ((selectedFacilities.get(0).getSecondaryState() !=
								  null) && (selectedFacilities.get(0)
								   .getSecondaryState()
								   .contains("MT"))));
		// Reapplies the ownership rule after the test button logic, because this override replaces
		// the parent's setButtonStates.
		disableDelete();
	}

	@Override
	protected void handleEditButton() {

		List<FacilityI> facList = this.eqpFacModel.getEFPUtils()
				.getSelectedFacs();

		final FacilityI[] selectedFacs = (FacilityI[]) facList.toArray();

		// The anonymous dialog reapplies the CTPMODE, CONDTYPE, EXPT and extension-hook
		// adjustments from setStatusForPTP. Those settings then survive the dialog refreshing its
		// PTP-related state.
		this.facOperationsDialog = new FacilityEditDialog(this.eqpFacModel,
				this) {

			@Override
			public void setStatusForPTP() {
				if (selectedFacs[0] != null) {
					handleCTPModeAndCondType(selectedFacs[0]);
				}
				handleExpt();
				handleOtherComponents();
			}

			@Override
			public HashMap<String, ConstantI> getData(FacilityI currentFac) {
				// RXCONDTRIG is dropped from the data when its key equals tempValuesList and has
				// the same length as the stored value with spaces removed. So "A;B" stored as "A &
				// B" is not sent when the choice is still "A&B".
				HashMap<String, ConstantI> data = super.getData(currentFac);
				if (selectedFacs[0].getAttributes().getPropertyValue("RXCONDTRIG") != null) {
				String rxcondtrigValue = selectedFacs[0].getAttributes()
						.getPropertyValue("RXCONDTRIG").toString();
				rxcondtrigValue = rxcondtrigValue.replaceAll(" ", "");
					if (data.get("RXCONDTRIG") != null){
						if (rxcondtrigValue.length() == data.get("RXCONDTRIG").getKey().length()) {
							if (tempValuesList.equalsIgnoreCase(data.get("RXCONDTRIG")
									.getKey())) {
								data.remove("RXCONDTRIG");
							}
						}
					}
					}
				return data;
			}
		};

		// The panel must exist before the handlers run. handleRXCONTRIG also has to run before
		// getData, which reads tempValuesList.
		this.facProvPanel = ((FacilityEditDialog) this.facOperationsDialog)
				.getPanel(selectedFacs);
		if (selectedFacs[0] != null){
			handleCTPModeAndCondType(selectedFacs[0]);
			}
		handleExpt();
		handleRXCONTRIG(selectedFacs[0]);
		handlePrimaryState();
		handleOtherComponents();

		((FacilityEditDialog) this.facOperationsDialog).show();
	}
	
	/**
	 * EXPT is disabled only when a CBRTTP facility on pluggable equipment has MAPPING "BMP";
	 * otherwise it is left as the dialog built it.
	 */
	private void handleExpt() {
		JComboBox expt = null;
		if (isCBRTTPMapping()) {
			if (this.facProvPanel != null) {
				expt = (JComboBox) this.facProvPanel.getObject("EXPT");
			}			
			if (!(null == expt) && (isCBRTTPMapping()) && CBRTTPMappingValue().toString().equals("BMP")) {
				expt.setEnabled(false);		
			}
		}
	}

	/**
	 * The stored value is split on "&" if it contains one, otherwise on ";", otherwise it is
	 * treated as a single term. The terms are then handed to permutingValues starting at position
	 * 0.
	 */
	private void handleRXCONTRIG(FacilityI selectedFacs) {
		if (selectedFacs.getAttributes().getPropertyValue("RXCONDTRIG") != null) {
		String rxcondtrigValue = selectedFacs.getAttributes().getPropertyValue("RXCONDTRIG").toString();
		String[] values = null;
		if (rxcondtrigValue.contains("&")){
			 values = rxcondtrigValue.split("&");
		}
		else if(rxcondtrigValue.contains(";")){
			 values = rxcondtrigValue.split(";");
		}
		else {
		String[] values1 = {rxcondtrigValue};
		values = values1;	
		}
		
		List<String> valuesList = Arrays.asList(values);
		permutingValues(valuesList, 0);
		}
	}
	
	/**
	 * Generates every ordering of the list by swapping each later term into this position,
	 * recursing and swapping back. The list is restored when the call returns. At the last
	 * position, each ordering is tested. With [A, B], the orderings are [A, B] and [B, A]; the
	 * first gives toString "[A, B]", which becomes "[A& B]", then "[A&B]", then "A&B".
	 */
	private void permutingValues(List<String> valuesList, int element) {
		for (int i = element; i < valuesList.size(); i++) {
			Collections.swap(valuesList, i, element);
			permutingValues(valuesList, element + 1);
			Collections.swap(valuesList, element, i);
		}
		if (element == valuesList.size() - 1) {

			JComboBox rxcondtrigComboBox = (JComboBox) this.facProvPanel
					.getObject("RXCONDTRIG");
			if (null != rxcondtrigComboBox) {
				for (int i = 0; i < rxcondtrigComboBox.getModel().getSize(); i++) {
					tempValuesList = valuesList.toString().replace(",", "&");
					tempValuesList = tempValuesList.replaceAll(" ", "");
					tempValuesList = tempValuesList.substring(1,
							tempValuesList.length() - 1);
					if (rxcondtrigComboBox.getModel().getElementAt(i)
							.toString().equalsIgnoreCase(tempValuesList)) {
						rxcondtrigExists = true;
						break;
					}
				}
			}
			// A matching ordering is selected as a new Constant, so the combo is expected to find
			// it by equality, not by identity.
			if (rxcondtrigExists) {
				rxcondtrigComboBox.setSelectedItem(new Constant(
						tempValuesList));
			}

		}
	}

    /**
     * Builds a key such as "LINE_REGEN_TERMINATED" for non-pluggable equipment whose first
     * facility at this rate has an OTUTTP parent and is terminated. A pluggable TYPE4 PSFP with an
     * STTP parent gives "CLIENT_TYPE4_<equipment type>_STTP". Pieces are appended in a fixed
     * order: CLIENT or LINE first, then the carrier and parent details, then TERMINATED, then
     * MAPPING.
     */
    protected String getExtraValue() {
        String extra = null;
        FacilityI[] facs = this.equipment.getFacilities(this.rate);
        boolean isTerminated = false;
        String parentFac = null;
        String equipmentType = EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId())).toString();
        if ((facs.length > 0) && (facs[0] != null)) {
        	Object supPtpValue = facs[0].getAttributes().getPropertyValue("SUPPTP");
        	parentFac = (supPtpValue != null) ? supPtpValue.toString() : null;
        	isTerminated = EFPUtils.isTerminatedODUCTP(facs[0]);
        }

        if (this.equipment.getType().isPluggable()) {
        	String eqpType=null;
        	eqpType = EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
            extra = "CLIENT";
            // A regen hierarchy on a TYPE3 carrier gives "CLIENT_REGEN" and skips the TYPE4 detail
            // branch.
            if ((this.isRegenHiearchy())
                    && ("TYPE3".equals(EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()))))) {
                extra = extra + "_" + "REGEN";
            } else if (this.equipment != null && this.equipment.getType().isPluggable() &&
            		("TYPE4".equals(eqpType))){
            	FacilityI[] facilities = this.equipment.getFacilities(this.rate);
            	if (facilities != null){
            		extra = extra + "_" + EquipmentAndFacilityUtil.getType(this.eqpFacModel.getCarrierEquipment(this.equipment.getId()));
                    if (this.equipment.getAID().toString().contains("PSFP") || this.equipment.getAID().toString().contains("PCFP2")) {
                    	extra = extra + "_" + this.equipment.getType();
                    } else if (TRMCardController.isLikePSFP(eqpType,this.equipment.getType().toString())) {
                        extra = extra + "_" + "PSFP";    
                    }
                    else if(this.equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28"))
                    {
                        extra = extra + "_" + "QSFP28";
                    }             
                    
                    if ((facilities.length > 0) && (facilities[0] != null) && (facilities[0].getAttributes().getPropertyValue("SUPPTP") != null)) {
                    	parentFac = facilities[0].getAttributes().getPropertyValue("SUPPTP").toString();
                    }
                	// The parent's own SUPPTP is checked first for an ETTP prefix, then the
                	// parent's AID for STTP, then its MAPPING for PROP237. Only the first match is
                	// appended.
                	if(null != parentFac){
                		FacilityI facility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                		if (facility != null){
                			Object suPtp = facility.getAttributes().getPropertyValue("SUPPTP");
                			Object mapping = facility.getAttributes().getPropertyValue("MAPPING");
                			if (null != suPtp && suPtp.toString().startsWith("ETTP")) {
                				extra = extra + "_" + "ETTP";
                			}else if(facility.getAID().startsWith("STTP")){
                				extra = extra + "_" + "STTP";
                			}
                			else if ((null != mapping) && (mapping instanceof Constant) && ((Constant)mapping).getKey().equals("PROP237")) {
        						extra = extra + "_" + "PROP237";
        					}
                		}
                	}
            	}
            }
        } else {
            extra = "LINE";
            if ((parentFac != null) && (parentFac.contains("OTUTTP"))) { // for
                                                             // regen
                                                             // check
                extra = extra + "_" + "REGEN";
            }
        }

        if (isTerminated) {
            extra = extra + "_" + "TERMINATED";
        }
        //ODU mapping starts 
        if ((equipmentType != null) && (equipmentType.equals("TYPE2")) && (isCBRTTPMapping())) {
            extra = extra + "_" + "MAPPING";
        }
        //ODU mapping ends
        return extra;
    }

    @Override
    public String getExtraToFetchParams() {
        return this.getExtraValue();
    }
    
    protected boolean isCBRTTPMapping(){
    	if(null != CBRTTPMappingValue()){
    		return true;
    	}
    	return false;
    }
    
    /**
     * Returns the MAPPING of the first CBRTTP facility on pluggable equipment that has one. For
     * non-pluggable equipment it always returns null, so isCBRTTPMapping is false.
     */
    protected String CBRTTPMappingValue(){
    	    if (this.equipment.getType().isPluggable()) {
				FacilityI[] facilities = this.equipment.getFacilities();
				for (FacilityI fac : facilities) {
					if ((fac.getRate().getKey().equals("CBRTTP")) && (fac.getAttributes().getPropertyValue("MAPPING") != null) ) {
						return fac.getAttributes().getPropertyValue("MAPPING").toString();
					}
				}
    	    }
			return null;
    	}	
    
    /**
     * For a terminated ODUCTP whose carrier is in service, the combo gets an "IS" entry when it
     * has just one item. The facility's stored primary state is then reselected. For pluggable
     * equipment the carrier is the equipment holding it; otherwise it is the equipment itself.
     */
    private void handlePrimaryState(){
    	List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils()
				.getSelectedFacs();
    	EquipmentI carrierEqp = null;
		if (this.equipment != null && this.equipment.getType().isPluggable()) {
			carrierEqp = this.eqpFacModel.getCarrierEquipment(this.equipment
					.getId());
		} else {
			carrierEqp = this.equipment;
		}
		FacilityI currentFac = selectedFacs.get(0);
		 if ((currentFac != null) && (carrierEqp != null)
					&& (EFPUtils.isTerminatedODUCTP(currentFac))
					&& (carrierEqp.getPrimaryState().isInService())) {
		JComboBox primaryStateCombo = (JComboBox) this.facProvPanel
				.getObject("PRIMARY_STATE");
			if(null != primaryStateCombo) {
				int size = primaryStateCombo.getItemCount();
				if(size == 1){
					primaryStateCombo.addItem(new Constant("IS"));
				}
				String primaryStateValue = currentFac.getAttributes().getPropertyValue("PRIMARY_STATE").toString();
				primaryStateCombo.setSelectedItem(new Constant(primaryStateValue));
			}
		 }
    }
    
    /**
     * For a terminated CTP, the CTPMODE combo is pinned to TERMINATED and locked. Otherwise
     * TERMINATED is removed from its choices and CONDTYPE is disabled. The carrier type then
     * drives CONDTYPE further: TYPE2 drops NONE when SUPPTP names an ETTP, STTP or CBRTTP, and
     * TYPE4 rebuilds the list.
     */
    private void handleCTPModeAndCondType(FacilityI selectedFacs) {
		if (null != this.facProvPanel) {
			EquipmentI carrierEqp = null;
			JComboBox ctpModeCombo = (JComboBox) this.facProvPanel
					.getObject("CTPMODE");
			JComboBox condTypeCombo = (JComboBox) this.facProvPanel
					.getObject("CONDTYPE");
			if (null != ctpModeCombo) {
				if (("TERMINATED").equals(((Constant) selectedFacs.getAttributes()
						.getPropertyValue("CTPMODE")).getKey())) {
					ctpModeCombo.setSelectedItem(new Constant("TERMINATED"));
					ctpModeCombo.setEnabled(false);
				}
				else {
					ctpModeCombo.removeItem(new Constant("TERMINATED"));
					if (condTypeCombo != null) {
						condTypeCombo.setEnabled(false);
					}
				}
			}
			if (this.equipment.getType().isPluggable()) {
				carrierEqp = this.eqpFacModel
						.getCarrierEquipment(this.equipment.getId());
			} else {
				carrierEqp = this.equipment;
			}
			String curEqpProvPecType = EquipmentAndFacilityUtil
					.getType(carrierEqp);
			if (null != curEqpProvPecType
					&& ("TYPE2").equals(curEqpProvPecType)) {
				Object value = selectedFacs.getAttributes()
						.getPropertyValue("SUPPTP");
				if (null != value
						&& !value.toString().isEmpty()
						&& (value.toString().contains("ETTP")
								|| value.toString().contains("STTP") || value
								.toString().contains("CBRTTP"))
						&& null != condTypeCombo) {
					condTypeCombo.removeItem(new Constant("NONE"));
				}
			}
			if ("TYPE4".equals(curEqpProvPecType)) {
				String extra = null;
				if (null != condTypeCombo) {
					Object condTypeValue = selectedFacs.getAttributes()
							.getPropertyValue("CONDTYPE");
					FacilityI[] facilities = this.equipment
							.getFacilities(this.rate);
					String parentFac = facilities[0].getAttributes()
							.getPropertyValue("SUPPTP").toString();
					if (null != parentFac) {
                		FacilityI facility = this.eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentFac);
                		if (facility != null){
                			Object suPtp = facility.getAttributes().getPropertyValue("SUPPTP");
                			// The key passed to refreshComponent starts with the carrier type,
                			// giving for example "TYPE4_ETTP", using the same parent checks as
                			// getExtraValue.
                			extra = curEqpProvPecType;
                			Object mapping = facility.getAttributes().getPropertyValue("MAPPING");
                			if (null != suPtp && suPtp.toString().startsWith("ETTP")) {
                				extra = extra + "_" + "ETTP";
                			}else if(facility.getAID().startsWith("STTP")){
                				extra = extra + "_" + "STTP";
                			}
                			else if((null != mapping) && (mapping instanceof Constant) && ((Constant)mapping).getKey().equals("PROP237")) {
        						extra = extra + "_" + "PROP237";
        					}
                		}
						if (null!=condTypeValue) {
							this.eqpFacModel
									.getEFPUtils()
									.refreshComponent(
											condTypeCombo,
											"CONDTYPE",
											this.eqpFacModel
													.getCarrierEquipment(this.equipment
															.getId()),
											this.eqpFacModel
													.getEFPUtils()
													.getSelectedFacs().get(0)
													.getRate(),
											extra);
							// refreshComponent replaces the combo's items, so the facility's
							// stored CONDTYPE is selected again afterwards.
							condTypeCombo.setSelectedItem(condTypeValue);
						}
					}
				}
			}	
				
		}

	}
    
    /**
     * Empty hook, called by both handleEditButton and the dialog's setStatusForPTP, for subclasses
     * that adjust further panel components.
     */
    protected void handleOtherComponents(){
		
	}
}
