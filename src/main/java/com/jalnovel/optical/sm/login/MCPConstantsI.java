/*
 * Holds shared strings used to build MCP TL1 session names, a static map from UserMcpInfo to a
 * string, and getSessionType.
 */
package com.jalnovel.optical.sm.login;

import com.jalnovel.tnui.login.UserMcpInfo;

import java.util.HashMap;
import java.util.Map;

/*
 * Constants and helpers for MCP TL1 session names.
 */
public class MCPConstantsI
{
    public static String COLON = ":";

    public static String SEMI_COLON = ";";

    public static String SPACE = " ";

    public static Map<UserMcpInfo, String> tokensMap = new HashMap<UserMcpInfo, String>();

    public static String OPEN_BRACKET = "(";
    public static String CLOSE_BRACKET = ")";

    /**
     * Case-insensitive: "gatewayNE" gives "(G)", "remoteNE" or "" gives "", and any other value is
     * returned unchanged. A null argument throws NullPointerException.
     */
    public static String getSessionType(String sessionType)
    {
        if (sessionType.equalsIgnoreCase("gatewayNE"))
        {
            return OPEN_BRACKET + "G" + CLOSE_BRACKET;
        }
        else if (sessionType.equalsIgnoreCase("remoteNE"))
        {
            return "";
        }
        else if (sessionType.equalsIgnoreCase(""))
        {
            return "";
        }
        return sessionType;
    }
}
