/*
 * A translation set that also carries its own attribute list. TL1TranslatorXML keys target rules
 * by that list's string form.
 */
package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

/**
 * The TL1 Translation Target Rules
 */
public class TL1TranslationTargetRules extends TL1TranslationSet {
	/**
	 * The XML tag name as defined in <code>TL1TranslatorXML.DTD</code>.
	 */
	public static final String XML_CLASS_TAG = "TargetRules";
	public static final String TARGET_RULE_TAG = "TARGET_RULE";

	
	private AttributeList _attributeList;
	
	/**
	 * Created lazily on first access, so callers never get null, and later calls return the same
	 * instance with any attributes already added.
	 */
	public AttributeList getAttributeList(){
		if(_attributeList == null )
		{
			_attributeList = new AttributeList();
		}
		return _attributeList;	
	}
	
	
	/**
	 * Same layout as the inherited toString, and the attribute list is not printed.
	 */
	public String toString(){
	  	StringBuffer _stringBuffer = new StringBuffer();
	  	_stringBuffer.append("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n");
		if(getSonetTL1TranslationDescription() != null)
		{
			_stringBuffer.append(getSonetTL1TranslationDescription().toString());
		}
		if(getSdhTL1TranslationDescription() != null)
		{
			_stringBuffer.append(getSdhTL1TranslationDescription().toString());
		}
		_stringBuffer.append("\n++++++++++++++++++++++++++++++++++++++++++++++++++++++++\n");
	  	return _stringBuffer.toString();
	  }
	


}
