/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components;

/**
 * Names an algorithm of its kind; jsch holds the implementation.
 */
public interface SshHmac {
}
