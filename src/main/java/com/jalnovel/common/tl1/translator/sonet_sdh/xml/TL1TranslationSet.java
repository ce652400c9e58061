/*
 * Groups one SONET and one SDH TL1TranslationDescription as a translation pair.
 * addTL1TranslationDescription files each description into a slot by its TL1 type, and
 * assignCrossReferenceToTranslationPair then links the two so each points at its opposite. Linking
 * only happens once both slots are filled, so it must run after both descriptions are added.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

/**
 * All the sonet and sdh translation rules are grouped as TL1TranslationSet
 */
public class TL1TranslationSet {
	
public static final String XML_CLASS_TAG = "TL1TranslationSet"; 

	private TL1TranslationDescription _sonetTL1TranslationDescription;
	private TL1TranslationDescription _sdhTL1TranslationDescription;


/**
 * Adds the specified translation mapping to this.
 * @param tl1TranslationDescription translation mapping to be added
 */

	public void addTL1TranslationDescription(TL1TranslationDescription tl1TranslationDescription){
		// TL1TypeConstant.equals compares attributes, and SONET.equals(null) is false, so any
		// other type (SDH, SDH-J or an unset type) lands in the SDH slot. A second description of
		// the same type replaces the first.
		if(TL1TypeConstant.SONET.equals(tl1TranslationDescription.getTl1Type()))
		{
			setSonetTL1TranslationDescription(tl1TranslationDescription);
		}
		else
		{
			setSdhTL1TranslationDescription(tl1TranslationDescription);
		}
	}


	public TL1TranslationDescription getSdhTL1TranslationDescription() {
		return _sdhTL1TranslationDescription;
	}

	public TL1TranslationDescription getSonetTL1TranslationDescription() {
		return _sonetTL1TranslationDescription;
	}

	/**
	 * @param newSdhTL1TranslationDescription
	 */
	public void setSdhTL1TranslationDescription(TL1TranslationDescription newSdhTL1TranslationDescription) {
		_sdhTL1TranslationDescription = newSdhTL1TranslationDescription;
	}

	/**
	 * @param newSonetTL1TranslationDescription
	 */
	public void setSonetTL1TranslationDescription(TL1TranslationDescription newSonetTL1TranslationDescription) {
		_sonetTL1TranslationDescription = newSonetTL1TranslationDescription;
	}
	
	
	
/**
 * This method will set the attributes of SDH  <-> SONET
 * references next to  each other
 */	

	public void assignCrossReferenceToTranslationPair(){
		// If either slot is empty, nothing is linked and the call does nothing.
		if((_sonetTL1TranslationDescription != null) && ( _sdhTL1TranslationDescription != null )){
			// Both directions are set because each call only records the pair on the receiving
			// description and its term maps.
			_sonetTL1TranslationDescription.setCrossReferenceToTranslationPair(_sdhTL1TranslationDescription);
			_sdhTL1TranslationDescription.setCrossReferenceToTranslationPair(_sonetTL1TranslationDescription);
		}
	}
	  
	/**
	 * Prints SONET before SDH, skipping empty slots, between separator lines.
	 */
	public String toString(){
	  	StringBuffer _stringBuffer = new StringBuffer();
	  	_stringBuffer.append("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n");
		if(_sonetTL1TranslationDescription != null)
		{
			_stringBuffer.append(_sonetTL1TranslationDescription.toString());
		}
		if(_sdhTL1TranslationDescription != null)
		{
			_stringBuffer.append(_sdhTL1TranslationDescription.toString());
		}
		_stringBuffer.append("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n");
	  	return _stringBuffer.toString();
	  }


}
