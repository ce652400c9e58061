package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

import com.jalnovel.common.tl1.translator.sonet_sdh.util.TranslatorI;

/**
 * The classes implement this tag to identify itself as
 * translation element in the translation framework.
 * getReference() method is to retrieve the corresponding
 * sonet or sdh translation element.
 */

public interface TranslationElementI extends TranslatorI {

	/**
	 * Returns the translation pair for this translation element.
	 */	
	TranslationElementI getReference();

	/**
	 * Returnes the TL1 type Constant for this element.
	 */	
	TL1TypeConstant getTl1Type();
	
	/**
	 * Sets the TL1 type of this element
	 * @param newTl1Type
	 */	
	void setTl1Type(TL1TypeConstant newTl1Type);
	
		/**
		 * Returns the list of attributes for this element.
		 * @return The attributes
		 */	
	AttributeList getAttributeList();

	/**
	 * Sets the cross reference to the proper TranslationDescription of the opposite
	 * type (sonet / sdh)
	 * @param pair The translation element of the opposite type to set the cross reference to.
	 */		
	void setCrossReferenceToTranslationPair(TranslationElementI pair);
	
}
