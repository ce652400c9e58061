package com.jalnovel.tnui.tl1cmdbldr;

import java.util.List;
import java.util.Map;

/**
 * Class to verify parameters in a TL1ParameterModel.
 */
public abstract class ParameterVerifier {

	/**
	 * Verifies that the passed in parameter is not a "valid" parameter but is
	 * an "invalid" parameter.
	 * 
	 * @param parameter
	 *            incoming parameter to be checked for "validity".
	 * @return the boolean this returns is TRUE if "parameter" is INVALID FALSE
	 *         otherwise
	 */
	public static boolean isInvalid(String parameter) {

		// Whitespace-only strings count as invalid; the last check never adds a case the trim
		// check has not already caught.
		if ((parameter == null) || (parameter.trim().equals(""))
				|| (parameter.equals(""))) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Verifies that given passed in parameter is "valid"
	 * 
	 * @param parameter
	 *            incoming parameter which will be checked for validity.
	 * @return the boolean returned is TRUE if "parameter" is VALID FALSE
	 *         otherwise
	 */
	public static boolean isValid(String parameter) {
		// This is the exact negation of isInvalid, so null, empty and blank all give false.
		if (isInvalid(parameter) == true) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Verifies that the passed in parameter is an "invalid" parameter.
	 * 
	 * @param parameter
	 *            incoming Map parameter somewhat properly instanstiated which
	 *            is tested to see if it is completely devoid of data.
	 * @return the boolean returns the following TRUE if "parameter" is NULL or
	 *         EMPTY FALSE otherwise
	 */
	public static boolean isInvalid(Map parameter) {
		// An empty map is treated the same as null.
		if ((parameter == null) || (parameter.isEmpty() == true)) {
			return true;
		}
		return false;
	}

	/**
	 * Verifies that the passed in parameter is an "invalid" parameter.
	 * 
	 * @param parameter
	 *            incoming List parameter somewhat properly instanstiated which
	 *            is tested to see if it is completely devoid of data.
	 * @return the boolean returns the following TRUE if "parameter" is NULL or
	 *         EMPTY FALSE otherwise
	 */
	public static boolean isInvalid(List parameter) {
		if ((parameter == null) || (parameter.isEmpty() == true)) {
			return true;
		}
		return false;
	}
}
