package com.sellara.sm.viking.sm_optnet_data_model.equipment;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the com.sellara.sm.viking.sm_optnet_data_model.equipment package. <p>An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

	/**
	 * The namespace URI must equal the one in the XmlElementDecl below, or the element is written
	 * and read under a different name.
	 */
	private final static QName _Label_QNAME = new QName("urn::com:sellara:sm:viking:sm_optnet_data_model:equipment", "label");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.sellara.sm.viking.sm_optnet_data_model.equipment
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link Pec }
	 * 
	 */
	public Pec createPec()
	{
		return new Pec();
	}

	/**
	 * Create an instance of {@link PecInfo }
	 * 
	 */
	public PecInfo createPecInfo()
	{
		return new PecInfo();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >} }
	 * 
	 */
	@XmlElementDecl(namespace = "urn::com:sellara:sm:viking:sm_optnet_data_model:equipment", name = "label")
	public JAXBElement<String> createLabel(String value)
	{
		// A null scope declares label as a global element, usable anywhere rather than only inside
		// one type.
		return new JAXBElement<String>(_Label_QNAME, String.class, null, value);
	}

}
