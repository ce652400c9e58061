package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * 
 
 *  &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{}subSlot" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{}port" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="aidType" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="fullEditSupported" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *       &lt;attribute name="plugAinsSupported" type="{http://www.w3.org/2001/XMLSchema}boolean" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "subSlot", "port" })
@XmlRootElement(name = "card")
public class Card {

	// Marshalled as repeated <subSlot> child elements, before any <port> elements, per propOrder.
	// Null until first read through getSubSlot() or filled by unmarshalling.
	protected List<SubSlot> subSlot;
	// Marshalled as repeated <port> child elements after all <subSlot> elements. Null until first
	// read through getPort() or filled by unmarshalling.
	protected List<Port> port;
	// Required by the schema, but nothing here stops it being null when the object is built in
	// code.
	@XmlAttribute(name = "name", required = true)
	protected String name;
	@XmlAttribute(name = "aidType", required = true)
	protected String aidType;
	// Optional attribute. Boxed so that "absent" (null) stays distinct from an explicit false, and
	// it is omitted on output when null.
	@XmlAttribute(name = "fullEditSupported")
	protected Boolean fullEditSupported;
	// Optional attribute. Null means the attribute was absent, which is not the same as false.
	@XmlAttribute(name = "plugAinsSupported")
	protected Boolean plugAinsSupported;

	/**
	 * Gets the value of the subSlot property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the subSlot property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getSubSlot().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link SubSlot }
	 * 
	 * 
	 */
	public List<SubSlot> getSubSlot() {
		// Lazy creation means callers never get null. An empty card still marshals with no
		// <subSlot> elements.
		if (subSlot == null) {
			subSlot = new ArrayList<SubSlot>();
		}
		return this.subSlot;
	}

	/**
	 * Gets the value of the port property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the port property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPort().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Port }
	 * 
	 * 
	 */
	public List<Port> getPort() {
		// Lazy creation means callers never get null. An empty list marshals as no <port>
		// elements.
		if (port == null) {
			port = new ArrayList<Port>();
		}
		return this.port;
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
	 * @param value
	 *            allowed object is {@link String }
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
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setAidType(String value) {
		this.aidType = value;
	}

	/**
	 * Gets the value of the fullEditSupported property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isFullEditSupported() {
		// Returns null when the attribute was absent, so unboxing straight into boolean throws
		// NullPointerException.
		return fullEditSupported;
	}

	/**
	 * Sets the value of the fullEditSupported property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setFullEditSupported(Boolean value) {
		this.fullEditSupported = value;
	}

	/**
	 * Gets the value of the plugAinsSupported property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public Boolean isPlugAinsSupported() {
		// Returns null when the attribute was absent, so unboxing straight into boolean throws
		// NullPointerException.
		return plugAinsSupported;
	}

	/**
	 * Sets the value of the plugAinsSupported property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setPlugAinsSupported(Boolean value) {
		this.plugAinsSupported = value;
	}

}
