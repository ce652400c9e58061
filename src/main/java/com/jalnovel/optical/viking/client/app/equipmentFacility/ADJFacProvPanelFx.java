/*
 * JavaFX provisioning panel of an adjacency facility. The constructor stores the advanced
 * parameter types before calling init. setParameterForPanel then extends the parameter list of the
 * facility type with those advanced types and, in edit mode, with the use-actual-far-end-address
 * entry. createField gives that entry a check box and gives every other parameter the field of the
 * base class.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.CheckBox;

/**
 * The JavaFX twin of {@link ADJFacProvPanel}, for the shelf level view.
 */
public class ADJFacProvPanelFx extends FacProvPanelFx {

    protected final Viking viking;

    protected final List<ConstantI> advancedParams = new ArrayList<ConstantI>();

    public ADJFacProvPanelFx(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, int provMode,
            List<ConstantI> advTypes, FacilityControllerAdapter facCtrller, Viking viking) {
        super(provMode);
        this.viking = viking;
        // A null argument leaves the list empty, so only the facility-type parameters appear.
        if (advTypes != null) {
            advancedParams.addAll(advTypes);
        }
        init(eqpFacModel, eqp, facRate, facCtrller == null ? null : facCtrller.getShelf(), provMode, facCtrller,
                new ArrayList<String>());
    }

    public Viking getViking() {
        return viking;
    }

    @Override
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
        // With no parameter list there is nothing to extend, and the check box entry is not added
        // either.
        if (params == null) {
            return;
        }
        // Advanced types follow the facility-type parameters in the order given, and any type
        // already present is skipped. For example, type parameters [A, B] with advanced [B, C]
        // give [A, B, C].
        for (ConstantI param : advancedParams) {
            if (!params.contains(param)) {
                params.add(param);
            }
        }
        // Only an existing adjacency has a discovered far-end address to copy, so the check box is
        // limited to edit mode.
        if (facProvMode == EDIT_MODE) {
            params.add(ADJFacProvPanel.USEADDRCHK);
        }
    }

    @Override
    protected javafx.scene.Node createField(ConstantI parm, Object domain) {
        // The match is on the key rather than on identity, so any ConstantI whose key is
        // USEADDRCHK gets a plain check box.
        if (ADJFacProvPanel.USEADDRCHK.getKey().equals(parm.getKey())) {
            return new CheckBox();
        }
        return super.createField(parm, domain);
    }
}
