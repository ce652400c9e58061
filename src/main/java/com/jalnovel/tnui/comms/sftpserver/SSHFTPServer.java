package com.jalnovel.tnui.comms.sftpserver;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.packaging.Build;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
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
 * Main class for accessing the SSHFTPDaemon plugin.
 */
@ThreadSafe
public class SSHFTPServer
{

  /**
   * Set once by whichever getInstance overload runs first and never cleared; the shutdown hooks
   * read it from their own thread.
   */
  @GuardedBy("SSHFTPServer.class")
  private static SSHFTPServer instance = null;

  /*
   * Class name of the plugin's SSHFTPAvailable entry point
   */
  private static final String SSH_FTP_AVAILABLE =
   "com.jalnovel.tnui.comms.sftpserver.sftpdaemon.SSHFTPAvailable";

  /*
   * Unique string to access the SSHFTPAvailable.getSSHFTPDaemon method
   */
  private static final String GET_SSH_FTP_DAEMON_METHOD = "getSSHFTPDaemon";

  /*
   * Base filename for host key file
   */
  private static final String KEY_FILE_NAME = "SSHFTPServerKey";

  /*
   * The path from the user configuration path to the host key file
   */
  private static final String RELATIVE_DIR_PATH =
   new StringBuffer().append(File.separatorChar)
    .append("PREFERENCES")
    .append(File.separatorChar)
    .append("SM")
    .append(File.separatorChar)
    .toString();

  /**
   * The SSHFTPDaemon that provides the ssh-ftp service.
   */
  private final SSHFTPDaemonI pluginInstance;

  /**
   * Gets the singleton SSHFTPServer.
   * 
   * @return the singleton SSHFTPServer
   * @throws SSHFTPServerException If an error occurs
   */
  public static synchronized SSHFTPServer getInstance()
    throws SSHFTPServerException
  {
    // The first call wins: a later getInstance(port) returns this same instance without binding
    // the new port.
    if (instance == null) {
      instance = new SSHFTPServer();
      // Registered only once, along with the instance, so exactly one cleanup hook exists per JVM.
      Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {

        @Override
        public void run()
        {
          // The hook reads the static field directly rather than holding the synchronized class
          // lock.
          if (instance != null) {
            instance.systemExit();
          }
        }
      }, "SSHFTPServer Shutdown"));
    }
    return instance;
  }

  /**
   * Gets the singleton SSHFTPServer listening to the given port.
   * 
   * @param port TCP port to bind.
   * @return the singleton SSHFTPServer
   * @throws SSHFTPServerException If an error occurs
   */
  public static synchronized SSHFTPServer getInstance(int port)
    throws SSHFTPServerException
  {
    if (instance == null) {
      instance = new SSHFTPServer(port);
      // Applied after construction because the constructor only passes the port to the plugin
      // factory; this call goes through the running check and throws if the daemon is already up.
      instance.setListeningPort(port);
      Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {

        @Override
        public void run()
        {
          if (instance != null) {
            instance.systemExit();
          }
        }
      }, "SSHFTPServer Shutdown"));
    }
    return instance;
  }

  /**
   * Checks if a port is free by trying to bind to it.
   * 
   * @return <code>true</code> if no service on the given port.
   *         <code>false</code> if a service is already listening to the given
   *         port and will deny any connections.
   */
  protected static boolean isPortFree(int port)
  {
    ServerSocket serverSocket = null;
    try {
      // Binding succeeds only if nothing else holds the port, so a failure here is read as "in
      // use".
      serverSocket = new ServerSocket(port);
    }
    catch (IOException excp) {
      /*
       * some application must be listening
       */
      return false;
    }
    catch (SecurityException excp) {
      /*
       * Can't check it this way, assume available
       */
      return true;
    }
    // Close straight away so that this probe itself does not keep the port bound.
    try {
      if (serverSocket != null) {
        serverSocket.close();
      }
    }
    catch (IOException excp) {
      // Trying to close
    }
    /*
     * If you get this far, then the port number must not be bound to anything
     * else.
     */
    return true;
  }

  /**
   * Checks if a service is listening on a port by trying to connect to it.
   * 
   * @return <code>true</code> if a service is listening on the given port
   */
  protected static boolean isServiceRunningOnPort(int port)
  {
    Socket socket = null;
    try {
      // Connects to the local host address, so a service bound only to loopback or another
      // interface may not be seen.
      socket = new Socket(InetAddress.getLocalHost(), port);
    }
    catch (UnknownHostException excp) {
      return false;
    }
    catch (IOException excp) {
      /*
       * no application is accepting connections
       */
      return false;
    }
    catch (SecurityException excp) {
      /*
       * Can't check it this way, assume none is running on this port
       */
      return false;
    }
    try {
      if (socket != null) {
        socket.close();
      }
    }
    catch (IOException excp) {
      // Trying to close
    }
    /*
     * A service is listening on this port
     */
    return true;
  }

  /** Creates the singleton SSHFTPServer, default port. */
  protected SSHFTPServer()
    throws SSHFTPServerException
  {
    // A NewSSHFTPServer subclass skips plugin loading, so pluginInstance stays null and every
    // method that goes through it would throw NullPointerException for that subclass.
    if (this instanceof NewSSHFTPServer) {
      /*
       * NewSSHFTPServer does not use a plugin instance.
       */
      this.pluginInstance = null;
      return;
    }
    Class<?> availableClass = null;
    Object result = null;
    try {
      // The plugin key is looked up by the runtime class name, so a subclass must be registered
      // under its own name.
      String sftpserverPluginKey =
       (String)Build.getInvertedPluginClasses().get(getClass().getName());
      // Thrown inside the try, but SSHFTPServerException is not among the caught types, so it
      // passes straight out.
      if (sftpserverPluginKey == null) {
        throw new SSHFTPServerException(
         SSHFTPServerError.SFTPServer_plugin_not_installed);
      }
      // This loader has no explicit parent, unlike the port constructor, which passes the context
      // class loader as the parent.
      availableClass =
       new SSHFTPServerClassLoader(
        Build.getRelativeInstallDirectory(sftpserverPluginKey)).loadClass(SSHFTPServer.SSH_FTP_AVAILABLE);
      // The plugin class needs a public no-argument constructor; otherwise the instantiation and
      // access exceptions below are reported as "not installed".
      Object available = availableClass.newInstance();
      if (available != null) {
        result =
         available.getClass()
          .getMethod(SSHFTPServer.GET_SSH_FTP_DAEMON_METHOD)
          .invoke(available);
      }
    }
    /*
     * Handle the case where the Plugin is not loaded.
     */
    catch (ClassNotFoundException e1) {
      Context.logError(e1);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (NoClassDefFoundError e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (IllegalArgumentException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (SecurityException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (IllegalAccessException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (InvocationTargetException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (NoSuchMethodException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (InstantiationException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    // A null result or an object of the wrong type ends in Unknown rather than "not installed".
    if (result instanceof SSHFTPDaemonI) {
      this.pluginInstance = (SSHFTPDaemonI)result;
      // The key file path is handed over before any user is added, so the daemon can load or save
      // the host key from the user configuration folder.
      this.pluginInstance.setKeyFile(getSSHFTPServerKeyFile());
      return;
    }
    Context.logError("SSHFTPServer culd not create pluginInstance.");
    throw new SSHFTPServerException(SSHFTPServerError.Unknown);
  }

  /**
   * Creates the singleton SSHFTPServer.
   * 
   * @param port TCP port to bind.
   */
  protected SSHFTPServer(int port)
    throws SSHFTPServerException
  {
    if (this instanceof NewSSHFTPServer) {
      /*
       * NewSSHFTPServer does not use a plugin instance.
       */
      this.pluginInstance = null;
      return;
    }
    Class<?> availableClass = null;
    Object result = null;
    try {
      String sftpserverPluginKey =
       (String)Build.getInvertedPluginClasses().get(getClass().getName());
      if (sftpserverPluginKey == null) {
        throw new SSHFTPServerException(
         SSHFTPServerError.SFTPServer_plugin_not_installed);
      }
      // The context class loader must be a URLClassLoader, or this cast throws ClassCastException,
      // which none of the handlers below catches.
      availableClass =
       new SSHFTPServerClassLoader(
        Build.getRelativeInstallDirectory(sftpserverPluginKey),
        (URLClassLoader)Thread.currentThread().getContextClassLoader()).loadClass(SSHFTPServer.SSH_FTP_AVAILABLE);
      Object available = availableClass.newInstance();
      // Autoboxed because the plugin method is looked up with an Integer parameter; a method
      // declared with a primitive int would not match and raises NoSuchMethodException.
      Integer portNew = port;
      Class<?>[] intArg = new Class<?>[1];
      intArg[0] = Integer.class;
      if (available != null) {
        result =
         available.getClass()
          .getMethod(SSHFTPServer.GET_SSH_FTP_DAEMON_METHOD, intArg)
          .invoke(available, portNew);
      }
    }
    /*
     * Handle the case where the Plugin is not loaded.
     */
    catch (ClassNotFoundException e1) {
      Context.logError(e1);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (NoClassDefFoundError e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (IllegalArgumentException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (SecurityException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (IllegalAccessException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (InvocationTargetException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (NoSuchMethodException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    catch (InstantiationException e) {
      Context.logError(e);
      throw new SSHFTPServerException(
       SSHFTPServerError.SFTPServer_plugin_not_installed);
    }
    if (result instanceof SSHFTPDaemonI) {
      this.pluginInstance = (SSHFTPDaemonI)result;
      this.pluginInstance.setKeyFile(getSSHFTPServerKeyFile());
      return;
    }
    Context.logError("SSHFTPServer culd not create pluginInstance.");
    throw new SSHFTPServerException(SSHFTPServerError.Unknown);
  }

  /**
   * Retrieves the SSHFTPServer host key file.
   * 
   * @return The SSHFTPServer host key file
   */
  protected File getSSHFTPServerKeyFile()
  {
    // Example: a configuration path "C:\cfg" on Windows gives
    // "C:\cfg\PREFERENCES\SM\SSHFTPServerKey".
    String fileName =
     WidgetUtilities.getUserConfigurationPath() + SSHFTPServer.RELATIVE_DIR_PATH +
      SSHFTPServer.KEY_FILE_NAME;
    return new File(fileName);
  }

  /**
   * Adds a FTP user that can log in with the given password and is not limited
   * to the directory and sub-directories of the given file path.
   * 
   * @param username username
   * @param password clear-text password
   * @param homeDirectory absolute file path
   */
  public void addUser(String username, String password, String homeDirectory)
    throws SSHFTPServerException, FileNotFoundException
  {
    this.addUser(username, password, homeDirectory, false);
  }

  /**
   * Adds a FTP user that can log in with the given password and has sub-folder
   * access based on the isHomeOnly boolean.
   * 
   * @param username username
   * @param password clear-text password
   * @param homeDirectory absolute file path
   * @param isHomeOnly if <code>true</code> then they cannot access outside of
   *        their home directory
   */
  public void addUser(String username, String password, String homeDirectory,
                      boolean isHomeOnly)
    throws SSHFTPServerException, FileNotFoundException
  {
    // By default a user is limited to a single simultaneous log-in.
    this.addUser(username, password, homeDirectory, isHomeOnly, 1);
  }

  /**
   * Adds a FTP user that can log in with the given password and has sub-folder
   * access based on the isHomeOnly boolean and if the user is limited to the
   * given number of simultaneous log-ins.
   * 
   * @param username username
   * @param password clear-text password
   * @param homeDirectory absolute file path
   * @param isHomeOnly if <code>true</code> then they cannot access outside of
   *        their home directory
   * @param maxConnections number of simultaneous log-ins the user is limited to
   * @throws SSHFTPServerException If username is already in use or the port is
   *         already in use
   */
  public void addUser(String username, String password, String homeDirectory,
                      boolean isHomeOnly, int maxConnections)
    throws SSHFTPServerException, FileNotFoundException
  {
    // A false return means the plugin rejected the user, reported as a name already in use; in
    // that case the daemon is not started.
    if (!this.pluginInstance.addUser(username,
                                     password,
                                     homeDirectory,
                                     isHomeOnly,
                                     maxConnections)) {
      throw new SSHFTPServerException(
       SSHFTPServerError.FTPUser_already_in_use);
    }
    else {
      try {
        // Locking the plugin keeps the running check and startUp atomic with respect to
        // generateHostKey and setListeningPort.
        synchronized (this.pluginInstance) {
          if (!this.pluginInstance.isRunning()) {
            // If the port is taken, the user just added is removed again so that a failed start
            // leaves no stale account behind.
            if (!SSHFTPServer.isPortFree(getListeningPort())) {
              // program start problem
              this.pluginInstance.removeOnlyUser(username);
              throw new SSHFTPServerException(SSHFTPServerError.Port_is_already_in_use);
            }
            this.pluginInstance.startUp();
          }
        }
      }
      catch (IOException e) {
        // The user is rolled back on any startup I/O failure; only a bind failure is reported as a
        // port conflict.
        if (e instanceof BindException) {
          this.pluginInstance.removeOnlyUser(username);
          throw new SSHFTPServerException(SSHFTPServerError.Port_is_already_in_use);
        }
        else {
          this.pluginInstance.removeOnlyUser(username);
          throw new SSHFTPServerException(SSHFTPServerError.Unknown, e);
        }
      }
    }
  }

  /**
   * Removes a FTP user.
   * 
   * @param username username of the user to remove
   */
  public void removeUser(String username)
  {
    this.pluginInstance.removeUser(username);
  }

  /*
   * Test harness
   */
  public static void main(String[] args)
  {
    try {
      SSHFTPServer server = SSHFTPServer.getInstance();
      server.addUser("sampleuser", "password", "D:\\");
      boolean free = SSHFTPServer.isPortFree(22);
      boolean running = SSHFTPServer.isServiceRunningOnPort(22);

      server.getKeyFingerprint();

      server.removeUser("sampleuser");

      free = SSHFTPServer.isPortFree(22);
      running = SSHFTPServer.isServiceRunningOnPort(22);
    }
    catch (SSHFTPServerException e) {
      // A missing plugin is expected when this harness runs outside an installation, so it is not
      // printed.
      if (e.getSFTPServerError() != SSHFTPServerError.SFTPServer_plugin_not_installed) {
        e.printStackTrace();
      }
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * @return The key size in bits or -1 if there is no key.
   */
  public int getKeySize()
  {
    return this.pluginInstance.getKeySize();
  }

  /**
   * @return The key type or <code>null</code> if there is no key.
   */
  public String getKeyType()
  {
    return this.pluginInstance.getKeyType();
  }

  /**
   * @return The key's fingerprint or <code>null</code> if there is no key.
   */
  public String getKeyFingerprint()
  {
    return this.pluginInstance.getKeyFingerprint();
  }

  /**
   * @return The public key in SSH2 form. <code>null</code> if there is no key.
   */
  public String getPublicKey()
  {
    return this.pluginInstance.getPublicKey();
  }

  /**
   * Generates a new Host Key of the specified key type and size, depending on
   * what is supported by the plug-in. The SSHFTPServer must not be running.
   * 
   * @param keyType The key type supported by the plugin.
   * @param keySize The size of the new key in bits.
   * @throws SSHFTPServerException If the server is running, or the key can't
   *         be generated or saved.
   */
  public void generateHostKey(String keyType, int keySize)
    throws SSHFTPServerException
  {
    // The key can only be replaced while the daemon is stopped; the lock stops a concurrent
    // addUser from starting it in between.
    synchronized (this.pluginInstance) {
      if (this.pluginInstance.isRunning()) {
        throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_cannot_configure_while_in_use);
      }
      else {
        try {
          this.pluginInstance.generateHostKey(keyType, keySize);
        }
        catch (GeneralSecurityException e) {
          Context.logError(e);
          throw new SSHFTPServerException(SSHFTPServerError.Invalid_or_Missing_Key,
                                          e);
        }
        catch (IOException e) {
          Context.logError(e);
          throw new SSHFTPServerException(SSHFTPServerError.Invalid_or_Missing_Key,
                                          e);
        }
      }
    }
  }

  /*
   * The SSHFTPServer must not be running when setting the listening port.
   */
  public void setListeningPort(int port)
    throws SSHFTPServerException
  {
    synchronized (this.pluginInstance) {
      if (this.pluginInstance.isRunning()) {
        throw new SSHFTPServerException(SSHFTPServerError.SFTPServer_cannot_configure_while_in_use);
      }
      else {
        this.pluginInstance.setListeningPort(port);
      }
    }
  }

  /**
   * @return The listening port that the SSH FTP Server is currently (or going
   *         to be) running on.
   */
  public int getListeningPort()
  {
    return this.pluginInstance.getListeningPort();
  }

  /**
   * Clean up code.
   */
  private void systemExit()
  {
    // Removes each user through removeUser; this assumes the plugin's user collection is not
    // changed by the removal while it is being iterated.
    Iterator<String> users = this.pluginInstance.getUsers().iterator();
    while (users.hasNext()) {
      this.removeUser(users.next());
    }
  }
}
