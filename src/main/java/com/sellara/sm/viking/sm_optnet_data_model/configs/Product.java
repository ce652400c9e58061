package com.sellara.sm.viking.sm_optnet_data_model.configs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * types allowed in configuration model
 * 
 * <p>
 * Java class for product.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="product">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="OME"/>
 *     &lt;enumeration value="CPL"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "product")
@XmlEnum
public enum Product {

	/**
	 * The constant names are the XML literals themselves, so renaming a constant changes the
	 * accepted and written value.
	 */
	OME, CPL, HD;

	public String value()
	{
		return name();
	}

	/**
	 * Delegates to Enum.valueOf, so matching is case-sensitive, an unknown value throws
	 * IllegalArgumentException and null throws NullPointerException, unlike NonEqptRole.fromValue.
	 */
	public static Product fromValue(String v)
	{
		return valueOf(v);
	}

}
