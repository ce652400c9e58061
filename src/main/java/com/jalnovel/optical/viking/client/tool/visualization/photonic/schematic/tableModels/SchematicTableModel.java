package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.OTSSchematicModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VisualizationCommonTableModel;
import com.jalnovel.tnui.util.StringParser;
import com.jalnovel.tool.visualization.VisualizationLogger;

/**
 * Base class for all the tablemodels in the schematic view.
 * 
 * 
 * 
 * 
 */
public class SchematicTableModel extends VisualizationCommonTableModel<String[]> implements VikingVisualizationResource {

    private static final long serialVersionUID = 1L;
    /**
     * Shelf stays -1 until a module ID is parsed, so getOtsID gives "OTS--1-" before that.
     */
    protected int shelf = -1;
    protected String instance = "";
    protected String selectedCardSlot = "";
    protected String selectedCardPort = "";
    protected String selectedCardSubSlot = "0";

    /**
     * Parse the module component ID for table data.
     * 
     * @param aModule the module component ID
     * @return true if successful, false otherwise
     */
    protected boolean parseModuleId(GenericModuleId aModule, ModuleType moduleIdType) {

        // Check if not proper format
        if (moduleIdType == ModuleType.INVALID) {
            // Invalid IDs and IDs of another type than OTS, card or port return false and leave
            // shelf and instance unchanged.
            VisualizationLogger.warn("SchematicTableModel: incorrectly formatted module ID.");
            return false;
        }
        String[] idSeg = aModule.getSubComponentIdString().split("-");
        int length = idSeg.length;

        // Reset on every parse so a non-schematic OTS id never keeps the subslot of an earlier
        // selection.
        selectedCardSubSlot = "0";

        if (aModule instanceof OTSSchematicModuleId) {
            // The last two '-' fields of the OTS module id are shelf and instance, e.g. "OTS-1-5"
            // gives shelf 1 and instance "5"; a non-numeric shelf throws NumberFormatException.
            shelf = Integer.parseInt(StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-').get(StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-').size() - 2)); // The shelf number appears after AID, which is after OTS
                                                                                                                                                                                                                    // separator (last -).
            instance = StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-').get(StringParser.split(((OTSSchematicModuleId) aModule).getOtsModuleId(), '-').size() - 1);
            selectedCardSlot = ((OTSSchematicModuleId) aModule).getSlot();
            selectedCardSubSlot = ((OTSSchematicModuleId) aModule).getSubSlot();
            selectedCardPort = ((OTSSchematicModuleId) aModule).getPort();
        } else if (moduleIdType == ModuleType.OTS) {
            // Same rule on the subcomponent id; fewer than two segments throws
            // ArrayIndexOutOfBoundsException.
            shelf = new Integer(idSeg[length - 2]); // The shelf number appears after AID, which is after OTS separator (last -).
            instance = idSeg[length - 1];
        } else if (moduleIdType == ModuleType.CARD) {
            shelf = Integer.parseInt(idSeg[length - 3]);
            instance = idSeg[length - 2];
            selectedCardSlot = idSeg[length - 1];
        } else if (moduleIdType == ModuleType.PORT) {
            int end = idSeg[length - 1].equalsIgnoreCase("out") ? length - 1 : length;
            shelf = Integer.parseInt(idSeg[end - 4]);
            instance = idSeg[end - 3];
            selectedCardSlot = idSeg[end - 2];
            selectedCardPort = idSeg[end - 1];
        } else {
            return false;
        }
        return true;

    }

    /**
     * Return the value in the cell.
     */
    @SuppressWarnings("unchecked")
    public Object getValue(int row, int column) {
        Object theCell = null;
        // Rows out of range, null rows and cells past the row's array length all give the
        // placeholder instead of throwing.
        if (rows == null || row < 0 || row >= rows.size()) {
            return NO_VALUE_STR;
        }
        Object rowObj = rows.get(row);
        // if the row is null return a default value
        if (rowObj == null) {
            return NO_VALUE_STR;
        }
        String[] rowData = (String[]) rowObj;
        // return the cell
        if (rowData.length > column) {
            theCell = rowData[column];
        }
        // if the cell is null return a default value
        return theCell == null ? NO_VALUE_STR : theCell;
    }

    /**
     * Get the selected OTS id from the schematic.
     * 
     * @return a String representation of the selected OTS id
     */
    public String getOtsID() {
        // Rebuilds the OTS id from the last parsed shelf and instance, e.g. shelf 1, instance "5"
        // gives "OTS-1-5".
        return "OTS-" + Integer.toString(shelf) + "-" + instance;
    }

    /**
     * Set a comparator on each column.
     * 
     * @param numCol
     */
    protected void setComparator(int numCol) {
        // Gives columns 0 to numCol-1 a SlotComparator each, so numCol must not exceed the number
        // of columns added.
        for (int i = 0; i < numCol; i++) {
            setComparator(i, new SlotComparator());
        }
    }

    /**
     * Removes all the rows.
     */
    public void clearData() {
        setData(null, null);
    }
}
