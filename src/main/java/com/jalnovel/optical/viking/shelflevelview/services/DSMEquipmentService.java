package com.jalnovel.optical.viking.shelflevelview.services;

import com.jalnovel.optical.viking.shelflevelview.selfdescription.ShelfLevelViewProduct;
import com.sellara.optical.viking.visualization.slg.common.SLGId;
import com.sellara.optical.viking.visualization.slg.context.services.SLGIdFactory;

/**
 * The equipment service of the view of a sub-shelf (DSM): it works on the shelf of the
 * sub-shelf.
 */
public class DSMEquipmentService extends VikingEquipmentService {

    private final int dsmShelfId;

    /**
     * @param slvProduct the product and layout of the sub-shelf
     * @param idFactory turns equipment ids into graphic ids
     * @param dsmShelfId the shelf id of the sub-shelf
     */
    public DSMEquipmentService(ShelfLevelViewProduct slvProduct, SLGIdFactory idFactory, int dsmShelfId) {
        super(slvProduct, idFactory);
        this.dsmShelfId = dsmShelfId;
    }

    public int getDsmShelfId() {
        return dsmShelfId;
    }

    /**
     * Opens the equipment view on the equipment at the given place of the sub-shelf.
     */
    public void launchEquipmentAndFacilityOnHost(SLGId slgId) {
        // Always uses the sub-shelf's shelf and the full equipment list, not only the current
        // data.
        launchEquipmentAndFacilityOnHost(dsmShelfId, slgId, false);
    }
}
