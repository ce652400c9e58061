/*
 * Receives result callbacks for the RequestInterface operations, mostly as a message string; there
 * is no callback named for refreshMap. getMapCompleted and mapChanged carry the map's ports, date
 * and an OCHWRAPS flag, and the first also carries the raw message.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

import java.util.Date;
import java.util.Set;

public interface RequestListener {
    public void getMapCompleted(String tid, String label, boolean isOCHWRAPS,
            Set ports, Date date, String rawMessage);

    public void mapChanged(String tid, String label, boolean isOCHWRAPS,
            Set ports, Date date);

    public void addMapCompleted(String message);

    public void deleteMapCompleted(String tid, String mapLabel, String string);

    public void renameMapCompleted(String newMapName);

    public void addAPSIDCompleted(String message);

    public void deleteAPSIDCompleted(int apsid, String message);

    public void editAPSIDCompleted(String message);

    public void swapAPSIDCompleted(String message);
}
