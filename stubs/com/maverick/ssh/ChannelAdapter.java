/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

/**
 * Told of the events of a channel; override the events of interest.
 */
public class ChannelAdapter {
    /**
     * The server or the connection closed the channel.
     */
    public void channelClosed(SshChannel channel) {
    }
}
