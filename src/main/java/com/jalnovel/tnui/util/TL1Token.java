/*
 * Holds a key and value, split from a token at its first equals sign; the value keeps any later
 * equals signs.
 */
package com.jalnovel.tnui.util;

public class TL1Token {

	public TL1Token(String tl1Token)
	{
		// Without an equals sign, indexOf gives -1 and substring throws.
		int ixEqualsSign = tl1Token.indexOf('=');
		
		key = tl1Token.substring(0, ixEqualsSign);
		value = tl1Token.substring(ixEqualsSign + 1);
	}

	public TL1Token(String key, String value) 
	{
		this.key = key;
		this.value = value;
	}
	
	
	public final String key;
	public final String value;


}
