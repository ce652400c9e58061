package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The Raman amplifiers of the Viking shelves (RAMAN facilities of the SRA cards) of the selected OTS, card or port.
 */
public class OmeRamanFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    public OmeRamanFacTableModel() {
        // The first header reuses the alarm unit text; the other columns appear only once
        // facilities are shown.
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
    }

    /**
     * Shows the facilities given (replacing those shown).
     */
    public void addRamanData(Viking product, ArrayList<FacilityI> facilities) {
        // A null or empty list clears the rows but leaves the columns of the last rate.
        setFacilities(product, facilities);
    }
}
