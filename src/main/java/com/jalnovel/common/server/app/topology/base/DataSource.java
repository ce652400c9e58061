/*
 * A data source choice shown to users. Equality and hash use only the internal string, while
 * toString gives the display text. Three constants carry localized display text with fixed
 * internal keys; the public constructor uses one string for both. Two new DataSource("x") objects
 * are therefore equal.
 */
package com.jalnovel.common.server.app.topology.base;

import java.util.List;
import java.util.Vector;

public class DataSource implements TopologyServerResource {
	public static final DataSource LOCAL_SYSTEM =
		new DataSource(
			bundle.getStringSafely("DATA_SOURCE.LOCAL_SYSTEM"), "<LocalSystem:&,;>");
	public static final DataSource ALL =
		new DataSource(
			bundle.getStringSafely("DATA_SOURCE.ALL"), "<All:&,;>");
	public static final DataSource ALL_NE =
		new DataSource(
			bundle.getStringSafely("DATA_SOURCE.ALL_NE"), "<AllNEs:&,;>");

	/**
	 * Filled once in the static block in the order LOCAL_SYSTEM, ALL, ALL_NE, and returned to
	 * callers directly.
	 */
	private static Vector<DataSource> defaultValues;

	static {
		defaultValues = new Vector<DataSource>(3);

		defaultValues.add(LOCAL_SYSTEM);
		defaultValues.add(ALL);
		defaultValues.add(ALL_NE);
	}

	public static List<DataSource> getDefaultValues() {
		return defaultValues;
	}

	private final String displayStr;
	private final String internalStr;

	public DataSource(String displayStr) {
		this.displayStr = displayStr;
		this.internalStr = displayStr;
	}

	private DataSource(String displayStr, String internalStr) {
		this.displayStr = displayStr;
		this.internalStr = internalStr;
	}

	public String toString() {
		return displayStr;
	}

	public boolean equals(Object obj) {
		if(obj == this) {
			return true;
		}

		if(!(obj instanceof DataSource)) {
			return false;
		}

		DataSource sourceObj = (DataSource) obj;

		return internalStr == null ?
		    sourceObj.internalStr == null : internalStr.equals(sourceObj.internalStr);
	}

	/**
	 * Hashes the same string equals compares, so equal sources hash alike.
	 */
	public int hashCode() {
		return internalStr == null ? super.hashCode() : internalStr.hashCode();
	}
}
