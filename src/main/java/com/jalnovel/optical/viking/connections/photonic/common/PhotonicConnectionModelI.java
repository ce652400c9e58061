package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionTableModel;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicFacility;

import java.util.ArrayList;

/**
 * The model of the photonic connections of an element: the connections between the end points
 * that two filters select, the OCH facilities of a shelf, and the listeners of its changes.
 */
public interface PhotonicConnectionModelI {

    /**
     * Both filters are given as strings here; getConnections takes the same pair of strings and
     * gives the table model of the connections they select.
     */
    int getCount(String fromFilterString, String toFilterString);

    ArrayList<PhotonicConnectionDataI> getPhotonicConnections(ModelFilterI fromfilter, ModelFilterI tofilter);

    PhotonicConnectionTableModel getConnectionTableModel(ModelFilterI fromfilter, ModelFilterI tofilter);

    PhotonicConnectionTableModel getConnections(String fromFilterString, String toFilterString);

    /**
     * Only the OCH facilities of the one shelf with this id.
     */
    ArrayList<PhotonicFacility> getOCHfacilities(int shelfId);

    void refresh(Object key, String filter, boolean manual);

    void addConnectionModelListener(ModelListenerI listener);

    void removeConnectionModelListener(ModelListenerI listener);
}
