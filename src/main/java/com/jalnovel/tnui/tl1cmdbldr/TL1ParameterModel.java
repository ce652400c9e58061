package com.jalnovel.tnui.tl1cmdbldr;

import java.util.HashMap;
import java.util.Map;

public class TL1ParameterModel {

	private final String label;
	private final String description;
	private final String type;
	private final String delimiter;
	private final String keyword;
	private final String optional;
	private String[] domainValue;
	private boolean isPassword;
	private String[] aidValuesDesc;
	private String userDefined;
	private Object selectedObject;
	private boolean editable = true;
	private Map valueDescMap = new HashMap();

	public TL1ParameterModel() {
		// These defaults are blanks rather than nulls, so the getters and the is-checks never meet
		// a null string.
		label = " ";
		description = " ";
		type = "";
		delimiter = "";
		keyword = "";
		optional = "";
		domainValue = null;
		aidValuesDesc = null;
		isPassword = false;
		userDefined = null;
	}

	public TL1ParameterModel(String myLabel, String myDescription,
			String myType, String myDelimiter, String myKeyword,
			String isOptional, boolean isPassword, String[] myDomainValue,
			String[] myaidValuesDesc) {

		label = myLabel;

		this.isPassword = isPassword;
		description = myDescription;
		// type and optional are upper-cased so that isAIDtype and isOptional compare against fixed
		// upper-case strings; both arguments must be non-null.
		type = myType.toUpperCase();
		delimiter = myDelimiter;
		keyword = myKeyword;
		optional = isOptional.toUpperCase();
		domainValue = myDomainValue;
		aidValuesDesc = myaidValuesDesc;
	}
	public TL1ParameterModel(String myLabel, String myDescription,
			String myType, String myDelimiter, String myKeyword,
			String isOptional, boolean isPassword, String[] myDomainValue,
			String[] myaidValuesDesc, Map descMap) {

		label = myLabel;

		this.isPassword = isPassword;
		description = myDescription;
		type = myType.toUpperCase();
		delimiter = myDelimiter;
		keyword = myKeyword;
		optional = isOptional.toUpperCase();
		domainValue = myDomainValue;
		aidValuesDesc = myaidValuesDesc;
		// A null map keeps the empty default, so getValueDescription returns null instead of
		// throwing.
		if(descMap != null)
				valueDescMap = descMap;
	}
	public String getValueDescription(String key) {
		return (String)valueDescMap.get( key);
	}
	public void setEditable(boolean arg) {
		editable = arg;
	}

	public boolean isEditable() {
		return editable;
	}

	public Object getSelectedObject() {
		return selectedObject;
	}

	
	public void setSelectedObject(Object obj) {
		selectedObject = obj;
	}
	
	public String getDelimiter() {
		return delimiter;
	}

	public String[] getDomain() {
		return domainValue;
	}

	public String[] getAidDesc() {
		return aidValuesDesc;
	}

	public String getDesc() {
		return description;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLabel() {
		return label;
	}

	public String getType() {
		return type;
	}

	public void setPassword(boolean pass) {
		isPassword = pass;
	}
	
	public boolean isAIDtype() {
		if ("AID".equals(type))
			return true;
		else
			return false;
	}

	public boolean isPassword() {
		return isPassword;
	}

	public boolean isKeyword() {
		// Keyword-ness rests only on whether the keyword string is empty; the no-argument
		// constructor gives an empty keyword.
		if ("".equals(keyword))
			return false;
		else
			return true;
	}

	public boolean isOptional() {
		if ("Y".equals(optional))
			return true;
		else
			return false;
	}
	
	@Override
	public String toString() {
		return label;
	}

	/**
	 * Add a domain value to domainValue attribute of this parameter.
	 * 
	 * @param newValue
	 *            domain value to be added.
	 * @param aid_desc
	 *            description added for AID type parameters
	 */
	public void addDomainValue(String newValue, String aid_desc) {
		// domainValue must be non-null here; the no-argument constructor leaves it null, so
		// calling this first throws.
		int domainV_len = domainValue.length;
		String[] newDomain = new String[domainV_len + 1];
		for (int i = 0; i < domainV_len; i++) {
			newDomain[i] = domainValue[i];
		}
		newDomain[domainV_len] = newValue;
		domainValue = newDomain;

		// A description is appended only for AID parameters that already have a description array,
		// keeping it index-aligned with the domain values.
		if (isAIDtype()) {
			if (aidValuesDesc != null) {
				int aidDesc_len = aidValuesDesc.length;
				String[] newAidDesc = new String[aidDesc_len + 1];
				for (int i = 0; i < aidDesc_len; i++) {
					newAidDesc[i] = aidValuesDesc[i];
				}
				newAidDesc[aidDesc_len] = aid_desc;
				aidValuesDesc = newAidDesc;
			}
		}
	}

	/**
	 * Remove the specified value from the domainValue attribute
	 * 
	 * @param theValue
	 *            value to be removed from the domain values
	 */
	public void removeDomainValue(String theValue) {
		// The value must be present: if it is not, the loop copies every element into an array one
		// shorter and goes out of bounds. A null domainValue fails here too.
		String[] newDomain = new String[domainValue.length - 1];
		int i;
		for (i = 0; i < domainValue.length; i++) {
			if (domainValue[i].equalsIgnoreCase(theValue)) {
				break;
			}
			newDomain[i] = domainValue[i];
		}

		int removed = i;
		while (i < newDomain.length) {
			newDomain[i] = domainValue[i + 1];
			i++;
		}
		domainValue = newDomain;

		// The AID description of the removed value is dropped. Descriptions line up with the last
		// domain values, those after the AID label, so the index is counted from that end.
		if (isAIDtype() && (aidValuesDesc != null)) {
			int aidDesc_len = aidValuesDesc.length;
			removed -= domainValue.length + 1 - aidDesc_len;
			String[] newAidDesc = new String[aidDesc_len - 1];
			for (int x = 0; x < (aidDesc_len - 1); x++) {
				newAidDesc[x] = aidValuesDesc[x < removed ? x : x + 1];
			}
			aidValuesDesc = newAidDesc;
		}

	}

	/**
	 * set the user defined attribute of userDefined to theValue
	 * 
	 * @param theValue
	 *            user defined parameter value
	 */
	public void setUserDefined(String theValue) {
		userDefined = theValue;
	}

	/**
	 * Gets the user defined value
	 * 
	 * @return the user defined value
	 */
	public String getUserDefined() {
		return userDefined;
	}

}
