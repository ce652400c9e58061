/*
 * Keeps a static registry with one FTPServer per port, created on first request by getFtpServer,
 * and a shutdown hook that stops and removes every registered server when the JVM exits. Each
 * startConnection call either creates and starts an FTPDaemon on the port with the given account,
 * or adds the account to a daemon already running. Each call also records the user name in
 * connectionRequestVector and raises the daemon's connection limit. stopConnection(userid) undoes
 * one such request and closes the daemon only when none remain, while stopConnection() removes
 * every user and closes it at once. Progress is reported as text to the registered
 * FTPServerListeners.
 */
package com.jalnovel.tnui.comms.ftpserver;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.optical.viking.preferences.FtpServerPrefPanel;
import com.jalnovel.tnui.app.Context;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**
 * Wrap an FTPDaemon FTP Server in an easy-to-use API.
 */
public class FTPServer implements FTPResource, FTPDListener
{
    /**
     * Listeners that receive status text. fireStatusMessage iterates a clone of this Vector, so
     * listeners may add or remove themselves while a message is being delivered.
     */
    private Vector<FTPServerListener> listenerVector = new Vector<FTPServerListener>(3);
    /**
     * Null whenever no daemon is running. startFtp sets it and stopFtp resets it, so the null
     * checks elsewhere mean "not running".
     */
    private FTPDaemon ftpDaemon = null;

    /**
     * Fallback timeout, parsed as an integer when the preference is absent or not numeric.
     * startFtp multiplies the value by 60 before handing it to the daemon.
     */
    static final String DEFAULT_FTP_SERVER_TIMEOUT = FtpServerPrefPanel.DEFAULT_FTP_SERVER_TIMEOUT;

    /**
     * Registry searched linearly by port. getFtpServer guards it through the class lock, and the
     * shutdown hook locks the Vector itself.
     */
    private static final Vector<FTPServer> ftpServerVector = new Vector<FTPServer>(3);
    static
    {
        // Runs once at JVM shutdown and stops each server still in the registry.
        Runtime.getRuntime().addShutdownHook(
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        if (FTPServer.ftpServerVector != null)
                        {
                            synchronized (FTPServer.ftpServerVector)
                            {
                                FTPServer server = null;
                                Iterator<FTPServer> iterator = FTPServer.ftpServerVector.iterator();
                                while (iterator.hasNext())
                                {
                                    server = iterator.next();
                                    try
                                    {
                                        // stopConnection is synchronized on the server, so this
                                        // waits for any start or stop already in progress on that
                                        // server.
                                        server.stopConnection();
                                    }
                                    catch (RuntimeException e)
                                    {
                                        // ignored, the server is removed regardless
                                    }
                                    finally
                                    {
                                        // The removal sits in finally, so a server is dropped from
                                        // the registry even when stopping it throws.
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }, "FTPServer Shutdown"));
    }

    private final int port;

    /**
     * Fixes the port at 21, and the instance is not added to ftpServerVector, so the shutdown hook
     * never stops it.
     */
    @Deprecated
    public FTPServer(FTPServerListener listener)
    {
        this(21);
        listenerVector.add(listener);
    }

    /**
     * Private, so other classes obtain instances through getFtpServer, which registers them.
     */
    private FTPServer(int port)
    {
        this.port = port;
    }

    /**
     * Returns the registered server for the port, or creates and registers one. For example, two
     * calls with 2121 return the same object, so listeners and user requests accumulate on it.
     */
    public static synchronized FTPServer getFtpServer(int port)
    {
        FTPServer resultServer = null;
        Iterator<FTPServer> iterator = ftpServerVector.iterator();
        while (iterator.hasNext())
        {
            FTPServer server = iterator.next();
            if (server.port == port)
            {
                resultServer = server;
            }
        }
        if (resultServer == null)
        {
            resultServer = new FTPServer(port);
            ftpServerVector.add(resultServer);
        }
        return resultServer;
    }

    public void addListener(FTPServerListener listener)
    {
        listenerVector.add(listener);
    }

    public void removeListener(FTPServerListener listener)
    {
        listenerVector.remove(listener);
    }

    /**
     * Exceptions thrown by a listener are not caught here and reach the caller; inside startFtp
     * they land in its catch block.
     */
    private void fireStatusMessage(String statusMessage)
    {
        Vector<FTPServerListener> clonedListenerVector = (Vector<FTPServerListener>) listenerVector
                .clone();
        Iterator<FTPServerListener> iterator = clonedListenerVector.iterator();
        while (iterator.hasNext())
        {
            FTPServerListener listener = iterator.next();
            listener.ftpStatusMessage(statusMessage);
        }
    }

    /**
     * Stops the daemon and drops all listeners. The object stays in the registry, so getFtpServer
     * can still hand it out afterwards.
     */
    public void cleanUp()
    {
        stopConnection();
        ftpDaemon = null;
        listenerVector.clear();
    }

    /**
     * @deprecated use {@link #startConnection(String, String, String)}
     */
    @Deprecated
    public synchronized boolean startConnection(String username, String password, int port,
            String rootDirectory)
    {
        // Passes the caller's port rather than the port this instance was registered under.
        return startFtp(username, password, port, rootDirectory, true, 1);
    }

    public synchronized boolean startConnection(String username, String password,
            String rootDirectory)
    {
        boolean startFtpResult = false;
        startFtpResult = startFtp(username, password, port, rootDirectory, true, 1);
        return startFtpResult;
    }

    /**
     * numConnections is added to the daemon's total connection limit; it is not a per-user limit.
     */
    public synchronized boolean startConnection(String username, String password,
            String rootDirectory, int numConnections)
    {
        boolean startFtpResult = false;
        startFtpResult = startFtp(username, password, port, rootDirectory, true, numConnections);
        return startFtpResult;
    }

    public synchronized void stopConnection()
    {
        stopFtp();
    }

    /**
     * Withdraws one request for userid and reduces the limit by one connection.
     */
    public synchronized void stopConnection(String userid)
    {
        stopFtp(userid, 1);
    }

    public synchronized void stopConnection(String userid, int numConnections)
    {
        stopFtp(userid, numConnections);
    }

    /**
     * There are three outcomes: reuse the running daemon, accept or reject a port already in use,
     * or start a new daemon. Any exception yields false and a connection-error message.
     */
    private boolean startFtp(String username, String password, int port, String rootDirectory,
            boolean homeOnlyAccess, int numConnections)
    {
        boolean daemonCreated = false;
        try
        {
            // A daemon is already running, so the account is only added. The method returns true
            // without checking the port.
            if (ftpDaemon != null)
            {
                fireStatusMessage(FTP_EXIST2 + port);
                fireStatusMessage(FTP_CREATE_ACCOUNT + username + FTP_ONPORT + port);
                addUser(username, password, rootDirectory, homeOnlyAccess, numConnections);
                return true;
            }
            // When the port is taken, anything that accepts a loopback connection there is counted
            // as a running FTP service and reported as success.
            if (!isPortFree(port))
            {
                if (isServiceRunningOnPort(port))
                {
                    fireStatusMessage(FTP_EXIST);
                    return true;
                }
                else
                {
                    fireStatusMessage(FTP_PORT_IN_USE);
                    return false;
                }
            }
            // daemonCreated records whether this call created the daemon, so the catch block shuts
            // down only a daemon started here and never one that was already running.
            ftpDaemon = new FTPDaemon(port);
            daemonCreated = true;
            ftpDaemon.addFTPDListener(this);
            // The daemon's client timeout is the preference value times 60.
            ftpDaemon.setClientConnectionsTimeout(60 * getFtpServerTimeout().intValue());
            ftpDaemon.setAllowAnonymous(false);
            // The account is registered before start, so the first client can log in as soon as
            // the daemon listens.
            addUser(username, password, rootDirectory, homeOnlyAccess, numConnections);
            fireStatusMessage(FTP_CREATE_ACCOUNT + username + FTP_ONPORT + port);
            ftpDaemon.start();
            fireStatusMessage(FTP_OPENED);
            return true;
        }
        catch (Exception e)
        {
            if (daemonCreated)
            {
                stopFtp();
            }
            fireStatusMessage(FTP_CONNECTION_ERROR);
            return false;
        }
    }

    /**
     * Probes by binding a ServerSocket. A bind failure (IOException) means the port is busy. A
     * SecurityException is counted as free.
     */
    private static boolean isPortFree(int port)
    {
        ServerSocket serverSocket = null;
        try
        {
            serverSocket = new ServerSocket(port);
        }
        catch (IOException excp)
        {
            return false;
        }
        catch (SecurityException excp)
        {
            return true;
        }
        try
        {
            if (serverSocket != null)
            {
                serverSocket.close();
            }
        }
        catch (IOException e)
        {
            // Don't care, port is still free
        }
        return true;
    }

    private static boolean isServiceRunningOnPort(int port)
    {
        Socket socket = null;
        try
        {
            socket = new Socket("127.0.0.1", port);
        }
        catch (UnknownHostException excp)
        {
            System.err.println("FileXferOperation.isServiceRunningOnPort: UnknownHostException on port "
                + port);
            return false;
        }
        catch (IOException excp)
        {
            return false;
        }
        catch (SecurityException excp)
        {
            return false;
        }
        try
        {
            if (socket != null)
            {
                socket.close();
            }
        }
        catch (IOException excp)
        {
            System.out
                    .println("FileXferOperation.isServiceRunningOnPort: exception on closing socket!");
        }
        return true;
    }

    /**
     * Full shutdown: removes every daemon user, forgets all requests, sets the limit to zero, and
     * closes the daemon. ftpDaemon is nulled in finally, so even after a failure the next start
     * builds a fresh daemon.
     */
    private void stopFtp()
    {
        if (ftpDaemon == null)
        {
            return;
        }
        try
        {
            // Each user string is split on ';' and its first token is the user name; for example
            // "alice;..." gives "alice".
            String[] userStringArray = this.ftpDaemon.getUserStrings();

            for (int i = 0; i < userStringArray.length; ++i)
            {
                String ftpUser = userStringArray[i];
                StringTokenizer tokenizer = new StringTokenizer(ftpUser, ";");
                // the username is the first token
                if (tokenizer.hasMoreTokens())
                {
                    String userName = tokenizer.nextToken();
                    // remove user from FTPDaemon
                    ftpDaemon.removeUser(userName);
                }
            }

            connectionRequestVector.clear();
            synchronized (connectionRequestVector)
            {
                // The limit is reset along with the request list, so a later start counts again
                // from zero.
                maxConnections = 0;
                ftpDaemon.setMaxNumberOfConnections(maxConnections);
            }

            ftpDaemon.close();
            ftpDaemon.removeFTPDListener(this);
            fireStatusMessage(FTP_CLOSED);
        }
        catch (Exception e)
        {
            return;
        }
        finally
        {
            ftpDaemon = null;
        }
    }

    /**
     * Partial stop: withdraws one request and closes the daemon only when no requests for any user
     * remain. Exceptions are swallowed, so the caller gets no failure signal.
     */
    private void stopFtp(String userName, int numConnections)
    {
        if (ftpDaemon == null)
        {
            return;
        }
        try
        {
            removeUser(userName, numConnections);

            fireStatusMessage(FTP_REMOVE_ACCOUNT + userName + FTP_ONPORT + port);
            // The vector holds one entry per outstanding start request, so the daemon stays up
            // while any request remains.
            if (connectionRequestVector.size() == 0)
            {
                ftpDaemon.close();
                ftpDaemon.removeFTPDListener(this);
                fireStatusMessage(FTP_CLOSED);
                ftpDaemon = null;
            }
        }
        catch (Exception e)
        {
        }
    }

    public void stateChanged(FTPDEvent event)
    {
    }

    /**
     * Scans every user string and compares its first ';' token with userName. The result is the
     * same as an early exit would give.
     */
    private boolean userExists(String userName)
    {
        boolean exists = false;

        String[] userStringArray = this.ftpDaemon.getUserStrings();

        for (int i = 0; i < userStringArray.length; ++i)
        {
            String ftpUser = userStringArray[i];
            StringTokenizer tokenizer = new StringTokenizer(ftpUser, ";");
            // get username
            if (tokenizer.hasMoreTokens())
            {
                String currentUser = tokenizer.nextToken();
                if (currentUser.equals(userName))
                {
                    exists = true;
                }
            }

        }

        return exists;
    }

    /**
     * For a name already known to the daemon, the existing account is kept (its password and root
     * directory are not changed) and only another request entry is added. For example, two calls
     * for "u" with 2 connections each give vector [u, u] and a limit of 4.
     */
    private void addUser(String username, String password, String rootDirectory,
            boolean homeOnlyAccess, int numConnections)
    {
        if (userExists(username))
        {
            connectionRequestVector.add(username);
        }
        else
        {
            FTPDUser ftpdUser = new FTPDUser(username, password, rootDirectory, homeOnlyAccess);
            ftpDaemon.addUser(ftpdUser);
            connectionRequestVector.add(username);
        }
        synchronized (connectionRequestVector)
        {
            maxConnections += numConnections;
            ftpDaemon.setMaxNumberOfConnections(maxConnections);
        }
    }

    /**
     * One entry per outstanding start request, with duplicates allowed. Its monitor also guards
     * maxConnections.
     */
    private Vector<String> connectionRequestVector = new Vector<String>(3);

    @GuardedBy("connectionRequestVector")
    private int maxConnections;

    /**
     * The daemon account is removed only when the last request entry for that name goes. The limit
     * never drops below the number of remaining requests. Example: [u, u, v] with limit 5,
     * removing u with 2 leaves [u, v] and 5-2=3>=2, so the limit becomes 3. With a limit of 2
     * instead, 0<2, so it becomes 2. An unknown name changes nothing.
     */
    private void removeUser(String username, int numConnectionsToRemove)
    {
        synchronized (connectionRequestVector)
        {
            if (connectionRequestVector.contains(username))
            {
                connectionRequestVector.remove(username);
                if (!connectionRequestVector.contains(username))
                {
                    ftpDaemon.removeUser(username);
                }
                // This is necessary in case the total number of connections has
                // already been met.
                // If all the connection requestors stop, then eventually no one
                // will be able to connect.
                int numUsers = connectionRequestVector.size();
                if (maxConnections - numConnectionsToRemove >= numUsers)
                {
                    maxConnections -= numConnectionsToRemove;
                }
                else
                {
                    maxConnections = numUsers;
                }

                ftpDaemon.setMaxNumberOfConnections(maxConnections);
            }
        }
    }

    /**
     * Reads "FtpServer.Timeout.value" from the "FtpServer" preferences. A missing or non-numeric
     * value falls back to DEFAULT_FTP_SERVER_TIMEOUT.
     */
    public static Integer getFtpServerTimeout()
    {
        ApplicationPreferencesI prefs = Context.getPreferencesServices();
        AppPrefData appPref = new AppPrefData("FtpServer");

        // Get the property that has been saved.
        String prefValue = prefs.getProperty(appPref, "FtpServer.Timeout.value");

        // return the default if the property
        // has not been saved previously or is not a number.
        try
        {
            if (prefValue != null)
            {
                return Integer.valueOf(prefValue);
            }
        }
        catch (NumberFormatException e)
        {
        }
        return Integer.valueOf(DEFAULT_FTP_SERVER_TIMEOUT);
    }
}
