package com.sellara.optical.viking.visualization.slg.context.services;

import com.sellara.optical.viking.visualization.slg.common.SLGId;

/**
 * Service that maps the ids of the host (the product's equipment ids) to shelf level graphic
 * ids and back.
 */
public interface SLGIdFactory {

    /**
     * @param hostId an id of the host
     * @return the graphic id of the item the host id names, or null when it names none
     */
    SLGId getSLGId(Object hostId);

    /**
     * @param slgId a graphic id
     * @return the host id of the item at that place, or null when there is none
     */
    Object getHostId(SLGId slgId);
}
