package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The telemetry (OTDR) facilities of the selected OTS, card or port.
 */
public class TelemetryFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    public TelemetryFacTableModel() {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
    }

    /**
     * Shows the facilities given (replacing those shown).
     */
    public void addTelemetryData(Viking product, ArrayList<FacilityI> facilities) {
        // Replaces rather than adds to the facilities shown, so calling it again for a new
        // selection drops those of the previous selection.
        setFacilities(product, facilities);
    }
}
