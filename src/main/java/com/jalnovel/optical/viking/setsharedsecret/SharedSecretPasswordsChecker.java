package com.jalnovel.optical.viking.setsharedsecret;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.util.SDRequest;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.PasswordChecker;
import com.jalnovel.optical.viking.security.PasswordRule;
import com.jalnovel.optical.viking.security.RuleNumChars;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.tnui.protocol.Session;

import java.util.Vector;

/**
 * The rules a challenge/response shared secret must follow on a network element: its length,
 * between NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/CHALLENGE_SECRET_MIN and _MAX of the
 * self-description (1 and 20 when it does not say), and only supported characters.
 */
class SharedSecretPasswordsChecker implements PasswordChecker {

    /** The minimum length rule of the self-description. */
    static final String CHALLENGE_SECRET_MIN = "CHALLENGE_SECRET_MIN";
    /** The maximum length rule of the self-description. */
    static final String CHALLENGE_SECRET_MAX = "CHALLENGE_SECRET_MAX";

    private static final String RULES = "NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/";

    private static final ResourceAdapter resource =
            new ResourceAdapter("setsharedsecret.setsharedsecret", SharedSecretPasswordsChecker.class.getClassLoader());

    /**
     * Sized for the two rules added in the constructor.
     */
    private final Vector<PasswordRule> rules = new Vector<PasswordRule>(2);

    /**
     * @param session the session of the network element
     */
    SharedSecretPasswordsChecker(Session session) {
        // Used when there is no self-description or it gives no usable value.
        int min = 1;
        int max = 20;
        // Null unless the session is a Viking whose shelf model is a ShelfModel with
        // self-description data.
        SDRequest request = getRequest(session);
        if (request != null) {
            min = readInt(request, CHALLENGE_SECRET_MIN, min);
            max = readInt(request, CHALLENGE_SECRET_MAX, max);
        }
        // The length rule is added first, so rulesBroken lists it before the character rule.
        rules.addElement(new RuleNumChars(min, max, resource.getStringSafely("rule.charCount.start"),
                resource.getStringSafely("rule.charCount.end")));
        rules.addElement(new RuleUnsupportedChars(resource.getStringSafely("rule.unsupportedChars")));
    }

    private static SDRequest getRequest(Session session) {
        if (!(session instanceof Viking)) {
            return null;
        }
        Object shelfModel = ((Viking) session).getShelfModel();
        if (!(shelfModel instanceof ShelfModel)) {
            return null;
        }
        NESelfDescription description = ((ShelfModel) shelfModel).getNESelfDescriptionData();
        return description == null ? null : new SDRequest(description);
    }

    private static int readInt(SDRequest request, String rule, int defaultValue) {
        try {
            // For example the maximum is read from
            // "NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/CHALLENGE_SECRET_MAX".
            String value = request.getString(RULES + rule);
            // Trimmed first, so " 32 " gives 32.
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    public Vector getRules() {
        return rules;
    }

    /** @return whether the secret follows every rule */
    public boolean isPasswordValid(String password) {
        // Stops at the first broken rule; rulesBroken checks all of them.
        for (PasswordRule rule : rules) {
            if (!rule.passRule(password)) {
                return false;
            }
        }
        return true;
    }

    /** @return the rules the secret breaks, in order */
    public Vector rulesBroken(String password) {
        Vector<PasswordRule> broken = new Vector<PasswordRule>();
        for (PasswordRule rule : rules) {
            if (!rule.passRule(password)) {
                broken.addElement(rule);
            }
        }
        return broken;
    }
}
