/*
 * Serves one FTP control connection on its own thread. run reads command lines, reports each one
 * to the daemon's listeners and hands it to execute, which answers with a numbered reply. Login
 * state (user, home, cwd), the transfer type, the restart offset and the pending rename sit in
 * fields shared across commands, so order matters: USER before PASS, PORT or PASV before a
 * transfer, REST before RETR or STOR, and RNFR before RNTO. Files and directories come from the
 * daemon as VirtualObjects, and list, retrieve and store each open one data connection through
 * openData.
 */
package com.jalnovel.tnui.comms.ftpserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One control connection to the FTP server (RFC 959): logs the user in through the daemon and
 * carries out the commands on the files the daemon gives it.
 */
public class FTPDConnection extends Thread
{
    /**
     * Idle limit in milliseconds. It is read when a connection is built, when a passive socket is
     * made and when an active connect is made. Being static, a change reaches later connections
     * and sockets but not a control socket that is already set up.
     */
    private static int connectionTimeout = 300000;

    private final FTPDaemon daemon;
    private final Socket control;
    private PrintWriter out;
    /**
     * Login name from USER, with "anonymous" stored as "ftp".
     */
    private String user;
    /**
     * Home from the daemon after a good PASS. While it is null, execute refuses every command but
     * USER, PASS, SYST and NOOP.
     */
    private String home;
    private String cwd;
    /** 0 for ASCII, 1 for image transfers, as the files take them. */
    private int mode = 0;
    /**
     * Byte offset set by REST. retrieve and store reset it to 0 after each attempt, so it applies
     * to one transfer only.
     */
    private long restart = 0L;
    /**
     * Path named by RNFR, kept until RNTO uses it.
     */
    private String renameFrom;
    /**
     * PASV clears active and PORT closes and clears passive, so at most one data mode is set;
     * openData tries passive first.
     */
    private ServerSocket passive;
    private InetSocketAddress active;

    public FTPDConnection(FTPDaemon daemon, Socket control) throws IOException
    {
        super(daemon.getFTPThreadGroup(), "FTPD connection " + control.getInetAddress());
        this.daemon = daemon;
        this.control = control;
        // A read on an idle control connection then throws SocketTimeoutException, an IOException,
        // which ends run through its catch.
        control.setSoTimeout(connectionTimeout);
    }

    /**
     * @return the time in milliseconds an idle connection is kept.
     */
    public static synchronized int getConnectionTimeout()
    {
        return connectionTimeout;
    }

    public static synchronized void setConnectionTimeout(int timeout)
    {
        connectionTimeout = timeout;
    }

    @Override
    public void run()
    {
        try {
            BufferedReader in = new BufferedReader(
                new InputStreamReader(control.getInputStream(), StandardCharsets.ISO_8859_1));
            // Autoflush is on, yet reply flushes itself, because print does not trigger
            // PrintWriter autoflush.
            out = new PrintWriter(new OutputStreamWriter(control.getOutputStream(), StandardCharsets.ISO_8859_1), true);
            reply(220, daemon.getServerName() + " " + daemon.getVersion() + " ready. " + daemon.getDisclaimer());
            String line;
            // readLine returns null when the client closes, which ends the loop without an error.
            while ((line = in.readLine()) != null) {
                int space = line.indexOf(' ');
                // For example, "retr notes.txt" gives command RETR and argument notes.txt; a line
                // with no space is all command, with an empty argument.
                String command = (space < 0 ? line : line.substring(0, space)).toUpperCase(Locale.ROOT);
                String argument = space < 0 ? "" : line.substring(space + 1).trim();
                // PASS is reported without its argument, so the password is not passed to the
                // listeners.
                daemon.notifyListeners(this, "PASS".equals(command) ? command : line);
                if ("QUIT".equals(command)) {
                    reply(221, "Goodbye.");
                    break;
                }
                // An FTPDException from one command becomes a 550 reply and the loop goes on; an
                // IOException leaves the loop and ends the connection.
                try {
                    execute(command, argument);
                } catch (FTPDException e) {
                    reply(550, e.getMessage());
                }
            }
        } catch (IOException e) {
            daemon.notifyExceptionListeners(this, e);
        } finally {
            // Runs on every exit (QUIT, end of stream or error), so both sockets are closed and
            // the daemon learns the client is gone.
            close(passive);
            close(control);
            daemon.clientDisconnected();
        }
    }

    private void reply(int code, String text)
    {
        // FTP replies end in CRLF, and the explicit flush sends each reply at once.
        out.print(code + " " + text + "\r\n");
        out.flush();
    }

    /**
     * Closes quietly: null is skipped and a failure to close is ignored.
     */
    private static void close(java.io.Closeable closeable)
    {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /**
     * Commands are already upper case here, and an empty argument stands for none.
     */
    private void execute(String command, String argument) throws IOException, FTPDException
    {
        if ("USER".equals(command)) {
            user = "anonymous".equals(argument) ? "ftp" : argument;
            home = null;
            reply(331, "Password required for " + argument + ".");
            return;
        }
        if ("PASS".equals(command)) {
            // A PASS with no USER before it fails. For a bad password the daemon returns null,
            // which gives 530.
            home = user == null ? null : daemon.userHome(user, argument, null);
            if (home == null) {
                reply(530, "Login incorrect.");
            } else {
                cwd = home;
                reply(230, "User " + user + " logged in.");
            }
            return;
        }
        if ("SYST".equals(command)) {
            reply(215, "UNIX Type: L8");
            return;
        }
        if ("NOOP".equals(command)) {
            reply(200, "NOOP command successful.");
            return;
        }
        if (home == null) {
            reply(530, "Please login with USER and PASS.");
            return;
        }
        switch (command) {
            case "TYPE":
                // An argument starting with A, such as "A N", picks ASCII (0); any other, such as
                // "I", picks image (1).
                mode = argument.toUpperCase(Locale.ROOT).startsWith("A") ? 0 : 1;
                reply(200, "Type set to " + argument + ".");
                break;
            case "MODE":
            // Both are accepted and answered, but no setting changes.
            case "STRU":
                reply(200, command + " set to " + argument + ".");
                break;
            case "PWD":
            case "XPWD":
                reply(257, "\"" + cwd + "\" is the current directory.");
                break;
            case "CWD":
            case "XCWD":
                changeDirectory(path(argument));
                break;
            case "CDUP":
            case "XCUP":
                changeDirectory(path(".."));
                break;
            case "PORT":
                String[] n = argument.split(",");
                InetSocketAddress target = new InetSocketAddress(n[0] + "." + n[1] + "." + n[2] + "." + n[3],
                    Integer.parseInt(n[4].trim()) * 256 + Integer.parseInt(n[5].trim()));
                // The data target must be the host of the control connection; otherwise the reply
                // is 500 and no field changes.
                if (!control.getInetAddress().equals(target.getAddress())) {
                    reply(500, "Illegal PORT command.");
                    break;
                }
                active = target;
                close(passive);
                passive = null;
                reply(200, "PORT command successful.");
                break;
            case "PASV":
                close(passive);
                // Port 0 lets the system pick a free port, with a backlog of 1, bound to the local
                // address the client reached.
                passive = new ServerSocket(0, 1, control.getLocalAddress());
                passive.setSoTimeout(connectionTimeout);
                active = null;
                byte[] a = control.getLocalAddress().getAddress();
                int port = passive.getLocalPort();
                // The address bytes are masked with 0xff to print them unsigned, and the port is
                // split into high and low bytes, so 5001 is sent as 19,137.
                reply(227, "Entering Passive Mode (" + (a[0] & 0xff) + "," + (a[1] & 0xff) + ","
                    + (a[2] & 0xff) + "," + (a[3] & 0xff) + "," + (port >> 8) + "," + (port & 0xff) + ").");
                break;
            case "LIST":
            case "NLST":
                list(argument, "LIST".equals(command));
                break;
            case "RETR":
                retrieve(daemon.produceObject(path(argument), user));
                break;
            case "STOR":
            case "APPE":
                // APPE passes -1L to write in place of the REST offset; STOR passes the REST
                // offset.
                store(daemon.produceObject(path(argument), user), "APPE".equals(command) ? -1L : restart);
                break;
            case "REST":
                // Kept for the next RETR or STOR only.
                restart = Long.parseLong(argument);
                reply(350, "Restarting at " + restart + ".");
                break;
            case "DELE":
            case "RMD":
            case "XRMD":
                daemon.produceObject(path(argument), user).delete();
                reply(250, command + " command successful.");
                break;
            case "MKD":
            case "XMKD":
                daemon.produceObject(path(argument), user).mkdir();
                reply(257, "\"" + path(argument) + "\" created.");
                break;
            case "SIZE":
                reply(213, Long.toString(daemon.produceObject(path(argument), user).size()));
                break;
            case "MDTM":
                // The modification time is sent in UTC as fourteen digits, year down to second.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                reply(213, format.format(new Date(daemon.produceObject(path(argument), user).lastModified())));
                break;
            case "RNFR":
                renameFrom = path(argument);
                reply(350, "File exists, ready for destination name.");
                break;
            case "RNTO":
                // RNTO without a pending RNFR gets 503. After a rename, renameFrom is cleared, so
                // each RNTO needs its own RNFR.
                if (renameFrom == null) {
                    reply(503, "Bad sequence of commands.");
                } else {
                    daemon.produceObject(renameFrom, user).renameTo(daemon.produceObject(path(argument), user));
                    renameFrom = null;
                    reply(250, "RNTO command successful.");
                }
                break;
            default:
                reply(502, command + " command not implemented.");
        }
    }

    /**
     * @return the path of argument, relative to the current directory unless absolute.
     */
    private String path(String argument)
    {
        // The daemon first rewrites the argument for this user; an empty result means the current
        // directory.
        String name = daemon.homeSubstitution(argument, user);
        if (name.length() == 0) {
            return cwd;
        }
        // A leading slash, or a drive letter followed by a colon such as "C:", marks the path as
        // absolute.
        if (name.startsWith("/") || (name.length() >= 2 && name.charAt(1) == ':')) {
            return name;
        }
        // Example: cwd /pub with docs gives /pub/docs, and cwd / with docs gives /docs.
        return cwd.endsWith("/") ? cwd + name : cwd + "/" + name;
    }

    private void changeDirectory(String path) throws FTPDException
    {
        // Only a listable object counts as a directory. Otherwise the FTPDException becomes a 550
        // and cwd stays as it was.
        VirtualObject directory = daemon.produceObject(path, user);
        if (!directory.canList()) {
            throw new FTPDException(path + ": No such directory.");
        }
        cwd = path;
        reply(250, "CWD command successful.");
    }

    private Socket openData() throws IOException
    {
        // accept waits up to the timeout. The passive socket then serves this transfer only and is
        // closed and cleared, so the next transfer needs a new PASV.
        if (passive != null) {
            Socket data = passive.accept();
            close(passive);
            passive = null;
            return data;
        }
        if (active == null) {
            throw new IOException("Use PORT or PASV first.");
        }
        // Active mode connects out to the PORT address, which stays set for later transfers.
        Socket data = new Socket();
        data.connect(active, connectionTimeout);
        return data;
    }

    /**
     * @return the data connection, or null after replying 425 when it cannot be opened.
     */
    private Socket openDataOrReply()
    {
        // Any IOException while opening is turned into a 425 reply, and the caller gets null.
        try {
            return openData();
        } catch (IOException e) {
            reply(425, "Can't open data connection.");
            return null;
        }
    }

    private void list(String argument, boolean verbose) throws IOException, FTPDException
    {
        // An argument starting with "-", such as "-la", is taken as options and ignored, so cwd is
        // listed.
        String pattern = argument.startsWith("-") ? "" : argument;
        // A wildcard makes the argument a pattern matched inside cwd rather than a path; for
        // example, *.txt lists cwd with that pattern.
        boolean glob = pattern.indexOf('*') >= 0 || pattern.indexOf('?') >= 0 || pattern.indexOf('{') >= 0;
        VirtualObject directory = daemon.produceObject(pattern.length() == 0 || glob ? cwd : path(pattern), user);
        if (!directory.canList()) {
            throw new FTPDException(argument + ": No such directory.");
        }
        reply(150, "Opening data connection for file list.");
        // A null resource is allowed and not closed; the 425 has already been sent, so the method
        // returns without a 226.
        try (Socket data = openDataOrReply()) {
            if (data == null) {
                return;
            }
            PrintWriter listing = new PrintWriter(
                new OutputStreamWriter(data.getOutputStream(), StandardCharsets.ISO_8859_1));
            // The listing is verbose for LIST and names-only for NLST.
            directory.list(listing, glob ? pattern : null, verbose);
            listing.flush();
        }
        reply(226, "Transfer complete.");
    }

    private void retrieve(VirtualObject file) throws IOException, FTPDException
    {
        if (!file.canRead()) {
            throw new FTPDException("Cannot read the file.");
        }
        reply(150, "Opening data connection (" + file.size() + " bytes).");
        try (Socket data = openDataOrReply()) {
            if (data == null) {
                return;
            }
            // restart is used here and reset in finally, even when the read fails.
            file.read(data.getOutputStream(), mode, restart);
        } finally {
            restart = 0L;
        }
        reply(226, "Transfer complete.");
    }

    private void store(VirtualObject file, long offset) throws IOException, FTPDException
    {
        if (!file.canWrite()) {
            throw new FTPDException("Cannot write the file.");
        }
        reply(150, "Opening data connection.");
        try (Socket data = openDataOrReply()) {
            if (data == null) {
                return;
            }
            // The caller decides the offset, so restart is reset in finally whichever offset was
            // used.
            file.write(data.getInputStream(), mode, offset);
        } finally {
            restart = 0L;
        }
        reply(226, "Transfer complete.");
    }
}
