package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.ConstantI;

import java.util.List;

/**
 * Read-only description of one adjacency tx type. Only entries where isSupported is true are
 * returned by the catalog queries.
 */
public interface AdjacencyDescriptionI {
	
	/**
	 * Returns the {@link ConstantI Constant ADJTXTYPE }.
	 * @return the value of the adjacency tx type.
	 */
	 ConstantI getAdjTXType();
	 
	/**
	 * Returns the {@link ConstantI Constant FEC }.
	 * @return the value of the FEC type.
	 */
	 ConstantI getAdjFEC();
	 
	/**
	 * Returns the {@link ConstantI Constant lineRate }.
	 * @return the value of the LineRate.
	 */
	 ConstantI getLineRate();
	 	
	/**
	 * Returns the possible PEC codes of the ADJTXTYPE.
	 * @return the list of PEC codes.
	 */
	 List<ConstantI> getAdjPEC();
	 	
	/**
	 * Returns the possible client ports of the ADJTXTYPE.
	 * @return the value of the clientPort type.
	 */
	 List<ConstantI> getClientPort();

	
	/**
	 * Returns a flag to indicate if this adjacency tx type is supported.
	 * @return true if the adjacency tx type is supported.
	 */
	 boolean isSupported();
	 
	/**
	 * Returns POSSIBLE List Line System Type .
	 * @return the list value of the  Line System Type.
	 */
	 List<ConstantI> getLineSystemType();
	
	/**
	 * Returns Modulation class type.
	 * @return the value of the Modulation class.
	 */
	 ConstantI getModulationClass();
	
	/**
	 * Returns the {@link ConstantI Constant tx_mode }.
	 * @return the value of the tx_mode.
	 */
	 ConstantI getTxMode();
	
	/**
	 * Returns the products.
	 * @return value of the product.
	 */
	 List<ConstantI> getProduct();
	 
}
