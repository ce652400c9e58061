package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

/**
 * This is the an Implementation of the TL1 Translator
 * classes
 */
public abstract class TranslationElement implements TranslationElementI{

	
	/**
	 * When true, cross-reference assignment is printed to standard output.
	 */
	protected boolean DEBUG = false;

/**
 * The translation pair for this translation element. 
 */
			
	private TranslationElementI _translationElement;

/**
 * Type of TL1 (Sonet or SDH)
 */	
 
 	private TL1TypeConstant _tl1Type;


/**
 * The Attribute List element.
 */
	private AttributeList _attributeList;
	
	
/**
 * Returns the translation pair for this translation element.
 */	
	public TranslationElementI getReference() {
		return _translationElement;
	}

/**
 * Returns the TL1 type Constant for this element.
 */	
	public TL1TypeConstant getTl1Type() {
		return _tl1Type;
	}
	
/**
 * Sets the tl1 type for this element
 * @param newTl1Type
 */
	public void setTl1Type( TL1TypeConstant newTl1Type ) {
		_tl1Type = newTl1Type ;
	}

	/**
	 * Created lazily so getAttributeList never returns null.
	 */
	public AttributeList getAttributeList(){
		if(_attributeList == null )
		{
			_attributeList = new AttributeList();
		}
		return _attributeList;
	}


/**
 * Tests to see if two translation elements are equal.
 * @param obj The object to test the equality against.
 * @return <code>true</code> if the two tranalation elements are equal or <code>false</code> otherwise.
 */	
	public boolean equals(Object obj){
		// Equality rests only on the attribute lists; hashCode is not overridden to match.
		if (obj instanceof TranslationElementI) {
			return getAttributeList().equals(((TranslationElementI)obj).getAttributeList());
		} 
		return false;
		
	}
	
	
/**
 * Sets the cross reference to the proper TranslationDescription of the opposite
 * type (sonet / sdh)
 * @param pair The translation element of the opposite type to set the cross reference to.
 */
	public void setCrossReferenceToTranslationPair(TranslationElementI pair){
		// Overwrites any earlier pair, so assigning again relinks the element.
		this._translationElement = pair;
		if(DEBUG) {
			System.out.println("TRANSLATION PAIR BEIGN ::");
			System.out.println(this._translationElement);
			System.out.println("-------------------------------------------------");
			System.out.println(pair);
			System.out.println("TRANSLATION PAIR END ::");
		}
	}
	
}
