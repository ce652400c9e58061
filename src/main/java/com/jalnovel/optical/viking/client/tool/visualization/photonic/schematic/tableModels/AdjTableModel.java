package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;

/**
 * The adjacencies of the selected OTS, card or port. The table of the transmitter adjacencies
 * (ADJ-TX) leaves out the receiver columns, that of the receivers (ADJ-RX) the transmitter ones;
 * the table of the line adjacencies shows all the columns.
 */
public class AdjTableModel extends SchematicFacilityTableModel {

    private static final long serialVersionUID = 1L;

    private final boolean txRxTable;

    private final boolean txTable;

    /**
     * @param isTxRx whether the table shows transmitter or receiver adjacencies
     * @param isADJTx whether those are transmitter (ADJ-TX) adjacencies
     */
    public AdjTableModel(boolean isTxRx, boolean isADJTx) {
        super(vik_vis_bundle.getStringSafely("HEADER.ALARMS.UNIT"));
        this.txRxTable = isTxRx;
        this.txTable = isADJTx;
    }

    @Override
    protected boolean isColumnShown(String paramKey) {
        // A line adjacency table (isTxRx false) keeps every column, and isADJTx is then ignored.
        if (!txRxTable) {
            return true;
        }
        // Columns are told apart only by key prefix. A TX table drops keys starting ADJRX, an RX
        // table drops those starting ADJTX, and all others stay.
        return txTable ? !paramKey.startsWith("ADJRX") : !paramKey.startsWith("ADJTX");
    }

    /**
     * Shows the adjacencies given (replacing those shown).
     */
    public void addAdjData(Viking product, ArrayList<FacilityI> facilities) {
        // The columns follow the rate of the first facility given.
        setFacilities(product, facilities);
    }
}
