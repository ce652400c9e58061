/*
 * Builds the rows of the equipment table for the selected module. addEquipData reads what the
 * shelf's equipment model returns for the parsed shelf, keeps the items isSelected accepts and
 * turns each into seven cells with toRow. An OTS selects by its equipment AID list, a card or port
 * by the shelf and slot segments of the AID. The table is replaced only when every lookup
 * succeeds.
 */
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

    /**
     * Must equal the number of addColumn calls, since setComparator receives it.
     */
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
        // A missing session, a shelf model of another type or a module that parseModuleId rejects
        // leaves the old rows; the shelf and slot fields are used only after it succeeds.
        if (product == null || !(product.getShelfModel() instanceof VikingShelfModel)
                || !parseModuleId(aModule, moduleIdType)) {
            return;
        }
        VikingShelfModel shelfModel = (VikingShelfModel) product.getShelfModel();
        if (!(shelfModel.getEquipmentModel() instanceof EquipmentModel)) {
            return;
        }
        Collection<VikingEquipmentI> all = shelfModel.getEquipmentModel().getData(shelf);
        List<String> aids = new ArrayList<String>();
        if (moduleIdType == ModuleType.OTS) {
            aids.addAll(VisualizationUtils.getOtsEquAidList(shelfModel, getOtsID()));
        }
        List<String[]> data = new ArrayList<String[]>();
        // A null collection still reaches clearData, so the table is left empty.
        if (all != null) {
            for (VikingEquipmentI eqp : all) {
                if (isSelected(eqp, moduleIdType, aids)) {
                    data.add(toRow(product, eqp));
                }
            }
        }
        clearData();
        setData(data, null);
    }

    private boolean isSelected(EquipmentI eqp, ModuleType moduleIdType, List<String> otsAids) {
        if (moduleIdType == ModuleType.OTS) {
            // For an OTS only exact matches against its equipment AID list count.
            return otsAids.contains(eqp.getAID());
        }
        // Otherwise segment 1 must equal the shelf and segment 2 the slot: with shelf 1 and slot
        // 5, A-1-5 is kept and A-1-6 is not. The port is never compared, so selecting a port shows
        // its card.
        String[] seg = eqp.getAID() == null ? new String[0] : eqp.getAID().split("-");
        return seg.length >= 3 && seg[1].equals(String.valueOf(shelf)) && seg[2].equals(selectedCardSlot);
    }

    private static String[] toRow(Viking product, EquipmentI eqp) {
        String unit = eqp.getAID();
        // The bay is appended only when the NE supports bay IDs and the AID is present.
        if (product.isBayIDSupported() && unit != null) {
            unit = product.appendBayId(unit);
        }
        return new String[] { unit, text(eqp.getType()), text(eqp.getAttributes().getPropertyValue("PROVPEC")),
                text(eqp.getPrimaryState()), text(eqp.getSecondaryState()),
                text(eqp.getAttributes().getPropertyValue("SER")),
                text(eqp.getAttributes().getPropertyValue("EQPTPROFILE")) };
    }

    /**
     * Null and empty values both show NO_VALUE_STR.
     */
    private static String text(Object value) {
        return value == null || value.toString().isEmpty() ? NO_VALUE_STR : value.toString();
    }
}
