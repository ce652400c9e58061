package com.jalnovel.optical.nodalmanager.interfaces;

/**
 * Life cycle of a managed object: create with its context, then activate, deActivate and finally
 * cleanUp.
 */
public interface LifeCycle {
    /**
     * Create.
     * @param mc the ManagerContext object.
     */
    public void create(ManagerContext mc);

    /**
     * Activate this object.
     *
     */
    public void activate();

    /**
     *
     * De-Activate this object.
     */
    public void deActivate();

    /**
     * Releases resources held by this object.
     */
    public void cleanUp();

}
