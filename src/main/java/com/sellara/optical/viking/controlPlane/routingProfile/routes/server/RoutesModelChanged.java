package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.jalnovel.common.model.CommonModelChanged;

import java.util.ArrayList;

/** The routes one change of the routes model added, modified and deleted. */
public class RoutesModelChanged extends CommonModelChanged {

    public RoutesModelChanged(ArrayList<RoutesData> added, ArrayList<RoutesData> modified, ArrayList<RoutesData> deleted) {
        super(added, modified, deleted);
    }
}
