/* Stand-in for the SSH client library that no registry serves: only the members this project calls; the work is done by jsch. */
package com.maverick.ssh;

public class PasswordAuthentication {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
