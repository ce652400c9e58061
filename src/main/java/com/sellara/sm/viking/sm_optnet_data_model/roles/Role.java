package com.sellara.sm.viking.sm_optnet_data_model.roles;

import com.sellara.sm.viking.sm_optnet_data_model.common.VariantGroupList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Details of Role
 * 
 * <p>
 * Java class for role complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="role">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn::com:sellara:sm:viking:snm_optnet_data_model:common}variant_group_list"/>
 *       &lt;/sequence>
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="directionality" type="{urn::com:sellara:sm:viking:snm_optnet_data_model:roles}dir" />
 *       &lt;attribute name="isIntersecting" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isOtsEqpt" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="isAnchor" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="non_eqpt_role" type="{urn::com:sellara:sm:viking:snm_optnet_data_model:roles}non_eqpt_role" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "role", propOrder =
{ "variantGroupList"
})
public class Role
{

	// Required by the schema but not checked here, so the getter can return null on a new or
	// partly read Role.
	@XmlElement(name = "variant_group_list", required = true)
	protected VariantGroupList variantGroupList;
	@XmlAttribute(name = "name", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String name;
	@XmlAttribute(name = "directionality")
	protected Directionality directionality;
	// Boolean fields keep "absent" apart from false, so an unset attribute is left out of the
	// marshalled XML while the getters still report false.
	@XmlAttribute(name = "isIntersecting")
	protected Boolean isIntersecting;
	@XmlAttribute(name = "isOtsEqpt")
	protected Boolean isOtsEqpt;
	@XmlAttribute(name = "isAnchor")
	protected Boolean isAnchor;
	@XmlAttribute(name = "non_eqpt_role")
	protected NonEqptRole nonEqptRole;

	/**
	 * Gets the value of the variantGroupList property.
	 * 
	 * @return possible object is {@link VariantGroupList }
	 * 
	 */
	public VariantGroupList getVariantGroupList()
	{
		return variantGroupList;
	}

	/**
	 * Sets the value of the variantGroupList property.
	 * 
	 * @param value
	 *            allowed object is {@link VariantGroupList }
	 * 
	 */
	public void setVariantGroupList(VariantGroupList value)
	{
		this.variantGroupList = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 * Gets the value of the directionality property.
	 * 
	 * @return possible object is {@link Directionality }
	 * 
	 */
	public Directionality getDirectionality()
	{
		return directionality;
	}

	/**
	 * Sets the value of the directionality property.
	 * 
	 * @param value
	 *            allowed object is {@link Directionality }
	 * 
	 */
	public void setDirectionality(Directionality value)
	{
		this.directionality = value;
	}

	/**
	 * Gets the value of the isIntersecting property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isIsIntersecting()
	{
		// An absent attribute reads as false; the wrapper field stays null, so marshalling still
		// omits it.
		if (isIntersecting == null)
		{
			return false;
		}
		else
		{
			return isIntersecting;
		}
	}

	/**
	 * Sets the value of the isIntersecting property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsIntersecting(Boolean value)
	{
		this.isIntersecting = value;
	}

	/**
	 * Gets the value of the isOtsEqpt property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isIsOtsEqpt()
	{
		// Missing isOtsEqpt is treated as false without changing the stored null.
		if (isOtsEqpt == null)
		{
			return false;
		}
		else
		{
			return isOtsEqpt;
		}
	}

	/**
	 * Sets the value of the isOtsEqpt property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsOtsEqpt(Boolean value)
	{
		this.isOtsEqpt = value;
	}

	/**
	 * Gets the value of the isAnchor property.
	 * 
	 * @return possible object is {@link Boolean }
	 * 
	 */
	public boolean isIsAnchor()
	{
		// Missing isAnchor is treated as false without changing the stored null.
		if (isAnchor == null)
		{
			return false;
		}
		else
		{
			return isAnchor;
		}
	}

	/**
	 * Sets the value of the isAnchor property.
	 * 
	 * @param value
	 *            allowed object is {@link Boolean }
	 * 
	 */
	public void setIsAnchor(Boolean value)
	{
		this.isAnchor = value;
	}

	/**
	 * Gets the value of the nonEqptRole property.
	 * 
	 * @return possible object is {@link NonEqptRole }
	 * 
	 */
	public NonEqptRole getNonEqptRole()
	{
		// A missing attribute reads as N_A, so callers never see null, but the field itself stays
		// null and is not written back out.
		if (nonEqptRole == null)
		{
			return NonEqptRole.N_A;
		}
		else
		{
			return nonEqptRole;
		}
	}

	/**
	 * Sets the value of the nonEqptRole property.
	 * 
	 * @param value
	 *            allowed object is {@link NonEqptRole }
	 * 
	 */
	public void setNonEqptRole(NonEqptRole value)
	{
		// Passing null clears the attribute; the getter then reports N_A again.
		this.nonEqptRole = value;
	}

}
