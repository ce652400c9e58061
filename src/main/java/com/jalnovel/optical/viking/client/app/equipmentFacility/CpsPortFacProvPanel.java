package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * The edit panel of a control plane port (CPS facility of an OSC card): its interface type (IFTYPE)
 * decides what else can be changed. A port that is an interior NNI (INNI) keeps its addressing
 * (TNA and the other parameters) locked, a port of type NONE has them open; a port carrying LSPs
 * cannot change its interface type or address.
 */
public class CpsPortFacProvPanel extends FacProvPanel {

    private static final long serialVersionUID = 1L;

    /** The transport network address of the port. */
    public static final String TNA = "TNA";

    /** The interface type of the port. */
    public static final String IFTYPE = "IFTYPE";

    private static final String INNI = "INNI";

    public CpsPortFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int provMode, DefaultFacilityController facCtrller) {
        // The listener is added after the superclass has built the fields, so getObject can find
        // the IFTYPE combo.
        super(eqpFacModel, eqp, facRate, member, provMode, facCtrller);
        Component ifType = getObject(IFTYPE);
        if (ifType instanceof JComboBox) {
            ((JComboBox) ifType).addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Each change fires a deselect and a select. Only the select is handled, so
                    // the new type decides.
                    if (e.getStateChange() == ItemEvent.SELECTED) {
                        Object selected = e.getItem();
                        // The item may be a constant or a plain value; both are compared by their
                        // key text.
                        String key = selected instanceof ConstantI ? ((ConstantI) selected).getKey()
                                : String.valueOf(selected);
                        // INNI locks the other parameters. Any other type, NONE included, opens
                        // them.
                        updateComponentsState(!INNI.equals(key));
                    }
                }
            });
        }
    }

    /**
     * Opens or locks the parameters of the port other than its interface type and primary state.
     */
    public void updateComponentsState(boolean enable) {
        if (params == null) {
            return;
        }
        for (Object p : params) {
            // Every parameter is expected to be a ConstantI; any other element would fail this
            // cast.
            String key = ((ConstantI) p).getKey();
            // The interface type and primary state stay as they are, so the user can always switch
            // the type back.
            if (IFTYPE.equals(key) || "PRIMARY_STATE".equals(key)) {
                continue;
            }
            Component comp = getObject(key);
            if (comp != null) {
                comp.setEnabled(enable);
            }
        }
    }

    /**
     * A port carrying LSPs cannot change its interface type or address.
     *
     * @param lspPresent whether the port carries LSPs
     */
    public void updateComponentStateforLsp(boolean lspPresent) {
        // This only ever disables. A later updateComponentsState(true) opens TNA again, so this
        // must run after it.
        for (String key : new String[] { IFTYPE, TNA }) {
            Component comp = getObject(key);
            // With no LSPs nothing is changed: the fields keep their current state.
            if (comp != null && lspPresent) {
                comp.setEnabled(false);
            }
        }
    }
}
