/*
 * Sends RTRV-INVENTORY with AID ALL and turns each reply line that carries an AID into a
 * VikingCircuitPack marked as added. Its equipment type is looked up from the shelf model's
 * equipment model. Packs are gathered in one list across all parsed lines, and on completion that
 * whole list goes to InventoryModel.setData, which replaces the model's contents.
 */
package com.jalnovel.optical.viking.inventory.operation;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.inventory.InventoryModel;
import com.jalnovel.optical.viking.inventory.VikingCircuitPack;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the circuit packs of the network element (RTRV-INVENTORY) and hands them to the inventory
 * model when the reply is complete.
 */
public class RefreshInventoryOperation extends BasicTL1Operation {

    private static final ResourceAdapter NO_TRANSLATION = new ResourceAdapter();

    private final Viking viking;

    /**
     * Filled by parseLine and handed over once by commandCompleted.
     */
    private final List<CircuitPackI> packs = new ArrayList<>();

    public RefreshInventoryOperation(Viking viking, InventoryModelI inventoryModel) {
        super(viking, inventoryModel);
        this.viking = viking;
        setCommand("RTRV-INVENTORY");
        setAID("ALL");
    }

    @Override
    protected void parseLine(TL1Line line) {
        // Lines that lack an AID or are not quoted are skipped, so only pack lines produce packs.
        if (line.getAID() == null || !line.isQuotedLine()) {
            return;
        }
        VikingId id = new VikingId(line.getAID(), false, true);
        id.setDisplayShelfID(false);
        VikingProperties attributes = new VikingProperties();
        parseAttributes(line, attributes, NO_TRANSLATION);
        // Marking the pack as added matters because setData drops packs whose isAdded is false.
        // The cast fails with ClassCastException if the shelf model is not a VikingShelfModel.
        packs.add(new VikingCircuitPack(id, attributes,
                ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel().findEquipmentType(id), true));
    }

    @Override
    protected void commandCompleted() {
        ((InventoryModel) model).setData(packs);
        super.commandCompleted();
    }
}
