package com.jalnovel.tnui.comms.sftpserver;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLClassLoader;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.Iterator;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * The SSHFTPServer application object. Configuration options allow you to
 * specify the username/password/home directory/rights for SSH access. The
 * actual SFTP daemon is loaded from the installed plug-in.
 */
@ThreadSafe
public class NewSSHFTPServer extends SSHFTPServer {
    /** The single instance of the Java sftp server object. */
    @GuardedBy("SSHFTPServer.class") private static NewSSHFTPServer      instance            = null;

    /** The class name of the plug-in's SSHFTPAvailable class */
    private static final String SSH_FTP_AVAILABLE = "com.jalnovel.tnui.comms.sftpserver.sftpdaemon.SSHFTPAvailable";

    /** The method name to use to pull out the SSHFTPDaemon from the above SSHFTPAvailable class */
    private static final String GET_SSH_FTP_DAEMON_METHOD = "getSSHFTPDaemon";

    /**
     * the filename used to store the DSA part of the SFTP-Server key
     */
    private static final String DSA_KEY_FILE_NAME        = "SSHFTPServerDSAKey";

    /**
     * The file name for the file that stores the SSH key used for the SFTP
     * server
     */
    private static final String KEY_FILE_NAME           = "SSHFTPServerKey";

    /**
     * The location underneath the user configuration directory where the
     * SSH-FTP-Server key file is stored.
     */
    private static final String RELATIVE_DIR_PATH       = File.separatorChar + "PREFERENCES" + File.separatorChar + "SM"
                                                                + File.separatorChar;

    /**
     * Set once by the no-argument constructor, which fails rather than leave it unset; every
     * delegating method below dereferences it.
     */
    private final SSHFTPDaemonI pluginInstance;

    /**
     * Returns the single instance, creating it and registering a shutdown hook
     * on first use.
     * 
     * @return the SSHFTPServer instance associated with the application.
     * @throws SSHFTPServerException if the class for the SFTP Daemon cannot be
     *             initiated correctly.
     */
    public static synchronized NewSSHFTPServer getInstance() throws SSHFTPServerException {
        // Creation and the null check run under the class lock, so at most one instance and one
        // shutdown hook are ever made, however many threads call this.
        if (instance == null) {
            instance = new NewSSHFTPServer();
            // The hook clears the daemon's users when the JVM exits. It is registered only on
            // first creation, so repeated calls do not stack hooks.
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    // The hook reads the static field when the JVM shuts down, not when it is
                    // registered.
                    if (instance != null) {
                        instance.systemExit();
                    }
                }
            }, "SSHFTPServer Shutdown"));
        }
        // Later calls return the existing instance even if it was first made with a port by the
        // other overload.
        return instance;
    }

    /**
     * Returns the single instance, creating it with the given listening port
     * and registering a shutdown hook on first use.
     * 
     * @param port the port to set the listening port of the SSH-FTP server to
     * @return the SSHFTPServer instance associated with the application.
     * @throws SSHFTPServerException if the class for the SFTP Daemon cannot be
     *             initiated correctly.
     */
    public static synchronized NewSSHFTPServer getInstance(int port) throws SSHFTPServerException {
        // Shares the instance field and lock with getInstance(), so whichever overload runs first
        // fixes the instance both will return.
        if (instance == null) {
            instance = new NewSSHFTPServer();
            // The port is applied after construction through the same path used at run time, so
            // the running check in setListeningPort applies here too.
            instance.setListeningPort(port);
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    if (instance != null) {
                        instance.systemExit();
                    }
                }
            }, "SSHFTPServer Shutdown"));
        }
        return instance;
    }

    /**
     * Determine if the requested port is free or not
     * 
     * @param portNum int port number to check
     * @return boolean status of whether or not the port is free. true = yes,
     *         port is free, false = no, port is not free
     */
    protected static boolean isPortFree(int portNum) {
        // Probes by binding a server socket on every local address. A port that is free now can
        // still be taken before the daemon binds it.
        ServerSocket testSocket = null;

        try {
            // Port 0 always succeeds here, because the system picks any free port.
            testSocket = new ServerSocket(portNum);
        }
        catch (IOException excp) { // Failed to open socket therefore it is not
                                   // free
            return false;
        }
        catch (SecurityException excp) { // Security manager present and access
                                         // denied, it may be free
            return true;
        }

        try { // Allow port to be reused.
            if (testSocket != null) {
                // Closes the probe at once so the daemon can bind the same port straight after.
                testSocket.close();
            }
        }
        catch (IOException excp) {
            // Do nothing
        }

        return true;

    } // isPortFree( int )


    /**
     * Determine if there is a service running on the requested port
     * 
     * @param portNum int port number to check
     * @return boolean status of whether or not there is a running service.
     *         true: yes, there is a running service on the port, false: no, a
     *         service is not running on the given port.
     */
    protected static boolean isServiceRunningOnPort(int portNum) {
        Socket testSocket = null;

        try {
            // Connects to the address the local host name resolves to, so a service bound only to
            // loopback may not be seen.
            testSocket = new Socket(InetAddress.getLocalHost(), portNum);
        }
        catch (UnknownHostException excp) { // Failed to open socket therefore
                                            // no service is running
            return false;
        }
        catch (IOException excp) { // Failed to open socket therefore no service
                                   // is running
            return false;
        }
        catch (SecurityException excp) { // Security manager present and access
                                         // denied, there may be a running
                                         // service
            return false;
        }

        try { // Allow port to be reused.
            if (testSocket != null) {
                testSocket.close();
            }
        }
        catch (IOException excp) {
            // Do nothing
        }

        // True only when a TCP connect succeeded, which means something accepted the connection.
        return true;
    }

    /**
     * Creates an SSHFTPServer and loads the real SFTP daemon from the installed
     * plug-in.
     */
    public NewSSHFTPServer() throws SSHFTPServerException {

        // Loads the daemon through its own class loader rooted at the plug-in install directory,
        // so the core application never links to plug-in classes directly.
        Class plugClass = null;
        Object plugout = null;
        try {
            // The plug-in is looked up by the superclass name, so this works only while this class
            // extends SSHFTPServer directly. A missing entry means the plug-in is not installed.
            final String sftpserverPluginKey = (String) Build.getInvertedPluginClasses().get( this.getClass().getSuperclass().getName());
            if (sftpserverPluginKey == null){
                throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
            }
            final ClassLoader cl = new SSHFTPServerClassLoader(Build.getRelativeInstallDirectory(sftpserverPluginKey));
            // Class names are held as strings and reached by reflection, so renaming the plug-in
            // class or method breaks this only at run time.
            plugClass = cl.loadClass(SSH_FTP_AVAILABLE);
            // Needs a public no-argument constructor; without one InstantiationException or
            // IllegalAccessException is thrown and reported as not installed.
            final Object available = plugClass.newInstance();
            if (available != null) {
                final Class availableClass = available.getClass();
                final Method getSSHFTPDaemonMethod = availableClass.getMethod(GET_SSH_FTP_DAEMON_METHOD);
                // Calls getSSHFTPDaemon with no arguments. A missing method arrives here as
                // NoSuchMethodException.
                plugout = getSSHFTPDaemonMethod.invoke(available);
            }
        }
        catch (ClassNotFoundException e1) {
            // Every loading or reflection failure is logged and then reported as the same
            // not-installed error, so the caller sees one error code.
            Context.logError(e1);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed );
        }
        catch (NoClassDefFoundError e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (IllegalArgumentException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (SecurityException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (IllegalAccessException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (InvocationTargetException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (NoSuchMethodException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (InstantiationException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        // Also covers a null result from the plug-in, since instanceof is false for null.
        if (plugout instanceof SSHFTPDaemonI) {
            pluginInstance = (SSHFTPDaemonI)plugout;
            // The key file is assigned before any caller can start the daemon, so keys are always
            // read from the same per-user location.
            pluginInstance.setKeyFile(getSSHFTPServerKeyFile());
        }
        else {
            // The plug-in loaded but returned something that is not a daemon. This gets its own
            // error code, unlike the loading failures above.
            Context.logError("SSHFTPServer culd not create pluginInstance.");
            throw new SSHFTPServerException(SSHFTPServerError.Unknown);
        }

    } // NewSSHFTPServer()

    /**
     * Creates an SSHFTPServer for the given listening port.
     * 
     * @param port the port to set the listening port of the SFTP server to
     */
    protected NewSSHFTPServer(int port) throws SSHFTPServerException {

        // Always true, because this constructor runs only for this class or its subclasses. It
        // therefore returns with pluginInstance set to null and loads no daemon.
        if (this instanceof NewSSHFTPServer) {
            // No daemon is loaded through this constructor
            pluginInstance = null;
            return;
        }

        Class plugClass = null;
        Object plugout = null;
        try {
            // Keyed on the runtime class name, unlike the no-argument constructor, which uses the
            // superclass name.
            final String sftpserverPluginKey = (String) Build.getInvertedPluginClasses().get(this.getClass().getName());
            if (sftpserverPluginKey == null) {
                throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
            }
            
            // Takes the thread's context class loader as parent. The cast fails with
            // ClassCastException if that loader is not a URLClassLoader.
            final ClassLoader cl = new SSHFTPServerClassLoader(Build.getRelativeInstallDirectory(sftpserverPluginKey),
                                                               (URLClassLoader)Thread.currentThread().getContextClassLoader());
            plugClass = cl.loadClass( SSH_FTP_AVAILABLE );
            final Object available = plugClass.newInstance();
            // Boxed to match the Integer parameter type looked up just below. An int.class
            // signature would not find the method.
            final Integer portNew = port;
            final Class[] intArg = {Integer.class};    
            if (available != null) {
                final Class availableClass = available.getClass();
                final Method getSSHFTPDaemonMethod = availableClass.getMethod(GET_SSH_FTP_DAEMON_METHOD, intArg);
                plugout = getSSHFTPDaemonMethod.invoke(available, portNew);
            }
        }
        catch (ClassNotFoundException e1) {
            Context.logError(e1);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed );
        }
        catch (NoClassDefFoundError e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (IllegalArgumentException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (SecurityException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (IllegalAccessException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (InvocationTargetException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (NoSuchMethodException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }
        catch (InstantiationException e) {
            Context.logError(e);
            throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_plugin_not_installed);
        }

        if (plugout instanceof SSHFTPDaemonI) {
            pluginInstance = (SSHFTPDaemonI)plugout;
            pluginInstance.setKeyFile(getSSHFTPServerKeyFile());
        }
        else {
            Context.logError("SSHFTPServer culd not create pluginInstance.");
            throw new SSHFTPServerException(SSHFTPServerError.Unknown);
        }

    } // NewSSHFTPServer( int port )

    @Override
    protected File getSSHFTPServerKeyFile() {
        // The result is the user configuration path followed by RELATIVE_DIR_PATH and the file
        // name. On Unix, for a configuration path "/cfg", this gives
        // "/cfg/PREFERENCES/SM/SSHFTPServerKey".
        String fileName = WidgetUtilities.getUserConfigurationPath() + RELATIVE_DIR_PATH + KEY_FILE_NAME;

        return new File(fileName);

    } // getSSHFTPServerKeyFile

    /**
     * @return a File for the key file used for the DSA part of the key-pair
     */
    protected File getSSHFTPServerDSAKeyFile() {

        // Kept in the same directory as the main key file.
        final String fileName = WidgetUtilities.getUserConfigurationPath() + RELATIVE_DIR_PATH + DSA_KEY_FILE_NAME;
        
        return new File(fileName);
    }

    /**
     * Creates a new user and initializes their home directory. The username and
     * password are used for userauth in sftp.
     * 
     * @param username the new ssh users username
     * @param password the new ssh users password
     * @param homeDirectory the new ssh users home directory
     * @throws SSHFTPServerException if the user already exists, or the sftp
     *             server port can't be bound to successfully.
     * @throws FileNotFoundException if the homeDirectory does not exist or is
     *             not a directory
     */
    @Override
    public void addUser(String username, String password, String homeDirectory)
            throws SSHFTPServerException, FileNotFoundException {
        // Defaults to a user who is not restricted to the home directory.
        addUser(username, password, homeDirectory, false);

    } // addUser( String, String, String )


    /**
     * Creates a new user and initializes their home directory. This method
     * allows you to specify whether the user's root is jailed to their home
     * directory or not. The username and password are used for userauth in
     * sftp.
     * 
     * @param username the new ssh users username
     * @param password the new ssh users password
     * @param homeDirectory the new ssh users home directory
     * @param isHomeOnly specify true when the new user should be restricted to
     *            his home directory, false otherwise.
     * @throws SSHFTPServerException if the user already exists, or the sftp
     *             server port can't be bound to successfully.
     * @throws FileNotFoundException if the homeDirectory does not exist or is
     *             not a directory
     */
    @Override
    public void addUser(String username, String password, String homeDirectory, boolean isHomeOnly)
            throws SSHFTPServerException, FileNotFoundException {
        // Defaults to one connection at a time for the user.
        addUser(username, password, homeDirectory, isHomeOnly, 1);

    } // addUser( String, String, String, boolean )


    /**
     * Creates a new user and initializes their home directory, and starts the
     * server if it is not running yet. This method allows you to specify
     * whether the user's root is jailed to their home directory or not, as well
     * as specifying the max number of connections the user can have
     * simultaneously. The username and password are used for userauth in sftp.
     * 
     * @param username the new ssh users username
     * @param password the new ssh users password
     * @param homeDirectory the new ssh users home directory
     * @param isHomeOnly specify true when the new user should be restricted to
     *            his home directory, false otherwise.
     * @param maxConnections the maximum number of this users connection to
     *            allow at a time
     * @throws SSHFTPServerException if the user already exists, or the sftp
     *             server port can't be bound to successfully.
     * @throws FileNotFoundException if the homeDirectory does not exist or is
     *             not a directory
     */
    @Override
    public void addUser(String username, String password, String homeDirectory, boolean isHomeOnly,
                                     int maxConnections) throws  SSHFTPServerException, FileNotFoundException {
        // The user is registered before the server starts, so a failed start below must undo the
        // registration.
        if (!pluginInstance.addUser(username, password, homeDirectory, isHomeOnly, maxConnections)) {
            throw new SSHFTPServerException(SSHFTPServerError.FTPUser_already_in_use);
        }
        try {
            // Locks on the daemon so that the running check and startUp happen together.
            // Concurrent callers cannot both start it, and cannot reconfigure it while it is
            // starting.
            synchronized (pluginInstance) {
                if( !pluginInstance.isRunning() ) {
                    // Checks the port first, so a busy port is reported as Port_is_already_in_use
                    // rather than as a bind failure.
                    if (!isPortFree(this.getListeningPort())) {
                        // Uses removeOnlyUser so that only the user just added is rolled back. The
                        // interface's default version of this method does nothing.
                        pluginInstance.removeOnlyUser(username);
                        throw new SSHFTPServerException(SSHFTPServerError.Port_is_already_in_use);
                    }
                    // The boolean result of startUp is ignored. Only exceptions are treated as
                    // failure.
                    pluginInstance.startUp();
                }                
            }
        }
        catch (UnsupportedOperationException | IOException excp) {
            // BindException is an IOException, so it has to be tested inside this combined catch.
            // It covers the port being taken between the probe and startUp.
            if (excp instanceof BindException) {
                pluginInstance.removeOnlyUser(username);
                throw new SSHFTPServerException(SSHFTPServerError.Port_is_already_in_use);
            }
            pluginInstance.removeOnlyUser(username);
            throw new SSHFTPServerException(SSHFTPServerError.Unknown, excp);
        }

    } // addUser( String, String, String, boolean, int )


    /**
     * Removes the user from the the authentication mechanism. After issuing
     * removeUser() the user may not connect to the sftp server.
     * 
     * @param username the username of the authorized sftp user
     */
    @Override
    public void removeUser(String username) {
        // Goes through removeUser, not removeOnlyUser, so the daemon's full removal behaviour
        // applies.
        pluginInstance.removeUser(username);
    }

    /**
     * @see com.jalnovel.tnui.comms.SSHSupportI#getKeySize()
     */
    @Override
    public int getKeySize() {
        return pluginInstance.getKeySize();
    }

    /**
     * @see com.jalnovel.tnui.comms.SSHSupportI#getKeyType()
     */
    @Override
    public String getKeyType() {
        return pluginInstance.getKeyType();
    }

    /**
     * Returns the Public Key
     * 
     * @return the public key.
     */
    @Override
    public String getPublicKey() {
        return pluginInstance.getPublicKey();
    }

    /**
     * @see com.jalnovel.tnui.comms.SSHSupportI#getKeyFingerprint()
     */
    @Override
    public String getKeyFingerprint() {
        return pluginInstance.getKeyFingerprint();
    }

    /**
     * @see com.jalnovel.tnui.comms.SSHSupportI#generateHostKey(String, int)
     */
    @Override
    public void generateHostKey(String keyType, int keySize) throws SSHFTPServerException {
        // Shares the daemon lock with addUser, so keys cannot be regenerated while a start is in
        // progress.
        synchronized (pluginInstance) {
            if ((pluginInstance.isRunning())) {
                throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_cannot_configure_while_in_use);
            }
    
            try {
                pluginInstance.generateHostKey(keyType, keySize);
            }
            catch (GeneralSecurityException excp) {
                Context.logError(excp);
                // Security and IO failures map to the same error code, but each keeps its original
                // exception as the cause.
                throw new SSHFTPServerException( SSHFTPServerError.Invalid_or_Missing_Key, excp );
            }
            catch (IOException excp) {
                Context.logError(excp);
                throw new SSHFTPServerException( SSHFTPServerError.Invalid_or_Missing_Key, excp );
            }                
        }
    } // generateHostKey( String, int )


    /**
     * Sets the listening port to bind to. This method cannot be called if the
     * server is currently running. It must be stopped before this property may
     * be changed.
     * 
     * @param port the port to set the listening port of the sftp server to
     */
    @Override
    public void setListeningPort(int port) throws SSHFTPServerException {
        // Same lock as addUser, so the port cannot change between the free-port check and startUp.
        synchronized (pluginInstance) {
            if (pluginInstance.isRunning()) {
                throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_cannot_configure_while_in_use);
            }
            pluginInstance.setListeningPort(port);
        }
    } // setListeningPort( int )


    /**
     * Returns an integer representing the port the SSHFTPServer listens on.
     * 
     * @return the port number the SSHFTPServer listens on upon startUp()
     */
    @Override
    public int getListeningPort() {
        return pluginInstance.getListeningPort();

    } // getListeningPort()


    /**
     * Removes all users from the SFTP daemon.
     */
    public void systemExit() {
        // Goes through this class's removeUser for each user. If the daemon's users collection is
        // the live one, removing users from it while iterating may fail.
        Iterator<String> users = pluginInstance.getUsers().iterator();
        while(users.hasNext()) {
            removeUser(users.next());
        }
    } // systemExit()

} // NewSSHFTPServer
