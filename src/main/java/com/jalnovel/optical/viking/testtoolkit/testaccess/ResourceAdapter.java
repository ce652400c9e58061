package com.jalnovel.optical.viking.testtoolkit.testaccess;

/**
 * The text bundle of the test access views and commands.
 */
public interface ResourceAdapter {

    /**
     * As an interface field it is static and final: one bundle shared by every implementer.
     */
    com.jalnovel.common.widgets.ResourceAdapter bundle = new com.jalnovel.common.widgets.ResourceAdapter(
            "testtoolkit.testaccess", ResourceAdapter.class.getClassLoader());
}
