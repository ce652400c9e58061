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
 *         &lt;element ref="{}plug" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="subSlotNum" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="wavelength" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "plug" })
@XmlRootElement(name = "subSlot")
public class SubSlot {

	// Marshalled as repeated <plug> child elements. Null until getPlug() or unmarshalling fills
	// it.
	protected List<Plug> plug;
	@XmlAttribute(name = "name", required = true)
	protected String name;
	// Kept as a String rather than a number, so text is carried as written and no numeric parsing
	// or range check happens here.
	@XmlAttribute(name = "subSlotNum", required = true)
	protected String subSlotNum;
	// Kept as text, with no unit or numeric check at this level.
	@XmlAttribute(name = "wavelength", required = true)
	protected String wavelength;

	/**
	 * Gets the value of the plug property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the plug property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPlug().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Plug }
	 * 
	 * 
	 */
	public List<Plug> getPlug() {
		// Creates the list on first access so callers can add to it directly. An empty list
		// marshals as no <plug> elements.
		if (plug == null) {
			plug = new ArrayList<Plug>();
		}
		return this.plug;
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
	 * Gets the value of the subSlotNum property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSubSlotNum() {
		return subSlotNum;
	}

	/**
	 * Sets the value of the subSlotNum property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSubSlotNum(String value) {
		this.subSlotNum = value;
	}

	/**
	 * Gets the value of the wavelength property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getWavelength() {
		return wavelength;
	}

	/**
	 * Sets the value of the wavelength property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setWavelength(String value) {
		this.wavelength = value;
	}

}
