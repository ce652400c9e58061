/*
 * Starts and stops a local FTP daemon or a shared SFTP server so that shelves can transfer files,
 * and reports each step to the controller as a localized status message. startConnection picks the
 * server from the protocol string. A successful start records that protocol and the user it added,
 * so that stopConnection and cleanUp later stop the same server and remove only that user. Both
 * servers cap connections at a per-shelf limit times the shelf count. The recorded user is written
 * under this object's lock.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.client.app.backuprestore.BRController;
import com.jalnovel.optical.viking.common.app.backuprestore.BRMResource;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.ftpserver.FTPDaemon;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServer;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerError;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Simple class to set up and tear down local FTP or sftp servers for use by the System Backup/Restore, and SBR - DB recovery feature.
 */
public class FileXferOperation implements BRMResource
{

  /**
   * Each shelf may hold this many connections, so three shelves give a limit of 6 on either
   * server.
   */
  public static final int MAX_CONNECTIONS_PER_SHELF = 2;
  /**
   * Home directory given to the added user; if the SFTP server throws FileNotFoundException for
   * it, startSftp reports an invalid home.
   */
  private static final String HOME_DIR = ".";
  protected BRController controller;

  private String ftpUser = null;

  private FTPDaemon ftp = null;

  /**
   * Set to "ftp" or "sftp" only when this object itself started a daemon or added an SFTP user;
   * stopConnection uses it to choose what to stop.
   */
  private String urlProtocol = null;


  public FileXferOperation(BRController controller) {
    this.controller = controller;
  }

  /**
   * Cancel FTPOperation
   */
  protected void cancelOperation() { //This method should only be used by cancel.
    // Closes any FTP daemon whatever urlProtocol holds; stopConnection then handles the SFTP user.
    // stopFtp returns at once when no daemon exists.
    stopFtp();
    stopConnection();
  }

  /**
   * cleanup
   */
  public void cleanUp() {
    // Runs before controller is cleared because both stop methods post status messages through it.
    stopConnection();
    ftp = null;
    this.controller = null;
    synchronized(this) {
      ftpUser = null;
    }
    urlProtocol = null;
  }

  /**
   * Matching is exact and case-sensitive; any other protocol string returns false without a status
   * message.
   */
  public boolean startConnection(String protocol, String user, String password, String portStr, int numShelves) {
    if ("ftp".equals(protocol)) {
      return startFtp(user, password, portStr, numShelves);
    }
    if ("sftp".equals(protocol)) {
      return startSftp(user, password, portStr,  numShelves);
    }
    return false;
  }

  public void stopConnection() {
    if ("ftp".equals(urlProtocol)) {
      stopFtp();
    }
    if ("sftp".equals(urlProtocol)) {
      stopSftp();
    }
  }


  private boolean startFtp(String user, String password, String portStr, int numShelves) {
    try {
      // A daemon left from an earlier start is closed first so that its port can be bound again.
      if(ftp != null) {
        stopFtp();
      }

      // Port 21 is kept when portStr is not a number; Integer.parseInt also throws
      // NumberFormatException on null.
      int port = 21;
      try {
        port = Integer.parseInt(portStr);
      } catch (NumberFormatException e) {
      }

      // A taken port that accepts a connection is treated as an existing usable server, so this
      // returns true without starting a daemon or setting urlProtocol. A taken port with no answer
      // fails.
      if (!isPortFree(port)) {
        if (isServiceRunningOnPort(port)) {
          //It is likely we will need SFTP
          controller.addStatusMessage(brmBundle.getStringSafely("FTP_EXIST"));
          return true;
        } else {
          controller.addStatusMessage(brmBundle.getStringSafely("FTP_PORT_IN_USE"));
          return false;
        }
      }

      ftp = new FTPDaemon(port);
      urlProtocol = "ftp";

      ftp.setClientConnectionsTimeout(60);
      ftp.setMaxNumberOfConnections(MAX_CONNECTIONS_PER_SHELF * numShelves);

      // Only the user added below can log in.
      ftp.setAllowAnonymous(false);
      synchronized(this) {
        ftpUser = user;
      }
      ftp.addUser(user, password, HOME_DIR);
      ftp.start();

      controller.addStatusMessage(brmBundle.getStringSafely("FTP_OPENED"));
      return true;
    } catch (Exception e) {
      controller.addStatusMessage(brmBundle.getStringSafely("FTP_CONNECTION_ERROR"));
      return false;
    }
  }

  /**
   * Binds a ServerSocket and closes it again. An IOException means the port is taken; a
   * SecurityException is counted as free.
   */
  private static boolean isPortFree(int port) {
    ServerSocket serverSocket = null;
    try {
      serverSocket = new ServerSocket(port);
    } catch (IOException excp) {
      return false;
    } catch (SecurityException excp) {
      return true;
    }
    try {
      if (serverSocket != null) {
        serverSocket.close();
      }
    } catch (IOException e) {
    }
    return true;
  }

  public static boolean isPortFreeAccess(int port) {
    return isPortFree(port);
  }

  /**
   * Returns true only when a TCP connect to the loopback address succeeds; every connect failure
   * counts as no service.
   */
  private static boolean isServiceRunningOnPort(int port) {
    Socket socket = null;
    try {
      socket = new Socket("127.0.0.1", port);
    } catch (UnknownHostException excp) {
      System.err.println("FileXferOperation.isServiceRunningOnPort: UnknownHostException on port " + port);
      return false;
    } catch (IOException excp) {
      return false;
    } catch (SecurityException excp) {
      // if we are not allowed to connect to the port, report no service
      return false;
    }
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException excp) {
      System.out.println("FileXferOperation.isServiceRunningOnPort: exception on closing socket!");
    }
    return true;
  }

  public static boolean isServiceRunningOnPortAccess(int port) {
    return isServiceRunningOnPort(port);
  }

  /**
   * Errors while removing the user or closing are ignored, and the finally block always clears ftp
   * so a later start begins fresh. The closed message is only posted when both calls succeed.
   */
  private void stopFtp() {
    if(ftp == null) return;
    try {
      ftp.removeUser(ftpUser);
      ftp.close();
      controller.addStatusMessage(brmBundle.getStringSafely("FTP_CLOSED"));
    } catch (Exception e) {
    } finally {
      ftp = null;
    }
  }


  private boolean startSftp(String user, String password, String portStr, int numShelves) {
    int port = 22;
    try {
      port = Integer.parseInt(portStr);
    } catch (NumberFormatException e) {
    }
    SSHFTPServer server;
    try {
      server = SSHFTPServer.getInstance(port);
    } catch (SSHFTPServerException sftpE) {
      server = null;
    }
    // Taken when there is no server, or the server listens on another port. If something answers
    // on the requested port, it is used as is. Otherwise the message names the port the existing
    // server uses: a request for 2222 while the server is on 22 reports 22.
    if (server == null || server.getListeningPort() != port) {
      // Either no sftp server started, or incompatible port request
      if (!isPortFree(port)) {
        if (isServiceRunningOnPort(port)) {
          controller.addStatusMessage(brmBundle.getStringSafely("SFTP_EXIST"));
          return true;
        }
      }
      if (server != null) {
        controller.addStatusMessage
        (brmBundle.getStringSafely("SFTP_PORT_IN_USE_1") +
            server.getListeningPort() + brmBundle.getStringSafely("SFTP_PORT_IN_USE_2"));
      } else {
        controller.addStatusMessage(brmBundle.getStringSafely("FTP_PORT_IN_USE"));
      }
      return false;
    }
    try {
      // urlProtocol and ftpUser are recorded only after the user has been added.
      server.addUser(user, password, HOME_DIR, false, MAX_CONNECTIONS_PER_SHELF * numShelves);
      urlProtocol = "sftp";
      synchronized(this) {
        ftpUser = user;
      }
      controller.addStatusMessage(brmBundle.getStringSafely("SFTP_OPENED"));
      return true;
    } catch (SSHFTPServerException serverE) {
      // A port-in-use error counts as an already running server and succeeds; a user that is
      // already registered fails.
      if (SSHFTPServerError.Port_is_already_in_use == serverE.getSFTPServerError()) {
        controller.addStatusMessage(brmBundle.getStringSafely("SFTP_EXIST"));
        return true;
      } else if (SSHFTPServerError.FTPUser_already_in_use == serverE.getSFTPServerError()) {
        controller.addStatusMessage(brmBundle.getStringSafely("SFTP_USER_IN_USE"));
        return false;
      } else {
        Context.logError("FileXferOperation server start up error: " + serverE.getSFTPServerError());
        controller.addStatusMessage(brmBundle.getStringSafely("SFTP_UNKNOWN_ERROR"));
        return false;
      }
    } catch (FileNotFoundException e) {
      Context.logError("FTPOperation home dir does not exist: " + HOME_DIR);
      controller.addStatusMessage(brmBundle.getStringSafely("SFTP_INVALID_HOME"));
      return false;
    }
  }

  /**
   * Gets the existing server without naming a port and returns quietly if there is none. Only the
   * user this object added is removed, and ftpUser is then cleared, so a second call does nothing.
   */
  private void stopSftp() {
    SSHFTPServer server;
    try {
      server = SSHFTPServer.getInstance();
    } catch (SSHFTPServerException sftpE) {
      return;
    }
    synchronized(this) {
      if (ftpUser != null) {
        server.removeUser(ftpUser);
        ftpUser = null;
        controller.addStatusMessage(brmBundle.getStringSafely("SFTP_CLOSED"));
      }
    }
  }
}
