package com.jalnovel.tnui.login;

import com.jalnovel.optical.sm.login.MCPConstantsI;

/**
 * Represents an enrolled NE in MCP.
 */
public class MCPEnrolledNEInfo
{
    /** constant use to retrieve MCP ENS key for IP address of network element */
    public static final String IP_ADRESS = "connectionAddress";

    /** constant use to retrieve MCP ENS key for Enrolled Network element type */
    public static final String TYPE = "resourceType";

    /**
     * constant use to retrieve MCP ENS key for state of enrolled Network element
     */
    public static final String DISC_STATE = "discoveryState";

    public static final String NAME = "name";

    /**
     * constant use to retrieve MCP ENS key for unique ID of enrolled Network
     * element
     */
    public static final String ID = "id";

    /**
     * constant use to retrieve MCP ENS key for enroll state of enrolled Network
     * element
     */
    public static final String LOAGOA = "associationState";

    /**
     * constant use to retrieve MCP ENS key for the session type of an enrolled
     * Network element
     */
    public static final String SESSION_TYPE = "sessionType";

    /** Enrolled NE type, name, state and id */
        private String neType, neName, neState, neId;
        // NE ip address, loa(locked)/goa(unlocked), session type
        private String ipAddr, loaGoa, sessionType;

    /**
     * Stores every value as given, without checking, so any of them may be null. The parameter
     * order (address first, then type and name) differs from the order of the key constants above,
     * so callers must match arguments by position.
     */
    public MCPEnrolledNEInfo(
        String ipAddr, String neType, String neName, String neState, String neId,
        String loaGoa, String sessionType)
    {
        this.ipAddr = ipAddr;
        this.neType = neType;
        this.neName = neName;
        this.neState = neState;
        this.neId = neId;
        this.loaGoa = loaGoa;
        this.sessionType = sessionType;
    }

    @Override
    public String toString()
    {
        return neName + MCPConstantsI.COLON + MCPConstantsI.SPACE + ipAddr +
            MCPConstantsI.SPACE + MCPConstantsI.getSessionType(sessionType);
    }

    /**
     * @return Returns the neId.
     */
    public String getNeId()
    {
        return neId;

    }

    /**
     * @return Returns the neType.
     */
    public String getNeType()
    {
        return neType;

    }

    /**
     * @return Returns the neName.
     */
    public String getNeName()
    {
        return neName;

    }

    /**
     * @return Returns the neState.
     */
    public String getNeState()
    {
        return neState;

    }

    /**
     * @return Returns the ipAddr.
     */
    public String getIpAddr()
    {
        return ipAddr;
    }

    /**
     * @param ipAddr The ipAddr to set.
     */
    public void setIpAddr(String ipAddr)
    {
        // The address and the LOA/GOA state are the only fields that can change after
        // construction. Because toString uses the address, setting it also changes the displayed
        // text.
        this.ipAddr = ipAddr;
    }

    /**
     * @return Returns the loaGoa.
     */
    public String getLoaGoa()
    {
        return loaGoa;
    }

    /**
     * @param loaGoa The loaGoa to set.
     */
    public void setLoaGoa(String loaGoa)
    {
        this.loaGoa = loaGoa;
    }

    /**
     * @return Returns the sessionType.
     */
    public String getSessionType()
    {
        return sessionType;
    }
}
