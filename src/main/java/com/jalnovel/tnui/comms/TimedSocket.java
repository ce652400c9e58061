package com.jalnovel.tnui.comms;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * Opens a socket that gives up connecting after a time limit.
 */
final class TimedSocket
{
    private TimedSocket()
    {
    }

    /**
     * @param timeout the time limit in milliseconds.
     * @throws java.net.SocketTimeoutException when the limit passes first.
     */
    static Socket getSocket(String host, int port, int timeout) throws IOException
    {
        // NO_PROXY connects directly and ignores any proxy configured for the JVM.
        Socket socket = new Socket(Proxy.NO_PROXY);
        try {
            socket.connect(new InetSocketAddress(host, port), timeout);
        } catch (IOException e) {
            // Closing here keeps a failed or timed-out connect from leaving an open socket. A
            // timeout of 0 waits without limit.
            socket.close();
            throw e;
        }
        return socket;
    }
}
