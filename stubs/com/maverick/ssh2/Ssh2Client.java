/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh2;

import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SocketFactory;
import com.jcraft.jsch.UserInfo;
import com.maverick.ssh.ChannelAdapter;
import com.maverick.ssh.ChannelOpenException;
import com.maverick.ssh.PasswordAuthentication;
import com.maverick.ssh.PublicKeyAuthentication;
import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshException;
import com.maverick.ssh.SshSession;
import com.maverick.ssh.SshTransport;
import com.maverick.ssh.components.SshPrivateKey;
import com.maverick.ssh.components.SshPublicKey;
import com.maverick.ssh.components.jce.Ssh2DsaPublicKey;
import com.maverick.ssh.components.jce.Ssh2RsaPublicKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A client of one SSH server. jsch runs the key exchange and the authentication together, so each
 * authentication attempt is a jsch connection; the first uses the transport given, the later ones
 * a duplicate of it. The one that authenticates is kept.
 */
public class Ssh2Client implements SshClient {
    /** Result of a successful authentication. */
    public static final int COMPLETE = 1;
    /** Result of a refused authentication. */
    public static final int FAILED = 2;

    private static final Pattern METHODS = Pattern.compile("Auth fail for methods '([^']*)'");

    private final Ssh2Context context;
    private final String username;
    private SshTransport transport;
    private boolean transportUsed = false;
    private Session session;

    public Ssh2Client(SshTransport transport, String username, Ssh2Context context) {
        this.transport = transport;
        this.username = username;
        this.context = context;
    }

    /**
     * Asks the server which authentication methods it accepts for the user: a jsch connection that
     * offers none fails with a message naming them.
     */
    public String[] getAuthenticationMethods(String user) throws SshException {
        Session probe = createSession(user, new JSch());
        probe.setConfig("PreferredAuthentications", "none");
        try {
            probe.connect();
            // The server let the user in without credentials.
            session = probe;
            return new String[0];
        } catch (JSchException e) {
            Matcher methods = METHODS.matcher(String.valueOf(e.getMessage()));
            if (methods.find()) {
                return methods.group(1).split(",");
            }
            throw failure(e);
        }
    }

    public int authenticate(PasswordAuthentication authentication) throws SshException {
        if (isAuthenticated()) {
            return COMPLETE;
        }
        Session attempt = createSession(authentication.getUsername(), new JSch());
        attempt.setConfig("PreferredAuthentications", "password");
        attempt.setPassword(authentication.getPassword());
        return keep(attempt);
    }

    public int authenticate(PublicKeyAuthentication authentication) throws SshException {
        if (isAuthenticated()) {
            return COMPLETE;
        }
        JSch jsch = new JSch();
        SshPrivateKey key = authentication.getPrivateKey();
        try {
            jsch.addIdentity("key", key.getKeyFile(), null,
                    key.getPassphrase() == null ? null : key.getPassphrase().getBytes(StandardCharsets.UTF_8));
        } catch (JSchException e) {
            throw new SshException(e.getMessage(), e);
        }
        Session attempt = createSession(username, jsch);
        attempt.setConfig("PreferredAuthentications", "publickey");
        return keep(attempt);
    }

    private int keep(Session attempt) throws SshException {
        if (connect(attempt)) {
            session = attempt;
            return COMPLETE;
        }
        return FAILED;
    }

    public boolean isAuthenticated() {
        return session != null && session.isConnected();
    }

    public boolean isConnected() {
        // False until an authentication succeeds, as no session is kept before then; the library's
        // client is connected as soon as its transport is.
        return session != null && session.isConnected();
    }

    public void disconnect() {
        if (session != null) {
            session.disconnect();
        }
    }

    public SshSession openSessionChannel(ChannelAdapter listener) throws SshException, ChannelOpenException {
        if (!isAuthenticated()) {
            throw new SshException("The connection is not authenticated");
        }
        try {
            // Only a shell channel is opened here, so the session cannot run a command as a
            // library session channel can.
            return new SshSession(this, (ChannelShell) session.openChannel("shell"), listener);
        } catch (JSchException e) {
            throw new ChannelOpenException(e.getMessage(), e);
        }
    }

    /**
     * @return whether the session connected; false if the server refused the authentication
     */
    private boolean connect(Session attempt) throws SshException {
        try {
            attempt.connect();
            return true;
        } catch (JSchException e) {
            if (e.getMessage() != null && (e.getMessage().startsWith("Auth fail")
                    || e.getMessage().startsWith("Auth cancel"))) {
                return false;
            }
            throw failure(e);
        }
    }

    private static SshException failure(JSchException e) {
        if (e.getMessage() != null && e.getMessage().startsWith("reject HostKey")) {
            return new SshException("Host key not accepted", e);
        }
        return new SshException(e.getMessage(), e);
    }

    private Session createSession(String user, JSch jsch) throws SshException {
        final Socket socket;
        try {
            SshTransport next = transportUsed ? transport.duplicate() : transport;
            transportUsed = true;
            transport = next;
            // The transport must also be a Socket here, or this cast throws; the library takes any
            // SshTransport.
            socket = (Socket) next;
        } catch (IOException e) {
            throw new SshException(e.getMessage(), e);
        }
        try {
            Session created = jsch.getSession(user, transport.getHost(), socket.getPort());
            created.setSocketFactory(new SocketFactory() {
                public Socket createSocket(String host, int port) {
                    return socket;
                }

                public InputStream getInputStream(Socket s) throws IOException {
                    return s.getInputStream();
                }

                public OutputStream getOutputStream(Socket s) throws IOException {
                    return s.getOutputStream();
                }
            });
            // Every connection checks the host key, and the method probe and each authentication
            // attempt are separate connections, so the HostKeyVerification may be asked several
            // times per client; the library asks once, when its transport connects.
            created.setHostKeyRepository(new VerifyingRepository());
            created.setConfig("StrictHostKeyChecking", "yes");
            context.configure(created);
            return created;
        } catch (JSchException e) {
            throw new SshException(e.getMessage(), e);
        }
    }

    /**
     * Hands each host key to the HostKeyVerification of the context.
     */
    private class VerifyingRepository implements HostKeyRepository {
        public int check(String host, byte[] key) {
            if (context.getHostKeyVerification() == null) {
                return OK;
            }
            return context.getHostKeyVerification().verifyHost(host, toPublicKey(key)) ? OK : NOT_INCLUDED;
        }

        public void add(HostKey hostkey, UserInfo ui) {
        }

        public void remove(String host, String type) {
        }

        public void remove(String host, String type, byte[] key) {
        }

        public String getKnownHostsRepositoryID() {
            return null;
        }

        public HostKey[] getHostKey() {
            return new HostKey[0];
        }

        public HostKey[] getHostKey(String host, String type) {
            return new HostKey[0];
        }
    }

    /**
     * The host key algorithms are those of the context: RSA or DSA keys.
     */
    private static SshPublicKey toPublicKey(byte[] key) {
        int length = ((key[0] & 0xff) << 24) | ((key[1] & 0xff) << 16) | ((key[2] & 0xff) << 8) | (key[3] & 0xff);
        String algorithm = new String(key, 4, length, StandardCharsets.US_ASCII);
        // Any type but ssh-dss becomes an RSA key here, so getAlgorithm says ssh-rsa for other
        // types too; the library builds the type named.
        return "ssh-dss".equals(algorithm) ? new Ssh2DsaPublicKey(key) : new Ssh2RsaPublicKey(key);
    }
}
