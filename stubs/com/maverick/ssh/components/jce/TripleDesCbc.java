/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce;

import java.io.IOException;

public class TripleDesCbc extends AbstractJCECipher {
    public TripleDesCbc() throws IOException {
        super("DESede/CBC/NoPadding", "DESede", 24, "DESede");
    }
}
