package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The optical monitoring points (OPTMON facilities) of the selected OTS, card or port.
 */
public class OptmonFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    public OptmonFacTableModel() {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
    }

    /**
     * Shows the facilities given (replacing those shown).
     */
    public void addOptmonData(Viking product, ArrayList<FacilityI> facilities) {
        // The columns follow the rate of the first facility; a null or empty list only clears the
        // rows.
        setFacilities(product, facilities);
    }
}
