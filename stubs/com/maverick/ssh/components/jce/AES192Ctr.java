/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce;

import java.io.IOException;

public class AES192Ctr extends AbstractJCECipher {
    public AES192Ctr() throws IOException {
        super("AES/CTR/NoPadding", "AES", 24, "AES");
    }
}
