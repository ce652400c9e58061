package com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * Must use the same namespace as the XmlElementDecl on createSlot, otherwise slot elements do
	 * not bind.
	 */
	private final static QName _Slot_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:equipment:slottingrules", "slot");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.sellara.sm.viking.sm_optnet_data_model.equipment.slottingrules
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link SlottingRules }
	 * 
	 */
	public SlottingRules createSlottingRules()
	{
		return new SlottingRules();
	}

	/**
	 * Create an instance of {@link Backplane }
	 * 
	 */
	public Backplane createBackplane()
	{
		return new Backplane();
	}

	/**
	 * Create an instance of {@link AidType }
	 * 
	 */
	public AidType createAidType()
	{
		return new AidType();
	}

	/**
	 * Create an instance of {@link Pec }
	 * 
	 */
	public Pec createPec()
	{
		// This Pec belongs to the slottingrules package and is the element type held in AidType
		// lists.
		return new Pec();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
	 * {@code }
	 * 
	 */
	@XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:equipment:slottingrules", name = "slot")
	public JAXBElement<String> createSlot(String value)
	{
		// A null scope makes slot a global element; the value is wrapped as given, so null content
		// yields an empty element.
		return new JAXBElement<String>(_Slot_QNAME, String.class, null, value);
	}

}
