/*
 * Password checker variant that keeps the parent's unsupported-character rule and its release 1
 * rules but drops the self-description length rule. The three-argument constructor appends a fixed
 * 5 to 128 character rule instead. The parent constructor runs first, and its rule list is then
 * replaced wholesale.
 */
package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.security.RuleAlphabetic;
import com.jalnovel.optical.viking.security.RuleContainsUserId;
import com.jalnovel.optical.viking.security.RuleNumChars;
import com.jalnovel.optical.viking.security.RuleNumeric;
import com.jalnovel.optical.viking.security.RuleUnsupportedChars;
import com.jalnovel.tnui.protocol.Session;

import java.util.Vector;

public class VikingUserProfilesPasswordsChecker extends
        UserProfilesPasswordsChecker
{
    /**
     * Bounds for the length rule appended by the three-argument constructor.
     */
    public static final int INIT_PWD_CHAR_MIN = 5;
    public static final int INIT_PWD_CHAR_MAX = 128;
    
    public VikingUserProfilesPasswordsChecker(Session session)
    {
        // The parent builds a complete list here, including a length rule; that list is discarded
        // further down.
        super(session);
        NESelfDescription selfDescData = null;

        // get equipment self-description data
        Viking ne = null;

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
                    catch (RuntimeException e) 
                    {
                        selfDescData = null;
                    }
                }
            }
        }

        
        // A new Vector drops the parent's length rule; the remaining rules are rebuilt in the
        // parent's order.
        rules = new Vector(5);

        rules.addElement(new RuleUnsupportedChars(bundle
                .getStringSafely("rule.PasswordWithSpace"),
                unsupportedCharacters_nospace));

        if (ne != null)
        {
            // As in the parent, only release 1 equipment adds the composition and user-id rules.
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
     * The userId argument is used by the rule that rejects passwords containing the user id.
     */
    public VikingUserProfilesPasswordsChecker(String userId, Session session)
    {
        // this(session) has already rebuilt the list, so setUserid updates this class's user-id
        // rule.
        this(session);
        if (userId != null)
        {
            setUserid(userId);
        }
    }
    
    public VikingUserProfilesPasswordsChecker(String userId, Session session, boolean isInitialPwdupdate)
    {
        
        this(userId, session);
        
        
        // Appended last, so isPasswordValid checks length only after the other rules pass and
        // rulesBroken lists it last; a 4-character password breaks it. The messages come from the
        // rule.5.minchars and rule.128maxChar bundle entries.
        rules.addElement(new RuleNumChars(INIT_PWD_CHAR_MIN,INIT_PWD_CHAR_MAX, 
                                 bundle.getStringSafely("rule.5.minchars"),bundle.getStringSafely("rule.128maxChar")));
       
    }
}
