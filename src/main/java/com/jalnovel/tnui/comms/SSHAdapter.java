package com.jalnovel.tnui.comms;

import com.maverick.ssh.SshIOException;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.sshclient.SSHChannel;
import com.jalnovel.tnui.comms.sshclient.SSHKnownHostList;
import com.sshtools.publickey.InvalidPassphraseException;
import com.sshtools.publickey.SshPrivateKeyFile;
import com.sshtools.publickey.SshPrivateKeyFileFactory;

import java.awt.Window;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.UnknownHostException;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * A Socket Adapter that creates SSH Channels in order to communicate with the
 * CC.
 * 
 * The superclass does most of the work. A new channel is created for each
 * connection we attempt. We use an interface to the channel
 * (<code>SSHChannelI</code>) which contains just the methods we need to use to
 * operate the channel.
 * 
 * The SSHAdapter keeps the channel it opened, so that closing the adapter
 * closes that channel.
 */
@ThreadSafe
public class SSHAdapter extends SocketAdapter implements ConnectionDropListener {

    /**
     * Set only after the channel has opened successfully. open(), close() and isConnected() read
     * or write it while holding this adapter's lock.
     */
    @GuardedBy("this")
    private SSHChannelI channel;

    /**
     * User name used for SSH authentication
     */
    private String uid = null;

    /**
     * Password used for SSH authentication
     */
    private String pwd = null;

    /**
     * User name used to start a ssh connection
     */
    private String sshUserId = null;

    /**
     * Fully-qualified path to the private key file Identifier on the file system
     */
    private String pvtKeyFile = null;

    /**
     * Boolean field to configure public Key authentication
     */
    private boolean publicKeyAuth = false;

    /**
     * Passphrase used to generate key Identifier on the file system
     */
    private String passPhrase = null;

    /**
     * Creates a SSH adapter using a default address and port before being
     * configured. Makes sure the shared known host list is loaded so that the
     * channels can re-use it.
     */
    public SSHAdapter() {
        // Loads the shared known host list before any channel is made, so every channel reuses
        // that one list.
        SSHKnownHostList.getSSHKnownHostList();
    }

    /**
     * Creates a SSHAdapter given a IP address and a Port number.
     * 
     * @param sshAddress SSH IP address or host name of the CC
     * @param sshPort SSH port number used by the CC
     */
    public SSHAdapter(String sshAddress, int sshPort) {
        super(sshAddress, sshPort);
    }

    /**
     * Creates a SSHAdapter given a SocketAdapter. Use the SocketAdapter address
     * and port
     * 
     * @param adapter SocketAdapter on which this SSHAdapter is built
     */
    public SSHAdapter(SocketAdapter adapter) {
        super(adapter.getAddress(), adapter.getPort());
    }

    /**
     * Cancels the operations and frees the allocated channel used for
     * SSHConnections.
     */
    @Override
    protected synchronized void close() {

        // Detach the listener before closing, so any drop the channel reports while it closes is
        // not sent back through connectionDropped().
        if (this.channel != null) {
            this.channel.setConnectionDropListener(null);
            this.channel.close();
        }

    }

    @Override
    public SSHAdapter copy() {

        // The copy uses the same address and port, and super.copy() fills in the shared state.
        // The uid, password and key fields are copied as well.
        SSHAdapter adapter = new SSHAdapter(this.getAddress(), this.getPort());
        super.copy(adapter);
        adapter.setUid(this.getUid());
        adapter.setPwd(this.getPwd());
        adapter.setSshUserID(this.getSshUserID());
        adapter.setPvtKeyFile(this.getPvtKeyFile());
        adapter.setPassPhrase(this.getPassPhrase());
        adapter.setPublicKeyAuth(this.publicKeyAuth);
        return adapter;

    }

    /**
     * Opens a socket with the given properties.
     * 
     * Override opens a SSH connection to the target machine over a port
     * designated PORT components and with the authentication user id and
     * passwords
     * 
     * 
     * @throws CommAdapterException an impossible or invalid address or null user
     * id or password has caused the error
     */
    @Override
    protected void open() throws CommAdapterException {

        try {
            int time;
            Window parent;

            // Take the timeout and parent window under the lock, then release it. The slow SSH
            // open below runs without holding the adapter lock.
            synchronized (this) {
            // default promptTime to zero in case we get cancelled
            // before being attempted.
            promptTime = 0;
            time = timeout;
            parent = parentWindow;
            }

            // The timer starts before the channel exists. getPausedTime() later gives the time it
            // spent paused, which is stored as promptTime.
            TimeoutTracker openTimer = new TimeoutTracker(time);
            openTimer.startTimer();

            // ensure that we use an unconnected channel
            SSHChannelI myChannel = new SSHChannel();

            myChannel.setParameters(getAddress(), getPort());
            // set the channel in manual connection mode if
            // user has chosen M for Manual
            String userID = null;
            // This cast holds because myChannel was created as an SSHChannel just above.
            if (getManualConnection()) {
                ((SSHChannel) myChannel).setManualConnection(true);
            }
            userID = getUid();
            // Double quotes are removed and the cleaned value is stored back. For example, "admin"
            // in quotes becomes admin for this and every later open.
            if (userID != null && userID.contains("\"")) {
                userID = userID.replace("\"", "");
                setUid(userID);
            }
            // set the user id and password into the channel
            // so that we can access them later during
            // authentication
            if (this.getUid() != null || this.getPwd() != null) {
                myChannel.setUidAndPwd(userID, this.getPwd());
            }
            // set the private key file information to the channel.
            // Public private keys cannot be made on the fly, they are
            // pregenerated and put on the disk

            if (getPvtKeyFile() != null && !"".equals(getPvtKeyFile())) {
                myChannel.setPvtKeyFile(getPvtKeyFile());
                SshPrivateKeyFile pkfile =
                        SshPrivateKeyFileFactory
                                .parse(new FileInputStream(pvtKeyFile));
                // An empty passphrase is treated like no passphrase. A wrong passphrase raises
                // InvalidPassphraseException, which is handled at the end.
                if (getPassPhrase() != null && !"".equals(getPassPhrase())) {
                    myChannel.setSshKeyPair(pkfile
                            .toKeyPair(getPassPhrase()));
                } else {
                    myChannel.setSshKeyPair(pkfile.toKeyPair(null));
                }
            }

            // setup so that when the channel gets a drop it passes it
            // back to me so that I can tell anyone outside

            myChannel.setConnectionDropListener(this);

            // Blocks until the channel is open or fails. Network failures arrive as IOException
            // subtypes and are mapped to message keys below.
            myChannel.open(openTimer, parent);

            // The streams come from the newly opened channel, before it is recorded as this
            // adapter's channel.
            setInputStream(myChannel.getInputStream());
            setOutputStream(myChannel.getOutputStream());

            // Now lock the object and set the values up.
            // The channel is only kept once it has actually been opened.

            synchronized (this) {

                // The channel is stored only after a successful open. A failed open leaves the
                // field unchanged.
                this.promptTime = openTimer.getPausedTime();
                this.channel = myChannel;
            }

        } catch (final InterruptedIOException error) {

            // InterruptedIOException is a subclass of IOException, so it has to be caught before
            // the general IOException branch.
            close();
            Context.logError("SSH Adapter encounter: "
                    + error.getLocalizedMessage());

            throw new CommAdapterException("ssh.unknown error", error);

        } catch (final IllegalArgumentException exception) {

            // bad port

            close();
            throw new CommAdapterException("socket.illegal port", exception);

        } catch (final SecurityException exception) {

            close();
            throw new CommAdapterException("socket.security", exception);

        } catch (final UnknownHostException exception) {

            close();
            throw new CommAdapterException("socket.unknown host", exception);

        } catch (final NoRouteToHostException exception) {

            close();
            // NoRouteToHostException, BindException and ConnectException all extend
            // SocketException. They must stay ahead of the SocketException catch, or they would be
            // reported as protocol errors.
            throw new CommAdapterException("socket.no route to host", exception);

        } catch (final BindException exception) {

            close();
            throw new CommAdapterException("socket.port in use", exception);

        } catch (final ConnectException exception) {

            // CC could not open a TCP port for SSH
            close();
            throw new CommAdapterException("socket.connection refused",
                    exception);

        } catch (final SocketException exception) {

            close();
            throw new CommAdapterException("socket.protocol error", exception);

        } catch (final IOException error) {

            // covers illegal credentials
            // invalid credentials and cancellation are passed as plain
            // IO Exception so we need to filter on the message here.

            close();

            // Cancellation and bad credentials both arrive as plain IOException. They are told
            // apart only by text in the message, and cancellation is checked first.
            if ((error.getMessage() != null)
                    && (error.getMessage().indexOf("User.Cancelled") != -1)) {

                throw new CommAdapterException("User.Cancelled", error);
            }

            if ((error.getMessage() != null)
                    && (error.getMessage().indexOf("invalidsshcredentials") != -1)) {

                throw new CommAdapterException(
                        "socket.connection.invalidsshcredentials", error);
            }

            // other errors

            throw new CommAdapterException("Connect.refused", error);
        } catch (InvalidPassphraseException exception) {
            close();
            throw new CommAdapterException("Invalid Passphrase Exception",
                    exception);
        }
    }

    @SuppressWarnings("nls")
    @Override
    public String toString() {

	    final StringBuffer builder = new StringBuffer();

	    builder.append("SSHAdapter [");
        builder.append(super.summaryString());
        builder.append(']');
	
	    return builder.toString();

    }

    /**
     * Indicates whether a SSH connection is alive: a channel exists and it
     * reports itself as connected
     * 
     * @return <code>true</code> if the connection is up
     */
    @Override
    public synchronized boolean isConnected() {

        if (channel != null) {
            return this.channel.isConnected();

        }

        return false;
    }

    /**
     * Method is part of the interface implementation for Ssh connection drop
     * listener. If the underlying channel has been taken away from under us then
     * let people know we have died.
     * 
     * @param exception
     * 
     */
    @Override
    public void connectionDropped(IOException exception) {

        // Called from the channel when the connection is lost. The drop is rewrapped with the
        // ssh.connection.dropped key for this adapter's listeners.
        fireConnectionDropped(new CommAdapterException("ssh.connection.dropped",
                exception));

    }

    /**
     * Method write text to SSH command stream to communicate with CC. Override
     * this method to account for a connection drop on write
     * 
     * @param command the string to be written to the output stream
     */
    @Override
    public void write(String command) {

        try {

            // writeLock keeps each write and its log line together, so text from concurrent
            // writers is not interleaved. A null command writes nothing but is still logged.
            synchronized (writeLock) {
                if (command != null) {
                    getWriter().write(command);
                }
                if (logCommAdapter) {
                    System.out.println("\nCA to port: " + command);
                }
            }

        } catch (final SshIOException ioe) {

            // Falls back to the SshIOException itself when no nested IOException cause is found.
            IOException e = ioe;

            // This nested extraction is done so that the Adapter
            // errors cause recognizable messages to the console

            if ((ioe.getRealException() != null)
                    && (ioe.getRealException().getCause() instanceof IOException)) {

                // Uses the underlying IOException, so the message checks in
                // createWriteCommAdapterException can match text such as "Connection reset by
                // peer".
                e = (IOException) ioe.getRealException().getCause();
            }

            fireConnectionDropped(createWriteCommAdapterException(e));

        } catch (final IOException ioe) {

            fireConnectionDropped(createWriteCommAdapterException(ioe));
        }
    }

    /**
     * Utility method to create a CommAdapterException for the `write' call
     */
    private static CommAdapterException
            createWriteCommAdapterException(IOException exception) {
        // A null exception or null message gives the default drop-on-write key. Matching is by
        // substring, and reset by peer is checked first.
        String theMessage = null;
        if (exception != null) {
            theMessage = exception.getMessage();
        }
        if ((theMessage != null)
                && (theMessage.indexOf("Connection reset by peer") != -1)) {
            return new CommAdapterException(
                    "socket.connection.droponwrite.resetbypeer", exception);
        }

        if ((theMessage != null)
                && (theMessage.indexOf("Socket closed") != -1)) {
            return new CommAdapterException(
                    "socket.connection.droponwrite.socketclosed", exception);
        }

        return new CommAdapterException(
                "socket.connection.droponwrite.default", exception);
    }

    /**
     * Adds the SSH header information in the status bar of the window regarding
     * the connection made with the CC
     * 
     * @return returnString the String with the SSH connection information
     */

    @Override
    @SuppressWarnings("nls")
    public String connectedToString() {

        // For manual connections the SSH label is left out, and only the superclass text is
        // returned.
        StringBuffer returnString = new StringBuffer();

        // Do not append "SSH" for manual connections
        if (!this.getManualConnection())
            returnString.append(CommsResources.getAdapter().getStringSafely(
                    "ssh.label"));
        returnString.append(super.connectedToString());

        return returnString.toString();
    }

    /**
     * To get the user Id
     * 
     * @return the user Id
     */
    public String getUid() {
        return uid;
    }

    /**
     * To get the password
     * 
     * @return the password
     */
    public String getPwd() {
        return pwd;
    }

    /**
     * To set the user Id
     * 
     * @param uid the User Id to set
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * To set the password
     * 
     * @param pwd the password to set
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    /**
     * To get the SSH user Id
     * 
     * @return the userId
     */
    public String getSshUserID() {
        return sshUserId;
    }

    /**
     * To set the SSH user Id
     * 
     * @param sshUserId the SSH user Id to set
     */
    public void setSshUserID(String sshUserId) {
        this.sshUserId = sshUserId;
    }

    /**
     * Retrieve the absolute path of the private key file
     * 
     * @return This returns the absolute path of the private key file
     */
    public String getPvtKeyFile() {
        return pvtKeyFile;
    }

    /**
     * Store the absolute path of the private key file
     * 
     * @param pvtKeyFile The absolute path of the private key file
     */
    public void setPvtKeyFile(String pvtKeyFile) {
        this.pvtKeyFile = pvtKeyFile;
    }

    /**
     * Set the authentication mechanism of SSH. Set to true if the
     * authentication is selected to be using public key files provided by the
     * user
     * 
     * @param enablePublicKeyAuth boolean value which says if the public key
     * authentication have to be enabled
     */
    public void setPublicKeyAuth(boolean enablePublicKeyAuth) {
        this.publicKeyAuth = enablePublicKeyAuth;
    }

    /**
     * Get the authentication mechanism of SSH.
     * 
     * @return This returns true if the authentication is selected to be using
     * public key files provided by the user. Otherwise false will be return
     */
    public Boolean getPublicKeyAuth() {
        // The primitive field is autoboxed, so this never returns null.
        return publicKeyAuth;
    }

    /**
     * Retrieve the pass phrase that was specified when generating the
     * public/private key identifiers
     * <p>
     * 
     * This will be used when attempting to generate a key pair to authenticate
     * with the Call Server
     * 
     * @return String containing the pass phrase (can be null if there was no
     * pass phrase specified)
     */
    public String getPassPhrase() {
        return passPhrase;
    }

    /**
     * Store the pass phrase that is used in conjunction with the public/private
     * key identifiers
     * <p>
     * If no pass phrase is provided, then a null value can be set here
     * 
     * @param passPhrase
     */
    public void setPassPhrase(String passPhrase) {
        this.passPhrase = passPhrase;
    }
}
