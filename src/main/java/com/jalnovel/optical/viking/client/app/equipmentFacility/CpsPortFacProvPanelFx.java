/*
 * JavaFX edit panel of a control plane port, where the interface type decides which other fields
 * can be edited. The constructor listens to the IFTYPE combo box: choosing INNI disables the
 * remaining fields, and any other value enables them. updateComponentStateforLsp separately
 * disables IFTYPE and TNA for a port carrying LSPs. Both methods set the disable state of TNA, so
 * whichever runs last decides whether it can be edited.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;

/**
 * The JavaFX twin of {@link CpsPortFacProvPanel}, for the shelf level view.
 */
public class CpsPortFacProvPanelFx extends FacProvPanelFx {

    private static final String INNI = "INNI";

    public CpsPortFacProvPanelFx(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
            MemberShelf member, int provMode, FacilityControllerAdapter facCtrller) {
        super(eqpFacModel, eqp, facRate, member, provMode, facCtrller);
        Node ifType = getObject(CpsPortFacProvPanel.IFTYPE);
        // A ChangeListener runs only on later changes, so the value present when the panel is
        // built does not set the field states here.
        if (ifType instanceof ComboBox) {
            ((ComboBox<?>) ifType).valueProperty().addListener((obs, old, selected) -> {
                // A value may be a ConstantI or a plain object, and both are reduced to a key
                // string. A null value becomes "null", which is not INNI, so it enables the
                // fields.
                String key = selected instanceof ConstantI ? ((ConstantI) selected).getKey() : String.valueOf(selected);
                updateComponentsState(!INNI.equals(key));
            });
        }
    }

    /** Opens or locks the parameters of the port other than its interface type and primary state. */
    public void updateComponentsState(boolean enable) {
        if (params == null) {
            return;
        }
        for (ConstantI p : params) {
            // IFTYPE stays editable so the user can switch away from INNI again. The primary state
            // is kept out of the addressing lock.
            if (CpsPortFacProvPanel.IFTYPE.equals(p.getKey()) || "PRIMARY_STATE".equals(p.getKey())) {
                continue;
            }
            Node node = getObject(p.getKey());
            if (node != null) {
                // Disable is the inverse of enable.
                node.setDisable(!enable);
            }
        }
    }

    /** A port carrying LSPs cannot change its interface type or address. */
    public void updateComponentStateforLsp(boolean lspPresent) {
        // With no LSPs the states are left as they are, and nothing is re-enabled here.
        if (!lspPresent) {
            return;
        }
        for (String key : new String[] { CpsPortFacProvPanel.IFTYPE, CpsPortFacProvPanel.TNA }) {
            Node node = getObject(key);
            if (node != null) {
                node.setDisable(true);
            }
        }
    }
}
