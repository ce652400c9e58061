/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components;

import com.maverick.ssh.SshException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A public key in its SSH encoding.
 */
public abstract class SshPublicKey {
    private final String algorithm;
    private final byte[] encoded;

    protected SshPublicKey(String algorithm, byte[] encoded) {
        this.algorithm = algorithm;
        this.encoded = encoded;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getEncoded() {
        return encoded;
    }

    /**
     * @return the MD5 fingerprint of the encoded key, as hex pairs separated by ':'
     */
    public String getFingerprint() throws SshException {
        try {
            StringBuilder result = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(encoded)) {
                if (result.length() > 0) {
                    result.append(':');
                }
                result.append(String.format("%02x", b & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new SshException(e.getMessage(), e);
        }
    }
}
