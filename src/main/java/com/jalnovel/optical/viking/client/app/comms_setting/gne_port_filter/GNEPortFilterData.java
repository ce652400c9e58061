package com.jalnovel.optical.viking.client.app.comms_setting.gne_port_filter;

/**
 * Class that encapsulates the data that would be returned to GNEPortFilterModel, which would be displayed on Table component.
 *
 */
public class GNEPortFilterData {

    /**
     * Kept without bay ID; the model adds it only for display.
     */
    private String aid;
    private String protocol;
    /**
     * Held as text as reported by the element, with no check that it is numeric.
     */
    private String dropPort;
    private String accessColanX;
    private String accessColanA;
    
    /**
     * @param aid
     * @param protocol
     * @param dropPort
     * @param accessColanX
     * @param accessColanA
     */
    public GNEPortFilterData(final String aid, final String protocol, final String dropPort, final String accessColanX, final String accessColanA) {
        this.aid = aid;
        this.protocol = protocol;
        this.dropPort = dropPort;
        this.accessColanX = accessColanX;
        this.accessColanA = accessColanA;
    }
    
    /**
     * @return the aid
     */
    public String getAid() {
        return aid;
    }
    /**
     * @param aid the aid to set
     */
    public void setAid(final String aid) {
        this.aid = aid;
    }
    /**
     * @return the protocol
     */
    public String getProtocol() {
        return protocol;
    }
    /**
     * @param protocol the protocol to set
     */
    public void setProtocol(final String protocol) {
        this.protocol = protocol;
    }
    /**
     * @return the dropPort
     */
    public String getDropPort() {
        return dropPort;
    }
    /**
     * @param dropPort the dropPort to set
     */
    public void setDropPort(final String dropPort) {
        this.dropPort = dropPort;
    }
    /**
     * @return the accessColanX
     */
    public String getAccessColanX() {
        return accessColanX;
    }
    /**
     * @param accessColanX the accessColanX to set
     */
    public void setAccessColanX(final String accessColanX) {
        this.accessColanX = accessColanX;
    }
    /**
     * @return the accessColanA
     */
    public String getAccessColanA() {
        return accessColanA;
    }
    /**
     * @param accessColanA the accessColanA to set
     */
    public void setAccessColanA(final String accessColanA) {
        this.accessColanA = accessColanA;
    }
}
