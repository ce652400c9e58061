/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce.client;

import com.maverick.ssh.components.SshKeyExchange;

public class DiffieHellmanEcdhNistp384 implements SshKeyExchange {
    public String getAlgorithm() {
        return "ecdh-sha2-nistp384";
    }
}
