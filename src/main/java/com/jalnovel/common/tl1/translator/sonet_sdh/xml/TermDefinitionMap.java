package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

import com.jalnovel.common.tl1.translator.sonet_sdh.UnknownTL1MessageException;
import com.jalnovel.common.tl1.translator.sonet_sdh.util.Formula;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Translation description of the header and message terms
 */
public class TermDefinitionMap extends TranslationElement {
	public static final String XML_CLASS_TAG = "TermDefinitionMap";

	
	/**
	 * The translation values of this term definition map
	 */
	
	protected ArrayList _value;
	
	
	/**
	 * Context rules are checked in insertion order by TL1TranslationDescription.
	 */
	protected ArrayList _contextRule;
	

	/**
	 * The target rule corresponding to the current term
	 * definition map if none of the values/contextrules affected translation
	 */
	
	private TL1TranslationDescription _targetRule;


	public TermDefinitionMap(){
		_value = new ArrayList(10);
		_contextRule = new ArrayList(3);
	}
	
	public TL1TranslationDescription getTargetRule() {
		return _targetRule;
	}



	/**
	 * @param newTargetRule
	 */
	public void setTargetRule(TL1TranslationDescription newTargetRule ) {
		_targetRule = newTargetRule ;
	}



	/**
	 * Addvalues to term definition element
	 * 
	 * @param newValue The translation value to add.
	 */
		public void addValue(TL1TranslationValues newValue){
			_value.add(newValue);
		}
	
		public void addContextRule(ContextRule contextRule){
			_contextRule.add(contextRule);
		}
	
	/**
	 * Print the contents of the term definition map
	 * @return String
	 */
	public String toString(){
	  StringBuffer _stringBuffer = new StringBuffer();
	  	_stringBuffer.append(getAttributeList().toString());
		Iterator _iterator = _value.iterator();
		while (_iterator.hasNext()) {
			_stringBuffer.append(_iterator.next().toString());
		}
		
		_iterator = _contextRule.iterator();
		while (_iterator.hasNext()) {
			_stringBuffer.append(_iterator.next().toString());
		}
		
		_stringBuffer.append("\n______________________________________________\n");
	  return _stringBuffer.toString();
	
	}
	
/**
 * Sets the cross reference to the proper TranslationDescription of the opposite
 * type (sonet / sdh)
 * @param pair The translation element of the opposite type to set the cross reference to.
 */

	public void setCrossReferenceToTranslationPair(TranslationElementI pair){
		super.setCrossReferenceToTranslationPair(pair);
		Iterator i_ = _value.iterator(),j_;
		
		TL1TranslationValues tl1TranslationValues_,localValue_;
		Attribute attribute_,localattribute_;

		while(i_.hasNext())
		{
			tl1TranslationValues_	= (TL1TranslationValues)i_.next();
			attribute_			= tl1TranslationValues_.getAttributeList().getAttribute("INDEX");
			
			// Values are paired with the first value of the pair map whose INDEX attribute is
			// equal; the cast assumes pair is a TermDefinitionMap.
			j_ = ((TermDefinitionMap)pair)._value.iterator();
			
			while(j_.hasNext())
			{
				localValue_			= (TL1TranslationValues)j_.next();
				localattribute_	= localValue_.getAttributeList().getAttribute("INDEX");
				
				if(attribute_.equals(localattribute_))
				{	
					tl1TranslationValues_.setCrossReferenceToTranslationPair(localValue_);
					break;
				}
			}				
		}
	}

	  
	public ArrayList getValue(){
			return _value;
		}
	
	public ArrayList getContextRule(){
		return _contextRule;
	}

/**
 * Translation of the respective message to and from SDH & SONET
 * 
 */
	public String translate(AttributeList attributeList,String translatedMessage) throws UnknownTL1MessageException {
		
		int attributeIndex_ = 0;
		Iterator pairMapIterator_, attributeListIterator_;
		
		TL1TranslationValues tl1TranslationValues_;
	
		pairMapIterator_ = getValue().iterator();
		
		while (pairMapIterator_.hasNext()) {
			tl1TranslationValues_ = (TL1TranslationValues) pairMapIterator_.next();
			
			attributeListIterator_ = tl1TranslationValues_.getAttributeList().getAttributeList().iterator();
			attributeIndex_ = 0;
			
			while(attributeListIterator_.hasNext())
			{
				Attribute attribute_ = (Attribute)attributeListIterator_.next();
				
				if(attribute_.getKey().equals("TYPE")){
					
					if(attribute_.getValue().equals("String")){
						// Copies the literal text from the paired value of the opposite type, so
						// cross references must be assigned before translating.
						String string_ = ((TL1TranslationValues)tl1TranslationValues_.getReference()).getValue();
						if(string_!= null){
							translatedMessage = translatedMessage + string_;
						}		
					}
					else if (attribute_.getValue().equals("ANYNUMBER")){
						// An index of 0 means ANYNUMBER sits at position 0 or is absent, and then
						// the most recent INDEX value seen in this value's attributes is used
						// instead. Example: INDEX 2 before TYPE ANYNUMBER reads attribute 2 of the
						// candidate list.
						int index = getAttributeList().getAttributeIndex("ANYNUMBER");
						if (index == 0) {
							index = attributeIndex_;
						}
						translatedMessage = translatedMessage + attributeList.getAttribute(index).getValue();
					}
					else if (attribute_.getValue().equals("FORMULA")){
						// The formula uses the paired value and the paired map's values, so both
						// references must be set.
						translatedMessage = translatedMessage + Formula.evaluate((TL1TranslationValues)tl1TranslationValues_.getReference(), ((TermDefinitionMap)getReference()).getValue(),attributeList);
					}
				}
				else if(attribute_.getKey().equals("INDEX")){
					// INDEX must come before TYPE in the list to affect the ANYNUMBER position; a
					// non-numeric INDEX throws NumberFormatException.
					attributeIndex_ = (new Integer(attribute_.getValue())).intValue();
				}

			}
		}

		return translatedMessage;

	}  
	  

}
