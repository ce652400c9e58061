package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The amplifiers (AMP and AMPMON facilities) of the selected OTS, card or port. The amplifier of
 * a CMDA (the amplified channel mux/demux) has no target gain or gain mode (it runs at a fixed
 * gain), and that of an SCMD8 has no peak power limit; those columns are left out for them.
 */
public class AmpFacTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    private final boolean cmdaCard;

    private final boolean scmd8Card;

    /**
     * The flags are fixed here and take effect each time the columns are rebuilt for a new rate.
     */
    public AmpFacTableModel(boolean isCMDACard, boolean isSCMD8Card) {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
        this.cmdaCard = isCMDACard;
        this.scmd8Card = isSCMD8Card;
    }

    @Override
    protected boolean isColumnShown(String paramKey) {
        // A CMDA table drops TARGGAIN and GAINMODE, and an SCMD8 table drops PEAKPOWER. With both
        // flags set all three go; with neither, every column stays.
        if (cmdaCard && ("TARGGAIN".equals(paramKey) || "GAINMODE".equals(paramKey))) {
            return false;
        }
        return !(scmd8Card && "PEAKPOWER".equals(paramKey));
    }

    /**
     * Shows the amplifiers given (replacing those shown).
     */
    public void addAmpData(Viking product, ArrayList<FacilityI> facilities) {
        setFacilities(product, facilities);
    }
}
