package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The Raman amplifiers (RAMAN facilities) of the selected OTS, card or port.
 */
public class RamanFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    public RamanFacTableModel() {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
    }

    /**
     * Shows the facilities given (replacing those shown).
     */
    public void addRamanData(Viking product, ArrayList<FacilityI> facilities) {
        // The columns come from the first facility's rate; with a null or empty list the rows
        // clear and the columns stay.
        setFacilities(product, facilities);
    }
}
