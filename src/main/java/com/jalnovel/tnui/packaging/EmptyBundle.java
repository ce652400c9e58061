package com.jalnovel.tnui.packaging;

/**
 * A <code>BuildResourceBundle</code> that has no property file.
 *
 */
public class EmptyBundle extends BuildResourceBundle {

    /**
     * There is no property file, so <code>null</code> is returned.
     */
    @Override
    protected String getPropertyFileName() {
        // A null file name tells the base class there is no property file to load.
        return null;
    }
}
