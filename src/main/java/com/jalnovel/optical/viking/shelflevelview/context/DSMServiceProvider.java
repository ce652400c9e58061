package com.jalnovel.optical.viking.shelflevelview.context;

import com.jalnovel.optical.viking.shelflevelview.VikingSLVResourceAdapter;
import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewProduct;
import com.jalnovel.optical.viking.shelflevelview.services.DSMEquipmentService;
import com.jalnovel.optical.viking.shelflevelview.services.VikingEquipmentService;
import com.sellara.optical.viking.visualization.slg.model.CircuitPackData;
import com.sellara.optical.viking.visualization.slg.model.GenericDetails;

/**
 * The services of the graphic of a sub-shelf (DSM) hosted by a circuit pack: they show the
 * shelf whose id the hosting pack gives in its "DSMSHELFID" detail, or the host's shelf when it
 * gives none.
 */
public class DSMServiceProvider extends VikingSLVServiceProvider implements VikingSLVResourceAdapter {

    private final CircuitPackData dsmData;
    private final int dsmShelfId;

    /**
     * @param slvProduct the product and layout of the sub-shelf
     * @param dsmData what the hosting pack says about the sub-shelf
     * @param shelfId the shelf of the hosting pack
     */
    public DSMServiceProvider(ShelfLevelViewProduct slvProduct, CircuitPackData dsmData, int shelfId) {
        // The parent keeps the host's shelf; only the equipment lookups go to dsmShelfId.
        super(slvProduct, shelfId);
        this.dsmData = dsmData;
        this.dsmShelfId = readDsmShelfId(dsmData, shelfId);
    }

    /**
     * Falls back to defaultShelf for null data, no detail with the DSMSHELFID label, or a value
     * that is null or not a number. The value is trimmed, so " 3 " gives 3.
     */
    private static int readDsmShelfId(CircuitPackData data, int defaultShelf) {
        if (data == null || data.details == null) {
            return defaultShelf;
        }
        String label = slvBundle.getStringSafely("DSMSHELFID");
        for (Object detail : data.details) {
            if (detail instanceof GenericDetails && label.equals(((GenericDetails) detail).getLabel())) {
                try {
                    return Integer.parseInt(((GenericDetails) detail).getValue().trim());
                } catch (RuntimeException e) {
                    return defaultShelf;
                }
            }
        }
        return defaultShelf;
    }

    public CircuitPackData getDsmData() {
        return dsmData;
    }

    /** @return the shelf id of the sub-shelf */
    public int getDsmShelfId() {
        return dsmShelfId;
    }

    @Override
    protected int getEquipmentShelfId(int shelf) {
        // Every shelf the model asks about maps to the sub-shelf.
        return dsmShelfId;
    }

    @Override
    public synchronized DSMEquipmentService getEquipmentService() {
        // This cast holds because createEquipmentService below always returns a
        // DSMEquipmentService.
        return (DSMEquipmentService) super.getEquipmentService();
    }

    @Override
    protected VikingEquipmentService createEquipmentService() {
        return new DSMEquipmentService(getShelfLevelViewProduct(), this, dsmShelfId);
    }
}
