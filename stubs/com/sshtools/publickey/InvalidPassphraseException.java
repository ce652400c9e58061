/* Stand-in for the SSH key file library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.sshtools.publickey;

public class InvalidPassphraseException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidPassphraseException(String message) {
        super(message);
    }
}
