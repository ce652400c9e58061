package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.RestAdapter;
import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.protocol.tl1.CommandTemplate;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;

import java.text.MessageFormat;
import java.util.Vector;

/**
 * TL-1 handler for the ACT-USER command.
 */
public class ActUserHandler extends TL1LoginCommandHandler
  implements ResponseListener
{
    private String curUserId = null;
    private String curPassword = null;
    private boolean showWarning = true;
    private final static String PASSWORD_EXPIRED = "PASSWORD_EXPIRED";
    private final static String AUTH_CHALLENGE = "EXINFO REQUIRED";
    private final static String PASSWORD_EXPIRED_INIT_PASSWORD = "PASSWORD_EXPIRED_INIT_PASSWORD";

    /**
     * Authentication scheme used for the login, or null.
     */
    private Authentication authenticationScheme;

    /**
     * Creates the ACT-USER handler.
     */
    public ActUserHandler(final TL1Product owner)
    {
        super(owner);
        authenticationScheme = null;
    }

    /**
     * Creates the ACT-USER handler.
     *
     * @param owner the owning product
     * @param authScheme the authentication scheme (can be null)
     */
    public ActUserHandler(final TL1Product owner, final Authentication authScheme)
    {
        super(owner);
        authenticationScheme = authScheme;
    }

    void destroy()
    {
        owner = null;
    }

    @Override
    public Object getNotificationPolicy()
    {
        // the processing in this method will change the state of the UI, so
        //just dispatch these message in the EventThread...
        return SWING_EVENT_THREAD;
    }

    @Override
    public void received(final Response r)
    {
        // make sure to process the acknowledgement before we check to see if
        // need to reset the TID.
        handleAcknowledgementCode(r.getAcknowledgmentCode());
        // The TID is derived from the response SID only when the product ID is still empty.
        if("".equals(owner.getId())){
            owner.setProductId(owner.createTID(r.getSid()));
        }

        String result = r.getCompletionCode();
        if(result != null) {
            Vector data = r.getData();
            boolean comment = false;
            // isComment reads the first element, so it is called only when data is non-empty.
            if(data.size() > 0)
            {
                comment = isComment(data);
            } //end if
            if("COMPLD".equals(result))
            {
                handleCompletedResponse(data, comment);
            } //end if
            else if("PRTL".equals(result))
            {
                handlePartialResponse(data, comment);
            } //end else if
            else if("MCPDENY".equals(result) || "INVPART".equals(result) || "AUTHMCPUSER".equals(result))
            {
                // These three MCP-specific codes get their own messages; any other code that is
                // not COMPLD or PRTL is treated as a deny.
                handleMcpDenyResponse(result);
            } //end else if
            else
            {
                handleDenyResponse(data);
            } //end else
        }
    }

    /**
     * Helper method of 'received' to handle failure (DENY) case.
     *
     * @param data the response data
     */
    protected void handleDenyResponse(final Vector data){
        String message = null;
        String errorCode;
        MessageFormat format = null;

        // With no data there is no error code, so a generic login error is shown, choosing the MCP
        // wording for a REST adapter.
        if(data.size() == 0)
        {
            MessageFormat format1 = null;
            final Object[] args1;
            if(owner.getGatewayConnectorI().getCommAdapter() instanceof RestAdapter)
            {
                format1 = resources.getFormat("Product.MCPLoginError");
            } //end if
            else
            {
                format1 = resources.getFormat("Product.LoginError");
            } //end else
            args1 = new Object[]{owner.getId()};
            message = format1.format(args1);
            owner.loginFailed(message);
        } //end if
        else
        {
            errorCode = (String)data.firstElement();
            if (isComment(data))
            {

               handleDenyResponseWithComment(errorCode);
            } //end if
            else if("SNVS".equals(errorCode))
            {
                // SNVS counts as a successful login even though it arrives as a deny.
                owner.handleLoginSuccess();
                owner.getLogoutCommand().registerForAutoEvents();
                return;
            } //end else if
            else if(authenticationScheme == Authentication.CHALLENGE_RESPONSE &&
                    ("IPNV".equals(errorCode) || "IPMS".equals(errorCode)))
            {
                // With challenge/response, IPNV or IPMS means the node does not accept that
                // scheme.
                message = resources.getStringSafely("chal.resp.unsupported");
                owner.loginFailed(message);
            } //end else if
            else if("IDNV".equals(errorCode)   ||
                    "IENE".equals(errorCode)   ||
                    "IIAC".equals(errorCode)   ||
                    "IDRG".equals(errorCode)   ||
                    "PLNA".equals(errorCode)){

                format = resources.getFormat("Product.LoginError");
                Object[] args = {owner.getId()};
                message = format.format(args);
                owner.loginFailed(message);
            } //end else if

            //Challenge/response authentication is disabled: show the comment text
            else if("SROF".equals(errorCode) &&
                    (data.lastElement().toString().contains("/*Challenge-Response Authentication is disabled*/") ||
                     data.lastElement().toString().contains("/*Challenge/Response Authentication is disabled*/"))
            ){
                owner.loginFailed( data.lastElement().toString().substring(2,data.lastElement().toString().length()-2));
                return;
            } //end else if
            else
            {
                message = owner.handleError(errorCode);
                owner.loginFailed(message);
            } //end else
        } //end else
    } //end handleDenyResponse

    /**
     * Helper method to handle the failure (DENY) case with
     * a comment.
     */
    protected void handleDenyResponseWithComment(final String errorCode)
    {
         // is it related to a password expired error?
         final String line = getComment(errorCode);
         // Matching is done on the upper-cased comment, so the case of the response text does not
         // matter.
         if (line.toUpperCase().indexOf(PASSWORD_EXPIRED)!= -1 ||
             (line.toUpperCase().indexOf("PASSWORD HAS EXPIRED") != -1)){
             final MessageFormat format = resources.getFormat("Password.EXPIRED_AP");
             final Object[] args = {owner.getId()};
             final String message = format.format(args);
             owner.loginFailed(message);
         }  //end if
         else if (line.toUpperCase().indexOf("REMOTE AUTHENTICATION UNAVAILABLE") != -1){
             // The stored credentials from the last send are passed on, and they may be null if
             // send was never called.
             owner.remoteAuthenticationFailed(curUserId, curPassword);
         } //end else if
         else
         {
            owner.loginFailed(getDefaultErrorMessage());
         }
}

    /**
     * If the result was "MCPDENY", "INVPART", or "AUTHMCPUSER" then let the user know why the login failed
     *
     * @param result - "MCPDENY", "INVPART", or "AUTHMCPUSER"
     */
    protected void handleMcpDenyResponse(final String result){
        MessageFormat format = null;
        String message = null;

        if(result.equals("MCPDENY"))
        {
            format = resources.getFormat("Product.MCPLoginError.Unreachable");
        } //end if
        else if(result.equals("INVPART"))
        {
            format = resources.getFormat("Product.MCPLoginError.InvPartition");
        } //end else if
        else if(result.equals("AUTHMCPUSER"))
        {
            format = resources.getFormat("Product.MCPLoginError.AuthUser");
        } //end else if

        final Object[] args = {owner.getId()};
        // Any other result leaves format null and throws here; callers pass only the three codes
        // listed above.
        message = format.format(args);
        owner.loginFailed(message);
    } //end handleMcpDenyResponse


    /**
     * Helper method to handle partial successes from the
     * response.
     */
    protected void handlePartialResponse(final Vector data,
                                         final boolean comment)
    {
        // A partial reply under challenge/response always moves to the challenge step, whatever
        // the comments say.
        if (authenticationScheme == Authentication.CHALLENGE_RESPONSE)
        {
            owner.getLogoutCommand().registerForAutoEvents();
            owner.handleChallengeResponseLogin(curUserId);
        } //end if
        else if (comment)
        {

            boolean isPasswordExpired = false;
            boolean isRadiusChallengeAuth = false;
            boolean isInitialLoginPwdUpdate = false;
            String line;

            for (int loop = 0; loop < data.size(); loop++)
            {
                line = getComment((String)data.get(loop));
                // The initial-password check has to come before the PASSWORD_EXPIRED check,
                // because that string contains PASSWORD_EXPIRED and would otherwise match it.
                if(line.toUpperCase().indexOf(PASSWORD_EXPIRED_INIT_PASSWORD) != -1) {
                        isInitialLoginPwdUpdate = true;
                        break;
                }
                else if (line.toUpperCase().indexOf(PASSWORD_EXPIRED)!= -1 ||
                    line.toUpperCase().indexOf("PASSWORD HAS EXPIRED. CHANGE IT NOW")!= -1)
                {
                        isPasswordExpired = true;
                        break;
                } //end if
                else if (line.toUpperCase().indexOf(AUTH_CHALLENGE)!= -1)
                {
                    isRadiusChallengeAuth = true;
                    break;
                } //end else if

                // The loop stops at the first line that matches, so these resets only take effect
                // when no line matched.
                isPasswordExpired = false;
                isRadiusChallengeAuth = false;
                isInitialLoginPwdUpdate = false;
            } //end for

            if(isInitialLoginPwdUpdate) {
                owner.handleInitialPasswordUpdate();
            } //end if
            else if (isPasswordExpired)
            {
                owner.handleExpiredPassword();
            } //end else if
            else if (isRadiusChallengeAuth)
            {
                owner.getLogoutCommand().registerForAutoEvents();
                owner.handleRadiusChallengeResponseLogin(curUserId);
            } //end else if
            else
            {
                owner.loginFailed(getDefaultErrorMessage());
            } //end else
        } //end else if
        else
        {
            owner.loginFailed(getDefaultErrorMessage());
        } //end else
    } //end handlePartialResponse

    /**
     * Helper method to handle a successful response.
     */
    protected void handleCompletedResponse(final Vector data,
                                           final boolean comment)
    {
        if (comment)
        {
            // Each line containing PWDEXP may add an expiry warning before the last-login dialog
            // is shown.
            for (final Object line : data)
            {
                if (line.toString().contains("PWDEXP"))
                {
                    handleWarning(line.toString());
                } //end if
            } //end for

            //show last login time information
            owner.showLastLoginTimeDialog(data);
            // On a commented success, login success is not signalled from here; only the dialog is
            // shown and auto events are registered.
            owner.getLogoutCommand().registerForAutoEvents();
        } //end if
        else
        {
            owner.getLogoutCommand().registerForAutoEvents();
            owner.handleLoginSuccess();
        } //end else
    } //end handleCompletedResponse

    /**
     * Sends an ACT-USER.
     *
     * @param userId the user name.
     * @param password the password.
     */
    protected void send(final String userId, final String password)
    {
        curUserId = userId;
        curPassword = password;

        TL1Identifier tid = (TL1Identifier)owner.getIdentifier();
        CommandTemplate cmd = new CommandTemplate("ACT-USER", tid.getTID());
        cmd.setAid(userId);
        // The password parameter is omitted when the password is null or empty.
        if (password != null && password.length() > 0)
        {
            cmd.setParameter(5, 0, owner.stringToTL1(password));
        } //end if
        // The authentication scheme can be null
        if (authenticationScheme != null && authenticationScheme.getTL1DomainKey() != null && !authenticationScheme.getTL1DomainKey().equals("REMOTE")) {
            cmd.setParameter(6, 0, "DOMAIN=" + authenticationScheme.getTL1DomainKey());
        }
        tl1Engine.send(cmd, this);
    } //end send

    @Override
    public void timedOut(final Response r)
    {
        // owner is used here before the null check below, so this line already requires a non-null
        // owner.
        owner.loginTimedOut(curUserId);
        curUserId = null;
        final MessageFormat format = resources.getFormat("Error.Timeout");
        if (owner != null)
        {
            final Object[] args = {owner.toString()};
            owner.loginFailed(format.format(args));
        } //end if
    } //end timedOut

    /**
     * Strips the comment delimiters from a line of response data.
     *
     * @param line the line of data returned from the gateway.
     */
    protected String getComment(final String line)
    {
        if (line == null)
        {
            return null;
        } //end if
        final char[] rawData = line.toCharArray();
        return new String(rawData, 2, line.length()-4);
    } //end getComment

    protected String getDefaultErrorMessage()
    {
            final MessageFormat format = resources.getFormat("Error.Default");
            final Object[] args = {owner.getId()};
            return format.format(args);
    } //end getDefaultErrorMessage

    /**
     * Handles the warning that pops up when password is about to be expired.
     *
     * @param comment the comment containing the warning
     */
    protected void handleWarning(final String comment)
    {
        if (!isShowWarning())
        {
            return;
        } //end if
        final String line = getComment(comment);
        if (line == null)
        {
            return;
        } //end if
        // PWDEXP=UNKNOWN produces no warning.
        if ((line.toUpperCase().indexOf("PWDEXP") != -1) &&
            ((line.toUpperCase().indexOf("PWDEXP=UNKNOWN")) == -1)){
            if (line.toUpperCase().indexOf(PASSWORD_EXPIRED)!= -1)
            {
                owner.addPwdExpiryMessage( resources.getStringSafely("Password.Expired") +
                                                         resources.getStringSafely("Password.changeOption"));
            } //end if
            else if(line.toUpperCase().indexOf("PWDEXP=0")!= -1){
             owner.addPwdExpiryMessage( resources.getStringSafely("Password.Expiry.Today") +
                                                         resources.getStringSafely("Password.changeOption"));
            } //end else if
            else if(getPasswordExpiryDays(line) != ""){
                owner.addPwdExpiryMessage( resources.getStringSafely("Password.Expiry.days") +
                                           " "+
                                           getPasswordExpiryDays(line) +
                                           " days" +
                                           resources.getStringSafely("Password.changeOption"));
            } //end else if
        } //end if
        else if (line.toUpperCase().indexOf("YOUR PASSWORD WILL EXPIRE")!= -1){
                owner.addPwdExpiryMessage( line +
                                           resources.getStringSafely("Password.changeOption"));
        } //end else if
        else if (line.toUpperCase().indexOf("PASSWORD HAS EXPIRED") != -1){
            owner.addPwdExpiryMessage( resources.getStringSafely("Password.Expired") +
                                                         resources.getStringSafely("Password.changeOption"));
        } //end else if
    } //end handleWarning

    public boolean isComment(final Vector data)
    {
        boolean comment = false;
        int rawStop;
        final String line = (String)data.firstElement();
        int rawStart = 0;
        char[] rawData;
        if (line == null)
        {
            rawData = null;
            rawStop = rawStart;
        } //end if
        else
        {
            rawStop = line.length();
            rawData = line.toCharArray();
        } //end else

        if (rawData == null)
        {
            return false;
        } //end if

        if (rawStart == rawStop)
        {
            return false;
        } //end if

        if (rawStop > 2 && rawData[0] == '/' && rawData[1] == '*')
        {
            comment = true;
            rawStart = 2;
        } //end if

        if (rawStop > 2 && rawData[rawStop - 2] == '*' && rawData[rawStop - 1] == '/')
        {
            rawStop -= 2;
            comment = true;
        } //end if

        if (rawStart == rawStop)
        {
            return false;
        } //end if
        return comment;
    } //end isComment

    /**
     * Helper method to check the acknowledgement code; an "RL" code
     * fails the login.
     */
    protected void handleAcknowledgementCode(final String ackCode)
    {
        if("RL".equals(ackCode))
        {
             final String message = owner.handleError(ackCode);
             owner.loginFailed(message);
        } //end if
    } //end handleAcknowledgementCode

    /**
     * To set whether to warn user about expired password.  This flag is
     * turned off while renewing the password to avoid popping up the warning
     * again.
     */
    void setShowWarning(final boolean shouldShowWarning)
    {
        showWarning = shouldShowWarning;
    } //end setShowWarning

    boolean isShowWarning()
    {
        return showWarning;
    } //end isShowWarning

    public String getPasswordExpiryDays(final String line){
        try{
            final String[] ped = line.split("=");
            // Takes the text after the first "=", e.g. "PWDEXP=5" gives "5"; if there is no "=",
            // indexing throws and "" is returned.
            final String passwordExpiryDays = ped[1];
            return passwordExpiryDays;
        } catch(Exception e){
            Context.logError("Invalid Last Login Time Format, unable to parse Last Login Time :" + e);
        } //end catch
        return "";
    } //end getPasswordExpiryDays

}// end class ActUserHandler
