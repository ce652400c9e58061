/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import com.maverick.ssh.components.SshPrivateKey;
import com.maverick.ssh.components.SshPublicKey;

public class PublicKeyAuthentication {
    private SshPrivateKey privateKey;
    private SshPublicKey publicKey;

    public void setPrivateKey(SshPrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public SshPrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPublicKey(SshPublicKey publicKey) {
        this.publicKey = publicKey;
    }

    public SshPublicKey getPublicKey() {
        return publicKey;
    }
}
