package com.jalnovel.tnui.comms;

import com.maverick.ssh.components.SshKeyPair;

import java.awt.Window;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/*
 * Interface for a SSH channel with the CC. Encapsulates the wrapping method a
 * channel would offer.
 */

public interface SSHChannelI extends SSHSupportI {

    /** Maximum of one channel per SSHAdapter */
    static final int MAX_CHANNELS = 1;

    /**
     * Called when a channel is being closed
     */
    public void close();

    /**
     * Indicates whether a SSH connection is alive. A Channel includes a
     * Transport session and this can be opened then close before the channel is
     * connected. In which case we must return the result as false.
     * 
     * @return true if the connection is up
     */
    public boolean isConnected();

    /**
     * Gets input stream
     * 
     * @return inputStream input stream for the OS channel
     * @throws IOException if an I/O error occurs
     */
    public abstract InputStream getInputStream() throws IOException;

    /**
     * Gets output stream
     * 
     * @return outputStream output stream for the OS channel
     * @throws IOException if an I/O error occurs
     */
    public abstract OutputStream getOutputStream() throws IOException;

    /**
     * Opens the OS channel with a new timeout tracker.
     * 
     * @param openTimer OpenTimer to use when other timer is running.
     * @param parent Window to parent any dialogs off of
     * @throws IOException us used to throw almost any back end stream error as
     * an IO Exception
     */
    public void open(TimeoutTracker openTimer, Window parent) throws IOException;

    /**
     * When we open a Transport session and a Channel it is possible that
     * we get a drop back from asynchronous threads. Set a Listener used for
     * this that will be informed if we lose a connection on an open channel
     * 
     * @param listener listener for the connection drop event
     */

    public void setConnectionDropListener(ConnectionDropListener listener);

    /**
     * Since this class will have an unassociated Channel it needs to receive
     * the settings from the adapter that will used to finish creating the final
     * channel.
     * 
     * @param address address to set
     * @param port port number to set
     */
    public void setParameters(String address, int port);

    /**
     * Set the user ID and password into the channel object. The channel needs
     * these to do an authentication and we need a way to get them other
     * than statically inserting them.
     * 
     * @param userID user id Id used for authorization
     * @param password password used for authorization
     */
    public void setUidAndPwd(String userID, String password);

    /**
     * Set the fully-qualified path to the private key file which will be used to
     * generate a public/private key pair when authenticating with the Call
     * Server
     * 
     * @param privateKeyPath String containing a path to the private key (can be
     * null with a matching `sshKeyPair')
     */
    public void setPvtKeyFile(String privateKeyPath);

    /**
     * Set the {@link SshKeyPair} to be used for authentication with the Call
     * Server.
     * <p>
     * This is the private/public key pair that is being used to authenticate
     * with the Call Server
     * 
     * @param sshKeyPair The key to be used to authenticate with the Call Server
     */
    public void setSshKeyPair(SshKeyPair sshKeyPair);

}
