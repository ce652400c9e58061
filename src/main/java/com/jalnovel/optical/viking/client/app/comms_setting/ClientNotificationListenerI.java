/*
 * Declares one callback per kind of communications settings data. Every callback takes the
 * transaction id of the request, the data, its retrieve time and a freshness flag, and the LAN
 * callback adds one more flag. Some kinds arrive as an array of rows and others as a single
 * object, so an implementer must match each callback to the shape its data has.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.common.app.comms_setting.ARPData;
import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.app.comms_setting.FTPData;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.optical.viking.common.app.comms_setting.IISISCircuitData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPableAIDData;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.comms_setting.NATConfigurationData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPLinkData;
import com.jalnovel.optical.viking.common.app.comms_setting.ODBRData;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.app.comms_setting.PPPData;
import com.jalnovel.optical.viking.common.app.comms_setting.RoutingTableData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;
import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.common.app.comms_setting.SerialData;
import com.jalnovel.optical.viking.common.app.comms_setting.TelnetData;
import com.jalnovel.optical.viking.common.app.comms_setting.ULSDCCData;

import java.util.Date;

/**
 * Receives the communications settings data retrieved from the network element: the transaction
 * id of the request, the data, when it was retrieved and whether it is fresh.
 */
public interface ClientNotificationListenerI {

    /**
     * The transaction id lets the implementer match the data to the request that asked for it; the
     * array holds every LLSDCC row of one retrieve.
     */
    void llsdccDataReceived(int aTxId, LLSDCCData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void iisisCircuitDataReceived(int aTxId, IISISCircuitData[] aData, Date aRetrieveTime, boolean aDataFresh);

    /**
     * ARP data comes as one object rather than an array of rows.
     */
    void arpDataReceived(int aTxId, ARPData aData, Date aRetrieveTime, boolean aDataFresh);

    void dhcpDataReceived(int aTxId, DHCPData[] aData, Date aRetrieveTime, boolean aDataFresh);

    /**
     * FTP settings also come as a single object.
     */
    void ftpDataReceived(int aTxId, FTPData aData, Date aRetrieveTime, boolean aDataFresh);

    void ipableAIDDataReceived(int aTxId, IPableAIDData aData, Date aRetrieveTime, boolean aDataFresh);

    void ipDataReceived(int aTxId, IPData[] aData, Date aRetrieveTime, boolean aDataFresh);

    /**
     * The only callback with a fifth parameter; isWSCData must be read to know which set the
     * LANData rows belong to.
     */
    void lanDataReceived(int aTxId, LANData[] aData, Date aRetrieveTime, boolean aDataFresh, boolean isWSCData);

    void ospfCircuitDataReceived(int aTxId, OSPFCircuitData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void pppDataReceived(int aTxId, PPPData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void routingTableDataReceived(int aTxId, RoutingTableData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void serialDataReceived(int aTxId, SerialData[] aData, Date aRetrieveTime, boolean aDataFresh);

    /**
     * Telnet, SSH, HTTPS and NAT configuration data each arrive as a single object.
     */
    void telnetDataReceived(int aTxId, TelnetData aData, Date aRetrieveTime, boolean aDataFresh);

    void sshDataReceived(int aTxId, SSHData aData, Date aRetrieveTime, boolean aDataFresh);

    void httpsDataReceived(int aTxId, HTTPSData aData, Date aRetrieveTime, boolean aDataFresh);

    void natConfigurationDataReceived(int aTxId, NATConfigurationData aData, Date aRetrieveTime, boolean aDataFresh);

    void ulsdccDataReceived(int aTxId, ULSDCCData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void odbrDataReceived(int aTxId, ODBRData[] aData, Date aRetrieveTime, boolean aDataFresh);

    /**
     * NDP links come as an array, while the NDP data below comes as one object, so the two need
     * separate handling.
     */
    void ndpLinkDataReceived(int aTxId, NDPLinkData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void ndpDataReceived(int aTxId, NDPData aData, Date aRetrieveTime, boolean aDataFresh);

    /**
     * The SLDD list arrives as an array through this callback, and a single SLDD entry arrives as
     * one object through the next.
     */
    void slddListDataReceived(int aTxId, SLDDListData[] aData, Date aRetrieveTime, boolean aDataFresh);

    void slddDataReceived(int aTxId, SLDDData aData, Date aRetrieveTime, boolean aDataFresh);
}
