package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Handles the enhanced noise mode (OCHENMPROV) field of a transponder facility: when editing it
 * shows the mode of the facility, and the mode can only be changed while the facility is out of
 * service, as the change interrupts the traffic; when adding it keeps its default.
 */
public class ENMHandler {

    public static final String OCHENMPROV = "OCHENMPROV";

    private final int provMode;

    private final FacProvPanel panel;

    private final EquipmentI equipment;

    private final FacilityI facility;

    /**
     * @param provMode 1 edit, 2 add
     * @param panel the provisioning panel
     * @param equipment the equipment of the facility
     * @param facility the facility edited, or null when adding
     */
    public ENMHandler(int provMode, FacProvPanel panel, EquipmentI equipment, FacilityI facility) {
        this.provMode = provMode;
        this.panel = panel;
        this.equipment = equipment;
        this.facility = facility;
    }

    public void handleENMCombo() {
        if (panel == null) {
            return;
        }
        // A panel without this field, or with something other than a combo box under its name,
        // leaves nothing to set.
        Component comp = panel.getObject(OCHENMPROV);
        if (!(comp instanceof JComboBox)) {
            return;
        }
        JComboBox combo = (JComboBox) comp;
        // Only editing an existing facility sets the combo; when adding, the selection and enabled
        // state stay as the panel built them.
        if (provMode != 1 || facility == null) {
            return;
        }
        Object mode = facility.getAttributes().getPropertyValue(OCHENMPROV);
        if (mode != null) {
            combo.setSelectedItem(mode);
        }
        // A facility with no primary state counts as out of service, so its mode can be changed.
        boolean inService = facility.getPrimaryState() != null && facility.getPrimaryState().isInService();
        // A combo with one choice or fewer stays disabled, as there is nothing to change to.
        combo.setEnabled(!inService && combo.getItemCount() > 1);
    }

    public EquipmentI getEquipment() {
        return equipment;
    }
}
