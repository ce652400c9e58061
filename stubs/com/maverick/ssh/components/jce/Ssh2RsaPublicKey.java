/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce;

import com.maverick.ssh.components.SshPublicKey;

public class Ssh2RsaPublicKey extends SshPublicKey {
    public Ssh2RsaPublicKey(byte[] encoded) {
        super("ssh-rsa", encoded);
    }
}
