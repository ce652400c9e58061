/*
 * Runs an FTP listener thread: the constructor binds a ServerSocket, and run accepts clients in a
 * loop, creating and starting an FTPDConnection for each while the open-connection count is below
 * the limit and closing the socket otherwise. Accounts live in a name-keyed table that connections
 * reach through userHome for login, homeSubstitution for "~" paths and produceObject for file
 * access. Listener lists are copied under the lock and called outside it. The socket can be
 * swapped by setPort or cleared by close, and run tells the two apart after a failed accept,
 * moving to the new socket or stopping.
 */
package com.jalnovel.tnui.comms.ftpserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import net.jcip.annotations.GuardedBy;

/**
 * FTP daemon.
 * This object listens for connections on a port and handles FTP commands on this port.
 * Users may register an FTPDListener to be notified of connection events.
 */
public class FTPDaemon
extends Thread
implements Serializable
{
    private static final long serialVersionUID = 1L; // Allows java.io.Serializable export.

    public static final String DEFAULT_DISCLAIMER =
        "220-Access to this FTP server is restricted to authorized clients only.\n220 Property of Acme Systems.";

    public static final String  NEW_CONNECTION  = "New connection.";

    @GuardedBy("this")
    private boolean		      allowAnonymous	         = false;

    /**
     * Turns on console tracing of "~" substitutions in homeSubstitution.
     */
    @GuardedBy("this")
    protected boolean	          debug	               = false;

    /**
     * Raised in run when a client is accepted and lowered in clientDisconnected; run serves a new
     * client only while this is below maxConnections.
     */
    @GuardedBy("this")
    private int                   currentNumberOfConnections = 0;

    @GuardedBy("this")
    private int		  maxConnections = 1;

    public static final int DEFAULT_MAX_CONNECTIONS = 1;

    @GuardedBy("this")
    private int 		 port;

    /**
     * Keyed by user name, so adding a user whose name already exists replaces the earlier entry;
     * Hashtable rejects null keys and values.
     */
    private final Hashtable<String,FTPDUser> users;
    private final Random random;

    @GuardedBy("this")
    private String disclaimer;

    private final Vector<FTPDExceptionListener> exceptionListeners;

    private final Vector<FTPDListener> loginListeners;

    /**
     * Transient like the fields below it, so none of them is written when the daemon is
     * serialized.
     */
    @GuardedBy("this")
    private transient ServerSocket ssock;

    @GuardedBy("this")
    private transient String       localname;
    @GuardedBy("this")
    private transient String       urlStub1;
    @GuardedBy("this")
    private transient String       urlStub2;

    @GuardedBy("this")
    private transient ThreadGroup  threadGroup;

    public static final String VERSION     = "FTP Server (Acme Systems Version 1.0)";

    /**
     * Accept timeout in milliseconds; 0 leaves accept waiting indefinitely.
     */
    private int timeOut;

    public FTPDaemon()
    throws IOException
    {
        this(21);
    }

    public FTPDaemon(final int port)
    throws IOException
    {
        users              = new Hashtable<String,FTPDUser>();
        random             = new Random();
        disclaimer         = DEFAULT_DISCLAIMER;
        exceptionListeners = new Vector<FTPDExceptionListener>();
        loginListeners     = new Vector<FTPDListener>();
        timeOut            = 0;

        this.port = port;
        // Binding happens here, so a port already in use makes the constructor throw IOException.
        init();
    }

    private synchronized void init()
    throws IOException
    {
        // Returns early while a socket is open; setPort clears ssock before calling this so that a
        // fresh socket gets bound.
        if (ssock != null)
        {
            return;
        }
        ssock = new ServerSocket(port);
        localname = InetAddress.getLocalHost().getHostName();
        setName("FTPDaemon@" + port);
        urlStub1 = "ftp://";
        // Uses getPort rather than port, so when port 0 was requested the stub holds the port the
        // system actually chose.
        urlStub2 = InetAddress.getLocalHost().getHostAddress() + ":" + getPort();
        threadGroup = new ThreadGroup("FTPDConnections");
    }

    public synchronized void addFTPDListener(final FTPDListener listener)
    {
        if (listener != null)
        {
            loginListeners.addElement(listener);
        }
    }

    public synchronized void removeFTPDListener(final FTPDListener listener)
    {
        loginListeners.removeElement(listener);
    }

    public synchronized void addFTPDExceptionListener(final FTPDExceptionListener listener)
    {
        if (listener != null)
        {
            exceptionListeners.addElement(listener);
        }
    }

    public synchronized void removeFTPDExceptionListener(final FTPDExceptionListener listener)
    {
        exceptionListeners.removeElement(listener);
    }

    /**
     * Add a user.
     */
    public void addUser(final FTPDUser user)
    {
        users.put(user.getName(), user);
    }

    public void addUser(final String name,
            final String pass,
            final String home)
    {
        users.put(name, new FTPDUser(name, pass, home, false));
    }

    public void removeUser( final String name )
    {
        users.remove(name);
    }

    protected synchronized void clientDisconnected()
    {
        // Frees one slot for run's next accept.
        currentNumberOfConnections--;
    }

    /**
     * Close the server socket.
     */
    public void close()
    {
        try
        {
            ServerSocket server;
            synchronized (this)
            {
                // The socket is read under the lock but closed outside it.
                server = ssock;
            }
            if (server != null)
            {
                server.close();
            }
        }
        catch (final Exception e)
        {
            notifyExceptionListeners(this, e);
        }
        finally
        {
            synchronized (this)
            {
                // Cleared even when closing failed, so run's catch finds no replacement socket and
                // ends its loop.
                ssock = null;
            }
        }
    }

    protected FTPDConnection createConnection( final Socket incoming )
    throws IOException
    {
        return new FTPDConnection( this, incoming );
    }

    public synchronized boolean getAllowAnonymous()
    {
        return allowAnonymous;
    }

    public synchronized void setAllowAnonymous(final boolean allow)
    {
        allowAnonymous = allow;
        // Enabling keeps any existing "ftp" account, such as one loaded by setUserStrings, and
        // otherwise adds one with password "ftp", home "/", confined to its home and with prefix
        // "ftp"; disabling removes whatever "ftp" account exists.
        if (allow)
        {
            final FTPDUser fuRealFTP = getUserByName("ftp");
            if (fuRealFTP != null)
            {
                return;
            }
            final FTPDUser anon = new FTPDUser("ftp", "ftp", "/", true);
            anon.setPrefix("ftp");
            addUser(anon);
        }
        else // remove from this server
        {
            removeUser("ftp");
        }
    }

    public int getClientConnectionsTimeout()
    {
        // The timeout is a static of FTPDConnection held in milliseconds, so every daemon shares
        // it; integer division truncates, 1500 ms reads as 1.
        return FTPDConnection.getConnectionTimeout()/1000;
    }

    /**
     * Set client connections time out, in seconds.
     */
    public void setClientConnectionsTimeout( final int timeout )
    {
        FTPDConnection.setConnectionTimeout(timeout*1000);
    }

    public synchronized String getDisclaimer()
    {
        return disclaimer;
    }

    public synchronized void setDisclaimer(final String disclaimer)
    {
        // A null argument is ignored and the previous text kept.
        if (disclaimer != null)
        {
            this.disclaimer = disclaimer;
        }
    }

    public synchronized ThreadGroup getFTPThreadGroup()
    {
        return threadGroup;
    }

    public synchronized int getMaxNumberOfConnections()
    {
        return maxConnections;
    }

    public synchronized void setMaxNumberOfConnections(final int maxConnections)
    {
        this.maxConnections = maxConnections;
    }

    public synchronized int getPort()
    {
        if (ssock == null)
        {
            return port;
        }
        // Reports the bound socket's port while open, which differs from the stored port when 0
        // was requested.
        return ssock.getLocalPort();
    }

    public synchronized void setPort(final int port)
    {
        // Does nothing while no socket is open, so after close the port stays as it was.
        if (ssock != null)
        {
            try
            {
                ssock.close();
                // Nulled before init so init's guard lets it bind the new port; run's blocked
                // accept then fails on the closed socket and its catch moves on to the new one.
                ssock = null;
                this.port = port;
                init();
            }
            catch (final Exception e)
            {
                notifyExceptionListeners(this, e);
                // Filling every slot makes run turn away each new client while the count stays
                // there.
                currentNumberOfConnections  = maxConnections; // Do not let anybody access.
            }
        }
    }

    public synchronized String getServerName()
    {
        // Uses the requested port and leaves it out only for the standard port 21.
        if (port == 21)
        {
            return localname;
        }
        return localname + ":" + port;
    }

    protected FTPDUser getUserByName(final String name)
    {
        return users.get(name);
    }

    public synchronized String[] getUserStrings()
    {
        final Vector<String> v = new Vector<String>();
        final Enumeration<FTPDUser> list = users.elements();
        while (list.hasMoreElements())
        {
            final FTPDUser u = list.nextElement();
            // Fields are joined in the order setUserStrings reads them,
            // name;password;homeOnly;home;prefix; the order of users follows Hashtable
            // enumeration.
            v.addElement(u.getName() + ";" + u.getPassword() + ";" +
                    u.getHomeOnlyAccess() + ";" + u.getHome() + ";" + u.getPrefix());
        }
        final String[] userlist = new String[v.size()];
        v.copyInto(userlist);
        return userlist;
    }

    public synchronized void setUserStrings(final String[] userList)
    {
        FTPDUser user;
        // Replaces the whole table; missing fields fall back to name "ftp", password "ftp",
        // homeOnly true, home "/" and the empty prefix.
        users.clear();
        for (int i=0; i< userList.length; i++)
        {
            // Fields may be separated by ";" or tab, and StringTokenizer skips empty fields, so
            // later ones shift left: "u;;T;/pub" reads password "T", homeOnly false from "/PUB",
            // and home "/".
            final StringTokenizer tok = new StringTokenizer(userList[i], "\t;");
            user = new FTPDUser();
            if (tok.hasMoreTokens())
            {
                user.name = tok.nextToken();
            }
            else
            {
                user.name = "ftp";
            }
            if (tok.hasMoreTokens())
            {
                user.password = tok.nextToken();
            }
            else
            {
                user.password = "ftp";
            }
            if (tok.hasMoreTokens())
            {
                // Any value starting with "t" or "T" confines the user to the home directory;
                // anything else does not.
                user.homeOnly = tok.nextToken().toUpperCase().startsWith("T");
            }
            else
            {
                user.homeOnly = true;
            }
            if (tok.hasMoreTokens())
            {
                user.home = tok.nextToken();
            }
            else
            {
                user.home = "/";
            }
            if (tok.hasMoreTokens())
            {
                user.prefix = tok.nextToken();
            }
            addUser(user);
        }
    }

    public String getVersion()
    {
        return VERSION;
    }

    /**
     * Substitute "~user" directory reference to real user home.
     */
    protected String homeSubstitution(final String patt, final String cuser)
    {
        if (! patt.startsWith("~"))
        {
            return patt;
        }

        // For "~guest/docs" with guest's home "/pub", i is 6, username is "guest" and the result
        // is "/pub/docs"; a bare "~" or "~/x" uses the current user, and an unknown name returns
        // the pattern unchanged.
        final int i = patt.indexOf("/");
        String username;
        if (i > 0)
        {
            username = patt.substring(1, i);
        }
        else
        {
            username = patt.substring(1);
        }
        if (username.length() == 0)
        {
            username = cuser;
        }
        final FTPDUser user = getUserByName(username);
        if (user == null)
        {
            return patt;
        }
        final String res = user.getHome() + ((i > 0) ? patt.substring(i) : "");
        if (debug)
        {
            System.out.println("Substituting " + patt + " -> " + res);
        }
        return res;
    }

    protected String makeURLStub(final String user)
    {
        if ((user == null) || user.equals("ftp") || user.equals("anonymous"))
        {
            return urlStub1 + urlStub2;
        }
        else
        {
            return urlStub1 + user.replace( ' ', '+' ) + '@' + urlStub2;
        }
    }

    protected long nextRandom()
    {
        return random.nextLong();
    }

    protected void notifyExceptionListeners(final Object source,
            final Exception exception)
    {
        // The list is copied under the lock and listeners run outside it, so a listener may add or
        // remove listeners without disturbing this loop.
        if (exceptionListeners.size() > 0)
        {
            final FTPDExceptionEvent event = new FTPDExceptionEvent(source, exception);

            FTPDExceptionListener[]  listeners;
            synchronized (this)
            {
                listeners = new FTPDExceptionListener[exceptionListeners.size()];
                exceptionListeners.copyInto(listeners);
            }
            for (int i = 0; i < listeners.length; i++)
            {
                listeners[i].exceptionOccured(event);
            }
        }
    }

    protected void notifyListeners( final FTPDConnection conn,
            final String command )
    {
        if (loginListeners.size() > 0)
        {
            final FTPDEvent event = new FTPDEvent( conn, command );

            FTPDListener[] listeners;
            synchronized (this)
            {
                listeners = new FTPDListener[loginListeners.size()];
                loginListeners.copyInto( listeners );
            }
            for (int i = 0; i < listeners.length; i++)
            {
                listeners[i].stateChanged(event);
            }
        }
    }

    protected VirtualObject produceObject( final String path, final String user )
    throws FTPDException
    {
        // The name must be registered; otherwise getUserByName returns null and this call throws
        // NullPointerException.
        return getUserByName(user).produceObject(path, this);
    }

    public void setSoTimeOut(final int timeOut)
    {
        // Stored in milliseconds and applied before each following accept, not to one already
        // waiting.
        this.timeOut = timeOut*1000;
    }

    @Override
    public void run()
    {
        boolean keepRunning = true;

        while (keepRunning)
        {
            ServerSocket ssock1 = null;
            try
            {
                synchronized (this)
                {
                    ssock1 = ssock;
                }
                if (timeOut > 0)
                {
                    ssock1.setSoTimeout( timeOut );
                }
                // A timed-out or failed accept throws into the catch below, which ends the loop
                // unless setPort has installed a new socket.
                final Socket incoming = ssock1.accept();
                boolean stillConnectionsAvailable;
                synchronized (this)
                {
                    stillConnectionsAvailable = currentNumberOfConnections < maxConnections;
                }
                if (stillConnectionsAvailable)
                {
                    // start a new connection
                    final FTPDConnection conn;
                    try
                    {
                        // If setting up the connection fails, the client socket is closed, the
                        // error reported, and the loop goes on to the next accept.
                        conn = createConnection(incoming);
                    }
                    catch (final IOException ce)
                    {
                        try
                        {
                            incoming.close();
                        }
                        catch (final IOException ignored)
                        {
                        }
                        notifyExceptionListeners(this, ce);
                        continue;
                    }
                    synchronized (this)
                    {
                        // Counted before listeners are told and the thread starts, so the count
                        // already includes this client when its thread runs.
                        currentNumberOfConnections++;
                    }
                    notifyListeners(conn, NEW_CONNECTION);
                    conn.start();
                }
                else
                {
                    // close the connection
                    incoming.close();
                }
            }
            catch (final Exception e)
            {
                synchronized (this)
                {
                    // Continues only when setPort installed a different socket; if close cleared
                    // ssock or the same socket failed, the error is reported and the loop ends.
                    if (ssock != null && ssock != ssock1)
                    {
                        continue; // server socket was replaced by setPort
                    }
                }
                notifyExceptionListeners(this, e);
                keepRunning = false;
            }
        }
        ServerSocket server;
        synchronized (this)
        {
            server = ssock;
        }
        if (server != null)
        {
            // Reached when the loop ended with a socket still set, for example after an accept
            // timeout.
            close();
        }
    }

    @Override
    public void start()
    {
        try
        {
            // Thread.start throws IllegalThreadStateException on a second call; it goes to the
            // exception listeners instead of the caller.
            super.start();
        }
        catch (final Exception ioe)
        {
            notifyExceptionListeners(this, ioe);
        }
    }

    protected synchronized String userHome(final String user,
            final String password,
            final String challenge)
    {
        final FTPDUser u = getUserByName(user);
        if (u == null)
        {
            return null;
        }
        // With anonymous access on, "ftp" is checked against the password "ftp" whatever the
        // client sent, so it succeeds only while the stored ftp password is "ftp".
        if (allowAnonymous && user.equals("ftp"))
        {
            return u.verifyPassword("ftp", "");
        }
        else
        {
            return u.verifyPassword(password, challenge);
        }
    }

    /**
     * The FTPDaemon may be run as a java application. The runtime parameter is the port number
     * this server will listen to. Users are read from the FTPD.conf resource.
     */
    public static void main(final String args[])
    {
        int port = 21;
        if (args.length > 0)
        {
            try
            {
                port = Integer.parseInt(args[0]);
            }
            catch (final Exception e)
            {
                System.err.println(args[0] + ": not a number");
                System.exit(2);
            }
        }
        try
        {
            InputStream in;
            // A null class loader means the bootstrap loader defined this class, so the system
            // loader is asked instead.
            if (FTPDaemon.class.getClassLoader() == null)
            {
                in = ClassLoader.getSystemResourceAsStream("com/jalnovel/tnui/comms/ftpserver/FTPD.conf");
            }
            else
            {
                in = FTPDaemon.class.getClassLoader().getResourceAsStream("com/jalnovel/tnui/comms/ftpserver/FTPD.conf");
            }
            // Each line of FTPD.conf becomes one user string in the setUserStrings format.
            final BufferedReader config = new BufferedReader( new InputStreamReader(in) );
            final Vector<String> strings = new Vector<String>();
            String s;
            while ((s = config.readLine()) != null)
            {
                strings.addElement(s);
            }
            config.close();
            final FTPDaemon server = new FTPDaemon(port);
            final String[]  userList = new String[strings.size()];
            strings.copyInto(userList);
            server.setUserStrings(userList);
            // Called after loading users so a configured "ftp" account is kept rather than
            // replaced.
            server.setAllowAnonymous(true);
            server.start();
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
}
