package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The dispersion compensation modules (DISP facilities) of the selected OTS, card or port.
 */
public class DispFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Fixed at construction. Every addDispData call reads columns and bay ids through this
     * session.
     */
    private final Viking product;

    public DispFacTableModel(Viking product) {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
        this.product = product;
    }

    /**
     * Shows the modules given (replacing those shown).
     */
    public void addDispData(ArrayList<FacilityI> facilities) {
        // A null or empty list clears the rows and keeps the current columns.
        setFacilities(product, facilities);
    }
}
