package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.common.model.ModelFilterI;

import java.util.HashMap;

/**
 * Selects photonic connections, as a whole or by one of their end points, and names the AIDs to
 * retrieve them with.
 */
public interface PhotonicConnectionDataFilterI extends ModelFilterI<PhotonicConnectionDataI> {

    boolean isMatched(Object obj);

    boolean isMatched(PhotonicConnectionDataI photonicXcon, boolean checkFromEndpoint, boolean checkToEndpoint);

    HashMap getRetrieveAids();
}
