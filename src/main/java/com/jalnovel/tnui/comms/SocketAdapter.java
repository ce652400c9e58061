package com.jalnovel.tnui.comms;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

import net.jcip.annotations.GuardedBy;
import net.jcip.annotations.ThreadSafe;

/**
 * A CommAdapter implementation over sockets.
 */
@ThreadSafe
public class SocketAdapter extends CommAdapter
{
    @Deprecated
    public String address;
    @Deprecated
    public int port;

    /**
     * Written in open and read by isConnected and close under the same lock; null until open has
     * connected, so close before a successful open meets a null socket.
     */
    @GuardedBy("this") protected Socket socket;
    /**
     * Holds the same value as the public address field; setAddress writes both so old callers of
     * the field still see the current host.
     */
    @GuardedBy("this") private String myAddress;
    @GuardedBy("this") private int myPort;

    /**
     * Create an instance of a SocketAdapter using default values.
     */
    public SocketAdapter()
    {
        this("127.0.0.1", 10001);
    }

    /**
     * Create an instance of a SocketAdapter whose default values are specified
     * by the parameters of this constructor.
     *
     * @param host the address of the host machine
     * @param hostPort the port associated with the host machine
     */
    public SocketAdapter(String host, int hostPort)
    {
        address = host;
        port = hostPort;

        // The guarded copies are what open, copy and the string methods read; the public fields
        // are kept only for existing callers.
        myAddress = host;
        myPort = hostPort;
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#close()
     */
    @Override
    protected synchronized void close()
    {
        try {
            // notice that only the socket needs to be closed.
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ioe) {

            // there is nothing else to do here.
        }
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#copy()
     */
    public SocketAdapter copy()
    {
        SocketAdapter adapter = new SocketAdapter(getAddress(), getPort());
        super.copy(adapter);

        return adapter;
    }

    /**
     * Returns the internet (or local network) address (e.g. "127.0.0.1")
     * of the host associated with this CommAdapter or an empty string if no
     * address has been set.
     *
     * @return the TCP/IP address of the host associated with this CommAdapter.
     */
    public synchronized String getAddress()
    {
        if (myAddress == null) {
            return "";

        } else {
            return myAddress;
        }
    }

    /**
     * Returns the port for the host associated with this adapter.
     *
     * @return the port for the host that is associated with this adapter.
     */
    public synchronized int getPort()
    {
        return myPort;
    }

    /**
     * Sets the address of the host associated with this adapter. The address
     * is only changed while the adapter is not open.
     *
     * @param host the address (i.e. "127.0.0.1") associated with the host.
     */
    public synchronized void setAddress(String host)
    {
        // The host may only change while closed, so an open connection always matches the address
        // reported by getAddress.
        if (isOpen == false) {
            if (host != null) {
                address = host;
                myAddress = host;

            } else {
                address = null;
                myAddress = null;
            }
        }
    }

    /**
     * Sets the port associated with the host that this adapter is associated.
     *
     * @param hostPort the port to associate with this adapter.
     */
    public synchronized void setPort(int hostPort)
    {
        // Ignored while open, like setAddress, so getPort keeps describing the live connection.
        if (isOpen == false) {
            port = hostPort;
            myPort = hostPort;
        }
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#open()
     */
    @Override
    protected void open() throws CommAdapterException
    {
        try {
            Socket mySocket;
            int time;
            // The timeout is read once under the lock so both branches below use one value even if
            // it changes during a slow connect.
            synchronized(this) {
                time = timeout;
            }
            // A positive timeout bounds the connect through TimedSocket; zero or less connects
            // directly with no limit.
            if (time > 0) {
                mySocket = TimedSocket.getSocket(getAddress(), getPort(), time);
            }
            else {
                // NO_PROXY makes the connection go straight to the host, ignoring any default
                // proxy settings.
                mySocket = new Socket(Proxy.NO_PROXY);
                mySocket.connect(new InetSocketAddress(getAddress(), getPort()));
            }
            // The streams are installed before the socket is published, so isConnected reports
            // true only once reading and writing can work.
            setInputStream(mySocket.getInputStream());
            setOutputStream(mySocket.getOutputStream());

            synchronized (this) {
                socket = mySocket;
            }
        } catch (IllegalArgumentException e) {
            throw new CommAdapterException("socket.illegal port", e);
        } catch (SecurityException e) {
            throw new CommAdapterException("socket.security", e);
        } catch (UnknownHostException e) {
            throw new CommAdapterException("socket.unknown host", e);
        } catch (NoRouteToHostException e) {
            throw new CommAdapterException("socket.no route to host", e);
        } catch (BindException e) {
            throw new CommAdapterException("socket.port in use", e);
        } catch (ConnectException e) {
            throw new CommAdapterException("socket.connection refused", e);
        } catch (SocketException e) {
            throw new CommAdapterException("socket.protocol error", e);
        } catch (Throwable t) {
            throw new CommAdapterException("socket.unknown error", t);
        }
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#read(byte[])
     */
    @Override
    protected int read(byte[] buf)
    {
        // Reads are allowed only on the read thread; any other caller gets a stack trace on stderr
        // and 0 bytes, not an end of stream.
        if (!isReadThread()) {
            System.err.println("SocketAdapter attempted to read NOT in read thread.\n"
                    + Arrays.toString(Thread.currentThread().getStackTrace()));
            return 0;
        }
        int rc;

        try {
            rc = getInputStream().read(buf, 0, buf.length);
        } catch (IOException ioe) {
            fireConnectionDropped(new CommAdapterException(
                    "socket.connection dropped", ioe));
            // the connection is gone, report end of stream
            return -1;
        }
        // -1 is the stream's end of input; listeners are told the peer closed the connection and
        // -1 is still returned.
        if (rc == -1) {
            fireConnectionDropped(new CommAdapterException(
                    "socket.connection dropped", "socket closed"));
        }

        return rc;
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#sendBreak()
     */
    @Override
    public void sendBreak()
    {
        // the following two numbers, 255 and 243 represent Telnet protocol.
        // 255 is interpreted command that signals the immediately following
        // character represents an operation. 243 is the operation break.
        char[] breakChars = {(char)255, (char)243};
        // Sent through write, so it is serialised with other writes under writeLock and a failure
        // reports a dropped connection.
        write(new String(breakChars));
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#summaryString()
     */
    @Override
    public String summaryString()
    {
        return getAddress();
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#connectedToString()
     */
    @Override
    public String connectedToString()
    {
        StringBuffer returnString = new StringBuffer();
        returnString.append(getAddress());
        returnString.append(",");
        returnString.append(getPort());
        return returnString.toString();
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#toString()
     */
    @Override
    public String toString()
    {
        StringBuffer aWriter = new StringBuffer();

        aWriter.append("SocketAdapter [");
        aWriter.append(summaryString());
        aWriter.append("]");

        return aWriter.toString();
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#isConnected()
     */
    @Override
    public synchronized boolean isConnected()
    {
        if (socket != null) {
            // A socket that has been closed stays non-null, so both null and the closed state
            // count as not connected.
            return !socket.isClosed();
        }
        return false;
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#write(java.lang.String)
     */
    @Override
    public void write(String command)
    {
    	try
    	{
           // writeLock keeps each command whole when several threads write at once.
           synchronized (writeLock) {

               getWriter().write(command);

                if (logCommAdapter)
                    System.out.println("\nCA to port: " + command);
           }
        }
    	catch (IOException ioe)
    	{
            String theMessage = ioe.getMessage();
            CommAdapterException cae;

            // The message text is matched to pick a more specific reason key; a null message falls
            // through to the default key.
            if (theMessage != null && theMessage.indexOf("Connection reset by peer") != -1)
            	cae = new CommAdapterException(
    			"socket.connection.droponwrite.resetbypeer", ioe);
            else if (theMessage != null && theMessage.indexOf("Socket closed") != -1)
            	cae = new CommAdapterException(
    			"socket.connection.droponwrite.socketclosed", ioe);
            else
            	cae = new CommAdapterException(
    			"socket.connection.droponwrite.default", ioe);

    	    fireConnectionDropped(cae);
    	}
    }
}
