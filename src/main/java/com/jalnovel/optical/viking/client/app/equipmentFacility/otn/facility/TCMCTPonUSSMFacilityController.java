package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.awt.Component;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Controller for TCMCTP rate on the USSM
 * 
 */
public class TCMCTPonUSSMFacilityController extends TCMCTPFacilityController {

    /**
     * Constructor that initializes the base class
     * 
     * @param eqpFacModel
     *            The equipment and facility model for the parent application
     * @param efpContext
     *            the context
     */
    public TCMCTPonUSSMFacilityController(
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
        // The result is null unless the carrier type is known and the equipment has at least one
        // facility of this rate; it can be TYPE3, TYPE3_PCFP2, TYPE3_PCFP2_DCO or TYPE4, each
        // optionally followed by _TERMINATED.
        String extra = null;
        FacilityI curFac = null;
        EquipmentI carrierEqp = null;
        // A pluggable's type is read from the equipment that carries it, so fetch params follow
        // the host card rather than the pluggable.
        if (equipment.getType().isPluggable()) {
            carrierEqp =
                eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }
        String eqpType =
            EquipmentAndFacilityUtil.getType(carrierEqp);

        FacilityI[] facilities = equipment.getFacilities(rate);
        // Only the first facility of this rate decides the TERMINATED suffix; later ones are not
        // looked at.
        curFac = null != facilities && facilities.length > 0 ? facilities[0] : null;
        if (eqpType != null && curFac != null) {
            if ("TYPE3".equals(eqpType)) {
                extra = eqpType;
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
            // For a carrier type other than TYPE3 or TYPE4, extra is still null here, so a
            // terminated facility yields the string "null_TERMINATED".
            if (isTerminatedTCMCTP(curFac)) {
                extra += "_" + "TERMINATED";
            }
        }
        return extra;
    }

    /**
     * determines whether the TCM mode of a TCMCTP facility is terminated
     * @param facility the facility to check
     * @return true if the facility is a TCMCTP in terminated mode, false otherwise
     */
    private boolean isTerminatedTCMCTP(FacilityI facility) {
        // False unless the facility's rate is TCMCTP and its TCMMODE attribute is a ConstantI with
        // key TERMINATED; any other TCMMODE value counts as not terminated.
        boolean isTerminated = false;
        if ("TCMCTP".equals(facility.getRate().toString())) {
            Object tcmMode =
            facility.getAttributes().
                    getPropertyValue("TCMMODE");
            if (tcmMode instanceof ConstantI) {
                isTerminated =
                    "TERMINATED".equals(((ConstantI) tcmMode).getKey());
            }
        }
        return isTerminated;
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
        // The carrier type is looked up here without a pluggable check, unlike
        // getExtraToFetchParams.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // get the equipment type
        String eqpType =
            EquipmentAndFacilityUtil.getType(eqpFacModel
                .getCarrierEquipment(equipment.getId()));
        if (eqpType != null && "TYPE3".equals(eqpType)) {
            if (null != facProvPanel && null != facProvPanel) {
                Component editComp = facProvPanel.getObject("SECONDARY_STATE");
                // Reading selectedFacs[0] needs at least one selected facility; an empty selection
                // throws before the null test is reached.
                if (null != editComp && editComp instanceof JPanel && null != selectedFacs[0]) {
                    // The MT box is taken by position as the third child of the secondary state
                    // panel, so reordering that panel's components changes which control is set.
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
                        // The box only mirrors the facility's current MT state and stays
                        // read-only.
                        mtBox.setEnabled(false);
                    }
                }
            }
        }
    }
}
