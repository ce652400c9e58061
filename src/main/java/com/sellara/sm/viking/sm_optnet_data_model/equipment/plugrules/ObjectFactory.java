package com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the
 * com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.sellara.sm.viking.sm_optnet_data_model.equipment.plugrules
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link SubSlot }
	 * 
	 */
	public SubSlot createSubSlot() {
		// Each factory method returns a fresh, empty instance. Its lists are created lazily on
		// first access.
		return new SubSlot();
	}

	/**
	 * Create an instance of {@link Plug }
	 * 
	 */
	public Plug createPlug() {
		return new Plug();
	}

	/**
	 * Create an instance of {@link Port }
	 * 
	 */
	public Port createPort() {
		return new Port();
	}

	/**
	 * Create an instance of {@link Card }
	 * 
	 */
	public Card createCard() {
		// A new card has null name and aidType, even though the schema requires both attributes.
		return new Card();
	}

	/**
	 * Create an instance of {@link PlugRules }
	 * 
	 */
	public PlugRules createPlugRules() {
		// Returns an empty root object, with the same lazy defaults as the other types.
		return new PlugRules();
	}

}
