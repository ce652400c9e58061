package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

/**
 * The implementation of the Value element of a term definition map: its attributes (INDEX, TYPE,
 * ...) and its text, such as the literal of a String value or the formula of a FORMULA value.
 */
public class TL1TranslationValues extends TranslationElement {

	/**
	 * The text of the element, or null if it has none.
	 */
	private String _value;

	public String getValue() {
		return _value;
	}

	public void setValue(String value) {
		_value = value;
	}

/**
 * Returns a <code>String</code> containing the attributes and the text of this element.
 * @return The string representation of this element.
 */
	public String toString() {
		// A missing text prints as "null"; nothing separates the attribute list's text from "Value
		// = ".
		return getAttributeList().toString() + "Value = " + _value + "\n";
	}
}
