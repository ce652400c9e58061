/*
 * Picks the controller for facilities whose carrier is a 40G OTSC card. It looks up the carrier of
 * the given equipment in the shared model and reads the carrier's PROVPEC attribute. When the
 * carrier's base string is OTSC and the PEC matches one of three codes, it builds a new
 * OTSC40GFacilityController. That controller gets the table controller, model and equipment
 * controller kept since construction. Every other carrier yields null.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.factory;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.OTSC40GFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;

/**
 * Factory to instantiates a new FacilityControllerI object capable of displaying and modifying OTSC 40G card datas.
 **/
public class OTSC40GFacilityControllerFactory implements FacilityControllerMiniFactory {

    //table controller
    private final DoubleTableControllerI tableController;

    private final EquipmentFacilityModelI eqpFacModel;
    private final DefaultEquipmentController eqpController;

    /**
     * Stores the three collaborators as given, so each controller built later receives these same
     * instances.
     */
    public OTSC40GFacilityControllerFactory(final DoubleTableControllerI view, final EquipmentFacilityModelI model, final DefaultEquipmentController eqpControl) {
        this.tableController = view;
        this.eqpFacModel = model;
        this.eqpController = eqpControl;
    }

    @Override
    public FacilityControllerI getController(final EquipmentI currentEqp) {
        // The carrier, not the current equipment, decides the match; the current equipment's id is
        // only the lookup key.
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(currentEqp.getId());
        final String carrierEqpPecStr = carrierEqp.getAttributes().getPropertyValue("PROVPEC").toString();

        // The base string must match OTSC exactly, while the PEC is compared ignoring case, so
        // "ntk530qm" also matches; an OTSC carrier with PEC NTK530QE falls through to null here.
        if ("OTSC".equals(carrierEqp.getEqpBaseString()) &&
                        ("NTK530QA".equalsIgnoreCase(carrierEqpPecStr) || "NTK530QM".equalsIgnoreCase(carrierEqpPecStr) || "NTK530QP".equalsIgnoreCase(carrierEqpPecStr))) {
            return  new OTSC40GFacilityController(tableController, this.eqpFacModel, this.eqpController);
        }
        return null;
    }

    /**
     * The factory holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void cleanUp() {
    }
}
