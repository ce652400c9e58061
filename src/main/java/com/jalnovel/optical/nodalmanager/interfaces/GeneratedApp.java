package com.jalnovel.optical.nodalmanager.interfaces;

/**
 * Implemented by generated applications, which are handed their NodalApplication after
 * construction.
 */
public interface GeneratedApp {
    /**
     * After The GeneratedApp has been instantated, it must be passed a reference
     * to the NodalApplication for which it is an instance. This method sets that
     * reference.
     * @param node
     */
    void setNodalApplication(NodalApplication node);
 }
