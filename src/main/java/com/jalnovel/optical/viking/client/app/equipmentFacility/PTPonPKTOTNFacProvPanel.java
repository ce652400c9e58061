/*
 * Adjusts the facility provisioning panel for a pluggable whose carrier equipment has type
 * "TYPE16". setParameterForPanel swaps the parameter list for OTN add or edit parameters when the
 * pluggable's CTYPE contains "CFP2-DCO". init runs the base setup first, then syncs the widgets to
 * the current TRANSMODE selection, reloads the CFP2-DCO specific widgets, and only then attaches
 * componentListener. From then on, each later TRANSMODE selection re-runs handleTransmodeChange.
 * Every widget lookup goes through getObject, so components missing from the panel are skipped
 * rather than failing.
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
     * Stays null until init creates it; addActionListener registers whatever this field holds, so
     * it must be assigned before that call.
     */
    protected ComponentListener componentListener = null;
    
    /**
     * Constructor.
     * 
     * @param eqpFacModel
     *            EquipmentFacilityModelI object.
     * @param eqp
     *            The EquipmentI object for this panel.
     * @param facRate
     *            FacilityRateI object.
     * @param member
     *            Reference to a MemberShelf instance.
     * @param facProvMode
     *            The provisioning mode for this panel, EDIT, or ADD, or VIEW.
     * @param facCtrller
     *            Instance of an object that implements DefaultFacilityController.
     */
    public PTPonPKTOTNFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int facProvMode, DefaultFacilityController facCtrller) {
        super(eqpFacModel, eqp, facRate, member, facProvMode,facCtrller);
    }
    
    /**
     * Acts only on events whose source is the current TRANSMODE component, compared by identity;
     * events from any other widget are ignored.
     */
    private class ComponentListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            if (PTPonPKTOTNFacProvPanel.this.getObject("TRANSMODE") != null && source == PTPonPKTOTNFacProvPanel.this.getObject("TRANSMODE")) {
                handleTransmodeChange();
            }
        }
    }
    
    /**
     * Works only for a pluggable whose carrier type is "TYPE16". OCHDIFFERENTIALENCODING is
     * enabled only while the TRANSMODE key is exactly "32GBAUD_100G"; for example "32GBAUD_100G"
     * enables it and any other key disables it. LINKOPTMODE has its choices reloaded with the
     * transmode key as the lookup value. If nothing is selected, transmode is null and both
     * widgets are left as they are.
     */
    private void handleTransmodeChange() {
        EquipmentI carrierEqp = null;
        // Null unless TRANSMODE is a combo box whose selected item is a ConstantI, in which case
        // this is its key.
        String transmode = getSelectedValue("TRANSMODE");
        if(eqpt.getType().isPluggable()){
            carrierEqp= eqptFacModel.getCarrierEquipment(eqpt.getId());
        }
        if (null != eqpt && eqpt.getType().isPluggable() && null != carrierEqp && "TYPE16".equals(EquipmentAndFacilityUtil.getType(carrierEqp))){
            Component component = getObject("OCHDIFFERENTIALENCODING");
            Component linkOptmodeComponent = getObject("LINKOPTMODE");

            if (null != transmode && null != component){
                if ("32GBAUD_100G".equals(transmode)){
                    component.setEnabled(true);
                } else {
                    component.setEnabled(false);
                }
            }
            if(null != transmode && null != linkOptmodeComponent){
            	eqptFacModel.getEFPUtils().refreshComponent(linkOptmodeComponent, "LINKOPTMODE", carrierEqp, facRate, transmode.toString());
            }
        }
    }
	
    /**
     * Initialize the panel.
     * 
     * @param eqpFacModel
     *            EquipmentFacilityModelI object.
     * @param eqp
     *            The EquipmentI object for this panel.
     * @param facRate
     *            FacilityRateI object.
     * @param member
     *            Reference to a MemberShelf instance.
     * @param facProvMode
     *            The provisioning mode for this panel, EDIT, or ADD, or VIEW.
     * @param facCtrller
     *            Instance of an object that implements DefaultFacilityController.
     * @param exclList
     *            List of parameters to be excluded from this panel.
     */
    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
            int facProvMode, DefaultFacilityController facCtrller, List<String> exclList) {
        // The base init must run first, because getObject only finds components after the base
        // class has built them.
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
        
        // Called directly once, before the listener is attached, so the initial selection is
        // applied without waiting for an event.
        handleTransmodeChange();
        handleComponentForType16();
        componentListener = new ComponentListener();
        addActionListener("TRANSMODE");
    }
    
    @Override
    protected void setParameterForPanel(int facProvMode,
			EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
    	
    	super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
    	// Null unless the pluggable is a CFP2-DCO on a TYPE16 carrier; in that case the base
    	// parameter list is kept unchanged.
    	String extra = getExtraValue();
    	if(extra != null && !extra.isEmpty()){
        	List tempParams = null;        		
        	// mode 2: add parameters
        	if (facProvMode == 2) {
        		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
        		tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp, facRate, extra);
        	}
        	// mode 1: edit parameters
        	if(facProvMode == 1) {
        		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
        		tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, facRate, extra);
        	}
        	// tempParams stays null when the mode is neither 1 nor 2 or when the wrapper returns
        	// null; in either case the list from the base class is kept.
        	if (null != tempParams) {
        		this.params = tempParams;                           
        		this.params = removeUnsupportedParams(params, eqptFacModel);
        	}
    	}
	}
    
    /**
     * Returns "TYPE16_CFP2-DCO" only for a pluggable on a TYPE16 carrier whose CTYPE contains
     * "CFP2-DCO"; otherwise it returns null.
     */
    private String getExtraValue(){
    	String extra = null;
        String eqptType = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        if (eqpt.getType().isPluggable() &&  "TYPE16".equals(eqptType) 
        		&& eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("CFP2-DCO") ){
        	extra = "TYPE16_CFP2-DCO";   	      	  
        }
    	return extra;	
    }
    
    /**
     * Only combo boxes and check boxes get the listener; an absent component fails both instanceof
     * tests, so nothing is registered for it.
     */
    private void addActionListener(String param) {
        Component component = getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox<?>) component).addActionListener(componentListener);
        }
        if (component instanceof JCheckBox) {
        	((JCheckBox) component).addActionListener(componentListener);
        }
    }

    private String getSelectedValue(String param) {
        Component component = getObject(param);
        if (component instanceof JComboBox) {
            Object selectedItem = ((JComboBox<?>) component).getSelectedItem();
            if (selectedItem instanceof ConstantI) {
                return ((ConstantI) selectedItem).getKey();   
            }
        }
        return null;
    }
    
    /**
     * Applies only when the carrier type is "TYPE16", the AID contains "PCFP2" and CTYPE contains
     * "DCO". Each CFP2-DCO widget that is present has its choices reloaded with
     * eqptType+"_CFP2-DCO" as the key, and absent widgets are skipped.
     */
    private void handleComponentForType16() {
    	
    	EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
    	
        String eqptType = null ;
        if ( null != carrierEqp){
        	eqptType = EquipmentAndFacilityUtil.getType(carrierEqp) ;
        }
    	
    	if ( null != eqptType && "TYPE16".equals(eqptType) && null != eqpt && 
    			eqpt.getAID().toString().contains("PCFP2") && 
    			eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") ){
 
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
    		
    		// TRANSMODE is reloaded only for the two listed PEC values, and the PEC itself is used
    		// as its lookup key; for any other PEC the options are left as built.
    		if (null != transmodeComponent){
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(this.eqpt);	
                if ( null != eqpPec && ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec) )) {
                	eqptFacModel.getEFPUtils().refreshComponent(transmodeComponent, "TRANSMODE", 
                            carrierEqp, this.facRate, eqpPec);
                }
            }
            
            // With eqptType "TYPE16", the key becomes "TYPE16_CFP2-DCO", the same value that
            // getExtraValue uses to choose the parameter list.
            if ( null != wavelengthComponent ){
            	 eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", 
                         carrierEqp, this.facRate, eqptType+"_CFP2-DCO" );
            }
       
		    if ( null != ochtxPwrComponent ){
		    	eqptFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp, this.facRate, eqptType+"_CFP2-DCO");
		    }
		    if ( null != wavelengthSpacingComponent ){
		    	eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING", carrierEqp, this.facRate, eqptType+"_CFP2-DCO");
		    }
		    if ( null != reachClassComponent  ){    		
		    	eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp, this.facRate, eqptType+"_CFP2-DCO" );
		    }
		    if ( null != ochCdaComponent ){    		
		    	eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp, this.facRate, eqptType+"_CFP2-DCO" );
		    }			
		    if ( null != ochLaserCentrageComponent ){
                eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent, "OCHLASERCENTRANGE", carrierEqp, this.facRate, eqptType+"_CFP2-DCO");    		    	
		    }
		    if ( null != expresTimeProvComponent ){    		
                eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent, "EXPRESTIMEPROV", carrierEqp, this.facRate, eqptType+"_CFP2-DCO");    		    	
		    }
		    if ( null != tuningModeComponent){
                eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp, this.facRate, eqptType+"_CFP2-DCO");    		    		    	
		    }
		    if ( null != ochCarrierCentringModeComponent){
                eqptFacModel.getEFPUtils().refreshComponent(ochCarrierCentringModeComponent, "OCHCARRIERCENTERINGMODE", carrierEqp, this.facRate, eqptType+"_CFP2-DCO");    		   
		    }
    	}
    }
}
