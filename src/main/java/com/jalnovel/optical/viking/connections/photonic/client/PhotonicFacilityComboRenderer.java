/*
 * This renderer draws photonic facility entries in a combo box. For each cell it reads the
 * equipment currently selected in the panel model. If that equipment's AID contains "CMD44", the
 * text becomes the facility text plus "-" plus a wavelength name. The name is chosen by an index
 * taken from the fourth dash-separated field of the facility text. Wavelength lists are fetched
 * through the cross-connect model's adapter by card type and PEC, then translated through two
 * resource bundles. They are cached per PEC until dispose clears the cache.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.util.HashMap;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * Renders photonic facilities in the combo box, appending the wavelength
 * for facilities of CMD44 equipment.
 */
public class PhotonicFacilityComboRenderer extends BasicComboBoxRenderer
    implements PhotonicConnectionResourcesI {

    private static final long serialVersionUID = 1L;
    /**
     * The model supplies both the selected equipment and the adapter used for wavelength lookups.
     */
    private EndPointPanelModelForPhotonicConnections model = null;
    int indexvalue = 0;
    /**
     * This cache is created lazily by getPecToWavelengthMap. It stays null until the first lookup
     * and becomes null again after dispose.
     */
    private HashMap<String /* PEC */, ConstantI[]> pecToWavelenght = null;

    public PhotonicFacilityComboRenderer(
        EndPointPanelModelForPhotonicConnections model) {
        this.model = model;
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
        // The super call sets colours and default text. setText below replaces only the text. When
        // value is null, the text is left as super set it.
        super.getListCellRendererComponent(list, value, index, isSelected,
                                           cellHasFocus);
        ComboBoxModel equipmentModel = model.getEquipmentCmbModel();
        EquipmentI equipemnt =
            (EquipmentI) equipmentModel.getSelectedItem();

        if (value != null) {
            // CMD44 facilities are shown as "<facility>-<wavelength>"
            if ((equipemnt != null) && (equipemnt.getAID().contains("CMD44"))) {
                // Only the part of the name before the first "(" is kept, so "A (B)" becomes "A "
                // with its trailing space. The computed index must fall within the PEC's
                // wavelength list.
                setText(value.toString() + "-"
                    + handleWaveLength(equipemnt,
                                       getIndexValueforCMD44(value).intValue()).toString()
                            .split("\\(")[0]);
            } else {
                setText(value.toString());
            }
        }
        return this;
    }

    /**
     * Reads the fourth dash-separated field as a number n and maps each pair of ports to one
     * zero-based index. Odd n gives n/2 and even n gives n/2-1, so ports 1 and 2 give 0 and ports
     * 3 and 4 give 1. Text with fewer than four fields throws ArrayIndexOutOfBoundsException. A
     * non-numeric field throws NumberFormatException.
     */
    private Integer getIndexValueforCMD44(Object obj) {
        String[] value = obj.toString().split("-");
        int index = 0;
        index = Integer.parseInt(value[3]);

        if (index % 2 > 0) {
            return (index / 2);

        }
        return ((index / 2) - 1);
    }

    private Integer getIndexValue(Object obj) {
        String[] value = obj.toString().split("-");
        int index = 0;
        index = Integer.parseInt(value[3]);

        if (index % 2 > 0) {
            return (index / 2);

        }
        return ((index / 2) - 1);

    }

    // Looks up the wavelength at the given index for the equipment's PEC
    private ConstantI handleWaveLength(EquipmentI eqp, int index) {

        // "CMD44" must be tested first, because any AID containing "CMD44" also contains "CMD4".
        // Testing "CMD4" first would build the path with the wrong card type.
        if ((eqp != null) && eqp.getAID().contains("CMD44")) {
            // The key of the PROVPEC attribute serves as both the cache key and the last path
            // segment.
            String pec =
                ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
            Constant[] wavelength = getWavelengthsforPec(pec, "CMD44");
            return wavelength[index];
        }

        if ((eqp != null) && eqp.getAID().contains("CMD4")) {
            String pec =
                ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
            Constant[] wavelength = getWavelengthsforPec(pec, "CMD4");
            return wavelength[index];

        } else if ((eqp != null) && eqp.getAID().contains("CMD8")) {
            String pec =
                ((Constant) eqp.getAttributes().getPropertyValue("PROVPEC")).getKey();
            Constant[] wavelength = getWavelengthsforPec(pec, "CMD8");
            return wavelength[index];
        } else {

            // Returns null for no equipment or for other card types. The renderer calls this only
            // for CMD44 equipment.
            return null;
        }

    }

    /**
     * @return the cache of wavelengths per PEC
     */
    private HashMap<String /* PEC */, ConstantI[]> getPecToWavelengthMap() {
        if (pecToWavelenght == null)
            pecToWavelenght = new HashMap<String, ConstantI[]>();
        return pecToWavelenght;
    }

    // get the sm bundle wavelength values, cached per PEC
    private Constant[] getWavelengthsforPec(String pec, String CardType) {
        // The cache is keyed by PEC alone, so a list cached under one card type is returned for
        // the same PEC under another.
        if ((pecToWavelenght != null) && (pecToWavelenght.get(pec) != null)) {
            return (Constant[]) pecToWavelenght.get(pec);
        } else {
            // For example, card type "CMD44" and PEC "P" give
            // "EQUIPMENT/CMD44/EQUIPMENT_LEVEL/PARAMETERS/WAVELENGTH/P".
            String wavelengthPath =
                "EQUIPMENT/" + CardType
                    + "/EQUIPMENT_LEVEL/PARAMETERS/WAVELENGTH/" + pec;
            List<Constant> wavelengthList =
                model.getCrossConnectModel().getAdapter().getList(wavelengthPath);
            int index = 0;
            Constant[] wavelengthValues = new Constant[wavelengthList.size()];
            for (Object value : wavelengthList) {
                // Each raw value goes through the channel-free bundle first. That result is
                // trimmed, translated through the wavelength bundle and trimmed again. List order
                // is kept, so array positions match the port-derived index.
                String val =
                    smBundle_wavelength_withoutChannelID.getStringSafely(value.toString());
                wavelengthValues[index] =
                    new Constant(
                        smBundle_wavelength.getStringSafely(val.toString().trim()).trim());
                index++;
            }
            // Stores through the lazy getter so the map exists even on the first lookup or after
            // dispose.
            getPecToWavelengthMap().put(pec, wavelengthValues);

            return wavelengthValues;
        }
    }

    // Clearing the cache in disposing.
    protected void dispose() {
        // The next lookup refetches from the adapter and rebuilds the cache.
        pecToWavelenght = null;
    }
}
