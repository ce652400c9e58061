package com.jalnovel.optical.viking.centralizedsecurityadmin;

/**
 * Defines a Radius server
 * 
 */
class CSAServer {

    /**
     * The field names are swapped: serverName holds the authentication or accounting type, and
     * serverType holds the primary or secondary label. getServerName and getServerTypeName cross
     * over to match.
     */
    private String serverName; 	 // Authentication or Accounting Server
    private String serverType;	 // Primary: pid1 or Secondary: pid2
    private String ipAddress;
    private String timeOut;
    private String status;
    private String port;
    private String genSecret;	 // If a generated secret password is used to authenticate with the radius server

    CSAServer() {
    }

    /**
     * Defines the Radius server
     * 
     * @param sType
     *            the server label (primary or secondary)
     * @param ipAdd
     *            the IP address of the server
     * @param prt
     *            the port of the server
     * @param tOut
     *            the time out
     * @param stat
     *            the status
     * @param sName
     *            the type of server (authentication or accounting)
     * @param genSec
     *            generate secret attribute
     */
    CSAServer(String genSec, String sType, String ipAdd, String prt, String tOut, String stat,
            String sName) {
        genSecret = genSec;
        serverType = sType;
        ipAddress = ipAdd;
        timeOut = tOut;
        status = stat;
        port = prt;
        serverName = sName;
    }

    /**
     * Constructor to define a Radius server model. Use to copy an instance of a Radius server model
     * into another
     * 
     * @param server
     *            Radius server definition
     */
    CSAServer(CSAServer server) {
        // Arguments are passed in constructor order: label, IP, port, timeout, status, then the
        // type, so the swapped fields are preserved in the copy.
        this(server.getGenSecret(), server.getServerName(), server.getIpAddress(), server.getPort(),
                server.getTimeOut(), server.getStatus(), server.getServerTypeName());
    }

    /**
     * Returns the IP address
     * 
     * @return the IP address
     */
    String getIpAddress() {
        return ipAddress;
    }

    /**
     * Returns the port
     * 
     * @return the port
     */
    String getPort() {
        return port;
    }

    /**
     * Returns the status
     * 
     * @return the status
     */
    String getStatus() {
        return status;
    }

    /**
     * Returns the time out
     * 
     * @return the time out
     */
    String getTimeOut() {
        return timeOut;
    }

    /**
     * Returns if a generated secret password is used to authenticate with the radius server
     * 
     * @return generate secret
     */
    String getGenSecret() {
        // Unlike CSAProxyServer, the getters here can return null.
        return genSecret;
    }

    /**
     * Sets the IP address of the Radius server
     * 
     * @param ipAdr
     *            the new IP address
     */
    void setIpAddress(String ipAdr) {
        ipAddress = ipAdr;
    }

    /**
     * Sets the port of the Radius server
     * 
     * @param prt
     *            the new port
     */
    void setPort(String prt) {
        port = prt;
    }

    /**
     * Sets the status of the Radius server
     * 
     * @param stat
     *            the new status
     */
    void setStatus(String stat) {
        status = stat;
    }

    /**
     * Sets the time out of the Radius server
     * 
     * @param tOut
     *            the new time out
     */
    void setTimeOut(String tOut) {
        timeOut = tOut;
    }

    /**
     * Sets generate secret of the Radius server
     * 
     * @param gSec
     *            the generate secret flag
     */
    void setGenSecret(String gSec) {
        genSecret = gSec;
    }

    /**
     * Returns a Server label (primary and secondary)
     * 
     * @return a Server label (primary and secondary)
     */
    String getServerName() {
        return serverType;
    }

    /**
     * Defines a Server label (primary and secondary)
     * 
     * @param sType
     *            the type of server, that is, primary or secondary
     */
    void setServerName(String sType) {
        serverType = sType;
    }

    /**
     * Returns the type of the Radius server (authentication or accounting)
     * 
     * @return the type of the Radius server
     */
    String getServerTypeName() {
        return serverName;
    }

    /**
     * Sets the type of the Radius server (authentication or accounting)
     * 
     * @param sName
     *            the type of the Radius server
     */
    void setServerTypeName(String sName) {
        serverName = sName;
    }
}
