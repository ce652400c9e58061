/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce;

import com.maverick.ssh.components.SshCipher;

import java.io.IOException;

/**
 * A cipher named by its JCE transformation.
 */
public abstract class AbstractJCECipher implements SshCipher {
    /**
     * Ignores its arguments; the library's class builds a JCE cipher from them.
     */
    protected AbstractJCECipher(String transformation, String keySpec, int keyLength, String algorithm)
            throws IOException {
    }
}
