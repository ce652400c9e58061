/*
 * Implements two client listener interfaces with empty bodies, so an instance ignores every data
 * and completion event it receives. A subclass can override only the callbacks it needs and
 * inherit empty bodies for the rest. The *DataReceived methods deliver retrieved records together
 * with a transaction id, a retrieval time and a freshness flag. The *Completed methods deliver a
 * single string, which the ClientRequestListenerI docs describe as the error message. No state is
 * kept, so nothing here depends on the order in which callbacks arrive.
 */
package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.common.app.comms_setting.ARPData;
import com.jalnovel.optical.viking.common.app.comms_setting.DHCPData;
import com.jalnovel.optical.viking.common.app.comms_setting.FTPData;
import com.jalnovel.optical.viking.common.app.comms_setting.GREData;
import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.optical.viking.common.app.comms_setting.IISISCircuitData;
import com.jalnovel.optical.viking.common.app.comms_setting.IISISRouterData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPRoutingTableData;
import com.jalnovel.optical.viking.common.app.comms_setting.IPableAIDData;
import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.app.comms_setting.LLSDCCData;
import com.jalnovel.optical.viking.common.app.comms_setting.NATConfigurationData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.common.app.comms_setting.NDPLinkData;
import com.jalnovel.optical.viking.common.app.comms_setting.ODBRData;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFCircuitData;
import com.jalnovel.optical.viking.common.app.comms_setting.OSPFRouterData;
import com.jalnovel.optical.viking.common.app.comms_setting.PPPData;
import com.jalnovel.optical.viking.common.app.comms_setting.RoutingTableData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.app.comms_setting.SLDDListData;
import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.common.app.comms_setting.SerialData;
import com.jalnovel.optical.viking.common.app.comms_setting.TelnetData;
import com.jalnovel.optical.viking.common.app.comms_setting.ULSDCCData;

public class ClientEventsListenetAdapter 
    implements ClientRequestListenerI, ClientNotificationListenerI {



    /**
     * Each data callback here discards its transaction id, its records, its retrieval time and its
     * freshness flag. This class stores nothing, so a subclass that needs the records must use
     * them inside its override.
     */
    @Override
    public void llsdccDataReceived(int aTxId, LLSDCCData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }


    @Override
    public void iisisCircuitDataReceived(int aTxId, IISISCircuitData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    
    
    /**
     * ARP records arrive as one object rather than an array. The same single-object form is used
     * by the FTP, IISIS router, IPableAID, OSPF router, Telnet, SSH, HTTPS, NAT configuration, NDP
     * and SLDD callbacks; the rest receive arrays.
     */
    @Override
    public void arpDataReceived(int aTxId, ARPData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void dhcpDataReceived(int aTxId, DHCPData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void ftpDataReceived(int aTxId, FTPData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    public void greDataReceived(int aTxId, GREData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    public void iisisRouterDataReceived(int aTxId, IISISRouterData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    @Override
    public void ipableAIDDataReceived(int aTxId, IPableAIDData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void ipDataReceived(int aTxId, IPData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    public void ipRoutingTableDataReceived(int aTxId, IPRoutingTableData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }


    /**
     * The LAN data callback and the add, edit and delete LAN completions take an extra isWSCData
     * flag, which the adapter ignores. An override must repeat this parameter in its signature;
     * leaving it out declares a separate overload instead of overriding this method.
     */
    @Override
    public void lanDataReceived(int aTxId, LANData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh, 
            boolean isWSCData) {
        
    }

    @Override
    public void ospfCircuitDataReceived(int aTxId, OSPFCircuitData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    
    public void ospfRouterDataReceived(int aTxId, OSPFRouterData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void pppDataReceived(int aTxId, PPPData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void routingTableDataReceived(int aTxId, RoutingTableData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void serialDataReceived(int aTxId, SerialData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void telnetDataReceived(int aTxId, TelnetData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void sshDataReceived(int aTxId, SSHData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void httpsDataReceived(int aTxId, HTTPSData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void natConfigurationDataReceived(int aTxId, NATConfigurationData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }

    @Override
    public void ulsdccDataReceived(int aTxId, ULSDCCData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }


    @Override
    public void odbrDataReceived(int aTxId, ODBRData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }


    @Override
    public void ndpLinkDataReceived(int aTxId, NDPLinkData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {
        
    }
    
    @Override
    public void ndpDataReceived(int aTxId, NDPData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {

    }
    
    @Override
    public void slddListDataReceived(int aTxId, SLDDListData[] aData, java.util.Date aRetrieveTime, boolean aDataFresh) {

    }
    
    @Override
    public void slddDataReceived(int aTxId, SLDDData aData, java.util.Date aRetrieveTime, boolean aDataFresh) {

    }


    /**
     * Completion callbacks take only the outcome string, which the interface documents as the
     * error message of a failed get, add, edit or delete. The adapter drops it, so a failure goes
     * unreported unless a subclass overrides the matching method.
     */
    @Override
    public void getIISISCircuitCompleted(String aErrorStr) {
        
    }


    @Override
    public void getLLSDCCCompleted(String aErrorStr) {
        
    }

    @Override
    public void addIISISCircuitCompleted(String aErrorStr) {
        
    }


    @Override
    public void addLLSDCCCompleted(String aErrorStr) {
        
    }


    @Override
    public void deleteIISISCircuitCompleted(String aErrorStr) {
        
    }


    @Override
    public void deleteLLSDCCCompleted(String aErrorStr) {
        
    }

    @Override
    public void addARPCompleted(String aErrorStr) {
        
    }
    public void addGRECompleted(String aErrorStr) {
        
    }
    public void addIISISRouterCompleted(String aErrorStr) {
        
    }


    @Override
    public void addIPCompleted(String aErrorStr) {
        
    }
    public void addIPRoutingTableCompleted(String aErrorStr) {
        
    }


    @Override
    public void addLANCompleted(String aErrorStr, boolean isWSCData) {
        
    }


    @Override
    public void addOSPFCircuitCompleted(String aErrorStr) {
        
    }
    public void addOSPFRouterCompleted(String aErrorStr) {
        
    }


    @Override
    public void addULSDCCCompleted(String aErrorStr) {
        
    }    


    @Override
    public void editARPCompleted(String aErrorStr) {
        
    }


    @Override
    public void editDHCPCompleted(String aErrorStr) {
        
    }

    @Override
    public void editFTPCompleted(String aErrorStr) {
        
    }
    

    @Override
    public void editIPCompleted(String aErrorStr) {
    }

    public void editIPRoutingTableCompleted(String aErrorStr) {
        
    }
    @Override
    public void editLANCompleted(String aErrorStr, boolean isWSCData) {
        
    }
    public void editLLSDCCCompleted(String aErrorStr) {
        
    }
    public void editOSPFRouterCompleted(String aErrorStr) {
        
    }
    @Override
    public void editPPPCompleted(String aErrorStr) {
    }


    @Override
    public void editSerialCompleted(String aErrorStr) {
        
    }


    /**
     * The Telnet and SSH edit completions each receive a boolean next to the error string:
     * callSSHAfterTelenet here, and callTelnetAfterSSH in editSSHCompleted. The adapter ignores
     * both flags, so whatever they control can only happen in an override.
     */
    @Override
    public void editTelnetCompleted(String aErrorStr, boolean callSSHAfterTelenet) {
    }

    
    

    @Override
    public void editSSHCompleted(String aErrorStr, boolean callTelnetAfterSSH) {
    }


    @Override
    public void editHTTPSCompleted(String aErrorStr) {
        
    }


    @Override
    public void editNATConfigurationCompleted(String aErrorStr) {
        
    }


    @Override
    public void editULSDCCCompleted(String aErrorStr) {
        
    }
    public void editODBRCompleted(String aErrorStr) {
        
    }

    @Override
    public void editOSPFCircuitCompleted(String aErrorStr) {
        
    }


    @Override
    public void editNDPCompleted(String aErrorStr) {

    }


    @Override
    public void deleteARPCompleted(String aErrorStr) {
        
    }
    public void deleteGRECompleted(String aErrorStr) {
        
    }
    public void deleteIISISRouterCompleted(String aErrorStr) {
        
    }


    @Override
    public void deleteIPCompleted(String aErrorStr) {
        
    }

    public void deleteIPRoutingTableCompleted(String aErrorStr) {
        
    }

    @Override
    public void deleteLANCompleted(String aErrorStr, boolean isWSCData) {
        
    }


    @Override
    public void deleteOSPFCircuitCompleted(String aErrorStr) {
        
    }
    public void deleteOSPFRouterCompleted(String aErrorStr) {
        
    }


    @Override
    public void deleteULSDCCCompleted(String aErrorStr) {
        
    }

    @Override
    public void deleteNDPLinkCompleted(String aErrorStr) {
    }

    @Override
    public void getARPCompleted(String aErrorStr) {
        
    }


    @Override
    public void getDHCPCompleted(String aErrorStr) {
        
    }


    @Override
    public void getFTPCompleted(String aErrorStr) {
        
    }
    
    public void getGRECompleted(String aErrorStr) {
        
    }
    public void getIISISRouterCompleted(String aErrorStr) {
        
    }


    @Override
    public void getIPableAIDCompleted(String aErrorStr) {
        
    }


    @Override
    public void getIPCompleted(String aErrorStr) {
        
    }
    
    public void getIPRoutingTableCompleted(String aErrorStr) {
        
    }


    @Override
    public void getLANCompleted(String aErrorStr) {
        
    }


    @Override
    public void getOSPFCircuitCompleted(String aErrorStr) {
        
    }
    public void getOSPFRouterCompleted(String aErrorStr) {
        
    }


    @Override
    public void getPPPCompleted(String aErrorStr) {

    }


    @Override
    public void getRoutingTableCompleted(String aErrorStr) {
        
    }


    @Override
    public void getSerialCompleted(String aErrorStr) {
        
    }


    @Override
    public void getTelnetCompleted(String aErrorStr) {
        
    }


    @Override
    public void getSSHCompleted(String aErrorStr) {
        
    }


    @Override
    public void getHTTPSCompleted(String aErrorStr) {
        
    }


    @Override
    public void getNATConfigurationCompleted(String aErrorStr) {
        
    }


    @Override
    public void getULSDCCCompleted(String aErrorStr) {
        
    }


    /**
     * This completion, getReversePortNATCompleted and getGneCompleted have no matching
     * *DataReceived method in this class; only the outcome string reaches the listener.
     */
    @Override
    public void getIPNATCompleted(String aErrorStr) {
        
    }


    @Override
    public void getReversePortNATCompleted(String aErrorStr) {
        
    }


    @Override
    public void getGneCompleted(String aErrorStr) {
        
    }
    public void getODBRCompleted(String aErrorStr) {
        
    }
    @Override
    public void getNDPCompleted(String aErrorStr) {
    }
    /**
     * NDP link records arrive as an array through ndpLinkDataReceived, whereas NDP data arrive as
     * a single object. Deleting an NDP link reports through deleteNDPLinkCompleted.
     */
    @Override
    public void getNDPLinkCompleted(String aErrorStr) {
    	
    }
    
    @Override
    public void editSLDDCompleted(String aErrorStr) {
    	
    }
    
    @Override
    public void deleteSLDDListCompleted(String aErrorStr) {
    	
    }
    
    @Override
    public void getSLDDCompleted(String aErrorStr) {
    	
    }
    
    /**
     * SLDD list records arrive as an SLDDListData array through slddListDataReceived.
     * getSLDDCompleted pairs instead with the single-object slddDataReceived, and list deletion
     * reports through deleteSLDDListCompleted.
     */
    @Override
    public void getSLDDListCompleted(String aErrorStr) {
    	
    }


}
