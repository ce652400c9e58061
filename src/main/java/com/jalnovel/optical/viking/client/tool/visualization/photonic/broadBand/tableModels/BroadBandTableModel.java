/*
 * Shared base for the broad band tables whose rows are String arrays. parseModuleId decodes a
 * module's sub-component id into shelf, instance, slot, sub-slot and port fields that subclasses
 * use to build AIDs. getValue serves cells with bounds checks that return NO_VALUE_STR instead of
 * throwing.
 */
package com.jalnovel.optical.viking.client.tool.visualization.photonic.broadBand.tableModels;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationCommonTableModel;
import com.jalnovel.tool.visualization.VisualizationLogger;

public class BroadBandTableModel extends VisualizationCommonTableModel<String[]> {

    private static final long serialVersionUID = 1L;
    /**
     * Static, so a value set by one subclass constructor applies to every instance of every
     * subclass.
     */
    protected static int NUM_COLUMNS = 0;
    /**
     * -1 until a parse succeeds. Fields that a later parse does not set keep their earlier values,
     * so a DWDM card keeps the previous instance and sub-slot.
     */
    protected int shelf = -1;
    protected String instance = "";
    protected String selectedCardSlot = "";
    protected String selectedCardSubSlot = "";
    protected String selectedCardPort = "";

    /**
     * Splits the module's sub-component id on "-" and fills the shelf, instance, slot, sub-slot and port
     * fields according to the module type. Returns false for unsupported module types.
     */
    protected boolean parseModuleId(final GenericModuleId aModule, final ModuleType moduleIdType) {

        if (moduleIdType == ModuleType.INVALID) {
            VisualizationLogger.warn("SchematicTableModel: incorrectly formatted module ID.");
            return false;
        }

        // Indexes are counted from the end of the split id. A segment that is not a number throws
        // NumberFormatException when parsed as the shelf, and an id with too few segments throws
        // ArrayIndexOutOfBoundsException.
        final String[] idSeg = aModule.getSubComponentIdString().split("-");
        final int length = idSeg.length;

        if (moduleIdType == ModuleType.OTS) {
            // An id ending "-2-3" gives shelf 2 and instance "3".
            shelf = new Integer(idSeg[length - 2]);
            instance = idSeg[length - 1];

        } else if (moduleIdType == ModuleType.CARD) {

            // check if it's CMD
            if (aModule.toString().startsWith("CMDUnit")) {
                if (aModule.toString().contains("OMDF")) {
                    // The last five segments are read as instance, an unused segment, shelf, slot
                    // and sub-slot.
                    shelf = new Integer(idSeg[length - 3]);
                    instance = idSeg[length - 5];
                    selectedCardSlot = idSeg[length - 2];
                    selectedCardSubSlot = idSeg[length - 1];
                } else {
                    // The last four segments are read as instance, an unused segment, shelf and
                    // slot.
                    shelf = new Integer(idSeg[length - 2]);
                    instance = idSeg[length - 4];
                    selectedCardSlot = idSeg[length - 1];
                }
            } else if (aModule.toString().startsWith("DWDMUnit")) {
                // Only shelf and slot come from a DWDM id, the last two segments.
                shelf = new Integer(idSeg[length - 2]);
                selectedCardSlot = idSeg[length - 1];
            } else {
                return false;
            }

        } else if (moduleIdType == ModuleType.PORT) {
            // A trailing "Out" segment shifts shelf, instance, slot and port one place to the
            // left.
            if (idSeg[length - 1].equalsIgnoreCase("Out")) {
                shelf = Integer.valueOf(idSeg[length - 5]);
                instance = idSeg[length - 4];
                selectedCardSlot = idSeg[length - 3];
                selectedCardPort = idSeg[length - 2];
            } else {
                shelf = new Integer(idSeg[length - 4]);
                instance = idSeg[length - 3];
                selectedCardSlot = idSeg[length - 2];
                selectedCardPort = idSeg[length - 1];
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Any column outside 0 to NUM_COLUMNS-1, any row outside the list, a null row or a null cell
     * yields NO_VALUE_STR. Otherwise the row is cast to String[] and the cell at that column is
     * returned.
     */
    public Object getValue(final int row, final int column) {
        Object theCell = null;

        if (column < 0 || column >= NUM_COLUMNS) {
            return NO_VALUE_STR;
        }

        if (rows == null || row < 0 || row >= rows.size()) {
            return NO_VALUE_STR;
        } else {

            final Object rowObj = rows.get(row);
            if (rowObj == null) {
                return NO_VALUE_STR;
            }

            final String rowData[] = (String[]) rowObj;
            theCell = rowData[column];

            if (theCell == null) {
                return NO_VALUE_STR;
            }
        }

        return theCell;
    }

}
