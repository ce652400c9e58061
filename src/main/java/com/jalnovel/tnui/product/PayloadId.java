package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.Constant;

import java.util.StringTokenizer;

/**
 * Payload identifier made of labelled components, each a Constant whose key is a decimal string
 * and whose display text may differ. Labels and values are parallel arrays matched by position,
 * and their lengths need not agree: constructors given values take the length from the values,
 * while empty input gives one "0" per label. Every comparison and output parses the keys with
 * Integer.parseInt. equals needs the same values and labels in full, matches checks only the
 * shared prefix, and toString and getAID join components with '-' and stop at the first zero with
 * "ALL".
 */
public class PayloadId {
	
	private final Constant[] values;
	private final String[] labels;
	
	/**
	 * Every label gets a zero component, so a new id prints as "ALL".
	 */
	public PayloadId(String labels[]) {
		this.labels = labels;
		this.values = new Constant[labels.length];
		for(int i=0;i<values.length;i++)
			values[i] = new Constant("0","0");
	}

	/**
	 * Each int becomes a Constant with the same key and display text; labels {"a","b","c"} with
	 * {5,0,7} prints as "5-ALL".
	 */
	public PayloadId(String labels[], int pldId[]) {
		this.labels = labels;
		if (pldId == null || pldId.length == 0) {
			this.values = new Constant[labels.length];
			for(int i=0;i<values.length;i++)
				values[i] = new Constant("0","0");
		} else {
			values = new Constant[pldId.length];
			for(int i=0;i<values.length;i++)
				values[i] = new Constant(Integer.toString(pldId[i]),Integer.toString(pldId[i]));
		}
	}

	/**
	 * "3-12" gives two components, "3" and "12". Tokens are stored as text, so a non-numeric token
	 * only raises NumberFormatException later, when a key is parsed.
	 */
	public PayloadId(String labels[], String pldId) {
		this.labels = labels;
		if (pldId == null || pldId.length() == 0) {
			values = new Constant[labels.length];
			for(int i=0;i<values.length;i++)
				values[i] = new Constant("0","0");
		} else {
			StringTokenizer parser = new StringTokenizer(pldId,"-");
			values = new Constant[parser.countTokens()];
			for (int i = 0; parser.hasMoreTokens();) {
				String token = parser.nextToken();
				values[i++] = new Constant(token,token);
			}
		}
	}

	/**
	 * The given array becomes the value array itself, so getConstantValues hands back that same
	 * array.
	 */
	public PayloadId(String labels[], Constant pldId[]) {
		this.labels = labels;
		this.values = pldId;
	}
	
	/**
	 * Null entries stay null, and any non-null entry that is not a Constant becomes a zero
	 * component.
	 */
	public PayloadId(String labels[], Object pldId[]) {
		this.labels = labels;
		values = new Constant[pldId.length];
		for(int i=0;i<values.length;i++)
			if (pldId[i] != null)
				if (pldId[i] instanceof Constant)
					values[i] = (Constant)pldId[i];
				else
					values[i] = new Constant("0","0");
	}
	

	public boolean equals(Object obj) {

		if( obj==null ) {
			return false;
		}

		if (!(obj instanceof PayloadId) ) {
			return false;
		}
		
		PayloadId payloadId = (PayloadId)obj;

		if( this == payloadId ) {
			return true;
		}
		
		String otherLabels[] = payloadId.getLabels();
		// getValues reports an id with no values as {0}, so the other side is compared as one zero
		// component.
		int otherValues[] = payloadId.getValues();
		
		if( this.values.length != otherValues.length) {
			return false;
		}
		
		for(int i=0;i<this.values.length;i++)
			if (Integer.parseInt(this.values[i].key) != otherValues[i])
				return false;

		String myLabels[] = getLabels();
		if( myLabels.length != otherLabels.length)
			return false;
		
		for(int i=0;i<myLabels.length;i++)
			if( !myLabels[i].equals(otherLabels[i]))
				return false;
		return true;
		
	}
	
	public String[] getLabels() {
		return labels;
	}
	
	/**
	 * An empty id returns {0} rather than an empty array.
	 */
	public int[] getValues() {
		int size = values.length;
		if (size == 0)
			return new int[] {0};
		int temp[] = new int[size];
		for (int i=0;i<size;i++)
			temp[i] = Integer.parseInt(values[i].key);
		return temp;
	}

	public Constant[] getConstantValues() {
		return values;
	}

	/**
	 * Returns 0 both when no label matches and when the matching label's position has no value.
	 */
	public int getValue(String label) {
		String[] labels = getLabels();
		
		for(int i=0;i<labels.length;i++)
			if (labels[i].equals(label))
				if (values.length > i)
					return Integer.parseInt(values[i].key);
				else
					break;
		return 0;
	}

	/**
	 * Returns null when no label matches.
	 */
	public Constant getConstantValue(String label) {
		String[] labels = getLabels();
		
		for(int i=0;i<labels.length;i++)
			if (labels[i].equals(label))
				return values[i];
		return null;
	}

	public int length() {
		return values.length;
	}

	/**
	 * Compares only up to the shorter length, for values and labels separately: "1-2-3" matches
	 * "1-2" when their first two labels agree.
	 */
	public boolean matches(PayloadId other) {

		if( other==null ) {
			return false;
		}

		if ( this == other ) {
			return true;
		}

		String otherLabels[] = other.getLabels();
		int otherValues[] = other.getValues();

		int boundary = Math.min(this.values.length,otherValues.length); 

		for(int i=0;i<boundary;i++)
			if (Integer.parseInt(this.values[i].key) != otherValues[i])
				return false;

		String myLabels[] = getLabels();
		boundary = Math.min(this.labels.length,otherLabels.length); 

		for(int i=0;i<boundary;i++)
			if( !myLabels[i].equals(otherLabels[i]))
				return false;
		return true;
		
	}
	
	public String toString() {
		StringBuffer s = new StringBuffer();
		for(int i=0;i<values.length;i++) {
			if (i!=0)
				s.append("-");
			
			// A zero key ends the output: "2-0-4" prints as "2-ALL".
			if (Integer.parseInt(values[i].key) == 0) {
				s.append("ALL");
				break;
			}
			
			s.append(values[i].display);
		}
		return s.toString();
	}

	public String getAID() {
		StringBuffer s = new StringBuffer();
		for(int i=0;i<values.length;i++) {
			if (i!=0)
				s.append("-");
			
			if (Integer.parseInt(values[i].key) == 0) {
				s.append("ALL");
				break;
			}
			
			// Same walk as toString, but it writes the key instead of the display text.
			s.append(values[i].key);
		}
		return s.toString();
	}
}
