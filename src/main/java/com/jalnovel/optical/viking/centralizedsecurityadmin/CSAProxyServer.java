package com.jalnovel.optical.viking.centralizedsecurityadmin;

/**
 * Defines a Radius proxy server
 * 
 */
class CSAProxyServer implements CSAResourceAdapter {

    // Proxy server information:
    private String status = null;
    /**
     * Counters are kept as the strings received and are never parsed.
     */
    private String receivedPackets = null;
    private String sentPackets = null;
    private String duplicatePackets = null;
    private String badsizedPackets = null;
    private String invalidPackets = null;
    private String radiusServerName = null;
    private String genSecret;

    CSAProxyServer() {
    }

    /**
     * Defines the Radius proxy server.
     * 
     * @param genSec
     *            generate secret attribute
     * @param stat
     *            status
     * @param receivedPkts
     *            received packets attribute
     * @param sentPkts
     *            sent packets attribute
     * @param duplicatePkts
     *            duplicate packets attribute
     * @param badsizedPkts
     *            badsized packets attribute
     * @param invalidPkts
     *            invalid packets attribute
     * @param radiusServer
     *            the proxy server name
     */
    CSAProxyServer(String genSec, String stat, String receivedPkts, String sentPkts,
            String duplicatePkts, String badsizedPkts, String invalidPkts, String radiusServer) {
        genSecret = genSec;
        status = stat;
        receivedPackets = receivedPkts;
        sentPackets = sentPkts;
        duplicatePackets = duplicatePkts;
        badsizedPackets = badsizedPkts;
        invalidPackets = invalidPkts;
        radiusServerName = radiusServer;
    }

    /**
     * Constructor to define a Radius proxy server. Use to copy an instance of a Radius proxy
     * server model into another one
     * 
     * @param server
     *            proxy server definition
     */
    CSAProxyServer(CSAProxyServer server) {
        // The copy goes through the getters, so null fields in the source become empty strings in
        // the copy.
        this(server.getGenSecret(), server.getStatus(), server.getReceivedPackets(),
                server.getSentPackets(), server.getDuplicatePackets(), server.getBadsizedPackets(),
                server.getInvalidPackets(), server.getServerName());
    }

    /**
     * Returns the number of received packets by the proxy server
     * 
     * @return the number of received packets
     */
    String getReceivedPackets() {
        // Every getter in this class maps a null field to the empty string, so table cells never
        // show null text for a proxy server.
        if (receivedPackets != null) {
            return receivedPackets;
        }
        else {
            return "";
        }
    }

    /**
     * Returns the number of sent packets by the proxy server
     * 
     * @return the number of sent packets
     */
    String getSentPackets() {
        if (sentPackets != null) {
            return sentPackets;
        }
        else {
            return "";
        }
    }

    /**
     * Returns the status of the proxy server
     * 
     * @return the status
     */
    String getStatus() {
        if (status != null) {
            return status;
        }
        else {
            return "";
        }
    }

    /**
     * Returns the number of duplicate packets by the proxy server
     * 
     * @return the number of duplicate packets
     */
    String getDuplicatePackets() {
        if (duplicatePackets != null) {
            return duplicatePackets;
        }
        else {
            return "";
        }
    }

    /**
     * Returns the number of badsized packets by the proxy server
     * 
     * @return the number of badsized packets
     */
    String getBadsizedPackets() {
        if (badsizedPackets != null) {
            return badsizedPackets;
        }
        else {
            return "";
        }
    }

    /**
     * Returns the number of invalid packets by the proxy server
     * 
     * @return the number of invalid packets
     */
    String getInvalidPackets() {
        if (invalidPackets != null) {
            return invalidPackets;
        }
        else {
            return "";
        }
    }

    /**
     * Returns if a generated secret password is used to authenticate with the radius server
     * 
     * @return generate secret
     */
    String getGenSecret() {
        // Returns the raw flag. The table models turn YES into display text and show the
        // not-supported marker for the accounting proxy.
        if (genSecret != null) {
            return genSecret;
        }
        else {
            return "";
        }
    }

    /**
     * Sets the received packets
     * 
     * @param rcvdPkts
     *            the new received packets
     */
    void setReceivedPackets(String rcvdPkts) {
        receivedPackets = rcvdPkts;
    }

    /**
     * Sets the sent packets
     * 
     * @param sntPkts
     *            the new sent packets
     */
    void setSentPackets(String sntPkts) {
        sentPackets = sntPkts;
    }

    /**
     * Sets the badsized packets
     * 
     * @param bdPkts
     *            the new badsized packets
     */
    void setBadsizedPackets(String bdPkts) {
        badsizedPackets = bdPkts;
    }

    /**
     * Sets the invalid packets
     * 
     * @param invldPkts
     *            the new invalid packets
     */
    void setInvalidPackets(String invldPkts) {
        invalidPackets = invldPkts;
    }

    /**
     * Sets the duplicate packets
     * 
     * @param dupPkts
     *            the new duplicate packets
     */
    void setDuplicatePackets(String dupPkts) {
        duplicatePackets = dupPkts;
    }

    /**
     * Returns the proxy server name
     * 
     * @return the proxy server name
     */
    String getServerName() {
        if (radiusServerName != null) {
            return radiusServerName;
        }
        else {
            return "";
        }
    }

    /**
     * Sets the status of the proxy server
     * 
     * @param stat
     *            the new status
     */
    void setStatus(String stat) {
        status = stat;
    }

    /**
     * Sets generate secret of the proxy server
     * 
     * @param gSec
     *            the generate secret flag
     */
    void setGenSecret(String gSec) {
        genSecret = gSec;
    }

    /**
     * Sets the proxy server name
     * 
     * @param sName
     *            the proxy server name
     */
    void setServerName(String sName) {
        radiusServerName = sName;
    }
}
