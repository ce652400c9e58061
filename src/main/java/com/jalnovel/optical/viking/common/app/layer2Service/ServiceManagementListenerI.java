package com.jalnovel.optical.viking.common.app.layer2Service;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.Collection;
import java.util.List;

/**
 * What a layer 2 service or PBT screen hears from its adapter, on the event thread.
 */
public interface ServiceManagementListenerI {

    /**
     * The entities that a request asked for arrived.
     *
     * @param request the filter of the request (VCEndPointFilter, TunnelEndPointFilter,
     *            TunnelSegmentFilter, PFEFilter), or the TL1 type of the profiles retrieved
     *            (BWPRF, TXCOSPRF, RXCOSPRF, RPR)
     */
    void retrieved(Object request, List<VikingProperties> entities);

    /** The cards whose ports take end points and entries. */
    void equipmentAvailable(Collection<EquipmentI> equipment);

    /**
     * A request failed.
     *
     * @param request the filter of the retrieve, or the entity added, edited or deleted
     * @param error the error the network element gave
     */
    void failed(Object request, String error);
}
