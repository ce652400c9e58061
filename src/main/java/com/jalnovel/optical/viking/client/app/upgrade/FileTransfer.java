package com.jalnovel.optical.viking.client.app.upgrade;

import com.jalnovel.common.preferences.AppPrefData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.optical.viking.preferences.FtpServerPrefPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.comms.ftpserver.FTPDExceptionEvent;
import com.jalnovel.tnui.comms.ftpserver.FTPDExceptionListener;
import com.jalnovel.tnui.comms.ftpserver.FTPDaemon;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServer;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerError;
import com.jalnovel.tnui.comms.sftpserver.SSHFTPServerException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class FileTransfer implements FTPDExceptionListener {
    /**
     * Fallback string parsed by getFtpServerTimeout when the preference is missing or not numeric;
     * startFtp multiplies the resulting value by 60 before passing it to the daemon.
     */
    final static String DEFAULT_FTP_SERVER_TIMEOUT = FtpServerPrefPanel.DEFAULT_FTP_SERVER_TIMEOUT;
    /**
     * Maximum number of file transfer connections that can be opened for each shelf in upgrades.
     */
    public final static int MAX_CONNECTIONS_PER_SHELF = 2;
    /**
     * Relative path given as the user's home directory to both servers, so it resolves against the
     * process working directory.
     */
    private final static String HOME_DIR = ".";
    protected UpgradeController controller;
    protected UpgradeController controllerdownload;
    protected UpgradeController csrcontroller;
    
    private String ftpUser=null;
    private FTPDaemon ftp=null;
    /**
     * Stays null until a start succeeds far enough to set it; while null, stopConnection does
     * nothing.
     */
    private String urlProtocol=null;

    public FileTransfer(UpgradeController Controller) {
      controller = Controller;
    }

    /**
     * stopFtp runs first and nulls ftp, so stopConnection's FTP branch then finds nothing left to
     * close, while its SFTP branch still removes the SFTP user.
     */
    protected void cancelOperation() {
        stopFtp();        
        stopConnection();
    }
    
    /**
     * The stop methods never reset urlProtocol, so it is cleared here along with the other state.
     */
    public void cleanUp() {
      stopConnection();
      ftp = null;
      controller = null;
      synchronized(this){
        ftpUser=null;
      }
      urlProtocol=null;
    }
    
    
    /**
     * Matching is exact and case-sensitive: "FTP" or any other string returns false without
     * starting anything.
     */
    public boolean startConnection(String protocol, String user, String password, String portStr, int numShelves){ 
      if("ftp".equals(protocol))
        return startFtp(user, password, portStr, numShelves);
      if("sftp".equals(protocol))
        return startSftp(user, password, portStr, numShelves);
      
      return false;
    }
    
    public void stopConnection(){
      if("ftp".equals(urlProtocol))
        stopFtp();
      else if("sftp".equals(urlProtocol))
        stopSftp();
    }
    
    //check and start the FTP support
    private boolean startFtp(String user, String password, String portStr, int numShelves){
        try{
            // A second start replaces any daemon this object already runs rather than adding
            // another.
            if (ftp != null)
                stopFtp();

            int port = 21;
            try {
              // A null or non-numeric portStr leaves the default, so "abc" gives port 21.
              port = Integer.parseInt(portStr);
            }
            catch (NumberFormatException excp) {
            }
                
            // A busy port yields true only if a local service accepts a connection on it; either
            // way no daemon is created and ftp and urlProtocol keep their previous values.
            if(!isPortFree(port)){
                if(isServiceRunningOnPort(port))
                    return true;
                else
                    return false;
            }

            ftp = new FTPDaemon(port);
            // Set before the remaining setup, so if a later step throws, stopConnection still
            // reaches stopFtp and closes the half-configured daemon.
            urlProtocol = "ftp";
            
            //set client connections timeout
            ftp.setClientConnectionsTimeout(60 * getFtpServerTimeout().intValue());

            //maximum connections = MAX_CONNECTIONS_PER_SHELF * number of shelves
            ftp.setMaxNumberOfConnections(MAX_CONNECTIONS_PER_SHELF * numShelves);
            //disallow anonymous logins
            ftp.setAllowAnonymous(false);
            //set client socket SO_TIMEOUT
            ftp.setSoTimeOut(120);
            
            ftp.addFTPDExceptionListener(this);
    
            synchronized(this){
              ftpUser=user;
            }
            ftp.addUser(user, password, HOME_DIR);
            ftp.start();
            return true;
        }
        catch(Exception e){
          // Any failure here, including a bad preference lookup in getFtpServerTimeout, is
          // reported only as false.
          return false;
        }
    }

    /**
     * This method is used to test if the given port is free to use.
     * If free, then resource is not occupied. 
     * 
     * @return If the socket is free, then return true, otherwise, return false
     */
    private static boolean isPortFree(int port) {
        ServerSocket serverSocket = null;
        
        try {
            // Binding succeeds only when nothing else holds the port; an IOException from a bound
            // port yields false.
            serverSocket = new ServerSocket(port);
        }
        catch (IOException excp) {
            return false;
        }
        catch (SecurityException excp) { 
            // A SecurityException counts as free, so startFtp goes on and tries to create the
            // daemon.
            return true;        
        }

        try {
            if (serverSocket != null)
                serverSocket.close();
        }
        catch (IOException excp) {
        }
        
        return true;
    }
    

    /**
     * This method is used to test if the local host has a running service on the given port.
     */

    private static boolean isServiceRunningOnPort(int port) {
        Socket socket = null;
        
        try {
            // A completed connect to loopback means some service accepts on that port; true is
            // returned even if closing the probe socket fails.
            socket = new Socket("127.0.0.1", port);
        }
        catch (UnknownHostException excp) {
            System.err.println("FileXferOperation.isServiceRunningOnPort: UnknownHostException on port "+port);
            return false;
        }
        catch (IOException excp) {                  
            return false;
        }
        catch (SecurityException excp) {                                    
            return false;
        }

        try {
            if (socket != null)
                socket.close();
        }
        catch (IOException excp) {
            System.out.println("FileXferOperation.isServiceRunningOnPort: exception on closing socket!");
        }
        
        return true;
    }
        
    private void stopFtp(){
      if(ftp==null){
        return;
      }

      try{
        // ftpUser is left set here, so a later stopSftp on the same object would still see it.
        ftp.removeUser(ftpUser);
        ftp.removeFTPDExceptionListener(this);
        ftp.close();
      }
      catch(Exception e){
        //ignore server close errors
      }
      finally{
        // Cleared in finally so a failed close still leaves no stale daemon for the next start or
        // stop.
        ftp=null;                
      }
    }
    
    //check and start the SFTP support
    private boolean startSftp(String user, String password, String portStr, int numShelves){
      SSHFTPServer server = null;
      try
      {
        // The server is a shared instance; if it cannot be obtained, server is null and only the
        // port probe below can produce success.
        server = SSHFTPServer.getInstance();
      }
      catch (SSHFTPServerException sftpE)
      {
        server = null;
      }
      
      int port = 22;
      try
      {
        port = Integer
          .parseInt(portStr);
      }
      catch (NumberFormatException e)
      {
      }

      // No user is added when there is no server or it listens elsewhere; for example, a server on
      // 2222 with port 22 requested returns true only if something answers on 22, and urlProtocol
      // is left unchanged.
      if (server == null ||
          server.getListeningPort() != port)
      {
          if (!isPortFree(port) && isServiceRunningOnPort(port)){
              return true;
          }
          return false;
      }
      else {
        try {
          server.addUser(user,
                          password,
                          HOME_DIR,
                          false,
                          MAX_CONNECTIONS_PER_SHELF * numShelves);
          
          urlProtocol = "sftp";
          synchronized(this){
            this.ftpUser=user;
          }
          return true;
        } catch (SSHFTPServerException serverE)
        {
          // A port-in-use error is treated as success, a duplicate user fails silently, and any
          // other error is logged before failing.
          if (SSHFTPServerError.Port_is_already_in_use ==
              serverE.getSFTPServerError())
          {
            return true;

          } else if (SSHFTPServerError.FTPUser_already_in_use ==
              serverE.getSFTPServerError())
          {
            return false;
          } else
          {
            Context.logError("FileXferOperation server start up error: " +
                                   serverE.getSFTPServerError());
            return false;
          }
        } catch (FileNotFoundException e)
        {
          Context.logError("FTPOperation home dir" +
                                 " does not exist: " +
                                 HOME_DIR);
          return false;
        }
      }
    }

    private void stopSftp(){
      SSHFTPServer server = null;
      try
      {
        server = SSHFTPServer.getInstance();
      }
      catch (SSHFTPServerException sftpE)
      {
        // If the shared server cannot be obtained, ftpUser is kept and nothing is removed.
        return;
      }
      
      synchronized(this){
        if(ftpUser != null)
        {
          server.removeUser(ftpUser);
          ftpUser=null;
        }
      }      
    }
        
    /**
     * FTP exception handler.
     *
     * @param event The FTP exception event
     */
    @Override
    public void exceptionOccured(FTPDExceptionEvent event) {
        // Check if exception was due to timeout of data/control connection.
        if (event.getException() instanceof SocketTimeoutException) {
        }
    }
    
    /**
     * Retrieves the FTP server timeout value from the preferences.
     * @return ftp server timeout 
     */
    public static Integer getFtpServerTimeout() {
        ApplicationPreferencesI prefs = Context.getPreferencesServices();
        AppPrefData appPref = new AppPrefData("FtpServer");
        // Reads the Timeout value from the "FtpServer" preference group; "5" gives 5, while null
        // or "five" falls back to DEFAULT_FTP_SERVER_TIMEOUT.
        String prefValue = prefs.getProperty(appPref, "FtpServer.Timeout.value");
        try {
            if (prefValue != null) {
                return Integer.valueOf(prefValue);
            } 
        }
        catch (NumberFormatException ex) {
        }
        return Integer.valueOf(DEFAULT_FTP_SERVER_TIMEOUT);
    }
}
