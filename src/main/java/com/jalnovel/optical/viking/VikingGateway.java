/*
 * A TL1 gateway for Viking network elements that adds SSH on top of the inherited connection
 * handling. createCommAdapter builds an SSHAdapter for network or craft Ethernet profiles that ask
 * for SSH, and it records whether public key authentication is used. getConnectionData writes
 * those SSH settings back into the profile. sameGateway matches a profile against a live SSH
 * connection by resolved address, port and manual-connect mode. getConnectionTypeControllers
 * lazily builds the login choices for this product, and runConnect caps how many commands per
 * second the language engine sends once the path exists.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.optical.sm.login.ConnectionTypeControllerI;
import com.jalnovel.optical.sm.login.advanced.CraftConnTypeController;
import com.jalnovel.optical.sm.login.advanced.DirectCableConnTypeController;
import com.jalnovel.optical.sm.login.advanced.ModemConnTypeController;
import com.jalnovel.optical.sm.login.advanced.NetworkConnTypeController;
import com.jalnovel.tnui.comms.CommAdapter;
import com.jalnovel.tnui.comms.SSHAdapter;
import com.jalnovel.tnui.comms.SocketAdapter;
import com.jalnovel.tnui.comms.sshclient.SSHKnownHostList;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.packaging.Build;
import com.jalnovel.tnui.product.tl1.TL1Gateway;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import net.jcip.annotations.ThreadSafe;

/**
 * Viking gateway.
 */
@ThreadSafe
public class VikingGateway extends TL1Gateway {
    /**
     * Default SSH port, offered by the network and craft controllers and used by sameGateway when
     * a profile's port is missing or not a number.
     */
    private final String defaultSSHPort = Integer.toString(22);

    /**
     * Set only by createCommAdapter on the SSH path; it stays false for any other adapter.
     */
    private Boolean publicKeyAuth = false;

    /**
     * Read once when the class loads from the system property "VikingGateway.maxPerSecond",
     * falling back to 5 when the property is absent or not an integer; applied in runConnect.
     */
    private static final int MAX_COMMANDS_PER_SECOND = Integer.getInteger("VikingGateway.maxPerSecond", 5).intValue();

    /**
     * Constructor calls super type and assigns type of communication adapter to use for socket communication.
     * @param connectionData connection properties.
     * @throws IOException if failed to connect
     */
    public VikingGateway(final PropertyList connectionData) throws IOException {
        super(connectionData);
        // Replaces the inherited default port after the super constructor has run; the network and
        // craft controllers offer this value as the non-SSH port.
        defaultPort = "23";
    }

    /**
     * Returns the product type.
     */
    @Override
    public String getProductName() {
        return "Viking";
    }

    /**
     * Returns true if public key authentication is used.
     */
    public boolean getPublicKeyAuthentication() {
        return publicKeyAuth;
    }

    /**
     * Toggles the echo on the terminal server.
     */
    @Override
    protected void toggleEcho() {
        // send 10 ^N characters (char #14)
        final char c = 14;
        // The buffer ends up eleven characters long: ten copies of char 14 followed by the
        // semicolon.
        final StringBuffer temp = new StringBuffer(10);
        for (int i = 0; i < 10; i++) {
            temp.append(c);
        }
        // and then a semicolon
        temp.append(";");
        getCommAdapter().write(temp.toString());
        // Delay in ms.
        final long delay = 200;
        try {
            // Pauses 200 ms after the write; an interruption is only reported on standard error
            // and the method returns normally.
            this.wait(delay);
        } catch (final InterruptedException ie) {
            System.err.println("Error while toggling echo.");
            System.err.println(ie.toString());
        }
    }

    /**
     * Returns true if the given property is supported.
     * @param aProperty property to test.
     */
    @Override
    public boolean isSupported(final int aProperty) {

        // Properties 7 and 13 are reported as supported whatever the superclass says; 13 also
        // gates the craft controller in getConnectionTypeControllers.
        if (aProperty == 7) {
            return true;
        }
        if (aProperty == 13) {
            return true;
        }
        return super.isSupported(aProperty);
    }

    /**
     * Returns the prompt for CLI mode.
     * @return prompt for CLI mode.
     */
    @Override
    protected String getTL1Prompt() {
        return "<";
    }

    /**
     * Creates an SSH adapter for network or craft Ethernet connections using SSH, otherwise lets the super class
     * create the adapter.
     */
    @Override
    protected synchronized void createCommAdapter(final PropertyList connectionData) throws IOException {
        boolean bUseSSH = false;
        String strConnType = null;
        if (connectionData != null) {
            // Boolean.parseBoolean returns false for null or for any text other than "true" in any
            // case, so a missing UseSSH property selects the inherited adapter.
            bUseSSH = Boolean.parseBoolean(connectionData.getStringProperty("UseSSH"));
            strConnType = connectionData.getStringProperty("ConnectionType");
        }

        // The connection type comparison here is case-sensitive, unlike the case-insensitive one
        // in sameGateway.
        if (bUseSSH && "Network".equals(strConnType) || (bUseSSH && "Craft Ethernet".equals(strConnType))) {
            final SSHAdapter sshAdapter = new SSHAdapter();
            setAdapterProperties(sshAdapter, connectionData);
            final boolean bManualConnection = Boolean.parseBoolean(connectionData.getStringProperty("GatewayManualConnect"));
            // Set authentication method
            publicKeyAuth = Boolean.parseBoolean(connectionData.getStringProperty("PublicKeyAuth"));
            // With public key authentication the SSH user name comes from SshUsername, together
            // with the private key file and the pass phrase.
            if (publicKeyAuth) {
                sshAdapter.setUid(connectionData.getStringProperty("SshUsername"));
                sshAdapter.setPvtKeyFile(connectionData.getStringProperty("PrivateKeyFile"));
                sshAdapter.setPublicKeyAuth(true);
                sshAdapter.setPassPhrase(connectionData.getStringProperty("PassPhrase"));
            }
            // In manual connection mode the password is always taken from TL1Passwd, while
            // TL1Username becomes the SSH user only when public key authentication has not already
            // set one.
            if (bManualConnection) {
                if (!publicKeyAuth) {
                    sshAdapter.setUid(connectionData.getStringProperty("TL1Username"));
                }
                sshAdapter.setPwd(connectionData.getStringProperty("TL1Passwd"));
            }
            setConnType(strConnType);
            sshAdapter.setManualConnection(bManualConnection);
            adapter = sshAdapter;
            myData = null;
        } else {
            super.createCommAdapter(connectionData);
        }
    }

    @Override
    public synchronized List<ConnectionTypeControllerI> getConnectionTypeControllers() {
        // The list is built on the first call and reused afterwards; synchronized keeps concurrent
        // first calls from building it twice.
        if (connTypeControllers == null) {
            connTypeControllers = new ArrayList<ConnectionTypeControllerI>(3);

            // Controllers are added in the order network, modem, direct cable, craft, each only if
            // its property number is supported.
            if (isSupported(8)) {
                final ConnectionTypeControllerI netConn = new NetworkConnTypeController(true, true, defaultPort, defaultSSHPort,
                        Boolean.toString(true), // SSH is always enabled.
                        "30", defaultManualConnect, true); // Public Key Auth
                                                           // is always
                                                           // enabled.
                connTypeControllers.add(netConn);
            }

            if (isSupported(9)) {
                final ConnectionTypeControllerI modemConn = new ModemConnTypeController(true, "120", defaultManualConnect);
                connTypeControllers.add(modemConn);
            }

            if (isSupported(10)) {
                final ConnectionTypeControllerI dcConn = new DirectCableConnTypeController(true, "30", defaultManualConnect);
                connTypeControllers.add(dcConn);
            }

            if (isSupported(13)) {
                final ConnectionTypeControllerI craftConn = new CraftConnTypeController(true, true, defaultPort, defaultSSHPort,
                        Boolean.toString(true), // SSH is always enabled.
                        "30", defaultManualConnect);
                connTypeControllers.add(craftConn);
            }

            // Called once, after the list is filled on the first call; its return value is not
            // kept.
            SSHKnownHostList.getSSHKnownHostList();
        }
        return connTypeControllers;
    }

    /**
     * Initiates Execution for the VikingGateway. This limits the number of commands that can be sent to the gateway in
     * a second.
     */
    @Override
    protected void runConnect() {
        // The inherited connect runs first so that the path and its language engine exist before
        // the rate is set; when there is no path, the limit is skipped.
        super.runConnect();
        if (getPath() != null) {
            getPath().getLanguageEngine().setMaximumRate(MAX_COMMANDS_PER_SECOND);
        }
    }

    /**
     * Determines if the assigned connection properties in the profile resolve to the same NE as this gateway.
     * @param oProfile the assigned profile.
     */
    @Override
    public boolean sameGateway(final PropertyList oProfile) {
        boolean bSameGateway = false;
        final CommAdapter oAdapter = getCommAdapter();

        // Only SSH connections are compared here; a null profile or any other adapter is left to
        // the inherited comparison.
        if ((oProfile != null) && (oAdapter instanceof SSHAdapter)) {
            final String strGatewayNodeType = (String) Build.getInvertedGatewayReflection().get(getClass().getName());
            final boolean bProfileRequiresManCon = Boolean.parseBoolean(oProfile.getStringProperty("GatewayManualConnect"));
            final boolean bGatewayRequiresManCon = oAdapter.getManualConnection();

            final String strProfileGatewayNodeType = oProfile.getStringProperty("GatewayNodeType");
            // The profile must name the same gateway node type that the inverted gateway
            // reflection map gives for this class, and must ask for the same manual-connect mode
            // as the live adapter.
            if ((strProfileGatewayNodeType != null) && (strProfileGatewayNodeType.equals(strGatewayNodeType))
                    && (bProfileRequiresManCon == bGatewayRequiresManCon)) {
                final String strProfileConnType = oProfile.getStringProperty("ConnectionType");
                if (strProfileConnType.equalsIgnoreCase("Network") || strProfileConnType.equalsIgnoreCase("Craft Ethernet")) {
                    final String strProfileIP = oProfile.getStringProperty("IP");
                    final String strProfileUseSSH = oProfile.getStringProperty("UseSSH");
                    int nProfilePort;
                    try {
                        // Integer.parseInt throws NumberFormatException for null as well as for
                        // non-numeric text, so a profile without a usable Port, such as "abc", is
                        // compared against port 22.
                        nProfilePort = Integer.parseInt(oProfile.getStringProperty("Port"));
                    } catch (final NumberFormatException e) {
                        nProfilePort = Integer.parseInt(defaultSSHPort);
                    }

                    try {
                        final SocketAdapter oSockAdapter = (SocketAdapter) oAdapter;
                        // Both host names are resolved to IP address strings, so a host name and
                        // its numeric address match; a name that cannot be resolved leaves the
                        // result false.
                        final String strSockAddr = InetAddress.getByName(oSockAdapter.getAddress()).getHostAddress();
                        final String strProfileAddr = InetAddress.getByName(strProfileIP).getHostAddress();

                        // Address, port and the profile's UseSSH flag must all agree; for example,
                        // a profile on the same resolved host with Port 22 matches an adapter on
                        // that host at port 22 only if UseSSH is "true".
                        bSameGateway = strSockAddr.equals(strProfileAddr) && oSockAdapter.getPort() == nProfilePort
                                && Boolean.parseBoolean(strProfileUseSSH);
                    } catch (final UnknownHostException e) {
                    }
                }
            }
            // Once the SSH branch is taken this answer is final, and the inherited comparison is
            // not consulted.
            return bSameGateway;
        }
        return super.sameGateway(oProfile);
    }

    @Override
    public PropertyList getConnectionData() {
        final PropertyList data = super.getConnectionData();

        // UseSSH is written in every case, and it is "true" only when the live adapter is an
        // SSHAdapter.
        final boolean useSSH = getCommAdapter() instanceof SSHAdapter;
        // Save public key authentication information
        if (getCommAdapter() instanceof SSHAdapter) {
            // The key fields are copied from the adapter so that a reconnect with this profile can
            // take the public key path in createCommAdapter.
            data.setProperty("SshUsername", ((SSHAdapter) getCommAdapter()).getUid());
            data.setProperty("PrivateKeyFile", ((SSHAdapter) getCommAdapter()).getPvtKeyFile());
            data.setProperty("PublicKeyAuth", String.valueOf(((SSHAdapter) getCommAdapter()).getPublicKeyAuth()));
            data.setProperty("PassPhrase", ((SSHAdapter) getCommAdapter()).getPassPhrase());
        }
        data.setProperty("UseSSH", Boolean.toString(useSSH));

        return data;
    }

}
