/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh2;

import com.jcraft.jsch.JSch;
import com.maverick.ssh.HostKeyVerification;
import com.maverick.ssh.components.ComponentFactory;
import com.maverick.ssh.components.SshCipher;
import com.maverick.ssh.components.SshHmac;
import com.maverick.ssh.components.SshKeyExchange;
import com.maverick.ssh.components.SshPublicKey;
import com.maverick.ssh.compression.SshCompression;

import java.util.ArrayList;
import java.util.List;

/**
 * The algorithms and the host key check of the connections; they start as jsch's defaults.
 */
public class Ssh2Context {
    private HostKeyVerification hostKeyVerification;
    private final ComponentFactory<SshCipher> ciphers = new ComponentFactory<SshCipher>(JSch.getConfig("cipher.c2s"));
    private final ComponentFactory<SshHmac> macs = new ComponentFactory<SshHmac>(JSch.getConfig("mac.c2s"));
    private final ComponentFactory<SshCompression> compressions =
            new ComponentFactory<SshCompression>(JSch.getConfig("compression.c2s"));
    private final ComponentFactory<SshPublicKey> publicKeys =
            new ComponentFactory<SshPublicKey>(JSch.getConfig("server_host_key"));
    private final ComponentFactory<SshKeyExchange> keyExchanges =
            new ComponentFactory<SshKeyExchange>(JSch.getConfig("kex"));
    private String preferredCipherCS;
    private String preferredCipherSC;
    private String preferredMacCS;
    private String preferredMacSC;
    private String preferredPublicKey;
    private String preferredKeyExchange;

    public void setHostKeyVerification(HostKeyVerification verification) {
        hostKeyVerification = verification;
    }

    HostKeyVerification getHostKeyVerification() {
        return hostKeyVerification;
    }

    /**
     * jsch sends no ignore packets when idle.
     */
    public void setSendIgnorePacketOnIdle(boolean send) {
    }

    /**
     * Only one channel is opened on a connection.
     */
    public void setChannelLimit(int limit) {
    }

    /**
     * jsch waits for whole messages.
     */
    public void setPartialMessageTimeout(int timeout) {
    }

    public ComponentFactory<SshCipher> supportedCiphersCS() {
        return ciphers;
    }

    public ComponentFactory<SshHmac> supportedMacsCS() {
        return macs;
    }

    public ComponentFactory<SshCompression> supportedCompressionsCS() {
        return compressions;
    }

    public ComponentFactory<SshPublicKey> supportedPublicKeys() {
        return publicKeys;
    }

    public ComponentFactory<SshKeyExchange> supportedKeyExchanges() {
        return keyExchanges;
    }

    public String getPreferredCipherCS() {
        return preferredCipherCS;
    }

    public void setPreferredCipherCS(String name) {
        preferredCipherCS = name;
    }

    public void setPreferredCipherSC(String name) {
        preferredCipherSC = name;
    }

    public String getPreferredMacCS() {
        return preferredMacCS;
    }

    public void setPreferredMacCS(String name) {
        preferredMacCS = name;
    }

    public void setPreferredMacSC(String name) {
        preferredMacSC = name;
    }

    /**
     * Fixed to none here with no setter, and configure also puts none first in both directions,
     * whereas the library lets the preferred compression be set.
     */
    public String getPreferredCompressionCS() {
        return "none";
    }

    public String getPreferredPublicKey() {
        return preferredPublicKey;
    }

    public void setPreferredPublicKey(String name) {
        preferredPublicKey = name;
    }

    public String getPreferredKeyExchange() {
        return preferredKeyExchange;
    }

    public void setPreferredKeyExchange(String name) {
        preferredKeyExchange = name;
    }

    /**
     * Hands the algorithms to a jsch session configuration, leaving out the names that jsch does
     * not implement.
     */
    void configure(com.jcraft.jsch.Session session) {
        session.setConfig("cipher.c2s", known(ciphers.list(preferredCipherCS)));
        session.setConfig("cipher.s2c", known(ciphers.list(preferredCipherSC)));
        session.setConfig("mac.c2s", known(macs.list(preferredMacCS)));
        session.setConfig("mac.s2c", known(macs.list(preferredMacSC)));
        session.setConfig("compression.c2s", compressions.list("none"));
        session.setConfig("compression.s2c", compressions.list("none"));
        session.setConfig("server_host_key", publicKeys.list(preferredPublicKey));
        session.setConfig("kex", known(keyExchanges.list(preferredKeyExchange)));
    }

    /**
     * Names that jsch does not implement are dropped, so a class added to a factory under a new
     * name is never negotiated or instantiated here, where the library would offer it.
     */
    private static String known(String names) {
        List<String> result = new ArrayList<String>();
        for (String name : names.split(",")) {
            if (JSch.getConfig(name) != null) {
                result.add(name);
            }
        }
        return String.join(",", result);
    }
}
