/*
 * Adds behaviour to the generic facility provisioning panel for pluggable equipment whose
 * carrier's type is "TYPE16". During init, after the parent has built its components, the panel
 * runs three handlers. They set whether the OCH and differential-encoding widgets are enabled,
 * refresh option lists for TRANSMODE, LINKOPTMODE and the OCH parameters, and tick or clear the
 * AINS check box from the service type. Only then does it attach one shared listener to TRANSMODE
 * and SERVICETYPE, so later selections rerun the matching handler. setParameterForPanel swaps in
 * the "TYPE16_CFP2-DCO" parameter list in modes 2 and 1. Widgets are found by parameter name
 * through getObject, and any name without a widget is skipped.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

public class PTPonPKTOTNFacProvPanel extends FacProvPanel {

	private static final long serialVersionUID = 1830957576030204636L;
	/**
	 * Stays null until init creates it, and addActionListener registers whatever this field holds,
	 * so it must be assigned before those calls.
	 */
	protected ComponentListener componentListener = null;
	
	public PTPonPKTOTNFacProvPanel(
		      EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, 
		      FacilityRateI facRate, MemberShelf member,
		      int facProvMode, DefaultFacilityController facCtrller){
		super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);
	}

	/**
	 * Routes each event by comparing its source with the widgets currently registered under
	 * TRANSMODE and SERVICETYPE.
	 */
	private class ComponentListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			  Object source = e.getSource();
			  if ((PTPonPKTOTNFacProvPanel.this.getObject("TRANSMODE") != null)
			    && 
			    (source == PTPonPKTOTNFacProvPanel.this.getObject("TRANSMODE"))) {
				  handleTransmodeChange();
			  }
			  
			  if ((PTPonPKTOTNFacProvPanel.this.getObject("SERVICETYPE") != null)
			    && 
			    (source == PTPonPKTOTNFacProvPanel.this.getObject("SERVICETYPE"))) {
				  handleAinsCheckBox();
			  }
		}
	}
	
	/**
	 * The TRANSMODE key comes from getSelectedValue, so it is null unless TRANSMODE is a combo box
	 * holding a ConstantI. Nothing changes unless the equipment is pluggable and its carrier's
	 * type is "TYPE16".
	 */
	private void handleTransmodeChange(){
		String transmode = getSelectedValue("TRANSMODE");
		EquipmentI carrierEqp = null;
		if (eqpt.getType().isPluggable())
			carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

		if ((null != eqpt) && eqpt.getType().isPluggable() && null != carrierEqp) {
			if ("TYPE16".equals(EquipmentAndFacilityUtil.getType(carrierEqp))){
				Component component = getObject("OCHDIFFERENTIALENCODING");
				Component linkOptmodeComponent = getObject("LINKOPTMODE");
				Component ochTxModeComponent = getObject("OCHTXMODE");
				Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
				
				// Both widgets are disabled only when both exist; if either is missing, neither is
				// touched.
				if (null != ochTxModeComponent && null != ochTxDispProvComponent){
					ochTxModeComponent.setEnabled(false);
					ochTxDispProvComponent.setEnabled(false);
				}
		
				// For example, "32GBAUD_100G" enables differential encoding and any other key
				// disables it. A null key leaves the widget as it was.
				if (null != transmode && null != component) {
					if ("32GBAUD_100G".equals(transmode)){
						component.setEnabled(true);
					}else {
						component.setEnabled(false);
					}
				}
				
				if(null != linkOptmodeComponent && null != transmode){
					// LINKOPTMODE is refreshed only when TRANSMODE is a combo box whose selection
					// is a ConstantI.
					eqptFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE",carrierEqp, facRate, transmode.toString());
				}
			}
		}
	}
	
	/**
	 * The handlers run before any listener is attached, so the starting state is applied directly
	 * and not through events.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp,
		      FacilityRateI facilityRate, MemberShelf member, int facProvMode,
		      DefaultFacilityController facCtrller, List<String> autoProv){ 
		super.init(eqpFacModel, eqp, facilityRate, member, facProvMode, facCtrller, autoProv);
		handleTransmodeChange();
		handleComponentForType16();
		handleAinsCheckBox();
		
		componentListener = new ComponentListener();
		addActionListener("TRANSMODE");
		addActionListener("SERVICETYPE");
	}
	
	/**
	 * The parent fills params first. The list is replaced only when getExtraValue gives a
	 * non-empty string and the wrapper returns a list for mode 2 (add parameters) or mode 1 (edit
	 * parameters). In any other mode the parent's list is kept. getExtraValue reads the fields
	 * eqpt and eqptFacModel, not the arguments.
	 */
	@SuppressWarnings("unchecked")
	protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp){
		super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
		String extra = getExtraValue();
		if((extra!=null) && !extra.isEmpty()){
			List tempParams = null;
			if(facProvMode == 2){
				EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
				tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp, facRate,extra);
			}
			if(facProvMode == 1){
				EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
				tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, facRate,extra);
			}
			if(tempParams != null){
				// removeUnsupportedParams is applied only to the replacement list.
				params = tempParams;
				params = removeUnsupportedParams(params, eqptFacModel);
			}
		}
	}
	
	/**
	 * Returns "TYPE16_CFP2-DCO" only for pluggable equipment on a TYPE16 carrier whose CTYPE
	 * contains "CFP2-DCO"; otherwise it returns null, which setParameterForPanel treats as no
	 * override.
	 */
	private String getExtraValue(){
		String extra = null;
		// The CTYPE value is used without a null check, so it must exist.
		EquipmentI carrierEqp = eqpt.getType().isPluggable() ? eqptFacModel.getCarrierEquipment(eqpt.getId()) : null;
		String eqptType = (null != carrierEqp) ? EquipmentAndFacilityUtil.getType(carrierEqp) : null;
		if ((eqpt.getType().isPluggable()) && "TYPE16".equals(eqptType)){
			if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("CFP2-DCO")){
				extra = "TYPE16_CFP2-DCO";
			}
		}
		return extra;
	}
	
	/**
	 * Only JComboBox and JCheckBox widgets get the listener; other widget types and missing names
	 * are ignored.
	 */
	private void addActionListener(String param) {
		Component component = getObject(param);
			if ((component instanceof JComboBox)) {
			 ((JComboBox) component).addActionListener(componentListener);
			}
			if ((component instanceof JCheckBox)) {
			 ((JCheckBox) component).addActionListener(componentListener);
			}
	}
	
	/**
	 * Returns null when the widget is missing, is not a combo box, has no selection, or holds a
	 * selection that is not a ConstantI.
	 */
	private String getSelectedValue(String param) {
		Component component = getObject(param);
	    Object selectedItem;
	    if ((component instanceof JComboBox)) {
	      selectedItem = ((JComboBox) component).getSelectedItem();
	      if ((selectedItem instanceof ConstantI)) {
	        return ((ConstantI) selectedItem).getKey();
	      }
	    }
	    return null;
	}
	
	/**
	 * Runs only when the carrier type is TYPE16, the AID contains "PCFP2" and CTYPE contains
	 * "DCO". Each widget that exists is refreshed with a qualifier string, and the OCH transmit
	 * mode and dispersion widgets are then disabled.
	 */
	private void handleComponentForType16(){
		EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
		String eqptType =  null;
		if(null != carrierEqp)
			eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
		// Here eqptType is known to be "TYPE16", so the qualifier used below works out to
		// "TYPE16_CFP2-DCO", the same string that getExtraValue produces.
		if ((null != eqptType) && "TYPE16".equals(eqptType) && null != eqpt && eqpt.getAID().toString().contains("PCFP2") && eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")){			
			Component transmodeComponent = getObject("TRANSMODE");
			Component wavelengthComponent = getObject("OCHTXWVLNGTHPROV");
			Component ochtxPwrComponent = getObject("OCHTXPWR");
			Component wavelengthSpacingComponent = getObject("OCHTXWVLNGTHSPACING");
			Component reachClassComponent = getObject("REACHCLASS");
			Component ochCdaComponent = getObject("OCHCCDA");
			Component ochLaserCentrageComponent = getObject("OCHLASERCENTRANGE");
			Component expresTimeProvComponent = getObject("EXPRESTIMEPROV");
			Component tuningModeComponent = getObject("TUNINGMODE");
			Component ochCarrierCentringModeComponent = getObject("OCHCARRIERCENTERINGMODE");
			Component ochTxModeComponent = getObject("OCHTXMODE");
			Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
			Component rxPwrLthrComponent = getObject("RXPWRLTHR");
			
			if (null != transmodeComponent){
				String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
				// TRANSMODE is refreshed, keyed by PEC, only for these two PEC values; for any
				// other PEC it keeps the options the parent gave it.
				if(null != eqpPec && ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec))){	
					eqptFacModel.getEFPUtils().refreshComponent(transmodeComponent,"TRANSMODE", carrierEqp, facRate,eqpPec.toString());
				}
			}
				
			if (null != wavelengthComponent)
				eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent,"OCHTXWVLNGTHPROV", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != ochtxPwrComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent,"OCHTXPWR", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != wavelengthSpacingComponent)
				eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,"OCHTXWVLNGTHSPACING", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != reachClassComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent,"REACHCLASS", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != ochCdaComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent,"OCHCCDA", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != ochLaserCentrageComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent,"OCHLASERCENTRANGE", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != expresTimeProvComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent,"EXPRESTIMEPROV", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != tuningModeComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent,"TUNINGMODE", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != ochCarrierCentringModeComponent)
				 eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent,"OCHCARRIERCENTERINGMODE", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
			if (null != ochTxModeComponent){
				 eqptFacModel.getEFPUtils().refreshComponent(ochTxModeComponent,"OCHTXMODE", carrierEqp, facRate,eqptType.toString()+"_"+"CFP2-DCO");
				 ochTxModeComponent.setEnabled(false);
			}
			if (null != ochTxDispProvComponent){
				 // This refresh uses the bare carrier type "TYPE16" as its qualifier, not the
				 // CFP2-DCO form.
				 eqptFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent,"OCHTXDISPPROV", carrierEqp, facRate,eqptType.toString());
				 ochTxDispProvComponent.setEnabled(false);
			}
			if (null != rxPwrLthrComponent){
				String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
				 // The receive-power threshold is keyed by the equipment PEC, not by the type
				 // qualifier.
				 eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent,"RXPWRLTHR", carrierEqp, facRate,eqpPec);
			}
		}
	}
	
	/**
	 * If SERVICETYPE is present it is cast to a combo box. A selection whose text starts with
	 * "OTU" clears AINS and anything else ticks it. With no selection or no ainsCheckBox, nothing
	 * changes.
	 */
	private void handleAinsCheckBox(){
		JComboBox serviceType = (JComboBox) getObject("SERVICETYPE");
		if(null != serviceType && null != serviceType.getSelectedItem() && null != ainsCheckBox){
			if(serviceType.getSelectedItem().toString().startsWith("OTU")){
				ainsCheckBox.setSelected(false);
			}else{
				ainsCheckBox.setSelected(true);
			}
		}
	}
}
