/*
 * Shows a combo of facility rates in the SONET or SDH terms of the equipment's shelf. The
 * constructor fetches the session's translator and the shelf mode once, then installs a renderer
 * that translates each item's text as it is drawn. The combo's items themselves are not changed;
 * only their displayed text is.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * A choice of the facility rates of an equipment; the rates are named in the SONET or SDH terms
 * of the shelf the equipment is on.
 */
public class OCnSelectionPanel extends SelectionPanel {

    private static final long serialVersionUID = 1L;

    public OCnSelectionPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI equipment) {
        final SonetSdhTranslatorI translator = SONETSDHTranslatorWrapper.getTranslator(eqpFacModel.getSession());
        // The mode is captured here, so a later change of the shelf's mode reaches the renderer
        // only when a new panel is built.
        final ShelfOperationMode mode = eqpFacModel.getShelfMode(equipment.getId());
        getSelectionCombo().setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // A null item is passed on as null rather than translated, which avoids calling
                // toString on it.
                Object text = value == null ? null : translator.translateToDisplayMode(value.toString(), mode);
                // Handing the translated text to the default renderer keeps its selection and
                // focus colouring.
                return super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);
            }
        });
    }
}
