package com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * aid_type group
 * 
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn::com:sellara:sm:viking:sm_optnet_data_model:equipment}pec" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder =
{ "pec"
})
@XmlRootElement(name = "aidType")
public class AidType
{

	// The schema requires at least one pec, but nothing here enforces it; an empty list marshals
	// as no pec elements.
	@XmlElement(required = true)
	protected List<Pec> pec;
	@XmlAttribute(name = "name", required = true)
	protected String name;
	@XmlAttribute(name = "isEqptTypeSunset")
	protected Boolean isEqptTypeSunset;

	/**
	 * Gets the value of the pec property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the pec property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPec().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Pec }
	 * 
	 * @return the value of the pec property
	 */
	public List<Pec> getPec()
	{
		// The list is created on first access, so callers never get null and add to it directly;
		// there is no setter, so this list is the only way to change the content.
		if (pec == null)
		{
			pec = new ArrayList<Pec>();
		}
		return pec;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return the value of the name property
	 */
	public String getName()
	{
		// May be null until set or unmarshalled, even though the schema marks the attribute as
		// required.
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * @return whether the equipment type is no longer offered
	 */
	public boolean isIsEqptTypeSunset()
	{
		return (isEqptTypeSunset != null) && isEqptTypeSunset;
	}

}
