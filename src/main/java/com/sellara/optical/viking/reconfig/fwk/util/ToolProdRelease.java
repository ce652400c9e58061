package com.sellara.optical.viking.reconfig.fwk.util;

import java.util.ArrayList;

/**
 * A product a reconfiguration tool supports, with the first and last release it supports and the
 * releases between them it does not.
 */
public class ToolProdRelease {

    private final String product;
    private final String startRelease;
    private final String endRelease;
    private final ArrayList<String> excludedReleases;

    /**
     * Releases are kept as the strings given. The excluded list is stored as passed, so later
     * changes to it show here.
     */
    public ToolProdRelease(String product, String startRelease, String endRelease, ArrayList<String> excludedReleases) {
        this.product = product;
        this.startRelease = startRelease;
        this.endRelease = endRelease;
        this.excludedReleases = excludedReleases;
    }

    public String getProduct() {
        return product;
    }

    public String getStartRelease() {
        return startRelease;
    }

    public String getEndRelease() {
        return endRelease;
    }

    public ArrayList<String> getExcludedReleases() {
        return excludedReleases;
    }
}
