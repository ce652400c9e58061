package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * This type defines any additional information about a photonic port, in addition
 * to the information defined retrieved from the byr_port record in the Product Data Repository.  This type is used for both
 * logical ports (on channel selector cards) and data, as well as dynamic and optical monitor ports.  Depending on the LRU,
 * some photonic ports may not have any additional information specified.
 * 
 * 
 * <p>Java class for photonic_port complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="photonic_port">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 * 
 * */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "photonic_port", propOrder = {})
public class PhotonicPort {
	
	/**
     * 
     * This value is the port access for multiplexing (i.e. 'M')
     *      represented.
     *      
     */
	protected String portMuxDir;
	
	/**
     *       The direction of the photonic port.
     *          This will only be specified for data ports.
     * 
     */
	protected String portDir;
	
	/**
     *        The wavelength of the optical data / monitored signal. 
     *          This is different from the frequency attribute in its use of nanometers.
     * 
     */
	
	protected String wavelength;

    /**
     * 
     *       The frequency of the optical data / monitored signal. This is different from the wavelength attribute in its use
     *          of gigahertz.
     * 
     */
	protected String frequency;
	
	/**
     * 
     *      The optical port type, defined from the port_type table in the database:

 0   IN
 1   OUT
 2   COM-DATA                        
 3   COM-CHOM
 4   OSC-OPTICAL-CHANNEL_MONITORING  
 5   OSC-OPTICAL_SUPERVISORY         
 6   DWDM_OPTICAL_TROUBLESHOOTING    
 7   DWDM_SPECTRAL_ANALYSIS          
 8   TRIBUTARY 

     * 
     */
	protected String portType;
	
	/**
     *     This value represents the direction of the backplane port 
     *          represented.   This parameter is only avaialble for the
     *          NEW type of photonic ports.
     * 
     */
	protected String eqptDir;
	
	/**
     *       This is the MJ name that represents the partner that is
     *          on th protect side (side B). This only applies to Data 
     *          ports not COM,monitoring or special ports. Adjacent 
     *          passthrough ports...etc.  This only applies to the 
     *          same eport odd and even  -40's
     * 
     *          MJ name is used in this case because it wont change
     *          regardless of which XP repopulates the A or B side.
     * 
     *          example:1-6-T4 side A -- 2-12-T5 side B
     * 
     *              where 1-6-T4.partner would be  2-12-C1
     * 
     * 
     */
	protected String partner;
	
	/**
     *       anchor role of the port. This only applies to data ports.  This will 
     *          be populated based on EITHER the end portl of a TML that attaches to 
     *          this port.  This should be backfilled to BOTH   TML terminations. P, B 
     *          or S.  If the end of the TML that attaches to this port is sneaked , 
     *          does NOT make this port sneaked. This will be determined based on the 
     *          protection group config.
     * 
     */
	protected String anchorRole;
	
	/**
     *       Is Higher Frequency Laser supported.  Y or N.  This 
     *          information will come from the fs_rpr table via the byr_equipt 
     *          record in the Product data repository database.
     * 
     */
	protected String hflSupported;
	
	/**
     *       indicates what type of role this port plays.  
     *          PRIM - Play the main role for connecting things.  
     *          SUB - Sub ports 
     *          UNUSED - The only place that this should occur is
     *          with "unused ports" on 40 chan selectors so far.
     * 
     * 
     */
	protected String portRole;
	
	/**
     *       monitor port associted with this con dwg -- K4 ,K5... etc format  
     * 
     */
	protected String monitorPort;
	
	/**
     *       "y" values is an optical passthrough port.  This 
     *          valure should only be set internall, and should 
     *          not be used for designer.
     * 
     */
	protected String isAdjPassthrough;

	// Plain JAXB field accessors follow. Field access is set by XmlAccessType.FIELD, so these
	// methods are not used during marshalling.
	public String getPortMuxDir() {
		return portMuxDir;
	}

	public void setPortMuxDir(String value) {
		this.portMuxDir = value;
	}

	public String getPortDir() {
		return portDir;
	}

	public void setPortDir(String value) {
		this.portDir = value;
	}

	public String getWavelength() {
		return wavelength;
	}

	public void setWavelength(String value) {
		this.wavelength = value;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String value) {
		this.frequency = value;
	}

	public String getPortType() {
		return portType;
	}

	public void setPortType(String value) {
		this.portType = value;
	}

	public String getEqptDir() {
		return eqptDir;
	}

	public void setEqptDir(String value) {
		this.eqptDir = value;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String value) {
		this.partner = value;
	}

	public String getAnchorRole() {
		return anchorRole;
	}

	public void setAnchorRole(String value) {
		this.anchorRole = value;
	}

	public String getHflSupported() {
		return hflSupported;
	}

	public void setHflSupported(String value) {
		this.hflSupported = value;
	}

	public String getPortRole() {
		return portRole;
	}

	public void setPortRole(String value) {
		this.portRole = value;
	}

	public String getMonitorPort() {
		return monitorPort;
	}

	public void setMonitorPort(String value) {
		this.monitorPort = value;
	}

	public String getIsAdjPassthrough() {
		return isAdjPassthrough;
	}

	public void setIsAdjPassthrough(String value) {
		this.isAdjPassthrough = value;
	}


}
