package com.jalnovel.optical.viking.client.app.comms_setting;

/**
 * Callbacks for the outcome of add, edit, delete and get requests. Each one receives an error
 * message. Implementers must provide every method, or extend ClientEventsListenetAdapter to
 * inherit empty defaults.
 */
public interface ClientRequestListenerI {


    /**
     * Add ARP data failure.
     * @param aErrorStr The error message
     */
    public void addARPCompleted(String aErrorStr);


    /**
     * Add circuit data failure.
     * @param aErrorStr The error message
     */
    public void addIISISCircuitCompleted(String aErrorStr);


    /**
     * Add IP data failure.
     * @param aErrorStr The error message
     */
    public void addIPCompleted(String aErrorStr);


    /**
     * Add LAN data failure.
     * @param aErrorStr The error message
     */
    public void addLANCompleted(String aErrorStr, boolean isWSCData);


    /**
     * Add LLSDCC data failure.
     * @param aErrorStr The error message
     */
    public void addLLSDCCCompleted(String aErrorStr);


    /**
     * Add OSPF circuit data failure.
     * @param aErrorStr The error message
     */
    public void addOSPFCircuitCompleted(String aErrorStr);
    /**
     * Edit OSPF circuit completion. It receives the error message like the other callbacks, and
     * the adapter provides an empty default.
     */
    public void editOSPFCircuitCompleted(String aErrorStr);


    /**
     * Add ULSDCC data failure.
     * @param aErrorStr The error message
     */
    public void addULSDCCCompleted(String aErrorStr);    


    /**
     * Edit ARP data failure.
     * @param aErrorStr The error message
     */
    public void editARPCompleted(String aErrorStr);


    /**
     * Edit DHCP data failure.
     * @param aErrorStr The error message
     */
    public void editDHCPCompleted(String aErrorStr);

    /**
     * Edit FTP data failure.
     * @param aErrorStr The error message
     */
    public void editFTPCompleted(String aErrorStr);
    

    /**
     * Edit IP data failure.
     * @param aErrorStr The error message
     */
    public void editIPCompleted(String aErrorStr);


    /**
     * Edit LAN data failure.
     * @param aErrorStr The error message
     */
    public void editLANCompleted(String aErrorStr, boolean isWSCData);


    /**
     * Edit PPP data failure.
     * @param aErrorStr The error message
     */
    public void editPPPCompleted(String aErrorStr);


    /**
     * Edit serial data failure.
     * @param aErrorStr The error message
     */
    public void editSerialCompleted(String aErrorStr);


    /**
     * Edit Telnet data failure.
     * @param aErrorStr The error message
     */

    public void editTelnetCompleted(String aErrorStr, boolean callSSHAfterTelenet);

    /**
     * Edit SSH data failure.
     * @param aErrorStr The error message
     */

    public void editSSHCompleted(String aErrorStr, boolean callTelnetAfterSSH);



    /**
     * Edit HTTPS data failure.
     * @param aErrorStr The error message
     */
    public void editHTTPSCompleted(String aErrorStr);


    /**
     * Edit NAT Configuration data failure.
     * @param aErrorStr The error message
     */
    public void editNATConfigurationCompleted(String aErrorStr);


    /**
     * Edit ULSDCC data failure.
     * @param aErrorStr The error message
     */
    public void editULSDCCCompleted(String aErrorStr);
    

    /**
     * Edit NDP data failure.
     * @param aErrorStr the error message
     */
    public void editNDPCompleted(String aErrorStr);
    
    /**
     * Edit SLDD data failure.
     * @param aErrorStr The error message
     */
    public void editSLDDCompleted(String aErrorStr);


    /**
     * Delete ARP data failure.
     * @param aErrorStr The error message
     */
    public void deleteARPCompleted(String aErrorStr);


    /**
     * Delete IISIS circuit data failure.
     * @param aErrorStr The error message
     */
    public void deleteIISISCircuitCompleted(String aErrorStr);


    /**
     * Delete IP data failure.
     * @param aErrorStr The error message
     */
    public void deleteIPCompleted(String aErrorStr);


    /**
     * Delete LAN data failure.
     * @param aErrorStr The error message
     */
    public void deleteLANCompleted(String aErrorStr, boolean isWSCData);


    /**
     * Delete LLSDCC data failure.
     * @param aErrorStr The error message
     */
    public void deleteLLSDCCCompleted(String aErrorStr);

    /**
     * delete NDP Link data failure.
     * @param aErrorStr The error message
     */
    public void deleteNDPLinkCompleted(String aErrorStr);
    
    /**
     * delete SLDD List data failure.
     * @param aErrorStr The error message
     */
    public void deleteSLDDListCompleted(String aErrorStr);
    

    /**
     * Delete OSPF circuit data failure.
     * @param aErrorStr The error message
     */
    public void deleteOSPFCircuitCompleted(String aErrorStr);


    /**
     * Delete ULSDCC data failure.
     * @param aErrorStr The error message
     */
    public void deleteULSDCCCompleted(String aErrorStr);


    /**
     * Get ARP data failure.
     * @param aErrorStr The error message
     */
    public void getARPCompleted(String aErrorStr);


    /**
     * Get DHCP data failure.
     * @param aErrorStr The error message
     */
    public void getDHCPCompleted(String aErrorStr);


    /**
     * Get FTP data failure.
     * @param aErrorStr The error message
     */
    public void getFTPCompleted(String aErrorStr);


    /**
     * Get IISIS circuit data failure.
     * @param aErrorStr The error message
     */
    public void getIISISCircuitCompleted(String aErrorStr);


    /**
     * Get reverse port NAT data failure.
     * @param aErrorStr The error message
     */
    public void getReversePortNATCompleted(String aErrorStr);

    /**
     * Get IPNAT data failure.
     * @param aErrorStr The error message
     */
    public void getIPNATCompleted(String aErrorStr);

    /**
     * Get gne.
     * @param aErrorStr The error message
     */
    public void getGneCompleted(String aErrorStr);


    /**
     * Get IPableAID data failure.
     * @param aErrorStr The error message
     */
    public void getIPableAIDCompleted(String aErrorStr);


    /**
     * Get IP data failure.
     * @param aErrorStr The error message
     */
    public void getIPCompleted(String aErrorStr);


    /**
     * Get LAN data failure.
     * @param aErrorStr The error message
     */
    public void getLANCompleted(String aErrorStr);


    /**
     * Get ndp data failure.
     * @param aErrorStr The error message
     */
    public void getNDPCompleted(String aErrorStr);
    
    /**
     * Get ndp link data failure.
     * @param aErrorStr The error message
     */
    public void getNDPLinkCompleted(String aErrorStr);
    

    /**
     * Get SLDD data failure.
     * @param aErrorStr the error message
     */
    public void getSLDDCompleted(String aErrorStr);
    
    
    /**
     * Get SLDD List failure.
     * @param aErrorStr the error message
     */

    public void getSLDDListCompleted(String aErrorStr);


    /**
     * Get LLSDCC data failure.
     * @param aErrorStr The error message
     */
    public void getLLSDCCCompleted(String aErrorStr);


    /**
     * Get OSPF circuit data failure.
     * @param aErrorStr The error message
     */
    public void getOSPFCircuitCompleted(String aErrorStr);


    /**
     * Get PPP data failure.
     * @param aErrorStr The error message
     */
    public void getPPPCompleted(String aErrorStr);


    /**
     * Get routing table data failure.
     * @param aErrorStr The error message
     */
    public void getRoutingTableCompleted(String aErrorStr);


    /**
     * Get serial data failure.
     * @param aErrorStr The error message
     */
    public void getSerialCompleted(String aErrorStr);


    /**
     * Get Telnet data failure.
     * @param aErrorStr The error message
     */
    public void getTelnetCompleted(String aErrorStr);

    /**
     * Get SSH data failure.
     * @param aErrorStr The error message
     */
    public void getSSHCompleted(String aErrorStr);


    /**
     * Get HTTPS data failure.
     * @param aErrorStr The error message
     */
    public void getHTTPSCompleted(String aErrorStr);


    /**
     * Get NAT Configuration data failure.
     * @param aErrorStr The error message
     */
    public void getNATConfigurationCompleted(String aErrorStr);


    /**
     * Get ULSDCC data failure.
     * @param aErrorStr The error message
     */
    public void getULSDCCCompleted(String aErrorStr);

}
