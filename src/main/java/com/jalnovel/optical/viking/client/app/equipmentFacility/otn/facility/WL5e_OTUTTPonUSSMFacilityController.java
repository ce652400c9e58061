package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Controller for OTUTTP rate on WL5e cards with the USSM
 */
public class WL5e_OTUTTPonUSSMFacilityController extends OTUTTPonUSSMFacilityController{
    /**
     * Constructor that initializes the base class
     * 
     * @param eqpFacModel
     *            The equipment and facility model for the parent application
     * @param efpContext the context
     */
    public WL5e_OTUTTPonUSSMFacilityController(
        EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
    
    /**
     * {@inheritDoc}
     * 
     * <P>
     * Override this implementation to figure out our extra params
     */
    @Override
    public String getExtraToFetchParams() {
        String extra = null;
        // A pluggable's type is read from its carrier; otherwise the equipment itself is used.
        EquipmentI carrierEqp = equipment;
        if (equipment.getType().isPluggable()) {
            carrierEqp =
                eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        String type = EquipmentAndFacilityUtil.getType(carrierEqp);
        if ("TYPE4".equals(type)) {
            extra = type;
        }
        return extra;
    }
    
    @Override
    protected void handleRateChange(boolean reset){
        // The reset flag is ignored; any rate change only refreshes the NUMTS choices.
        handleNumts();
    }
    
    
    /**
     * OTUTTP facility controller implementation of getting the
     * extra value used to fetch the child facility components.
     * @return the card type TYPE4, or null for other card types
     */      
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, 
        ParentData parentData) {
        String extra = null;
        // Uses this equipment's own type, with no carrier lookup for pluggables.
        String type = EquipmentAndFacilityUtil.getType(equipment);
        if ("TYPE4".equals(type)) {
            extra = type;
        }
        return extra;
    }

    
    /**
     * Refreshes the NUMTS choices from the OTUTTP rate, the PTP transmission mode
     * and the card type, selects the current NUMTS of the OTUTTP facility and
     * disables the rate selection.
     */ 
    @Override
    public void handleNumts(){
        // - get the current facility provisioning panel for the dialog:
        FacProvPanel facProvPanel =
            (FacProvPanel)facOperationsDialog.getProvDialog().getContent();
        if (facProvPanel != null) {
            // The cast runs before the instanceof test, so a non-combo NUMTS component throws
            // ClassCastException here rather than being skipped.
            Component numtsComponent = (JComboBox)facProvPanel.getObject("NUMTS");
            Component rateComboBox = facProvPanel.getObject("RATE");
            if (equipment != null &&
                numtsComponent instanceof JComboBox && rateComboBox != null) {
                // get the equipment type
                EquipmentI carrierEqp = equipment;
                String type = EquipmentAndFacilityUtil.getType(carrierEqp);
                FacilityI []facilities = equipment.getFacilities();
                FacilityI parentPTPfacility = null;
                FacilityI parentOTUTTPfacility = null;
                
                // Only the first PTP facility on the equipment is used.
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null &&
                        facility.getRate().toString().equals("PTP")) {
                        parentPTPfacility = facility;
                        break;
                    }
                }
                
                // Only the first OTUTTP facility is used, and one must exist: if there is none,
                // the RATE lookup below throws.
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null &&
                        facility.getRate().toString().equals("OTUTTP")) {
                        parentOTUTTPfacility = facility;
                        break;
                    }
                }
                
                ConstantI rate =
                    (ConstantI)parentOTUTTPfacility.getAttributes().getPropertyValue("RATE");
                // Without a PTP facility, or when its TRANSMODE maps to no rate, extra is just the
                // OTUTTP rate key; otherwise it becomes transmodeRate_rateKey_type.
                String extra = rate.getKey();
                if (null != parentPTPfacility) {
                    Object transMode =
                        parentPTPfacility.getAttributes().getPropertyValue("TRANSMODE");
                    // A PTP facility with no TRANSMODE value throws here.
                    String transmodeRate = getTransmodeRate(transMode.toString());
                    if (null != transmodeRate) {
                        extra = transmodeRate+ "_" + extra + "_" + type;
                    }
                }
                // The current NUMTS is read before the refresh so it can be selected again among
                // the new choices.
                Object selectedItem =
                    parentOTUTTPfacility.getAttributes().getPropertyValue("NUMTS");
                eqpFacModel.getEFPUtils().refreshComponent(numtsComponent,
                "NUMTS", carrierEqp, getFacilityRate(),
                                                           extra);
                ((JComboBox)numtsComponent).setSelectedItem(selectedItem);
                if(rateComboBox != null){
                    // Rate is locked once NUMTS is filled in.
                    rateComboBox.setEnabled(false);
                }
                return;
            }
        }
    }
    
    /**
     * Adjusts the SDTH and SFTH fields when the selected child facility type is ODUTTP
     */
    @Override
    public void handleOtherDependencies(
        AddChildPanel addChildPanel, FacilityI parentFacility) {
        // Base dependencies run first, so the ODUTTP change to SDTH and SFTH is applied last.
        super.handleOtherDependencies(addChildPanel, parentFacility);
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        if ("ODUTTP".equals(selectedFacilityType.getKey())) {
            addChildPanel.disableEnableSdthAndSfth(true, false);
        }
    }
}
