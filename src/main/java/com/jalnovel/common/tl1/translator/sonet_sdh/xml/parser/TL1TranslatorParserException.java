package com.jalnovel.common.tl1.translator.sonet_sdh.xml.parser;

/**
 * This is the exception handler for parsing TL1Translator XML file.
 * <p>
 * 
 */
public class TL1TranslatorParserException extends java.lang.Exception {
	/**
	 * Constructs a new, empty TL1TranslatorParserException
	 */
	public TL1TranslatorParserException() {
		super();
	}

	/**
	 * Constructs a new TL1TranslatorParserException.
	 * 
	 * @param s
	 *            the exception's textual description
	 */
	public TL1TranslatorParserException(String s) {
		super(s);
	}

	/**
	 * Constructor
	 * <p>
	 * 
	 * @param msg
	 *            the message
	 * @param t
	 *            the throwable object
	 */
	
	public TL1TranslatorParserException(String msg, Throwable t) {
		// Keeps the underlying exception as the cause.
		super(msg, t);
	}
}
