/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import java.io.IOException;

/**
 * An SshException raised while reading or writing a stream.
 */
public class SshIOException extends IOException {
    private static final long serialVersionUID = 1L;

    private final SshException realException;

    public SshIOException(SshException realException) {
        super(realException.getMessage(), realException);
        this.realException = realException;
    }

    public SshException getRealException() {
        return realException;
    }
}
