package com.jalnovel.common.selfdescription.util;

import com.jalnovel.common.selfdescription.NESelfDescription;

import java.util.List;

/**
 * Raw data object analysis for non-tabular parameters 
 */
public final class  SDParameterRequest {
	private static final String SLASH ="/";
	private static final String SD_VALUES="VALUES";
	private enum REQUEST_KEYS {DEFAULT,DISPLAY,FIELD,KEY,LABEL,TYPE};
	private enum DISPLAY_VALUES {DEFAULT,EDIT,FIELD,KEYFIELD,LABEL,MANDATORY};
	private enum TYPE_KEYS {RANGEABLE_NUMBER,RANGEABLE_STRING,VALUES};
	private final NESelfDescription neSelfDesc;
	
	public SDParameterRequest(NESelfDescription aNeSelfDesc){
		neSelfDesc=aNeSelfDesc;
	}
	
	/**
	 *  Locate and create an object of the field parameter.
	 * @param slashSeparatedListofHierarchyNames An ordered list of list names ended by a '/', separated by a '/', ending in the top level name for the field.
	 * @return The fieldParameter if found. Null otherwise. 
	 */
	public FieldParameter getField(String slashSeparatedListofHierarchyNames) {
		String hierarchy = slashSeparatedListofHierarchyNames.trim();
		// Ensures a trailing slash, so "a/b" and "a/b/" look up the same keys, for example
		// "a/b/KEY".
		if (!hierarchy.endsWith(SLASH)) hierarchy =hierarchy + SLASH;
		SDRequest request = new SDRequest(neSelfDesc);
		String key =request.getString(hierarchy+REQUEST_KEYS.KEY);
		if (key==null) return null;
		List<String> display=request.getListOfString(hierarchy+REQUEST_KEYS.DISPLAY);
		// Without display options the parameter is key only, with nothing displayed.
		if (display==null || display.isEmpty()) return new FieldParameter(key, false);
		String label = null;
		String field = null;
		String type = null;
		String dflt = null;
		Boolean editable = false;
		Boolean mandatory =false;
		Boolean keyField = false;
		for (String displayOption:display) {
			if (displayOption==null) continue;
			DISPLAY_VALUES lookFor = null;
			try { lookFor = DISPLAY_VALUES.valueOf(displayOption);
			} catch (IllegalArgumentException e) { continue;}
			switch(lookFor) {
				case LABEL:
					label=request.getString(hierarchy+REQUEST_KEYS.LABEL);
					break;
				case FIELD:
					field=request.getString(hierarchy+REQUEST_KEYS.FIELD);
					type=request.getString(hierarchy+REQUEST_KEYS.TYPE);
					if (field!=null) {
						try { FieldParameter.FIELDTYPE.valueOf(field);
						} catch (IllegalArgumentException e) {
							System.err.println("Invalid contents for:"
									+ hierarchy+REQUEST_KEYS.FIELD +"\n"+field);
							// An unknown field type is dropped here so that the constructor does
							// not throw for it.
							field =null;
						}				
					}
					break;
				case EDIT:
					editable=true;
					break;
				case DEFAULT:
					dflt=request.getString(hierarchy+REQUEST_KEYS.DEFAULT);
					break;
				case MANDATORY:
					mandatory=true;
					break;
				case KEYFIELD:
					// Falls through to the empty default, which has no effect.
					keyField=true;
					
				default:				
			}
		}
		// With no type entry, only the base parameter is built; if it is editable but its field is
		// null, its constructor throws.
		if (type==null) return new FieldParameter(key, label,field,dflt, editable, mandatory, keyField);
		// Types are tried in this order. The first whose name matches, exactly or as the ending of
		// the type, decides the result.
		FieldParameter fp = createFieldParameter(type,TYPE_KEYS.VALUES,hierarchy,key,label,field,dflt, editable, mandatory, keyField);
		if (fp!=null) return fp;
		fp = createFieldParameter(type,TYPE_KEYS.RANGEABLE_NUMBER,hierarchy,key,label,field,dflt, editable, mandatory, keyField);
		if (fp!=null) return fp;
		fp = createFieldParameter(type,TYPE_KEYS.RANGEABLE_STRING,hierarchy,key,label,field,dflt, editable, mandatory, keyField);
		if (fp!=null) return fp;
		return null;
	}
	
		// The type is either the bare type key (relative to hierarchy) or a complete name ending in it
	private FieldParameter createFieldParameter(String type, TYPE_KEYS aTypeKey, String hierarchy, String aKey,String aLabel,String aField, String aDflt, Boolean aEditable, Boolean aMandatory, Boolean aKeyField) {
		Object subParameter = null;
		if (type.equals(aTypeKey.toString())) {
			subParameter = createSubParameter(aTypeKey,hierarchy+type);
			if (subParameter ==null) { 
				System.err.println("Invalid selfdescription contents for:"
						+hierarchy+type+"\n");
				// A type that matches but has no valid data falls back to a plain parameter, so
				// the field settings are kept.
				return new FieldParameter(aKey, aLabel,aField,aDflt, aEditable, aMandatory, aKeyField);
			}
			else {
				return createFieldParameter(aTypeKey,aKey,aLabel,aField,aDflt, aEditable, aMandatory, aKeyField, subParameter);
			}
		}
		else if (type.endsWith(aTypeKey.toString())) {// Type is the complete name
			subParameter = createSubParameter(aTypeKey,type);
			if (subParameter ==null) { 
				System.err.println("Invalid selfdescription contents for:" + type+"\n");
				return new FieldParameter(aKey, aLabel,aField,aDflt, aEditable, aMandatory, aKeyField);
			}
			else {
				return createFieldParameter(aTypeKey,aKey,aLabel,aField,aDflt, aEditable, aMandatory, aKeyField, subParameter);
			}
		}																		
		return null;
	}	


	private FieldParameter createFieldParameter(TYPE_KEYS aTypeKey, String aKey,String aLabel,String aField, String aDflt, Boolean aEditable, Boolean aMandatory, Boolean aKeyField, Object aSubParameter) {
		if (aTypeKey==null) return null;
		switch (aTypeKey){
			case RANGEABLE_NUMBER: return new FieldRangedNumericParameter(aKey, aLabel,aField,aDflt, aEditable, aMandatory, aKeyField, (RangedNumericParameter)aSubParameter);			
			case RANGEABLE_STRING: return new FieldRangedStringParameter(aKey, aLabel,aField,aDflt, aEditable, aMandatory, aKeyField, (RangedStringParameter)aSubParameter);			
			case VALUES: return new FieldValuesParameter(aKey, aLabel,aField,aDflt, aEditable,aMandatory, aKeyField, (ValuesParameter)aSubParameter);			
		}
		return null;
	}
	private Object createSubParameter(TYPE_KEYS aTypeKey, String aHierachy) {
		if (aTypeKey==null) return null;
		switch (aTypeKey){
			case RANGEABLE_NUMBER: return getRangedNumeric(aHierachy);			
			case RANGEABLE_STRING: return getRangedString(aHierachy);			
			case VALUES: return getValues(aHierachy);			
		}
		return null;
	}
	
	/**
	 *  Locate and create an array of strings that can be turned into a  {@link RangedNumericParameter}.
	 * @param slashSeparatedListofHierarchyNamesEndingInRANGEABLE_NUMBER An ordered list of list names ended by a '/', separated by a '/', ending in the object name of the  {@link Field} in question.
	 * @return The values form the RangedNumericEntry that can be turned into a  {@link RangedNumericParameter}.. Null if not found.
	 */
	public RangedNumericParameter getRangedNumeric(String slashSeparatedListofHierarchyNamesEndingInRANGEABLE_NUMBER) {
		if (slashSeparatedListofHierarchyNamesEndingInRANGEABLE_NUMBER==null) return null;
		String hierarchy = slashSeparatedListofHierarchyNamesEndingInRANGEABLE_NUMBER.trim();
		if (hierarchy.endsWith(SLASH)) {
			// For example "a/RANGEABLE_NUMBER" and "a/RANGEABLE_NUMBER/" both read
			// "a/RANGEABLE_NUMBER/VALUES".
			if (hierarchy.endsWith(TYPE_KEYS.RANGEABLE_NUMBER.toString()+SLASH)) hierarchy =hierarchy +SD_VALUES;
			else return null;
		}		
		else {
			if (hierarchy.endsWith(TYPE_KEYS.RANGEABLE_NUMBER.toString())) hierarchy =hierarchy +SLASH+SD_VALUES;
			else return null;

		}
		SDRequest request = new SDRequest(neSelfDesc);
		List<String> values=request.getListOfString(hierarchy);
		if (values==null || values.isEmpty()) return null;
		// Exactly four values are needed; with any other count there is no range.
		if (values.size()!=RangedNumericParameter.RANGEABLE_NUMBER_VALUES_SIZE) return null;
		try {return new RangedNumericParameter(values.toArray(new String[values.size()]));}
		catch (IndexOutOfBoundsException e) {e.printStackTrace();}
		catch (NullPointerException e) {e.printStackTrace();}
		return null;
	}

	/**
	 *  Locate and create an array of strings that can be turned into a  {@link RangedStringParameter}.
	 * @param slashSeparatedListofHierarchyNamesEndingInRANGEABLE_STRING An ordered list of list names ended by a '/', separated by a '/', ending in the object name of the  {@link Field} in question.
	 * @return The values form the RangedStringParameter that can be turned into a  {@link RangedStringParameter}.. Null if not found.
	 */
	public RangedStringParameter getRangedString(String slashSeparatedListofHierarchyNamesEndingInRANGEABLE_STRING) {
		if (slashSeparatedListofHierarchyNamesEndingInRANGEABLE_STRING==null) return null;
		String hierarchy = slashSeparatedListofHierarchyNamesEndingInRANGEABLE_STRING.trim();
		if (hierarchy.endsWith(SLASH)) {
			if (hierarchy.endsWith(TYPE_KEYS.RANGEABLE_STRING.toString()+SLASH)) hierarchy =hierarchy +SD_VALUES;
			else return null;
		}		
		else {
			if (hierarchy.endsWith(TYPE_KEYS.RANGEABLE_STRING.toString())) hierarchy =hierarchy +SLASH+SD_VALUES;
			else return null;

		}
		SDRequest request = new SDRequest(neSelfDesc);
		List<String> values=request.getListOfString(hierarchy);
		if (values==null || values.isEmpty()) return null;
		// Exactly one value, the maximum length, is required.
		if (values.size()!=RangedStringParameter.RANGEABLE_STRING_VALUES_SIZE) return null;
		return new RangedStringParameter(values.iterator().next());
	}
	

	/**
	 *  Locate and create an array of strings that can be turned into a  {@link ValuesParameter}.
	 * @param slashSeparatedListofHierarchyNamesEndingInVALUES An ordered list of list names ended by a '/', separated by a '/', ending in the object name of the  {@link Field} in question.
	 * @return The values form the Values entry that can be turned into a  {@link ValuesParameter}.. Null if not found.
	 */
	public ValuesParameter getValues(String slashSeparatedListofHierarchyNamesEndingInVALUES) {
		if (slashSeparatedListofHierarchyNamesEndingInVALUES==null) return null;
		String hierarchy = slashSeparatedListofHierarchyNamesEndingInVALUES.trim();
		if (hierarchy.endsWith(SLASH)) {
			// The trailing slash is removed, because this path names the list itself rather than a
			// parent of it.
			if (hierarchy.endsWith(SD_VALUES+SLASH)) hierarchy=hierarchy.substring(0,hierarchy.length()-SLASH.length());
			else return null;
		}
		else if (!hierarchy.endsWith(SD_VALUES)) return null;		
		SDRequest request = new SDRequest(neSelfDesc);
		List<String> values=request.getListOfString(hierarchy);
		// An empty list still yields a ValuesParameter, unlike the ranged lookups.
		if (values==null) return null;
		return new ValuesParameter(values);

	}



}
