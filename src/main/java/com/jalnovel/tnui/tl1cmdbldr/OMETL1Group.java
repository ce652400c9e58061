/*
 * Group built with its key and a null second argument; its config parsing does nothing.
 */
package com.jalnovel.tnui.tl1cmdbldr;

public class OMETL1Group extends TL1Group {

	public OMETL1Group(String myKey) {
		super(myKey, null);
	}

	public void parseConfigFile() {
	}
	
    private void parse(byte[] buff) {
    }
	

}
