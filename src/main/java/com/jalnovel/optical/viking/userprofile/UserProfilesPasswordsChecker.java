/*
 * Builds and applies an ordered list of password rules for a user profile session. The constructor
 * reads minimum and maximum length from the equipment's self-description through the inner
 * PasswordRulesRequest, and falls back to RuleMaxChars when either bound is missing. It then adds
 * an unsupported-character rule and, for release 1 equipment, alphabetic, numeric and user-id
 * rules. isPasswordValid and rulesBroken run the rules in list order. Their two-argument forms
 * first swap in a user-id rule for the given id, and that rule stays in place for later calls.
 */
package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.common.selfdescription.SelfDescriptionRequest;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.PasswordChecker;
import com.jalnovel.optical.viking.security.PasswordRule;
import com.jalnovel.optical.viking.security.RuleAlphabetic;
import com.jalnovel.optical.viking.security.RuleContainsUserId;
import com.jalnovel.optical.viking.security.RuleMaxChars;
import com.jalnovel.optical.viking.security.RuleNumChars;
import com.jalnovel.optical.viking.security.RuleNumeric;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.optical.viking.security.SecurityDefaultsResourceAdapter;
import com.jalnovel.tnui.protocol.Session;

import java.util.Hashtable;
import java.util.Vector;

public class UserProfilesPasswordsChecker
    implements PasswordChecker, SecurityDefaultsResourceAdapter
{
    /**
     * Rule list in evaluation order; setUserid replaces elements in place and getRules hands out
     * this same Vector, so callers see those changes.
     */
    protected Vector rules;

    /**
     * Hashtable keys under which PasswordRulesRequest stores the self-description bounds; the
     * constructor reads the same keys back.
     */
    public static final String PASSWORD_MIN = "PASSWORD_MIN";

    public static final String PASSWORD_MAX = "PASSWORD_MAX";

    // characters not supported in passwords
    public String unsupportedCharacters_nospace = ";:&,?";

    public UserProfilesPasswordsChecker(Session session)
    {

        // get PASSWORD RULES from equipment self-description

        NESelfDescription selfDescData = null;

        // get equipment self-description data
        Viking ne = null;

        // A non-Viking session, another shelf model type or a runtime error in the lookup all
        // leave selfDescData null, and the length rule then falls back to RuleMaxChars.
        if (session instanceof Viking)
        {
            ne = (Viking) session;

            if (ne != null && ne.getShelfModel() instanceof ShelfModel)
            {
                ShelfModel shelfModel = (ShelfModel) ne.getShelfModel();

                if (shelfModel != null)
                {
                    try
                    {
                        selfDescData = shelfModel
                            .getNESelfDescriptionData();
                    }
                    catch (RuntimeException e) // treat as no self-description
                    {
                        selfDescData = null;
                    }
                }
            }
        }

        Hashtable neRules = new Hashtable();

        if (selfDescData != null)
        {
            try
            {
                // Errors during the query are swallowed, so neRules may stay empty or hold only
                // one bound; either case takes the default branch below.
                neRules
                    .putAll(new PasswordRulesRequest()
                        .getPasswordRules(selfDescData));
            }
            catch (Exception dontcare)
            {
            }
        }

        rules = new Vector(5);
        // A custom length rule needs both bounds; for example, entries "6" and "20" give
        // RuleNumChars(6, 20). The values are stored as strings and parsed here, so a non-numeric
        // value throws NumberFormatException out of the constructor.
        if (neRules.get(PASSWORD_MIN) != null && neRules.get(PASSWORD_MAX) != null)
        {
            int passMin = Integer.parseInt(neRules.get(PASSWORD_MIN).toString());
            int passMax = Integer.parseInt(neRules.get(PASSWORD_MAX).toString());
            rules.addElement(new RuleNumChars(passMin,passMax));
        }
        else
        {
            rules.addElement(new RuleMaxChars());
        }
        
        
        


        // Added for every session, after the length rule; its message text comes from the
        // rule.PasswordWithSpace entry of bundle.
        rules.addElement(new RuleUnsupportedChars(bundle
            .getStringSafely("rule.PasswordWithSpace"),
            unsupportedCharacters_nospace));

        if (ne != null)
        {
            // Only release 1 equipment gets the composition and user-id rules; the user-id rule
            // starts with a fixed string until setUserid replaces it.
            if (ne.getRelease() == 1)
            {
                rules.addElement(new RuleAlphabetic());

                rules.addElement(new RuleNumeric());

                rules.addElement(new RuleContainsUserId(
                    "ZZZZZZZZZZZZZ"));
            }
        }
    }

    /**
     * The userId argument is used by the rule that rejects passwords containing the user id; a
     * later isPasswordValid or rulesBroken with a user id replaces it.
     */
    public UserProfilesPasswordsChecker(String userId, Session session)
    {
        this(session);
        // A null userId leaves the user-id rule with its initial fixed string.
        if (userId != null)
        {
            setUserid(userId);
        }
    }

    public Vector getRules()
    {
        return rules;
    }

    /*
     * @param pw The password to check @return true if pw passes all rules,
     * false otherwise
     */
    public boolean isPasswordValid(String pw)
    {
        boolean retVal = true;

        // Stops at the first failing rule, so later rules are not evaluated.
        for (int i = 0; i < rules.size() && retVal; i++)
        {
            retVal = ((PasswordRule) (rules.elementAt(i))).passRule(pw);
        }

        return retVal;
    }

    public boolean isPasswordValid(String pw, String userid)
    {
        // The id remains set on this checker afterwards, so later one-argument checks also use it.
        setUserid(userid);
        return isPasswordValid(pw);
    }

    /*
     * @param pw The password to check @return a Vector of the PasswordRule's
     * that pw broke
     */
    public Vector rulesBroken(String pw)
    {
        Vector broken = new Vector();

        // Unlike isPasswordValid, this runs every rule and collects each failure in rule order; an
        // empty Vector means pw passed them all.
        for (int i = 0, size = rules.size(); i < size; i++)
        {
            PasswordRule rule = (PasswordRule) rules.elementAt(i);
            if (!rule.passRule(pw))
                broken.addElement(rule);
        }

        return broken;
    }

    public Vector rulesBroken(String pw, String userid)
    {
        setUserid(userid);
        return rulesBroken(pw);
    }

    /**
     * Replaces only the first RuleContainsUserId with a new one for userid at the same index; when
     * there is no such rule, as on non-release-1 equipment, nothing changes.
     */
    protected void setUserid(String userid)
    {
        try
        {
            for (int i = 0; i < rules.size(); i++)
            {
                Object temp = rules.elementAt(i);

                if (temp instanceof RuleContainsUserId)
                {
                    rules.setElementAt(new RuleContainsUserId(userid), i);
                    break;
                }
            }
        }
        catch (RuntimeException e)
        {
            // Runtime errors are printed rather than thrown, so the caller goes on with the rule
            // list unchanged.
            e.printStackTrace(System.err);
        }
    }

    /**
     * Gathers the two password bounds from a self-description query into its own Hashtable;
     * results accumulate across calls on the same instance.
     */
    public class PasswordRulesRequest
    {
        private Hashtable passwordRules = new Hashtable();

        public void setPasswordMinimum(String value)
        {
            // Null values are skipped because Hashtable rejects them; a missing entry later routes
            // the constructor to RuleMaxChars.
            if (value != null)
            {
                passwordRules.put(PASSWORD_MIN, value);
            }
        }

        public void setPasswordMaximum(String value)
        {
            if (value != null)
            {
                passwordRules.put(PASSWORD_MAX, value);
            }
        }

        public Hashtable getPasswordRules(NESelfDescription selfDesc)
            throws Exception
        {

            // The request receives this object and setter names with a String parameter type, so
            // the setters must keep these names and signature for the values to arrive.
            SelfDescriptionRequest passwordRulesRequest = new SelfDescriptionRequest(
                this);

            // Password minimum required
            passwordRulesRequest
                .addRequest(
                    "NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/PASSWORD_MIN",
                    passwordRulesRequest.createMethodForRequest(
                        "setPasswordMinimum",
                        "java.lang.String"));

            // Password maximum required
            passwordRulesRequest
                .addRequest(
                    "NE_LEVEL_INFO/SECURITY/PASSWORD_RULES/PASSWORD_MAX",
                    passwordRulesRequest.createMethodForRequest(
                        "setPasswordMaximum",
                        "java.lang.String"));

            // With a null selfDesc no query runs and an empty table is returned.
            if (selfDesc != null)
                selfDesc.getData(passwordRulesRequest);

            return passwordRules;
        }
    }

}
