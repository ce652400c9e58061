/*
 * Chooses a hybrid OTSC card controller for pluggable equipment according to the card that carries
 * it. Only pluggable equipment is considered; its carrier is found through the model by the
 * equipment's id, and the carrier's PROVPEC attribute selects the branch. An OTSC carrier with one
 * of four 40G codes yields a HybridOTSC40GCardController. An OTSC carrier with one of two other
 * codes yields a HybridOTSC2x10GCardController unless the pluggable's type key is PSFP. All other
 * cases return null, and both controllers share the model, table controller and equipment
 * controller held since construction.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridOTSC2x10GCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card.HybridOTSC40GCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

/**
 * Factory to instantiates a new FacilityControllerI object capable of displaying and modifying hybrid OTSC card datas.
**/
public class OTSCFacilityControllerFactory implements FacilityControllerMiniFactory {

    //table controller
    private final DoubleTableControllerI tableController;

    private final EquipmentFacilityModelI eqpFacModel;
    private final DefaultEquipmentController eqpController;

    /**
     * Takes the same arguments with model and view swapped and delegates, so both argument orders
     * store the fields identically.
     */
    public OTSCFacilityControllerFactory(final DoubleTableControllerI view, final EquipmentFacilityModelI model, final DefaultEquipmentController eqpControl) {
        this(model, view, eqpControl);
    }

    public OTSCFacilityControllerFactory(final EquipmentFacilityModelI model, final DoubleTableControllerI view, final DefaultEquipmentController eqpControl) {
        this.tableController = view;
        this.eqpFacModel = model;
        this.eqpController = eqpControl;
    }

    @Override
    public FacilityControllerI getController(final EquipmentI currentEqp) {
        // The carrier is looked up before the pluggable check, so it is fetched even for equipment
        // that ends in null.
        final EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());

        //let's see if it is a pluggable card
        if (currentEqp.getType().isPluggable()) {
            // The PSFP test ignores case and only blocks the 2x10G branch; a PSFP on a 40G carrier
            // still gets the 40G controller.
            final boolean isPSFP = "PSFP".equalsIgnoreCase(currentEqp.getType().getKey());
            final String carrierEqpPecStr = carrierEqp.getAttributes().getPropertyValue("PROVPEC").toString();
            // Example: a non-PSFP pluggable on an OTSC carrier with PEC "ntk530pg" fails this
            // test, then passes the next one and gets the 2x10G controller; the same pluggable on
            // a carrier with base string other than OTSC gets null.
            if ("OTSC".equals(carrierEqp.getEqpBaseString()) &&
                            ("NTK530QA".equalsIgnoreCase(carrierEqpPecStr) || "NTK530QE".equalsIgnoreCase(carrierEqpPecStr) || "NTK530QM".equalsIgnoreCase(carrierEqpPecStr) || "NTK530QP".equalsIgnoreCase(carrierEqpPecStr))) {
                return new HybridOTSC40GCardController(this.eqpFacModel, tableController, eqpController);
            } else if ("OTSC".equals(carrierEqp.getEqpBaseString()) && !isPSFP && ("NTK530PG".equalsIgnoreCase(carrierEqpPecStr) || "NTK530PM".equalsIgnoreCase(carrierEqpPecStr))) {
                return new HybridOTSC2x10GCardController(this.eqpFacModel, tableController, eqpController);
            }

        }
        return null;
    }

    /**
     * Nothing is held beyond the injected collaborators, so cleanup has no work.
     */
    @Override
    public void cleanUp() {
    }
}
