package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * <p>
 * TypeSupportedBands
 * </p>
 * 
 * List of supported bands types
 */
public enum TypeSupportedBands {
	C_BAND, L_BAND, C_L_BAND;

	@Override
	public String toString() {
		// C_L_BAND prints as "C_L", unlike its constant name, so valueOf cannot read toString
		// output back.
		switch (this) {

		case C_BAND:
			return "C";
		case L_BAND:
			return "L";
		case C_L_BAND:
			return "C_L";
		default:
			return null;
		}
	}
}
