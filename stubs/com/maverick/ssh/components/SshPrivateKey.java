/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components;

/**
 * A private key file and the passphrase that opens it.
 */
public class SshPrivateKey {
    private final byte[] keyFile;
    private final String passphrase;

    public SshPrivateKey(byte[] keyFile, String passphrase) {
        this.keyFile = keyFile;
        this.passphrase = passphrase;
    }

    public byte[] getKeyFile() {
        return keyFile;
    }

    public String getPassphrase() {
        return passphrase;
    }
}
