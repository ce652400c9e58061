/*
 * Declares the callbacks through which the comms settings commands report back, one for each kind
 * of retrieve, edit or add. Each callback carries the context of the command it answers, and most
 * also carry the shelf id. The retrieve callbacks additionally carry the data read and the time of
 * the response.
 */
package com.jalnovel.optical.viking.server.app.comms_setting;

import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;

import java.util.Date;

/**
 * Gets the outcome of the comms settings commands. An error text of null means the command
 * succeeded; retrieved data comes with the time of the response.
 */
public interface DCNCommandListenerI {

    /**
     * Only the LAN result carries the isWSCData flag, so a listener can handle the two kinds of
     * LAN data separately.
     */
    void getLANCompleted(int shelfId, LANData[] data, Date date, String error, CommandContextI context,
            boolean isWSCData);

    void editLANCompleted(String error, CommandContextI context);

    void getDHCPCompleted(int shelfId, DHCPData[] data, Date date, String error, CommandContextI context);

    /**
     * The HTTPS settings arrive as a single object, not as an array as in the other retrieves.
     */
    void getHTTPSCompleted(int shelfId, HTTPSData data, Date date, String error, CommandContextI context);

    void editSSHCompleted(int shelfId, String error, CommandContextI context);

    void editNDPCompleted(int shelfId, String error, CommandContextI context);

    void editSLDDCompleted(int shelfId, String error, CommandContextI context);

    void editOSPFRouterCompleted(int shelfId, String error, CommandContextI context);

    void getOSPFCircuitCompleted(int shelfId, OSPFCircuitData[] data, Date date, String error,
            CommandContextI context);

    /**
     * The add and edit callbacks for LAN, OSPF circuits and LLSDCC carry no shelf id, only the
     * error and the context.
     */
    void addOSPFCircuitCompleted(String error, CommandContextI context);

    void editOSPFCircuitCompleted(String error, CommandContextI context);

    void addLLSDCCCompleted(String error, CommandContextI context);

    void editLLSDCCCompleted(String error, CommandContextI context);
}
