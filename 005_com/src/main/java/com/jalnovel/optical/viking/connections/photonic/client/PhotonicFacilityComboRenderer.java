/*
 * Renders each facility entry of a combo box as text. On every repaint it reads the equipment
 * currently selected in the panel model's equipment combo, so the labels follow that selection
 * rather than being fixed when the renderer is built. When that equipment's base string is in
 * cmdEquipList, the facility text gets a supported-wavelength suffix, looked up from the
 * equipment's PROVPEC attribute and the facility's last dash-separated field. Other equipment, or
 * no selection, shows the plain facility text.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class PhotonicFacilityComboRenderer extends BasicComboBoxRenderer implements
        PhotonicConnectionResourcesI {

    private static final long serialVersionUID = 7903173933007730579L;
    /**
     * Model shared with the panel; only its equipment combo model is read, once per rendered cell.
     */
    private EndPointPanelModelForPhotonicConnections model = null;
    int indexvalue = 0;

    public PhotonicFacilityComboRenderer(EndPointPanelModelForPhotonicConnections model) {
        this.model = model;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
            boolean isSelected, boolean cellHasFocus) {
        // The base renderer sets colours, font and default text first; setText below then
        // overrides only the text.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        ComboBoxModel equipmentModel = this.model.getEquipmentCmbModel();
        EquipmentI equipemnt = (EquipmentI) equipmentModel.getSelectedItem();

        if (value != null) {
            String facDisplayStr = "";
            if ((equipemnt != null) && (cmdEquipList.contains(equipemnt.getEqpBaseString()))) {

                facDisplayStr = getWLforCMD(equipemnt, value);
                if (facDisplayStr != null) {
                    // Keeps only the text before the first "(", so a lookup result "AB(CD)" shows
                    // as "AB"; a result with no "(" is kept whole.
                    facDisplayStr = facDisplayStr.split("\\(")[0];
                }
                setText(value.toString() + "-" + facDisplayStr);
            } else {
                setText(value.toString());
            }
        }// if value
        return this;
    }

    /**
     * Looks up the wavelength for a command-card facility by combining the equipment type, the
     * PROVPEC key and the facility's port field.
     */
    private String getWLforCMD(EquipmentI equipment, Object obj) {

        String pec = ((Constant) equipment.getAttributes().getPropertyValue("PROVPEC"))
                .getKey();
        // Takes the last dash-separated field of the facility text, so "1-5-2" passes "2"; text
        // without a dash is passed whole.
        String[] value = obj.toString().split("-");
        String wlString = EquipFacModelHelper.getSupportedWavelengts(equipment.getType().toString(), pec,
                value[value.length - 1]);
        return wlString;
    }
}
