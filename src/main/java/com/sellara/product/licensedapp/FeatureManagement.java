package com.sellara.product.licensedapp;

/**
 * One FeatureManagement element of the license file: a feature id and its status (Enable or
 * Disable).
 */
public class FeatureManagement {
    private String id;
    /**
     * Kept as read. Nothing here checks that it is Enable or Disable. Null until set.
     */
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
