/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import com.maverick.ssh2.Ssh2Client;
import com.maverick.ssh2.Ssh2Context;

/**
 * Creates the clients of SSH connections, configured by its context.
 */
public class SshConnector {
    public static final int SSH2 = 2;

    private final Ssh2Context context = new Ssh2Context();

    private SshConnector() {
    }

    public static SshConnector createInstance() throws SshException {
        return new SshConnector();
    }

    public Ssh2Context getContext(int version) {
        return context;
    }

    /**
     * @return a client for the server at the other end of the transport, not yet authenticated
     */
    public SshClient connect(SshTransport transport, String username) throws SshException {
        return new Ssh2Client(transport, username, context);
    }
}
