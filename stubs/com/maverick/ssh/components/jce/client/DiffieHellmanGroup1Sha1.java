/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce.client;

import com.maverick.ssh.components.SshKeyExchange;

public class DiffieHellmanGroup1Sha1 implements SshKeyExchange {
    public String getAlgorithm() {
        return "diffie-hellman-group1-sha1";
    }
}
