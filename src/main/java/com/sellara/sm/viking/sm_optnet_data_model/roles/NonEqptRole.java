package com.sellara.sm.viking.sm_optnet_data_model.roles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * type for non_eqpt role definitions
 * 
 * <p>
 * Java class for non_eqpt_role.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="non_eqpt_role">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="n_a"/>
 *     &lt;enumeration value="dir_1_start"/>
 *     &lt;enumeration value="dir_1_end"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "non_eqpt_role")
@XmlEnum
public enum NonEqptRole {

	/**
	 * Duplicate of the configs enum; changes to the literals must be mirrored there so that both
	 * map the same XML values.
	 */
	@XmlEnumValue("n_a")
	N_A("n_a"), @XmlEnumValue("dir_1_start") DIR_1_START("dir_1_start"), @XmlEnumValue("dir_1_end") DIR_1_END("dir_1_end");
	private final String value;

	NonEqptRole(String v)
	{
		value = v;
	}

	public String value()
	{
		return value;
	}

	/**
	 * Exact, case-sensitive match against the schema literal; anything else, including null,
	 * throws IllegalArgumentException.
	 */
	public static NonEqptRole fromValue(String v)
	{
		for (NonEqptRole c : NonEqptRole.values())
		{
			if (c.value.equals(v))
			{
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
