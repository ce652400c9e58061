package com.jalnovel.optical.sm.login.manager;

/**
 * Interface used for filtering {@code LoginProfile}s based on the provided {@code Filter}.
 * 
 */
interface ProfileFilterI {
    /**
     * Accepts or denies the {@code LoginProfile} to the filter.
     * 
     * @param aProfile to test against the filter.
     * @return true if the {@code LoginProfile} was accepted.
     */
    boolean accept(LoginProfile aProfile);
}
