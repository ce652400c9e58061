package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugranges;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sellara.sm.viking.sm_optnet_data_model.equipment.plugranges package.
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
	 * com.sellara.sm.viking.sm_optnet_data_model.equipment.plugranges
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
		// This package has its own Pec class, separate from the Pec classes of the equipment and
		// slottingrules packages.
		return new Pec();
	}

	/**
	 * Create an instance of {@link PlugRanges }
	 * 
	 */
	public PlugRanges createPlugRanges()
	{
		return new PlugRanges();
	}

}
