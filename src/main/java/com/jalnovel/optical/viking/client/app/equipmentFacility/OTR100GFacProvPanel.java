package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * The provisioning panel of a facility of an OTR 100G transponder. An OTM4 facility is one of the
 * virtual OTMs of the port (LINE, CLIENT or MAPPER), and its parameters are those the
 * self-description gives for that OTM type. Adding the LINE OTM offers to provision the CLIENT
 * one right after it.
 */
public class OTR100GFacProvPanel extends FacProvPanel {

    private static final long serialVersionUID = 1L;

    /** The check box "provision the client facility too" of the LINE add panel. */
    public static final Constant PROVISION_CLIENT = new Constant("PROVISION_CLIENT",
            EquipFacResourcesI.resources.getStringSafely("PROVISION_CLIENT_FACILITY"));

    private static final String LINE = "LINE";

    private String otmType;

    private JCheckBox provisionClientCheckBox;

    /**
     * @param panelFor the virtual OTM type (LINE, CLIENT, MAPPER), or null for a facility that is
     *            not an OTM
     */
    public OTR100GFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int provMode, DefaultFacilityController facCtrller, String panelFor) {
        // otmType is set before init runs, so any override that init reaches already sees the OTM
        // type.
        super(provMode);
        this.otmType = panelFor;
        init(eqpFacModel, eqp, facRate, member, provMode, facCtrller, new ArrayList<String>());
    }

    /**
     * The parameters of the OTM type, when there is one.
     */
    @Override
    protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        if (otmType == null) {
            super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
            return;
        }
        // Mode 2 is the add panel: it takes the addable parameters of the OTM type, and every
        // other mode takes the editable ones.
        List list = facProvMode == 2 ? eqpFacModel.getAddableFacilityParameters(eqp, facRate, otmType)
                : eqpFacModel.getEditableFacilityParameters(eqp, facRate, otmType);
        // With no parameters for the OTM type, the panel falls back to those of the superclass.
        if (list == null) {
            super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
            return;
        }
        // The parameters are copied into a new list, so changing params leaves the model's list as
        // it was.
        params = new ArrayList<Object>(list);
        // The mandatory parameters are asked for by facility type alone, without the OTM type.
        mandatoryParams = facProvMode == 2 ? eqpFacModel.getAddableMandatoryFacilityParameters(eqp, facRate)
                : eqpFacModel.getEditableMandatoryFacilityParameters(eqp, facRate);
    }

    /**
     * The LINE add panel gets the "provision the client facility too" check box.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void regenLayoutPanel() {
        super.regenLayoutPanel();
        // The null check adds the box only once when the layout is regenerated; LINE matches in
        // any case, and the box starts checked.
        if (getProvMode() == 2 && LINE.equalsIgnoreCase(otmType) && provisionClientCheckBox == null) {
            provisionClientCheckBox = new JCheckBox();
            provisionClientCheckBox.setSelected(true);
            addLayoutObject(getParamInfo(PROVISION_CLIENT, provisionClientCheckBox));
        }
    }

    /** Whether the client facility is to be provisioned once the line one is added. */
    public boolean isProvisionClientFacNeededChecked() {
        // False for every panel except the LINE add panel, the only one that has the box.
        return provisionClientCheckBox != null && provisionClientCheckBox.isSelected();
    }

    public String getOTMType() {
        return otmType;
    }

    public void setOTMType(String otmType) {
        this.otmType = otmType;
    }
}
