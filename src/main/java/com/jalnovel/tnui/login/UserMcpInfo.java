/*
 * Holds an MCP server address, user name and password in final fields and compares them field by
 * field, so equal logins give equal keys.
 */
package com.jalnovel.tnui.login;

import java.util.Objects;

/**
 * A user of an MCP server, the key under which the server's token for that user is kept.
 */
public class UserMcpInfo
{
    private final String mcpServerAddress;
    private final String mcpUserName;
    private final String password;

    public UserMcpInfo(String mcpServerAddress, String mcpUserName, String password)
    {
        this.mcpServerAddress = mcpServerAddress;
        this.mcpUserName = mcpUserName;
        this.password = password;
    }

    public String getMcpServerAddress()
    {
        return mcpServerAddress;
    }

    public String getMcpUserName()
    {
        return mcpUserName;
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * All three fields must match, password included; a null other fails the instanceof test, and
     * null fields match only null.
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof UserMcpInfo)) {
            return false;
        }
        UserMcpInfo info = (UserMcpInfo) other;
        return Objects.equals(mcpServerAddress, info.mcpServerAddress)
            && Objects.equals(mcpUserName, info.mcpUserName) && Objects.equals(password, info.password);
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields equals compares, so equal objects get equal hash codes, as
        // hash-based maps require.
        return Objects.hash(mcpServerAddress, mcpUserName, password);
    }
}
