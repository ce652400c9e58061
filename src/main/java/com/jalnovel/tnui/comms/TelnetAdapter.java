package com.jalnovel.tnui.comms;

import com.jalnovel.tnui.comms.terminal.protocol.TelnetProtocolHandler;

import java.awt.Dimension;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.util.Arrays;

import net.jcip.annotations.ThreadSafe;

/**
 * <p>A CommAdapter implementation over telnet sessions.</p>
 * <p>For inbound data, the Telnet protocol is handled by a protocol handler
 * before data is presented to the application.</p>
 */
@ThreadSafe
public class TelnetAdapter extends SocketAdapter
{
    /** The underlying Telnet protocol handler. */
    private final TelnetProtocolHandler protocolHandler =
        new TelnetProtocolHandler()
    {
        @Override
        public String getTerminalType()
        {
            return null;
        }

        @Override
        public Dimension getWindowSize()
        {
            return null;
        }

        @Override
        public void setLocalEcho(boolean do_echo)
        {
            // not used.
        }

        @Override
        public void write(byte[] buf) throws IOException
        {
            // Replies the handler produces during negotiation go out through the adapter's own
            // write path.
            TelnetAdapter.this.write(buf);
        }
    };

    /**
     * Creates an instance of TelnetAdapter.
     */
    public TelnetAdapter()
    {
        // default to localhost, telnet port
        this("127.0.0.1", 23);
    }

    /**
     * Creates an instance of TelnetAdapter given the host and port to connect.
     *
     * @param host the IP address of the host to connect with
     * @param port the port address of the host to connect with
     */
    public TelnetAdapter(String host, int port)
    {
        super(host, port);
    }

    /**
     * @see com.jalnovel.tnui.comms.SocketAdapter#copy()
     */
    @Override
    public SocketAdapter copy()
    {
        TelnetAdapter adapter = new TelnetAdapter(getAddress(), getPort());
        // Runs the base copy on the new adapter so its shared settings match this one.
        copy(adapter);
        return adapter;
    }

    /**
     * @see com.jalnovel.tnui.comms.CommAdapter#read(byte[])
     */
    @Override
    protected int read(byte[] buf)
    {
        if (!isReadThread()) {
            System.err.println("TelnetAdapter attempted to read NOT in read thread.\n"
                    + Arrays.toString(Thread.currentThread().getStackTrace()));
            return 0;
        }
        int rc;

        try {
            rc = getInputStream().read(buf, 0, buf.length);
            // Only real data goes to the handler; negotiate returns how many bytes are left after
            // Telnet commands are taken out, which may be 0.
            if (rc > 0) {
                rc = protocolHandler.negotiate(buf, rc);
            }
        } catch (IOException ioe) {
            fireConnectionDropped(new CommAdapterException(
                "socket.connection dropped", ioe));
            return -1;
        }
        if (rc == -1) {
            fireConnectionDropped(new CommAdapterException(
                "socket.connection dropped", "socket closed"));
        }

        return rc;
    }

    /**
     * <p>Attempts to open the Telnet port associated with the host of this
     * adapter. Telnet connections are treated like socket connections and are
     * handled in much the same manner</p>
     *
     * @see com.jalnovel.tnui.comms.SocketAdapter#open()
     */
    @Override
    protected void open() throws CommAdapterException
    {
        try {
            super.open();
        } catch (CommAdapterException cae) {
            CommAdapterException exception = cae;
            // Both checks test the first exception, so at most one rewrap applies; for manual
            // connections a refused or timed out connect gets one message key.
            if (exception.getSource() instanceof ConnectException &&
                getManualConnection()) {
                exception = new
                    CommAdapterException("telnet.manual.connection refused",
                                         exception);
            }
            if (exception.getSource() instanceof InterruptedIOException &&
                getManualConnection()) {
                exception = new
                    CommAdapterException("telnet.manual.connection refused",
                                         exception);
            }
            throw exception;
        }
    }
}
