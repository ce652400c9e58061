/*
 * Enumerates four PEC codes whose toString returns exactly the constant name.
 */
package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * <p>
 * TypePecCodes
 * </p>
 *
 * List of PEC types
 */
public enum TypePecCodes { NTK553PB, NTK553LB, NTK553LM, NTK553LA;

	@Override
	public String toString() {
		// Each label equals name(). A constant added without a case would print null through the
		// default branch.
		switch (this) {
		case NTK553PB:
			return "NTK553PB";
		case NTK553LB:
			return "NTK553LB";
		case NTK553LM:
			return "NTK553LM";
		case NTK553LA:
			return "NTK553LA";
		default:
			return null;
		}
	}
}
