package com.jalnovel.optical.snmp;

import com.jalnovel.optical.utilities.datastructures.PropertySet;

import java.util.Arrays;

// Contains the authentication credentails required for SNMP Sessions across SNMP v1, v2c, and v3.
// If the presented credentials do not comply with the specified version requirements, then invalid
// credentials stored for previous version will be ignored.
// I.E If the user passes in SNMPV1 as the version, credentials for V2 and V3 are ignored.
public class SnmpSessionCredentials
{

    public static final String KEY_VERSION = "version";
    public static final String KEY_WRITE_COMMUNITY = "writeCommunity";
    public static final String KEY_READ_COMMUNITY = "readCommunity";

    // SNMP V3 KEYS
    public static final String KEY_V3_USER_NAME = "v3UserName";
    public static final String KEY_V3_AUTH_PROTOCOL = "v3AuthProtocol";
    public static final String KEY_V3_AUTH_PASSWORD = "v3AuthPassword";
    public static final String KEY_V3_PRIVACY_PROTOCOL = "v3PrivacyProtocol";
    public static final String KEY_V3_PRIVACY_PASSWORD = "v3PrivacyPassword";

    private final SnmpVersion version;

    private final byte[] readCommunityString;
    private final byte[] writeCommunityString;

    // V3 Security Credentials

    private final String userName;
    private final V3AuthProtocol authProtocol;
    private final String v3AuthPassword;
    private final V3PrivacyProtocol privacyProtocol;
    private final String v3PrivacyPassword;

    /**
     * SnmpVersion.valueOf and the protocol valueOf calls throw if a stored name is missing or
     * unknown. Community values are read but then ignored for version 3.
     */
    public static SnmpSessionCredentials getInstance(final PropertySet deviceInfo)
    {

        final SnmpVersion version = SnmpVersion.valueOf(deviceInfo.getValue(KEY_VERSION));
        final String readCommunity = deviceInfo.getValue(KEY_READ_COMMUNITY);
        final String writeCommunity = deviceInfo.getValue(KEY_WRITE_COMMUNITY);

        if (version == SnmpVersion.VERSION_3)
        {
            final String v3UserName = deviceInfo.getValue(SnmpSessionCredentials.KEY_V3_USER_NAME);
            final String v3AuthProtocol = deviceInfo.getValue(SnmpSessionCredentials.KEY_V3_AUTH_PROTOCOL);
            final String v3AuthPassword = deviceInfo.getValue(SnmpSessionCredentials.KEY_V3_AUTH_PASSWORD);
            final String v3PrivacyProtocol = deviceInfo.getValue(SnmpSessionCredentials.KEY_V3_PRIVACY_PROTOCOL);
            final String v3PrivacyPassword = deviceInfo.getValue(SnmpSessionCredentials.KEY_V3_PRIVACY_PASSWORD);

            return new SnmpSessionCredentials(v3UserName, V3AuthProtocol.valueOf(v3AuthProtocol), v3AuthPassword,
                    V3PrivacyProtocol.valueOf(v3PrivacyProtocol), v3PrivacyPassword);
        } else
        {
            // V1 or V2
            return new SnmpSessionCredentials(version, readCommunity, writeCommunity);
        }
    }

    /**
     * Simple Constructor that allows for the parameterization of the SNMP version, and the Read/Write communities strings.
     * 
     * Note that a V3 version could be used in this method call, however no V3 security credentials are set:
     * user name and passwords return null, and the protocols return none.
     * 
     * @param theVersion
     * @param readCommunity
     * @param writeCommunity
     */
    public SnmpSessionCredentials(final SnmpVersion theVersion, final String readCommunity, final String writeCommunity)
    {

        // A null community falls back to "public" for reads and "private" for writes. getBytes
        // uses the platform default charset.
        this.writeCommunityString = writeCommunity == null ? "private".getBytes() : writeCommunity.getBytes();
        this.readCommunityString = readCommunity == null ? "public".getBytes() : readCommunity.getBytes();

        this.userName = null;
        this.authProtocol = V3AuthProtocol.AUTH_NONE;
        this.v3AuthPassword = null;
        this.privacyProtocol = V3PrivacyProtocol.PRIVACY_NONE;
        this.v3PrivacyPassword = null;

        this.version = theVersion;
    }

    /**
     * Constructor that only takes SNMP V3 Security parameters.
     * 
     * @param accessUserName
     * @param authenticationProtocol
     * @param authenticationPassword
     * @param v3PrivacyProtocol
     * @param privacyPassword
     */
    public SnmpSessionCredentials(final String accessUserName, final V3AuthProtocol authenticationProtocol,
            final String authenticationPassword, final V3PrivacyProtocol v3PrivacyProtocol, final String privacyPassword)
    {

        // Always version 3, so community strings are just placeholders here.
        this.version = SnmpVersion.VERSION_3;
        // V3 designs dont use community strings.
        this.writeCommunityString = "private".getBytes();
        this.readCommunityString = "public".getBytes();

        // V3 Security Credentials
        this.userName = accessUserName;
        this.authProtocol = authenticationProtocol;
        this.v3AuthPassword = authenticationPassword;
        this.privacyProtocol = v3PrivacyProtocol;
        this.v3PrivacyPassword = privacyPassword;
    }

    public V3AuthProtocol getAuthProtocol()
    {
        return this.authProtocol;
    }

    public V3PrivacyProtocol getPrivacyProtocol()
    {
        return this.privacyProtocol;
    }

    public byte[] getReadCommunityString()
    {
        return this.readCommunityString;
    }

    public String getUserName()
    {
        return this.userName;
    }

    public String getV3AuthPassword()
    {
        return this.v3AuthPassword;
    }

    public String getV3PrivacyPassword()
    {
        return this.v3PrivacyPassword;
    }

    public SnmpVersion getVersion()
    {
        return this.version;
    }

    public byte[] getWriteCommunityString()
    {
        return this.writeCommunityString;
    }

    /**
     * Passwords appear only as "****" or null. Community strings are printed as raw byte arrays,
     * and fields are run together without separators.
     */
    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder(500);

        sb.append("version=" + this.version.name());
        sb.append("readCommunityString=" + Arrays.toString(this.readCommunityString));
        sb.append("writeCommunityString=" + Arrays.toString(this.writeCommunityString));
        sb.append("userName=" + this.userName);
        sb.append("authProtocol=" + this.authProtocol);
        // passwords are masked so they never end up in logs
        sb.append("v3AuthPassword=" + (this.v3AuthPassword == null ? null : "****"));
        sb.append("privacyProtocol=" + this.privacyProtocol);
        sb.append("v3PrivacyPassword=" + (this.v3PrivacyPassword == null ? null : "****"));

        return sb.toString();
    }
}
