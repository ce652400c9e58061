package com.jalnovel.optical.viking.testtoolkit.testaccess;

/** A table of test access sessions. */
public interface TestAccessTableSupportI {

    TestAccessSession getTestAccessSession(int modelRowIndex);
}
