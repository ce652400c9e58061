package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

import com.jalnovel.common.tl1.translator.sonet_sdh.TranslationContext;
import com.jalnovel.common.tl1.translator.sonet_sdh.UnknownTL1MessageException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *	The implementation of Translation Description element which is defined
 * in the RIM xml
 */
public class TL1TranslationDescription extends TranslationElement {
	/**
	 * The XML tag name as defined in <code>TL1TranslatorXML.DTD</code>.
	 */
	public static final String XML_CLASS_TAG = "TranslationDescription";


	
	
	/**
	 * Mapped list of 	{@link TermDefinitionMap} that are defined under this Translation Description
	 */
	private HashMap _translationDescriptionMap;

	/**
	 * Both bounds start at 0 and are only updated in addTermDefinitionMap, so the minimum can
	 * never drop below 0 and stays 0 for any map list; only the maximum tracks real sizes.
	 */
	private int _minAttributeSize  = 0;
	private int _maxAttributeSize  = 0;
	
	public TL1TranslationDescription(){
		_translationDescriptionMap = new HashMap(10);
	}
	
	
/**
 * Adds the specified translation mapping to this "translation description".
 * @param newTermDefinitionMap translation mapping to be added
 */	
	public void addTermDefinitionMap(TermDefinitionMap newTermDefinitionMap){
		// Maps are keyed by the INDEX attribute value; a second map with the same INDEX replaces
		// the first, and a map without INDEX fails here on the null attribute.
		_translationDescriptionMap.put(newTermDefinitionMap.getAttributeList().getAttribute("INDEX").getValue(),newTermDefinitionMap);
		
		if (newTermDefinitionMap.getAttributeList().getAttributeList().size() < _minAttributeSize)
			_minAttributeSize = newTermDefinitionMap.getAttributeList().getAttributeList().size();
		if (newTermDefinitionMap.getAttributeList().getAttributeList().size() > _maxAttributeSize)
			_maxAttributeSize = newTermDefinitionMap.getAttributeList().getAttributeList().size();
		
	}
	
/**
 * 	Returns an the corresponding {@link TermDefinitionMap} for the passed
 *  in attribute
 * @param attributeList that corresponds to the parameter matching the TermDefinitionMap
 * @return The <code>TermDefinitionMap</code> that matches, or <code>null</code> if
 * none could be found.
 */	
	
	  public TermDefinitionMap getTermDefinitionMap(AttributeList attributeList){
		// Lookup uses only INDEX, so the rest of the passed attribute list plays no part in the
		// match.
		return (TermDefinitionMap)_translationDescriptionMap.get(attributeList.getAttribute("INDEX").getValue());
	}
	  
/**
 * Returns a <code>String</code> containing information about this element and
 * all of its subelements.
 * @return The string representation of this element.
 */	  
	  public String toString(){
	  	StringBuffer _stringBuffer = new StringBuffer();
	  	_stringBuffer.append(getAttributeList().toString());
		Iterator _iterator = _translationDescriptionMap.values().iterator();
			while (_iterator.hasNext()) {
			_stringBuffer.append(_iterator.next().toString());
		}
		_stringBuffer.append("\n===============================================\n");
	  	return _stringBuffer.toString();
	  }

/**
 * Sets the cross reference to the proper TranslationDescription of the opposite
 * type (sonet / sdh)
 * @param pair The translation element of the opposite type to set the cross reference to.
 */	  	
	public void setCrossReferenceToTranslationPair(TranslationElementI pair){
		super.setCrossReferenceToTranslationPair(pair);
		// For each local map, the pair's maps are scanned for an equal INDEX value; maps with no
		// counterpart keep no cross reference. The cast assumes pair is a
		// TL1TranslationDescription.
		Iterator i_ = _translationDescriptionMap.entrySet().iterator(),j_;
		TermDefinitionMap definitionMap_,localdefinitionMap_;		
		Attribute attribute_,localattribute_;
		while(i_.hasNext())
		{ 
			definitionMap_ = (TermDefinitionMap)((Map.Entry)i_.next()).getValue();
			attribute_ = definitionMap_.getAttributeList().getAttribute("INDEX");	
						
			j_ = ((TL1TranslationDescription)pair)._translationDescriptionMap.entrySet().iterator();
			
			while(j_.hasNext())
			{
				localdefinitionMap_	= (TermDefinitionMap)((Map.Entry)j_.next()).getValue();
				localattribute_		= localdefinitionMap_.getAttributeList().getAttribute("INDEX");				
				
				if(attribute_.getValue().equals(localattribute_.getValue()))
				{
					definitionMap_.setCrossReferenceToTranslationPair(localdefinitionMap_);
					break;
				}
			}				
		}
	}

		
/**
 * Translation of the respective message to and from SDH & SONET	
 */
	public String translate(ArrayList token,int currentTokenIndex,String translatedMessage, TranslationContext appContext) throws UnknownTL1MessageException {
		int tokenindex_ = currentTokenIndex;
		int matchingTokenIndex_ = 0;
		int localTokenIndex_ = 0;
		TermDefinitionMap matchingTermDefinitionMap = null; 
		// The candidate list starts with INDEX "0" and gains one UNKNOWN attribute per non-"-"
		// token; "-" tokens are skipped and never counted.
		AttributeList newAttributeList_ = new AttributeList(_maxAttributeSize);
		String subTokenStr;
		newAttributeList_.addAttribute("INDEX","0");
		localTokenIndex_++;
		// First fill the candidate up to the minimum attribute count, since no map can match a
		// shorter list.
		while ((newAttributeList_.getAttributeList().size() < _minAttributeSize)
			&& tokenindex_ < token.size()) {
			subTokenStr = token.get(tokenindex_).toString();
			tokenindex_++;
			if (!subTokenStr.equals("-")) {
				newAttributeList_.addAttribute("UNKNOWN", subTokenStr);
				localTokenIndex_++;
			}
		}
		// Then grow the candidate one token at a time, trying every map after each step; a later,
		// longer match overwrites an earlier one, so the longest match wins. Example: maximum 3
		// tries lists of sizes 1, 2 and 3.
		while (localTokenIndex_ <= _maxAttributeSize) {
			Iterator i_ = _translationDescriptionMap.values().iterator();
			while (i_.hasNext()) {
				TermDefinitionMap termDefinitionMap_ =
					(TermDefinitionMap) i_.next();
				if (termDefinitionMap_.getAttributeList().attributeListEquals(newAttributeList_)) {
					matchingTermDefinitionMap = termDefinitionMap_ ;
					// Records the token position just past the consumed tokens so a target rule
					// can resume there.
					matchingTokenIndex_ = tokenindex_;
					break;
				}
			}
			if (localTokenIndex_ < _maxAttributeSize
				&& tokenindex_ < token.size()) {
				while (tokenindex_ < token.size()) {
					 subTokenStr = token.get(tokenindex_).toString();
					 tokenindex_ ++;
					 if (!subTokenStr.equals("-")){
			 			 newAttributeList_.addAttribute("UNKNOWN",  subTokenStr);
						 localTokenIndex_++;
						 break;
					 }
				}
			}
			else
			break;
	
		}
		// No map matched any candidate length; callers see null rather than an exception.
		if (matchingTermDefinitionMap == null) {
			System.out.println(getClass() + " ## " + "No TermDefinitionMap match for sub-tokens starting at index (" + currentTokenIndex + "), token list = " + token);
			return null;
		}
		
		// translate using Term Definition rule
		AttributeList matchedAttributeList_ = new AttributeList(_maxAttributeSize);
		matchedAttributeList_.addAttribute("INDEX","0");
		for (int k = currentTokenIndex; k < matchingTokenIndex_; k++) {
			subTokenStr = token.get(k).toString();
			if (!subTokenStr.equals("-"))
				matchedAttributeList_.addAttribute("UNKNOWN", subTokenStr);
		}
		translatedMessage = matchingTermDefinitionMap.translate(matchedAttributeList_,translatedMessage);

		// A target rule runs when the term produced nothing or tokens remain after the match.
		if (translatedMessage.length() == 0 || token.size() > matchingTokenIndex_) {
		// term definition translation didn't consume all the tokens, so try with target rules
		
			TL1TranslationDescription targetRule = null;
			
			// A context rule that matches the application context takes precedence over the map's
			// default target rule; with a null context only the default is used.
			if (appContext != null && matchingTermDefinitionMap.getContextRule().size() > 0) {
				ContextRule contextRule = findMatchingContextRule(
					appContext, matchingTermDefinitionMap.getContextRule());
				if (contextRule != null)
					targetRule = contextRule.getTargetRule();		
			}
			
			if (targetRule == null)
				targetRule = matchingTermDefinitionMap.getTargetRule();
				

			if (targetRule == null) {
				System.out.println(getClass() + " ## " +  "No TargetRule match for sub-tokens starting at index (" + currentTokenIndex + "), token list = " + token);
				return null;
			}
			else	{
				// Recursion continues from the first unconsumed token and appends to the text so
				// far.
				translatedMessage = targetRule.translate(token, matchingTokenIndex_, translatedMessage, appContext);
			}
		}
		return translatedMessage;
	}

	/**
	 * Returns the first matching rule in list order, so order in the list sets priority.
	 */
	private ContextRule findMatchingContextRule(
		TranslationContext appContext, ArrayList contextRules) {

		Iterator it = contextRules.iterator();
		while (it.hasNext())
		{
			ContextRule rule = (ContextRule)it.next();
			if (rule.isMatching(appContext))
				return rule;
		}
		return null;
	}

	public int getMaxAttributeSize() {
		return _maxAttributeSize;
	}

	public int getMinAttributeSize() {
		return _minAttributeSize;
	}

}
