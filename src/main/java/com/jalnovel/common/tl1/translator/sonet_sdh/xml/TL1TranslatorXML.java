package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This is the class uses the XML tag name as defined in <code>TL1TranslatorXML.DTD</code>.
 */
public class TL1TranslatorXML {
	public static final String XML_CLASS_TAG = "TL1TranslatorXML";
		
	/**
	 * Mapping of all the target rules in the message set
	 */

	private HashMap _targetRule;	

	/**
	 * Mapping for SDH  <-> all its translation from XML description
	 */
		
	private HashMap _SDHTranslationSetMap;

	/**
	 * Mapping for SONET  <-> all its translation from XML description
	 */
		
	private HashMap _SONETTranslationSetMap;

		
	public TL1TranslatorXML()
	{
		
		_targetRule = new HashMap(10);
		
		_SDHTranslationSetMap = new HashMap(10);
		_SONETTranslationSetMap = new HashMap(10);
		
	}
	
/**
 * Returns an the corresponding {@link TL1TranslationTargetRules} for the passed
 *  in attribute
 * @param targetRule that corresponds to the parameter matching the TL1TranslationTargetRules
 * @return The <code>TL1TranslationTargetRules</code> that matches, or <code>null</code> if
 * none could be found.
 */	
	public TL1TranslationTargetRules getTargetRule(String targetRule){
		// The key is rebuilt the same way addTargetRule builds it, from an attribute list's string
		// form; a list holding other attributes yields a different key and no match.
		AttributeList attributeList_ = new AttributeList();
		attributeList_.addAttribute("TARGET_RULE_TYPE",targetRule);
		return (TL1TranslationTargetRules)_targetRule.get(attributeList_.toString());
	}
	



	/**
	 * Add TL1 description with the value in the Hashmap
	 * 
	 * @param translationSet
	 */
	public void addTranslationSet(TL1TranslationSet translationSet)
	{
		// Both descriptions must be present or this throws; a set missing TL1_TERM_KEY on either
		// side is silently not registered.
		Attribute sdhAttribute_ = translationSet.getSdhTL1TranslationDescription().getAttributeList().getAttribute("TL1_TERM_KEY");
		Attribute sonetAttribute_ = translationSet.getSonetTL1TranslationDescription().getAttributeList().getAttribute("TL1_TERM_KEY");
		if((sdhAttribute_ != null) && ( sonetAttribute_ != null )){
			// The same set is stored under its SDH key and its SONET key, so lookup works from
			// either direction; a repeated key replaces the earlier set.
			_SDHTranslationSetMap.put(sdhAttribute_.getValue().toString(),translationSet);
			_SONETTranslationSetMap.put(sonetAttribute_.getValue().toString(),translationSet);	
		}
	}

/**
 * Adds the specified translation target rule to the _targetRule
 * @param targetRule The target rule, keyed by its attribute list
 */		
	public void addTargetRule(TL1TranslationTargetRules targetRule){
	_targetRule.put(targetRule.getAttributeList().toString() , targetRule);		
	}


	/**
	 * Assigns a cross reference to the TL1 Translation pair
	 */
	public void assignCrossReferenceToTranslationPair()
	{
		// Only the SONET map is walked, since each set appears in both maps and would otherwise be
		// linked twice.
		Iterator iterator_ = _SONETTranslationSetMap.values().iterator();
		while(iterator_.hasNext())
		{
			((TL1TranslationSet)iterator_.next()).assignCrossReferenceToTranslationPair();
		}
		iterator_ = _targetRule.values().iterator();
		while(iterator_.hasNext())
		{
			((TL1TranslationSet)iterator_.next()).assignCrossReferenceToTranslationPair();
		}
	}
	
 
 	public HashMap getSDHTranslationSetMap()
	{
		return _SDHTranslationSetMap;
	}

	public HashMap getSONETTranslationSetMap()
	{
		return _SONETTranslationSetMap;
	}


}
