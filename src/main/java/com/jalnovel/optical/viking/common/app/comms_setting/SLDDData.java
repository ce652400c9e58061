/*
 * Holds a shelf's SLDD settings in final fields set by the constructor. The admin state and scope
 * id stay plain text, and only the configuration is a typed TL1 parameter.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.common.tl1param.PARAM_SLDD_CONFIG;

/**
 * SLDD settings of one shelf: its admin state, configuration and scope.
 */
public class SLDDData {

    private final String adminState;
    private final PARAM_SLDD_CONFIG config;
    /**
     * Scope id, not checked; a null passes through to getScopeId.
     */
    private final String scopeId;

    public SLDDData(String adminState, PARAM_SLDD_CONFIG config, String scopeId) {
        this.adminState = adminState;
        this.config = config;
        this.scopeId = scopeId;
    }

    public String getAdminState() {
        return this.adminState;
    }

    public PARAM_SLDD_CONFIG getConfig() {
        return this.config;
    }

    public String getScopeId() {
        return this.scopeId;
    }
}
