/* Stand-in for the SSH key file library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.sshtools.publickey;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SshPrivateKeyFileFactory {
    private SshPrivateKeyFileFactory() {
    }

    /**
     * Reads a private key file (OpenSSH, PEM or PuTTY format).
     */
    public static SshPrivateKeyFile parse(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return new SshPrivateKeyFile(bytes.toByteArray());
        } finally {
            in.close();
        }
    }
}
