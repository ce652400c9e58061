package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

import com.jalnovel.common.widgets.table.ParameterValue;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;

import java.util.Vector;

/**
 * A photonic connection: its two end points, type and rate, and the attributes the node reports
 * for it.
 */
public interface PhotonicConnectionDataI {

    PhotonicEndPoint getFromEndPoint();

    PhotonicEndPoint getToEndPoint();

    String getFromAid();

    String getToAid();

    CrossConnectType getType();

    PayloadRateI getRate();

    boolean isValid();

    boolean isPaired(PhotonicConnectionDataI paired);

    void freeBandwidth();

    String getCircuitid();

    String getWavelengthString();

    String getDoc();

    String getDerived();

    String getMismatch();

    String getSubtype();

    String getBroadcast();

    String getActive();

    void setActive(String active);

    String getAutoDelete();

    String getExpressDelete();

    void setExpressDel(String expressDel);

    String getPrime();

    String getSNCCktID();

    String getPortTrail();

    Vector<ParameterValue> getDetails(Viking viking);
}
