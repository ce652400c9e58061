/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import com.maverick.ssh.components.SshPublicKey;

public interface HostKeyVerification {
    /**
     * @return whether the host key of the server is accepted
     */
    boolean verifyHost(String host, SshPublicKey key);
}
