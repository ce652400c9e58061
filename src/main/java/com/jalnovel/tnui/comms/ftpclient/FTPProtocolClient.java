/*
 * Moves local files to and from an FTP server through an FTPClient that the constructor connects,
 * logs in and switches to binary, so construction fails with FileTransferException if the server
 * is unreachable or refuses the login. send and receive run only after startProtocol sets the
 * active flag, and throw while it is clear. Once a transfer has started, its failures go to the
 * status listener instead of being thrown. Progress reaches the listener through transferData,
 * which the FTP client calls because this object registers itself as that client's listener.
 */
package com.jalnovel.tnui.comms.ftpclient;

import com.jalnovel.tnui.comms.FileTransferException;
import com.jalnovel.tnui.comms.FileXferStatusListener;
import com.jalnovel.tnui.comms.GenericFileXferProtocol;
import com.oroinc.net.ftp.FTPFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * FTPProtocolClient allows you to transfer File objects to and from
 * a remote system using File Transfer Protocol
 */
public class FTPProtocolClient extends GenericFileXferProtocol 
					    implements FTPClientListener
{
	/**
	 * Created in init1 during construction and used by every transfer, abort and stopProtocol.
	 */
	private FTPClient 				ftpClient = null;
	private int 					portNumber;
	private String 					hostName;
	private String 					password;
	private String 					userName;
	private boolean 				activeState = false;
	private String 					mode;
    /**
     * Set and used for failure and stop notices under this object's lock; the transfer methods
     * read it without the lock.
     */
    private	FileXferStatusListener 	statusListener;
	/**
	 * Constructor for FTPProtocolClient.
	 * @param hostName the host to connect to
	 * @param portNumber the port number of the FTP Server
	 * @param userName the user name to supply
	 * @param password the password to supply
	 * @param modeName the data transfer mode passed to the FTP client
	 */
	public FTPProtocolClient(
		String 	hostName, 
		int 	portNumber, 
		String 	userName, 
		String 	password, 
		String 	modeName)
		throws FileTransferException
	{
		this.hostName = hostName;
		this.portNumber = portNumber;
		this.userName = userName;
		this.password = password;
		mode = modeName;
		init1();
	}


	/**
	 * If the abort throws, stopProtocol is skipped, so the connection stays logged in and the
	 * listener is not told the protocol stopped.
	 */
	public void abort() throws com.jalnovel.tnui.comms.FileTransferException {
		try {
			ftpClient.abort();
		}
		catch (IOException ioe) {
			throw new FileTransferException("ftpclient.abort error");
		}
		stopProtocol();
	}

	/**
	 * Returns the ftpClient.
	 * @return FTPClient
	 */
	public FTPClient getFTPClient() {
		return ftpClient;
	}
	
    private synchronized void fireFileTransferFailed(Exception e)
    {
        if (statusListener != null)
        {
            statusListener.transferFailed(e);
        }
    }
   
   
    /**
	 * Connects, logs in and switches the client to binary transfers.
	 */
	private void init1() throws FileTransferException {
		
		ftpClient = new FTPClient(mode);
		
		try {
			ftpClient.connect(hostName, portNumber);
		} catch ( Exception e ) {
		    throw new FileTransferException("ftpclient.connect failed");
		}
		try {
		    // A false login result throws inside this try, so the catch below prints its stack
		    // trace and throws a new "login failed" exception; a false result and an exception
		    // from login end the same way.
		    if ( !ftpClient.login(userName, password) ) {
		    	throw new FileTransferException("ftpclient.login failed");
		    } else {
		        ftpClient.type(com.oroinc.net.ftp.FTPClient.BINARY_FILE_TYPE);
		        ftpClient.setFileType(com.oroinc.net.ftp.FTPClient.BINARY_FILE_TYPE);
		    }
		} catch ( Exception e ) {
			e.printStackTrace(System.out);
		    throw new FileTransferException("ftpclient.login failed");
		}
		
		// The client is registered as this object's progress source only after a successful login.
		ftpClient.setFTPClientListener(this);
	}
	
	
	/**
	 * Returns the activeState.
	 * @return boolean
	 */
	public boolean isActiveState() {
		return activeState;
	}


	public void receive(String filename) throws FileTransferException {
		// Saves into the process's current working directory.
		receive(filename, new File("."));
	}

	public void receive(String filename, File saveDirectory) throws FileTransferException {
	    
		if (!activeState) {
		    throw new FileTransferException("ftpclient.not active");
		}
		try {
		    long sizeOfFile = 0;
		    // Looks up the size by exact name in the remote current directory's listing; if
		    // "a.txt" is not listed, sizeOfFile stays 0 and transferBegin receives ("a.txt", 0).
		    FTPFile[] flist = ftpClient.listFiles(".");
		    for ( int i = 0; i < flist.length; i++) {
		       if ( flist[i].getName().equals(filename) ) {
		           sizeOfFile = flist[i].getSize();
		           break;
		       }                                                 
		    }
		    
			File localFile = new File(saveDirectory, filename);
		    // The local file is created or truncated before the download starts, so an existing
		    // copy is overwritten even if the retrieve then fails.
		    FileOutputStream fos = new FileOutputStream(localFile);
		    if ( statusListener != null ) {
		        statusListener.transferBegin(filename, sizeOfFile);
		    }
		    // A false result from retrieveFile only notifies the listener; the caller sees no
		    // exception.
		    if ( !ftpClient.retrieveFile(filename,fos) ) {
		        fireFileTransferFailed(new FileTransferException("ftpclient.receive failed"));
		    } else {
		        if ( statusListener != null ) {
		            statusListener.transferDone();
		        }
		    }
		    fos.close();
		  
		} catch ( IOException ioe) {
			ioe.printStackTrace(System.out);
		    fireFileTransferFailed(new FileTransferException("ftpclient.receive failed"));
		}
	}

	public void send(File f) throws com.jalnovel.tnui.comms.FileTransferException {
	    
		if (!activeState)
			throw new FileTransferException("ftpclient.not active");

		try {
		    
		    if (statusListener != null) {
		        // The remote name is only the last path element of f, stored in the server's
		        // current directory; transferBegin fires before the file is opened, so a missing
		        // file yields begin followed by failed.
		        statusListener.transferBegin(f.getName(),f.length());
		    }
			FileInputStream fis = new FileInputStream(f);
			try {
				if ( !ftpClient.storeFile(f.getName(), fis ) ) {
		    		fireFileTransferFailed(new FileTransferException("ftpclient.send failed"));
				} else {
				    if ( statusListener != null ) {
				        statusListener.transferDone();
				    }
				}
			} finally {
				// Closes the input stream whether storeFile succeeds, returns false or throws.
				fis.close();
			}
		} catch ( IOException ioe) {
			ioe.printStackTrace(System.out);
		    fireFileTransferFailed(new FileTransferException("ftpclient.send failed"));
		}
	}

	public void send(File[] f) throws com.jalnovel.tnui.comms.FileTransferException {
		// Files are sent one after another; a failed transfer is only reported and the loop goes
		// on, but calling while inactive throws at the first file.
		for ( int i = 0; i < f.length; i++ )
			send(f[i]);
	}

	public void send(String filename) throws com.jalnovel.tnui.comms.FileTransferException {
		send(new File(filename));
	}

	public void send(String[] f) throws com.jalnovel.tnui.comms.FileTransferException {
		for ( int i = 0; i < f.length; i++ )
			send(new File(f[i]));
	}
	            
	private void setActiveFlag(boolean flag) {
		activeState = flag;
	}

	public synchronized void setFileXferStatusListener(FileXferStatusListener listener) {
		statusListener = listener;
	}

	public void startProtocol() {
		setActiveFlag(true);
	}
   
	public void stopProtocol() {
		// The flag is cleared before logout, so later send and receive calls are refused even if
		// logout fails.
		setActiveFlag(false);
		
		try {
            ftpClient.logout();
        } catch (IOException e) {
            e.printStackTrace(System.out);
        }
        finally {
    		// Runs even when logout throws, so the listener always gets protocolStopped and then
    		// protocolDone.
    		synchronized (this) {
    			if (statusListener != null) {
    				statusListener.protocolStopped();
    				statusListener.protocolDone();
    			}
    		
    		}
        }
	}
	
	/**
     * Forwards the transferred byte count to the status listener.
     * @param nbyte
     */
    public void transferData( long nbyte ) {
        // The byte count from the FTP client is passed unchanged to transferStatus.
        if ( statusListener != null ) {
            statusListener.transferStatus(nbyte);
        }
    }
}
