package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * The provisioning panel of an adjacency (ADJ) facility: the parameters of the facility type, the
 * advanced parameters given (the transmitter and receiver types...), and, when editing, the
 * "use the actual far-end address" check box that copies the discovered far-end address into the
 * expected one.
 */
public class ADJFacProvPanel extends FacProvPanel {

    private static final long serialVersionUID = 1L;

    /** The check box "use the actual far-end address". */
    public static final Constant USEADDRCHK = new Constant("USEADDRCHK",
            EquipFacResourcesI.resources.getStringSafely("USEADDRCHK"));

    /** The session of the NE, for the TID and bays of the far-end addresses. */
    protected final Viking viking;

    /** The advanced parameters shown after those of the facility type. */
    protected final List<ConstantI> advancedParams = new ArrayList<ConstantI>();

    /**
     * @param eqpFacModel the data model
     * @param eqp the equipment of the adjacency
     * @param facRate the adjacency type
     * @param provMode 1 edit, 2 add
     * @param advTypes the advanced parameters to show, or null
     * @param facCtrller the controller of the facility, or null
     * @param viking the session of the NE
     */
    public ADJFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, int provMode,
            List<ConstantI> advTypes, DefaultFacilityController facCtrller, Viking viking) {
        // Field initializers run only after this super call, so advancedParams exists only from
        // here on; init below is called once it is filled.
        super(provMode);
        this.viking = viking;
        // A null advTypes leaves the list empty, and only the type's own parameters are shown.
        if (advTypes != null) {
            advancedParams.addAll(advTypes);
        }
        init(eqpFacModel, eqp, facRate, facCtrller == null ? null : facCtrller.getShelf(), provMode, facCtrller,
                new ArrayList<String>());
    }

    public Viking getViking() {
        return viking;
    }

    /**
     * The parameters of the facility type, then the advanced ones not already there.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
        if (params == null) {
            return;
        }
        // The additions go to a new copy, so the list the superclass produced is left unchanged.
        params = new ArrayList<Object>(params);
        // The type's parameters come first, then the advanced ones in the order given; contains
        // (equals) skips any already listed.
        for (ConstantI param : advancedParams) {
            if (!params.contains(param)) {
                params.add(param);
            }
        }
    }

    /**
     * When editing, adds the "use the actual far-end address" check box after the parameters.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void regenLayoutPanel() {
        super.regenLayoutPanel();
        // Edit mode (1) only. The contains check keeps the check box from being added twice when
        // the layout is regenerated again.
        if (getProvMode() == 1 && params != null && !params.contains(USEADDRCHK)) {
            params.add(USEADDRCHK);
            // Added after the superclass layout, so the check box is the last row of the panel.
            addLayoutObject(getParamInfo(USEADDRCHK, new JCheckBox()));
        }
    }
}
