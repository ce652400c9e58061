/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import java.io.IOException;

/**
 * A connected socket to an SSH server.
 */
public interface SshTransport {
    String getHost();

    /**
     * @return a new connection to the same server
     */
    SshTransport duplicate() throws IOException;
}
