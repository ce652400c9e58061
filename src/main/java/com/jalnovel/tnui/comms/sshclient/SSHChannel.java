/*
 * Opens an SSH2 interactive shell session to a configured host and port and exposes the session's
 * streams as a socket-like channel. open() starts a separate connector thread that runs
 * openSSHChannel(), then waits on it with join bounded by the TimeoutTracker; the thread reports
 * failures through a shared synchronized collection, and open() rethrows the first one.
 * openSSHChannel() builds a connector with a fixed algorithm set from getSSHConnector(), verifies
 * the host key, authenticates, requests a vt320 pseudo terminal and starts a shell. The session is
 * stored in sshChannel only after all of that succeeds. close() tears down the session and client
 * and interrupts the connector thread, and a server-side channel close is routed through
 * fireConnectionDropped() to the drop listener.
 */
package com.jalnovel.tnui.comms.sshclient;

import com.maverick.ssh.ChannelAdapter;
import com.maverick.ssh.ChannelOpenException;
import com.maverick.ssh.PasswordAuthentication;
import com.maverick.ssh.PseudoTerminalModes;
import com.maverick.ssh.PublicKeyAuthentication;
import com.maverick.ssh.SshChannel;
import com.maverick.ssh.SshClient;
import com.maverick.ssh.SshConnector;
import com.maverick.ssh.SshException;
import com.maverick.ssh.SshSession;
import com.maverick.ssh.components.ComponentFactory;
import com.maverick.ssh.components.SshCipher;
import com.maverick.ssh.components.SshHmac;
import com.maverick.ssh.components.SshKeyExchange;
import com.maverick.ssh.components.SshKeyPair;
import com.maverick.ssh.components.SshPublicKey;
import com.maverick.ssh.components.jce.AES128Cbc;
import com.maverick.ssh.components.jce.AES128Ctr;
import com.maverick.ssh.components.jce.AES192Cbc;
import com.maverick.ssh.components.jce.AES192Ctr;
import com.maverick.ssh.components.jce.AES256Cbc;
import com.maverick.ssh.components.jce.AES256Ctr;
import com.maverick.ssh.components.jce.HmacMD5;
import com.maverick.ssh.components.jce.HmacMD596;
import com.maverick.ssh.components.jce.HmacSha1;
import com.maverick.ssh.components.jce.HmacSha196;
import com.maverick.ssh.components.jce.HmacSha256;
import com.maverick.ssh.components.jce.Ssh2DsaPublicKey;
import com.maverick.ssh.components.jce.Ssh2RsaPublicKey;
import com.maverick.ssh.components.jce.TripleDesCbc;
import com.maverick.ssh.components.jce.client.DiffieHellmanEcdhNistp256;
import com.maverick.ssh.components.jce.client.DiffieHellmanEcdhNistp384;
import com.maverick.ssh.components.jce.client.DiffieHellmanGroup14Sha1;
import com.maverick.ssh.components.jce.client.DiffieHellmanGroup1Sha1;
import com.maverick.ssh.compression.SshCompression;
import com.maverick.ssh2.Ssh2Client;
import com.maverick.ssh2.Ssh2Context;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.ConnectionDropListener;
import com.jalnovel.tnui.comms.SSHChannelI;
import com.jalnovel.tnui.comms.TimeoutTracker;

import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.crypto.Cipher;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * A secure socket provided using the SSH2 protocol.
 */
@ThreadSafe
public class SSHChannel implements SSHChannelI {

    /** The active communications channel. */
    @GuardedBy("this")
    private SshSession sshChannel;

    /** Host address. */
    @GuardedBy("this")
    private String hostAddress;

    /** Host port number. */
    @GuardedBy("this")
    private int hostPort;

    /** Callback for mid-stream closed connections. */
    @GuardedBy("this")
    private ConnectionDropListener dropListener;

    /**
     * Connector thread started by open(). It is kept so close() can interrupt it, and it is reset
     * to null once open() stops waiting, whatever the outcome.
     */
    @GuardedBy("this")
    private Thread openThread;

    /**
     * Set by setUidAndPwd. Together with pvtKeyFile, it gates public-key authentication in
     * openSSHChannel.
     */
    @GuardedBy("this")
    protected String uid;

    /**
     * Sent whenever the server lists the password method; it stays null if setUidAndPwd is never
     * called.
     */
    @GuardedBy("this")
    private String pwd;

    /**
     * Only checked for non-null, as a gate for public-key authentication. The key material itself
     * comes from sshKeyPair.
     */
    @GuardedBy("this")
    private String pvtKeyFile;

    /**
     * Key pair used for public-key authentication. If it is null, the publickey method is skipped
     * even when uid and pvtKeyFile are set.
     */
    @GuardedBy("this")
    private SshKeyPair sshKeyPair;

    /**
     * Selects whether the ECHO terminal mode is enabled in the pseudo terminal requested by
     * openSSHChannel.
     */
    @GuardedBy("this")
    private boolean manualConnection = false;

    /**
     * Constructs a SSHChannel connected to this host and port.
     * 
     * @param address
     *            the host address
     * @param port
     *            the port number
     */
    public SSHChannel(String address, int port) {
        hostAddress = address;
        hostPort = port;
    }

    /**
     * Leaves the address null and the port 0, so setParameters supplies them before open().
     */
    public SSHChannel() {
    }

    /**
     * Sets the host address and port used when the channel is opened.
     * 
     * @param address
     *            the host address
     * @param port
     *            the port number
     */
    @Override
    public synchronized void setParameters(String address, int port) {
        // Takes effect on the next openSSHChannel, which copies both values under the same lock.
        hostAddress = address;
        hostPort = port;
    }

    /**
     * Read only when the pseudo terminal is requested, so it affects sessions opened afterwards.
     */
    public synchronized void setManualConnection(boolean manualConnection) {
        this.manualConnection = manualConnection;
    }

    @Override
    public synchronized void setUidAndPwd(String uid, String pwd) {
        this.uid = uid;
        this.pwd = pwd;
    }

    /**
     * Closes the socket.
     */
    @Override
    public synchronized void close() {

        // With no session open, this step is skipped and only the connector thread, if any, is
        // interrupted.
        if (sshChannel != null) {
            try {
                SshClient sshClient = null;
                // The client is fetched before the session is closed so its underlying connection
                // can still be disconnected afterwards.
                sshClient = sshChannel.getClient();

                if (!sshChannel.isClosed()) {
                    sshChannel.close();
                }

                if (sshClient != null) {
                    if (sshClient.isConnected()) {
                        sshClient.disconnect();
                    }
                }
            } catch (Exception e) {
                // Close failures are logged and swallowed, so the reference is still cleared below
                // and the caller never sees an exception.
                Context.logError(e);
            }
            // Clearing the reference makes isOpen(), isConnected() and the stream getters treat
            // the channel as closed from now on.
            sshChannel = null;
        }
        // Reaches a connector thread still running inside open(). open() clears openThread in its
        // finally block, so after an open has finished this does nothing.
        if (openThread != null) {
            openThread.interrupt();
        }
    }

    /**
     * Indicates if this channel is currently connected.
     * 
     * @return true iff the channel is connected
     */
    @Override
    public synchronized boolean isConnected() {
        return isOpen();
    }

    /**
     * Indicates if this channel is currently open.
     * 
     * @return true iff the channel is open
     */
    private boolean isOpen() {
        // Callers must hold the monitor; every caller in this class is synchronized.
        return (sshChannel != null && !sshChannel.isClosed());
    }

    /**
     * @return an appropriate InputStream.
     */
    @Override
    public synchronized InputStream getInputStream() throws IOException {
        // Returns null rather than throwing when no session is open, so callers must check the
        // result.
        if (isOpen()) {
            return sshChannel.getInputStream();
        }
        return null;
    }

    /**
     * @return an appropriate OutputStream.
     */
    @Override
    public synchronized OutputStream getOutputStream() throws IOException {
        if (isOpen()) {
            return sshChannel.getOutputStream();
        }
        return null;
    }

    /**
     * Opens the socket connection.
     * 
     * @param openTimer
     *            tracks the time allowed for the socket to open.
     * @param parentWindow
     *            parent window for all popup windows. May be null if there is
     *            no parent window.
     * @throws IOException
     */

    @Override
    public void open(final TimeoutTracker openTimer, final Window parentWindow)
            throws IOException {

        // Returns at once if a session is already open, so a second call does not start another
        // connector thread.
        if (isConnected()) {
            return;
        }
        // A timeout of zero or less means the loop below waits on the connector thread without
        // limit.
        final long timeout = openTimer.getTimeout();
        // The connector thread adds its IOException here while this thread reads it, hence the
        // synchronized wrapper around the Vector.
        Collection<IOException> connectionErrors = Collections
                .synchronizedCollection(new Vector<IOException>(1));
        Thread timedThread = startTimedConnectorThread(openTimer,
                parentWindow, connectionErrors);
        try {
            // The loop ends only when the connector thread has stored sshChannel. Otherwise each
            // pass ends by throwing either that thread's error or a timeout.
            while (!isConnected()) {
                try {
                    if (timeout > 0) {
                        // Waits only for the time left. For example, a 10000 ms timeout with 4000
                        // ms elapsed gives a join of up to 6000 ms.
                        long remainingTime = timeout
                                - openTimer.getElapsedTime();
                        timedThread.join(remainingTime);
                    } else {
                        timedThread.join();
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the wait becomes an IOException, which the catch below
                    // handles by calling close().
                    throw new IOException("SSHChannel timedThread interrupted "
                            + "by close().");
                }
                if (!connectionErrors.isEmpty()) {
                    openTimer.stopTimer();
                    // Iteration over a synchronized collection must hold its lock; only the first
                    // recorded error is thrown.
                    synchronized (connectionErrors) {
                        throw connectionErrors.iterator().next();
                    }
                }
                // This check comes after the error check, so a connector failure keeps its own
                // message even when it arrives past the deadline.
                if (openTimer.isTimeoutExceeded()) {
                    openTimer.stopTimer();
                    throw new InterruptedIOException("Could not connect for "
                            + openTimer.getElapsedTime() + " milliseconds");
                }
            }
        } catch (IOException e) {
            // Re-throw IO exceptions after calling close to make sure
            // everything is reset correctly
            close();
            throw e;
        } finally {
            // Runs on success, error and timeout alike. Afterwards close() no longer interrupts
            // this connector thread.
            cleanUpTimedConnectorThread();
        }
    }

    /**
     * Synchronized so that openThread is written under the same lock that close() uses to read it.
     */
    private synchronized Thread startTimedConnectorThread(
            final TimeoutTracker openTimer, final Window parentWindow,
            final Collection<IOException> errors) {

        Runnable timedSSHConnector = new Runnable() {
            @Override
            public void run() {
                try {
                    // On success, openSSHChannel stores the session itself; only failures are
                    // handed back through errors.
                    openSSHChannel(openTimer, parentWindow);
                } catch (IOException e) {
                    // The timer is stopped on failure, and the thread waiting in open() sees the
                    // error once its join returns.
                    errors.add(e);
                    openTimer.stopTimer();
                }
            }
        };
        openThread = new Thread(timedSSHConnector,
                "SSHChannel Timed Connector Thread");
        openThread.start();
        return openThread;
    }

    private synchronized void cleanUpTimedConnectorThread() {
        if (openThread != null) {
            openThread = null;
        }
    }

    /**
     * Opens the socket connection. MUST only be used in a timed socket context.
     * 
     * @param openTimer
     *            tracks the time allowed for the socket to open.
     * @param parent
     *            parent window for all popup windows.
     * @throws IOException
     */

    protected void openSSHChannel(final TimeoutTracker openTimer,
            final Window parent) throws IOException {

        // These locals are filled as the connection progresses, so the cleanup at the end can undo
        // whatever was created before a failure.
        Ssh2Client ssh = null;
        SshSession myChannel = null;
        // Becomes the message of the IOException thrown at the end. It stays null when
        // authentication or shell start fails without a timeout, so that exception then carries a
        // null message.
        String error = null;
        SSHHostKeyVerifier hostVerifier = null;
        try {
            String address = null;
            int port;
            // Address and port are copied together under the lock, so a concurrent setParameters
            // cannot produce a mismatched pair.
            synchronized (this) {
                address = hostAddress;
                port = hostPort;
            }

            // Registered below as the context's host key verification, so the library consults it
            // during the key exchange in connect.
            hostVerifier = new SSHHostKeyVerifier(address, port, parent,
                    openTimer);
            SshConnector sshConnector = getSSHConnector();

            sshConnector.getContext(SshConnector.SSH2)
            .setHostKeyVerification(hostVerifier);

            // A null or empty uid falls back to the local login name from getUserName().
            String user = (uid != null && !uid.equals("")) ? uid : getUserName();
            ssh = (Ssh2Client) sshConnector.connect(
                    new SSHSocketTransport(address, port), user);
            String auths[];

            // Methods are tried in the server's order. A password attempt is made whenever
            // password is listed, even if an earlier method already authenticated.
            auths = ssh.getAuthenticationMethods(user);

            if (auths != null) {
                for (String au : auths) {
                    if (au.equals("password")) {
                        PasswordAuthentication pwdAuth = new PasswordAuthentication();
                        pwdAuth.setPassword(pwd);
                        pwdAuth.setUsername(user);
                        ssh.authenticate(pwdAuth);
                    }
                    if (au.equals("publickey")) {

                        // Public-key authentication needs uid and pvtKeyFile set and a key pair
                        // present. Otherwise, if nothing has authenticated and password is not
                        // offered, the connection is dropped with the invalid-credentials key.
                        if (uid != null && pvtKeyFile != null) {
                            PublicKeyAuthentication pk = new PublicKeyAuthentication();
                            if (sshKeyPair != null) {
                                pk.setPrivateKey(sshKeyPair.getPrivateKey());
                                pk.setPublicKey(sshKeyPair.getPublicKey());
                                ssh.authenticate(pk);
                            }

                        } else if (!ssh.isAuthenticated()
                                && !Arrays.asList(auths).contains("password")) {
                            error = "socket.connection.invalidsshcredentials";
                            Context.logError("Invalid Ssh Credentials "
                                    + "were applied for public key "
                                    + "authentication");
                            // A plain IOException is not caught by the handlers below and skips
                            // the cleanup at the end, so the verifier and client are released here
                            // first.
                            hostVerifier.cleanUp();
                            ssh.disconnect();
                            throw new IOException(error);
                        }

                    }
                }
            }
            // A session is opened only while still within time and authenticated. Otherwise
            // control falls to the timeout check and then to the cleanup at the end.
            if (!openTimer.isTimeoutExceeded() && ssh.isAuthenticated()
                    && ssh.isConnected()) {
                ChannelAdapter cl = new ChannelAdapter() {
                    @Override
                    public void channelClosed(SshChannel channel) {
                        // Channel was shut down.
                        IOException channelError = new IOException(
                                "SSHChannel closed: "
                                        + channel.getChannelId());
                        // Routed through fireConnectionDropped, so the listener is told only while
                        // the session is still stored, and the channel is then closed.
                        fireConnectionDropped(channelError);
                    }
                };
                myChannel = ssh.openSessionChannel(cl);
                /*
                 * Terminal mode 53 (ECHO) is enabled only for manual
                 * connections
                 */
                PseudoTerminalModes pty = new PseudoTerminalModes(ssh);
                if (manualConnection) {
                    pty.setTerminalMode(53, true);
                } else {
                    pty.setTerminalMode(53, false);
                }

                // Requests a vt320 terminal of 80 columns by 24 rows with zero pixel dimensions;
                // the result decides whether a shell is started.
                boolean sh = myChannel.requestPseudoTerminal("vt320", 80, 24,
                        0, 0, pty);

                // The session becomes visible to open() and the stream getters only after both the
                // terminal and the shell succeed, which is what ends the waiting loop in open().
                if (!openTimer.isTimeoutExceeded() && sh
                        && myChannel.startShell()) {
                    synchronized (this) {
                        sshChannel = myChannel;
                    }

                    return;
                }
                // Make sure channel and socket are closed if timeout expired
            }
            // Past the deadline, everything opened so far is released here, and the failure is
            // reported as an InterruptedIOException carrying the elapsed time.
            if (openTimer.isTimeoutExceeded()) {
                if (hostVerifier != null) {
                    hostVerifier.cleanUp();
                }
                if (myChannel != null) {
                    myChannel.close();
                }
                if (ssh != null) {
                    ssh.disconnect();
                }
                throw new InterruptedIOException("Could not connect for "
                        + openTimer.getElapsedTime() + " milliseconds");
            }
        } catch (ChannelOpenException e) {
            Context.logError("SSHChannel Open Error: "
                    + e.getLocalizedMessage());
            error = "SSH.unknown error";
        } catch (SshException e) {
            /*
             * A host key that was not accepted because the user selected "no"
             * is reported as a cancellation; anything else is logged.
             */
            if (e.getMessage() != null
                    && e.getMessage().indexOf("not accepted") != -1
                    && hostVerifier != null
                    && Options.no.equals(hostVerifier.getUserSelection())) {
                // A distinct key lets callers tell a declined host key apart from other SSH
                // failures.
                error = "User.Cancelled";
            } else {
                Context.logError("SSHChannel Error: "
                        + e.getLocalizedMessage());
                error = "SSH.unknown error";
            }
        }

        // Cleanup for every failure that has not already thrown: the verifier is released, a
        // still-open session is closed and a live client is disconnected before the error key is
        // thrown.
        if (hostVerifier != null) {

            hostVerifier.cleanUp();
        }
        if (myChannel != null && !myChannel.isClosed()) {
            myChannel.close();
        }
        if (ssh != null && ssh.isConnected()) {
            ssh.disconnect();
        }
        throw new IOException(error);
    }

    /**
     * Builds a connector whose SSH2 context replaces the library's algorithm lists with a fixed
     * set. For each component factory, the current names are read as a comma-separated list and
     * removed, then chosen entries are added and a preferred one set for both directions. Called
     * on each open.
     */
    private static SshConnector getSSHConnector() throws SshException {

        SshConnector sshConnector = SshConnector.createInstance();

        Ssh2Context sshContext = sshConnector
                .getContext(SshConnector.SSH2);
        sshContext.setSendIgnorePacketOnIdle(false);

        // ciphers
        ComponentFactory<SshCipher> cipherFactory = sshContext
                .supportedCiphersCS();

        // Every listed cipher is removed before the chosen ones are added, so only the names added
        // below are offered.
        String cipherList = cipherFactory.list(
                sshContext.getPreferredCipherCS());

        StringTokenizer ciphers = new StringTokenizer(cipherList, ",");
        while (ciphers.hasMoreTokens()) {
            cipherFactory.remove(ciphers.nextToken());
        }
        cipherFactory.add("3des-cbc", TripleDesCbc.class);
        cipherFactory.add("aes128-cbc", AES128Cbc.class);
        cipherFactory.add("aes128-ctr", AES128Ctr.class);
        // rijndael names map to the same AES classes, so servers that advertise only those names
        // still match.
        cipherFactory.add("rijndael128-cbc", AES128Cbc.class);
        sshContext.setPreferredCipherCS("aes128-cbc");
        sshContext.setPreferredCipherSC("aes128-cbc");

        /*
         * The following AES cipher key lengths (192 and 256) only work if the
         * corresponding Java Cryptographic Extension (JCE) Unlimited Strength
         * Jurisdiction Policy (.jar) files are installed. The default is the
         * 128 bit key length.
         */
        int maxAESKeyLength = 128;

        // The installed JCE policy decides the limit; an unrestricted policy returns
        // Integer.MAX_VALUE, which passes both checks below.
        try {
            maxAESKeyLength = Cipher.getMaxAllowedKeyLength("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            /* All Java implementations must support 128 bits */
        }

        // Each stronger tier adds its ciphers and overrides the preferred one. With 256-bit keys
        // allowed, the preference ends as aes256-cbc; with only 128 bits it stays aes128-cbc.
        if (maxAESKeyLength >= 192) {
            cipherFactory.add("aes192-cbc", AES192Cbc.class);
            cipherFactory.add("aes192-ctr", AES192Ctr.class);
            cipherFactory.add("rijndael192-cbc", AES192Cbc.class);
            sshContext.setPreferredCipherCS("aes192-cbc");
            sshContext.setPreferredCipherSC("aes192-cbc");
        }

        if (maxAESKeyLength >= 256) {
            cipherFactory.add("aes256-cbc", AES256Cbc.class);
            cipherFactory.add("aes256-ctr", AES256Ctr.class);
            cipherFactory.add("rijndael256-cbc", AES256Cbc.class);
            sshContext.setPreferredCipherCS("aes256-cbc");
            sshContext.setPreferredCipherSC("aes256-cbc");
        }

        // Macs

        ComponentFactory<SshHmac> macFactory = sshContext.supportedMacsCS();
        // Same empty-then-refill pattern as the ciphers; five MACs remain, with hmac-sha1
        // preferred in both directions.
        String macList = macFactory.list(sshContext.getPreferredMacCS());

        StringTokenizer macs = new StringTokenizer(macList, ",");
        while (macs.hasMoreTokens()) {
            macFactory.remove(macs.nextToken());
        }
        macFactory.add("hmac-sha1", HmacSha1.class);
        macFactory.add("hmac-sha1-96", HmacSha196.class);
        macFactory.add("hmac-md5", HmacMD5.class);
        macFactory.add("hmac-md5-96", HmacMD596.class);
        macFactory.add("hmac-sha2-256", HmacSha256.class);
        sshContext.setPreferredMacCS("hmac-sha1");
        sshContext.setPreferredMacSC("hmac-sha1");

        // channel limit
        sshContext.setChannelLimit(1);

        // compression
        ComponentFactory<SshCompression> compressionFactory = sshContext
                .supportedCompressionsCS();
        // Every compression method except none is removed and nothing is added back, so none is
        // the only one left if it was listed.
        String compressionList = compressionFactory.list(
                sshContext.getPreferredCompressionCS());
        StringTokenizer compressions = new StringTokenizer(compressionList,
                ",");
        while (compressions.hasMoreTokens()) {
            String compressionEntry = compressions.nextToken();
            if (!("none".equals(compressionEntry))) {
                compressionFactory.remove(compressionEntry);
            }
        }

        // keys
        ComponentFactory<SshPublicKey> keysFactory = sshContext
                .supportedPublicKeys();
        // Host key types are reduced to DSA and RSA, with ssh-rsa preferred.
        String keysList = keysFactory.list(sshContext.getPreferredPublicKey());
        StringTokenizer keys = new StringTokenizer(keysList, ",");
        while (keys.hasMoreTokens()) {
            keysFactory.remove(keys.nextToken());
        }

        keysFactory.add("ssh-dss", Ssh2DsaPublicKey.class);
        keysFactory.add("ssh-rsa", Ssh2RsaPublicKey.class);
        sshContext.setPreferredPublicKey("ssh-rsa");

        // Key Exchanges
        ComponentFactory<SshKeyExchange> keyExchFactory = sshContext
                .supportedKeyExchanges();
        String keyExchList = keyExchFactory
                .list(sshContext.getPreferredKeyExchange());

        StringTokenizer keyExchs = new StringTokenizer(keyExchList, ",");

        // Used only for its algorithm name. The NIST P-384 exchange is the only default kept;
        // P-256 and the two group exchanges are added back, and P-384 is preferred.
        DiffieHellmanEcdhNistp384 diffHellEcdh384 = new DiffieHellmanEcdhNistp384();
        while (keyExchs.hasMoreTokens()) {
            String Key = keyExchs.nextToken();
            if (Key.equals(diffHellEcdh384.getAlgorithm()) == false) {
                keyExchFactory.remove(Key);
            }
        }

        DiffieHellmanEcdhNistp256 diffHellEcdh256 = new DiffieHellmanEcdhNistp256();
        keyExchFactory.add(diffHellEcdh256.getAlgorithm(),
                DiffieHellmanEcdhNistp256.class);
        keyExchFactory.add("diffie-hellman-group14-sha1",
                DiffieHellmanGroup14Sha1.class);
        keyExchFactory.add("diffie-hellman-group1-sha1",
                DiffieHellmanGroup1Sha1.class);
        sshContext.setPreferredKeyExchange(diffHellEcdh384.getAlgorithm());

        // partial messages
        sshContext.setPartialMessageTimeout(0);

        return sshConnector;
    }

    /**
     * This is a callback invoked when the server closes the SSHChannel
     * mid-stream. It will notify the ConnectionDropListener.
     * 
     * @param exception
     *            exception that instigated the dropped connection
     */
    private synchronized void fireConnectionDropped(IOException exception) {
        // The listener is told only if a session is still stored, so a drop after close() gives no
        // notice; close() runs either way.
        if (isOpen() && dropListener != null) {
            dropListener.connectionDropped(exception);
        }
        close();
    }

    /**
     * Sets the ConnectionDropListener for this SSHChannel.
     * 
     * @param listener
     *            a ConnectionDropListener
     */
    @Override
    public synchronized void setConnectionDropListener(
            ConnectionDropListener listener) {
        this.dropListener = listener;
    }

    /**
     * Fallback login name taken from the JVM's user.name property; subclasses may override it.
     */
    protected String getUserName() {
        return System.getProperty("user.name");
    }

    @Override
    public void setPvtKeyFile(String pvtKeyFile) {
        this.pvtKeyFile = pvtKeyFile;
    }

    @Override
    public void setSshKeyPair(SshKeyPair sshKeyPair) {
        this.sshKeyPair = sshKeyPair;
    }

}
