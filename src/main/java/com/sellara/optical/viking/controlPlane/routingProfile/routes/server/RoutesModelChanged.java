package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;

/**
 * The routes (RoutesData) that the routes model added, modified and deleted, as it tells its
 * listeners.
 */
public class RoutesModelChanged extends CommonModelChanged {

    /**
     * The lists go to CommonModelChanged in the order added, modified, deleted.
     */
    public RoutesModelChanged(ArrayList<?> added, ArrayList<?> modified, ArrayList<?> deleted) {
        super(added, modified, deleted);
    }
}
