package com.sellara.sm.viking.sm_optnet_data_model.configs;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sellara.sm.viking.sm_optnet_data_model.configs package.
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
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.sellara.sm.viking.sm_optnet_data_model.configs
	 * 
	 */
	public ObjectFactory()
	{
	}

	/**
	 * Create an instance of {@link Configs }
	 * 
	 */
	public Configs createConfigs()
	{
		// Each factory method only returns a new empty instance; JAXB uses this registry to find
		// the classes of this package.
		return new Configs();
	}

	/**
	 * Create an instance of {@link ConfigGroup }
	 * 
	 */
	public ConfigGroup createConfigGroup()
	{
		return new ConfigGroup();
	}

	/**
	 * Create an instance of {@link ConfigSpec }
	 * 
	 */
	public ConfigSpec createConfigSpec()
	{
		// No fields are set here, so required schema content must be filled in by the caller
		// before marshalling.
		return new ConfigSpec();
	}

	/**
	 * Create an instance of {@link ShelfTypes }
	 * 
	 */
	public ShelfTypes createShelfTypes()
	{
		return new ShelfTypes();
	}

	/**
	 * Create an instance of {@link RoleAdjacency }
	 * 
	 */
	public RoleAdjacency createRoleAdjacency()
	{
		return new RoleAdjacency();
	}

	/**
	 * Create an instance of {@link Adjacencies }
	 * 
	 */
	public Adjacencies createAdjacencies()
	{
		return new Adjacencies();
	}

	/**
	 * Create an instance of {@link ShelfType }
	 * 
	 */
	public ShelfType createShelfType()
	{
		return new ShelfType();
	}

}
