package com.jalnovel.tnui.comms.sshclient;

import com.maverick.ssh.SocketTimeoutSupport;
import com.maverick.ssh.SshTransport;

import java.io.IOException;
import java.net.Socket;

public class SSHSocketTransport extends Socket implements SshTransport, SocketTimeoutSupport {
    
    /**
     * Opens a socket to the given host and port with enlarged send and receive buffers.
     *
     * @param hostname Host to connect to
     * @param port Port to connect to
     * @throws IOException if the socket cannot be created
     */
    public SSHSocketTransport(String hostname, int port) throws IOException {
        super(hostname, port);
        // Send and receive buffers are both set to 65535 bytes; the operating system may adjust
        // the actual sizes.
        setSendBufferSize(new Integer(65535));
        setReceiveBufferSize(new Integer(65535));
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.maverick.ssh.SshTransport#getHost()
     */
    public String getHost() {
        return getInetAddress().getHostAddress();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.maverick.ssh.SshTransport#duplicate()
     */
    public SshTransport duplicate() throws IOException {
        // Opens a new connection to the same resolved address and port.
        return new SSHSocketTransport(getHost(), getPort());
    }
}
