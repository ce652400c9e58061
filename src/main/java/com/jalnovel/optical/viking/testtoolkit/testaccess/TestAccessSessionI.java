package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/** A test access session: a test access port connected to the end point it tests. */
public interface TestAccessSessionI {

    /**
     * The end point under test, as the session edit warning names it.
     */
    EndPoint getConnectionEndPoint();
}
