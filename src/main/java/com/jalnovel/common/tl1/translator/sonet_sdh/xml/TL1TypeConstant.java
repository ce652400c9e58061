package com.jalnovel.common.tl1.translator.sonet_sdh.xml;

/**
 * The class contains the constants used in determining the 
 * TL1 type
 */
public class TL1TypeConstant {
	/**
	 * Constants compare by attribute content through equals, not identity.
	 */
	public static final TL1TypeConstant SONET = new TL1TypeConstant(new Attribute("TL1_TYPE","SONET"));
	public static final TL1TypeConstant SDH = new TL1TypeConstant(new Attribute("TL1_TYPE","SDH"));
	public static final TL1TypeConstant SDHJ = new TL1TypeConstant(new Attribute("TL1_TYPE","SDH-J"));

	private Attribute _attribute;
	
	private TL1TypeConstant(Attribute attribute){
		_attribute = attribute;
	}

	/**
	 * Returns <code>true</code> if and only if the specified object
	 * is an <code>TL1TypeConstant</code> that contains the same attribute as
	 * this constant.
	 * @param obj the object being queried
	 * @return <code>true</code> or <code>false</code>
	 */
	public boolean equals(Object obj){
		if (obj instanceof TL1TypeConstant) {
			TL1TypeConstant tl1TypeConstant_ = (TL1TypeConstant)obj;
			// hashCode is not overridden, so equal constants may hash differently in hash-based
			// collections.
			if(getAttribute().attributeEquals(tl1TypeConstant_.getAttribute())) {
				return true;
			}
		}
		
		return false;
	}

	/**
	 * This method returns the <code>Attribute</code> of this <code>TL1TypeConstant</code> 
	 * object.
	 * @return the <code>Attribute</code> of this constant.
	 */
	public Attribute getAttribute() {
		return _attribute;
	}

	/**
	 * This method sets the <code>Attribute</code> of this 
	 * <code>TL1TypeConstant</code> object to the passed in 
	 * <code>Attribute</code>.
	 * @param newAttribute the new Attribute to be set for this constant.
	 */
	
	public void setAttribute(Attribute newAttribute) {
		// Changing the attribute of a shared constant changes how every comparison against it
		// behaves.
		_attribute = newAttribute;
	}
}
