package com.jalnovel.tnui.comms.sftpserver;

import com.jalnovel.tnui.comms.SSHSupportI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Collection;

/**
 * The interface of an SFTP daemon provided by the SFTP server plug-in.
 */

public interface SSHFTPDaemonI extends SSHSupportI{

    /**
     * Default key type.
     */
    public static final String DEFAULT_KEY_TYPE = "DSA";
    /**
     * Default key size.
     */
    public static final int DEFAULT_KEY_SIZE = 1024;
    /**
     * The sftp server's default timeout value (in minutes).
     */
    public static final String DEFAULT_SSHFTP_SERVER_TIMEOUT = SSHFTPServerPrefPanel.DEFAULT_SSHFTP_SERVER_TIMEOUT;

    /**
     * The valid Key Type options
     */
    public static final String[] KEY_TYPE_OPTIONS = {"DSA", "RSA"};

    /**
     * The valid key size options
     */
    public static final Integer[] KEY_SIZE_OPTIONS = {512, 1024, 2048};

    /**
     * The valid DSA key size options
     */
    public static final Integer[] DSA_KEY_SIZE_OPTIONS = {512, 1024};

    /**
     * The valid RSA key size options
     */
    public static final Integer[] RSA_KEY_SIZE_OPTIONS = {2048};

    /**
     * Generate the Public/Private keys required by the SFTP-Daemon.
     * 
     * @param keyType the KeyType to use, valid options are given by
     *            KEY_TYPE_OPTIONS
     * @param keySize the KeySize to use valid options are given by
     *            DSA_KEY_SIZE_OPTIONS AND RSA_KEY_SIZE_OPTIONS
     * @throws GeneralSecurityException If there are problems obtianing the DSA
     *             or RSA encryption methods.
     * @throws IOException If there are problems storing the encryption data.
     */
    public abstract void generateHostKey(String keyType, int keySize) throws GeneralSecurityException, IOException;

    /**
     * Obtain the Public Key.
     * 
     * @return the public key for this SSH component.
     */
    public abstract String getPublicKey();

    /**
     * Determine the Fingerprint of the Public key
     * 
     * @return the fingerprint of the public key.
     */
    public abstract String getKeyFingerprint();

    /**
     * Get the bit size of the key used for generated keys
     * 
     * @return the size of the currently used key
     */
    public abstract int getKeySize();

    /**
     * Get the key type used for generated keys
     * 
     * @return the type to use for generating keys
     */
    public abstract String getKeyType();

    /**
     * Returns whether the server is running or not
     * 
     * @return boolean, true if the server is running, false otherwise.
     */
    public abstract boolean isRunning();

    /**
     * Shut down the sftp server.
     */
    public abstract void shutDown();

    /**
     * Start the sftp server
     * 
     * @throws IOException if binding to the port fails.
     */
    public abstract boolean startUp() throws IOException;

    /**
     * Set the file to use to store the permanent key
     * 
     * @param keyFile the file in which to store the private/public keypair.
     */
    public abstract void setKeyFile(File keyFile);

    /**
     * Set the port to listen on.
     * 
     * @param port the new port for the sftp daemon to listen on.
     */
    public abstract void setListeningPort(int port);

    /**
     * Set up a new user with the given username, password, home directory and
     * maximum number of concurrent connections.
     * 
     * @param userName the new ftp username
     * @param password the new ftp users password
     * @param directoryName a string representing his home directory.
     * @param ignore whether the user should be restricted to his home
     *            directory
     * @param maxConnections the maximum number of connections allowed to be
     *            opened for this user at a time.
     * @return false if the user could not be added
     */
    public abstract boolean addUser(String userName, String password, String directoryName, boolean ignore,
                                    int maxConnections) throws FileNotFoundException;

    /**
     * Removes the user from the authentication mechanism.
     * 
     * @param username the name of the user to remove
     */
    public abstract void removeUser(String username);

    /**
     * A helper method to remove the desired user on start-up failure. Does
     * nothing by default.
     * 
     * @param username the name of the user to remove
     */
    public default void removeOnlyUser( String username ) { }

    /**
     * @return the list of all the users
     */
    public Collection<String> getUsers();

    /**
     * Returns an integer representing the port the server listens on.
     * 
     * @return the port number the SFTPServerI listens on
     */
    public abstract int getListeningPort();

    /**
     * Check if the ftpDaemon is currently configured to accept a connection
     * from the specified user
     * 
     * @param userName the name of the user making the connection.
     * @param pass the password associated with that user.
     * @param clientSocket the Socket of the client as an Object so that the
     *            plugin classes do not need it on their classpath
     * @return boolean outlining if the daemon will accept a connection from him
     */
    public abstract boolean connectUser( String userName, String pass, Object clientSocket );

    /**
     * Disconnects a user from the ftp daemon.
     * 
     * @param userName the username of the user to disconnect.
     * @param clientSocket the Socket of the client as an Object so that the
     *            plugin classes do not need it on their classpath
     */
    public abstract void disconnectUser( String userName, Object clientSocket );
    
} // SSHFTPDaemonI
