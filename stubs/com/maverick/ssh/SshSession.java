/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSchException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A session channel running a shell, over a jsch shell channel.
 */
public class SshSession implements SshChannel {
    private final SshClient client;
    private final ChannelShell channel;
    private final ChannelAdapter listener;
    private InputStream in;
    private OutputStream out;

    public SshSession(SshClient client, ChannelShell channel, ChannelAdapter listener) {
        this.client = client;
        this.channel = channel;
        this.listener = listener;
    }

    public SshClient getClient() {
        return client;
    }

    public int getChannelId() {
        return channel.getId();
    }

    /**
     * Gives true without asking the server; jsch sends the pseudo terminal request only when
     * startShell connects the channel.
     */
    public boolean requestPseudoTerminal(String term, int cols, int rows, int width, int height,
            PseudoTerminalModes modes) {
        channel.setPtyType(term, cols, rows, width, height);
        channel.setTerminalMode(modes.toByteArray());
        return true;
    }

    public boolean startShell() throws SshException {
        try {
            // The streams are taken before the channel opens, so no output of the shell is lost.
            in = new ClosingInputStream(channel.getInputStream());
            out = channel.getOutputStream();
            channel.connect();
        } catch (JSchException | IOException e) {
            throw new SshException(e.getMessage(), e);
        }
        return channel.isConnected();
    }

    public InputStream getInputStream() throws IOException {
        return in;
    }

    public OutputStream getOutputStream() throws IOException {
        return out;
    }

    public boolean isClosed() {
        return !channel.isConnected() || channel.isClosed();
    }

    public void close() {
        channel.disconnect();
    }

    /**
     * Tells the listener once the server has closed the channel.
     */
    private class ClosingInputStream extends java.io.FilterInputStream {
        ClosingInputStream(InputStream in) {
            super(in);
        }

        public int read() throws IOException {
            return closedAt(super.read());
        }

        public int read(byte[] b, int off, int len) throws IOException {
            return closedAt(super.read(b, off, len));
        }

        private int closedAt(int result) {
            if (result < 0 && listener != null) {
                listener.channelClosed(SshSession.this);
            }
            return result;
        }
    }
}
