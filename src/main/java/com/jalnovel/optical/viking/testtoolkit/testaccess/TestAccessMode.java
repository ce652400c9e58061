package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.util.Constant;

/** A test access mode by its TL1 key, such as MONE or SPLTA. */
public class TestAccessMode extends Constant {

    /**
     * The key is the mode's TL1 value, sent as MODE by CONN-TACC-PLD.
     */
    public TestAccessMode(String key) {
        super(key);
    }
}
