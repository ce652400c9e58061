package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.ftpserver.FTPServer;
import com.jalnovel.tnui.comms.ftpserver.FTPServerListener;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServer;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerError;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerException;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.SessionListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.Timer;

import net.jcip.annotations.GuardedBy;

/**
 * FTPOperation performs logic to setup FTP or SFTP server and send the
 * command to the NE.
 *
 */
public class FTPOperation
        extends EventDrivenTL1Operation
        implements ActionListener, FTPServerListener, UtilResource,
                   SessionListener {

    // Constants
    private static final int DELAY = 2000;

    /**
     * The URL specifies a file to be transferred to or from an NE.
     * This field is immutable.
     */
    private final URLModel url;

    /**
     * The FTP file server.
     * This field is guarded by this object.
     */
    @GuardedBy("this")
    private FTPServer ftpServer = null;

    /*
     * The ne session, used for sending keep-alive messages.
     */
    private Viking product;
    
    /**
     * Indicate if a user (for SFTP) is added to the SFTP server.
     */
        @GuardedBy("this")
    private boolean sftpUserAdded = false;

    /**
     * Indicate if the keep-alive was started for the FTP connection.
     */
    @GuardedBy("this")
    private boolean ftpKeepAliveStarted = false;

    /**
     * Indicate if the home directory for FTP is valid.
     */
    private boolean isHomeDirectoryValid = true;

    /**
     * Create a file transfer protocol operation.
     *
     * @param session
     *            An NE session.
     * @param url
     *            An URLModel object.
     */
    public FTPOperation(Session session, URLModel url) {
        super(session);
        this.product = (Viking)session;
        this.url = url;
    }

    /**
     * This method starts a file transfer session.
     */
    @Override
    public void execute() {
        setOperationType("execute");
        fireOperationStarted(null);
        
        // Adds a session listener to listen for session death events.
        // this allows us to stop the ftp server
        ((Product) session).addSessionListener(this);
        
        // The file transfer operation uses a shared FTP server that
        // must be started.  Only one thread can start or stop a
        // connection at a given time.
        if ("ftp".equals(url.getProtocol())) {
            // A remote FTP host needs no local server, so the command is sent at once.
            if (isThisHost(url.getHost())) {

                // The default port number is 21.
                int port = 21;
                try {
                    // A missing or non-numeric port keeps the default of 21.
                    port = new Integer(url.getPort()).intValue();
                } catch (NumberFormatException ex) {
                }

                // startFTP() may fail if an error occurs.
                int maxConnections = setAndGetExpectedResponseCount();
                if (startFTP(url.getId(), url.getPassword(),
                             port, maxConnections)) {
                    // The command is sent DELAY ms (2 seconds) later from actionPerformed, which
                    // gives the server time to accept the connection first.
                    Timer timer = new Timer(DELAY, this);
                    timer.setRepeats(false);
                    timer.start();

                } else {
                    String rawError = null;
                    // isHomeDirectoryValid is set by startFTP, so it must be read only after that
                    // call.
                    if (!isHomeDirectoryValid) {
                        rawError = utilBundle.getStringSafely(
                            "Error.invalidDirectoryPath");
                    } else {
                        rawError = utilBundle.getStringSafely(
                            "Error.startFTP");
                    }
                    commandFailed(rawError, rawError);
                }

            } else {
                super.execute();
            }
        } else if ("sftp".equals(url.getProtocol())) {
            // The default port number is 22.
            int port = 22;
            try {
                port = Integer.parseInt(url.getPort());
            } catch (NumberFormatException ex) {}

            SSHFTPServer server;
            try {
                // A failure to get the server is treated like having no local server.
                server = SSHFTPServer.getInstance(port);
            } catch (SSHFTPServerException e) {
                server = null;
            }

            // check if URL is our SFTP server
            // server cannot be null in getting the listening port below
            if ((server != null) &&
                isThisHost(url.getHost()) &&
                (server.getListeningPort() == port)) {
                try {
                    int maxConnections = setAndGetExpectedResponseCount();
                    server.addUser(
                        url.getId(),
                        url.getPassword(),
                        getHomeDirectory(),
                        false,
                        maxConnections);
                    // The keep-alive is started before sftpUserAdded is set, so stopFTP only stops
                    // it once the user was actually added.
                    KeepAliveSender.getInstance().start(product);
                    synchronized (this) {
                        sftpUserAdded = true;
                    }
                    Timer timer = new Timer(DELAY, this);
                    timer.setRepeats(false);
                    timer.start();
                } catch (SSHFTPServerException e) {
                    // If the port is already in use, the command is still sent without a local
                    // user being added.
                    if (SSHFTPServerError.Port_is_already_in_use
                        == e.getSFTPServerError()) {
                        super.execute();
                    } else {
                        Context.logError("FTPOperation server start up error: "
                                         + e.getSFTPServerError());
                        String rawError = utilBundle.getStringSafely(
                            "Error.startSFTP");
                        commandFailed(rawError);
                    }
                } catch (FileNotFoundException e) {
                    Context.logError("FTPOperation home dir does not exist: "
                                     + getHomeDirectory());
                    String rawError = utilBundle.getStringSafely(
                        "Error.startSFTP");
                    commandFailed(rawError);
                }
            } else {
                // When the local server listens on another port, the failure is reported and the
                // command is still sent.
                if ((server != null)
                    && (server.getListeningPort() != port)) {
                    String sftpError = utilBundle.getStringSafely(
                        "Error.startSFTPError");
                    commandFailed(sftpError);
                }
                super.execute();
            }
        } else {
            String rawError = utilBundle.getStringSafely("Error.InvalidURL");
            commandFailed(rawError);
        }
    }

    /**
     * Return <code>true</code> if this host name is the same as the input
     * name; otherwise, return <code>false</code>.  It returns
     * <code>false</code> if an error occurs.
     *
     * @param host
     *            A host name to be checked for.
     * @return <code>true</code> if this host name is the same as the input
     *         name; otherwise, return <code>false</code>.
     */
    private static boolean isThisHost(String host) {
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            // The host name is matched ignoring case; addresses are then matched exactly.
            if (localHost.getHostName().compareToIgnoreCase(host) == 0) {
                return true;
            }

            // Compare against every address of this host, with runs of
            // IPv6 zero groups compressed on both sides.
            InetAddress addresses[] =
                InetAddress.getAllByName(localHost.getHostName());
            // The same pattern is applied to the host and to each local address, so both sides are
            // compared in the same compressed form, e.g. "fe80:0:0:0:1" becomes "fe80::1".
            host = host.replaceAll(
                "((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)",
                "::$2");
            for (int i = 0; i < addresses.length; i++) {
                String compressedAddress =
                    addresses[i].getHostAddress().replaceAll(
                        "((?::0\\b){2,}):?(?!\\S*\\b\\1:0\\b)(\\S*)",
                        "::$2");
                if (compressedAddress.compareTo(host) == 0) {
                    return true;
                }
            }

            // A host matching neither the name nor any address of this machine is treated as
            // remote.
            return false;
        } catch (UnknownHostException ex) {
            return false;
        } catch (SecurityException ex) {
            return false;
        }
    }

    /**
     * Start the FTP server.
     * 
     * @param user
     *            The user name.
     * @param password
     *            The password.
     * @param port
     *            The FTP server port.
     * @param maxConnections
     *            The maximum number of connections.
     * @return <code>true</code> if the server is started successfully;
     *         otherwise, return <code>false</code>.
     */
    private boolean startFTP(String user, String password, 
                             int port, int maxConnections) {
        boolean result = false;
        synchronized(this) {
            // The server is fetched and this listener added only once; stopFTP clears the field so
            // a later start fetches it again.
            if (ftpServer == null) {
                ftpServer = FTPServer.getFtpServer(port);
                ftpServer.addListener(this);
            }

            // set the home directory as to the target directory
            String homeDirectory = getHomeDirectory();
            if (homeDirectory != null) {
                isHomeDirectoryValid = true;
                result = ftpServer.startConnection(user, password,
                                                   homeDirectory, maxConnections);
            } else {
                isHomeDirectoryValid = false;
            }
        }
        
        // send keep alive messages to the NE while the transfer is running
        if (result) {
            // The keep-alive starts only when the connection started, matching the single stop in
            // stopFTP.
            KeepAliveSender.getInstance().start(product);
            synchronized (this) {
                ftpKeepAliveStarted = true;
            }
        }
        return result;
    }


    /**
     * Stop the FTP server.
     * 
     * @param user
     *            The user name.
     */
    private void stopFTP(String user) {
        // When FTP is being used, the FTP connection is stopped on behalf of
        // this session, but when SFTP is being used, only this user is
        // removed from the shared SFTP server.
        if (url != null) {
            if ("ftp".equals(url.getProtocol())) {
                synchronized(this) {
                    if (ftpServer != null) {
                        ftpServer.stopConnection(user);
                        if (ftpKeepAliveStarted) {
                            KeepAliveSender.getInstance().stop(product);
                            ftpKeepAliveStarted = false;
                        }
                        ftpServer.removeListener(this);
                        // Clearing the field makes further stop calls do nothing.
                        ftpServer = null;
                    }
                }
            } else if ("sftp".equals(url.getProtocol())) {
                try {
                    // The flag makes removal run once, so the keep-alive count is decremented only
                    // once.
                    if (sftpUserAdded) { 
                        SSHFTPServer.getInstance().removeUser(user);
                        KeepAliveSender.getInstance().stop(product);
                        sftpUserAdded = false;
                    }
                } catch (SSHFTPServerException e) {
                }
            }
        }
    }
    
    /**
     * Report an FTP status message.
     * 
     * @param statusMessage
     *            A status message.
     */
    @Override
    public void ftpStatusMessage(String statusMessage) {
        fireOperationProgress(statusMessage, "FTP");
    }

    /**
     * Process an action event.
     * 
     * @param e
     *            An action event.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        super.execute();
    }

    /**
     * Notify the listener that the TL1 command has been started.
     * 
     * @param obj
     *            The object passed on to the listeners.
     */
    @Override
    public void fireOperationStarted(Object obj) {
        // This suppresses a second start notice when super.execute runs after execute has already
        // reported the start.
        if (!commandRunning) {
            super.fireOperationStarted(obj);
        }
    }

    /**
     * Stop the FTP server.
     */
    @Override
    protected synchronized void stopFtpHook() {
        stopFTP(url.getId());
    }

    /**
     * Notify the listener that a TL1 command has failed.
     * @param rawError
     *            Raw error that had the error code and description.
     * @param errorDescription
     *            A description of the error.
     */
    @Override
    protected void commandFailed(String rawError, String errorDescription) {
        // The server is stopped before listeners hear of the failure.
        stopFTP(url.getId());
        super.commandFailed(rawError, errorDescription);
    }

    /**
     * Release resources for garbage collection.
     */
    @Override
    public void cleanUp() {
        stopFTP(url.getId());
        super.cleanUp();
        ((Product) session).removeSessionListener(this);
    }

    /**
     * Get the home directory of the FTP server that services one user.
     * The home directory points to the parent of the target
     * directory.
     * 
     * @return A home directory or null if the URL is not specified
     *         or the directory does not exist.
     */
    private String getHomeDirectory() {
        String homeDirectory = null;
        if (url != null) {
            String urlPath = url.getDirectory();
            if (urlPath != null) {
                File file = new File(urlPath);
                // Only an existing directory qualifies; its parent becomes the home, with
                // backslashes turned into slashes, e.g. "C:\\a\\b" gives "C:/a". A directory with
                // no parent is used as it is.
                if (file != null && file.exists() && file.isDirectory()) {
                    String parentDirectory = file.getParent();
                    if (parentDirectory != null) {
                        homeDirectory =
                            parentDirectory.replace('\\', '/');
                    } else {
                        homeDirectory = file.toString();
                    }
                }
            }
        }
        return homeDirectory;
    }

    @Override
    public void handleSessionDeath(Session deadSession) {
        cleanUp();
    }

    /**
     * Executes the side effect protocol operation.
     */
    public void executeProtocol() {

        // This path sends the command directly, without starting any server or keep-alive.
        setOperationType("execute");
        fireOperationStarted(null);

        super.execute();
    }
}
