package com.jalnovel.optical.viking.testtoolkit.testAccessChannel;

import java.util.ArrayList;
import java.util.HashMap;

/** The test access channels of each shelf, by shelf number. */
public class TestAccessChannelModel {

    /**
     * The map itself is returned, so callers change it directly.
     */
    private final HashMap<Integer, ArrayList> shelfData = new HashMap<>();

    public HashMap<Integer, ArrayList> getShelfData() {
        return shelfData;
    }
}
