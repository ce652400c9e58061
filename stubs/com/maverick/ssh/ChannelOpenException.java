/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

public class ChannelOpenException extends Exception {
    private static final long serialVersionUID = 1L;

    public ChannelOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
