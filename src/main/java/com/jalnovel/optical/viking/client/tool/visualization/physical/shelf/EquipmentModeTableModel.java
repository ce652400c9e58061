package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tool.visualization.Pair;

import java.util.ArrayList;
import java.util.List;

public class EquipmentModeTableModel extends CPBasedPhysicalTableModel {

    /**
     * Generated Serial version UID
     */
    private static final long serialVersionUID = 1L;

    // AID column value index
    public static final int   AID_IDX       = 0;

    // Equipment mode column value index
    public static final int EQPT_MODE_IDX = 1;

    // Number of columns used/displayed locally in this table model
    public static final int   LOCAL_COLUMNS = 2;

    private Viking viking;
    /**
     * Cached from the product so each cell lookup need not ask it; false when no product is set.
     */
    private boolean bayIdSupported = false;

    // Raw values from the circuit pack object
    private static final String AID = "AID";

    public EquipmentModeTableModel() {
        super(LOCAL_COLUMNS);
        initTableModel();
        setComparator(AID_IDX, new SlotComparator());
    }

    public EquipmentModeTableModel(Viking viking) {
        this();
        this.viking = viking;

        if (viking != null) {
            // Same rule as setProduct: a null product means bay ids are not added.
            bayIdSupported = viking.isBayIDSupported();
        }
    }

    /**
     * Allows for the current Viking system to be updated. Needs to be called when Bay ID support
     * status changes or a new Viking system is set.
     * @param viking the system this model is associated with.
     */
    public void setProduct(Viking viking) {
        this.viking = viking;
        // Must be called again when bay id support changes, since the flag is only read here and
        // in the constructor.
        bayIdSupported = viking != null && viking.isBayIDSupported();
    }

    protected int initTableModel() {

        List<Pair<String, Integer>> columnStringList = createColumnStringList();
        for (Pair<String, Integer> currentPair : columnStringList) {
            addColumn(currentPair.getFirstObject(), currentPair.getSecondObject().intValue());
        }

        return LOCAL_COLUMNS;
    }

    private List<Pair<String, Integer>> createColumnStringList() {

        // Indices are used as insert positions, so AID_IDX must be added before EQPT_MODE_IDX.
        List<Pair<String, Integer>> columnStringList = new ArrayList<Pair<String, Integer>>(columns);

        columnStringList.add(AID_IDX, createColumnPair("Equipmentmode.table.column.AID", 150));
        columnStringList.add(EQPT_MODE_IDX, createColumnPair("Equipmentmode.table.column.EQUIPMENT_MODE", -1));

        return columnStringList;
    }

    //override this request row filter to filter out all board which is not present (no "AID" values)
    protected boolean isCircuitPackValid(CircuitPack cp) {
        // Packs without an AID detail are treated as not present and get no row.
        return lookupDetail(AID, cp) != null;
    }
    
    /**
     * Returns the object mapped from the provided column index.
     * @param cp the Circuit Pack object to map to.
     * @param column the column index for the column to map from.
     * @return the value mapped from the Circuit Pack.
     */
    protected Object getColumnValueFromCircuitPack(CircuitPack cp, int column) {
        Object columnVal = null;

        switch (column) {
        case AID_IDX: {
            if (bayIdSupported) {
                // Only reached when bayIdSupported is true, which requires a non-null product, so
                // viking is set here.
                columnVal = viking.appendBayId(lookupDetail(AID, cp));
                break;
            }
            columnVal = lookupDetail(AID, cp);
            break;
        }
        case EQPT_MODE_IDX: {
            columnVal = lookupDetail("EQPTMODE", cp);
            break;
        }
        }
        return columnVal;
    }

    protected Object getColumnValueFromSubCircuitPack(CircuitPack cp, CircuitPack subCircuitPack, int column) {

        Object columnVal = null;

        switch (column) {
        case AID_IDX: {
            if (bayIdSupported) {
                String columnValueWithBay = viking.appendBayId(lookupDetail(AID, subCircuitPack));
                columnVal = getTabs(subCircuitPack) + columnValueWithBay;
            } else {
                // With no bay id support the AID is shown as found, indented for a sub pack.
                columnVal = getTabs(subCircuitPack) + lookupDetail(AID, subCircuitPack);
            }
            break;
        }
        case EQPT_MODE_IDX: {
            columnVal = lookupDetail("EQPTMODE", subCircuitPack);
            break;
        }
        }
        return columnVal;
    }
}
