package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.OTSSchematicModuleId;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * Where the module selected in the schematic is: its shelf, OTS instance, slot, sub-slot and port,
 * read from the module id (which ends in shelf-instance for an OTS, shelf-instance-slot for a card,
 * shelf-instance-slot-port, or shelf-instance-slot-port-Out, for a port).
 */
final class SchematicSelection {

    int shelf = -1;

    String instance = "";

    String slot = "";

    String subSlot = "0";

    String port = "";

    ModuleType type = ModuleType.INVALID;

    /**
     * @return the selection, or null when the id cannot be read
     */
    static SchematicSelection of(GenericModuleId module, ModuleType moduleType) {
        if (module == null || moduleType == null || moduleType == ModuleType.INVALID) {
            return null;
        }
        SchematicSelection selection = new SchematicSelection();
        selection.type = moduleType;
        try {
            if (module instanceof OTSSchematicModuleId) {
                OTSSchematicModuleId ots = (OTSSchematicModuleId) module;
                String[] otsSeg = ots.getOtsModuleId().split("-");
                selection.shelf = Integer.parseInt(otsSeg[otsSeg.length - 2]);
                selection.instance = otsSeg[otsSeg.length - 1];
                selection.slot = ots.getSlot();
                selection.subSlot = ots.getSubSlot();
                selection.port = ots.getPort();
                return selection;
            }
            String[] seg = module.getSubComponentIdString().split("-");
            int n = seg.length;
            if (moduleType == ModuleType.OTS) {
                selection.shelf = Integer.parseInt(seg[n - 2]);
                selection.instance = seg[n - 1];
            } else if (moduleType == ModuleType.CARD) {
                selection.shelf = Integer.parseInt(seg[n - 3]);
                selection.instance = seg[n - 2];
                selection.slot = seg[n - 1];
            } else if (moduleType == ModuleType.PORT) {
                int end = "out".equalsIgnoreCase(seg[n - 1]) ? n - 1 : n;
                selection.shelf = Integer.parseInt(seg[end - 4]);
                selection.instance = seg[end - 3];
                selection.slot = seg[end - 2];
                selection.port = seg[end - 1];
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return selection;
    }

    String getOtsId() {
        return "OTS-" + shelf + "-" + instance;
    }
}
