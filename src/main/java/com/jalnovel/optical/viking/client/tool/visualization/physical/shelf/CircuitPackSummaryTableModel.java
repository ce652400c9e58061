package com.jalnovel.optical.viking.client.tool.visualization.physical.shelf;

import com.sellara.optical.viking.visualization.slg.model.CircuitPack;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.equipment.IdI;

public class CircuitPackSummaryTableModel extends CPBasedPhysicalTableModel {
    private static final long serialVersionUID = 1L;
    
    // Equipment column value index
    public static final int EQPT_IDX         = 0;

    // Slot column value index
    public static final int SLOT_IDX         = 1;

    // Slot Type column value index
    public static final int SLOT_TYPE_IDX    = 2;

    // Card type column value index
    public static final int CARD__TYPE_IDX   = 3;
    
    // Number of columns used/displayed locally in this table model
    public static final int LOCAL_COLUMNS = 4;


    /**
     * Default constructor.
     */
    public CircuitPackSummaryTableModel() {
        // LOCAL_COLUMNS must match the four addColumn calls in initTableModel.
        super(LOCAL_COLUMNS);
        
        initTableModel();
    }

    /**
     * Initialize the table model with columns and set the column widths.
     * @return the number of columns added.
     */
    protected int initTableModel() {
        addColumn(vik_vis_bundle.getStringSafely("Circuitpacksummary.table.column.EQUIPMENT"));
        addColumn(vik_vis_bundle.getStringSafely("Circuitpacksummary.table.column.SLOT"));
        addColumn(vik_vis_bundle.getStringSafely("SHELF.SLOTTYPE.LABEL"));
        addColumn(vik_vis_bundle.getStringSafely("Circuitpacksummary.table.column.CARD_TYPE"));
        // Slot text such as "3-2-7" is sorted with SlotComparator rather than as a plain string.
        setComparator(SLOT_IDX, new SlotComparator());
        return LOCAL_COLUMNS;
    }


    /**
     * Returns the value to set in a row corresponding to a <code>CircuitPack</code>.
     * @param cp the Circuit Pack to get information from.
     * @param columnIndex the column to get the value of.
     * @return the object value for the given column.
     */
    protected Object getColumnValueFromCircuitPack(CircuitPack cp, int columnIndex) {
        Object columnValue = null;
        
        switch (columnIndex) {
        case EQPT_IDX: {
            columnValue = cp.getName();
            break;
        }
        case SLOT_IDX: {
            // Same slot format as the details table: slot, then subslot if positive, then the last
            // id value for a remote pack.
            if( cp.getSLGIdConverter() != null && cp.getSLGIdConverter().getHostId() instanceof IdI) {
                IdI hostId = (IdI)cp.getSLGIdConverter().getHostId();
                StringBuilder sb = new StringBuilder();
                sb.append(hostId.getSlot());
                if( hostId.getSubSlot() > 0 ) {
                    sb.append("-").append(hostId.getSubSlot());
                    // For a remote pack, also append the last value of the id
                    if( "REMOTE".equalsIgnoreCase(cp.getName()) ) {
                        sb.append("-");
                        int[] value = hostId.getValue();
                        if( value != null ) {
                            // A null value array leaves the text ending in a dash.
                            sb.append(value[value.length-1]);
                        }
                    }   
                }
                columnValue = sb.toString();
            }
            break;
        }
        case SLOT_TYPE_IDX: {
            columnValue = lookupDetail("SLOTTYPE", cp);
            break;
        }
        case CARD__TYPE_IDX: {
            columnValue = cp.getType();
            break;
        }
        }
        
        return columnValue;
    }


    /**
     * Returns the value to set in a row corresponding to a sub <code>CircuitPack</code>.
     * @param cp the parent Circuit Pack.
     * @param subCircuitPack the sub Circuit Pack to get information from.
     * @param columnIndex the column to get the value of.
     * @return the object value for the given column.
     */
    protected Object getColumnValueFromSubCircuitPack(CircuitPack cp, CircuitPack subCircuitPack, int columnIndex) {
        Object columnValue = null;
        
        switch (columnIndex) {
        case EQPT_IDX: {
            // The name is indented by getTabs so sub packs show under their parent.
            columnValue = getTabs(subCircuitPack) + subCircuitPack.getName();
            break;
        }
        case SLOT_IDX: {
            if( subCircuitPack.getSLGIdConverter() != null && subCircuitPack.getSLGIdConverter().getHostId() instanceof IdI) {
                IdI hostId = (IdI)subCircuitPack.getSLGIdConverter().getHostId();
                StringBuilder sb = new StringBuilder();
                sb.append(hostId.getSlot());
                int[] valueArray = hostId.getValue();
                if( valueArray != null ) {
                    // Every id value after the first is appended, each after a dash.
                    for( int valueIndex = 1; valueIndex < valueArray.length; valueIndex++ ) {
                        sb.append("-");
                        sb.append(valueArray[valueIndex]);
                    }
                }
                columnValue = sb.toString();
            }
            break;
        }
        case SLOT_TYPE_IDX: {
            columnValue = lookupDetail("SLOTTYPE", subCircuitPack);
            break;
        }
        case CARD__TYPE_IDX: {
            columnValue = subCircuitPack.getType();
            break;
        }
        }
        
        return columnValue;
    }
}
