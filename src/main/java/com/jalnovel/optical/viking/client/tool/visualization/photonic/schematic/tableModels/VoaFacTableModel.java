package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The variable optical attenuators (VOA facilities) of the selected OTS, card or port. The VOAs of
 * a CMD4 are set by their loss only, so the target power columns are left out for them.
 */
public class VoaFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    private final boolean cmd4;

    public VoaFacTableModel(boolean isCMD4) {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
        this.cmd4 = isCMD4;
    }

    @Override
    protected boolean isColumnShown(String paramKey) {
        // Only a CMD4 table hides columns, and only those whose parameter key starts with TARGPOW;
        // every other column stays shown.
        return !(cmd4 && paramKey.startsWith("TARGPOW"));
    }

    /**
     * Shows the VOAs given (replacing those shown).
     */
    public void addVoaData(Viking product, ArrayList<FacilityI> facilities) {
        setFacilities(product, facilities);
    }
}
