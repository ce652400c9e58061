/*
 * Supplies the English text for the TL1 product module as a ListResourceBundle, where each row of
 * contents pairs a string key with its value and lookups are answered by key. The login classes
 * load it through ResourceBundleAdapter using this class's full name and fetch text with
 * getStringSafely. For example, chal.resp.noChallenge is used when no challenge comes back, and
 * chal.resp.ok labels the dialog's OK button. Keys are grouped by area: Error.Code.* per response
 * code, Product.* and Password.* for login and password state, and chal.resp.* for the
 * challenge/response dialogs. Values containing {0} or {1} expect the caller to fill those slots
 * before display.
 */
package com.jalnovel.tnui.product.tl1;

import com.jalnovel.tnui.packaging.Build;

import java.util.ListResourceBundle;

/**
 * Resources for the TL1 product module
 * 
 */
public class ProductResourceBundle extends ListResourceBundle
{
    /**
     * Read once, when the class is initialized. Static fields initialize in textual order, so this
     * declaration must stay above contents, because SupportReject.message concatenates NAME into
     * its text while the array is being built. If the order were swapped, that message would
     * contain the word null instead of the product name. Because the value is fixed at class load,
     * a later change to the build product name is not reflected in the message.
     */
    private static String NAME = Build.getBuildProductName();

    /**
     * Returns the table that contains all of the necessary
     * compound data.
     * @return the table in object form
     */
    @Override
	protected Object[][] getContents()
    {
        // Returns the static array itself, not a copy. ListResourceBundle calls this when it first
        // needs the table and copies the rows into its own lookup map, so changes to contents
        // after that first lookup are not seen by the bundle. Most values are Strings, but
        // ChallengeResponse.mnemonic holds a Character, so it has to be read with getObject.
        // Calling getString on that key throws ClassCastException.
        return contents;
    }

    /**
     * Definitions for this resource bundle
     */
    public static final Object[][] contents =
    {
            { "Error.Default",
                "The operation on {0} has failed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Timeout",
                "The operation to the NE {0} has timed out." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.TimeoutTitle",
                "Timeout" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.TimeoutLogout",
                "Multiple operations to {0} have timed out. The login connection has been dropped."}, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.ENEQ",
                "An invalid slot specified." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IBEX",
                "Command not structured properly." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IBMS",
                "Command not structured properly." }, //$NON-NLS-1$ //$NON-NLS-2$           
            { "Error.Code.ICNV",
                "Command not valid." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IDNC",
                "Inconsistent parameter was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IDNV",
                "An invalid parameter was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IDRG",
                "An invalid parameter range was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IEAE",
                "Entity already exists." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IENA",
                "Entity not available." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IENE",
                "Entity does not exist." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IIAC",
                "An invalid access identifier was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IICT",
                "An invalid correlation tag was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IIPG",
                "An invalid parameter grouping was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IISP",
                "Command not structured properly." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IITA",
                "The operation on node {0} has failed.\n\nAn unknown Login NE was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.INUP",
                "An unexpected parameter was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IPMS",
                "Missing required parameter." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.IPNV",
                "The operation on node {0} has failed.\n\nAn invalid entry was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.PIUC",
            	"The operation on node {0} has failed.\n\nAn illegal user level was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.PLNA",
            	"A login error has occurred with {0}.\n\nThe connection has been dropped." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.PIUC",
                "An illegal user level was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SABT",
                "The operation on node {0} has failed.\n Command aborted." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SAIS",
                "A login error has occurred with {0}.\n\nThe user id is already in service." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SARB",
                "The operation has failed.\n\nSystem resources on {0} are busy. \n\n Site Manager has suspended sending TL1 commands to the NE.\n You will be notified to resume further operation on this NE.\n{1}" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SDNC",
                "The operation on node {0} has failed.\n Data not consistent." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SDNR",
                "The operation on node {0} has failed.\n Data not ready." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SNVS",
                "The operation has failed.\n\n{0} is not in a valid state." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.SSRE",
                "The operation has failed.\n\nSystem resources on {0} are exceeded." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Error.Code.RL",
                "A flow control error has occurred. The operation was not completed.\n\nTry the operation again." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SessionDropped.title",
                "Session Dropped" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SessionDropped.message",
                "{0} has dropped its login session." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SessionDropped.timeout",
                "The session has most likely dropped due to an inactive connection timeout." }, //$NON-NLS-1$ //$NON-NLS-2$                
            { "Product.Login",
                "Logging into {0} ... " }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.LoginError",
                "The operation on {0} has failed.\n\nAn illegal user ID or password was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.MCPLoginError",
                "The operation on {0} has failed.\n\nAn illegal MCP user ID or password was applied." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.LoginError.Exception", //$NON-NLS-1$
                "An error has occurred while logging into the network element." }, //$NON-NLS-1$
            { "Product.LoginError.Exception.General",
                "The login attempt has failed.\n"}, //$NON-NLS-1$ //$NON-NLS-2$ 
            { "Product.LoginError.Exception.ConnectionDropped",
                "The connection was dropped during login.\n"}, //$NON-NLS-1$ //$NON-NLS-2$                   
            { "Product.LoginError.Exception.NullPath",
                "A login session could not be started.\n"}, //$NON-NLS-1$ //$NON-NLS-2$            
            { "Product.LogoutError",
                "The logout operation on {0} failed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.LoginError.General",
                "The login operation on {0} failed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.MCPLoginError.Unreachable",
            	"The operation on {0} has failed.\n\nMCP Server is not in a valid state" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.MCPLoginError.InvPartition",
            	"The operation on {0} has failed.\n\n1. User does not have access to selected NE.\n2. NE is not in valid state." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.MCPLoginError.AuthUser",
            	"MCP user is not authenticated or MCP session has been expired.\n\n Please login to use Re-use Token" }, //$NON-NLS-1$ //$NON-NLS-2$           	                  
            { "Product.LoginInvalid",
            	"The operation on node {0} has failed.\n\nYou are already logged into this node." }, //$NON-NLS-1$ //$NON-NLS-2$            	
            { "Product.LastLoginTime",
            	"Last login time for this user is " }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Product.LastLoginTime.title", 
				"Last Login Time" }, //$NON-NLS-1$ //$NON-NLS-2$            		
            { "Password.EXPIRED_AP",
                "Your password has expired. Contact your system administrator." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Password.Expired",
                "Your password has expired." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Password.changeOption",
                "\n\nDo you want to change your password?" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Password.Expiry.Today",
                "Your password will expire today" }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Password.Expiry.days",
                "Your password will expire in " }, //$NON-NLS-1$ //$NON-NLS-2$
            { "SupportReject.message",
                "Node {0} is not supported by this release of "+NAME+".\n\nThe login for this node has failed." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "Security.Error",
                "A problem was encountered with retrieving the security level.\n\nA security level of one is assumed."}, //$NON-NLS-1$ //$NON-NLS-2$
            { "chal.resp.title", //$NON-NLS-1$
                "Challenge/Response Login" }, //$NON-NLS-1$
            { "chal.resp.calc.title", //$NON-NLS-1$
                "Challenge/Response Calculator" }, //$NON-NLS-1$
            { "chal.resp.birdbeak", //$NON-NLS-1$
                "Show response generator" }, //$NON-NLS-1$
            { "chal.resp.userid", //$NON-NLS-1$
                "User ID:" }, //$NON-NLS-1$
            { "chal.resp.challenge", //$NON-NLS-1$
                "Challenge:" }, //$NON-NLS-1$             
            { "chal.resp.response", //$NON-NLS-1$
                    "Response:" }, //$NON-NLS-1$            
            { "chal.resp.upc", //$NON-NLS-1$
                "Privilege Code:" }, //$NON-NLS-1$              
            { "chal.resp.secret", //$NON-NLS-1$
                "Shared Secret:" }, //$NON-NLS-1$      
            { "chal.resp.generate", //$NON-NLS-1$
                "Generate Response" }, //$NON-NLS-1$              
            { "chal.resp.ok", //$NON-NLS-1$
                "OK" }, //$NON-NLS-1$                   
            { "chal.resp.cancel", //$NON-NLS-1$
                "Cancel" }, //$NON-NLS-1$                              
            { "chal.resp.help", //$NON-NLS-1$
                "Help" }, //$NON-NLS-1$
            { "chal.resp.unsupported", //$NON-NLS-1$
                "This network element does not support challenge/response authentication.\n\nLog in again with the \"Use Challenge/Response\" checkbox deselected."}, //$NON-NLS-1$
            { "chal.resp.badResponse", //$NON-NLS-1$
                "The response you entered does not match the specified challenge.\n\nAccess to this network element is denied."}, //$NON-NLS-1$
		    { "chal.resp.noChallenge",
		        "The challenge phrase could not be retrieved from the network element." }, //$NON-NLS-1$ //$NON-NLS-2$
            { "chal.resp.remoteDown.title", //$NON-NLS-1$
                "Remote Authentication Failure"}, //$NON-NLS-1$
            { "chal.resp.remoteDown.msg", //$NON-NLS-1$
                "The remote authentication service is unavailable.  You can try to log in again using one of the following options:"}, //$NON-NLS-1$
            { "chal.resp.remoteDown.opt1", //$NON-NLS-1$
                "Use challenge/response"},   //$NON-NLS-1$
            { "chal.resp.remoteDown.opt2", //$NON-NLS-1$
                "Use local accounts"},     //$NON-NLS-1$
            { "chal.resp.remoteDown.opt3", //$NON-NLS-1$
                "Try remote authentication again"},     //$NON-NLS-1$
            { "ChallengeResponse.menuItem", //$NON-NLS-1$
                "Challenge/Response Calculator" },   //$NON-NLS-1$
            { "ChallengeResponse.mnemonic", //$NON-NLS-1$
                    new Character('R') },  //$NON-NLS-1$
            { "UnknownShelfType.title", //$NON-NLS-1$
                    "Unknown NE/Shelf Type" }, //$NON-NLS-1$
            { "UnknownShelfType.format", //$NON-NLS-1$
                        "{0} can not be represented by {1}.\nOnly alarm information is available.\n\nLog out of this node, and log back in using a NE Type that supports {2}."}, //$NON-NLS-1$
            { "UnknownShelfType.null.format", //$NON-NLS-1$
                            "The NE Type could not be determined for {0}.\nOnly alarm information is available."}, //$NON-NLS-1$
            { "LastLogin.message1", //$NON-NLS-1$
            	"Your last login on "}, //$NON-NLS-1$
            { "LastLogin.message2", //$NON-NLS-1$
            	" was at: "}                 //$NON-NLS-1$
            };
}
