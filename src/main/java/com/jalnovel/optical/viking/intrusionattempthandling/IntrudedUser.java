package com.jalnovel.optical.viking.intrusionattempthandling;

/**
 * One entry of the lockout list of a shelf: a user (user-based intrusion detection) or a channel
 * address (session-based detection) whose failed login attempts were counted, with the count,
 * whether it is locked out and for how long still.
 */
public class IntrudedUser {

    private final String address;

    private final String user;

    private final String userType;

    /**
     * The count is kept as the text given; nothing here parses it.
     */
    private final String attempts;

    private final boolean locked;

    private final String remainingTime;

    /**
     * @param address the channel or address the attempts came from
     * @param user the user name, or "" for a channel lockout
     * @param userType the type of the user as the NE gives it (ADMIN, NONADMIN, DEBUG...)
     * @param attempts the failed attempts counted
     * @param locked whether the user or channel is locked out
     * @param remainingTime how long the lockout lasts still
     */
    public IntrudedUser(String address, String user, String userType, String attempts, boolean locked,
            String remainingTime) {
        // Every null becomes "", so no getter ever returns null.
        this.address = address == null ? "" : address;
        this.user = user == null ? "" : user;
        this.userType = userType == null ? "" : userType;
        this.attempts = attempts == null ? "" : attempts;
        this.locked = locked;
        this.remainingTime = remainingTime == null ? "" : remainingTime;
    }

    public String getAddress() {
        return address;
    }

    public String getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public String getAttempts() {
        return attempts;
    }

    public boolean isLocked() {
        return locked;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    @Override
    public String toString() {
        // A channel lockout has no user name, so it shows its address; otherwise the user name is
        // shown. A user of "" also falls back to the address.
        return user.isEmpty() ? address : user;
    }
}
