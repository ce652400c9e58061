/*
 * Defines a fixed set of wizard step states, each pairing a label from the resource bundle with a
 * fill color and, for most, a small shape icon. WFWStep starts every step at UNKNOWN. WFWTask
 * compares states against DONE, OPTIONAL and WARNING to decide which steps may be viewed. Equality
 * and hashing use only the label, so states compare by their text, not by identity.
 */
package com.jalnovel.common.wizard;

import com.jalnovel.common.icons.IconCircle;
import com.jalnovel.common.icons.IconRectangle;
import com.jalnovel.common.icons.IconTriangle;

import java.awt.Color;

import javax.swing.Icon;

public class WFWStates
				implements WFWResource {

	// Attributes
	private String state;
	private Color color;
	/**
	 * Stays null for states built with the two-argument constructor, which includes NONE and
	 * UNKNOWN, so getIcon callers must allow for no icon.
	 */
	private Icon icon = null;

	// Static members
	public static final WFWStates NONE;
	public static final WFWStates TODO;
	public static final WFWStates OPTIONAL;
	public static final WFWStates DONE;
	public static final WFWStates FAILED;
	public static final WFWStates WARNING;
	public static final WFWStates UNKNOWN;


	static {
		NONE = new WFWStates(bundle.getStringSafely("STATE.NONE"), Color.WHITE);
		TODO = new WFWStates(bundle.getStringSafely("STATE.TODO"), new Color(0xa0, 0xa0, 0xff), new IconCircle(Color.WHITE, true, 10, 10));
		OPTIONAL = new WFWStates(bundle.getStringSafely("STATE.OPTIONAL"), new Color(0xa0, 0xa0, 0xff), new IconCircle(Color.BLUE, true, 10, 10));
		DONE = new WFWStates(bundle.getStringSafely("STATE.DONE"), new Color(0x60, 0xff, 0x60), new IconCircle(Color.GREEN, true, 10, 10));
		FAILED = new WFWStates(bundle.getStringSafely("STATE.FAILED"), new Color(0xff, 0x60, 0x60), new IconRectangle(Color.RED, true, true, 10, 10));
		WARNING = new WFWStates(bundle.getStringSafely("STATE.WARNING"), new Color(0xff, 0x60, 0x60), new IconTriangle(Color.YELLOW, true, 10, 10));
		UNKNOWN = new WFWStates(bundle.getStringSafely("STATE.UNKNOWN"), Color.LIGHT_GRAY);
	}

	//----------------------------------------
	// Constructor
	//----------------------------------------
	public WFWStates(
						String state,
						Color color,
						Icon anIcon) {
		this.state = state;
		this.color = color;
		icon = anIcon;
	}

	public WFWStates(
						String state,
						Color color) {
		this.state = state;
		this.color = color;
	}

	//----------------------------------------
	// Overridden Object methods
	//----------------------------------------
	public boolean equals(Object obj) {
		if (!(obj instanceof WFWStates))
			return false;

		// Compares labels only: two states with the same text but different colors or icons are
		// equal. Any argument that is not a WFWStates, including null, gives false at the
		// instanceof check above.
		return (this.state.equals(((WFWStates)obj).state));
	}

	public int hashCode() {
		// Hashes the same label that equals compares, so equal states hash alike in hash-based
		// collections.
		return this.state.hashCode();
	}

	//----------------------------------------//
	// Getter: color //
	//----------------------------------------//
	public Color getColor() {
		return color;
	}

	//----------------------------------------//
	// Overriden method: toString //
	//----------------------------------------//
	public String toString() {
		// The label doubles as the display text wherever a state is shown through toString.
		return state;
	}

	//----------------------------------------//
	// Getter: icon //
	//----------------------------------------//
	public Icon getIcon() {
		return icon;
	}
}
