/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh.components.jce;

import com.maverick.ssh.components.SshHmac;

public class HmacMD5 implements SshHmac {
}
