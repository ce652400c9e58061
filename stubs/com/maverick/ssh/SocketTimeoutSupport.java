/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

/**
 * Marks a transport whose socket supports read time-outs.
 */
public interface SocketTimeoutSupport {
}
