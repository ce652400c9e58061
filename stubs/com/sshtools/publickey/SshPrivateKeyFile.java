/* Stand-in for the SSH key file library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.sshtools.publickey;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.KeyPair;
import com.maverick.ssh.components.SshKeyPair;
import com.maverick.ssh.components.SshPrivateKey;
import com.maverick.ssh.components.SshPublicKey;

import java.io.IOException;

/**
 * A private key file, read by jsch.
 */
public class SshPrivateKeyFile {
    private final byte[] keyFile;
    private final KeyPair keyPair;

    SshPrivateKeyFile(byte[] keyFile) throws IOException {
        this.keyFile = keyFile;
        try {
            keyPair = KeyPair.load(new JSch(), keyFile, null);
        } catch (JSchException e) {
            throw new IOException("Not a private key file: " + e.getMessage(), e);
        }
    }

    public boolean isPassphraseProtected() {
        return keyPair.isEncrypted();
    }

    /**
     * @param passphrase the passphrase of a protected key; null for a key without one
     */
    public SshKeyPair toKeyPair(String passphrase) throws IOException, InvalidPassphraseException {
        if (keyPair.isEncrypted() && (passphrase == null || !keyPair.decrypt(passphrase))) {
            throw new InvalidPassphraseException("The passphrase does not open the private key");
        }
        SshPublicKey publicKey = new SshPublicKey(keyPair.getKeyTypeString(), keyPair.getPublicKeyBlob()) {
        };
        return new SshKeyPair(new SshPrivateKey(keyFile, passphrase), publicKey);
    }
}
