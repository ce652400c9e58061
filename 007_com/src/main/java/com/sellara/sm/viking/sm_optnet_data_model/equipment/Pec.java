package com.sellara.sm.viking.sm_optnet_data_model.equipment;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * (Product Equipment Codes) - Describes a PEC, which equates a "Product" 
 * to a piece of equipment such as 40-400-P and H40-400-P.
 *  
 * 
 * <p>Java class for pec complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="pec">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}label" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="aidType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="shortName" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="cType" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="isPlug" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="plugRate" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="cardWidth" type="{http://www.w3.org/2001/XMLSchema}integer" />
 *       &lt;attribute name="smType" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="supported" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="deprecated" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 * 
 * */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "label"
})
@XmlRootElement(name = "pec")
public class Pec {

	// The schema requires at least one label. The getter creates the list lazily when it is
	// absent.
	@XmlElement(required = true)
	protected List<String> label;

    /**
     * This is the product name for a pec.  EX 40-100-B
     * 
     */
	@XmlAttribute(name = "name", required = true)
	protected String name;

	/**
     * This is the label of the AID for a pec.
     * 
     */
	@XmlAttribute(name = "aidType", required = true)
	protected String aidType;

    /**
     * This is the text associated with EQPT:shortName
     * 
     */
	@XmlAttribute(name = "shortName", required = true)
	protected String shortName;

    /**
     * This is the AlApdDb:Lru.cType value that matches the TL1 value
     * 
     */
	@XmlAttribute(name = "cType", required = true)
	protected String cType;

    /**
     * This indicates whether or not its meant to be plugged in a slot.
     * 
     */
	@XmlAttribute(name = "isPlug", required = true)
	protected boolean isPlug;

    /**
     * This is the plug rate in a pec if its a plugin.
     * 
     */
	@XmlAttribute(name = "plugRate")
	protected String plugRate;

    /**
     * This is the value of the Shelf card width (or visible size in chassis) 
     * 
     */
	@XmlAttribute(name = "cardWidth")
	protected BigInteger cardWidth;

    /**
     * This is the SmLru:type value for a pec.  
     * 
     */
	@XmlAttribute(name = "smType")
	protected String smType;

    /**
     * This indicates whether or not its supported.
     * 
     */
	@XmlAttribute(name = "supported")
	protected Boolean supported;

    /**
     * This indicates whether or not its deprecated.
     * 
     */
	@XmlAttribute(name = "deprecated")
	protected Boolean deprecated;


	/**
	 * Gets the value of the label property.
	 * 
	 */
	public List<String> getLabel() {
		// Never returns null. The live list is returned, so callers change it in place rather than
		// through a setter.
		if (label == null) {
			label = new ArrayList<String>();
		}
		return this.label;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the aidType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getAidType() {
		return aidType;
	}

	/**
	 * Sets the value of the aidType property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setAidType(String value) {
		this.aidType = value;
	}

	/**
	 * Gets the value of the shortName property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getShortName() {
		return shortName;
	}

	/**
	 * Sets the value of the shortName property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setShortName(String value) {
		this.shortName = value;
	}

	/**
	 * Gets the value of the cType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCType() {
		return cType;
	}

	/**
	 * Sets the value of the cType property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCType(String value) {
		this.cType = value;
	}

	/**
	 * Gets the value of the isPlug property.
	 * 
	 */
	public boolean isIsPlug() {
		// isPlug is required and primitive, so it reads false when not set.
		return isPlug;
	}

	/**
	 * Sets the value of the isPlug property.
	 * 
	 */
	public void setIsPlug(boolean value) {
		this.isPlug = value;
	}

	/**
	 * Gets the value of the plugRate property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPlugRate() {
		return plugRate;
	}

	/**
	 * Sets the value of the plugRate property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPlugRate(String value) {
		this.plugRate = value;
	}

	/**
	 * Gets the value of the cardWidth property.
	 * 
	 * @return possible object is {@link BigInteger }
	 * 
	 */
	public BigInteger getCardWidth() {
		// Optional attribute, so this may be null.
		return cardWidth;
	}

	/**
	 * Sets the value of the cardWidth property.
	 * 
	 * @param value allowed object is {@link BigInteger }
	 * 
	 */
	public void setCardWidth(BigInteger value) {
		this.cardWidth = value;
	}

	/**
	 * Gets the value of the smType property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSmType() {
		return smType;
	}

	/**
	 * Sets the value of the smType property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setSmType(String value) {
		this.smType = value;
	}

	/**
	 * Gets the value of the supported property.
	 * 
	 */
	public Boolean isSupported() {
		// Optional attribute, so this may be null. Unboxing it into a boolean would throw
		// NullPointerException.
		return supported;
	}

	/**
	 * Sets the value of the supported property.
	 * 
	 */
	public void setSupported(Boolean value) {
		this.supported = value;
	}

	/**
	 * Gets the value of the deprecated property.
	 * 
	 */
	public Boolean isDeprecated() {
		// Optional attribute, so this may be null, the same as supported.
		return deprecated;
	}

	/**
	 * Sets the value of the deprecated property.
	 * 
	 */
	public void setDeprecated(Boolean value) {
		this.deprecated = value;
	}
}
