package com.jalnovel.optical.viking.client.tool.visualization.photonic.schematic.tableModels;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.ModuleType;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.tool.visualization.VisualizationUtils;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The equipment of the module selected in the schematic (the cards of an OTS, or the card of a card
 * or port): unit, type, PEC, states, serial number and profile.
 */
public class EquipmentDataTableModel extends SchematicTableModel {

    private static final long serialVersionUID = 1L;

    private static final int NUM_COLUMNS = 7;

    public EquipmentDataTableModel() {
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.UNIT"), 100);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.TYPE"), 80);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.PEC"), 80);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.PST"), 80);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.SST"), 80);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.SERIAL"), 100);
        addColumn(SchematicTableResources.bundle.getStringSafely("HEADER.EQU.PROFILE"), 80);
        setComparator(NUM_COLUMNS);
    }

    /**
     * Shows the equipment of the module; the table is left as it is when the module cannot be read.
     */
    public void addEquipData(Viking product, GenericModuleId aModule, ModuleType moduleIdType) {
        SchematicSelection selection = SchematicSelection.of(aModule, moduleIdType);
        if (selection == null || product == null || !(product.getShelfModel() instanceof VikingShelfModel)) {
            return;
        }
        shelf = selection.shelf;
        instance = selection.instance;
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        if (!(shelfModel.getEquipmentModel() instanceof EquipmentModel)) {
            return;
        }
        Collection<VikingEquipmentI> all = ((EquipmentModel) shelfModel.getEquipmentModel()).getData(selection.shelf);
        List<String> aids = new ArrayList<String>();
        if (moduleIdType == ModuleType.OTS) {
            aids.addAll(VisualizationUtils.getOtsEquAidList(shelfModel, selection.getOtsId()));
        }
        List<String[]> data = new ArrayList<String[]>();
        if (all != null) {
            for (VikingEquipmentI eqp : all) {
                if (isSelected(eqp, selection, aids)) {
                    data.add(toRow(product, eqp));
                }
            }
        }
        clearData();
        setData(data, null);
    }

    private static boolean isSelected(EquipmentI eqp, SchematicSelection selection, List<String> otsAids) {
        if (selection.type == ModuleType.OTS) {
            return otsAids.contains(eqp.getAID());
        }
        String[] seg = eqp.getAID() == null ? new String[0] : eqp.getAID().split("-");
        return seg.length >= 3 && seg[1].equals(String.valueOf(selection.shelf)) && seg[2].equals(selection.slot);
    }

    private static String[] toRow(Viking product, EquipmentI eqp) {
        String unit = eqp.getAID();
        if (product.isBayIDSupported() && unit != null) {
            unit = product.appendBayId(unit);
        }
        return new String[] { unit, text(eqp.getType()), text(eqp.getAttributes().getPropertyValue("PROVPEC")),
                text(eqp.getPrimaryState()), text(eqp.getSecondaryState()),
                text(eqp.getAttributes().getPropertyValue("SER")),
                text(eqp.getAttributes().getPropertyValue("EQPTPROFILE")) };
    }

    private static String text(Object value) {
        return value == null || value.toString().isEmpty() ? NO_VALUE_STR : value.toString();
    }
}
