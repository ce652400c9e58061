package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.security.PasswordChecker;
import com.jalnovel.optical.viking.security.PasswordRule;
import com.jalnovel.optical.viking.security.RuleNumChars;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Load's the network elements rules and returns them to the gui when asked to.
 */
class ServerSharedSecretPasswordsChecker implements PasswordChecker, CSAResourceAdapter {

	private Vector rules;

	/**
	 * The min of characters rule.
	 */
	public static final String RADIUS_SECRET_MIN = "RADIUS_SECRET_MIN";

	/**
	 * The max of characters rule.
	 */
	public static final String RADIUS_SECRET_MAX = "RADIUS_SECRET_MAX";

	/*
	 * Reads the shared secret rules from the network element.
	 */
	ServerSharedSecretPasswordsChecker(Session session) {

		// Define variables to read in a NE's self description data.
		Viking ne = (Viking) session;
		NESelfDescription selfDescData;

		try {
			// First get the shelf model.
			VikingShelfModel shelfModel = (VikingShelfModel)ne.getShelfModel();
			// Then get the NeSelfDescription stored in the shelf model.
			selfDescData = shelfModel.getNESelfDescriptionData();
		} catch (Exception e) {
			// With no self-description data, the rules request below returns no values and the
			// defaults apply.
			selfDescData = null;
			Context.logError(getClass().getName() + " Unable to get self description data from shelf model");
		}

		// Create a SelfDescriptionRequest that uses the NeSelfDescription and
		// find out what the security rules are in the NE.
		Hashtable neRules;

		try {
			// Any failure here falls back to an empty table, so the default limits of 1 to 20
			// characters are used.
			neRules = new PasswordRulesRequest().getPasswordRules(selfDescData);
		} catch (Exception e) {
			// Just make the hashtable empty if we can't get the data
			neRules = new Hashtable();
		}
		// Get the number of characters rules from the network element or
		// keep the default values.
		int radSecMin = 1;
		int radSecMax = 20;
		// Check and parse the value to an int.
		if (neRules.get(RADIUS_SECRET_MIN) != null)
		radSecMin = Integer.parseInt(neRules.get(RADIUS_SECRET_MIN).toString());
		if (neRules.get(RADIUS_SECRET_MAX) != null)
		radSecMax = Integer.parseInt(neRules.get(RADIUS_SECRET_MAX).toString());

		/*
		 * Add the number of characters rule and the unsupported characters
		 * rule to the pool of password rules.
		 */
		rules = new Vector(2);
		// The length rule is checked first, then the unsupported-characters rule.
		rules.addElement(new RuleNumChars(radSecMin, radSecMax, CSAResourceBundle.getStringSafely("rule.charCount.start"), CSAResourceBundle.getStringSafely("rule.charCount.end")));
		rules.addElement(new RuleUnsupportedChars(CSAResourceBundle.getStringSafely("rule.unsupportedChars"), null));
	}

	/*
	 * Returns the rules set for the network element in a vector of rules.
	 */
	public Vector getRules() {
		return rules;
	}

	/*
	 * Checks to see if the password is vaild by testing it against the network
	 * elements rules for a shared secret.
	 */
	public boolean isPasswordValid(String pw) {
		// Assume valid
		boolean retVal = true;
		int i = 0;
		// Stops at the first failing rule; use rulesBroken to see every failure.
		while (i < rules.size() && retVal) {
			retVal = ((PasswordRule) rules.elementAt(i)).passRule(pw);
			i++;
		}
		return retVal;
	}

	/*
	 * This returns a vector of rules that were broken by the password that was
	 * passed to the method.
	 */
	public Vector rulesBroken(String pw) {
		Vector broken = new Vector();
		int size = rules.size();
		// Tests every rule, unlike isPasswordValid, so all failures are listed in rule order.
		for (int i = 0; i < size; i++) {
			PasswordRule rule = (PasswordRule) rules.elementAt(i);
			if (!rule.passRule(pw)) {
				broken.addElement(rule);
			}
		}
		return broken;
	}

	/**
	 * This class creates a request to read in the shared secret
	 * rules from the network element.
	 */
	public class PasswordRulesRequest {

		/**
		 * A hash table to store the password rules.
		 */
		private Hashtable passwordRules = new Hashtable();

		/**
		 * Sets the minumum number of characters rule for a shared secret.
		 *
		 * @param value
		 *            The minimum number of characters allowed for a shared
		 *            secret.
		 */
		public void setRadiusSecretMinimum(String value) {
			// A null value leaves the key absent, which makes the caller keep its default.
			if (value != null)
				passwordRules.put(RADIUS_SECRET_MIN, value);
		}

		/**
		 * Sets the maximum number of characters rule for a shared secret.
		 *
		 * @param value
		 *            The maxiumum number of characters allowed for a shared
		 *            secret.
		 */
		public void setRadiusSecretMaximum(String value) {
			if (value != null)
				passwordRules.put(RADIUS_SECRET_MAX, value);
		}

		/**
		 * Gets the shared secret rules for the network element.
		 *
		 * @throws Exception
		 */
		public Hashtable getPasswordRules(NESelfDescription selfDesc) throws Exception {

			/*
			 * Create the password rules request and add individual password
			 * rules requests to it
			 */
			SelfDescriptionRequest passwordRulesRequest = new SelfDescriptionRequest(this);

			// Each path is bound by name to a setter on this object, which the request calls
			// reflectively with the found string.
			passwordRulesRequest.addRequest(
					"NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/"+RADIUS_SECRET_MIN,
					passwordRulesRequest.createMethodForRequest("setRadiusSecretMinimum", "java.lang.String"));
			passwordRulesRequest.addRequest(
					"NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/"+RADIUS_SECRET_MAX,
					passwordRulesRequest.createMethodForRequest("setRadiusSecretMaximum","java.lang.String"));

			// With null data no setter runs and an empty table is returned.
			if (selfDesc != null) {
				selfDesc.getData(passwordRulesRequest);
			}
			return passwordRules;
		}
	}
}
