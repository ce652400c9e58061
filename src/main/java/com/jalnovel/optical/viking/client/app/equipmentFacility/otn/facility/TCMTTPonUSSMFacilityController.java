/*
 * Works out, for a TCMTTP facility on the USSM, the extra key used to fetch parameters, and sets
 * up the MT secondary-state check box in the edit panel. getExtraToFetchParams derives a suffix
 * from the carrier card type, the equipment AID and its CTYPE attribute. handleSecondaryState
 * builds a new edit dialog for the selected facilities, stores it in the inherited
 * facOperationsDialog field, and on TYPE3 cards fills the check box from the first selected
 * facility.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Controller for TCMTTP rate on the USSM
 * 
 */
public class TCMTTPonUSSMFacilityController extends TCMTTPFacilityController {

    /**
     * Constructor that initializes the base class
     * 
     * @param eqpFacModel
     *            The equipment and facility model for the parent application
     * @param efpContext the context
     */
    public TCMTTPonUSSMFacilityController(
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
        EquipmentI carrierEqp = null;
        // Pluggable equipment takes its type from the carrier equipment that the model reports;
        // other equipment is its own carrier.
        if (equipment.getType().isPluggable()) {
            carrierEqp =
                eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String eqpType =
            EquipmentAndFacilityUtil.getType(carrierEqp);

        // The result stays null when the type is unknown or is neither TYPE3 nor TYPE4.
        if (eqpType != null) {
            if ("TYPE3".equals(eqpType)) {
                extra = eqpType;
                // For example, TYPE3 with an AID containing PCFP2 and a CTYPE containing DCO gives
                // "TYPE3_PCFP2_DCO"; without PCFP2 in the AID it is just "TYPE3".
                if (equipment.getAID().toString().contains("PCFP2")) {
                    extra += "_PCFP2";
                    if (equipment.getAttributes()
                        .getPropertyValue("CTYPE").toString().contains("DCO")) {
                        extra += "_" + "DCO";
                    }
                }
            } else if ("TYPE4".equals(eqpType)) {
                extra = eqpType;
            }
        }
        return extra;
    }
    
    
    /**
     * {@inheritDoc}
     * 
     * <P>
     * Override for TYPE3 cards to show the MT secondary state as a
     * read-only check box.
     */
    @Override
    public void handleSecondaryState() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // Assigning the inherited field means later calls that use facOperationsDialog see this
        // new dialog.
        facOperationsDialog = new FacilityEditDialog(eqpFacModel, this);
        FacProvPanel facProvPanel = ((FacilityEditDialog) facOperationsDialog)
            .getPanel(selectedFacs);
        // get the equipment type
        String eqpType = EquipmentAndFacilityUtil.getType(
            eqpFacModel.getCarrierEquipment(equipment.getId()));
        if (eqpType != null && "TYPE3".equals(eqpType)) {
            if (null != facProvPanel && null != facProvPanel) {
                Component editComp = facProvPanel.getObject("SECONDARY_STATE");
                // Expects at least one selected facility, since element 0 is read directly.
                if (null != editComp && editComp instanceof JPanel && null != selectedFacs[0]) {
                    // Child index 2 of the SECONDARY_STATE panel is cast to the MT check box.
                    JCheckBox mtBox = (JCheckBox) ((JPanel) editComp).getComponent(2);
                    Object paramValue = selectedFacs[0].getAttributes()
                        .getPropertyValue("SECONDARY_STATE");
                    if (null != mtBox) {
                        // set value:
                        if ((paramValue.toString()).contains("MT")) {
                            mtBox.setSelected(true);
                        } else {
                            mtBox.setSelected(false);
                        }
                        // Disabled so the user sees the MT state but cannot change it.
                        mtBox.setEnabled(false);
                    }
                }
            }
        }
    }

}
