/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

import java.io.ByteArrayOutputStream;

/**
 * The terminal modes of a pseudo terminal request, encoded as the SSH protocol sends them: an
 * opcode byte and a 32 bit value per mode, ended by opcode 0.
 */
public class PseudoTerminalModes {
    private final ByteArrayOutputStream modes = new ByteArrayOutputStream();

    public PseudoTerminalModes(SshClient client) {
    }

    public void setTerminalMode(int mode, boolean value) {
        modes.write(mode);
        modes.write(0);
        modes.write(0);
        modes.write(0);
        modes.write(value ? 1 : 0);
    }

    public byte[] toByteArray() {
        byte[] encoded = modes.toByteArray();
        byte[] result = new byte[encoded.length + 1];
        System.arraycopy(encoded, 0, result, 0, encoded.length);
        return result;
    }
}
